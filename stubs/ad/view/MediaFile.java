// Stand-in for the bundled ad SDK, which can't be had here: a companion resource.
package ad.view;

public class MediaFile extends AdMedia {
    public String htmlResource, staticResource;
    public int width, height;
}
