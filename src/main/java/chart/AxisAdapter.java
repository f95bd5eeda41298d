/*
 * Wraps a tick generator: ticks come straight from it, and getSpacing turns a screen offset along
 * the axis into a data value inside the range.
 */
package chart;

import kotlin.jvm.internal.Intrinsics;
import geometry.Range;

import java.util.List;

public final class AxisAdapter implements TickGenerator {
  private final TickGenerator generator;
  private final float offset;
  private final boolean reversed;

  public AxisAdapter(TickGenerator axisGenerator, float offset, boolean reversed) {
    Intrinsics.checkNotNullParameter(axisGenerator, "axisGenerator");

    this.generator = axisGenerator;
    this.offset = offset;
    this.reversed = reversed;
  }

  @Override
  public List generateTicks(Range range) {
    Intrinsics.checkNotNullParameter(range, "range");
    return generator.generateTicks(range);
  }

  @Override
  public float getSpacing(Range range, float axisLength) {
    Intrinsics.checkNotNullParameter(range, "range");
    // The offset counts from the far end unless reversed: start 0, length 10, axisLength 100 and
    // offset 20 give 8, or 2 when reversed.
    return (reversed ? offset : axisLength - offset) / axisLength * range.getLength()
        + range.getStart();
  }
}
