/*
 * Lets any element's props report whether the element should be shown.
 */
package chart;

public interface Visibility {
    boolean isVisible();
}
