/*
 * Samples a FunctionGraph and turns it into a screen-space path. The sampled span is the overlap
 * of the caller's bounds, the converter's x range and the graph's valid range. Non-finite samples
 * split the line into separate subpaths, and runs of samples outside the y range are dropped. With
 * fillToAxis the samples join into one polygon closed down to data y = 0. The sample list is a
 * shared scratch buffer cleared at the start and end of each plot, so plot calls on one builder
 * must not overlap.
 */
package chart;

import graph.FunctionGraph;
import geometry.Path2;
import geometry.Point;
import geometry.Range;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class FunctionPathBuilder {
    private final boolean fillToAxis;
    private final FunctionGraph functionGraph;
    /**
     * Scratch list of data-space Points, filled and emptied within a single plot call.
     */
    private final List samples;

    public FunctionPathBuilder(FunctionGraph functionGraph, boolean z) {
        Intrinsics.checkNotNullParameter(functionGraph, "functionGraph");
        this.functionGraph = functionGraph;
        this.fillToAxis = z;
        this.samples = new ArrayList();
    }

    /**
     * Bit 2 of the mask sets the lower bound to -Float.MAX_VALUE and bit 4 the upper bound to
     * Float.MAX_VALUE, so defaulted bounds never narrow the plotted span.
     */
    public static /* synthetic */ void plot$default(FunctionPathBuilder functionPathBuilder, Path2 path2, float f, float f2, CoordinateConverter coordinateConverter, int i, Object obj) {
        if ((i & 2) != 0) {
            f = -Float.MAX_VALUE;
        }
        if ((i & 4) != 0) {
            f2 = Float.MAX_VALUE;
        }
        functionPathBuilder.plot(path2, f, f2, coordinateConverter);
    }

    public final void plot(Path2 path2, float f, float f2, CoordinateConverter coordinateConverter) {
        Intrinsics.checkNotNullParameter(path2, "path");
        Intrinsics.checkNotNullParameter(coordinateConverter, "converter");
        // The start is the largest of the three lower bounds and the end the smallest of the three
        // upper bounds.
        float fMax = Math.max(f, Math.max(coordinateConverter.getXRange().getStart(), this.functionGraph.getValidRange().getStart()));
        float fMin = Math.min(f2, Math.min(coordinateConverter.getXRange().getEnd(), this.functionGraph.getValidRange().getEnd()));
        Range yRange = coordinateConverter.getYRange();
        // sample step: at least 128 samples, or one per 4 pixels of screen width
        float fE = (fMin - fMax) / Math.max(128.0f, coordinateConverter.getScreenWidth() / 4);
        this.samples.clear();
        path2.reset();
        // Example: span 0..10 on a 1080-pixel screen divides by max(128, 270) = 270, a step of
        // about 0.037. An empty or reversed span gives a step of 1e-5 or less, and infinite bounds
        // give an infinite or NaN step. Either way plot returns with the path already reset, so
        // the caller gets an empty path.
        if (fE <= 1.0E-5f || Float.isInfinite(fE) || Float.isNaN(fE)) {
            return;
        }
        // This is the number of steps; the loop includes index i2, so it takes i2 + 1 samples,
        // about 271 in the example above.
        int i2 = (int) ((fMin - fMax) / fE);
        int i = 0;
        if (i2 >= 0) {
            while (true) {
                float f4 = (i * fE) + fMax;
                this.samples.add(new Point(f4, ((Number) this.functionGraph.getValue().invoke(Float.valueOf(f4))).floatValue()));
                if (i == i2) {
                    break;
                }
                i++;
            }
        }
        int size = this.samples.size();
        boolean z = true;
        Point point = null;
        for (int i3 = 0; i3 < size; i3++) {
            float fD = ((Point) this.samples.get(i3)).getY();
            // An infinite or NaN value is never drawn and forces the next drawn point to begin a
            // new subpath.
            boolean z2 = Float.isInfinite(fD) || Float.isNaN(fD);
            // a sample is skipped when it, the last drawn point and the next sample all lie outside the y range
            if (!z2 && (point == null || yRange.contains(point.getY()) || yRange.contains(((Point) this.samples.get(i3)).getY()) || i3 + 1 >= this.samples.size() || yRange.contains(((Point) this.samples.get(i3 + 1)).getY()))) {
                point = (Point) this.samples.get(i3);
                float fDataToScreenX = coordinateConverter.dataToScreenX(point.getX());
                float fDataToScreenY = coordinateConverter.dataToScreenY(point.getY());
                // The flag marks that the next point starts a subpath. Without fill, a moveTo
                // after a gap leaves a break. With fillToAxis, every point after the first uses
                // lineTo, so gaps are bridged into one polygon.
                if (!path2.isEmpty() && (!z || this.fillToAxis)) {
                    path2.lineTo(fDataToScreenX, fDataToScreenY);
                } else {
                    path2.moveTo(fDataToScreenX, fDataToScreenY);
                    z = false;
                }
            } else {
                // A skipped or non-finite sample sets the flag so drawing resumes with moveTo
                // rather than joining across the gap.
                z = true;
            }
        }
        if (this.fillToAxis) {
            // close the area down to the x axis
            float fDataToScreenY2 = coordinateConverter.dataToScreenY(0.0f);
            // The closing edges use the graph's valid range and the caller's bounds, not the
            // visible x range, so they can lie offscreen. Example: bounds 1 and 3 close along the
            // axis from x = 3 back to x = 1.
            path2.lineTo(coordinateConverter.dataToScreenX(Math.min(this.functionGraph.getValidRange().getEnd(), f2)), fDataToScreenY2);
            path2.lineTo(coordinateConverter.dataToScreenX(Math.max(this.functionGraph.getValidRange().getStart(), f)), fDataToScreenY2);
            path2.close();
        }
        // Emptying the buffer again drops the references to this frame's Points.
        this.samples.clear();
    }

    public /* synthetic */ FunctionPathBuilder(FunctionGraph functionGraph, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(functionGraph, (i & 2) != 0 ? false : z);
    }
}
