/*
 * Wraps Apache Commons Statistics continuous distributions so they can be plotted and queried.
 * Each nested subclass builds a library distribution from its own parameters and hands it to the
 * private base constructor. That constructor precomputes plot bounds from extreme quantiles, an
 * interquartile domain and a density function. The subclass then computes the peak density
 * returned by getSpan and may replace the domain, support or valid range. Probability and
 * percentile queries go straight to the wrapped distribution's cumulative and inverse cumulative
 * functions, and all state is fixed once construction finishes.
 */
package kz.tellalin.probabilitydistributions;

import graph.FunctionGraph;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import org.apache.commons.statistics.distribution.ContinuousDistribution;
import org.apache.commons.statistics.distribution.TDistribution;
import org.apache.commons.statistics.distribution.UniformContinuousDistribution;
import geometry.Range;
import app.distribution.ui.IntegralRange;
import app.distribution.ui.PlotModel;

/**
 * Only the nested subclasses can create instances, because the constructor is private. The
 * constructor must not call overridable methods: subclass fields such as the type and peak density
 * are assigned only after it returns.
 */
public abstract class Distribution implements PlotModel, FunctionGraph {
    private final ContinuousDistribution distribution;
    /**
     * Raw Function1 from Float to Float that maps an x value to the density there; it is handed
     * out by getValue.
     */
    private final Function1 densityFunction;

    private Distribution(ContinuousDistribution distribution) {
        this.distribution = distribution;
        // Plot bounds cover the 0.01% to 99.99% quantiles, each widened by 0.001. For a standard
        // normal the quantiles are about -3.719 and 3.719, so the bounds become about -3.720 and
        // 3.720.
        this.lowerBound = (float) distribution.inverseCumulativeProbability(0.0001) - 0.001f;
        this.upperBound = (float) distribution.inverseCumulativeProbability(0.9999) + 0.001f;
        this.support = new Range(this.lowerBound, this.upperBound);
        // The default domain is the middle half of the mass, about -0.674 to 0.674 for a standard
        // normal.
        this.interquartileRange = new Range(
                Double.valueOf(distribution.inverseCumulativeProbability(0.25)),
                Double.valueOf(distribution.inverseCumulativeProbability(0.75)));
        // The lambda reads only the base distribution field, so it can be built here before any
        // subclass field is set.
        this.densityFunction = (Function1<Float, Float>) ((Float x) -> densityOf(this, x));
    }

    @Override
    public double getLocation() {
        return distribution.getMean();
    }

    @Override
    public double getScale() {
        // The variance, not the standard deviation, is reported as the scale, so a normal with
        // standard deviation 2 reports 4.
        return distribution.getVariance();
    }

    @Override
    public Range getValidRange() {
        // Delegates to the default body the interface provides. Subclasses whose values start at
        // or near zero override this with their own range.
        return FunctionGraph.DefaultImpls.getValidRange(this);
    }
    private final float lowerBound;
    private final float upperBound;
    private final Range support;
    private final Range interquartileRange;

    public static final class StudentTDistribution extends Distribution {
        private final float peakDensity;
        /**
         * Returned as the domain in place of the interquartile range.
         */
        private final Range defaultSupport = new Range(-1F, 1F);
        private final Range support;
        private final DistributionType distributionType = DistributionType.T;

        public StudentTDistribution(float dof) {
            super(TDistribution.of(dof));
            // A t density is symmetric and highest at 0, so this is the curve's peak.
            peakDensity = (float) getDistribution().density(0);
            // With few degrees of freedom the tails are heavy: at 1 degree of freedom the 99.99%
            // quantile is in the thousands. A fixed -8 to 8 window is used below 5.
            // super.getSupport() returns the base quantile span, which the superclass constructor
            // has already set.
            this.support = dof < 5 ? new Range(-8F, 8F) : super.getSupport();
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }

        @Override
        public Range getDomain() {
            return defaultSupport;
        }

        @Override
        public Range getSupport() {
            return support;
        }
    }

    public static final class NormalDistribution extends Distribution {
        private final float peakDensity;
        private final Range support;
        private final DistributionType distributionType = DistributionType.NORMAL;

        public NormalDistribution(float mean, float stdDev) {
            super(org.apache.commons.statistics.distribution.NormalDistribution.of(mean, stdDev));
            // The density at the mean is the peak, 1/(stdDev·√(2π)), which is about 0.399 for
            // stdDev 1.
            this.peakDensity = (float) getDistribution().density(getDistribution().getMean());
            // This two-standard-deviation window is exposed through getDomain only; getSupport
            // still returns the base quantile span. Mean 0 and stdDev 1 give -2 to 2.
            this.support = new Range(mean - 2 * stdDev, mean + 2 * stdDev);
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }

        @Override
        public Range getDomain() {
            return support;
        }
    }

    public static final class LogNormalDistribution extends Distribution {
        private final float peakDensity;
        private final Range support;
        private final DistributionType distributionType = DistributionType.LOG_NORMAL;

        public LogNormalDistribution(float mu, float sigma) {
            super(org.apache.commons.statistics.distribution.LogNormalDistribution.of(mu, sigma));
            // The log-normal mode is exp(mu − sigma²). For mu 0 and sigma 1 that is about 0.368.
            peakDensity = (float) getDistribution().density((float) Math.exp(mu - sigma * sigma));
            // Log-normal values are positive, so the valid range starts at 0 and is open above.
            this.support = new Range(0, Float.MAX_VALUE);
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }

        @Override
        public Range getValidRange() {
            return support;
        }
    }

    public static final class ChiSquaredDistribution extends Distribution {
        private final float peakDensity;
        private final DistributionType distributionType = DistributionType.CHI_SQUARED;
        /**
         * Starts just above zero rather than at it.
         */
        private final Range support = new Range(0.0001F, Float.MAX_VALUE);

        public ChiSquaredDistribution(float dof) {
            super(org.apache.commons.statistics.distribution.ChiSquaredDistribution.of(dof));
            // The chi-squared mode is dof − 2. For dof 2 or below it would be 0 or negative, and
            // below dof 2 the density grows without bound near 0, so the point is floored at
            // 0.001. For dof 5 the peak is read at 3.
            this.peakDensity = (float) getDistribution().density(Math.max(dof - 2, 0.001f));
        }

        @Override
        public Range getValidRange() {
            return support;
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }
    }

    public static final class FDistribution extends Distribution {
        private final float peakDensity;
        private final DistributionType distributionType = DistributionType.F;
        private final Range support = new Range(0.0001F, Float.MAX_VALUE);
        private final Range supportRange;

        public FDistribution(float dof1, float dof2) {
            super(org.apache.commons.statistics.distribution.FDistribution.of(dof1, dof2));
            // For dof1 above 2 the mode is (dof1−2)/dof1 · dof2/(dof2+2); dof1 5 and dof2 10 give
            // 0.6 · 10/12 = 0.5. Otherwise the density is highest at 0, where it can be unbounded,
            // so it is read at 0.01.
            peakDensity = dof1 > 2 ? (float) getDistribution().density((dof1 - 2) / dof1 * (dof2 / (2 + dof2))) : (float) getDistribution().density(0.01);
            // getMax returns the base upper bound set by the superclass constructor. It is capped
            // at 15 to keep the long right tail from stretching the window.
            this.supportRange = new Range(0, Math.min(getMax(), 15));
        }

        @Override
        public Range getValidRange() {
            return support;
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }

        @Override
        public Range getSupport() {
            return supportRange;
        }
    }

    public static final class ExponentialDistribution extends Distribution {
        private final float peakDensity;
        private final DistributionType distributionType = DistributionType.EXPONENTIAL;
        private final Range support = new Range(0, Float.MAX_VALUE);

        public ExponentialDistribution(float rate) {
            // The distribution is parameterised by its mean, the inverse of the rate
            super(org.apache.commons.statistics.distribution.ExponentialDistribution.of((float)Math.pow(rate, -1)));
            // An exponential density peaks at 0 with a value equal to the rate. Rate 2 gives mean
            // 0.5 and peak 2.
            this.peakDensity = (float) getDistribution().density(0);
        }

        @Override
        public Range getValidRange() {
            return support;
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }
    }

    public static final class ParetoDistribution extends Distribution {
        private final float peakDensity;
        private final DistributionType distributionType = DistributionType.PARETO;
        private final Range support;

        public ParetoDistribution(float xm, float alpha) {
            super(org.apache.commons.statistics.distribution.ParetoDistribution.of(xm, alpha));
            // A Pareto density is largest at its lower bound xm and falls from there.
            this.peakDensity = (float) getDistribution().density(xm);
            // The 0 quantile is the lower bound xm.
            double minValue = getDistribution().inverseCumulativeProbability(0);
            double maxValue = getDistribution().inverseCumulativeProbability(0.95);
            // The window starts 5% of the span below xm and ends at the 95th percentile. For xm 1
            // and alpha 3, the 95th percentile is 20^(1/3) ≈ 2.714, giving about 0.914 to 2.714.
            this.support = new Range(
                    Double.valueOf(minValue - (maxValue - minValue) * 0.05),
                    Double.valueOf(maxValue));
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }

        @Override
        public Range getSupport() {
            return support;
        }
    }

    public static final class UniformDistribution extends Distribution {
        private final float peakDensity;
        private final DistributionType distributionType = DistributionType.UNIFORM;
        private final Range support;

        public UniformDistribution(float a, float b) {
            // Sorting the end points lets the caller pass them in either order.
            super(UniformContinuousDistribution.of(Math.min(a, b), Math.max(a, b)));
            // a is one of the end points and so lies inside the closed interval. The density there
            // is the flat height 1/(max − min).
            this.peakDensity = (float) getDistribution().density(a);
            float minValue = Math.min(a, b);
            float maxValue = Math.max(a, b);
            // One hundredth of the width; 25 of them pad each side. a 2 and b 6 give 0.04, a
            // padding of 1, a window of 1 to 7 and a peak of 0.25.
            double range = (maxValue - minValue) / 100.0;
            this.support = new Range(
                    Double.valueOf(minValue - range * 25),
                    Double.valueOf(maxValue + range * 25));
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }

        @Override
        public Range getSupport() {
            return support;
        }
    }

    public static final class WeibullDistribution extends Distribution {
        private final float peakDensity;
        private final DistributionType distributionType = DistributionType.WEIBULL;
        private final Range support;

        public WeibullDistribution(float lambda, float k) {
            // The library takes shape first and scale second, so k is the shape and lambda the
            // scale.
            super(org.apache.commons.statistics.distribution.WeibullDistribution.of(k, lambda));

            float mode;
            if (k > 1) {
                // For k above 1 the mode is lambda·((k−1)/k)^(1/k). lambda 1 and k 2 give √0.5 ≈
                // 0.707.
                mode = lambda * (float) Math.pow((k - 1) / k, 1.0f / k);
                this.peakDensity = (float) getDistribution().density(mode);
            } else {
                // For k at or below 1 the density is highest at 0 and unbounded when k is below 1,
                // so it is capped at 2. With k 1 and lambda 0.25 the density at 0 is 4, which the
                // cap turns into 2.
                this.peakDensity = Math.min((float) getDistribution().density(0), 2f);
            }

            this.support = new Range(0, Float.MAX_VALUE);
        }

        @Override
        public Range getValidRange() {
            return support;
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }
    }

    public static final class GammaDistribution extends Distribution {
        private final float peakDensity;
        private final DistributionType distributionType = DistributionType.GAMMA;
        private final Range support;

        public GammaDistribution(float shape, float scale) {
            super(org.apache.commons.statistics.distribution.GammaDistribution.of(shape, scale));

            float mode;
            if (shape >= 1) {
                // The mode is (shape − 1)·scale; shape 3 and scale 2 give 4. With shape 1 it is 0,
                // where the density equals 1/scale.
                mode = (shape - 1) * scale;
                this.peakDensity = (float) getDistribution().density(mode);
            } else {
                // Below shape 1 the density is unbounded at 0, so a small positive point is used
                // instead.
                this.peakDensity = (float) getDistribution().density(0.0001);
            }

            this.support = new Range(0F, Float.MAX_VALUE);
        }

        @Override
        public Range getValidRange() {
            return support;
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }
    }

    public static final class GumbelDistribution extends Distribution {
        private final float peakDensity;
        private final DistributionType distributionType = DistributionType.GUMBEL;

        public GumbelDistribution(float location, float beta) {
            super(org.apache.commons.statistics.distribution.GumbelDistribution.of(location, beta));
            // The Gumbel mode is its location, so the peak is read there.
            this.peakDensity = (float) getDistribution().density(location);
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }
    }

    public static final class TriangularDistribution extends Distribution {
        private final float peakDensity;
        private final DistributionType distributionType = DistributionType.TRIANGULAR;
        private final Range support;

        public TriangularDistribution(float min, float mode, float max) {
            super(org.apache.commons.statistics.distribution.TriangularDistribution.of(min, mode, max));
            // The peak of a triangle is 2/(max − min) at the mode; min 0, mode 1 and max 4 give
            // 0.5.
            this.peakDensity = (float) getDistribution().density(mode);
            double width = (max - min);
            // Ten percent of the width pads each side, so the example above gets a window of -0.4
            // to 4.4.
            double padding = width * 0.1;
            this.support = new Range(
                    Double.valueOf(min - padding),
                    Double.valueOf(max + padding));
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }

        @Override
        public Range getSupport() {
            return support;
        }
    }

    public static final class BetaDistribution extends Distribution {
        private final float peakDensity;
        private final DistributionType distributionType = DistributionType.BETA;
        private final Range support;

        public BetaDistribution(float alpha, float beta) {
            super(org.apache.commons.statistics.distribution.BetaDistribution.of(alpha, beta));

            float mode;
            if (alpha > 1 && beta > 1) {
                // When both parameters exceed 1 the mode is (alpha−1)/(alpha+beta−2); alpha 2 and
                // beta 5 give 0.2.
                mode = (alpha - 1) / (alpha + beta - 2);
                this.peakDensity = (float) getDistribution().density(mode);
            } else {
                // Otherwise the curve is flat or highest at an edge, so the larger density just
                // inside either edge is taken. Alpha 1 and beta 1 give 1.
                this.peakDensity = (float) Math.max(
                        getDistribution().density(0.0001),
                        getDistribution().density(0.9999));
            }

            // Kept just inside 0 and 1, where the density can be unbounded.
            this.support = new Range(0.0001F, 0.9999F);
        }

        @Override
        public Range getValidRange() {
            return support;
        }

        @Override
        public float getSpan() {
            return peakDensity;
        }

        @Override
        public DistributionType getType() {
            return distributionType;
        }
    }

    @Override
    public final float getMin() {
        return lowerBound;
    }

    @Override
    public float probabilityIn(IntegralRange integralRange) {
        // Maps each kind of shaded region to cumulative probabilities of the wrapped distribution;
        // the region's limits are read as floats.
        switch (integralRange.getType()) {
            case BOTH: {
                // BOTH shades the two tails outside the limits. For a standard normal with limits
                // -1.96 and 1.96 this gives 1 − 0.95 = 0.05.
                return 1 - probabilityBetween(
                        integralRange.getFromValueAsFloat(),
                        integralRange.getToValueAsFloat()
                );
            }
            case EQUALITY: {
                // A single point carries no probability under a continuous distribution.
                return 0F;
            }
            case MIDDLE: {
                return probabilityBetween(
                        integralRange.getFromValueAsFloat(),
                        integralRange.getToValueAsFloat()
                );
            }
            case UPPER: {
                // UPPER reads only the from value and LOWER only the to value.
                return 1 - cumulativeProbability(
                        integralRange.getFromValueAsFloat()
                );
            }
            case LOWER: {
                return cumulativeProbability(
                        integralRange.getToValueAsFloat()
                );
            }
            default: {
                // Reached only by a type constant without a case above.
                throw new NoWhenBranchMatchedException();
            }
        }
    }



    @Override
    public final float getMax() {
        return upperBound;
    }

    @Override
    public Function1 getValue() {
        return densityFunction;
    }

    @Override
    public float scaleValue(float percentile, boolean lowerTail) {
        // An upper-tail probability is turned into the lower-tail one that the quantile reads.
        float probability = lowerTail ? percentile : 1 - percentile;
        double quantile = distribution.inverseCumulativeProbability(probability);
        // Unbounded quantiles are retried with the probability kept just inside (0, 1)
        if (Double.isInfinite(quantile)) {
            quantile = distribution.inverseCumulativeProbability(
                    RangesKt.coerceIn(probability, 0.000_000_001, 0.999_999_999)
            );
        }
        return (float) quantile;
    }

    @Override
    public Range getDomain() {
        return interquartileRange;
    }

    public Range getSupport() {
        return support;
    }

    public final ContinuousDistribution getDistribution() {
        return distribution;
    }

    private float cumulativeProbability(float x) {
        return (float) distribution.cumulativeProbability(x);
    }

    /**
     * The difference is non-negative only when lowerLimit is not above upperLimit.
     */
    private float probabilityBetween(float lowerLimit, float upperLimit) {
        return cumulativeProbability(upperLimit) - cumulativeProbability(lowerLimit);
    }

    /**
     * Static so the constructor's lambda can call it without reaching overridable members.
     */
    private static float densityOf(Distribution distribution, float x) {
        return (float) distribution.distribution.density(x);
    }
}
