/*
 * Holds a stroked, round-capped, anti-aliased paint, a reusable path and a lazily built dash
 * effect of 10 dip dashes and 8 dip gaps.
 */
package chart.draw;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import app.chart.ext.DimensionKt;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class DashedStrokePainter {
  private final Paint paint;

  // Created lazily on first use.
  private final Lazy dashEffect = LazyKt.lazy(() -> createDashEffect());

  private final Path path;

  public DashedStrokePainter() {
    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    p.setStyle(Paint.Style.STROKE);
    // Round caps extend each dash by half the stroke width at both ends, so each visible gap
    // shrinks by one stroke width.
    p.setStrokeCap(Paint.Cap.ROUND);

    paint = p;
    path = new Path();
  }

  private static final DashPathEffect createDashEffect() {
    float[] intervals = new float[] {DimensionKt.dipToPx(10), DimensionKt.dipToPx(8)};
    return new DashPathEffect(intervals, 0);
  }
}
