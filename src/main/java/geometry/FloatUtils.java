/*
 * Compares floats within a tolerance, and the $default form supplies the default tolerance.
 */
package geometry;

public abstract class FloatUtils {

    public static final boolean approxEquals(float a, float b, float epsilon) {
        // The tolerance is inclusive. A NaN on either side always gives false.
        return Math.abs(a - b) <= epsilon;
    }

    // Mask 4 leaves epsilon at its default, 1e-5.
    public static boolean approxEquals$default(float a, float b, float epsilon, int mask, Object marker) {
        return approxEquals(a, b, (mask & 4) != 0 ? 1.0E-5f : epsilon);
    }
}
