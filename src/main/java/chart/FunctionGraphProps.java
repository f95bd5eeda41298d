/*
 * Holds the style of a FunctionGraphElement: visibility, line color and stroke width. Equality
 * covers all three fields, and the default constructor gives a visible blue line of width 2.
 */
package chart;

import android.graphics.Color;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FunctionGraphProps implements Visibility {
    private final int color;
    private final float strokeWidth;
    private final boolean visible;

    public FunctionGraphProps(boolean z, int i, float f) {
        this.visible = z;
        this.color = i;
        this.strokeWidth = f;
    }

    public final int getColor() {
        return this.color;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FunctionGraphProps)) {
            return false;
        }
        FunctionGraphProps functionGraphProps = (FunctionGraphProps) obj;
        // Float.compare is used for the width so that NaN equals NaN and 0.0f differs from -0.0f.
        return this.visible == functionGraphProps.visible && this.color == functionGraphProps.color && Float.compare(this.strokeWidth, functionGraphProps.strokeWidth) == 0;
    }

    public int hashCode() {
        return (((Boolean.hashCode(this.visible) * 31) + Integer.hashCode(this.color)) * 31) + Float.hashCode(this.strokeWidth);
    }

    @Override // chart.Visibility
    public boolean isVisible() {
        return this.visible;
    }

    public String toString() {
        return "FunctionGraphProps(isVisible=" + this.visible + ", color=" + this.color + ", strokeWidth=" + this.strokeWidth + ")";
    }

    /**
     * Mask bits 1, 2 and 4 default visibility to true, color to Color.BLUE and stroke width to 2.
     */
    public /* synthetic */ FunctionGraphProps(boolean z, int i, float f, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? true : z, (i2 & 2) != 0 ? Color.BLUE : i, (i2 & 4) != 0 ? 2.0f : f);
    }
}
