package com.ur.monitor.model;

/** One angle per joint, in {@link JointType} order, in radians. */
public final class JointVector {
    private final double[] totalAngles;

    public JointVector(double... totalAngles) {
        this.totalAngles = totalAngles;
    }

    public JointPosition getJoint(JointType joint) {
        return new JointPosition(totalAngles[joint.ordinal()]);
    }
}
