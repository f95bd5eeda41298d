/*
 * Holds an anti-aliased fill paint, an anti-aliased text paint with the default typeface, a
 * reusable path and a text bounds rectangle; no sizes or colors are set here.
 */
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

  public PointPaints() {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.paint = paint;

    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTypeface(Typeface.DEFAULT);
    this.textPaint = textPaint;

    path = new Path();
    textBounds = new Rect();
  }
}
