/*
 * Holds a closed float interval whose ends can be changed in place. An infinite end marks that
 * side as unbounded. Ranges are shared by reference, so callers copy one with the copy constructor
 * or set() when they need an independent value.
 */
package geometry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable interval from start to end. An infinite end is unbounded; CoordinateConverter derives it
 * from the other end and the screen's aspect.
 */
public final class Range {
    /**
     * Kotlin's companion object, reached in Java through Range.Companion.
     */
    public static final Companion Companion = new Companion(null);
    private float start;
    private float end;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A new range unbounded at both ends on each call, since ranges are mutable.
         */
        public final Range getDefault() {
            return new Range(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
        }
    }

    public Range(float start, float end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Accepts any Number, such as an Integer, and uses each value's floatValue.
     */
    public Range(Number start, Number end) {
        this(start.floatValue(), end.floatValue());
    }

    /**
     * Copies the two values, so later changes to other do not affect the copy.
     */
    public Range(Range other) {
        this(other.start, other.end);
    }

    public final float getStart() {
        return this.start;
    }

    public final float getEnd() {
        return this.end;
    }

    /**
     * The length is infinite when only one end is unbounded. For the default range it is +∞ - (-∞)
     * = +∞.
     */
    public final float getLength() {
        return this.end - this.start;
    }

    public final boolean contains(float value) {
        // Both ends are included. A NaN value always gives false, and the default range contains
        // every finite value.
        return this.start <= value && value <= this.end;
    }

    /**
     * Either sign of infinity counts, so a start of +∞ also reads as unbounded.
     */
    public final boolean isMinUnbounded() {
        return Float.isInfinite(this.start);
    }

    public final boolean isMaxUnbounded() {
        return Float.isInfinite(this.end);
    }

    /**
     * True only when both ends are infinite. A half-open range gives false.
     */
    public final boolean isUnbounded() {
        return isMinUnbounded() && isMaxUnbounded();
    }

    public final void setMin(float start) {
        this.start = start;
    }

    public final void setMax(float end) {
        this.end = end;
    }

    public final void setBounds(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public final void set(Range other) {
        Intrinsics.checkNotNullParameter(other, "other");
        setBounds(other.start, other.end);
    }

    public String toString() {
        return "Range(start=" + this.start + ", end=" + this.end + ")";
    }
}
