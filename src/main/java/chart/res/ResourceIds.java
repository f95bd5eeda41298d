/*
 * Exposes one resource id constant, set in a static initializer.
 */
package chart.res;

public abstract class ResourceIds {
  public static final int resourceId;

  static {
    resourceId = 2131296307;
  }
}
