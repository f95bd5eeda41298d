package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import chart.CoordinateConverter;

import geometry.Range;

import kotlin.jvm.internal.Intrinsics;

import kz.tellalin.cartezia.PlotModel;

/**
 * Pans the model's visible ranges with a drag, along the axes its ChartProps allow.
 */
public final class ModelGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final PlotModel model;

    public ModelGestureListener(PlotModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
    }

    /**
     * The distances are the finger's last move reversed, so the ranges shift by them and the
     * content follows the finger. Screen y grows downward, data y upward.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        CoordinateConverter converter = this.model.getViewport();
        if (this.model.getProps().isPanXEnabled()) {
            float dx = converter.screenToDataLengthX(distanceX);
            Range xRange = this.model.getXRange();
            xRange.setBounds(xRange.getStart() + dx, xRange.getEnd() + dx);
        }
        Range yRange = this.model.getYRange();
        if (this.model.getProps().isPanYEnabled()) {
            float dy = converter.screenToDataLengthY(distanceY);
            yRange = new Range(converter.getYRange().getStart() - dy, converter.getYRange().getEnd() - dy);
        }
        // Setting the y range rebuilds the viewport for both ranges and refreshes.
        this.model.setYRange(yRange);
        return true;
    }
}
