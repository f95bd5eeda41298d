/*
 * Immutable value with three display options: dark theme, number of decimal digits, and whether
 * the ordinate axis is shown. Equality, hash and text form all cover the same three fields.
 */
package app.distribution.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppSettings {

    public static final Companion COMPANION = new Companion(null);
    private final int decimalDigits;
    private final boolean enableOrdinate;
    private final boolean dark;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Arguments are ordered dark, digits, ordinate, which is not the order the fields are declared
     * in. Callers passing values by position must use this order.
     */
    public AppSettings(boolean dark, int decimalDigits, boolean enableOrdinate) {
        this.dark = dark;
        this.decimalDigits = decimalDigits;
        this.enableOrdinate = enableOrdinate;
    }

    public final int getDecimalDigits() {
        return this.decimalDigits;
    }

    public final boolean isEnableOrdinate() {
        return this.enableOrdinate;
    }

    public final boolean isDark() {
        return this.dark;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppSettings)) {
            return false;
        }
        AppSettings appSettings = (AppSettings) obj;
        return this.dark == appSettings.dark && this.decimalDigits == appSettings.decimalDigits && this.enableOrdinate == appSettings.enableOrdinate;
    }

    public int hashCode() {
        // Combines dark, digits and ordinate in that order with multiplier 31. It uses exactly the
        // fields compared in equals, so equal settings hash alike.
        return (((Boolean.hashCode(this.dark) * 31) + Integer.hashCode(this.decimalDigits)) * 31) + Boolean.hashCode(this.enableOrdinate);
    }

    public String toString() {
        return "AppSettings(isDark=" + this.dark + ", decimalDigits=" + this.decimalDigits + ", enableOrdinate=" + this.enableOrdinate + ")";
    }

    // Uses the default value for every argument whose bit is set in mask.
    public AppSettings(boolean dark, int decimalDigits, boolean enableOrdinate, int mask, DefaultConstructorMarker marker) {
        // Bit 1 makes dark false, bit 2 makes digits 4, and bit 4 makes ordinate true. For
        // example, mask 6 with arguments (true, 2, false) yields (true, 4, true).
        this((mask & 1) != 0 ? false : dark, (mask & 2) != 0 ? 4 : decimalDigits, (mask & 4) != 0 ? true : enableOrdinate);
    }
}
