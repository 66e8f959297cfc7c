/*
 * Dashboard command that makes the controller raise a safety mismatch fault and returns a fixed
 * confirmation text.
 */
package com.ur.safety.dashboardservercontributions;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;
import com.ur.view.constants.runtime.PolyscopeFaultType;

import javax.inject.Inject;

public class DebugSafetyAction extends DashBoardAction.Base {

    @Inject
    public DebugSafetyAction() {
        super("safety send mismatch");
    }

    public String execute(String input) {
        // Sends the fault and returns straight away, without waiting for any answer from the
        // controller.
        ControllerSocketSender.sendPolyScopeFault(PolyscopeFaultType.SAFETY_MISMATCH);
        return "Safety Mismatch sent";
    }
}
