/*
 * Builds an Android Path through chained calls and tracks whether anything has been added since
 * creation or the last reset.
 */
package geometry;

import android.graphics.Path;

/**
 * Chainable screen path. The painter draws its android Path.
 */
public final class Path2 {
    private final Path path = new Path();
    /**
     * Only moveTo and lineTo clear this flag, and only reset sets it again.
     */
    private boolean empty = true;

    public final Path2 moveTo(float x, float y) {
        this.path.moveTo(x, y);
        this.empty = false;
        return this;
    }

    public final Path2 lineTo(float x, float y) {
        this.path.lineTo(x, y);
        this.empty = false;
        return this;
    }

    /**
     * Closing adds no point, so the empty flag stays as it was.
     */
    public final void close() {
        this.path.close();
    }

    /**
     * Clears the path's contours so the same object can be rebuilt for the next frame.
     */
    public final void reset() {
        this.path.reset();
        this.empty = true;
    }

    public final boolean isEmpty() {
        return this.empty;
    }

    public final Path getPath() {
        return this.path;
    }
}
