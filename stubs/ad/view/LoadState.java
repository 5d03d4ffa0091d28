// Stand-in for the bundled ad SDK, which can't be had here: load state of a creative.
package ad.view;

public enum LoadState { INITIAL }
