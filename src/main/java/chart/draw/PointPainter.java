/*
 * Draws a PointModel at its cached screen point: an optional outer circle in the outer fill color,
 * the inner circle in the current state color, and the name as a label beside it. Positions come
 * from the model's last draw or tap, not from its data position.
 */
package chart.draw;

import app.chart.ext.DimensionKt;
import chart.PointModel;
import geometry.Point;
import geometry.PointOffset;
import geometry.Points;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import kotlin.jvm.internal.Intrinsics;

public final class PointPainter {
  private Paint fillPaint;
  private Paint textPaint;

  private Rect textBounds;

  public PointPainter() {
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    p.setTypeface(Typeface.DEFAULT);
    // Labels use a fixed size of 15 sp.
    p.setTextSize(DimensionKt.spNumberToPx(15));
    textPaint = p;

    textBounds = new Rect();
  }

  private final void drawLabel(Canvas canvas, PointModel pointModel) {
    String text = pointModel.getProps().getName();
    float radius = DimensionKt.dipToPx(pointModel.getProps().getRadius());
    Point point = pointModel.getLastScreenPoint();

    Paint pointPaint = textPaint;
    pointPaint.getTextBounds(text, 0, text.length(), textBounds);

    double textWidth = textBounds.width();
    double textHeight = textBounds.height();
    // Dividing each square by 4 halves the diagonal, so a text box 30 wide and 40 high gives 25.
    double typeFactor = 4;

    // Half the text diagonal plus the point radius and a small gap.
    double distance =
        radius + Math.sqrt(
            (textWidth * textWidth) / typeFactor +
                (textHeight * textHeight) / typeFactor) +
            DimensionKt.dpToPx(5);

    // The label centre moves from the point toward one unit right and three units down on screen,
    // scaled to distance, so the label sits below and right of the point.
    Point offsetPoint = Points.plus(point,
        new PointOffset(point, new Point(point.getX() + 1, point.getY() + 3)).withLength(distance));
    canvas.drawText(text, offsetPoint.getX() - textBounds.exactCenterX(),
        offsetPoint.getY() - textBounds.exactCenterY(), pointPaint);
  }

  public final void draw(Canvas canvas, PointModel pointModel) {
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    Intrinsics.checkNotNullParameter(pointModel, "pointModel");

    // The outer circle is drawn first so the inner one covers its middle; an outer radius of 0 or
    // less skips it.
    if (pointModel.getProps().getOuterRadius() > 0) {
      float outerRadius = DimensionKt.dipToPx(pointModel.getProps().getOuterRadius());
      float cx = pointModel.getLastScreenPoint().getX();
      float cy = pointModel.getLastScreenPoint().getY();

      Paint paint = fillPaint;
      paint.setColor(pointModel.getProps().getOuterFillColor());

      canvas.drawCircle(cx, cy, outerRadius, paint);
    }

    float radius = DimensionKt.dipToPx(pointModel.getProps().getRadius());
    float cx = pointModel.getLastScreenPoint().getX();
    float cy = pointModel.getLastScreenPoint().getY();

    Paint paint = fillPaint;
    // The inner color comes from the states, so the translucent tint set on attach shows here.
    paint.setColor(pointModel.getStates().getFillColor());

    canvas.drawCircle(cx, cy, radius, paint);
    drawLabel(canvas, pointModel);
  }
}
