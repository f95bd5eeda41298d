/*
 * Helpers that add chart elements to a PlotModel and later locate them again by the exact function
 * or point object they wrap. Lookups scan getElements, keep one element type and return the first
 * whose source is the same reference, or null. The set methods chain these steps: fetch the
 * current props, copy them with one field changed, then the update method looks the element up
 * again, stores the new props and calls refreshAll. A missing element makes every find return null
 * and every update or set do nothing.
 */
package app.chart.ext;

import kz.tellalin.cartezia.PlotModel;

import graph.FunctionGraph;
import graph.IntFunction;
import functions.IntegralFunction;

import geometry.Point;

import chart.BarElement;
import chart.FunctionGraphElement;
import chart.FunctionGraphProps;
import chart.IntFunctionGraphProps;
import chart.IntegralElement;
import chart.IntegralProps;
import chart.PointModel;
import chart.PointProps;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ChartStateKt {

    /**
     * Wraps graph and props in a new element; no duplicate check is made here.
     */
    public static final void addLineGraph(PlotModel plotModel, FunctionGraph graph, FunctionGraphProps props) {

        plotModel.addElement(new FunctionGraphElement(graph, props));
    }

    public static final void addBarGraph(PlotModel plotModel, IntFunction graph, IntFunctionGraphProps props) {
        plotModel.addElement(new BarElement(graph, props));
    }

    public static final void addIntegral(PlotModel plotModel, IntegralFunction integral, IntegralProps props) {
        plotModel.addElement(new IntegralElement(integral, props));
    }

    public static final BarElement findGraphSeries(PlotModel plotModel, IntFunction graph) {

        ArrayList items = plotModel.getElements();

        ArrayList filtered = new ArrayList();

        // The type filter runs over the whole list first, so the cast in the search loop cannot
        // fail.
        for (Object element : items) {
            if (element instanceof BarElement) {
                 filtered.add(element);

            }
        }

        Iterator<Object> iterator = filtered.iterator();

        Object matched = null;

        // The loop ends at the first match, so with duplicates the element earliest in getElements
        // wins.
        while (iterator.hasNext() && matched == null) {
            Object next = iterator.next();
            // Identity comparison: an IntFunction that is equal but a different instance is not
            // found.
            if (((BarElement) next).getIntFunction() == graph) {
                matched = next; // Found the matching element, now exiting loop
            }
        }
        return (BarElement) matched;
    }

    public static final IntegralElement findIntegralSeries(PlotModel plotModel, IntegralFunction integral) {

        ArrayList items = plotModel.getElements();

        ArrayList filtered = new ArrayList();

        for (Object element : items) {
            if (element instanceof IntegralElement) {
                filtered.add(element);

            }
        }

        Iterator<Object> iterator = filtered.iterator();

        Object matched = null;

        while (iterator.hasNext() && matched == null) {
            Object next = iterator.next();
            if (((IntegralElement) next).getIntegral() == integral) {
                matched = next; // Found the matching element, now exiting loop
            }
        }
        return (IntegralElement) matched;


    }

    public static final PointModel findPointSeries(PlotModel plotModel, Point point) {

        ArrayList items = plotModel.getElements();

        ArrayList filtered = new ArrayList();

        for (Object element : items) {
            if (element instanceof PointModel) {
                filtered.add(element);

            }
        }

        Iterator<Object> iterator = filtered.iterator();

        Object matched = null;

        while (iterator.hasNext() && matched == null) {
            Object next = iterator.next();
            // Also identity: a Point with the same coordinates but another instance does not
            // match.
            if (((PointModel) next).getPosition() == point) {
                matched = next; // Found the matching element, now exiting loop
            }
        }
        return (PointModel) matched;


    }

    /**
     * Returns the props of the first matching element, or null when no element wraps graph.
     */
    public static final IntFunctionGraphProps findGraphProps(PlotModel plotModel, IntFunction graph) {

        BarElement series = findGraphSeries(plotModel, graph);

        if (series != null) {

            return series.getProps();

        }

        return null;
    }

    public static final IntegralProps findIntegralProps(PlotModel plotModel, IntegralFunction integral) {

        IntegralElement series = findIntegralSeries(plotModel, integral);

        if (series != null) {

            return series.getProps();
        }
        return null;
    }

    public static final PointProps findPointProps(PlotModel plotModel, Point point) {

        PointModel series = findPointSeries(plotModel, point);

        if (series != null) {

            return series.getProps();
        }
        return null;
    }

    public static final void updateGraphProps(PlotModel plotModel, IntFunction graph, IntFunctionGraphProps props) {

        BarElement series = findGraphSeries(plotModel, graph);
        if (series != null) {
            // refreshAll runs only after a successful replace; an unknown graph leaves the model
            // untouched and unrefreshed.
            series.setProps(props);
            plotModel.refreshAll();
        }
    }

    public static final void updateIntegralProps(PlotModel plotModel, IntegralFunction integral, IntegralProps props) {

        IntegralElement series = findIntegralSeries(plotModel, integral);
        if (series != null) {
            series.setProps(props);
            plotModel.refreshAll();

        }
    }

    public static final void updatePointProps(PlotModel plotModel, Point point, PointProps props) {

        PointModel series = findPointSeries(plotModel, point);
        if (series != null) {
            series.setProps(props);
            plotModel.refreshAll();
        }
    }

    public static final void setGraphEnabled(PlotModel plotModel, IntFunction graph, boolean enabled) {

        IntFunctionGraphProps props = findGraphProps(plotModel, graph);
        if (props != null) {
            // Mask 62 is binary 111110: bit 0 is clear, so only the first field takes the new
            // value, enabled, and the five others keep their values from props; the zero arguments
            // are not used.
            props = IntFunctionGraphProps.copy$default(props, enabled, 0, 0.0f, 0, 0, 0.0f, 62, null);

            // updateGraphProps repeats the lookup before storing the copy and refreshing.
            updateGraphProps(plotModel, graph, props);
        }
    }

    public static final void setIntegralEnabled(PlotModel plotModel, IntegralFunction integral, boolean enabled) {

        IntegralProps props = findIntegralProps(plotModel, integral);
        if (props != null) {
            // Mask 14 is binary 1110, so again only the first field is replaced, by enabled.
            props = IntegralProps.copy$default(props, enabled, 0, 0, 0.0f, 14, null);

            updateIntegralProps(plotModel, integral, props);
        }
    }

    public static final void setPointVisible(PlotModel plotModel, Point point, boolean visible) {

        PointProps props = findPointProps(plotModel, point);
        if (props != null) {
            // Unlike the two enabled setters, this returns early when nothing changes, avoiding a
            // copy and a refreshAll.
            if (props.isVisible() == visible) {
                return;
            }
            // Mask 255 sets bits 0 to 7, leaving bit 8 clear, so only the ninth field, visible, is
            // replaced.
            props = PointProps.copy$default(props, 0.0f, 0, null, false, 0.0f, 0, false, 0.0f, visible, 255, null);

            updatePointProps(plotModel, point, props);

        }
    }
}
