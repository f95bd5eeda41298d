/*
 * Defines what a chart element must provide: draw itself against a CoordinateConverter, expose
 * props with a visibility flag, and answer hit tests, taps and lifecycle calls. Defaults offers
 * static implementations that elements can delegate to; every one is a no-op, and hitTest always
 * reports no hit.
 */
package chart;

import geometry.Point;
import kotlin.jvm.internal.Intrinsics;

public interface GraphElement {
    boolean draw(CoordinateConverter coordinateConverter);

    Visibility getProps();

    boolean hitTest(Point point);

    void onAttach();

    void onDetach();

    void onTap(Point point, CoordinateConverter coordinateConverter);

    void onUpdate();

    public static abstract class Defaults {
        /**
         * Always returns false, so an element delegating here never reports a hit.
         */
        public static boolean hitTest(GraphElement graphElement, Point point) {
            Intrinsics.checkNotNullParameter(point, "screenPoint");
            return false;
        }

        public static void onAttach(GraphElement graphElement) {
        }

        public static void onDetach(GraphElement graphElement) {
        }

        /**
         * Only checks that the arguments are non-null and does nothing else.
         */
        public static void onTap(GraphElement graphElement, Point point, CoordinateConverter coordinateConverter) {
            Intrinsics.checkNotNullParameter(point, "screenPoint");
            Intrinsics.checkNotNullParameter(coordinateConverter, "converter");
        }

        public static void onUpdate(GraphElement graphElement) {
        }
    }
}
