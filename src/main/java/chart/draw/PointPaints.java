package chart.draw;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;

public final class PointPaints {
  private final Paint paint;
  private final Paint textPaint;

  private final Path path;
  private final Rect textBounds;

  /**
   * Holds an antialiased fill paint, a text paint, a path and a text bounds rect for reuse. It
   * does no drawing.
   */
  public PointPaints() {
    Paint paint = new Paint(1);
    this.paint = paint;

    Paint textPaint = new Paint(1);
    textPaint.setTypeface(Typeface.DEFAULT);
    this.textPaint = textPaint;

    path = new Path();
    textBounds = new Rect();
  }
}
