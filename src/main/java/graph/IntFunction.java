package graph;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

/**
 * A function of whole numbers to plot as bars: getValue maps an x (Integer) to its y (Float) over
 * the support range.
 */
public interface IntFunction {
    IntRange getSupportRange();

    Function1 getValue();
}
