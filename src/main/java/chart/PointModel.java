package chart;

import H0.l_2;
import H0.v_2;
import app.chart.ext.DimensionKt;
import chart.geometry.Point;

/**
 * A chart point that can be dragged. position is in data units. lastScreenPoint caches its pixel
 * position, which hitTest and the painter read.
 */
public final class PointModel implements GraphElement {
  private final Point position;

  private final I0.c_2 propsDelegate;

  private PointStates states;

  private Point lastScreenPoint;

  public PointModel(Point position, PointProps propsInit) {
    l_2.e(position, "elem");
    l_2.e(propsInit, "props");

    this.position = position;

    I0.a_2 instance = I0.a_2.a;
    // Observable props: every new value resets the drawing state to its fill color.
    propsDelegate = new I0.b_2(propsInit) {
      @Override
      protected void c(M0.h_2 property, Object oldValue, Object newValue) {
        PointProps newProps = (PointProps) newValue;
        PointModel.this.setStates(new PointStates(newProps.getFillColor()));
      }
    };

    // Starts from the props fill color, the same value a later props change would set.
    states = new PointStates(propsInit.getFillColor());

    lastScreenPoint = new Point();
  }

  @Override
  public void onDetach() {
    states.setFillColor(getProps().getFillColor());
  }

  @Override
  public boolean draw(CoordinateConverter converter) {
    l_2.e(converter, "converter");
    Point point = converter.dataToScreen(position);

    // Returns true only when the screen position moved. The cache is copied in place because
    // getLastScreenPoint hands out this same object.
    if (!l_2.a(point, lastScreenPoint)) {
      lastScreenPoint.copyFrom(point);
      return true;
    }

    return false;
  }

  /**
   * Descriptor for the "props" property. getProps and setProps both use index 0.
   */
  static final M0.h_2[] delegates =
      new M0.h_2[] {v_2.d(
          new H0.o_2(PointModel.class, "props", "getProps()Lkz/example/cartezia/models/PointProps;",
              0))};

  @Override
  public void onAttach() {
    // Paired with onDetach, which puts back the plain props fill color.
    states.setFillColor(androidx.core.graphics.a_2.k(getProps().getFillColor(), 50));
  }

  @Override
  public void onUpdate() {
    if (getProps().isSnapToGrid()) {
      // Math.rint rounds halves to even: 2.5 gives 2.0 and 3.5 gives 4.0.
      position.setCoordinates((float) Math.rint(position.getX()), (float) Math.rint(position.getY()));
    }
  }

  @Override
  public void onTap(Point screenPoint, CoordinateConverter converter) {
    l_2.e(screenPoint, "screenPoint");
    l_2.e(converter, "converter");

    // The tap point becomes the cached screen point first, then is converted to data. Snapping
    // waits for onUpdate.
    lastScreenPoint.copyFrom(screenPoint);

    position.copyFrom(converter.screenToData(lastScreenPoint));
  }

  @Override
  public boolean hitTest(Point screenPoint) {
    l_2.e(screenPoint, "screenPoint");

    // Hit radius is the larger of the drawn and sensitive radii, in dp. With defaults 5 and 25 it
    // is 25 dp. Fixed points never hit.
    float sensitiveRadius = DimensionKt.dipToPx(getProps().getSensitiveRadius());
    float radius = Math.max(DimensionKt.dipToPx(getProps().getRadius()), sensitiveRadius);
    return (!getProps().isFixed()
        && screenPoint.distanceTo(lastScreenPoint) <= radius);
  }

  public final Point getPosition() {
    return position;
  }

  @Override
  public PointProps getProps() {
    return (PointProps) propsDelegate.b(this, delegates[0]);
  }

  public void setProps(PointProps propsInit) {
    l_2.e(propsInit, "<set-?>");
    // Going through the delegate makes the observer replace states.
    propsDelegate.a(this, delegates[0], propsInit);
  }

  public final Point getLastScreenPoint() {
    return lastScreenPoint;
  }

  public final PointStates getStates() {
    return states;
  }

  public final void setStates(PointStates pointStates) {
    l_2.e(pointStates, "<set-?>");
    states = pointStates;
  }
}
