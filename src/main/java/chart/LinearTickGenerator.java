/*
 * Places axis ticks at whole multiples of a rounded step across a range and labels each with just
 * enough decimal places. The raw step is the range length divided by the tick count, raised to
 * minStep if smaller. niceStep rounds it up to 1, 2, 5 or 10 times a power of ten. Labels can be
 * blanked entirely or only at zero, but every tick is still returned. Axis line spacing uses the
 * interface default of 0.
 */
package chart;

import geometry.FloatUtils;
import geometry.Range;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;

public final class LinearTickGenerator implements TickGenerator {
    public static final NiceStepCalculator Companion = new NiceStepCalculator(null);
    private final boolean hideLabels;
    /**
     * Lower bound on the raw step before rounding, so ticks cannot get closer than this in data
     * units.
     */
    private final float minStep;
    private final boolean showZero;
    private final int tickCount;

    public LinearTickGenerator(boolean z, int i, boolean z2, float f) {
        this.hideLabels = z;
        this.tickCount = i;
        this.showZero = z2;
        this.minStep = f;
    }

    public /* synthetic */ LinearTickGenerator(boolean z, int i, boolean z2, float f, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? false : z, (i2 & 2) != 0 ? 10 : i, (i2 & 4) != 0 ? false : z2, (i2 & 8) != 0 ? 0.0f : f);
    }

    @Override // chart.TickGenerator
    public List generateTicks(Range range) {
        Intrinsics.checkNotNullParameter(range, "range");
        // Example: range 0..7.3 with tickCount 10 gives a raw step of 0.73, which niceStep rounds
        // up to 1. That means zero decimals and ticks at ceil(0) = 0 through floor(7.3) = 7, eight
        // ticks.
        float fMax = Math.max(this.minStep, range.getLength() / this.tickCount);
        float fNiceStep = Companion.niceStep(fMax);
        int iFloor = (int) ((float) Math.floor((float) Math.log10(fNiceStep)));
        // enough decimal places to show the step
        NumberFormatter numberFormatter = new NumberFormatter(Math.max(0, -iFloor));
        ArrayList arrayList = new ArrayList();
        // Ticks are whole multiples of the step, so they line up with zero however the range is
        // offset; these are the first and last multiples inside the range.
        int iCeil = (int) ((float) Math.ceil(range.getStart() / fNiceStep));
        int iFloor2 = (int) ((float) Math.floor(range.getEnd() / fNiceStep));
        if (iCeil <= iFloor2) {
            while (true) {
                float f = iCeil * fNiceStep;
                // The tick is kept with an empty label when labels are hidden, or when it is at
                // about zero and showZero is false.
                if (!this.hideLabels && (this.showZero || !FloatUtils.approxEquals$default(0.0f, f, 0.0f, 4, null))) {
                    arrayList.add(new Pair(Float.valueOf(f), numberFormatter.format(f)));
                } else {
                    arrayList.add(new Pair(Float.valueOf(f), ""));
                }
                if (iCeil == iFloor2) {
                    break;
                }
                iCeil++;
            }
        }
        return arrayList;
    }

    /**
     * Always returns 0 through the interface default, so AxisPairData draws each axis line at data
     * 0 of the other axis.
     */
    @Override // chart.TickGenerator
    public float getSpacing(Range range, float f) {
        return TickGenerator.Defaults.defaultSpacing(this, range, f);
    }

    public static final class NiceStepCalculator {
        public /* synthetic */ NiceStepCalculator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // rounds a step up to 1, 2, 5 or 10 times a power of ten
        public final float niceStep(float rawStep) {
            // Example: 37 has floor(log10) = 1, so the base is 10; 10 and 20 are below 37 but 50
            // is not, so the result is 50.
            float fPow = (float) Math.pow(10.0d, (int) ((float) Math.floor((float) Math.log10(rawStep))));
            if (fPow >= rawStep) {
                return fPow;
            }
            float f = 2.0f * fPow;
            if (f >= rawStep) {
                return f;
            }
            float f2 = 5.0f * fPow;
            return f2 >= rawStep ? f2 : 10.0f * fPow;
        }

        private NiceStepCalculator() {
        }
    }
}
