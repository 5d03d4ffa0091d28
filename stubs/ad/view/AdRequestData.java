// Stand-in for the bundled ad SDK, which can't be had here: per-request data handed through the parsers.
package ad.view;

public class AdRequestData {
}
