/*
 * Recomputes the renderer's aspect ratio and transform matrix for the CameraController held in
 * holder. It copies the controller's display rotation into the renderer and derives aspectRatio
 * from the preview size. It then resets the matrix to identity, rotates it by minus the rotation
 * about the z axis, and scales it from the content size and the surface view's measured size.
 * Nothing happens when the controller has no renderer. holder.value must be a CameraController, or
 * the casts throw.
 */
package app.camera;

import android.opengl.Matrix;
import android.view.View;

import app.render.CameraRenderer;
import app.util.TypedHolder;

public final class PreviewTransformUpdater implements Runnable {
    public final TypedHolder holder;
    public final float contentHeight;
    public final float contentWidth;

    public PreviewTransformUpdater(TypedHolder holder, float contentHeight, float contentWidth) {
        this.holder = holder;
        this.contentHeight = contentHeight;
        this.contentWidth = contentWidth;
    }

    @Override
    public final void run() {
        TypedHolder holder = this.holder;
        Object value = holder.value;
        if (((CameraController) value).renderer != null) {
            CameraRenderer renderer = ((CameraController) value).renderer;
            int rotation = ((CameraController) value).displayRotation;
            renderer.rotation = rotation;
            // A 1280x720 preview gives 0.5625 at rotation 0 and about 1.78 at 90 or 270.
            if (rotation != 90 && rotation != 270) {
                renderer.aspectRatio = (float) renderer.previewSize.getHeight() / renderer.previewSize.getWidth();
            } else {
                renderer.aspectRatio = (float) renderer.previewSize.getWidth() / renderer.previewSize.getHeight();
            }
            CameraController controller = (CameraController) holder.value;
            CameraRenderer currentRenderer = controller.renderer;
            boolean mirrored = controller.mirrored;
            float[] matrix = currentRenderer.transformMatrix;
            Matrix.setIdentityM(matrix, 0);
            float angle = -currentRenderer.rotation;
            Matrix.rotateM(currentRenderer.transformMatrix, 0, angle, 0.0F, 0.0F, 1.0F);
            float height = this.contentHeight;
            float width = this.contentWidth;
            View view = currentRenderer.surfaceView;
            // Without mirroring, the matrix scales up only when the content is relatively taller
            // than the view. For a 1080x1920 view (ratio about 1.78) and content 2000 high by 1000
            // wide (ratio 2), the scale is about 1.125.
            if (!mirrored) {
                float viewRatio = (float) view.getMeasuredHeight() / view.getMeasuredWidth();
                float contentRatio = height / width;
                if (viewRatio >= contentRatio) {
                    Matrix.scaleM(matrix, 0, 1.0F, 1.0F, 1.0F);
                } else {
                    float scale = contentRatio / viewRatio * 1.0F;
                    Matrix.scaleM(matrix, 0, scale, scale, 1.0F);
                }
            } else if (view.getMeasuredWidth() == view.getMeasuredHeight()) {
                float scale = Math.max(height / width, width / height) * 1.0F;
                Matrix.scaleM(matrix, 0, scale, scale, 1.0F);
            } else {
                // Here the int measured sizes are divided by float content sizes. A 1080x1920 view
                // with content 1280 high by 540 wide gives max(1.5, 2) = 2.
                float scale = Math.max(view.getMeasuredHeight() / height, view.getMeasuredWidth() / width) * 1.0F;
                Matrix.scaleM(matrix, 0, scale, scale, 1.0F);
            }
        }
    }
}
