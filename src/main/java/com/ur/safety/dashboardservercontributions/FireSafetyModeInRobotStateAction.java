/*
 * Dashboard command that can overwrite the master safety mode in the latest robot state and then
 * notify that state's subscribers.
 */
package com.ur.safety.dashboardservercontributions;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.lang.StringUtils;
import com.ur.monitor.RobotState;
import com.ur.view.constants.dev.SafetyMode;

/**
 * This action sets the safety mode in the latest {@link RobotState}
 */
@ReadOnlyDashboardAction
public class FireSafetyModeInRobotStateAction implements DashBoardAction {
    private static final String SAFETY_MESSAGE = "safety";

    @Override
    public boolean canHandleMessage(String input) {
        // Accepts any line starting with "robotstate " in any letter case.
        return StringUtils.startsWithAnyIgnoreCase(input, new String[]{"robotstate "});
    }

    @Override
    public String execute(String input) {
        String[] message = input.split(" ");

        RobotState robotState = RobotState.getLatestRobotState();

        // Only the "safety" keyword changes the state; any other second word skips straight to the
        // notification.
        if (message[1].equalsIgnoreCase(SAFETY_MESSAGE)) {
            // The third word is upper-cased to match the enum name, so "robotstate safety
            // protective_stop" sets PROTECTIVE_STOP. An unknown name makes valueOf throw
            // IllegalArgumentException.
            SafetyMode mode = SafetyMode.valueOf(message[2].toUpperCase());
            robotState.masterSafetyState = mode;
        }

        // Subscribers are notified whether or not the mode was changed.
        robotState.notifyAllSubscribers();
        return "fired RobotMessage";
    }
}
