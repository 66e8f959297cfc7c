/*
 * Pairs a robot mode from the view constants with a safety mode; only the safety mode has a
 * getter.
 */
package com.ur.monitor.model;

import com.ur.view.constants.dev.SafetyMode;

public class RobotMode {
    private final com.ur.view.constants.dev.RobotMode mode;
    private final SafetyMode safetyMode;

    public RobotMode(com.ur.view.constants.dev.RobotMode mode, SafetyMode safetyMode) {
        this.mode = mode;
        this.safetyMode = safetyMode;
    }

    public SafetyMode getSafetyMode() {
        return safetyMode;
    }
}
