/*
 * Declares the chart contract the app draws through and a factory that picks the implementation
 * from the model's type. Factory.create builds a DistributionChartController for a Distribution
 * and an IntegralChartController for a DiscreteDistribution, throws for any other model, and then
 * attaches the update listener. createDefault lets callers leave that listener out.
 */
package kz.tellalin.probabilitydistributions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.distribution.ui.DistributionChartController;
import app.distribution.ui.IntegralChartController;
import app.distribution.ui.IntegralRange;
import app.distribution.ui.PlotModel;

public interface DistributionPlot {
    final class Factory {
        static final Factory INSTANCE = new Factory();

        private Factory() {
        }

        private static final Unit ignoreUpdate(float from, float to) {
            return Unit.INSTANCE;
        }

        // Falls back to a no-op update listener when bit 3 of the mask marks onUpdate as omitted.
        public static DistributionPlot createDefault(Factory factory, PlotModel plotModel, boolean dark, boolean enableOrdinate, Function2 onUpdate, int mask, Object unused) {
            if ((mask & 8) != 0) {
                // The listener receives boxed floats and returns Unit, so the fallback unboxes
                // them and does nothing else.
                onUpdate = (from, to) -> ignoreUpdate((Float) from, (Float) to);
            }
            return factory.create(plotModel, dark, enableOrdinate, onUpdate);
        }

        public final DistributionPlot create(PlotModel plotModel, boolean dark, boolean enableOrdinate, Function2 onUpdate) {
            DistributionPlot plot;
            // A model that is neither a Distribution nor a DiscreteDistribution gets no controller
            // and ends in the exception below.
            if (plotModel instanceof Distribution) {
                plot = new DistributionChartController((Distribution) plotModel, dark, enableOrdinate);
            } else if (plotModel instanceof DiscreteDistribution) {
                plot = new IntegralChartController((DiscreteDistribution) plotModel, dark, enableOrdinate);
            } else {
                throw new IllegalArgumentException("Should not happen.");
            }
            // Every plot created here gets a listener, including the no-op one supplied by
            // createDefault.
            plot.setOnUpdate(onUpdate);
            return plot;
        }
    }

    kz.tellalin.cartezia.PlotModel getChart();

    PlotModel getDistribution();

    void setOnUpdate(Function2 onUpdate);

    void setRange(IntegralRange integralRange);

    Factory FACTORY = Factory.INSTANCE;
}
