/*
 * An immutable length held in metres; the unit arguments are ignored, since SI is the only Unit.
 */
package com.ur.math;

public final class Length {
    public enum Unit {
        /** Metres. */
        SI
    }

    private final double metres;

    private Length(double metres) {
        this.metres = metres;
    }

    public static Length from(double value, Unit unit) {
        return new Length(value);
    }

    public double getIn(Unit unit) {
        return metres;
    }
}
