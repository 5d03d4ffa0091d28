// Stand-in for the bundled ad SDK, which can't be had here: scale of a creative.
package ad.view;

public class ScaleParams {
    public float scale, pivot, offset;
}
