/*
 * Maps points and lengths between screen pixels and data coordinates. The x range is given, and
 * the constructor builds the y range so that one data unit spans the same number of pixels on both
 * axes, unless the constraint fixes both ends. Screen y grows downward, so y values are measured
 * from the top end of the y range.
 */
package chart;

import kotlin.jvm.internal.Intrinsics;
import geometry.Point;
import geometry.Range;

public final class CoordinateConverter {
  private final float screenWidth;
  private final float screenHeight;
  private final Range xRange;
  private final Range yRange;

  public CoordinateConverter(float screenWidth, float screenHeight, Range xRange, Range yRangeConstraint) {
    Intrinsics.checkNotNullParameter(xRange, "xRange");
    Intrinsics.checkNotNullParameter(yRangeConstraint, "yRangeConstraint");

    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
    this.xRange = xRange;

    // The y range keeps the x scale; its open end is derived from that scale.
    float yRangeWidth = screenHeight / (screenWidth / xRange.getLength());
    if (!yRangeConstraint.isUnbounded()) {
      yRange = new Range(yRangeConstraint);
      if (yRange.isMaxUnbounded()) {
        yRange.setMax(yRangeWidth + yRange.getStart());
      } else if (yRange.isMinUnbounded()) {
        yRange.setMin(yRange.getEnd() - yRangeWidth);
      }
    } else {
      // A constraint with no ends centres the derived height on zero, so a height of 5 gives -2.5
      // to 2.5.
      yRange = new Range(-yRangeWidth / 2, yRangeWidth / 2);
    }
  }

  public final float getScreenHeight() {
    return screenHeight;
  }

  public final float getScreenWidth() {
    return screenWidth;
  }

  public final Range getXRange() {
    return xRange;
  }

  public final Range getYRange() {
    return yRange;
  }

  public final float screenToDataX(float screenX) {
    return xRange.getLength() / screenWidth * screenX + xRange.getStart();
  }

  public final float screenToDataY(float screenY) {
    // Screen y 0 maps to the y range end: with y range 0 to 5 and height 100, screen 20 gives 4.
    return yRange.getEnd() - yRange.getLength() / screenHeight * screenY;
  }

  public final Point screenToData(Point screen) {
    Intrinsics.checkNotNullParameter(screen, "screen");

    return new Point(screenToDataX(screen.getX()), screenToDataY(screen.getY()));
  }

  public final float screenToDataLengthY(float length) {
    return length / screenHeight * yRange.getLength();
  }

  public final float screenToDataLengthX(float length) {
    return length / screenWidth * xRange.getLength();
  }

  public final Point dataToScreen(Point p) {
    Intrinsics.checkNotNullParameter(p, "p");

    return new Point(dataToScreenX(p.getX()), dataToScreenY(p.getY()));
  }

  public final float dataToScreenX(float x) {
    return screenWidth / xRange.getLength() * (x - xRange.getStart());
  }

  public final float dataToScreenY(float y) {
    return screenHeight / yRange.getLength() * (yRange.getEnd() - y);
  }
}
