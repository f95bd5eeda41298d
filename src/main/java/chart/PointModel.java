/*
 * Models one draggable point on the chart. It keeps the data position, observable props, mutable
 * draw states and the screen point from the last draw or tap. draw converts the position to screen
 * pixels and caches it, and hitTest and the painter read that cache, so draw or onTap must run
 * first for them to see the current place. onAttach tints the fill translucent and onDetach
 * restores the props color; replacing the props resets it as well.
 */
package chart;

import androidx.core.graphics.ColorUtils;
import app.chart.ext.DimensionKt;
import geometry.Point;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class PointModel implements GraphElement {
  private final Point position;

  private final ReadWriteProperty propsDelegate;

  private PointStates states;

  /**
   * Only the constructor assigns this field, and draw and onTap update it in place, so a caller
   * holding it sees new values.
   */
  private Point lastScreenPoint;

  public PointModel(Point position, PointProps propsInit) {
    Intrinsics.checkNotNullParameter(position, "elem");
    Intrinsics.checkNotNullParameter(propsInit, "props");

    this.position = position;

    // Observable props: every new value resets the drawing state to its fill color.
    propsDelegate = new ObservableProperty(propsInit) {
      @Override
      protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        PointProps newProps = (PointProps) newValue;
        PointModel.this.setStates(new PointStates(newProps.getFillColor()));
      }
    };

    states = new PointStates(propsInit.getFillColor());

    lastScreenPoint = new Point();
  }

  @Override
  public void onDetach() {
    states.setFillColor(getProps().getFillColor());
  }

  @Override
  public boolean draw(CoordinateConverter converter) {
    Intrinsics.checkNotNullParameter(converter, "converter");
    Point point = converter.dataToScreen(position);

    // Returns true only when the screen position has changed since the last draw or tap.
    if (!Intrinsics.areEqual(point, lastScreenPoint)) {
      lastScreenPoint.copyFrom(point);
      return true;
    }

    return false;
  }

  static final KProperty[] delegates =
      new KProperty[] {Reflection.mutableProperty1(
          new MutablePropertyReference1Impl(PointModel.class, "props", "getProps()Lkz/example/cartezia/models/PointProps;",
              0))};

  @Override
  public void onAttach() {
    // Alpha 50 of 255 keeps the hue but makes the fill mostly transparent.
    states.setFillColor(ColorUtils.setAlphaComponent(getProps().getFillColor(), 50));
  }

  @Override
  public void onUpdate() {
    if (getProps().isSnapToGrid()) {
      // Math.rint rounds halves to even, so 2.5 becomes 2 and 3.5 becomes 4.
      position.setCoordinates((float) Math.rint(position.getX()), (float) Math.rint(position.getY()));
    }
  }

  @Override
  public void onTap(Point screenPoint, CoordinateConverter converter) {
    Intrinsics.checkNotNullParameter(screenPoint, "screenPoint");
    Intrinsics.checkNotNullParameter(converter, "converter");

    lastScreenPoint.copyFrom(screenPoint);

    // The tapped pixel becomes the cached screen point and, once converted, the new data position.
    position.copyFrom(converter.screenToData(lastScreenPoint));
  }

  @Override
  public boolean hitTest(Point screenPoint) {
    Intrinsics.checkNotNullParameter(screenPoint, "screenPoint");

    float sensitiveRadius = DimensionKt.dipToPx(getProps().getSensitiveRadius());
    // The touch radius is the larger of the drawn and sensitive radii, so the defaults of 5 and 25
    // dip give 25; a fixed point never matches.
    float radius = Math.max(DimensionKt.dipToPx(getProps().getRadius()), sensitiveRadius);
    return (!getProps().isFixed()
        && screenPoint.distanceTo(lastScreenPoint) <= radius);
  }

  public final Point getPosition() {
    return position;
  }

  @Override
  public PointProps getProps() {
    return (PointProps) propsDelegate.getValue(this, delegates[0]);
  }

  public void setProps(PointProps propsInit) {
    Intrinsics.checkNotNullParameter(propsInit, "<set-?>");
    propsDelegate.setValue(this, delegates[0], propsInit);
  }

  public final Point getLastScreenPoint() {
    return lastScreenPoint;
  }

  public final PointStates getStates() {
    return states;
  }

  public final void setStates(PointStates pointStates) {
    Intrinsics.checkNotNullParameter(pointStates, "<set-?>");
    states = pointStates;
  }
}
