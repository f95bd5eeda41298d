/*
 * Shades the area between an IntegralFunction's graph and the x axis over the integral's from..to
 * bounds. On each draw it plots the function from getGraph into one closed path through a
 * FunctionPathBuilder with axis fill enabled. Only draw, getProps and setProps have their own
 * behaviour; the other hooks use the interface defaults.
 */
package chart;

import functions.IntegralFunction;
import geometry.Path2;
import geometry.Point;
import kotlin.jvm.internal.Intrinsics;

public final class IntegralElement implements GraphElement {
    private final IntegralFunction integral;
    private final Path2 path;
    private final FunctionPathBuilder pathBuilder;
    private IntegralProps props;

    public IntegralElement(IntegralFunction integralFunction, IntegralProps integralProps) {
        Intrinsics.checkNotNullParameter(integralFunction, "elem");
        Intrinsics.checkNotNullParameter(integralProps, "props");
        this.integral = integralFunction;
        this.props = integralProps;
        this.path = new Path2();
        // fillToAxis is true, so the plotted samples join into one polygon closed along data y =
        // 0.
        this.pathBuilder = new FunctionPathBuilder(integralFunction.getGraph(), true);
    }

    @Override // chart.GraphElement
    public boolean hitTest(Point point) {
        return GraphElement.Defaults.hitTest(this, point);
    }

    @Override // chart.GraphElement
    public void onAttach() {
        GraphElement.Defaults.onAttach(this);
    }

    @Override // chart.GraphElement
    public void onDetach() {
        GraphElement.Defaults.onDetach(this);
    }

    @Override // chart.GraphElement
    public void onTap(Point point, CoordinateConverter coordinateConverter) {
        GraphElement.Defaults.onTap(this, point, coordinateConverter);
    }

    @Override // chart.GraphElement
    public void onUpdate() {
        GraphElement.Defaults.onUpdate(this);
    }

    public final IntegralFunction getIntegral() {
        return this.integral;
    }

    @Override // chart.GraphElement
    public IntegralProps getProps() {
        return this.props;
    }

    public final Path2 getPath() {
        return this.path;
    }

    @Override // chart.GraphElement
    public boolean draw(CoordinateConverter coordinateConverter) {
        Intrinsics.checkNotNullParameter(coordinateConverter, "converter");
        // The integral bounds are further clipped by the visible x range and the graph's valid
        // range. When nothing is left, or from exceeds to, the path ends up empty.
        this.pathBuilder.plot(this.path, this.integral.getFrom(), this.integral.getTo(), coordinateConverter);
        return true;
    }

    /**
     * Takes effect from the next draw through getProps; the path itself does not use these props.
     */
    public void setProps(IntegralProps integralProps) {
        Intrinsics.checkNotNullParameter(integralProps, "<set-?>");
        this.props = integralProps;
    }
}
