/*
 * Holds a graph together with the bounds of an x interval, changed in place through setLower and
 * setUpper. The area itself is not computed here.
 */
package functions;

import graph.FunctionGraph;

import kotlin.jvm.internal.Intrinsics;

/**
 * The area under a graph from one x to another.
 */
public final class IntegralFunction {
    private final FunctionGraph graph;
    /**
     * The bounds are set independently, and nothing keeps from below to.
     */
    private float from;
    private float to;

    public IntegralFunction(FunctionGraph graph, float from, float to) {
        Intrinsics.checkNotNullParameter(graph, "graph");
        this.graph = graph;
        this.from = from;
        this.to = to;
    }

    public final FunctionGraph getGraph() {
        return this.graph;
    }

    public final float getFrom() {
        return this.from;
    }

    public final float getTo() {
        return this.to;
    }

    /**
     * This only stores the lower bound, and nothing checks it against the upper bound or the
     * graph's valid range.
     */
    public final void setLower(float from) {
        this.from = from;
    }

    public final void setUpper(float to) {
        this.to = to;
    }
}
