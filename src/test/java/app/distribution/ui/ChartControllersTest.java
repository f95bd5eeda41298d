/*
 * Drives the distribution plot controllers without a screen under Robolectric. Each test builds a
 * plot through DistributionPlot.FACTORY, gives the chart a 400 x 300 px size, sets an
 * IntegralRange, and then reads the chart's point handles, shaded integrals and bars back by
 * element class. Every range change or drag must report its (from, to) bounds through the onUpdate
 * callback, which appends them to updates, and lastUpdate reads the newest pair. A drag calls
 * selectAt, dragSelection and releaseSelection in that order, starting at the handle's own screen
 * position.
 */
package app.distribution.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import chart.BarElement;
import chart.GraphElement;
import chart.IntegralElement;
import chart.PointModel;

import geometry.Point;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import kz.tellalin.cartezia.PlotModel;
import kz.tellalin.probabilitydistributions.DiscreteDistribution;
import kz.tellalin.probabilitydistributions.Distribution;
import kz.tellalin.probabilitydistributions.DistributionPlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartControllersTest {
    private final List<float[]> updates = new ArrayList<>();
    /**
     * Kotlin passes the bounds boxed, so each one is cast to Float, and the pair is stored as a
     * two-element array so that assertArrayEquals can compare it.
     */
    private final Function2 onUpdate = (from, to) -> {
        updates.add(new float[]{(Float) from, (Float) to});
        return Unit.INSTANCE;
    };

    /** Lays the chart out at 400 x 300 px, as the chart view does at its first layout. */
    private static DistributionPlot laidOut(DistributionPlot plot) {
        plot.getChart().setWidth(400.0f);
        plot.getChart().setHeight(300.0f);
        return plot;
    }

    /**
     * Keeps the chart's own element order, which the tests rely on when they pick a handle, shade
     * or bar by get(0), get(1) or get(2).
     */
    private static <T> List<T> elements(PlotModel chart, Class<T> kind) {
        List<T> found = new ArrayList<>();
        for (GraphElement element : chart.getElements()) {
            if (kind.isInstance(element)) {
                found.add(kind.cast(element));
            }
        }
        return found;
    }

    /**
     * The drag starts from the handle's data position mapped to the screen, so selectAt must hit
     * it. Only x moves; the target keeps the handle's screen y.
     */
    private static void drag(PlotModel chart, PointModel handle, float toX) {
        Point from = chart.getViewport().dataToScreen(handle.getPosition());
        assertTrue(chart.selectAt(from));
        chart.dragSelection(new Point(chart.getViewport().dataToScreenX(toX), from.getY()));
        chart.releaseSelection();
    }

    /**
     * Throws an index error if no update has been reported yet.
     */
    private float[] lastUpdate() {
        return updates.get(updates.size() - 1);
    }

    @Test
    public void continuousChartShadesTheRangeWithOneOrTwoHandles() {
        Distribution normal = new Distribution.NormalDistribution(0.0f, 1.0f);
        DistributionPlot plot = laidOut(DistributionPlot.FACTORY.create(normal, false, true, onUpdate));
        assertTrue(plot instanceof DistributionChartController);
        PlotModel chart = plot.getChart();
        // 24 dp (24 px here) above the peak and twice that below zero, in data units of a 300 px chart
        float offset = normal.getSpan() / 300.0f * 24.0f;
        assertEquals(-2 * offset, chart.getYRange().getStart(), 1e-6f);
        assertEquals(normal.getSpan() + offset, chart.getYRange().getEnd(), 1e-6f);
        assertEquals(normal.getSupport().getStart(), chart.getXRange().getStart(), 0.0f);

        // LOWER accepts an empty from text because only the upper bound is used, yet the reported
        // pair still starts at the distribution's min.
        plot.setRange(new IntegralRange(RangeType.LOWER, "", "1"));
        List<PointModel> handles = elements(chart, PointModel.class);
        List<IntegralElement> shades = elements(chart, IntegralElement.class);
        assertEquals(1.0f, handles.get(0).getPosition().getX(), 0.0f);
        assertFalse(handles.get(1).getProps().isVisible());
        assertEquals(normal.getMin(), shades.get(0).getIntegral().getFrom(), 0.0f);
        assertEquals(1.0f, shades.get(0).getIntegral().getTo(), 0.0f);
        assertFalse(shades.get(1).getProps().isVisible());
        assertArrayEquals(new float[]{normal.getMin(), 1.0f}, lastUpdate(), 0.0f);

        // For BOTH the two shades are the tails, min..-1 and 1..max, while the update reports the
        // bounds -1 and 1 themselves rather than the tails.
        plot.setRange(new IntegralRange(RangeType.BOTH, "-1", "1"));
        assertTrue(handles.get(1).getProps().isVisible());
        assertEquals(-1.0f, shades.get(0).getIntegral().getTo(), 0.0f);
        assertEquals(1.0f, shades.get(1).getIntegral().getFrom(), 0.0f);
        assertEquals(normal.getMax(), shades.get(1).getIntegral().getTo(), 0.0f);
        assertTrue(shades.get(1).getProps().isVisible());
        assertArrayEquals(new float[]{-1.0f, 1.0f}, lastUpdate(), 0.0f);
    }

    @Test
    public void discreteChartMarksWholeNumbers() {
        DiscreteDistribution binomial = new DiscreteDistribution.BinomialDistribution(10, 0.5f);
        // The update callback is left null at creation and attached afterwards with setOnUpdate,
        // so only the setRange calls below record pairs.
        DistributionPlot plot = laidOut(DistributionPlot.Factory.createDefault(DistributionPlot.FACTORY, binomial, false, true, null, 8, null));
        assertTrue(plot instanceof IntegralChartController);
        plot.setOnUpdate(onUpdate);
        PlotModel chart = plot.getChart();
        List<BarElement> bars = elements(chart, BarElement.class);

        // The bounds 2.4 and 6.6 come back as the whole numbers 2 and 7. The middle bar covers
        // 2..7 with both ends included, and the third bar, for the upper tail, is hidden.
        plot.setRange(new IntegralRange(RangeType.MIDDLE, "2.4", "6.6"));
        assertArrayEquals(new float[]{2.0f, 7.0f}, lastUpdate(), 0.0f);
        assertEquals(new IntRange(2, 7), bars.get(1).getIntFunction().getSupportRange());
        assertFalse(bars.get(2).getProps().isVisible());

        // Binomial(10, 0.5) has support 0..10, so for BOTH 3..7 the tails are 0..2 and 8..10 and
        // neither bound lies in a tail.
        plot.setRange(new IntegralRange(RangeType.BOTH, "3", "7"));
        assertEquals(new IntRange(0, 2), bars.get(1).getIntFunction().getSupportRange());
        assertEquals(new IntRange(8, 10), bars.get(2).getIntFunction().getSupportRange());
        assertTrue(bars.get(2).getProps().isVisible());

        // EQUALITY uses a single handle, so the second handle is hidden and the reported pair
        // repeats 5.
        plot.setRange(new IntegralRange(RangeType.EQUALITY, "5", "5"));
        assertEquals(new IntRange(5, 5), bars.get(1).getIntFunction().getSupportRange());
        assertFalse(elements(chart, PointModel.class).get(1).getProps().isVisible());
        assertArrayEquals(new float[]{5.0f, 5.0f}, lastUpdate(), 0.0f);
    }

    @Test
    public void handlesDraggedPastEachOtherSwapAndReportOrderedBounds() {
        DistributionPlot continuous = laidOut(DistributionPlot.FACTORY.create(new Distribution.NormalDistribution(0.0f, 1.0f), false, true, onUpdate));
        continuous.setRange(new IntegralRange(RangeType.MIDDLE, "-1", "1"));
        // Handle 0 sits at -1, and dragging it to 2 carries it past the handle at 1, so the pair
        // comes back ordered as (1, 2). The 1e-4 tolerance absorbs the screen-to-data round trip.
        drag(continuous.getChart(), elements(continuous.getChart(), PointModel.class).get(0), 2.0f);
        assertArrayEquals(new float[]{1.0f, 2.0f}, lastUpdate(), 1e-4f);

        DistributionPlot discrete = laidOut(DistributionPlot.FACTORY.create(new DiscreteDistribution.BinomialDistribution(10, 0.5f), false, true, onUpdate));
        discrete.setRange(new IntegralRange(RangeType.BOTH, "3", "7"));
        // Handle 0 starts at 3 and is dragged to 8.4, past the handle at 7. The reported pair is
        // (7, 8) in whole numbers, so the upper tail then starts at 9.
        drag(discrete.getChart(), elements(discrete.getChart(), PointModel.class).get(0), 8.4f);
        assertArrayEquals(new float[]{7.0f, 8.0f}, lastUpdate(), 0.0f);
        assertEquals(new IntRange(9, 10), elements(discrete.getChart(), BarElement.class).get(2).getIntFunction().getSupportRange());
    }

    @Test
    public void continuousChartRefusesEquality() {
        DistributionPlot plot = DistributionPlot.FACTORY.create(new Distribution.NormalDistribution(0.0f, 1.0f), false, true, onUpdate);
        // The chart is never laid out here: the range type alone makes setRange throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> plot.setRange(new IntegralRange(RangeType.EQUALITY, "1", "1")));
    }
}
