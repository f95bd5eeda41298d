/*
 * Holds a point's two coordinates, which can change in place. Equality and hash are based on the
 * current values, so a point that changes while stored in a hashed collection can no longer be
 * found there.
 */
package geometry;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable point. Equality compares the coordinates.
 */
public final class Point {
    private float x;
    private float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point() {
        this(0.0f, 0.0f);
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }

    public final void setCoordinates(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the values, so the two points stay independent afterwards.
     */
    public final void copyFrom(Point other) {
        Intrinsics.checkNotNullParameter(other, "other");
        setCoordinates(other.x, other.y);
    }

    public final float distanceTo(Point other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // hypot avoids overflow in the intermediate squares. For example (0,0) to (3,4) gives 5.
        return (float) Math.hypot(this.x - other.x, this.y - other.y);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Point)) {
            return false;
        }
        Point point = (Point) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode so equal points always share a hash.
        return Float.compare(this.x, point.x) == 0 && Float.compare(this.y, point.y) == 0;
    }

    public int hashCode() {
        // The usual 31-multiplier combination, built from the same per-field hashes that equals
        // compares.
        return (Float.hashCode(this.x) * 31) + Float.hashCode(this.y);
    }

    public String toString() {
        return "Point(x=" + this.x + ", y=" + this.y + ")";
    }
}
