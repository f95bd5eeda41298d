/*
 * Draws a pair of chart axes onto a Canvas from AxisPairData: grid lines, axis lines with
 * arrowheads, tick marks and text labels. Each tick is a pair of a screen coordinate and a label
 * string, and the axis lines give the screen extents. draw paints grids first, then axis lines,
 * then labels, so later layers cover earlier ones. The paints, the arrow path and the text bounds
 * are reused on every call, so the color is reset on all paints before each layer.
 */
package chart.draw;

import app.chart.ext.DimensionKt;
import chart.AxisPairData;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.Iterator;

public final class AxesPainter {
  private final Paint axisPaint;

  private final Paint labelPaint;

  private final Paint arrowPaint;
  /**
   * Both arrowheads share this path, and each axis draw resets it before building its triangle.
   */
  private final Path arrowPath;

  private final Paint gridPaint;

  /**
   * Scratch rectangle that getTextBounds fills for each label.
   */
  private final Rect textBounds;

  /**
   * These pixel sizes are fixed when the painter is built; tick marks use half of tickLength, and
   * labels sit a full tickLength from the axis.
   */
  private final float tickLength = DimensionKt.dpToPx(6);
  private final float arrowWidth = DimensionKt.dpToPx(8);
  private final float arrowLength = DimensionKt.dpToPx(10);
  private final float arrowGap = DimensionKt.dpToPx(3);

  public AxesPainter() {
    Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    axisPaint.setColor(Color.BLACK);
    axisPaint.setStrokeWidth(DimensionKt.dpToPx(1));
    this.axisPaint = axisPaint;

    Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    labelPaint.setTypeface(Typeface.DEFAULT);
    this.labelPaint = labelPaint;

    Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    arrowPaint.setStyle(Paint.Style.FILL);
    this.arrowPaint = arrowPaint;

    arrowPath = new Path();

    Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    gridPaint.setColor(Color.rgb(192, 192, 192));
    gridPaint.setStrokeWidth(DimensionKt.dpToPx(0.5));
    this.gridPaint = gridPaint;

    textBounds = new Rect();
  }

  private final void drawHorizontalAxis(float yPos, float startX, float endX, Canvas canvas) {
    // The arrow tip stops arrowGap short of endX, and the line ends at the tip; the triangle's
    // base lies arrowLength behind the tip and spans arrowWidth.
    float arrowEndX = endX - arrowGap;

    canvas.drawLine(startX, yPos, arrowEndX, yPos, axisPaint);

    arrowPath.reset();
    Path path1 = arrowPath;

    path1.moveTo(arrowEndX - arrowLength, yPos - arrowWidth / 2);
    path1.lineTo(arrowEndX, yPos);
    path1.lineTo(arrowEndX - arrowLength, yPos + arrowWidth / 2);
    path1.close();

    canvas.drawPath(arrowPath, arrowPaint);
  }

  private final void drawVerticalAxis(float xPos, float startY, float endY, Canvas canvas) {
    // The arrow points up from startY, the smaller screen y, and the line runs from the tip down
    // to endY.
    float arrowStartY = startY + arrowGap;

    canvas.drawLine(xPos, startY + arrowGap, xPos, endY, axisPaint);

    arrowPath.reset();
    Path path1 = arrowPath;

    path1.moveTo(xPos - arrowWidth / 2, arrowStartY + arrowLength);
    path1.lineTo(xPos, arrowStartY);
    path1.lineTo(xPos + arrowWidth / 2, arrowStartY + arrowLength);
    path1.close();

    canvas.drawPath(arrowPath, arrowPaint);
  }

  private final void drawVerticalGrid(Canvas canvas, AxisPairData axes) {
    gridPaint.setColor(axes.getXProps().getColor());

    Iterator iterator = axes.getXTicks().iterator();
    Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

    while (iterator.hasNext()) {
      Object item = iterator.next();
      Intrinsics.checkNotNullExpressionValue(item, "next(...)");

      // The tick's first value is used directly as a screen x in pixels.
      float xPos = ((Number) ((Pair) item).getFirst()).floatValue();
      // Each vertical grid line spans the full height of the y axis line.
      float yTop = axes.getYAxisLine().getStart().getY();
      float yBottom = axes.getYAxisLine().getEnd().getY();

      canvas.drawLine(xPos, yTop, xPos, yBottom, gridPaint);
    }

  }

  private final void drawXLabels(Canvas canvas, AxisPairData axes) {
    Iterator iterator = axes.getXTicks().iterator();
    Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

    while (iterator.hasNext()) {
      Object item = iterator.next();
      Intrinsics.checkNotNullExpressionValue(item, "next(...)");

      Pair tickLabel = (Pair) item;

      float xPos = ((Number) tickLabel.getFirst()).floatValue();
      String label = (String) tickLabel.getSecond();

      // A tick whose blank label gets neither a tick mark nor a label.
      if (StringsKt.isBlank(label)) {
        continue;
      }

      float yPos = axes.getXAxisLine().getStart().getY();

      // Tick marks are drawn only when there is no grid.
      if (!axes.getXProps().isGrids()) {
        // The mark hangs down from the axis line by half the tick length.
        canvas.drawLine(xPos, yPos, xPos, yPos + tickLength / 2, axisPaint);
      }

      labelPaint.setTextSize(DimensionKt.spToPx(axes.getXProps().getTextSize()));
      labelPaint.getTextBounds(label, 0, label.length(), textBounds);

      // Subtracting exactCenterX centres the text on the tick, and the baseline sits one text
      // height plus tickLength below the axis.
      canvas.drawText(label, 0, label.length(),
          xPos - textBounds.exactCenterX(),
          yPos + textBounds.height() + tickLength, labelPaint);
    }

  }

  private final void drawHorizontalGrid(Canvas canvas, AxisPairData axes) {
    gridPaint.setColor(axes.getYProps().getColor());

    Iterator iterator = axes.getYTicks().iterator();
    Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

    while (iterator.hasNext()) {
      Object item = iterator.next();
      Intrinsics.checkNotNullExpressionValue(item, "next(...)");

      float yPos = ((Number) ((Pair) item).getFirst()).floatValue();
      float xLeft = axes.getXAxisLine().getStart().getX();
      // Each horizontal grid line spans the full width of the x axis line.
      float xRight = axes.getXAxisLine().getEnd().getX();

      canvas.drawLine(xLeft, yPos, xRight, yPos, gridPaint);
    }

  }

  private final void drawYLabels(Canvas canvas, AxisPairData axes) {
    Iterator iterator = axes.getYTicks().iterator();
    Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

    while (iterator.hasNext()) {
      Object item = iterator.next();
      Intrinsics.checkNotNullExpressionValue(item, "next(...)");

      Pair tickLabel = (Pair) item;

      float yPos = ((Number) tickLabel.getFirst()).floatValue();
      String label = (String) tickLabel.getSecond();

      if (StringsKt.isBlank(label)) {
        continue;
      }

      float xPos = axes.getYAxisLine().getStart().getX();

      // Tick marks are drawn only when there is no grid.
      if (!axes.getYProps().isGrids()) {
        // The mark points left from the y axis by half the tick length.
        canvas.drawLine(xPos, yPos, xPos - tickLength / 2, yPos, axisPaint);
      }

      if (StringsKt.isBlank(label)) {
        continue;
      }

      labelPaint.setTextSize(DimensionKt.spToPx(axes.getYProps().getTextSize()));
      labelPaint.getTextBounds(label, 0, label.length(), textBounds);

      // The text ends about tickLength left of the axis. Subtracting exactCenterY, which is
      // negative above the baseline, centres it on the tick: bounds with top -20 and bottom 0 move
      // the baseline to yPos + 10.
      canvas.drawText(label, 0, label.length(),
          xPos - textBounds.width() - tickLength,
          yPos - textBounds.exactCenterY(), labelPaint);
    }
  }

  /**
   * All four paints share one color, so each layer in draw sets it first.
   */
  private final void setColor(int color) {
    arrowPaint.setColor(color);
    axisPaint.setColor(color);
    gridPaint.setColor(color);
    labelPaint.setColor(color);
  }

  public final void draw(Canvas canvas, AxisPairData axes) {
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    Intrinsics.checkNotNullParameter(axes, "axesModel");

    // The grid takes the color of its own axis, so the x grid and the x axis match.
    if (axes.getXProps().isGrids()) {
      setColor(axes.getXProps().getColor());
      drawVerticalGrid(canvas, axes);
    }

    if (axes.getYProps().isGrids()) {
      setColor(axes.getYProps().getColor());
      drawHorizontalGrid(canvas, axes);
    }

    if (axes.getXProps().isEnabled()) {
      setColor(axes.getXProps().getColor());
      drawHorizontalAxis(axes.getXAxisLine().getStart().getY(),
          axes.getXAxisLine().getStart().getX(),
          axes.getXAxisLine().getEnd().getX(),
          canvas);
    }

    if (axes.getYProps().isEnabled()) {
      setColor(axes.getYProps().getColor());
      // The end point of the y axis line gives the top of the drawn axis, where the arrowhead
      // goes, and its start point gives the bottom.
      drawVerticalAxis(axes.getYAxisLine().getStart().getX(),
          axes.getYAxisLine().getEnd().getY(),
          axes.getYAxisLine().getStart().getY(),
          canvas);
    }

    if (axes.getXProps().isEnabled()) {
      setColor(axes.getXProps().getColor());
      drawXLabels(canvas, axes);
    }

    if (axes.getYProps().isEnabled()) {
      setColor(axes.getYProps().getColor());
      drawYLabels(canvas, axes);
    }

  }
}
