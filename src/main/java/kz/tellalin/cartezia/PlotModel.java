/*
 * Holds the plot state: x and y ranges, pixel size, a coordinate converter built from them, axis
 * data, graph elements and position updaters. It also drives selection and dragging of elements.
 * Changing the width, height or y range rebuilds the converter and runs a full refresh. A refresh
 * updates elements, feeds updaters, lays out axes, redraws elements and tells the listener to
 * invalidate if anything changed. Touch handling calls selectAt, then dragSelection for each move,
 * then releaseSelection, and all three share the selected element field.
 */
package kz.tellalin.cartezia;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import app.chart.ext.ChartProps;

import chart.AxisPairData;
import chart.AxisProps;
import chart.CoordinateConverter;
import chart.GraphElement;
import chart.PointModel;
import chart.PointProps;

import geometry.Point;
import geometry.Range;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class PlotModel {
    private final ReadWriteProperty yRangeDelegate;
    private final Range xRange;
    private final ChartProps props;
    private float width;
    private float height;
    private CoordinateConverter viewport;
    private AxisPairData axisProps;
    private ArrayList<GraphElement> elements;
    private ArrayList<Function1> updaters;
    private GraphElement selectedElement;
    private ModelListener listener;
    private boolean notifying;
    /**
     * Metadata for the y range property, passed to the delegate on each get and set.
     */
    static final KProperty[] propertyRefs = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(PlotModel.class, "yRangeConstraint", "getYRangeConstraint()Lkz/tellalin/geom/Range;", 0))};


    public final Range getYRange() {
        return (Range)this.yRangeDelegate.getValue(this, propertyRefs[0]);
    }

    public final void setYRange(Range range) {
        this.yRangeDelegate.setValue(this, propertyRefs[0], range);
    }

    public final float getWidth() {
        return this.width;
    }

    public final void setWidth(float value) {
        // Clamped to at least 1 so the converter never gets a zero or negative size; for example,
        // 0 becomes 1.
        this.width = Math.max(1.0F, value);
        this.rebuildViewport();
    }

    public final float getHeight() {
        return this.height;
    }

    public final void setHeight(float value) {
        this.height = Math.max(1.0F, value);
        this.rebuildViewport();
    }

    public final CoordinateConverter getViewport() {
        return this.viewport;
    }

    public final AxisPairData getAxisProps() {
        return this.axisProps;
    }

    public final ArrayList<GraphElement> getElements() {
        return this.elements;
    }

    // Guarded against re-entry while updaters and elements react to the change.
    private void refresh(PointModel movedPoint, boolean forceRedraw) {
        if (this.notifying) {
            return;
        }

        this.notifying = true;

        // Counts are read before each loop, so anything appended during these callbacks is not
        // visited in this pass.
        ArrayList<GraphElement> currentElements = this.elements;
        int elementCount = currentElements.size();
        for (int index = 0; index < elementCount; index++) {
            currentElements.get(index).onUpdate();
        }

        ArrayList<Function1> currentUpdaters = this.updaters;
        int updaterCount = currentUpdaters.size();
        for (int index = 0; index < updaterCount; index++) {
            // Updaters get the dragged point's position, or null when the refresh was not caused
            // by dragging a point.
            currentUpdaters.get(index).invoke(movedPoint != null ? movedPoint.getPosition() : null);
        }

        this.axisProps.updateLayout(this.viewport);
        boolean redraw = forceRedraw;
        Iterator<GraphElement> iterator = this.elements.iterator();

        while(iterator.hasNext()) {
            GraphElement element = iterator.next();
            // draw reports whether the element changed. Any true result, or forceRedraw, triggers
            // one invalidation after all elements are drawn.
            if (element.draw(this.viewport)) {
                redraw = true;
            }
        }

        if (redraw) {
            this.notifyInvalidated();
        }

        // Cleared only after the listener call, so a refresh requested from inside onInvalidated
        // is dropped.
        this.notifying = false;
    }

    public final Range getXRange() {
        return this.xRange;
    }

    public final ChartProps getProps() {
        return this.props;
    }

    public final void refreshAll() {
        this.refresh(null, true);
    }

    public final Range getVisibleRange() {
        // The y range of the converter, which matches getYRange as of the last viewport rebuild.
        return this.viewport.getYRange();
    }

    public final void addPoint(Point point, PointProps pointProps) {
        this.addElement(new PointModel(point, pointProps));
    }

    public final void setAxisProps(AxisProps xAxisProps, AxisProps yAxisProps) {
        this.axisProps.setXProps(xAxisProps);
        this.axisProps.setYProps(yAxisProps);
        this.refreshAll();
    }

    public final void addElement(GraphElement element) {
        // Laid out against the current viewport before joining the list, without running a full
        // refresh or the updaters.
        element.draw(this.viewport);
        this.elements.add(element);
        this.notifyInvalidated();
    }

    public final void addUpdater(Function1 updater) {
        // Updaters run only during refresh, after element updates and before axis layout.
        this.updaters.add(updater);
    }

    private void notifyInvalidated() {
        ModelListener modelListener = this.listener;
        if (modelListener != null) {
            modelListener.onInvalidated();
        }
    }

    public final void setListener(ModelListener modelListener) {
        this.listener = modelListener;
    }

    // Picks the topmost (last added) visible element under the point.
    public final boolean selectAt(Point screenPoint) {
        GraphElement selected = null;
        // Walks from the end, so with elements [A, B] both under the point, B is picked.
        ListIterator<GraphElement> iterator = this.elements.listIterator(this.elements.size());

        while (iterator.hasPrevious()) {
            GraphElement element = iterator.previous();
            if (element.getProps().isVisible() && element.hitTest(screenPoint)) {
                selected = element;
                break;
            }
        }

        // A miss clears the selection, and the listener is notified either way.
        this.selectedElement = selected;
        if (selected != null) {
            selected.onAttach();
        }

        this.notifyInvalidated();
        return this.selectedElement != null;
    }

    public final boolean releaseSelection() {
        GraphElement selected = this.selectedElement;
        if (selected != null) {
            selected.onDetach();
        }

        this.selectedElement = null;
        this.notifyInvalidated();
        // Always true, whether or not something was selected.
        return true;
    }

    public final boolean dragSelection(Point screenPoint) {
        GraphElement selected = this.selectedElement;
        if (selected != null) {
            // The selected element receives the screen point and the viewport. The refresh below
            // runs even when nothing is selected.
            selected.onTap(screenPoint, this.viewport);
        }

        GraphElement current = this.selectedElement;
        PointModel movedPoint;
        if (current instanceof PointModel) {
            movedPoint = (PointModel)current;
        } else {
            movedPoint = null;
        }

        this.refresh(movedPoint, true);
        return this.selectedElement != null;
    }

    public PlotModel(Range xRange, ChartProps props) {
        this.xRange = xRange;
        this.props = props;
        Range defaultRange = Range.Companion.getDefault();
        // The delegate must exist before the viewport line below reads getYRange.
        this.yRangeDelegate = new RangeObserver(defaultRange, this);
        this.width = 1.0F;
        this.height = 1.0F;
        // Starts at 1 by 1 pixels until the view reports its size.
        this.viewport = new CoordinateConverter(1.0F, 1.0F, xRange, this.getYRange());
        this.axisProps = new AxisPairData(null, null, 3, null);
        this.elements = new ArrayList<>();
        this.updaters = new ArrayList<>();
    }

    // Default-argument form: bit 2 of the mask selects default chart properties.
    public PlotModel(Range xRange, ChartProps props, int defaultsMask, DefaultConstructorMarker marker) {
        this(xRange, (defaultsMask & 2) != 0 ? new ChartProps(false, false, false, false, 15, null) : props);
    }

    public interface ModelListener {
        void onInvalidated();
    }

    public static final void onYRangeChanged(PlotModel model) {
        model.rebuildViewport();
    }

    private void rebuildViewport() {
        // The x range is fixed at construction, so only size and y range changes reach a new
        // converter.
        this.viewport = new CoordinateConverter(this.width, this.height, this.xRange, this.getYRange());
        this.refreshAll();
    }
}
