/*
 * Safety modes, each with a fixed integer id from 1 to 9. byId scans values() in order and returns
 * null for an id that has no mode, such as 0.
 */
package com.ur.view.constants.dev;

public enum SafetyMode {
    NORMAL(1), REDUCED(2), PROTECTIVE_STOP(3), RECOVERY(4), SAFEGUARD_STOP(5), SYSTEM_EMERGENCY_STOP(6),
    ROBOT_EMERGENCY_STOP(7), VIOLATION(8), FAULT(9);

    private final int id;

    SafetyMode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static SafetyMode byId(int id) {
        for (SafetyMode each : values()) {
            if (each.id == id) {
                return each;
            }
        }
        return null;
    }
}
