/*
 * Holds display settings for one axis: enabled and grid flags, color, text size, and the
 * TickGenerator that AxisPairData asks for tick values and axis line placement. Equality and
 * hashing cover all five fields and compare the generator with its own equals.
 */
package chart;

import android.graphics.Color;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AxisProps {
    private final int color;
    private final boolean enabled;
    private TickGenerator generator;
    private final boolean grids;
    private final float textSize;

    public AxisProps(boolean z, boolean z2, int i, float f, TickGenerator tickGenerator) {
        Intrinsics.checkNotNullParameter(tickGenerator, "generator");
        this.enabled = z;
        this.grids = z2;
        this.color = i;
        this.textSize = f;
        this.generator = tickGenerator;
    }

    public final int getColor() {
        return this.color;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final TickGenerator getGenerator() {
        return this.generator;
    }

    public final boolean isGrids() {
        return this.grids;
    }

    public final float getTextSize() {
        return this.textSize;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AxisProps)) {
            return false;
        }
        AxisProps axisProps = (AxisProps) obj;
        // Float.compare treats NaN as equal to itself and tells 0.0f from -0.0f, which a plain ==
        // on floats would not.
        return this.enabled == axisProps.enabled && this.grids == axisProps.grids && this.color == axisProps.color && Float.compare(this.textSize, axisProps.textSize) == 0 && Intrinsics.areEqual(this.generator, axisProps.generator);
    }

    public int hashCode() {
        // Combines the field hashes with the usual multiply-by-31 chain in the same order as
        // equals, so equal objects hash alike.
        return (((((((Boolean.hashCode(this.enabled) * 31) + Boolean.hashCode(this.grids)) * 31) + Integer.hashCode(this.color)) * 31) + Float.hashCode(this.textSize)) * 31) + this.generator.hashCode();
    }

    public String toString() {
        return "AxisProps(enabled=" + this.enabled + ", grids=" + this.grids + ", color=" + this.color + ", textSize=" + this.textSize + ", generator=" + this.generator + ")";
    }

    /**
     * Each mask bit picks a default: 1 not enabled, 2 no grids, 4 Color.BLACK, 8 text size 14, 16
     * a new LinearTickGenerator with all its defaults. Mask 31, as AxisPairData passes, yields a
     * fully default AxisProps.
     */
    public /* synthetic */ AxisProps(boolean z, boolean z2, int i, float f, TickGenerator tickGenerator, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? false : z, (i2 & 2) != 0 ? false : z2, (i2 & 4) != 0 ? Color.BLACK : i, (i2 & 8) != 0 ? 14.0f : f, (i2 & 16) != 0 ? new LinearTickGenerator(false, 0, false, 0.0f, 15, null) : tickGenerator);
    }
}
