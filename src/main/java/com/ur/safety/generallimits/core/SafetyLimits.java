/*
 * Pairs a lower and an upper JointVector; SafetyLimitsComponent.getSafetyLimits fills both in
 * radians for one mode.
 */
package com.ur.safety.generallimits.core;

import com.ur.monitor.model.JointVector;

public class SafetyLimits {

    private final JointVector min;
    private final JointVector max;

    public SafetyLimits(JointVector min, JointVector max) {
        this.min = min;
        this.max = max;
    }

    public JointVector getMinJointVector() {
        return min;
    }

    public JointVector getMaxJointVector() {
        return max;
    }
}
