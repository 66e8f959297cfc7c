/*
 * An immutable angle held in radians; asFloat narrows it to float, keeping only about seven
 * significant digits.
 */
package com.ur.math;

public final class Angle {
    public static final Angle ZERO = fromRadians(0);

    private final double radians;

    private Angle(double radians) {
        this.radians = radians;
    }

    public static Angle fromRadians(double radians) {
        return new Angle(radians);
    }

    /** In radians. */
    public double asDouble() {
        return radians;
    }

    public float asFloat() {
        return (float) radians;
    }
}
