/*
 * Holds an anti-aliased paint set to stroke only, so shapes are outlined rather than filled, and a
 * reusable rectangle.
 */
package chart.draw;

import android.graphics.Paint;
import android.graphics.RectF;

public final class OutlinePainter {
  private final Paint strokePaint;
  private final RectF bounds;

  public OutlinePainter() {
    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    p.setStyle(Paint.Style.STROKE);

    strokePaint = p;
    bounds = new RectF();
  }
}
