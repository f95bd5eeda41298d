package graph;

import geometry.Range;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A continuous function to plot: getValue maps an x (Float) to its y (Float), and the curve is
 * drawn over the valid range.
 */
public interface FunctionGraph {
    Function1 getValue();

    Range getValidRange();

    public static abstract class DefaultImpls {
        /**
         * By default a function is valid everywhere.
         */
        public static Range getValidRange(FunctionGraph functionGraph) {
            Intrinsics.checkNotNullParameter(functionGraph, "this");
            return Range.Companion.getDefault();
        }
    }
}
