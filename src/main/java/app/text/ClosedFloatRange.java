/*
 * Closed interval of floats from min to max, with the constructor's first argument as min. Every
 * empty interval is one value for equality and hashing, and the interval prints as min..max, for
 * example 1.0..2.5.
 */
package app.text;

public final class ClosedFloatRange {
    public final float max;
    public final float min;

    public ClosedFloatRange(float f, float f2) {
        this.min = f;
        this.max = f2;
    }

    /**
     * Both arguments must be Numbers, or the casts throw ClassCastException; the comparison uses
     * their float values.
     */
    public static boolean lessThanOrEquals(Comparable a, Comparable b) {
        return ((Number) a).floatValue() <= ((Number) b).floatValue();
    }

    public final boolean isEmpty() {
        // Written as a negated <= so that a NaN bound also makes the range empty.
        return !(this.min <= this.max);
    }

    @Override
    public final boolean equals(Object that) {
        if (that instanceof ClosedFloatRange) {
            // all empty ranges are equal
            if (isEmpty() && ((ClosedFloatRange) that).isEmpty()) {
                return true;
            }
            ClosedFloatRange closedFloatRange = (ClosedFloatRange) that;
            if (this.min != closedFloatRange.min || this.max != closedFloatRange.max) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            // All empty ranges share one hash to match equals.
            return -1;
        }
        return (Float.hashCode(this.min) * 31) + Float.hashCode(this.max);
    }

    @Override
    public final String toString() {
        return this.min + ".." + this.max;
    }
}
