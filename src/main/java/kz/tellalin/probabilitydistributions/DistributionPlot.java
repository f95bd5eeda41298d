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

        /**
         * Returns Unit so that it fits the Function2 listener signature while doing nothing.
         */
        private static final Unit ignoreUpdate(float f, float f2) {
            return Unit.INSTANCE;
        }

        // Falls back to a no-op update listener when bit 3 of the mask marks onUpdate as omitted.
        public static DistributionPlot createDefault(Factory factory, PlotModel plotModel, boolean z, boolean z2, Function2 onUpdate, int mask, Object unused) {
            if ((mask & 8) != 0) {
                onUpdate = (from, to) -> ignoreUpdate((Float) from, (Float) to);
            }
            return factory.create(plotModel, z, z2, onUpdate);
        }

        /**
         * Distribution gets a DistributionChartController and DiscreteDistribution gets an
         * IntegralChartController. Any other PlotModel throws. The listener is attached before the
         * plot is returned.
         */
        public final DistributionPlot create(PlotModel plotModel, boolean isImmersive, boolean isStatic, Function2 onUpdate) {
            DistributionPlot distributionChartController;
            if (plotModel instanceof Distribution) {
                distributionChartController = new DistributionChartController((Distribution) plotModel, isImmersive, isStatic);
            } else if (plotModel instanceof DiscreteDistribution) {
                distributionChartController = new IntegralChartController((DiscreteDistribution) plotModel, isImmersive, isStatic);
            } else {
                throw new IllegalArgumentException("Should not happen.");
            }
            distributionChartController.setOnUpdate(onUpdate);
            return distributionChartController;
        }
    }

    kz.tellalin.cartezia.PlotModel getChart();

    PlotModel getDistribution();

    void setOnUpdate(Function2 onUpdate);

    void setRange(IntegralRange integralRange);

    Factory FACTORY = Factory.INSTANCE;
}
