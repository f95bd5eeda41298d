/*
 * Read-only view of a distribution for plotting: its domain, bounds, span, location and scale, the
 * probability inside a range, and the value matching a tail probability.
 */
package app.distribution.ui;

import geometry.Range;

import kz.tellalin.probabilitydistributions.DistributionType;

public interface PlotModel {
    Range getDomain();

    double getLocation();

    float getMax();

    float getMin();

    double getScale();

    float getSpan();

    DistributionType getType();

    float probabilityIn(IntegralRange range);

    float scaleValue(float probability, boolean lowerTail);
}
