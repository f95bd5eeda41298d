/*
 * Keeps the screen layout of an x and y axis pair. Each axis has its AxisProps, a list of tick
 * positions paired with labels, and a segment for its axis line. updateLayout rebuilds the ticks
 * and both lines from a CoordinateConverter. The getters hand out the same live tick lists, which
 * updateLayout clears and refills in place, so their contents change on every layout pass.
 * Changing the props with a setter has no effect until updateLayout runs again.
 */
package chart;

import geometry.Point;
import geometry.Segment;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;

public final class AxisPairData {
    /**
     * Each entry is a Pair of a screen x coordinate as Float and the label the x generator gave
     * for that tick; yTicks holds screen y coordinates in the same way.
     */
    private final ArrayList xTicks = new ArrayList();
    private final ArrayList yTicks = new ArrayList();
    private AxisProps xProps;
    private Segment xAxisLine;
    private AxisProps yProps;
    private Segment yAxisLine;

    public AxisPairData(AxisProps axisProps, AxisProps axisProps2) {
        Intrinsics.checkNotNullParameter(axisProps, "xProps");
        Intrinsics.checkNotNullParameter(axisProps2, "yProps");
        this.xProps = axisProps;
        this.yProps = axisProps2;
        // Both axis lines start as segments between two default Points and stay that way until the
        // first updateLayout call.
        this.xAxisLine = new Segment(new Point(), new Point());
        this.yAxisLine = new Segment(new Point(), new Point());
    }

    /**
     * Returns the field itself, so a caller holding it sees it emptied and refilled by each
     * updateLayout.
     */
    public final ArrayList getXTicks() {
        return this.xTicks;
    }

    public final AxisProps getXProps() {
        return this.xProps;
    }

    public final Segment getXAxisLine() {
        return this.xAxisLine;
    }

    public final ArrayList getYTicks() {
        return this.yTicks;
    }

    public final AxisProps getYProps() {
        return this.yProps;
    }

    public final Segment getYAxisLine() {
        return this.yAxisLine;
    }

    /**
     * Only swaps the props; the ticks and lines from the old generator stay until updateLayout is
     * called again.
     */
    public final void setXProps(AxisProps axisProps) {
        Intrinsics.checkNotNullParameter(axisProps, "<set-?>");
        this.xProps = axisProps;
    }

    public final void setYProps(AxisProps axisProps) {
        Intrinsics.checkNotNullParameter(axisProps, "<set-?>");
        this.yProps = axisProps;
    }

    /**
     * Asks each axis generator for ticks in data units over the converter's range, then maps every
     * value to screen with dataToScreenX or dataToScreenY and keeps the label. Always returns
     * true.
     */
    public final boolean updateLayout(CoordinateConverter coordinateConverter) {
        Intrinsics.checkNotNullParameter(coordinateConverter, "converter");
        this.xTicks.clear();
        for (Pair tickLabel : (List<Pair>) this.xProps.getGenerator().generateTicks(coordinateConverter.getXRange())) {
            this.xTicks.add(new Pair(Float.valueOf(coordinateConverter.dataToScreenX(((Number) tickLabel.getFirst()).floatValue())), tickLabel.getSecond()));
        }
        this.yTicks.clear();
        for (Pair tickLabel2 : (List<Pair>) this.yProps.getGenerator().generateTicks(coordinateConverter.getYRange())) {
            this.yTicks.add(new Pair(Float.valueOf(coordinateConverter.dataToScreenY(((Number) tickLabel2.getFirst()).floatValue())), tickLabel2.getSecond()));
        }
        // Gives the data y at which the x axis line is drawn, from the x generator, the y range
        // and the screen height. LinearTickGenerator returns 0 here, so the x axis line runs along
        // data y = 0 from the start to the end of the x range.
        float spacing = this.xProps.getGenerator().getSpacing(coordinateConverter.getYRange(), coordinateConverter.getScreenHeight());
        this.xAxisLine = new Segment(coordinateConverter.dataToScreen(new Point(coordinateConverter.getXRange().getStart(), spacing)), coordinateConverter.dataToScreen(new Point(coordinateConverter.getXRange().getEnd(), spacing)));
        // Likewise gives the data x of the y axis line, using the y generator with the x range and
        // screen width, so with LinearTickGenerator it sits at data x = 0.
        float spacing2 = this.yProps.getGenerator().getSpacing(coordinateConverter.getXRange(), coordinateConverter.getScreenWidth());
        this.yAxisLine = new Segment(coordinateConverter.dataToScreen(new Point(spacing2, coordinateConverter.getYRange().getStart())), coordinateConverter.dataToScreen(new Point(spacing2, coordinateConverter.getYRange().getEnd())));
        return true;
    }

    /**
     * Bit 1 of the mask replaces the x props and bit 2 the y props with an AxisProps built with
     * mask 31, meaning every one of its own defaults.
     */
    public /* synthetic */ AxisPairData(AxisProps axisProps, AxisProps axisProps2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? new AxisProps(false, false, 0, 0.0f, null, 31, null) : axisProps, (i & 2) != 0 ? new AxisProps(false, false, 0, 0.0f, null, 31, null) : axisProps2);
    }
}
