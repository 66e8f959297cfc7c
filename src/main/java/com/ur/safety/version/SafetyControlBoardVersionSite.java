/*
 * Holds what the safety control boards support, starting as UNKNOWN, and tells
 * SafetyFeatureSupportListener listeners through the EventManager whenever a report changes it.
 */
package com.ur.safety.version;

import com.ur.polyscope.version.Version;
import com.ur.safety.checksum.SafetyFeatureSupport;
import com.ur.safety.checksum.SafetyFeatureSupportListener;
import com.ur.util.event.EventManager;
import com.ur.util.logging.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SafetyControlBoardVersionSite {

    private final EventManager eventManager;
    /**
     * volatile so readers on other threads see the latest value without locking.
     */
    private volatile SafetyFeatureSupport safetyFeatureSupport = SafetyFeatureSupport.UNKNOWN;

    @Inject
    public SafetyControlBoardVersionSite(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    public SafetyFeatureSupport getSafetyFeatureSupport() {
        return safetyFeatureSupport;
    }

    /**
     * The two board versions are only logged; only the three-position flag decides the support.
     */
    public void setSafetyControlBoardVersions(Version safetyA, Version safetyB, boolean supportsThreePositionSwitch) {
        Log.info("Safety boards: " + safetyA + ", " + safetyB + ", 3PS: " + supportsThreePositionSwitch);
        SafetyFeatureSupport support = supportsThreePositionSwitch ? SafetyFeatureSupport.WITH_3_POSITION_SWITCH : SafetyFeatureSupport.NO_3_POSITION_SWITCH;
        // The first call always publishes, since UNKNOWN matches neither result; repeated equal
        // reports publish nothing.
        if (support != safetyFeatureSupport) {
            safetyFeatureSupport = support;
            eventManager.publisher(SafetyFeatureSupportListener.class).safetyFeatureSupportChanged(support);
        }
    }
}
