/*
 * Pairs two points as a segment. The constructor keeps the given Point objects rather than copies,
 * so moving either point moves the segment's end too.
 */
package geometry;

import kotlin.jvm.internal.Intrinsics;

public final class Segment {
    private final Point start;
    private final Point end;

    public Segment(Point start, Point end) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(end, "end");
        this.start = start;
        this.end = end;
    }

    public final Point getStart() {
        return this.start;
    }

    public final Point getEnd() {
        return this.end;
    }
}
