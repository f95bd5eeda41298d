/*
 * Draws an integer-indexed function as vertical bars. On each draw it walks every integer x in the
 * visible range, widened by one on each side and clamped to the function's support range. For each
 * x it adds a rectangle of width barWidth centred on x, reaching from data y = 0 to f(x).
 * Rectangles go into a fill path and, when strokeColor is non-zero, a closed outline path; a
 * renderer reads both through the getters. The hit, tap and lifecycle hooks use the interface
 * defaults.
 */
package chart;

import graph.IntFunction;
import geometry.Path2;
import geometry.Point;
import kotlin.jvm.internal.Intrinsics;

public final class BarElement implements GraphElement {
    /**
     * Rebuilt from scratch on every draw; holds one open four-point figure per bar.
     */
    private final Path2 fillPath;
    private final IntFunction intFunction;
    private IntFunctionGraphProps props;
    /**
     * Holds closed outlines of the same bars, and stays empty while strokeColor is 0.
     */
    private final Path2 strokePath;

    public BarElement(IntFunction intFunction, IntFunctionGraphProps intFunctionGraphProps) {
        Intrinsics.checkNotNullParameter(intFunction, "elem");
        Intrinsics.checkNotNullParameter(intFunctionGraphProps, "props");
        this.intFunction = intFunction;
        this.props = intFunctionGraphProps;
        this.fillPath = new Path2();
        this.strokePath = new Path2();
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

    public final IntFunction getIntFunction() {
        return this.intFunction;
    }

    @Override // chart.GraphElement
    public IntFunctionGraphProps getProps() {
        return this.props;
    }

    public final Path2 getFillPath() {
        return this.fillPath;
    }

    public final Path2 getStrokePath() {
        return this.strokePath;
    }

    @Override // chart.GraphElement
    public boolean draw(CoordinateConverter coordinateConverter) {
        Intrinsics.checkNotNullParameter(coordinateConverter, "converter");
        // one extra bar on each side of the visible x range, limited to the function's domain
        int iMax = Math.max(this.intFunction.getSupportRange().getFirst(), ((int) coordinateConverter.getXRange().getStart()) - 1);
        int iMin = Math.min(this.intFunction.getSupportRange().getLast(), ((int) coordinateConverter.getXRange().getEnd()) + 1);
        // Both paths are reset first so bars from an earlier frame never remain; when the start
        // passes the end the loop is skipped and they stay empty.
        this.fillPath.reset();
        this.strokePath.reset();
        if (iMax <= iMin) {
            while (true) {
                // With barWidth 1 the bar at x = 3 spans data x 2.5 to 3.5, so neighbouring bars
                // touch.
                float fDataToScreenX = coordinateConverter.dataToScreenX(iMax - (getProps().getBarWidth() / 2.0f));
                float fDataToScreenX2 = coordinateConverter.dataToScreenX(iMax + (getProps().getBarWidth() / 2.0f));
                // The function value at the integer x is the bar's top; the base at data y 0 means
                // negative values give bars hanging below the axis.
                float fDataToScreenY = coordinateConverter.dataToScreenY(((Number) this.intFunction.getValue().invoke(Integer.valueOf(iMax))).floatValue());
                float fDataToScreenY2 = coordinateConverter.dataToScreenY(0.0f);
                // The fill figure is left open and the outline is closed, so only the stroke draws
                // the bottom edge back to the start.
                this.fillPath.moveTo(fDataToScreenX, fDataToScreenY2).lineTo(fDataToScreenX, fDataToScreenY).lineTo(fDataToScreenX2, fDataToScreenY).lineTo(fDataToScreenX2, fDataToScreenY2);
                if (getProps().getStrokeColor() != 0) {
                    this.strokePath.moveTo(fDataToScreenX, fDataToScreenY2).lineTo(fDataToScreenX, fDataToScreenY).lineTo(fDataToScreenX2, fDataToScreenY).lineTo(fDataToScreenX2, fDataToScreenY2).close();
                }
                // The check comes before the increment, so the last integer is drawn inclusively
                // and the counter never steps past it, even at Integer.MAX_VALUE.
                if (iMax == iMin) {
                    break;
                }
                iMax++;
            }
        }
        return true;
    }

    /**
     * New props apply from the next draw, since draw reads them through getProps each time.
     */
    public void setProps(IntFunctionGraphProps intFunctionGraphProps) {
        Intrinsics.checkNotNullParameter(intFunctionGraphProps, "<set-?>");
        this.props = intFunctionGraphProps;
    }
}
