/*
 * Lets each axis choose its own tick values, labels, and the position of the perpendicular axis
 * line; Defaults supplies a spacing of 0.
 */
package chart;

import geometry.Range;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public interface TickGenerator {
    List generateTicks(Range range);

    float getSpacing(Range range, float f);

    public static abstract class Defaults {
        public static float defaultSpacing(TickGenerator tickGenerator, Range range, float f) {
            Intrinsics.checkNotNullParameter(range, "range");
            return 0.0f;
        }
    }
}
