// Stand-in for the bundled ad SDK, which can't be had here: an image (url, size, loaded bitmap).
package media;

import android.graphics.Bitmap;

import ad.view.MediaSpec;

public class AnimationSpec extends MediaSpec {
    public Bitmap bitmap;

    public AnimationSpec(String url) {
        super(url);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
