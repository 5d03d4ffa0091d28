// Stand-in for the bundled ad SDK, which can't be had here: result of a response parse.
package ad.view;

public class ParseResult {
}
