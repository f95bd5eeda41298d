/*
 * Wraps an Apache Commons Statistics discrete distribution as a plot model whose value at each
 * integer is its probability mass. The private base constructor caches the support, a plotting
 * window built from the 0.1% and 99.9% quantiles, and the quartile range. Each nested subclass
 * only chooses the library distribution and works out its peak mass for getSpan from the mode
 * formula of its family. Range queries arrive as IntegralRange objects, are dispatched by
 * RangeType in rangeProbability, and reduce to differences of the cumulative function read through
 * cdfAt. scaleValue goes the other way, turning a tail probability into a support value.
 */
package kz.tellalin.probabilitydistributions;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import graph.IntFunction;

import geometry.Range;

import app.distribution.ui.IntegralRange;
import app.distribution.ui.PlotModel;
import app.distribution.ui.RangeType;

import kotlin.ranges.IntRange;

/**
 * Only the nested classes can extend this, because the sole constructor is private; each must
 * supply getSpan.
 */
public abstract class DiscreteDistribution implements PlotModel, IntFunction {
    private final Range extendedBounds;
    private final Range interquartileRange;
    private final float lowerBound;
    private final float scale;
    /**
     * The library distribution that every probability, quantile, mean and variance here is read
     * from.
     */
    private final org.apache.commons.statistics.distribution.DiscreteDistribution distribution;
    private final IntRange supportRange;
    private final float upperBound;
    private final Function1 valueFunction;

    public static final class BinomialDistribution extends DiscreteDistribution {
        private final DistributionType type = DistributionType.BINOMIAL;
        private final float maxProbability;

        public BinomialDistribution(int trials, float p) {
            super(org.apache.commons.statistics.distribution.BinomialDistribution.of(trials, p));
            // The mode lies at floor(e) or ceil(e) - 1, and these differ only when e is whole; for
            // example 9 trials with p = 0.5 give e = 5, so the masses at 5 and 4 are compared.
            double e = (trials + 1) * p;
            maxProbability = Math.max(pointProbability((float) Math.floor(e)), pointProbability((float) (Math.ceil(e) - 1)));
        }

        @Override
        public float getSpan() {
            return maxProbability;
        }

        @Override
        public DistributionType getType() {
            return type;
        }
    }

    public static final class GeometricDistribution extends DiscreteDistribution {
        private final DistributionType type = DistributionType.GEOMETRIC;
        private final float maxProbability;

        public GeometricDistribution(float p) {
            super(org.apache.commons.statistics.distribution.GeometricDistribution.of(p));
            // The library's geometric mass p(1 - p)^k counts failures from 0 and only decreases,
            // so its peak is at 0.
            this.maxProbability = pmfAt(0);
        }

        @Override
        public float getSpan() {
            return maxProbability;
        }

        @Override
        public DistributionType getType() {
            return type;
        }
    }

    public static final class DiscreteUniformDistribution extends DiscreteDistribution {
        private final DistributionType type = DistributionType.DISCRETE_UNIFORM;
        /**
         * Shadows the base field so the overriding getExtendedBounds returns a quarter-width
         * padding instead of the quantile window.
         */
        private final Range extendedBounds;
        private final float maxProbability;

        public DiscreteUniformDistribution(int a, int b) {
            super(org.apache.commons.statistics.distribution.UniformDiscreteDistribution.of(Math.min(a, b), Math.max(a, b)));
            // Every point in the support has the same probability, and a always lies within
            // min..max.
            this.maxProbability = (float) getDistribution().probability(a);
            int max = Math.max(a, b);
            int min = Math.min(a, b);
            // For example a = 8 and b = 0 give min 0, max 8 and a padding of 2, so the bounds are
            // -2 and 10.
            double value = 25;
            // Pads the plotted bounds by a quarter of the support width on each side.
            this.extendedBounds = new Range(Double.valueOf(Math.floor(min - (((max - min) / 100.0d) * value))), Double.valueOf(Math.ceil(max + (((max - min) / 100.0d) * value))));
        }

        @Override
        public Range getExtendedBounds() {
            return extendedBounds;
        }

        @Override
        public float getSpan() {
            return maxProbability;
        }

        @Override
        public DistributionType getType() {
            return type;
        }
    }

    public static final class PascalDistribution extends DiscreteDistribution {
        private final DistributionType type = DistributionType.PASCAL;
        private final float maxProbability;

        public PascalDistribution(int r, float p) {
            super(org.apache.commons.statistics.distribution.PascalDistribution.of(r, p));
            // Compares 0 with floor((r - 1)(1 - p) / p). For example, r = 3 and p = 0.25 give 6.
            maxProbability = Math.max(pmfAt(0), pointProbability((float) Math.floor(((r - 1) * (1 - p)) / p)));
        }

        @Override
        public float getSpan() {
            return maxProbability;
        }

        @Override
        public DistributionType getType() {
            return type;
        }
    }

    public static final class HypergeometricDistribution extends DiscreteDistribution {
        private final DistributionType type = DistributionType.HYPERGEOMETRIC;
        private final float maxProbability;

        public HypergeometricDistribution(int populationSize, int successes, int draws) {
            super(org.apache.commons.statistics.distribution.HypergeometricDistribution.of(populationSize, successes, draws));
            // With m = (draws + 1)(successes + 1) / (populationSize + 2), the peak is at floor(m) or
            // ceil(m) - 1. For example, 10, 4, 5 give m = 2.5.
            float m = (float) ((draws + 1.0d) / ((double) populationSize + 2) * (successes + 1.0d));
            // floor(m) and ceil(m) - 1 coincide unless m is whole, so for m = 2.5 both calls read
            // the mass at 2.
            maxProbability = Math.max(pointProbability((float) Math.ceil(m) - 1), pointProbability((float) Math.floor(m)));
        }

        @Override
        public float getSpan() {
            return maxProbability;
        }

        @Override
        public DistributionType getType() {
            return type;
        }
    }

    public static final class PoissonDistribution extends DiscreteDistribution {
        private final DistributionType type = DistributionType.POISSON;
        private final float maxProbability;

        public PoissonDistribution(float lambda) {
            super(org.apache.commons.statistics.distribution.PoissonDistribution.of(lambda));
            // When lambda is an integer, for example 3, both 3 and 2 are compared because they tie.
            maxProbability = Math.max(pointProbability((float) Math.floor(lambda)), pointProbability((float) Math.ceil(lambda) - 1));
        }

        @Override
        public float getSpan() {
            return maxProbability;
        }

        @Override
        public DistributionType getType() {
            return type;
        }
    }

    /**
     * Everything derived from source is computed once here, so the getters below only return
     * fields.
     */
    private DiscreteDistribution(org.apache.commons.statistics.distribution.DiscreteDistribution source) {
        distribution = source;
        lowerBound = (float) source.getSupportLowerBound();
        upperBound = (float) source.getSupportUpperBound();
        // Widens the 0.1% and 99.9% quantiles by one step on each side so the plot extends one
        // value beyond nearly all of the mass.
        extendedBounds = new Range(Integer.valueOf(source.inverseCumulativeProbability(0.001d) - 1), Integer.valueOf(source.inverseCumulativeProbability(0.999d) + 1));
        interquartileRange = new Range(Integer.valueOf(source.inverseCumulativeProbability(0.25d)), Integer.valueOf(source.inverseCumulativeProbability(0.75d)));
        scale = 1.0f;
        // The argument is cast to Integer, so callers must pass boxed integers; anything else
        // fails the cast.
        valueFunction = value -> pmfOf(this, (Integer) value);
        // For an unbounded support, such as Poisson's, the library reports Integer.MAX_VALUE as
        // the upper bound.
        supportRange = new IntRange(source.getSupportLowerBound(), source.getSupportUpperBound());
    }

    // The small offset keeps values that float rounding put just below an integer on that integer.
    private final float cdfAt(float f) {
        return (float) distribution.cumulativeProbability((int) (f + 1.0E-9f));
    }

    private final float intervalProbability(float fore, float tail) {
        // Gives the mass on floor(fore) through floor(tail); for example fore = 2 and tail = 5
        // give cdfAt(5) - cdfAt(1), the mass of 2, 3, 4 and 5.
        return cdfAt((float) Math.floor(tail)) - cdfAt((float) Math.floor((fore - 1)));
    }

    private static float pmfOf(DiscreteDistribution discreteDistribution, int i) {
        return (float) discreteDistribution.distribution.probability(i);
    }

    /**
     * LOWER and EQUALITY read only to, UPPER reads only from, and MIDDLE and BOTH use both ends.
     */
    private final float rangeProbability(RangeType rangeType, float from, float to) {
        switch (rangeType) {
            case LOWER:
                return cdfAt(to);
            case UPPER:
                // Subtracting at from - 1 keeps from inside the upper tail. For example, from = 3
                // gives 1 - cdfAt(2).
                return 1 - cdfAt(from - 1);
            case MIDDLE:
                return intervalProbability(from, to);
            case BOTH:
                // BOTH covers the two outer tails, the complement of the closed interval from from
                // to to.
                return 1 - intervalProbability(from, to);
            case EQUALITY:
                // EQUALITY is the mass at the single point to.
                return pointProbability(to);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }


    @Override
    public double getLocation() {
        return distribution.getMean();
    }

    @Override
    public double getScale() {
        return distribution.getVariance();
    }

    @Override
    public IntRange getSupportRange() {
        return supportRange;
    }

    @Override
    public abstract float getSpan();

    @Override
    public final float getMin() {
        return lowerBound;
    }

    public final float pmfAt(int i) {
        return (float) distribution.probability(i);
    }

    public final float pointProbability(float f) {
        // The cast truncates toward zero, so callers pass whole values produced by floor or ceil.
        return pmfAt((int) (f + 1.0E-9f));
    }

    @Override
    public float probabilityIn(IntegralRange integralRange) {
        // Reads the range shape and both ends as floats and leaves the arithmetic to
        // rangeProbability.
        return rangeProbability(integralRange.getType(), integralRange.getFromValueAsFloat(), integralRange.getToValueAsFloat());
    }

    @Override
    public final float getMax() {
        return upperBound;
    }

    @Override
    public Function1 getValue() {
        return valueFunction;
    }

    // Maps a probability to the matching value; the inverse CDF is retried on a clamped
    // probability when it runs off to the integer limits.
    @Override
    public float scaleValue(float probability, boolean lowerTail) {
        if (!lowerTail) {
            // An upper-tail probability is flipped before lookup.
            probability = 1 - probability;
        }
        // The library returns the smallest support value whose cumulative probability reaches the
        // argument; for example, an upper-tail probability of 0.2 has already become 0.8 here.
        int quantile = distribution.inverseCumulativeProbability(probability);
        if (quantile == Integer.MIN_VALUE || quantile == Integer.MAX_VALUE) {
            // Clamping to 1e-9..0.999999999 keeps the lookup off exactly 0 and 1, where an
            // unbounded support maps to the integer limits.
            quantile = distribution.inverseCumulativeProbability(RangesKt.coerceIn(probability, 1.0E-9d, 0.999999999d));
        }
        if (lowerTail) {
            return quantile;
        }
        // An exact hit at quantile means the tail from quantile + 1 has that probability, so the
        // result moves one step up.
        return Math.abs(this.distribution.cumulativeProbability(quantile) - probability) <= 1.0E-9d ? (float) quantile + 1 : quantile;
    }

    @Override
    public Range getDomain() {
        // The domain given to the plot is the quartile window from the constructor, not the full
        // support.
        return interquartileRange;
    }

    public Range getExtendedBounds() {
        // DiscreteUniformDistribution overrides this with its own padded bounds.
        return extendedBounds;
    }

    public final org.apache.commons.statistics.distribution.DiscreteDistribution getDistribution() {
        return distribution;
    }

}
