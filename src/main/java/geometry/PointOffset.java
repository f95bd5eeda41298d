package geometry;

/**
 * The offset from one point to another.
 */
public final class PointOffset {
    private final float dx;
    private final float dy;

    public PointOffset(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public PointOffset(Point from, Point to) {
        this(to.getX() - from.getX(), to.getY() - from.getY());
    }

    public final float getDx() {
        return this.dx;
    }

    public final float getDy() {
        return this.dy;
    }

    /**
     * The same direction scaled to the given length.
     */
    public final PointOffset withLength(double length) {
        double scale = length / Math.hypot(this.dx, this.dy);
        return new PointOffset((float) (this.dx * scale), (float) (this.dy * scale));
    }
}
