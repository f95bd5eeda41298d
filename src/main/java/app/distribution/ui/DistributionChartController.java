/*
 * Builds an interactive plot of a probability distribution and keeps the shaded probability areas
 * in step with draggable handles. The constructor creates two handle points at the domain ends,
 * two integral curves, the axes and the line graph. It also registers an updater so that each
 * handle move runs updateCurves. updateCurves turns handle positions into a range according to the
 * current mode, sets the curve bounds, reports the range to the listener and rescales the y range
 * when the chart height changes. setRange works the other way: it moves the handles to a given
 * range and mode, then refreshes the chart.
 */
package app.distribution.ui;

import android.graphics.Color;

import animation.ChartAnimator;

import app.chart.ext.ChartProps;
import app.chart.ext.ChartStateKt;
import app.chart.ext.DimensionKt;

import geometry.Point;
import geometry.Range;

import functions.IntegralFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import kz.tellalin.cartezia.PlotModel;
import kz.tellalin.probabilitydistributions.Distribution;
import kz.tellalin.probabilitydistributions.DistributionPlot;

import chart.AxisAdapter;
import chart.AxisProps;
import chart.FunctionGraphProps;
import chart.IntegralProps;
import chart.LinearTickGenerator;
import chart.PointProps;

public final class DistributionChartController implements DistributionPlot {
    // The intro animation is played only once per process.
    private static boolean animationShown;
    /**
     * Two shaded areas. The first is used in every mode; the second is enabled only in BOTH mode,
     * for the upper tail.
     */
    private List<IntegralFunction> curves;
    private final Distribution distribution;
    /**
     * Chart height seen at the last y-range update. It starts at 1, so the first update with any
     * other height recomputes the y range.
     */
    private float lastScale;
    /**
     * Points on the x axis that the user drags. In MIDDLE and BOTH modes, updateCurves reverses
     * this list in place when needed, so index 0 is always the lower bound afterwards.
     */
    private List<Point> handles;
    /**
     * Selects which part of the distribution is shaded; it starts as MIDDLE.
     */
    private RangeType mode;

    public static final Companion COMPANION = new Companion(null);
    /**
     * The light color is used on a dark theme and the dark color otherwise, for both the areas and
     * the line graph.
     */
    private static final int lightColor = Color.parseColor("#84C9FB");
    private static final int darkColor = Color.parseColor("#4666FF");
    private final PlotModel chart;
    private final ChartAnimator animator;
    /**
     * Called with (from, to) after each curve update. The default does nothing until setOnUpdate
     * replaces it.
     */
    private Function2 rangeListener;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DistributionChartController(Distribution distribution, boolean dark, boolean enableOrdinate) {
        Intrinsics.checkNotNullParameter(distribution, "distribution");
        this.distribution = distribution;
        this.rangeListener = new Function2() {
            @Override
            public final Object invoke(Object given0, Object given1) {
                return ignoreRangeChange(((Float) given0).floatValue(), ((Float) given1).floatValue());
            }
        };
        // Both handles start at the ends of the domain with y = 0.
        this.handles = CollectionsKt.mutableListOf(new Point[]{new Point(getDistribution().getDomain().getStart(), 0.0f), new Point(getDistribution().getDomain().getEnd(), 0.0f)});
        // Creates exactly two integral curves, for indices 0 and 1. Their initial bounds of -2 and
        // 2 remain until updateCurves sets new ones.
        Iterable indices = new IntRange(0, 1);
        ArrayList<IntegralFunction> curveList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            curveList.add(new IntegralFunction(getDistribution(), -2.0f, 2.0f));
        }
        this.curves = curveList;
        this.mode = RangeType.MIDDLE;
        this.lastScale = 1.0f;
        // The x range 0..1 given here is replaced by the distribution's support a few lines below.
        PlotModel plot = new PlotModel(new Range(0.0f, 1.0f), new ChartProps(true, false, true, false, 10, null));
        // Both axes are drawn in white on a dark theme and in black otherwise. The ordinate axis
        // is shown only when enableOrdinate is set, and its tick generator is wrapped in an
        // adapter given 16 dp converted to pixels.
        plot.setAxisProps(new AxisProps(true, false, dark ? Color.WHITE : Color.BLACK, 0.0f, new LinearTickGenerator(false, 0, true, 0.0f, 11, null), 8, null), new AxisProps(enableOrdinate, false, dark ? Color.WHITE : Color.BLACK, 0.0f, new AxisAdapter(new LinearTickGenerator(false, 5, false, 0.0f, 9, null), DimensionKt.dipToPx(16.0f), false), 8, null));
        // The updater receives a Point, but the whole range is recomputed no matter which point it
        // is.
        plot.addUpdater(new Function1() {
            @Override
            public final Object invoke(Object given0) {
                return onHandleMoved(DistributionChartController.this, (Point) given0);
            }
        });
        plot.getXRange().set(getDistribution().getSupport());
        int color = dark ? lightColor : darkColor;
        Iterator it = this.curves.iterator();
        while (it.hasNext()) {
            IntegralFunction curve = (IntegralFunction) it.next();
            ChartStateKt.addIntegral(plot, curve, new IntegralProps(false, color, 200, 0.0f, 9, null));
        }
        ChartStateKt.addLineGraph(plot, getDistribution(), new FunctionGraphProps(false, color, 0.0f, 5, null));
        Iterator it2 = this.handles.iterator();
        while (it2.hasNext()) {
            Point point = (Point) it2.next();
            plot.addPoint(point, new PointProps(8.0f, 0, null, false, 0.0f, 0, false, 30.0f, false, 382, null));
        }
        this.chart = plot;
        // The animator is given only the first handle.
        this.animator = new ChartAnimator(getChart(), (Point) this.handles.get(0));
        // The flag is set only when the animation completes. A second controller built before that
        // moment therefore animates too.
        if (!animationShown) {
            ChartAnimator.animate$default(this.animator, 0, 800L, new Function0() {
                @Override
                public final Object invoke() {
                    return markAnimationShown();
                }
            }, 1, null);
        }
    }

    private static Unit markAnimationShown() {
        animationShown = true;
        return Unit.INSTANCE;
    }

    private static Unit ignoreRangeChange(float from, float to) {
        return Unit.INSTANCE;
    }

    /**
     * Ignores which point moved and recomputes every curve and the range.
     */
    private static Unit onHandleMoved(DistributionChartController distributionChartController, Point point) {
        distributionChartController.updateCurves();
        return Unit.INSTANCE;
    }

    /**
     * Moves the handles to match a range given from outside. LOWER puts the single visible handle
     * at range2, the upper end of a lower-tail region, and UPPER puts it at range1. MIDDLE and
     * BOTH use both handles. EQUALITY is rejected with IllegalArgumentException. No curve bounds
     * are set here.
     */
    private final void applyMode(RangeType rangeType, float range1, float range2) {
        switch (rangeType) {
            case LOWER:
                this.handles.get(0).setX(range2);
                break;
            case UPPER:
                this.handles.get(0).setX(range1);
                break;
            case MIDDLE:
            case BOTH:
                this.handles.get(0).setX(range1);
                this.handles.get(1).setX(range2);
                break;
            case EQUALITY:
                throw new IllegalArgumentException("Failed requirement.");
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.mode = rangeType;
        // The second handle is only needed when the range has two movable ends.
        ChartStateKt.setPointVisible(getChart(), this.handles.get(1), rangeType == RangeType.MIDDLE || rangeType == RangeType.BOTH);
        getChart().refreshAll();
    }

    /**
     * Example in MIDDLE mode with handles at x = 3 and x = 1: the list is reversed, giving range1
     * = 1 and range2 = 3, so curve 0 spans 1..3. In LOWER mode with handle 0 at 2, the range is
     * min..2; in UPPER mode it is 2..max.
     */
    private final void updateCurves() {
        // Pinning every handle to y = 0 keeps dragging along the x axis only.
        for (Object point : this.handles) {
            ((Point) point).setY(0.0f);
        }
        // These defaults cover the open side in the one-sided modes.
        float range1 = getDistribution().getMin();
        float range2 = getDistribution().getMax();
        switch (this.mode) {
            case LOWER:
                range2 = this.handles.get(0).getX();
                break;
            case UPPER:
                range1 = this.handles.get(0).getX();
                break;
            case MIDDLE:
            case BOTH:
                // Keep the handles ordered so that the first one is the lower bound.
                if (this.handles.get(0).getX() > this.handles.get(1).getX()) {
                    CollectionsKt.reverse(this.handles);
                }
                range1 = this.handles.get(0).getX();
                range2 = this.handles.get(1).getX();
                break;
            case EQUALITY:
                throw new IllegalArgumentException("Failed requirement.");
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Outside BOTH mode a single area spans range1..range2 and the second area is disabled.
        if (this.mode != RangeType.BOTH) {
            this.curves.get(0).setLower(range1);
            this.curves.get(0).setUpper(range2);
            ChartStateKt.setIntegralEnabled(getChart(), this.curves.get(1), false);
        } else {
            // Both tails are shaded: from the minimum to the first handle and from the second handle to the maximum.
            this.curves.get(0).setLower(getDistribution().getMin());
            this.curves.get(0).setUpper(range1);
            this.curves.get(1).setLower(range2);
            this.curves.get(1).setUpper(getDistribution().getMax());
            ChartStateKt.setIntegralEnabled(getChart(), this.curves.get(1), true);
        }
        // The listener always gets the two bounds, even in BOTH mode, where the shaded region lies
        // outside them.
        getRangeListener().invoke(Float.valueOf(range1), Float.valueOf(range2));
        // The y range is recomputed only when the chart height differs from the last one seen.
        if (this.lastScale == getChart().getHeight()) {
            return;
        }
        this.lastScale = getChart().getHeight();
        // span / height gives data units per pixel, and multiplying by 24 dp in pixels gives the
        // offset in data units. Example: span 0.5, height 500 px and 24 dp equal to 72 px give an
        // offset of 0.072, so y runs from -0.144 to 0.572, with twice the offset below zero.
        float verticalOffset = (getDistribution().getSpan() / getChart().getHeight()) * DimensionKt.dipToPx(24.0f);
        getChart().setYRange(new Range(-(verticalOffset * 2), getDistribution().getSpan() + verticalOffset));
    }

    @Override
    public void setOnUpdate(Function2 listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.rangeListener = listener;
    }

    @Override
    public PlotModel getChart() {
        return this.chart;
    }

    @Override
    public void setRange(IntegralRange integralRange) {
        Intrinsics.checkNotNullParameter(integralRange, "integralRange");
        // Reads the type and both bounds as floats from the range object and passes them to
        // applyMode.
        applyMode(integralRange.getType(), integralRange.getFromValueAsFloat(), integralRange.getToValueAsFloat());
    }

    @Override
    public Distribution getDistribution() {
        return this.distribution;
    }

    public Function2 getRangeListener() {
        return this.rangeListener;
    }
}
