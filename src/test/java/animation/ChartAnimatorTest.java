/*
 * Runs a ChartAnimator on a point at x 2 over 800 ms while Robolectric holds the main looper. It
 * then checks, through an updater on the model, which x values the point passed through.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.chart.ext.ChartProps;

import geometry.Point;
import geometry.Range;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.tellalin.cartezia.PlotModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartAnimatorTest {

    @Test
    public void movesThePointRefreshingAsItGoesThenCallsTheEnd() {
        PlotModel model = new PlotModel(new Range(0.0f, 10.0f), new ChartProps(false, false, false, false));
        Point point = new Point(2.0f, 0.0f);
        List<Float> seen = new ArrayList<>();
        model.addUpdater(moved -> {
            seen.add(point.getX());
            return Unit.INSTANCE;
        });
        boolean[] ended = {false};
        // The mask 1 on this default-argument bridge leaves the first argument to its default, so
        // the 0 given here is not used.
        ChartAnimator.animate$default(new ChartAnimator(model, point), 0, 800L, (Function0) () -> {
            ended[0] = true;
            return Unit.INSTANCE;
        }, 1, null);

        // Nothing is reported before the looper runs, so the animation is posted rather than run
        // at once.
        assertTrue(seen.isEmpty());
        // Advancing 2000 ms, well past 800, lets every frame and the end callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(ended[0]);
        assertEquals(2.0f, point.getX(), 0.0f);
        // Some frame carried the point beyond 2.5 and the last one brought it back to 2, so the
        // animation goes out and returns.
        assertTrue(seen.stream().anyMatch(x -> x > 2.5f));
        assertEquals(2.0f, seen.get(seen.size() - 1), 0.0f);
    }
}
