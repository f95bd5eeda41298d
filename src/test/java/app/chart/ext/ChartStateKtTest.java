/*
 * Puts a bar graph, an integral and a point on one model, then uses the ChartStateKt helpers to
 * find them by their source objects, hide them and restyle the point. A counter on the model's
 * listener checks how many redraw requests these changes make.
 */
package app.chart.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import chart.IntFunctionGraphProps;
import chart.IntegralProps;
import chart.PointProps;

import functions.IntegralFunction;

import geometry.Point;
import geometry.Range;

import graph.IntFunction;

import kz.tellalin.cartezia.PlotModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static kz.tellalin.cartezia.CarteziaViewTest.bars;
import static kz.tellalin.cartezia.CarteziaViewTest.constant;

@RunWith(RobolectricTestRunner.class)
public class ChartStateKtTest {

    @Test
    public void elementsAreFoundByTheirSourceAndShownHiddenAndRestyledWithARefresh() {
        PlotModel model = new PlotModel(new Range(0.0f, 10.0f), new ChartProps(false, false, false, false));
        // A one-element array lets the listener lambda change the count.
        int[] invalidations = {0};
        model.setListener(() -> invalidations[0]++);
        IntFunction graph = bars(0, 3, 1.0f);
        IntegralFunction integral = new IntegralFunction(constant(1.0f), 0.0f, 1.0f);
        Point point = new Point(1.0f, 0.0f);
        ChartStateKt.addBarGraph(model, graph, new IntFunctionGraphProps(true, Color.BLACK, 1.0f, 0, 255, 1.0f));
        ChartStateKt.addIntegral(model, integral, new IntegralProps(true, Color.BLUE, 200, 2.0f));
        model.addPoint(point, new PointProps(8.0f, Color.RED, "", false, 0.0f, 0, false, 30.0f, true));

        assertSame(graph, ChartStateKt.findGraphSeries(model, graph).getIntFunction());
        assertSame(integral, ChartStateKt.findIntegralSeries(model, integral).getIntegral());
        assertSame(point, ChartStateKt.findPointSeries(model, point).getPosition());
        // A different Point at the same coordinates is not found, so a series is matched to the
        // object it was added with, not to its coordinates.
        assertNull(ChartStateKt.findPointSeries(model, new Point(1.0f, 0.0f)));

        // Taken after setup, so the adds above are not counted.
        int before = invalidations[0];
        ChartStateKt.setGraphEnabled(model, graph, false);
        ChartStateKt.setIntegralEnabled(model, integral, false);
        ChartStateKt.setPointVisible(model, point, false);
        assertFalse(ChartStateKt.findGraphProps(model, graph).isVisible());
        // Disabling changes only the visibility flag; the colour, alpha and width stay as given.
        assertEquals(new IntegralProps(false, Color.BLUE, 200, 2.0f), ChartStateKt.findIntegralProps(model, integral));
        assertFalse(ChartStateKt.findPointProps(model, point).isVisible());
        // Each of the three hide calls makes exactly one listener call.
        assertEquals(before + 3, invalidations[0]);

        // Restyling a point resets its drawing state to the new fill colour.
        ChartStateKt.updatePointProps(model, point, new PointProps(8.0f, Color.GREEN, "", false, 0.0f, 0, false, 30.0f, true));
        assertEquals(Color.GREEN, ChartStateKt.findPointSeries(model, point).getStates().getFillColor());
        // The new props replace the hidden state, so the point is visible again after restyling.
        assertTrue(ChartStateKt.findPointProps(model, point).isVisible());
        ChartStateKt.setPointVisible(model, point, true);
        // Restyling and then showing the point together add only one listener call.
        assertEquals(before + 4, invalidations[0]);
    }
}
