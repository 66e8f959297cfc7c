/*
 * Pairs a ChecksumVersion with an upgrade step on a whole SafetySetup that returns a boolean.
 */
package com.ur.safety.installation;

import com.ur.safety.SafetySetup;
import com.ur.safety.checksum.ChecksumVersion;

public interface UpgradeStrategy {
    ChecksumVersion getStrategyVersion();

    boolean upgrade(SafetySetup setup);
}
