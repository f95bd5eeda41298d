/*
 * Formats floats with US symbols, at least one integer digit and up to a set number of fraction
 * digits, with trailing zeros dropped.
 */
package chart;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class NumberFormatter {
    private final DecimalFormat formatter;

    public NumberFormatter(int i) {
        DecimalFormat decimalFormat;
        if (i == 0) {
            decimalFormat = new DecimalFormat("##0", new DecimalFormatSymbols(Locale.US));
        } else {
            // Example: 2 gives the pattern "##0.##", so 1.5 prints "1.5", 3.0 prints "3" and 0.25
            // prints "0.25".
            decimalFormat = new DecimalFormat("##0." + StringsKt.repeat("#", i), new DecimalFormatSymbols(Locale.US));
        }
        this.formatter = decimalFormat;
    }

    public final String format(float f) {
        String format = this.formatter.format(Float.valueOf(f));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }
}
