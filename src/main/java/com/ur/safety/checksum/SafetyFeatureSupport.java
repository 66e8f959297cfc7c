/*
 * Enumerates the three safety hardware feature sets and maps each to a checksum version; a
 * separate static check tells from a checksum version alone whether the three-position switch is
 * covered, which holds for version 3.2 and later.
 */
package com.ur.safety.checksum;

/**
 * Represents the feature sets of different supported safety hardware
 *
 */
public enum SafetyFeatureSupport {

    UNKNOWN,
    NO_3_POSITION_SWITCH,
    WITH_3_POSITION_SWITCH;

    public boolean supportsThreePositionSwitch() {
        return this == WITH_3_POSITION_SWITCH;
    }

    public static boolean supportsThreePositionSwitch(ChecksumVersion version) {
        return version.atLeast(ChecksumVersion.VERSION_3_2);
    }

    public ChecksumVersion latestChecksum() {
        switch (this) {
            case UNKNOWN:
            case NO_3_POSITION_SWITCH:
                return ChecksumVersion.VERSION_3_1;
            case WITH_3_POSITION_SWITCH:
                return ChecksumVersion.VERSION_3_2;
            // Reached only by a constant not listed above; the three current ones all return a 3.x
            // version.
            default:
                return ChecksumVersion.NULL;
        }
    }
}
