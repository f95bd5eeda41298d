/*
 * Observable holder for the view's model: after each assignment, though not for the initial value,
 * it makes the view rebuild its detectors around the new model.
 */
package kz.tellalin.cartezia;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

public final class ModelChangeObserver extends ObservableProperty {
    final CarteziaView view;

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        CarteziaView.onModelChange(this.view);
    }

    public ModelChangeObserver(Object value, CarteziaView view) {
        super(value);
        this.view = view;
    }
}
