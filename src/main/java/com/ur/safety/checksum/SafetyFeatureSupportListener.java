package com.ur.safety.checksum;

/**
 * Listener for changes in the type of safety features the safety will support.
 *
 */
public interface SafetyFeatureSupportListener {

    /**
     * Receives the new SafetyFeatureSupport value.
     */
    void safetyFeatureSupportChanged(SafetyFeatureSupport newVersion);
}
