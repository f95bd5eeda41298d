/*
 * Converts dp and sp values to pixels through TypedValue with the system Resources' display
 * metrics, so results follow device density and, for sp, the font scale.
 */
package app.chart.ext;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Utility function for calculating dimension in pixels
 */
public abstract class DimensionKt {

    public static final float dipToPx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    public static final float spToPx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().getDisplayMetrics());
    }
    /**
     * Number overloads convert with floatValue first.
     */
    public static final float dpToPx(Number dp) {
        return dipToPx(dp.floatValue());
    }

    public static final float spNumberToPx(Number sp) {
        return spToPx(sp.floatValue());
    }

}
