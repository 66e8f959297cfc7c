/*
 * Holds joint position limits for normal and reduced mode as four rows of degrees, one column per
 * JointType ordinal, and hands them out in radians. The combined getters take the wider bound of
 * the two modes for each joint, and getSafetyLimits turns one mode's two rows into a min/max
 * JointVector pair.
 */
package com.ur.safety.generallimits.core;

import com.ur.math.Length;
import com.ur.monitor.model.JointType;
import com.ur.monitor.model.JointVector;
import com.ur.safety.SafetySetupComponent;

import java.util.Arrays;

/** Limits kept in degrees, given in radians. "Combined" spans both modes. */
public class SafetyLimitsComponent implements SafetySetupComponent {

    /** Normal min, max, reduced min, max. */
    final double[][] limitsInDegrees;
    final boolean[] withPositionLimits;
    private final Length elbowRadius;

    /**
     * Keeps the given arrays, not copies, so later changes to them show here.
     */
    SafetyLimitsComponent(double[][] limitsInDegrees, boolean[] withPositionLimits, Length elbowRadius) {
        this.limitsInDegrees = limitsInDegrees;
        this.withPositionLimits = withPositionLimits;
        this.elbowRadius = elbowRadius;
    }

    public boolean getWithPositionLimits(JointType joint) {
        return withPositionLimits[joint.ordinal()];
    }

    public double getMaximumJointLimit(JointType joint, boolean reducedMode) {
        return Math.toRadians(limitsInDegrees[reducedMode ? 3 : 1][joint.ordinal()]);
    }

    public double getMinimumJointLimit(JointType joint, boolean reducedMode) {
        return Math.toRadians(limitsInDegrees[reducedMode ? 2 : 0][joint.ordinal()]);
    }

    /**
     * Example: a normal max of 360° and a reduced max of 180° give toRadians(360), about 6.283.
     */
    public double getMaximumCombinedJointLimit(JointType joint) {
        return Math.max(getMaximumJointLimit(joint, false), getMaximumJointLimit(joint, true));
    }

    public double getMinimumCombinedJointLimit(JointType joint) {
        return Math.min(getMinimumJointLimit(joint, false), getMinimumJointLimit(joint, true));
    }

    /**
     * value is in radians, and both bounds are inclusive.
     */
    public boolean isJointInsideCombinedSafetyLimit(JointType joint, double value) {
        return getMinimumCombinedJointLimit(joint) <= value && value <= getMaximumCombinedJointLimit(joint);
    }

    public SafetyLimits getSafetyLimits(boolean reducedMode) {
        return new SafetyLimits(jointVector(reducedMode ? 2 : 0), jointVector(reducedMode ? 3 : 1));
    }

    /**
     * Builds a new vector on each call, converting every entry of the row.
     */
    private JointVector jointVector(int row) {
        return new JointVector(Arrays.stream(limitsInDegrees[row]).map(Math::toRadians).toArray());
    }

    public Length getElbowRadius() {
        return elbowRadius;
    }

    /**
     * Always true for this component.
     */
    @Override
    public boolean isReducedModeDefined() {
        return true;
    }
}
