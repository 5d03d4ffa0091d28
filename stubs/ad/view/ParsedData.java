// Stand-in for the bundled ad SDK, which can't be had here: parsed open-measurement or AdChoices data.
package ad.view;

public class ParsedData {
}
