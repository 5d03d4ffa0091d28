// Stand-in for the bundled ad SDK, which can't be had here: base of fullscreen ad data.
package ad.view;

public abstract class AdMeta extends AdCreative {
}
