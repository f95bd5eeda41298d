/*
 * Checks the distribution catalogue and its maths. buildDefault turns each parameterization's
 * default texts into numbers and invokes its parameterizer, and probability wraps probabilityIn
 * with an IntegralRange. The tests cover the nineteen types and their parameterizations, bounds
 * and moments for every kind, range probabilities for a normal and a binomial, scaleValue for
 * either tail, and the exceptions for refused parameters.
 */
package kz.tellalin.probabilitydistributions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.distribution.ui.DistributionSpec;
import app.distribution.ui.IntegralRange;
import app.distribution.ui.PlotModel;
import app.distribution.ui.RangeType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DistributionsTest {

    /** Builds a parameterization from its fields' default texts, as the parameter fields hold them. */
    public static PlotModel buildDefault(DistributionSpec spec) {
        List<Number> values = new ArrayList<>();
        for (Param param : spec.getParams()) {
            // WHOLE parameters are parsed as Integer and all others as Float, so a non-integer
            // default on a WHOLE field would throw NumberFormatException.
            values.add(param.getType() == ParamType.WHOLE ? (Number) Integer.valueOf(param.getDefaultValue()) : (Number) Float.valueOf(param.getDefaultValue()));
        }
        return (PlotModel) spec.getParameterizer().invoke(values);
    }

    private static float probability(PlotModel model, RangeType type, String from, String to) {
        return model.probabilityIn(new IntegralRange(type, from, to));
    }

    @Test
    public void typesNameTheirPagesAndEachParameterizationBuildsItsKind() {
        assertEquals(19, DistributionType.getEntries().size());
        assertEquals("Normal", DistributionType.getEntries().get(0).toString());
        assertEquals("Chi Squared", DistributionType.CHI_SQUARED.toString());
        for (DistributionType type : DistributionType.getEntries()) {
            // Only EXPONENTIAL and GAMMA have two parameterizations, and each model built from
            // defaults must report the type it came from.
            int expected = type == DistributionType.EXPONENTIAL || type == DistributionType.GAMMA ? 2 : 1;
            assertEquals(type.name(), expected, type.getParameterizations().size());
            for (DistributionSpec spec : type.getParameterizations()) {
                assertSame(type, buildDefault(spec).getType());
            }
        }
        List<DistributionSpec> exponential = DistributionType.EXPONENTIAL.getParameterizations();
        assertNotEquals(exponential.get(0), exponential.get(1));
        // The same input 2 gives location 1/2 under the first exponential parameterization and 2
        // under the second.
        assertEquals(0.5, ((PlotModel) exponential.get(0).getParameterizer().invoke(List.of(2.0f))).getLocation(), 1e-6);
        assertEquals(2.0, ((PlotModel) exponential.get(1).getParameterizer().invoke(List.of(2.0f))).getLocation(), 1e-6);
        List<DistributionSpec> gamma = DistributionType.GAMMA.getParameterizations();
        // Gamma with (2, 2) gives location 2 × 2 = 4 in the first parameterization and 2 / 2 = 1
        // in the second.
        assertEquals(4.0, ((PlotModel) gamma.get(0).getParameterizer().invoke(List.of(2.0f, 2.0f))).getLocation(), 1e-6);
        assertEquals(1.0, ((PlotModel) gamma.get(1).getParameterizer().invoke(List.of(2.0f, 2.0f))).getLocation(), 1e-6);
        assertEquals(8194, DistributionType.NORMAL.getParameterizations().get(0).getParams().get(1).getType().getInputType());
    }

    @Test
    public void everyKindGivesBoundsPeakMomentsDensityProbabilityAndQuantile() {
        for (DistributionType type : DistributionType.getEntries()) {
            PlotModel model = buildDefault(type.getParameterizations().get(0));
            String name = type.toString();
            assertTrue(name, model.getMin() < model.getMax());
            assertTrue(name, model.getDomain().getStart() < model.getDomain().getEnd());
            assertTrue(name, model.getSpan() > 0 && !Float.isInfinite(model.getSpan()));
            assertTrue(name, model.getScale() > 0 && !Double.isNaN(model.getLocation()));
            // lower is the bound whose lower tail is 0.3. For continuous kinds, P(X ≤ lower) must
            // be 0.3, and the density there must be positive and at most span, with 0.01% slack.
            float lower = model.scaleValue(0.3f, true);
            float p = probability(model, RangeType.LOWER, "", String.valueOf(lower));
            if (model instanceof Distribution) {
                assertEquals(name, 0.3f, p, 1e-4f);
                Object density = ((Distribution) model).getValue().invoke(lower);
                assertTrue(name, (Float) density > 0 && (Float) density <= model.getSpan() * 1.0001f);
            } else {
                // For discrete kinds, lower is the smallest whole number whose lower tail reaches
                // 0.3, so lower − 1 must fall short of it.
                assertTrue(name, p >= 0.3f && probability(model, RangeType.LOWER, "", String.valueOf(lower - 1)) < 0.3f);
                Object mass = ((DiscreteDistribution) model).getValue().invoke((int) lower);
                assertTrue(name, (Float) mass > 0 && (Float) mass <= model.getSpan());
            }
        }
    }

    @Test
    public void continuousRangeProbabilities() {
        PlotModel normal = new Distribution.NormalDistribution(0.0f, 1.0f);
        assertEquals(0.841345f, probability(normal, RangeType.LOWER, "", "1"), 1e-5f);
        assertEquals(0.158655f, probability(normal, RangeType.UPPER, "1", ""), 1e-5f);
        assertEquals(0.682689f, probability(normal, RangeType.MIDDLE, "-1", "1"), 1e-5f);
        assertEquals(0.317311f, probability(normal, RangeType.BOTH, "-1", "1"), 1e-5f);
        // A single point has probability 0 under a continuous distribution.
        assertEquals(0.0f, probability(normal, RangeType.EQUALITY, "1", "1"), 0.0f);
    }

    @Test
    public void discreteRangeProbabilitiesCountTheirEnds() {
        PlotModel binomial = new DiscreteDistribution.BinomialDistribution(10, 0.5f);
        // Binomial(10, 0.5) masses are C(10, k)/1024. Up to 3 that gives 1 + 10 + 45 + 120 = 176,
        // and the same from 7 up. For 4..6 with both ends included it gives 210 + 252 + 210 = 672,
        // and 1024 − 672 = 352 lies outside.
        assertEquals(176 / 1024f, probability(binomial, RangeType.LOWER, "", "3"), 1e-6f);
        assertEquals(176 / 1024f, probability(binomial, RangeType.UPPER, "7", ""), 1e-6f);
        assertEquals(672 / 1024f, probability(binomial, RangeType.MIDDLE, "4", "6"), 1e-6f);
        assertEquals(352 / 1024f, probability(binomial, RangeType.BOTH, "4", "6"), 1e-6f);
        assertEquals(252 / 1024f, probability(binomial, RangeType.EQUALITY, "5", "5"), 1e-6f);
    }

    @Test
    public void scaleValueGivesTheBoundOfEitherTail() {
        PlotModel normal = new Distribution.NormalDistribution(0.0f, 1.0f);
        // The normal's lower tail 0.841345 and its upper tail 0.158655 both lead back to 1.
        assertEquals(1.0f, normal.scaleValue(0.841345f, true), 1e-4f);
        assertEquals(1.0f, normal.scaleValue(0.158655f, false), 1e-4f);

        PlotModel binomial = new DiscreteDistribution.BinomialDistribution(10, 0.5f);
        assertEquals(3.0f, binomial.scaleValue(176 / 1024f, true), 0.0f);
        // P(X >= 7) is exactly 176/1024: the lookup hits 6 exactly and steps up to 7.
        assertEquals(7.0f, binomial.scaleValue(176 / 1024f, false), 0.0f);
        // P(X ≥ 6) is 386/1024 ≈ 0.377 and P(X ≥ 7) ≈ 0.172, so 6 is the largest k whose upper
        // tail still reaches 0.2.
        assertEquals(6.0f, binomial.scaleValue(0.2f, false), 0.0f);
    }

    @Test
    public void refusedParametersThrowTheLibrarysException() {
        // A negative standard deviation and a success probability above 1 are both refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new Distribution.NormalDistribution(0.0f, -1.0f));
        assertThrows(IllegalArgumentException.class, () -> new DiscreteDistribution.BinomialDistribution(10, 1.5f));
    }
}
