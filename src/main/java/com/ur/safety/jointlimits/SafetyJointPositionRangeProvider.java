/*
 * Answers joint position range queries using the safety limits component in the current controller
 * safety setup, fetched again from the lookup service on every call. Most methods delegate
 * directly to that component. isRestricted decides whether a joint's configured limits narrow its
 * motion. It reports restricted when no limits component exists. It reports unrestricted when
 * position limits are off or wrist 3 may turn without limit. Otherwise it compares the range
 * against plus or minus 364 degrees.
 */
package com.ur.safety.jointlimits;

import com.ur.monitor.model.JointType;
import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.move.JointPositionRangeProvider;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.generallimits.core.SafetyLimits;
import com.ur.safety.generallimits.core.SafetyLimitsComponent;

import gui.configuration.ConfigurationSettings;

import javax.inject.Inject;

public class SafetyJointPositionRangeProvider implements JointPositionRangeProvider {

    private final SafetySettingsLookupService safetySettingsLookupService;
    private final ConfigurationSettings configurationService;

    @Inject
    protected SafetyJointPositionRangeProvider(SafetySettingsLookupService safetySettingsLookupService, ConfigurationSettings configurationService) {
        this.safetySettingsLookupService = safetySettingsLookupService;
        this.configurationService = configurationService;
    }

    /**
     * The delegating methods need a SafetyLimitsComponent in the controller setup, because
     * getSafetyLimitsComponent calls get() without checking presence.
     */
    @Override
    public boolean withPositionLimits(JointType each) {
        return getSafetyLimitsComponent().getWithPositionLimits(each);
    }

    @Override
    public double getMaximumCombinedPosition(JointType each) {
        return getSafetyLimitsComponent().getMaximumCombinedJointLimit(each);
    }

    @Override
    public double getMinimumCombinedPosition(JointType each) {
        return getSafetyLimitsComponent().getMinimumCombinedJointLimit(each);
    }

    @Override
    public double getMaximumPosition(JointType each, boolean reducedMode) {
        return getSafetyLimitsComponent().getMaximumJointLimit(each, reducedMode);
    }

    @Override
    public double getMinimumPosition(JointType each, boolean reducedMode) {
        return getSafetyLimitsComponent().getMinimumJointLimit(each, reducedMode);
    }

    @Override
    public boolean isJointInsideRange(JointType jointType, double value) {
        return getSafetyLimitsComponent().isJointInsideCombinedSafetyLimit(jointType, value);
    }

    @Override
    public boolean hasRestrictions() {
        // Restrictions are reported only when a controller is reachable and a limits component
        // exists. If either is missing, the answer is false.
        return ControllerSocket.isControllerAvailable() && hasSafetyLimitsComponent();
    }

    @Override
    public boolean isRestricted(JointType jointType, boolean reducedMode) {
        // The checks run in order, and the first one that matches decides the result.
        if (!hasSafetyLimitsComponent()) {
            // Will only happen if an older safety component or no safety
            return true;
        }

        if (!getSafetyLimitsComponent().getWithPositionLimits(jointType)) {
            return false;
        }

        // When wrist 3 is set to infinite revolutions, it is never restricted, whatever its
        // configured limits.
        if (JointType.WRIST3 == jointType && configurationService.infiniteRevolutionsForWrist3()) {
            return false;
        }

        // reducedMode selects the reduced or normal limit set. Total angles are compared against
        // radian bounds.
        final SafetyLimits safetyLimits = getSafetyLimitsComponent().getSafetyLimits(reducedMode);
        final double minimumPosition = safetyLimits.getMinJointVector().getJoint(jointType).getTotalAngle();
        final double maximumPosition = safetyLimits.getMaxJointVector().getJoint(jointType).getTotalAngle();
        // Both ends must lie within ±364° (about ±6.353 rad), with the bounds inclusive. For
        // example, a range of -360° to 360° is restricted, while a maximum of 370° makes the joint
        // unrestricted.
        return Math.toRadians(-364) <= minimumPosition && maximumPosition <= Math.toRadians(364);
    }

    private boolean hasSafetyLimitsComponent() {
        return safetySettingsLookupService.getControllerComponent(SafetyLimitsComponent.class).isPresent();
    }

    /**
     * The component is fetched on each call, so results follow the current controller setup.
     */
    private SafetyLimitsComponent getSafetyLimitsComponent() {
        return safetySettingsLookupService.getControllerComponent(SafetyLimitsComponent.class).get();
    }

}
