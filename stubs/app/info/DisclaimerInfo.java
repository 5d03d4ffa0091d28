// Stand-in for the bundled ad SDK, which can't be had here: an ad disclaimer.
package app.info;

public class DisclaimerInfo {
}
