package com.ur.safety.checksum;

/** Oldest first; persisted by name. */
public enum ChecksumVersion {
    NULL,
    VERSION_3_1,
    VERSION_3_2,
    VERSION_5_0;

    public boolean atLeast(ChecksumVersion version) {
        return compareTo(version) >= 0;
    }
}
