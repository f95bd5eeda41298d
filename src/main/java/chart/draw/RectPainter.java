/*
 * Holds one anti-aliased paint and a reusable float rectangle.
 */
package chart.draw;

import android.graphics.Paint;
import android.graphics.RectF;

public final class RectPainter {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private final RectF bounds = new RectF();
}
