/*
 * Lists the kinds of integral range a user can pick, each with a display label that toString
 * returns, so the values can be shown in UI lists directly.
 */
package app.distribution.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RangeType {
    LOWER("Lower Tail"),
    UPPER("Upper Tail"),
    BOTH("Both Tails"),
    MIDDLE("Middle"),
    EQUALITY("Equality");

    private static final EnumEntries entries;
    private final String label;

    static {
        // The entries list is built once from values() when the enum class loads.
        entries = EnumEntriesKt.enumEntries(values());
    }

    RangeType(String str) {
        this.label = str;
    }

    public static EnumEntries<RangeType> getEntries() {
        return entries;
    }

    public String toString() {
        return this.label;
    }
}
