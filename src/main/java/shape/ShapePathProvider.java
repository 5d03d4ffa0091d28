package shape;

import common.CornerTreatment;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import listener.ShapeOwner;

import java.util.ArrayList;

/** Builds the path of a shape from its corner and edge treatments. */
public final class ShapePathProvider {

	/**
	 * Index order is clockwise from the top-right corner: 0 top-right, 1 bottom-right, 2
	 * bottom-left, 3 top-left. Edge i runs from corner i to corner (i + 1) % 4, so edge 0 is the
	 * right edge and edge 3 the top edge.
	 */
	public final ShapePath[] cornerTreatments = new ShapePath[4];
	public final Matrix[] cornerTransforms = new Matrix[4];
	public final Matrix[] edgeTransforms = new Matrix[4];

	/**
	 * Scratch objects are reused on every call, so one instance must not build two paths at the
	 * same time.
	 */
	public final PointF tempPoint = new PointF();

	public final Path edgePath = new Path();
	public final Path rectPath = new Path();
	public final ShapePath edgeShapePath = new ShapePath();

	public final float[] pointsA = new float[2];
	public final float[] pointsB = new float[2];

	public final Path tempCornerPath = new Path();
	public final Path overlapPath = new Path();

	public final boolean edgeIntersectionCheckEnabled = true;

	public ShapePathProvider() {
		for (int i = 0; i < 4; i++) {
			cornerTreatments[i] = new ShapePath();
			cornerTransforms[i] = new Matrix();
			edgeTransforms[i] = new Matrix();
		}
	}

	/**
	 * Replaces the contents of path. shapeOwner may be null; when it is not, its target must be a
	 * ShadowedShapeDrawable or the cast throws.
	 */
	public final void calculatePath(
			ShapeAppearance appearance, float interpolation, RectF bounds, ShapeOwner shapeOwner, Path path) {
		path.rewind();
		final Path edgePath = this.edgePath;
		edgePath.rewind();
		final Path rectPath = this.rectPath;
		rectPath.rewind();

		// Add the four rounded corners and four edges, in clockwise order, optimizing the edge path
		// so that it doesn't overlap with the corners. Corners and edges need to be iterated
		// separately because edge shape paths require corner interpolation parameters from both of
		// their neighboring corners.

		rectPath.addRect(bounds, Path.Direction.CW);

		for (int index = 0; index < 4; index++) {
			final CornerSize size;
			switch (index) {
			case 1:
				size = appearance.bottomRightCornerSize;
				break;
			case 2:
				size = appearance.bottomLeftCornerSize;
				break;
			case 3:
				size = appearance.topLeftCornerSize;
				break;
			case 0:
			default:
				size = appearance.topRightCornerSize;
				break;
			}

			final CornerTreatment cornerTreatment;
			switch (index) {
			case 1:
				cornerTreatment = appearance.bottomRightCorner;
				break;
			case 2:
				cornerTreatment = appearance.bottomLeftCorner;
				break;
			case 3:
				cornerTreatment = appearance.topLeftCorner;
				break;
			case 0:
			default:
				cornerTreatment = appearance.topRightCorner;
				break;
			}

			final ShapePath cornerPath = cornerTreatments[index];

			cornerTreatment.getCornerPath(interpolation, size.getCornerSize(bounds), cornerPath);

			// The corner transforms rotate and translate corners from across all of rounded rect's four
			// corners to be relative to the upper left one.
			final float cornerAngle = (index + 1) % 4 * 90;
			cornerTransforms[index].reset();
			// Translate origin to the corner's location before rotating so that corner rotates in
			// place and not around rectangle's center.
			switch (index) {
			case 1:
				tempPoint.set(bounds.right, bounds.bottom);
				break;
			case 2:
				tempPoint.set(bounds.left, bounds.bottom);
				break;
			case 3:
				tempPoint.set(bounds.left, bounds.top);
				break;
			case 0:
			default:
				tempPoint.set(bounds.right, bounds.top);
				break;
			}
			cornerTransforms[index].setTranslate(tempPoint.x, tempPoint.y);
			// preRotate applies the rotation to points before the translation, so the corner turns
			// about its own origin.
			cornerTransforms[index].preRotate(cornerAngle);

			// Convert start and end corner points to be relative to the upper left corner.
			final float[] pointsA = this.pointsA;
			pointsA[0] = cornerPath.endX;
			pointsA[1] = cornerPath.endY;
			cornerTransforms[index].mapPoints(pointsA);

			edgeTransforms[index].reset();
			// Translate origin to the corner's end location before rotating so that edge rotates in place
			// and not around rectangle's center.
			// point to corner's end at the given index since cornerPath paths are for the top left corner.
			edgeTransforms[index].setTranslate(pointsA[0], pointsA[1]);
			edgeTransforms[index].preRotate(cornerAngle);
		}

		// Runs only after every transform is set, because edge i needs the start point of corner i
		// + 1, and for index 3 that is corner 0.
		for (int index = 0; index < 4; index++) {
			// Convert start and end corner points to be relative to the upper left corner.
			final ShapePath cornerPath = cornerTreatments[index];
			final float[] pointsA = this.pointsA;
			pointsA[0] = cornerPath.startX;
			pointsA[1] = cornerPath.startY;

			cornerTransforms[index].mapPoints(pointsA);

			// The first corner opens the contour. Each later corner is joined by a straight line
			// from where the previous edge ended.
			if (index == 0) {
				path.moveTo(pointsA[0], pointsA[1]);
			} else {
				path.lineTo(pointsA[0], pointsA[1]);
			}

			cornerTreatments[index].applyToPath(cornerTransforms[index], path);

			if (shapeOwner != null) {
				// Record the shadow operations of this corner.
				final ShadowedShapeDrawable drawable = (ShadowedShapeDrawable) shapeOwner.target;
				drawable.incompatibleShadowOps.set(index, false);
				final ShadowOperation[] cornerShadowOps = drawable.cornerShadowOps;
				// Turns the shadow to the corner's end angle before the operations are copied.
				cornerPath.lineToAngle(cornerPath.endShadowAngle);
				// Copies are kept because the next call resets these matrices and shape paths.
				final Matrix transform = new Matrix(cornerTransforms[index]);
				final ArrayList shadowOps = new ArrayList<>(cornerPath.shadowOperations);
				cornerShadowOps[index] = new TransformedShadowOperation(shadowOps, transform);
			}

			// Connect corner path with the edge path.

			// Convert start and end corner points to be relative to the upper left corner.
			final int nextCornerIndex = (index + 1) % 4;

			final float[] pointsA2 = this.pointsA;
			pointsA2[0] = cornerPath.endX;
			pointsA2[1] = cornerPath.endY;
			cornerTransforms[index].mapPoints(pointsA2);

			final float[] pointsB = this.pointsB;
			final ShapePath nextCornerPath = cornerTreatments[nextCornerIndex];
			pointsB[0] = nextCornerPath.startX;
			pointsB[1] = nextCornerPath.startY;
			cornerTransforms[nextCornerIndex].mapPoints(pointsB);

			final float corner1End =
					(float) Math.hypot(pointsA2[0] - pointsB[0], pointsA2[1] - pointsB[1]);

			// The edge spans the straight distance between this corner's end and the next corner's
			// start. For example, points 100 apart give 99.999. Coincident points clamp to 0.
			float finalEdgeLength = corner1End - 0.001f;
			// The edge length is never negative.
			finalEdgeLength =
					Math.max(0, finalEdgeLength);

			final float[] pointsA3 = this.pointsA;
			final ShapePath cornerPath2 = cornerTreatments[index];
			pointsA3[0] = cornerPath2.endX;
			pointsA3[1] = cornerPath2.endY;
			cornerTransforms[index].mapPoints(pointsA3);

			final float edgeOffset;

			if (index == 1 || index == 3) {
				// Horizontal edges (top and bottom)
				edgeOffset = Math.abs(bounds.centerX() - pointsA3[0]);
			} else {
				// Vertical edges (left and right)
				edgeOffset = Math.abs(bounds.centerY() - pointsA3[1]);
			}

			// Every edge is built in a fresh local frame starting at (0, 0) with shadow angle 270.
			edgeShapePath.reset(0, 270, 0);

			(index == 1 ? appearance.bottomEdge
					: index == 2 ? appearance.leftEdge
					: index == 3 ? appearance.topEdge
					: appearance.rightEdge)
					.getEdgePath(finalEdgeLength, edgeOffset, interpolation, edgeShapePath);

			// Check whether the edge path intersects one of its neighbouring corners. This is to
			// account for skewed corners which are likely to overlap with neighboring edges.
			final Path tempCornerPath = this.tempCornerPath;
			tempCornerPath.reset();
			edgeShapePath.applyToPath(edgeTransforms[index], tempCornerPath);

			// An overlapping edge is gathered in edgePath and unioned at the end. Any other edge
			// is appended straight to the contour.
			if (edgeIntersectionCheckEnabled
					&& (hasEdgeOverlap(tempCornerPath, index) || hasEdgeOverlap(tempCornerPath, nextCornerIndex))) {
				// Path.Op.DIFFERENCE removes anything in rectPath from tempCornerPath.
				tempCornerPath.op(tempCornerPath, rectPath, Path.Op.DIFFERENCE);

				final float[] pointsA4 = this.pointsA;
				pointsA4[0] = edgeShapePath.startX;
				pointsA4[1] = edgeShapePath.startY;
				edgeTransforms[index].mapPoints(pointsA4);

				edgePath.moveTo(pointsA4[0], pointsA4[1]);
				// Collect the edge separately; it is merged into the path at the end.
				edgeShapePath.applyToPath(edgeTransforms[index], edgePath);
			} else {
				edgeShapePath.applyToPath(edgeTransforms[index], path);
			}

			if (shapeOwner != null) {
				// Record the shadow operations of this edge.
				final ShadowedShapeDrawable drawable = (ShadowedShapeDrawable) shapeOwner.target;
				// Bits 0 to 3 of incompatibleShadowOps belong to corners, and bits 4 to 7 to
				// edges.
				drawable.incompatibleShadowOps.set(index + 4, false);
				final ShadowOperation[] edgeShadowOps = drawable.edgeShadowOps;
				edgeShapePath.lineToAngle(edgeShapePath.endShadowAngle);
				final Matrix transform = new Matrix(edgeTransforms[index]);
				final ArrayList shadowOps = new ArrayList<>(edgeShapePath.shadowOperations);
				edgeShadowOps[index] = new TransformedShadowOperation(shadowOps, transform);
			}
		}

		// Both paths are closed before the union so the result is a closed outline.
		path.close();
		edgePath.close();
		// If the edge path is empty, that means that none of the parts of it should be drawn, and there
		// is no possibility of it intersecting with the path. In this case, we don't need to apply any
		// operations.
		if (!edgePath.isEmpty()) {
			path.op(edgePath, Path.Op.UNION);
		}
	}

	/**
	 * Replaces edgePath with its intersection with the corner at cornerPosition. Returns true when
	 * that intersection has non-empty bounds.
	 */
	public final boolean hasEdgeOverlap(Path edgePath, int cornerPosition) {
		final Path overlapPath = this.overlapPath;
		overlapPath.reset();
		cornerTreatments[cornerPosition].applyToPath(cornerTransforms[cornerPosition], overlapPath);
		final RectF shapeRect = new RectF();
		edgePath.computeBounds(shapeRect, true);
		overlapPath.computeBounds(shapeRect, true);
		edgePath.op(overlapPath, Path.Op.INTERSECT);
		edgePath.computeBounds(shapeRect, true);
		return !shapeRect.isEmpty() || (shapeRect.width() > 1 && shapeRect.height() > 1);
	}
}
