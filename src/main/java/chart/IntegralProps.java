/*
 * Holds the style of an IntegralElement: visibility, color, fill alpha and stroke width. Equality
 * covers all four fields, and copy creates changed variants because the fields are final.
 */
package chart;

import android.graphics.Color;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntegralProps implements Visibility {
    private final int color;
    private final int fillAlpha;
    private final float strokeWidth;
    private final boolean visible;

    public IntegralProps(boolean z, int i, int i2, float f) {
        this.visible = z;
        this.color = i;
        this.fillAlpha = i2;
        this.strokeWidth = f;
    }

    /**
     * Each set mask bit keeps this object's value: 1 visible, 2 color, 4 fillAlpha, 8 strokeWidth;
     * the remaining arguments are taken as given.
     */
    public static /* synthetic */ IntegralProps copy$default(IntegralProps integralProps, boolean z, int i, int i2, float f, int i3, Object obj) {
        if ((i3 & 1) != 0) {
            z = integralProps.visible;
        }
        if ((i3 & 2) != 0) {
            i = integralProps.color;
        }
        if ((i3 & 4) != 0) {
            i2 = integralProps.fillAlpha;
        }
        if ((i3 & 8) != 0) {
            f = integralProps.strokeWidth;
        }
        return integralProps.copy(z, i, i2, f);
    }

    public final IntegralProps copy(boolean z, int i, int i2, float f) {
        return new IntegralProps(z, i, i2, f);
    }

    public final int getColor() {
        return this.color;
    }

    public final int getFillAlpha() {
        return this.fillAlpha;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntegralProps)) {
            return false;
        }
        IntegralProps integralProps = (IntegralProps) obj;
        // The stroke width uses Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
        return this.visible == integralProps.visible && this.color == integralProps.color && this.fillAlpha == integralProps.fillAlpha && Float.compare(this.strokeWidth, integralProps.strokeWidth) == 0;
    }

    public int hashCode() {
        return (((((Boolean.hashCode(this.visible) * 31) + Integer.hashCode(this.color)) * 31) + Integer.hashCode(this.fillAlpha)) * 31) + Float.hashCode(this.strokeWidth);
    }

    @Override // chart.Visibility
    public boolean isVisible() {
        return this.visible;
    }

    public String toString() {
        return "IntegralProps(isVisible=" + this.visible + ", color=" + this.color + ", fillAlpha=" + this.fillAlpha + ", strokeWidth=" + this.strokeWidth + ")";
    }

    /**
     * Defaults are visible, Color.BLUE, fill alpha 255 and stroke width 2.
     */
    public /* synthetic */ IntegralProps(boolean z, int i, int i2, float f, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this((i3 & 1) != 0 ? true : z, (i3 & 2) != 0 ? Color.BLUE : i, (i3 & 4) != 0 ? 255 : i2, (i3 & 8) != 0 ? 2.0f : f);
    }
}
