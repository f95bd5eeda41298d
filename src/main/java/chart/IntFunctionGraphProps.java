/*
 * Holds the style of a BarElement: visibility, outline color and width, fill color and alpha, and
 * bar width in data x units. Equality covers all six fields, and copy creates changed variants
 * because the fields are final.
 */
package chart;

import android.graphics.Color;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntFunctionGraphProps implements Visibility {
    /**
     * Measured in data x units and centred on each integer; 1 makes neighbouring bars touch and
     * smaller values leave gaps.
     */
    private final float barWidth;
    private final int fillAlpha;
    private final int fillColor;
    /**
     * A value of 0 makes BarElement skip building its outline path.
     */
    private final int strokeColor;
    private final float strokeWidth;
    private final boolean visible;

    public IntFunctionGraphProps(boolean z, int i, float f, int i2, int i3, float f2) {
        this.visible = z;
        this.strokeColor = i;
        this.strokeWidth = f;
        this.fillColor = i2;
        this.fillAlpha = i3;
        this.barWidth = f2;
    }

    /**
     * Each mask bit keeps this object's value for one argument: 1 visible, 2 strokeColor, 4
     * strokeWidth, 8 fillColor, 16 fillAlpha, 32 barWidth. Mask 31 with a new barWidth copies
     * everything except the width.
     */
    public static /* synthetic */ IntFunctionGraphProps copy$default(IntFunctionGraphProps intFunctionGraphProps, boolean z, int i, float f, int i2, int i3, float f2, int i4, Object obj) {
        return intFunctionGraphProps.copy((i4 & 1) != 0 ? intFunctionGraphProps.visible : z, (i4 & 2) != 0 ? intFunctionGraphProps.strokeColor : i, (i4 & 4) != 0 ? intFunctionGraphProps.strokeWidth : f, (i4 & 8) != 0 ? intFunctionGraphProps.fillColor : i2, (i4 & 16) != 0 ? intFunctionGraphProps.fillAlpha : i3, (i4 & 32) != 0 ? intFunctionGraphProps.barWidth : f2);
    }

    public final IntFunctionGraphProps copy(boolean z, int i, float f, int i2, int i3, float f2) {
        return new IntFunctionGraphProps(z, i, f, i2, i3, f2);
    }

    public final float getBarWidth() {
        return this.barWidth;
    }

    public final int getFillAlpha() {
        return this.fillAlpha;
    }

    public final int getFillColor() {
        return this.fillColor;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntFunctionGraphProps)) {
            return false;
        }
        IntFunctionGraphProps intFunctionGraphProps = (IntFunctionGraphProps) obj;
        // The two float fields are compared with Float.compare, so NaN equals NaN and 0.0f differs
        // from -0.0f.
        return this.visible == intFunctionGraphProps.visible && this.strokeColor == intFunctionGraphProps.strokeColor && Float.compare(this.strokeWidth, intFunctionGraphProps.strokeWidth) == 0 && this.fillColor == intFunctionGraphProps.fillColor && this.fillAlpha == intFunctionGraphProps.fillAlpha && Float.compare(this.barWidth, intFunctionGraphProps.barWidth) == 0;
    }

    public final int getStrokeColor() {
        return this.strokeColor;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public int hashCode() {
        return (((((((((Boolean.hashCode(this.visible) * 31) + Integer.hashCode(this.strokeColor)) * 31) + Float.hashCode(this.strokeWidth)) * 31) + Integer.hashCode(this.fillColor)) * 31) + Integer.hashCode(this.fillAlpha)) * 31) + Float.hashCode(this.barWidth);
    }

    @Override // chart.Visibility
    public boolean isVisible() {
        return this.visible;
    }

    public String toString() {
        return "IntFunctionGraphProps(isVisible=" + this.visible + ", strokeColor=" + this.strokeColor + ", strokeWidth=" + this.strokeWidth + ", fillColor=" + this.fillColor + ", fillAlpha=" + this.fillAlpha + ", barWidth=" + this.barWidth + ")";
    }

    /**
     * Defaults are visible, a Color.BLUE outline of width 2, fill color 0, fill alpha 255 and bar
     * width 1.
     */
    public /* synthetic */ IntFunctionGraphProps(boolean z, int i, float f, int i2, int i3, float f2, int i4, DefaultConstructorMarker defaultConstructorMarker) {
        this((i4 & 1) != 0 ? true : z, (i4 & 2) != 0 ? Color.BLUE : i, (i4 & 4) != 0 ? 2.0f : f, (i4 & 8) != 0 ? 0 : i2, (i4 & 16) != 0 ? 255 : i3, (i4 & 32) != 0 ? 1.0f : f2);
    }
}
