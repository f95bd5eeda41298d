/*
 * Immutable value that holds a RangeType and the from and to bounds as raw text, parsed to float
 * only when read, with unparsable text read as 0. withValue returns an updated copy. copy and
 * copyDefault follow the Kotlin data-class default-argument convention, where mask bits mark which
 * arguments come from the existing instance. equals, hashCode and toString use all three fields.
 */
package app.distribution.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IntegralRange {
    private final RangeType type;
    private final String fromValue;
    private final String toValue;

    public IntegralRange(RangeType type, String fromValue, String toValue) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(fromValue, "fromValue");
        Intrinsics.checkNotNullParameter(toValue, "toValue");
        this.type = type;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    /**
     * Bit 1 sets the type to MIDDLE, bit 2 sets from to empty and bit 4 sets to to empty; for
     * example, mask 6 keeps the given type and empties both bounds.
     */
    public IntegralRange(RangeType rangeType, String from, String to, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? RangeType.MIDDLE : rangeType, (mask & 2) != 0 ? "" : from, (mask & 4) != 0 ? "" : to);
    }

    public final RangeType getType() {
        return this.type;
    }

    public final String getFromValue() {
        return this.fromValue;
    }

    public final String getToValue() {
        return this.toValue;
    }

    /**
     * The value goes to whichever bounds the type uses. LOWER sets only to (mask 3 keeps type and
     * from), and UPPER sets only from (mask 5 keeps type and to). Every other type sets both, so
     * from equals to afterwards.
     */
    public final IntegralRange withValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        switch (this.type) {
            case LOWER:
                return copyDefault(this, null, null, value, 3, null);
            case UPPER:
                return copyDefault(this, null, value, null, 5, null);
            default:
                return copyDefault(this, null, value, value, 1, null);
        }
    }

    public final float getFromValueAsFloat() {
        // For example, "2.5" gives 2.5, while "" or "abc" give 0.
        Float parsed = StringsKt.toFloatOrNull(this.fromValue);
        return parsed != null ? parsed.floatValue() : 0.0f;
    }

    public final float getToValueAsFloat() {
        Float parsed = StringsKt.toFloatOrNull(this.toValue);
        return parsed != null ? parsed.floatValue() : 0.0f;
    }

    public final IntegralRange copy(RangeType type, String fromValue, String toValue) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(fromValue, "fromValue");
        Intrinsics.checkNotNullParameter(toValue, "toValue");
        return new IntegralRange(type, fromValue, toValue);
    }

    /**
     * Mask bits 1, 2 and 4 replace type, from and to with the instance's own values; marker is not
     * read.
     */
    public static IntegralRange copyDefault(IntegralRange integralRange, RangeType rangeType, String from, String to, int mask, Object marker) {
        if ((mask & 1) != 0) {
            rangeType = integralRange.type;
        }
        if ((mask & 2) != 0) {
            from = integralRange.fromValue;
        }
        if ((mask & 4) != 0) {
            to = integralRange.toValue;
        }
        return integralRange.copy(rangeType, from, to);
    }

    public String toString() {
        return "IntegralRange(type=" + this.type + ", fromValue=" + this.fromValue + ", toValue=" + this.toValue + ")";
    }

    public int hashCode() {
        return (((this.type.hashCode() * 31) + this.fromValue.hashCode()) * 31) + this.toValue.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IntegralRange)) {
            return false;
        }
        IntegralRange integralRange = (IntegralRange) other;
        if (this.type != integralRange.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fromValue, integralRange.fromValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.toValue, integralRange.toValue)) {
            return false;
        }
        return true;
    }
}
