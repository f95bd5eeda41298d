/*
 * Hosts a plot model on screen. It draws the model's axes and visible elements. Touches become
 * element selection and dragging or, when no element takes a touch, pan and zoom through gesture
 * detectors bound to the model. The model sits behind an observable delegate, so assigning a new
 * one re-attaches this view as its listener, hands it the current size and rebuilds both
 * detectors. The model asks for redraws through onInvalidated, and size changes flow into the
 * model.
 */
package kz.tellalin.cartezia;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import gesture.ModelGestureListener;
import gesture.ModelScaleListener;

import chart.GraphElement;

import chart.draw.AxesPainter;
import painter.ElementPainter;

import geometry.Point;
import geometry.Range;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Iterator;

public final class CarteziaView extends View implements PlotModel.ModelListener {
    private final ElementPainter elementRenderer;
    private final AxesPainter gridRenderer;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private final ReadWriteProperty modelDelegate;
    /**
     * Property metadata passed to the delegate on every get and set; entry 0 describes the model
     * property.
     */
    static final KProperty[] propertyRefs = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(CarteziaView.class, "model", "getModel()Lkz/tellalin/cartezia/CarteziaModel;", 0))};

    public final PlotModel getModel() {
        return (PlotModel) this.modelDelegate.getValue(this, propertyRefs[0]);
    }

    /**
     * Assigning a model fires ModelChangeObserver.afterChange, which calls rebuildDetectors so the
     * new model gets this view as listener, the current size and fresh detectors.
     */
    public final void setModel(PlotModel model) {
        this.modelDelegate.setValue(this, propertyRefs[0], model);
    }

    public CarteziaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        PlotModel defaultModel = new PlotModel(new Range(-1.0f, 1.0f), null, 2, null);
        this.modelDelegate = new ModelChangeObserver(defaultModel, this);
        // The delegate reacts only to later assignments, not to its initial value, so the first
        // model's listener is set here by hand.
        defaultModel.setListener(this);

        // Detectors keep the model they were built with, so rebuildDetectors has to replace them
        // on every model change.
        this.gestureDetector = new GestureDetector(context, new ModelGestureListener(this.getModel()));

        this.scaleDetector = new ScaleGestureDetector(context, new ModelScaleListener(this.getModel()));
        this.elementRenderer = new ElementPainter();
        this.gridRenderer = new AxesPainter();
    }

    // Re-attaches a newly assigned model and rebuilds the detectors around it.
    private void rebuildDetectors() {
        this.getModel().setListener(this);
        // Before the first layout getWidth and getHeight are 0, and the model clamps them to 1.
        // Each setter call rebuilds the viewport and refreshes the model.
        this.getModel().setWidth(this.getWidth());
        this.getModel().setHeight(this.getHeight());
        this.gestureDetector = new GestureDetector(this.getContext(), new ModelGestureListener(this.getModel()));
        this.scaleDetector = new ScaleGestureDetector(this.getContext(), new ModelScaleListener(this.getModel()));
    }

    @Override
    public void onInvalidated() {
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Axes are drawn first so elements paint over them. Elements draw in list order, so later
        // ones end up on top, which matches the back-to-front search in selectAt.
        this.gridRenderer.draw(canvas, this.getModel().getAxisProps());
        Iterator<GraphElement> iterator = this.getModel().getElements().iterator();

        while(iterator.hasNext()) {
            GraphElement element = iterator.next();
            if (element.getProps().isVisible()) {
                this.elementRenderer.drawElement(canvas, element, this.getModel().getViewport());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        PlotModel model = this.getModel();
        // Each setter rebuilds the viewport and refreshes, so one resize runs two refreshes.
        model.setWidth(w);
        model.setHeight(h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point screenPoint = new Point(event.getX(), event.getY());
        boolean handledElement = false;
        // 0, 1, 2 and 3 are ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL. getAction is
        // unmasked, so pointer actions fall through unhandled.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handledElement = this.getModel().selectAt(screenPoint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel release the selection and still reach the detectors, which end
                // their gesture.
                this.getModel().releaseSelection();
                break;
            case MotionEvent.ACTION_MOVE:
                handledElement = this.getModel().dragSelection(screenPoint);
        }

        // Pan and zoom only when no element took the event.
        if (!handledElement) {
            this.scaleDetector.onTouchEvent(event);
            this.gestureDetector.onTouchEvent(event);
        }

        // Always true, so the view keeps receiving the rest of each gesture even when neither the
        // model nor the detectors used the event.
        return true;
    }

    /**
     * Entry point for ModelChangeObserver, which cannot reach the private rebuildDetectors.
     */
    public static final void onModelChange(CarteziaView view) {
        view.rebuildDetectors();
    }
}
