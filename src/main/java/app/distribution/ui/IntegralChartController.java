/*
 * Drives an interactive chart of a discrete distribution on which draggable handles pick an
 * integer range. Highlighted bars show the range, and its bounds go to a listener. The constructor
 * builds the PlotModel with the distribution's bars, two highlight bar graphs over the same
 * distribution and two handle points. When a handle moves, the chart updater calls
 * updateRangeMarkers, which snaps and orders the handles, derives bounds for the current
 * RangeType, reshapes the highlights and notifies rangeListener. setRange places the handles from
 * outside; both paths share handles, markers and rangeType.
 */
package app.distribution.ui;

import android.graphics.Color;

import chart.AxisAdapter;
import chart.AxisProps;
import chart.IntFunctionGraphProps;
import chart.LinearTickGenerator;
import chart.PointProps;

import functions.IntFunction;

import geometry.Point;
import geometry.Range;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import kz.tellalin.cartezia.PlotModel;
import kz.tellalin.probabilitydistributions.DiscreteDistribution;
import kz.tellalin.probabilitydistributions.DistributionPlot;

import app.chart.ext.ChartProps;
import app.chart.ext.ChartStateKt;
import app.chart.ext.DimensionKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IntegralChartController implements DistributionPlot {
    private final DiscreteDistribution distribution;
    /**
     * Does nothing until setOnUpdate replaces it.
     */
    private Function2 rangeListener = (from, to) -> ignoreRangeChange((Float) from, (Float) to);
    private final PlotModel chart;
    /**
     * Index 0 is the handle used by every range type; index 1 is shown only for MIDDLE and BOTH.
     */
    private List<Point> handles;
    /**
     * Marker 0 highlights the chosen range, or the lower tail for BOTH; marker 1 is enabled only
     * for BOTH and covers the upper tail.
     */
    private final List<IntFunction> markers;
    private RangeType rangeType;
    /**
     * Chart height at the last y-range computation; starting at 1 makes the first update with a
     * real height recompute the y range.
     */
    private float lastScale;

    public IntegralChartController(DiscreteDistribution distribution, boolean isDark, boolean showYAxis) {
        Intrinsics.checkNotNullParameter(distribution, "distribution");
        this.distribution = distribution;
        this.handles = CollectionsKt.mutableListOf(new Point(getDistribution().getDomain().getStart(), 0.0F), new Point(getDistribution().getDomain().getEnd(), 0.0F));
        // IntRange(0, 1) is inclusive, so this loop creates exactly two markers; their initial
        // -2..2 span is replaced on the first update.
        Iterable<Integer> indices = new IntRange(0, 1);
        ArrayList<IntFunction> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator<Integer> iterator = indices.iterator();
        while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            list.add(new IntFunction(getDistribution(), -2, 2));
        }
        this.markers = list;
        PlotModel chart = new PlotModel(new Range(0.0F, 1.0F), new ChartProps(true, false, true, false, 10, null));
        chart.setAxisProps(
                new AxisProps(true, false, isDark ? Color.WHITE : Color.BLACK, 0.0F, new LinearTickGenerator(false, 0, true, 1.0F, 3, null), 8, null),
                 new AxisProps(showYAxis, false, isDark ? Color.WHITE : Color.BLACK, 0.0F,
                        new AxisAdapter(
                                new LinearTickGenerator(false, 5, false, 0.0F, 9, null),
                                DimensionKt.dpToPx(16.0F),
                                false
                        ), 8, null));
        // The moved point passed in is ignored, and every handle is read again in
        // updateRangeMarkers.
        chart.addUpdater(x -> IntegralChartController.refreshFromHandle(IntegralChartController.this, (Point) x));
        chart.getXRange().set(getDistribution().getExtendedBounds());
        chart.getVisibleRange().setBounds(0.0f, getDistribution().getSpan());
        int color = isDark ? ChartColors.INSTANCE.getLightColor() : ChartColors.INSTANCE.getDarkColor();
        ChartStateKt.addBarGraph(chart, getDistribution(), new IntFunctionGraphProps(false, color, 1.0F, 0, 0, 0.0F, 57, null));
        for (IntFunction marker : markers) {
            ChartStateKt.addBarGraph(chart, marker, new IntFunctionGraphProps(false, color, 0.0F, color, 200, 0.0F, 37, null));
        }
        for (Point handle : this.handles) {
            chart.addPoint(handle, new PointProps(8.0f, 0, null, false, 0.0f, 0, false, 30.0f, false, 382, null));
        }
        this.chart = chart;
        this.lastScale = 1.f;
        this.rangeType = RangeType.MIDDLE;
    }

    @Override
    public void setOnUpdate(Function2 listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.rangeListener = listener;
    }

    /**
     * Only handle positions, rangeType and handle 1's visibility change here. For one-handle
     * types, handle 0 takes end for LOWER and EQUALITY but start for UPPER, so UPPER with start 3
     * puts the handle at 3.
     */
    private final void setRangeValues(RangeType rangeType, float start, float end) {
        switch (rangeType) {
            case LOWER:
                this.handles.get(0).setX(end);
                break;
            case UPPER:
                this.handles.get(0).setX(start);
                break;
            case BOTH:
            case MIDDLE:
                this.handles.get(0).setX(start);
                this.handles.get(1).setX(end);
                break;
            case EQUALITY:
                this.handles.get(0).setX(end);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.rangeType = rangeType;
        ChartStateKt.setPointVisible(getChart(), this.handles.get(1), rangeType == RangeType.MIDDLE || rangeType == RangeType.BOTH);
        getChart().refreshAll();
    }

    @Override
    public PlotModel getChart() {
        return this.chart;
    }

    private final void updateRangeMarkers() {
        for (Point handle : this.handles) {
            // Math.rint snaps to the nearest integer, with ties going to the even one (2.5 becomes
            // 2, 3.5 becomes 4). Setting y to 0 keeps handles on the axis.
            handle.setCoordinates((float) Math.rint(handle.getX()), 0.0f);
        }
        // Both bounds default to the distribution's min and max, and each case below overrides
        // only the bound its handle controls.
        float potentialLower = getDistribution().getMin();
        float potentialUpper = getDistribution().getMax();
        switch (this.rangeType) {
            case LOWER:
                potentialUpper = this.handles.get(0).getX();
                break;
            case UPPER:
                potentialLower = this.handles.get(0).getX();
                break;
            case BOTH:
            case MIDDLE:
                if (this.handles.get(0).getX() > this.handles.get(1).getX()) {
                    // Reversing after the handles cross keeps index 0 as the lower handle, so the
                    // lower and upper reads below and later updates stay ordered.
                    CollectionsKt.reverse(this.handles);
                }
                potentialLower = this.handles.get(0).getX();
                potentialUpper = this.handles.get(1).getX();
                break;
            case EQUALITY:
                potentialLower = this.handles.get(0).getX();
                potentialUpper = this.handles.get(0).getX();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // For every type except BOTH, marker 0 spans lower to upper inclusive; for example, MIDDLE
        // with handles at 3 and 7 highlights bars 3 to 7.
        if (this.rangeType != RangeType.BOTH) {
            this.markers.get(0).setStart((int) potentialLower);
            this.markers.get(0).setEnd((int) potentialUpper);
            ChartStateKt.setGraphEnabled(getChart(), this.markers.get(1), false);
        } else {
            // BOTH highlights the outside: with min 0, max 10 and handles at 3 and 7, marker 0
            // covers 0 to 2 and marker 1 covers 8 to 10. The listener still receives 3 and 7.
            this.markers.get(0).setStart((int) getDistribution().getMin());
            this.markers.get(0).setEnd(((int) potentialLower) - 1);
            this.markers.get(1).setStart(((int) potentialUpper) + 1);
            this.markers.get(1).setEnd((int) getDistribution().getMax());
            ChartStateKt.setGraphEnabled(getChart(), this.markers.get(1), true);
        }
        getRangeListener().invoke(Float.valueOf(potentialLower), Float.valueOf(potentialUpper));
        // The y range depends only on the chart height, so it is recomputed only when the height
        // has changed since the last update.
        if (this.lastScale == getChart().getHeight()) {
            return;
        }
        this.lastScale = getChart().getHeight();
        // span divided by height gives y-units per pixel, so this converts 24 dp into y-units. For
        // example, span 0.5, height 500 px and 24 dp = 72 px give 0.072, so the y range runs from
        // -0.144 to 0.572.
        float rangeOffset = (getDistribution().getSpan() / getChart().getHeight()) * DimensionKt.dpToPx(24.0F);
        getChart().setYRange(new Range(-2.0f * rangeOffset, getDistribution().getSpan() + rangeOffset));
    }

    @Override
    public void setRange(IntegralRange integralRange) {
        Intrinsics.checkNotNullParameter(integralRange, "integralRange");
        // Bound texts that do not parse are treated as 0.
        setRangeValues(integralRange.getType(), integralRange.getFromValueAsFloat(), integralRange.getToValueAsFloat());
    }

    public Function2 getRangeListener() {
        return this.rangeListener;
    }

    @Override
    public DiscreteDistribution getDistribution() {
        return this.distribution;
    }

    /**
     * Adapts updateRangeMarkers to the Kotlin function the chart updater expects, returning Unit.
     */
    private static final Unit refreshFromHandle(IntegralChartController controller, Point p) {
        controller.updateRangeMarkers();
        return Unit.INSTANCE;
    }

    private static final Unit ignoreRangeChange(float from, float to) {
        return Unit.INSTANCE;
    }
}
