/*
 * Holds an anti-aliased paint with the default style, a reusable path and a dash effect whose
 * pattern repeats every 18 dip: 10 dip drawn, then 8 dip skipped, starting at phase 0.
 */
package chart.draw;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import app.chart.ext.DimensionKt;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class DashedPainter {
  private Paint paint;

  // Created lazily on first use.
  private final Lazy dashEffect = LazyKt.lazy(() -> createDashEffect());

  private Path path;

  public DashedPainter() {
    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint = p;
    path = new Path();
  }

  private static final DashPathEffect createDashEffect() {
    float[] intervals = new float[] {DimensionKt.dipToPx(10), DimensionKt.dipToPx(8)};

    return new DashPathEffect(intervals, 0);
  }
}
