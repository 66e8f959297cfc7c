/*
 * Reads the elbow radius from the limits component of the current safety setup on each call, so
 * the value follows the setup applied last.
 */
package com.ur.safety;

import com.ur.math.Length;
import com.ur.safety.generallimits.core.SafetyLimitsComponent;

import javax.inject.Inject;

public class ElbowPosition {
    private final SafetySettingsLookupService lookup;

    @Inject
    public ElbowPosition(SafetySettingsLookupService lookup) {
        this.lookup = lookup;
    }

    public Length getRadius() {
        return lookup.getSafetyComponent(SafetyLimitsComponent.class).getElbowRadius();
    }
}
