/*
 * Keeps two fixed colors, parsed once from hex strings into packed color ints, behind a single
 * shared instance.
 */
package app.distribution.ui;

import android.graphics.Color;

public final class ChartColors {
    public static final ChartColors INSTANCE = new ChartColors();
    private static final int lightColor = Color.parseColor("#84C9FB");
    private static final int darkColor = Color.parseColor("#4666FF");

    private ChartColors() {
    }

    public final int getDarkColor() {
        return darkColor;
    }

    public final int getLightColor() {
        return lightColor;
    }
}
