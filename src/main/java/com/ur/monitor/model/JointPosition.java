/*
 * An immutable holder of one joint angle in radians.
 */
package com.ur.monitor.model;

public final class JointPosition {
    private final double totalAngle;

    public JointPosition(double totalAngle) {
        this.totalAngle = totalAngle;
    }

    /** In radians. */
    public double getTotalAngle() {
        return totalAngle;
    }
}
