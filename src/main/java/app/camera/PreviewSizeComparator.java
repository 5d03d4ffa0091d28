/*
 * Orders camera sizes by their distance from a target width and height, where distance is the sum
 * of the absolute width and height differences, so an ascending sort puts the closest size first.
 */
package app.camera;

import android.util.Size;

import java.util.Comparator;

public final class PreviewSizeComparator implements Comparator {
    public final int targetWidth;
    public final int targetHeight;

    public PreviewSizeComparator(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Size size = (Size) obj;
        Size size2 = (Size) obj2;
        // With a 1280x720 target, 1280x960 scores 240 and 1920x1080 scores 1000, so the first
        // sorts ahead. Equal scores return 0, and anything that is not a Size makes the cast
        // throw.
        return (Math.abs(this.targetWidth - size.getWidth()) + Math.abs(this.targetHeight - size.getHeight())) - (Math.abs(this.targetWidth - size2.getWidth()) + Math.abs(this.targetHeight - size2.getHeight()));
    }
}
