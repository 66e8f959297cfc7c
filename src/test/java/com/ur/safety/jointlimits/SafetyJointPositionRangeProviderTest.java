/*
 * Checks how the joint position range provider reads limits from a controller setup. Before any
 * setup it reports no restrictions, yet it still calls BASE restricted. After the setup, a joint
 * counts as restricted only if it has position limits and its limit pair stays within ±364
 * degrees, and the WRIST3 check also follows the wrist3.infinite property.
 */
package com.ur.safety.jointlimits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.monitor.model.JointType;
import com.ur.polyscope.controllerinterface.FakeController;
import com.ur.polyscope.move.JointPositionRangeProvider;
import com.ur.safety.controllerinterface.SafetyRequestFromController;

import gui.main.MainModule;

import org.junit.Test;

public class SafetyJointPositionRangeProviderTest {

    @Test
    public void restrictsOnlyLimitedJointsWithinPlusMinus364Degrees() throws Exception {
        Injector injector = Guice.createInjector(new MainModule());
        JointPositionRangeProvider provider = injector.getInstance(JointPositionRangeProvider.class);
        assertFalse(provider.hasRestrictions());
        assertTrue(provider.isRestricted(JointType.BASE, false));

        FakeController controller = new FakeController();
        // Four groups of six values split by semicolons; the boolean passed to the provider
        // selects between the first two groups and the last two, as the BASE assertions below
        // show.
        controller.setup = "[SafetyLimits]\n"
                + "jointLimitsInDegrees = -364, -360, -363, -363, -363, -363; 364, 370, 363, 363, 363, 363; "
                + "-10, -363, -363, -363, -363, -363; 20, 363, 363, 363, 363, 363\n"
                + "withPositionLimits = true, true, false, true, true, true\n";
        assertTrue(injector.getInstance(SafetyRequestFromController.class).requestSafetySetup());
        assertTrue(provider.hasRestrictions());

        assertTrue(provider.isRestricted(JointType.BASE, false));
        // SHOULDER's first pair reaches 370 degrees, past 364, so it is unrestricted there; its
        // second pair is ±363, which restricts it.
        assertFalse(provider.isRestricted(JointType.SHOULDER, false));
        assertTrue(provider.isRestricted(JointType.SHOULDER, true));
        assertFalse(provider.withPositionLimits(JointType.ELBOW));
        assertFalse(provider.isRestricted(JointType.ELBOW, false));
        assertTrue(provider.isRestricted(JointType.WRIST3, false));
        System.setProperty("wrist3.infinite", "true");
        assertFalse(provider.isRestricted(JointType.WRIST3, false));

        assertEquals(Math.toRadians(20), provider.getMaximumPosition(JointType.BASE, true), 1e-12);
        assertEquals(Math.toRadians(-10), provider.getMinimumPosition(JointType.BASE, true), 1e-12);
        // The combined values here match the wider first pair, ±364, not the second pair's -10 to
        // 20.
        assertEquals(Math.toRadians(364), provider.getMaximumCombinedPosition(JointType.BASE), 1e-12);
        assertEquals(Math.toRadians(-364), provider.getMinimumCombinedPosition(JointType.BASE), 1e-12);
        assertTrue(provider.isJointInsideRange(JointType.BASE, Math.toRadians(-364)));
        // The bound is inclusive: -364 lies inside the range, 364.5 does not.
        assertFalse(provider.isJointInsideRange(JointType.BASE, Math.toRadians(364.5)));
    }
}
