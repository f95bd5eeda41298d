package gesture;

import android.view.ScaleGestureDetector;

import chart.CoordinateConverter;

import geometry.Range;

import kotlin.jvm.internal.Intrinsics;

import kz.tellalin.cartezia.PlotModel;

/**
 * Zooms the model's visible ranges about the pinch focus, along the axes its ChartProps allow.
 */
public final class ModelScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final PlotModel model;

    public ModelScaleListener(PlotModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
    }

    /**
     * A scale factor above 1 spreads the fingers and shows less: each end moves toward the focus
     * by that factor.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        float factor = detector.getScaleFactor();
        CoordinateConverter converter = this.model.getViewport();
        if (this.model.getProps().isZoomXEnabled()) {
            float focusX = converter.screenToDataX(detector.getFocusX());
            Range xRange = this.model.getXRange();
            xRange.setBounds(focusX + ((xRange.getStart() - focusX) / factor), focusX + ((xRange.getEnd() - focusX) / factor));
        }
        Range yRange = this.model.getYRange();
        if (this.model.getProps().isZoomYEnabled()) {
            float focusY = converter.screenToDataY(detector.getFocusY());
            Range visible = converter.getYRange();
            yRange = new Range(focusY + ((visible.getStart() - focusY) / factor), focusY + ((visible.getEnd() - focusY) / factor));
        }
        this.model.setYRange(yRange);
        return true;
    }
}
