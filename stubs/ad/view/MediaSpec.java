// Stand-in for the bundled ad SDK, which can't be had here: a media file with its size.
package ad.view;

public class MediaSpec {
    public final String url;
    public int width, height;

    public MediaSpec(String url) {
        this.url = url;
    }
}
