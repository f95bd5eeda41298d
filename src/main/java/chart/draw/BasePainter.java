/*
 * Holds one anti-aliased Paint, created when the object is built.
 */
package chart.draw;

import android.graphics.Paint;

public final class BasePainter {
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
