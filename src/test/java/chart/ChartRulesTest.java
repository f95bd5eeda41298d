/*
 * Tests chart rules without a view: how CoordinateConverter fills an infinite y end from the x
 * scale, how LinearTickGenerator picks steps and labels, and how FunctionPathBuilder splits a path
 * where the function gives NaN. Native graphics mode lets PathMeasure count real contours.
 */
package chart;

import static org.junit.Assert.assertEquals;

import android.graphics.PathMeasure;

import geometry.Path2;
import geometry.Range;

import graph.FunctionGraph;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartRulesTest {

    @Test
    public void converterDerivesAnUnboundedYEndFromTheXScale() {
        // 10 data units over 200 px: 400 px of height hold 20 units.
        CoordinateConverter above = new CoordinateConverter(200.0f, 400.0f, new Range(0.0f, 10.0f), new Range(-1.0f, Float.POSITIVE_INFINITY));
        assertEquals(19.0f, above.getYRange().getEnd(), 1e-5f);
        assertEquals(0.0f, above.dataToScreenY(19.0f), 1e-4f);
        assertEquals(400.0f, above.dataToScreenY(-1.0f), 1e-4f);
        // With an infinite start and an end of 5, the same 20 units of height give a start of 5 −
        // 20 = -15.
        CoordinateConverter below = new CoordinateConverter(200.0f, 400.0f, new Range(0.0f, 10.0f), new Range(Float.NEGATIVE_INFINITY, 5.0f));
        assertEquals(-15.0f, below.getYRange().getStart(), 1e-5f);
        // The default y range also takes its start, -10, from 20 units of height. On the x axis,
        // pixel 100 at 0.05 units per px is data 5.
        CoordinateConverter centred = new CoordinateConverter(200.0f, 400.0f, new Range(0.0f, 10.0f), Range.Companion.getDefault());
        assertEquals(-10.0f, centred.getYRange().getStart(), 1e-5f);
        assertEquals(5.0f, centred.screenToDataX(100.0f), 1e-5f);
    }

    @Test
    public void ticksUseNiceStepsWithDecimalsForTheStepAndABlankZero() {
        // Each step is raised to a round value not below the one requested: 0.035 becomes 0.05, 3
        // becomes 5, and 1 stays 1.
        assertEquals(0.05f, LinearTickGenerator.Companion.niceStep(0.035f), 1e-7f);
        assertEquals(5.0f, LinearTickGenerator.Companion.niceStep(3.0f), 0.0f);
        assertEquals(1.0f, LinearTickGenerator.Companion.niceStep(1.0f), 0.0f);

        // Ticks over -0.12..0.35 fall at -0.1, -0.05, 0, …, 0.35, ten in all with step 0.05.
        // Labels carry at most the step's two decimals, and the tick at zero, index 2, is blank.
        List<Pair> ticks = new LinearTickGenerator(false, 10, false, 0.0f).generateTicks(new Range(-0.12f, 0.35f));
        assertEquals(10, ticks.size());
        assertEquals("-0.1", ticks.get(0).getSecond());
        assertEquals("", ticks.get(2).getSecond());
        assertEquals("0.35", ticks.get(9).getSecond());
        // With these arguments over 0..3 there are four ticks, and the last one has an empty
        // label.
        List<Pair> hidden = new LinearTickGenerator(true, 10, true, 1.0f).generateTicks(new Range(0.0f, 3.0f));
        assertEquals(4, hidden.size());
        assertEquals("", hidden.get(3).getSecond());
    }

    @Test
    public void pathBreaksAtANonFiniteSample() {
        FunctionGraph gapped = new FunctionGraph() {
            @Override
            public Function1 getValue() {
                return x -> ((Float) x > 4.0f && (Float) x < 6.0f) ? Float.NaN : 1.0f;
            }

            @Override
            public Range getValidRange() {
                return FunctionGraph.DefaultImpls.getValidRange(this);
            }
        };
        CoordinateConverter converter = new CoordinateConverter(200.0f, 200.0f, new Range(0.0f, 10.0f), new Range(0.0f, 10.0f));
        Path2 path = new Path2();
        new FunctionPathBuilder(gapped, false).plot(path, -Float.MAX_VALUE, Float.MAX_VALUE, converter);
        PathMeasure measure = new PathMeasure(path.getPath(), false);
        // PathMeasure starts on the first contour, so the count begins at 1 and each nextContour
        // adds one. Two contours mean a single break over the NaN span 4 < x < 6.
        int contours = 1;
        while (measure.nextContour()) {
            contours++;
        }
        assertEquals(2, contours);
    }
}
