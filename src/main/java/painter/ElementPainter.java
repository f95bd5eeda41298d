/*
 * Each call picks one drawing pass from the element's runtime class: a stroke for a function
 * graph, a fill for an integral, and a fill and then a stroke for bars. A point goes to a separate
 * point painter, and an element of any other class draws nothing. The two paints are made once and
 * reused, so every pass sets its own colour and width before drawing instead of relying on what
 * the previous element left.
 */
package painter;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.chart.ext.DimensionKt;

import chart.BarElement;
import chart.CoordinateConverter;
import chart.FunctionGraphElement;
import chart.GraphElement;
import chart.IntFunctionGraphProps;
import chart.IntegralElement;
import chart.PointModel;
import chart.draw.PointPainter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Draws each kind of chart element from the paths its draw built and the style in its props.
 * Widths are in dp.
 */
public final class ElementPainter {
    /**
     * Anti-aliased with round joins set once; colour and width are overwritten on every stroke
     * pass.
     */
    private final Paint strokePaint;
    /**
     * Reused for integrals and bars, with colour and alpha reset on each pass.
     */
    private final Paint fillPaint;
    private final PointPainter pointPainter;

    public ElementPainter() {
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint = stroke;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        this.fillPaint = fill;
        this.pointPainter = new PointPainter();
    }

    public final void drawElement(Canvas canvas, GraphElement element, CoordinateConverter converter) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(converter, "converter");
        if (element instanceof FunctionGraphElement) {
            FunctionGraphElement graph = (FunctionGraphElement) element;
            this.strokePaint.setColor(graph.getProps().getColor());
            this.strokePaint.setStrokeWidth(DimensionKt.dipToPx(graph.getProps().getStrokeWidth()));
            canvas.drawPath(graph.getPath().getPath(), this.strokePaint);
        } else if (element instanceof IntegralElement) {
            IntegralElement integral = (IntegralElement) element;
            this.fillPaint.setColor(integral.getProps().getColor());
            // The alpha is set after the colour because setColor also replaces the alpha with the
            // colour's own. The fill alpha therefore wins over any alpha in the colour.
            this.fillPaint.setAlpha(integral.getProps().getFillAlpha());
            canvas.drawPath(integral.getPath().getPath(), this.fillPaint);
        } else if (element instanceof BarElement) {
            // The fill path holds every bar; the stroke path holds their closed outlines, built only
            // when there is a stroke colour.
            BarElement bars = (BarElement) element;
            IntFunctionGraphProps props = bars.getProps();
            // A fill colour of 0, fully transparent, skips the fill pass; the outline is drawn
            // either way.
            if (props.getFillColor() != 0) {
                this.fillPaint.setColor(props.getFillColor());
                this.fillPaint.setAlpha(props.getFillAlpha());
                canvas.drawPath(bars.getFillPath().getPath(), this.fillPaint);
            }
            this.strokePaint.setColor(props.getStrokeColor());
            this.strokePaint.setStrokeWidth(DimensionKt.dipToPx(props.getStrokeWidth()));
            canvas.drawPath(bars.getStrokePath().getPath(), this.strokePaint);
        } else if (element instanceof PointModel) {
            // Points bring their own styling, so neither shared paint is touched for them.
            this.pointPainter.draw(canvas, (PointModel) element);
        }
    }
}
