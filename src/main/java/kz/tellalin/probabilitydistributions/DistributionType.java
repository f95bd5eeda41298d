/*
 * Lists each distribution kind with its display label and one or more parameterizations. Each
 * DistributionSpec carries a name, its Param list (label, input type, default text) and a function
 * that turns the parsed values, in Param order, into a distribution object. f and i read those
 * values by index, so a parameterizer's indexes must match its Param order.
 */
package kz.tellalin.probabilitydistributions;

import app.distribution.ui.DistributionSpec;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;

/**
 * The 19 kinds. Each parameterizer takes the parsed field values (Integer for whole parameters,
 * Float otherwise) and builds the kind's distribution.
 */
public enum DistributionType {
    /**
     * Index 0 is the mean and index 1 is the standard deviation, in the order the two Params are
     * listed.
     */
    NORMAL("Normal", spec("Normal", values -> new Distribution.NormalDistribution(f(values, 0), f(values, 1)),
            param("Mean μ", ParamType.SIGNED_DECIMAL, "0"), param("SD σ", ParamType.DECIMAL, "1"))),
    T("Student T", spec("Student T", values -> new Distribution.StudentTDistribution(f(values, 0)),
            param("Degrees of freedom ν", ParamType.DECIMAL, "10"))),
    CHI_SQUARED("Chi Squared", spec("Chi Squared", values -> new Distribution.ChiSquaredDistribution(f(values, 0)),
            param("Degrees of freedom k", ParamType.DECIMAL, "3"))),
    F("F", spec("F", values -> new Distribution.FDistribution(f(values, 0), f(values, 1)),
            param("Degrees of freedom d1", ParamType.DECIMAL, "5"), param("Degrees of freedom d2", ParamType.DECIMAL, "10"))),
    /**
     * The second parameterization takes a mean and converts it to a rate as 1/β. For example β = 2
     * gives λ = 0.5, and β = 0 gives an infinite float rate.
     */
    EXPONENTIAL("Exponential", spec("Exponential", values -> new Distribution.ExponentialDistribution(f(values, 0)),
            param("Rate λ", ParamType.DECIMAL, "1")),
            spec("Exponential", values -> new Distribution.ExponentialDistribution(1 / f(values, 0)),
            param("Mean β", ParamType.DECIMAL, "1"))),
    /**
     * The second parameterization converts rate to scale as 1/β. Its defaults, α = 2 and β = 0.5,
     * give scale 2, the same distribution as the first form's defaults.
     */
    GAMMA("Gamma", spec("Gamma", values -> new Distribution.GammaDistribution(f(values, 0), f(values, 1)),
            param("Shape k", ParamType.DECIMAL, "2"), param("Scale θ", ParamType.DECIMAL, "2")),
            spec("Gamma", values -> new Distribution.GammaDistribution(f(values, 0), 1 / f(values, 1)),
            param("Shape α", ParamType.DECIMAL, "2"), param("Rate β", ParamType.DECIMAL, "0.5"))),
    BETA("Beta", spec("Beta", values -> new Distribution.BetaDistribution(f(values, 0), f(values, 1)),
            param("Shape α", ParamType.DECIMAL, "2"), param("Shape β", ParamType.DECIMAL, "5"))),
    LOG_NORMAL("Log Normal", spec("Log Normal", values -> new Distribution.LogNormalDistribution(f(values, 0), f(values, 1)),
            param("Log mean μ", ParamType.SIGNED_DECIMAL, "0"), param("Log SD σ", ParamType.DECIMAL, "0.5"))),
    UNIFORM("Uniform", spec("Uniform", values -> new Distribution.UniformDistribution(f(values, 0), f(values, 1)),
            param("Lower a", ParamType.SIGNED_DECIMAL, "0"), param("Upper b", ParamType.SIGNED_DECIMAL, "1"))),
    WEIBULL("Weibull", spec("Weibull", values -> new Distribution.WeibullDistribution(f(values, 0), f(values, 1)),
            param("Scale λ", ParamType.DECIMAL, "1"), param("Shape k", ParamType.DECIMAL, "1.5"))),
    PARETO("Pareto", spec("Pareto", values -> new Distribution.ParetoDistribution(f(values, 0), f(values, 1)),
            param("Scale xm", ParamType.DECIMAL, "1"), param("Shape α", ParamType.DECIMAL, "3"))),
    GUMBEL("Gumbel", spec("Gumbel", values -> new Distribution.GumbelDistribution(f(values, 0), f(values, 1)),
            param("Location μ", ParamType.SIGNED_DECIMAL, "0"), param("Scale β", ParamType.DECIMAL, "1"))),
    /**
     * The values are passed in the order lower, mode, upper, following the Param order and not
     * alphabetical order.
     */
    TRIANGULAR("Triangular", spec("Triangular", values -> new Distribution.TriangularDistribution(f(values, 0), f(values, 1), f(values, 2)),
            param("Lower a", ParamType.SIGNED_DECIMAL, "0"), param("Mode c", ParamType.SIGNED_DECIMAL, "0.5"), param("Upper b", ParamType.SIGNED_DECIMAL, "1"))),
    /**
     * The trial count is a WHOLE parameter read with i, and the probability is a decimal read with
     * f.
     */
    BINOMIAL("Binomial", spec("Binomial", values -> new DiscreteDistribution.BinomialDistribution(i(values, 0), f(values, 1)),
            param("Trials n", ParamType.WHOLE, "10"), param("Success p", ParamType.DECIMAL, "0.5"))),
    POISSON("Poisson", spec("Poisson", values -> new DiscreteDistribution.PoissonDistribution(f(values, 0)),
            param("Rate λ", ParamType.DECIMAL, "4"))),
    GEOMETRIC("Geometric", spec("Geometric", values -> new DiscreteDistribution.GeometricDistribution(f(values, 0)),
            param("Success p", ParamType.DECIMAL, "0.3"))),
    PASCAL("Pascal", spec("Pascal", values -> new DiscreteDistribution.PascalDistribution(i(values, 0), f(values, 1)),
            param("Successes r", ParamType.WHOLE, "5"), param("Success p", ParamType.DECIMAL, "0.5"))),
    /**
     * All three parameters are whole numbers, passed as population, successes and draws.
     */
    HYPERGEOMETRIC("Hypergeometric", spec("Hypergeometric", values -> new DiscreteDistribution.HypergeometricDistribution(i(values, 0), i(values, 1), i(values, 2)),
            param("Population N", ParamType.WHOLE, "50"), param("Successes K", ParamType.WHOLE, "10"), param("Draws n", ParamType.WHOLE, "15"))),
    DISCRETE_UNIFORM("Discrete Uniform", spec("Discrete Uniform", values -> new DiscreteDistribution.DiscreteUniformDistribution(i(values, 0), i(values, 1)),
            param("Lower a", ParamType.WHOLE, "0"), param("Upper b", ParamType.WHOLE, "10")));

    /**
     * Kotlin's EnumEntries list, filled once from values() in declaration order, so getEntries can
     * return the same list every time.
     */
    private static final EnumEntries entries;
    private final String label;
    private final List<DistributionSpec> parameterizations;

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }

    /**
     * The varargs become a fixed list, and the first spec is the one used by default.
     */
    DistributionType(String label, DistributionSpec... parameterizations) {
        this.label = label;
        this.parameterizations = CollectionsKt.listOf(parameterizations);
    }

    /**
     * The params are listed in the order the parameterizer reads them by index.
     */
    private static DistributionSpec spec(String name, Function1<List<Number>, Object> parameterize, Param... params) {
        return new DistributionSpec(name, CollectionsKt.listOf(params), parameterize);
    }

    /**
     * The default is kept as text, as it will appear in an input field.
     */
    private static Param param(String name, ParamType type, String defaultValue) {
        return new Param(name, type, defaultValue);
    }

    /**
     * floatValue works for an Integer too, so a whole value can be read as a float. An index
     * beyond the list's size throws IndexOutOfBoundsException.
     */
    private static float f(List<Number> values, int index) {
        return values.get(index).floatValue();
    }

    /**
     * intValue truncates a Float toward zero, so 2.7 becomes 2.
     */
    private static int i(List<Number> values, int index) {
        return values.get(index).intValue();
    }

    public static EnumEntries<DistributionType> getEntries() {
        return entries;
    }

    /**
     * The first one is the default.
     */
    public final List<DistributionSpec> getParameterizations() {
        return this.parameterizations;
    }

    /**
     * The display name; in lower case with spaces as underscores it names the formula page, e.g.
     * "Chi Squared" is chi_squared.html.
     */
    public String toString() {
        // The label is also used to name the formula page.
        return this.label;
    }
}
