/*
 * Adds an offset to a point, giving a new point and leaving the original unchanged.
 */
package geometry;

import kotlin.jvm.internal.Intrinsics;

public abstract class Points {

    public static final Point plus(Point point, PointOffset offset) {
        Intrinsics.checkNotNullParameter(point, "<this>");
        Intrinsics.checkNotNullParameter(offset, "offset");
        // For example (1,2) plus offset (3,-1) gives (4,1).
        return new Point(point.getX() + offset.getDx(), point.getY() + offset.getDy());
    }
}
