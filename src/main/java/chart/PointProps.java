/*
 * Immutable settings for one point: drawn and touch radius, fill and outer ring colors, label
 * name, fixed and snap flags, and visibility. equals and hashCode cover all nine fields, so two
 * props with equal values are interchangeable. The mask constructor and copy$default choose each
 * parameter from a bit mask, with one bit per parameter in declaration order.
 */
package chart;

import android.graphics.Color;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PointProps implements Visibility {
  private final float radius;
  private final int fillColor;
  private final String name;
  private final boolean fixed;
  private final float outerRadius;
  private final int outerFillColor;
  private final boolean snapToGrid;
  private final float sensitiveRadius;

  private final boolean visible;

  /**
   * str is the name and bln is the fixed flag.
   */
  public PointProps(float radius, int fillColor, String str, boolean bln, float outerRadius,
      int outerFillColor, boolean snapToGrid, float sensitiveRadius, boolean visible) {
    Intrinsics.checkNotNullParameter(str, "name");
    this.radius = radius;
    this.fillColor = fillColor;
    name = str;
    this.fixed = bln;
    this.outerRadius = outerRadius;
    this.outerFillColor = outerFillColor;
    this.snapToGrid = snapToGrid;
    this.sensitiveRadius = sensitiveRadius;
    this.visible = visible;
  }

  // Uses the default value for every parameter whose bit is set in the mask.
  public PointProps(float f, int i, String str, boolean bln, float f2, int i2,
      boolean z, float f3, boolean bl, int n, DefaultConstructorMarker marker) {
    // Bits 1 to 256 select, in order, radius 5, red fill, an empty name, not fixed, outer radius
    // 0, red outer fill, no snapping, sensitive radius 25 and visible; n = 3 defaults only the
    // radius and the fill color.
    this(
        ((n & 1) != 0) ? 5f : f,
        ((n & 2) != 0) ? Color.RED : i,
        ((n & 4) != 0) ? "" : str,
        ((n & 8) != 0) ? false : bln,
        ((n & 16) != 0) ? 0f : f2,
        ((n & 32) != 0) ? Color.RED : i2,
        ((n & 64) != 0) ? false : z,
        ((n & 128) != 0) ? 25f : f3,
        ((n & 256) != 0) ? true : bl
    );
  }

  // Copies the props, keeping the current value for every parameter whose bit is set in the mask.
  public static PointProps copy$default(PointProps props, float radius, int fillColor, String name,
      boolean fixed, float outerRadius, int outerFillColor, boolean snapToGrid,
      float sensitiveRadius, boolean visible, int mask, Object marker) {
    // Mask 509 sets every bit except 2, so only the fillColor argument is used and the other eight
    // values come from props.
    return props.copy(
        ((mask & 1) != 0) ? props.radius : radius,
        ((mask & 2) != 0) ? props.fillColor : fillColor,
        ((mask & 4) != 0) ? props.name : name,
        ((mask & 8) != 0) ? props.fixed : fixed,
        ((mask & 16) != 0) ? props.outerRadius : outerRadius,
        ((mask & 32) != 0) ? props.outerFillColor : outerFillColor,
        ((mask & 64) != 0) ? props.snapToGrid : snapToGrid,
        ((mask & 128) != 0) ? props.sensitiveRadius : sensitiveRadius,
        ((mask & 256) != 0) ? props.visible : visible
    );
  }

  public final PointProps copy(float radius, int fillColor, String name, boolean fixed,
      float outerRadius, int outerFillColor, boolean snapToGrid, float sensitiveRadius,
      boolean visible) {
    // Returns a new instance; props have no setters, so a changed value needs a new object passed
    // to PointModel.setProps.
    return new PointProps(radius, fillColor, name, fixed, outerRadius, outerFillColor, snapToGrid,
        sensitiveRadius, visible);
  }

  public final int getFillColor() {
    return fillColor;
  }

  public final boolean isFixed() {
    return fixed;
  }

  public final String getName() {
    return name;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof PointProps)) {
      return false;
    }

    PointProps that = (PointProps) other;
    // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which matches
    // the floatToIntBits hashes.
    if (Float.compare(radius, that.radius) != 0) {
      return false;
    }

    if (!(fillColor == that.fillColor)) {
      return false;
    }

    if (!Intrinsics.areEqual(name, that.name)) {
      return false;
    }

    if (!(fixed == that.fixed)) {
      return false;
    }

    if (Float.compare(outerRadius, that.outerRadius) != 0) {
      return false;
    }

    if (!(outerFillColor == that.outerFillColor)) {
      return false;
    }

    if (!(snapToGrid == that.snapToGrid)) {
      return false;
    }

    if (!(Float.compare(sensitiveRadius, that.sensitiveRadius) == 0)) {
      return false;
    }

    if (!(visible == that.visible)) {
      return false;
    }

    return true;
  }

  public final int getOuterFillColor() {
    return outerFillColor;
  }

  public final float getOuterRadius() {
    return outerRadius;
  }

  public final float getRadius() {
    return radius;
  }

  @Override
  public int hashCode() {
    // Uses a 31-multiplier hash over the same nine fields that equals compares, in the same order.
    int result = Float.floatToIntBits(radius);
    result = 31 * result + fillColor;
    // No null check is needed because every constructor path reaches the primary constructor,
    // which rejects a null name.
    result = 31 * result + name.hashCode();
    result = 31 * result + Boolean.hashCode(fixed);
    result = 31 * result + Float.floatToIntBits(outerRadius);
    result = 31 * result + outerFillColor;
    result = 31 * result + Boolean.hashCode(snapToGrid);
    result = 31 * result + Float.floatToIntBits(sensitiveRadius);
    result = 31 * result + Boolean.hashCode(visible);
    return result;
  }

  public final float getSensitiveRadius() {
    return sensitiveRadius;
  }

  @Override
  public boolean isVisible() {
    return visible;
  }

  public final boolean isSnapToGrid() {
    return snapToGrid;
  }

  @Override
  public String toString() {
    // The visible field is printed under the label isVisible.
    return
        "PointProps(radius=" +
            radius +
            ", fillColor=" +
            fillColor +
            ", name=" +
            name +
            ", fixed=" +
            fixed +
            ", outerRadius=" +
            outerRadius +
            ", outerFillColor=" +
            outerFillColor +
            ", snapToGrid=" +
            snapToGrid +
            ", sensitiveRadius=" +
            sensitiveRadius +
            ", isVisible=" +
            visible +
            ")";
  }
}
