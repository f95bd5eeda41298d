/*
 * Restricts a whole-number function to a movable window of x values while keeping its values
 * unchanged. The setters change the bounds in place, and each later getSupportRange call reflects
 * them.
 */
package functions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

/**
 * The values of a source function from start to end, both included.
 */
public final class IntFunction implements graph.IntFunction {
    private final graph.IntFunction source;
    /**
     * The bounds are mutable and are not checked for order.
     */
    private int start;
    private int end;

    public IntFunction(graph.IntFunction source, int start, int end) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.start = start;
        this.end = end;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final void setEnd(int end) {
        this.end = end;
    }

    @Override
    public IntRange getSupportRange() {
        // A new IntRange is built on each call. If start is greater than end the range is empty,
        // so start 5 and end 3 give no x values.
        return new IntRange(this.start, this.end);
    }

    @Override
    public Function1 getValue() {
        // Values come straight from the source, so the bounds limit which x values are used but
        // not what the function returns.
        return this.source.getValue();
    }
}
