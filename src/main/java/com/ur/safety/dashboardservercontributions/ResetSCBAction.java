/*
 * Dashboard command that asks the controller to restart the SCB and replies at once with a fixed
 * text.
 */
package com.ur.safety.dashboardservercontributions;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;

public final class ResetSCBAction implements DashBoardAction {

    private static final ScriptActionDefinitionParser RESTART_SCB = new ScriptActionDefinitionParser("restart scb");

    @Override
    public boolean canHandleMessage(String input) {
        return RESTART_SCB.isMatch(input);
    }

    @Override
    public String execute(String input) {
        // Sends the restart request without waiting for any reply, so the returned text does not
        // confirm that the restart happened.
        ControllerSocketSender.sendRestartSCB();
        return "restarting SCB";
    }
}
