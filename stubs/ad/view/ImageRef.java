// Stand-in for the bundled ad SDK, which can't be had here: an image reference.
package ad.view;

public class ImageRef {
}
