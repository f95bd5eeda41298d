/*
 * Holds a TextPaint built anti-aliased with the default typeface; its size and color keep their
 * defaults.
 */
package chart.draw;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TextPainter {
  private final TextPaint textPaint;

  public TextPainter() {
    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTypeface(Typeface.DEFAULT);
    this.textPaint = textPaint;
  }
}
