/*
 * Dashboard command that closes the protective stop dialog and then asks the controller to release
 * the protective stop.
 */
package com.ur.safety.dashboardservercontributions;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;
import com.ur.view.constants.dev.SafetyMode;

import gui.tools.URDialogCreator;

public class UnlockSafetyAction extends DashBoardAction.Base {

    public UnlockSafetyAction() {
        super("unlock protective stop");
    }

    @Override
    public String execute(String input) {
        // Close the protective stop dialog before releasing.
        URDialogCreator.closeSafetyModeDialog(SafetyMode.PROTECTIVE_STOP);
        
        
        // Sends the unlock request and returns without waiting, so the reply only says that a
        // release was requested.
        ControllerSocketSender.sendUnlockProtectiveStop();
        return "Protective stop releasing";
    }
}
