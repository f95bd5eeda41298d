package chart.draw;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import app.chart.ext.DimensionKt;
import w0.e_2;
import w0.f_2;

public final class DashedPainter {
  private Paint paint;

  // Created lazily on first use.
  private final e_2 dashEffect = f_2.a(() -> createDashEffect());

  private Path path;

  public DashedPainter() {
    Paint p = new Paint(1);
    paint = p;
    path = new Path();
  }

  /**
   * Dashes are 10 dp long with 8 dp gaps, starting at phase 0. The dp conversion runs when the
   * effect is first used.
   */
  private static final DashPathEffect createDashEffect() {
    float[] intervals = new float[] {DimensionKt.dipToPx(10), DimensionKt.dipToPx(8)};

    return new DashPathEffect(intervals, 0);
  }
}
