/*
 * Turns a FunctionGraph into a chart element by plotting it as an open line. On each draw a
 * FunctionPathBuilder, made without axis fill, rebuilds a single reused path. Only draw and
 * getProps have their own behaviour; the other hooks use the interface defaults.
 */
package chart;

import graph.FunctionGraph;
import geometry.Path2;
import geometry.Point;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionGraphElement implements GraphElement {
    private final FunctionGraph elem;
    /**
     * Owned by this element and reset and refilled on every draw, so readers must fetch it after
     * draw.
     */
    private final Path2 path;
    private final FunctionPathBuilder pathBuilder;
    private FunctionGraphProps props;

    public FunctionGraphElement(FunctionGraph functionGraph, FunctionGraphProps functionGraphProps) {
        Intrinsics.checkNotNullParameter(functionGraph, "elem");
        Intrinsics.checkNotNullParameter(functionGraphProps, "props");
        this.elem = functionGraph;
        this.props = functionGraphProps;
        this.path = new Path2();
        // Mask 2 leaves fillToAxis at its default of false, giving a line rather than a filled
        // area.
        this.pathBuilder = new FunctionPathBuilder(functionGraph, false, 2, null);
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

    @Override // chart.GraphElement
    public FunctionGraphProps getProps() {
        return this.props;
    }

    public final Path2 getPath() {
        return this.path;
    }

    @Override // chart.GraphElement
    public boolean draw(CoordinateConverter coordinateConverter) {
        Intrinsics.checkNotNullParameter(coordinateConverter, "converter");
        // Mask 6 keeps both x bounds at the widest float values, so only the converter's x range
        // and the graph's valid range limit the plot.
        FunctionPathBuilder.plot$default(this.pathBuilder, this.path, 0.0f, 0.0f, coordinateConverter, 6, null);
        return true;
    }
}
