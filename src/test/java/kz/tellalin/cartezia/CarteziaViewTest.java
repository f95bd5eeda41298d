/*
 * Exercises CarteziaView end to end under Robolectric with native graphics. A PlotModel is
 * attached to a 200 x 200 px view, and elements are added through the ChartStateKt helpers or
 * addPoint. The view is then either drawn into a bitmap whose pixels are checked, or fed
 * MotionEvents. The touch tests check that pressing a point drags it and notifies the updaters,
 * and that panning and pinch zoom happen only under ChartProps that allow them.
 */
package kz.tellalin.cartezia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.chart.ext.ChartProps;
import app.chart.ext.ChartStateKt;

import chart.FunctionGraphProps;
import chart.IntFunctionGraphProps;
import chart.IntegralProps;
import chart.PointProps;

import functions.IntegralFunction;

import geometry.Point;
import geometry.Range;

import graph.FunctionGraph;
import graph.IntFunction;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarteziaViewTest {

    /**
     * Returns a graph whose value is y for every x, with its valid range taken from the interface
     * default.
     */
    public static FunctionGraph constant(float y) {
        return new FunctionGraph() {
            @Override
            public Function1 getValue() {
                return x -> y;
            }

            @Override
            public Range getValidRange() {
                return FunctionGraph.DefaultImpls.getValidRange(this);
            }
        };
    }

    /**
     * Integer function defined on first..last inclusive, with the same height y at every position.
     */
    public static IntFunction bars(int first, int last, float y) {
        return new IntFunction() {
            @Override
            public IntRange getSupportRange() {
                return new IntRange(first, last);
            }

            @Override
            public Function1 getValue() {
                return x -> y;
            }
        };
    }

    /** A 200 x 200 px view showing 0..10 on both axes, so one data unit is 20 px. */
    private static CarteziaView viewOf(PlotModel model) {
        CarteziaView view = new CarteziaView(Robolectric.buildActivity(android.app.Activity.class).setup().get(), Robolectric.buildAttributeSet().build());
        view.setModel(model);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        // Both axes now span 0..10 over 200 px, so data (x, y) lands at screen (20x, 200 − 20y),
        // with screen y growing downward.
        model.setYRange(new Range(0.0f, 10.0f));
        return view;
    }

    private static MotionEvent event(int action, float x, float y) {
        // Single-pointer event with down time and event time both set to now, and no meta state.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void drawsAxesCurveIntegralBarsAndPoints() {
        PlotModel model = new PlotModel(new Range(0.0f, 10.0f), new ChartProps(false, false, false, false));
        CarteziaView view = viewOf(model);
        ChartStateKt.addLineGraph(model, constant(8.0f), new FunctionGraphProps(true, Color.BLUE, 2.0f));
        ChartStateKt.addIntegral(model, new IntegralFunction(constant(4.0f), 1.0f, 3.0f), new IntegralProps(true, Color.GREEN, 255, 0.0f));
        ChartStateKt.addBarGraph(model, bars(6, 7, 5.0f), new IntFunctionGraphProps(true, Color.BLACK, 1.0f, Color.RED, 255, 0.6f));
        ChartStateKt.addBarGraph(model, bars(2, 2, 9.0f), new IntFunctionGraphProps(true, Color.BLACK, 2.0f, 0, 255, 0.6f));
        model.addPoint(new Point(8.0f, 8.0f), new PointProps(8.0f, Color.MAGENTA, "", false, 0.0f, 0, false, 30.0f, true));
        model.setAxisProps(new chart.AxisProps(true, true, Color.DKGRAY, 14.0f, new chart.LinearTickGenerator(false, 5, true, 0.0f)),
                new chart.AxisProps(true, false, Color.DKGRAY, 14.0f, new chart.LinearTickGenerator(false, 5, true, 0.0f)));

        // A new ARGB bitmap is transparent, so any pixel nothing is drawn on reads 0.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // Pixel (70, 40) is data (3.5, 8). Pixel (40, 160) is data (2, 2), inside the integral's
        // 1..3 span, while (70, 160) is x = 3.5, past that span.
        assertEquals(Color.BLUE, bitmap.getPixel(70, 40));      // curve at y = 8
        assertEquals(Color.GREEN, bitmap.getPixel(40, 160));    // integral 1..3 under y = 4
        assertEquals(0, bitmap.getPixel(70, 160));              // nothing beyond the integral
        // Pixel (120, 150) is data (6, 2.5), inside the bar, while (130, 150) is x = 6.5, between
        // the bars at 6 and 7.
        assertEquals(Color.RED, bitmap.getPixel(120, 150));     // bar at 6, height 5
        assertEquals(0, bitmap.getPixel(130, 150));             // gap between the bars at 6 and 7
        assertEquals(Color.MAGENTA, bitmap.getPixel(160, 40));  // point at (8, 8)
        // Pixel (34, 60) is data (1.7, 7), on the edge of the bar at 2. Pixel (37, 60) lies just
        // inside that bar and reads 0, because the bar's fill colour argument is 0.
        assertEquals(Color.BLACK, bitmap.getPixel(34, 60));     // outline of the unfilled bar at 2
        assertEquals(0, bitmap.getPixel(37, 60));
        // Pixel (80, 100) is x = 4 at mid height. Pixel (90, 100), at x = 4.5, must stay empty
        // between grid lines.
        assertTrue(Color.alpha(bitmap.getPixel(80, 100)) > 0);  // x grid line at 4
        assertEquals(0, bitmap.getPixel(90, 100));
    }

    @Test
    public void theDefaultModelRedrawsTheView() {
        CarteziaView view = new CarteziaView(Robolectric.buildActivity(android.app.Activity.class).setup().get(), Robolectric.buildAttributeSet().build());
        // Clearing the flag first means only the range change below can set it, not construction.
        shadowOf(view).clearWasInvalidated();
        view.getModel().setYRange(new Range(0.0f, 10.0f));
        assertTrue(shadowOf(view).wasInvalidated());
    }

    @Test
    public void pressingAPointDragsItAndTellsTheUpdaters() {
        PlotModel model = new PlotModel(new Range(0.0f, 10.0f), new ChartProps(false, false, true, false));
        CarteziaView view = viewOf(model);
        // The drag moves this same Point instance, which is why handle itself is compared after
        // the gesture.
        Point handle = new Point(5.0f, 0.0f);
        model.addPoint(handle, new PointProps(8.0f, Color.RED, "", false, 0.0f, 0, false, 30.0f, true));
        List<Object> updates = new ArrayList<>();
        model.addUpdater(moved -> {
            updates.add(moved);
            return Unit.INSTANCE;
        });

        // Down at (100, 200) is data (5, 0), right on the handle. Move and up at (160, 150) are
        // data (8, 2.5), so the point follows in both axes and the updater receives that one new
        // position.
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100.0f, 200.0f));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 160.0f, 150.0f));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 160.0f, 150.0f));
        assertEquals(new Point(8.0f, 2.5f), handle);
        assertEquals(List.of(new Point(8.0f, 2.5f)), updates);
        // The drag moved the point, not the view, so x still starts at 0.
        assertEquals(0.0f, model.getXRange().getStart(), 0.0f);

        // Screen (20, 20) is data (1, 9), far from the handle, so the move that follows must leave
        // the handle at (8, 2.5).
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 20.0f, 20.0f));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 40.0f, 20.0f));
        assertEquals(new Point(8.0f, 2.5f), handle);
    }

    @Test
    public void dragAndPinchPanAndZoomOnlyAsChartPropsAllow() {
        // With every ChartProps flag false, an 80 px drag to the left leaves x at 0..10.
        PlotModel fixed = new PlotModel(new Range(0.0f, 10.0f), new ChartProps(false, false, false, false));
        CarteziaView fixedView = viewOf(fixed);
        fixedView.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100.0f, 100.0f));
        fixedView.onTouchEvent(event(MotionEvent.ACTION_MOVE, 60.0f, 100.0f));
        fixedView.onTouchEvent(event(MotionEvent.ACTION_MOVE, 20.0f, 100.0f));
        assertEquals(0.0f, fixed.getXRange().getStart(), 0.0f);
        assertEquals(10.0f, fixed.getXRange().getEnd(), 0.0f);

        // With these flags the same drag pans the view: the start grows while the length stays 10.
        PlotModel panned = new PlotModel(new Range(0.0f, 10.0f), new ChartProps(true, false, true, false));
        CarteziaView view = viewOf(panned);
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100.0f, 100.0f));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 60.0f, 100.0f));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 20.0f, 100.0f));
        assertTrue(panned.getXRange().getStart() > 0.0f);
        assertEquals(10.0f, panned.getXRange().getLength(), 1e-4f);

        float lengthBefore = panned.getXRange().getLength();
        // Pinch: pointer 0 goes down at x 20 and pointer 1 joins at 180. Each of four moves then
        // spreads them 20 px further apart on each side, from 160 px to 320 px, and the wider
        // spread must shorten the visible x range.
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pointers[0].id = 0;
        pointers[1].id = 1;
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, pointers, coords(20.0f), 0, 0, 1, 1, 0, 0, 0, 0));
        // The pointer index 1 is packed into the action above ACTION_POINTER_INDEX_SHIFT, marking
        // the second finger going down.
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pointers, coords(20.0f, 180.0f), 0, 0, 1, 1, 0, 0, 0, 0));
        for (int step = 1; step <= 4; step++) {
            view.onTouchEvent(MotionEvent.obtain(down, down + 10 * step, MotionEvent.ACTION_MOVE, 2, pointers, coords(20.0f - 20 * step, 180.0f + 20 * step), 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(panned.getXRange().getLength() < lengthBefore);
    }

    /**
     * Every pointer gets y = 100, so only the x coordinates differ.
     */
    private static MotionEvent.PointerCoords[] coords(float... xs) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100.0f;
        }
        return coords;
    }
}
