/*
 * Observable holder for a plot model's y range: after each assignment it makes the model rebuild
 * its viewport and refresh.
 */
package kz.tellalin.cartezia;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

public final class RangeObserver extends ObservableProperty {
    final PlotModel model;

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        PlotModel.onYRangeChanged(this.model);
    }

    public RangeObserver(Object value, PlotModel model) {
        super(value);
        this.model = model;
    }
}
