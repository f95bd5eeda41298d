/*
 * Mutable draw state of a point, holding only the fill color that PointModel changes on attach and
 * detach and PointPainter reads.
 */
package chart;

public final class PointStates {
  private int fillColor;

  public PointStates(int fillColor) {
    this.fillColor = fillColor;
  }

  public final int getFillColor() {
    return fillColor;
  }

  public final void setFillColor(int colorInt) {
    fillColor = colorInt;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof PointStates)) {
      return false;
    }

    PointStates that = (PointStates) other;
    return fillColor == that.fillColor;
  }

  @Override
  public int hashCode() {
    // The color int itself is the hash, which matches equals.
    return fillColor;
  }

  @Override
  public String toString() {
    return "PointStates(fillColor=" + fillColor + ")";
  }
}
