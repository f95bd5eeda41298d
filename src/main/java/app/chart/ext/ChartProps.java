/*
 * Immutable value holder for four flags that switch zooming and panning on or off per axis, with
 * value-based equals, hashCode and toString over all four flags and a mask constructor that forces
 * chosen flags to false.
 */
package app.chart.ext;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChartProps {
    private final boolean zoomXEnabled;
    private final boolean zoomYEnabled;
    private final boolean panXEnabled;
    private final boolean panYEnabled;

    public ChartProps(boolean zoomXEnabled, boolean zoomYEnabled, boolean panXEnabled, boolean panYEnabled) {
        this.zoomXEnabled = zoomXEnabled;
        this.zoomYEnabled = zoomYEnabled;
        this.panXEnabled = panXEnabled;
        this.panYEnabled = panYEnabled;
    }

    public final boolean isZoomXEnabled() {
        return this.zoomXEnabled;
    }

    public final boolean isZoomYEnabled() {
        return this.zoomYEnabled;
    }

    public final boolean isPanXEnabled() {
        return this.panXEnabled;
    }

    public final boolean isPanYEnabled() {
        return this.panYEnabled;
    }

    @Override
    public boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChartProps)) {
            return false;
        } else {
            ChartProps that = (ChartProps)other;
            if (this.zoomXEnabled != that.zoomXEnabled) {
                return false;
            } else if (this.zoomYEnabled != that.zoomYEnabled) {
                return false;
            } else if (this.panXEnabled != that.panXEnabled) {
                return false;
            } else {
                return this.panYEnabled == that.panYEnabled;
            }
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination; Boolean.hashCode gives 1231 for true and 1237 for
        // false, so all four false yields 1237 × 30784 = 38079808.
        return ((Boolean.hashCode(this.zoomXEnabled) * 31 + Boolean.hashCode(this.zoomYEnabled)) * 31 + Boolean.hashCode(this.panXEnabled)) * 31 + Boolean.hashCode(this.panYEnabled);
    }

    @Override
    public String toString() {
        return "CarteziaProps(zoomXEnabled=" + this.zoomXEnabled + ", zoomYEnabled=" + this.zoomYEnabled + ", panXEnabled=" + this.panXEnabled + ", panYEnabled=" + this.panYEnabled + ')';
    }

    public ChartProps(boolean zoomXEnabled, boolean zoomYEnabled, boolean panXEnabled, boolean panYEnabled, int mask, DefaultConstructorMarker marker) {
        // Each set mask bit replaces one argument with false: bit 1 zoomX, 2 zoomY, 4 panX, 8
        // panY; for example mask 5 forces zoomX and panX to false and keeps the other two as
        // passed.
        this((mask & 1) != 0 ? false : zoomXEnabled, (mask & 2) != 0 ? false : zoomYEnabled, (mask & 4) != 0 ? false : panXEnabled, (mask & 8) != 0 ? false : panYEnabled);
    }
}
