/*
 * Holds one anti-aliased paint in the default fill style and a reusable path.
 */
package chart.draw;

import android.graphics.Paint;
import android.graphics.Path;

public final class PathPainter {
  private final Paint paint;
  private final Path path;

  public PathPainter() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    path = new Path();
  }
}
