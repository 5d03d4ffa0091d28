/*
 * Builds a shape outline as two lists: drawing operations replayed by applyToPath, and shadow
 * operations with a running shadow angle. lineTo and addArc append to both lists and advance the
 * end point, turning the shadow first through lineToAngle. reset clears everything.
 * ShapePathProvider fills one per corner and edge, turns the shadow to endShadowAngle, then copies
 * shadowOperations.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePath {

	public float startX;
	public float startY;

	public float endX;
	public float endY;

	/**
	 * The direction the shadow currently faces. Each appended segment first turns it to that
	 * segment's start angle.
	 */
	public float currentShadowAngle;
	public float endShadowAngle;

	public final ArrayList operations = new ArrayList<>();
	public final ArrayList shadowOperations = new ArrayList<>();

	public ShapePath() {
		reset(0, 270, 0);
	}

	public final void applyToPath(Matrix transform, Path path) {
		for (int i = 0, size = operations.size(); i < size; i++) {
			((PathOperation) operations.get(i)).applyToPath(transform, path);
		}
	}

	public final void lineTo(float x, float y) {
		final LineOperation operation = new LineOperation();
		operation.x = x;
		operation.y = y;

		operations.add(operation);

		// Built from the old end point before it is updated, so the shadow spans the new segment.
		final ShadowLineOperation shadowOperation = new ShadowLineOperation(operation, endX, endY);
		final float shadowStartAngle = shadowOperation.getAngle() + 270;
		final float shadowEndAngle = shadowOperation.getAngle() + 270;
		lineToAngle(shadowStartAngle);
		shadowOperations.add(shadowOperation);

		currentShadowAngle = shadowEndAngle;
		endX = x;
		endY = y;
	}

	public final void addArc(float left, float top, float right, float bottom, float startAngle,
							 float sweepAngle) {
		final ArcOperation operation = new ArcOperation(left, top, right, bottom);
		operation.startAngle = startAngle;
		operation.sweepAngle = sweepAngle;

		operations.add(operation);

		final ShadowArcOperation shadowOperation = new ShadowArcOperation(operation);
		final float shadowEndAngle = startAngle + sweepAngle;
		final boolean drawShadowClockwise = sweepAngle < 0;

		final float after = shadowEndAngle;
		final float before = startAngle;

		// A negative sweep flips both shadow angles by 180. For example, start 90 with sweep -90
		// gives a shadow start of 270 and an end of 180.
		final float shadowAngleOffset = drawShadowClockwise ? (180 + after) % 360 : after;
		final float shadowStartAngle = drawShadowClockwise ? (180 + before) % 360 : before;

		lineToAngle(shadowStartAngle);
		shadowOperations.add(shadowOperation);

		currentShadowAngle = shadowAngleOffset;
		final double endAngleRadians = Math.toRadians(shadowEndAngle);
		// The end point lies on the oval at startAngle+sweepAngle. For example, oval 0,0,100,100
		// with start 180 and sweep 90 gives (50, 0).
		endX = (left + right) * 0.5f + (right - left) / 2 * (float) Math.cos(endAngleRadians);
		endY = (top + bottom) * 0.5f + (bottom - top) / 2 * (float) Math.sin(endAngleRadians);
	}

	public final void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
		this.startX = 0;
		this.startY = startY;
		this.endX = 0;
		this.endY = startY;
		this.currentShadowAngle = shadowStartAngle;
		// For example, the constructor's reset(0, 270, 0) leaves both shadow angles at 270.
		this.endShadowAngle = (shadowStartAngle + shadowSweepAngle) % 360;
		operations.clear();
		shadowOperations.clear();
	}

	/** Turns the shadow to the given angle with a zero-size arc, unless the turn exceeds 180 degrees. */
	public final void lineToAngle(float toAngle) {
		final float fromAngle = currentShadowAngle;

		if (fromAngle == toAngle) {
			return;
		}

		// Make sure we've got an angle within 360, positive to prevent errant arcs, and that no
		// redundant arcs are drawn.
		float angle = (toAngle - fromAngle + 360) % 360;

		// Turning from 350 to 10 gives 20 degrees. Turning from 10 to 350 would give 340, so
		// nothing is added and currentShadowAngle keeps its old value.
		if (angle > 180) {
			return;
		}

		final float x = endX;
		final float y = endY;

		// A zero-size oval at the current end point, so it only turns the shadow.
		final ArcOperation shadowArc = new ArcOperation(x, y, x, y);
		shadowArc.startAngle = currentShadowAngle;
		shadowArc.sweepAngle = angle;

		final ShadowArcOperation shadowOperation = new ShadowArcOperation(shadowArc);
		shadowOperations.add(shadowOperation);
		currentShadowAngle = toAngle;
	}
}
