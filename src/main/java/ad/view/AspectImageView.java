/*
 * An image view that sizes itself to keep the image's aspect ratio inside the space it is offered.
 * The image size comes from imageWidth and imageHeight when setImageData sets them. Otherwise it
 * comes from the last bitmap or drawable passed in, which the overridden setters record. The max
 * width and height setters only store limits, and onMeasure applies them before fitting.
 */
package ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import media.AnimationSpec;

public class AspectImageView extends ImageView {
    /**
     * Explicit image size from setImageData. A zero in either field makes onMeasure fall back to
     * the bitmap or drawable.
     */
    public int imageWidth;
    public int imageHeight;
    public Bitmap bitmap;
    public Drawable drawable;
    public int maxWidth;
    public int maxHeight;

    /**
     * Only this constructor calls init, which sets CENTER_INSIDE scaling and adjusted bounds.
     */
    public AspectImageView(Context context) {
        super(context);
        init();
    }

    public AspectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init() {
        setScaleType(ScaleType.CENTER_INSIDE);
        setAdjustViewBounds(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int imageWidth = this.imageWidth;
        int imageHeight = this.imageHeight;
        // The size source is chosen in this order: explicit size, then bitmap, then drawable. With
        // none of them the view measures 0 by 0.
        if (imageWidth == 0 || imageHeight == 0) {
            if (bitmap != null) {
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
            } else if (drawable != null) {
                imageWidth = drawable.getIntrinsicWidth();
                imageHeight = drawable.getIntrinsicHeight();
            } else {
                setMeasuredDimension(0, 0);
                return;
            }
        }
        // A drawable with no intrinsic size reports -1, so the normal ImageView measure is used
        // instead.
        if (imageWidth <= 0 || imageHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float aspectRatio = (float) imageWidth / (float) imageHeight;
        int w = width;
        int h = height;
        // Limits apply only when positive. A smaller spec size still wins over a limit, because
        // the minimum is taken.
        if (maxHeight > 0) {
            h = Math.min(maxHeight, h);
        }
        if (maxWidth > 0) {
            w = Math.min(maxWidth, w);
        }
        // Example for the fit case below: the view is offered at most 300 by 600 and the image is
        // 200 by 100, so the ratio is 2. The width ratio 1.5 is below the height ratio 6, so
        // height becomes 300 / 2 = 150 and the view measures 300 by 150.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // both sizes are fixed: keep the clamped values
        } else if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            // With no constraints at all, the raw image size is used and both max limits are
            // ignored.
            w = imageWidth;
            h = imageHeight;
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            // Width follows the clamped height, with no cap from maxWidth. For example, height 400
            // and ratio 2 give width 800.
            w = (int) (h * aspectRatio);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            h = (int) (w / aspectRatio);
        } else {
            // This branch runs when both sides are AT_MOST, or when one is EXACTLY and the other
            // AT_MOST. The tighter side is kept and the other is scaled from it, so even an
            // EXACTLY side can end up smaller.
            float widthRatio = (float) w / (float) imageWidth;
            float heightRatio = (float) h / (float) imageHeight;
            if (Math.min(widthRatio, heightRatio) == widthRatio && aspectRatio > 0) {
                h = (int) (w / aspectRatio);
            } else {
                w = (int) (h * aspectRatio);
            }
        }
        setMeasuredDimension(w, h);
    }

    @Override
    public void setImageBitmap(@Nullable Bitmap bm) {
        // Recorded so that onMeasure can read the bitmap's size when no explicit size is set.
        this.bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setImageData(@Nullable AnimationSpec imageData) {
        if (imageData == null) {
            // Clearing the explicit size makes the next measure fall back to whatever bitmap or
            // drawable remains.
            imageHeight = 0;
            imageWidth = 0;
            setImageBitmap(null);
        } else {
            imageHeight = imageData.height;
            imageWidth = imageData.width;
            setImageBitmap(imageData.getBitmap());
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable d) {
        this.drawable = d;
        super.setImageDrawable(d);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

}
