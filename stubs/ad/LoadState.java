// Stand-in for the bundled ad SDK, which can't be had here: load state of a promo card.
package ad;

public enum LoadState { IDLE }
