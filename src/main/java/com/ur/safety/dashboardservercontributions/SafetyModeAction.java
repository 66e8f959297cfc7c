/*
 * Read-only dashboard command that replies with the safety mode of the most recent robot mode
 * sample.
 */
package com.ur.safety.dashboardservercontributions;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.RobotMode;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Exposes the safety mode of the latest robot mode.
 */
@ReadOnlyDashboardAction
public class SafetyModeAction extends DashBoardAction.Base {
    private final Provider<RobotMode> latestRobotMode;

    @Inject
    public SafetyModeAction(@Source(RobotMode.class)Recipe<RobotMode> recipe) {
        super("safetymode");
        // Keeps a provider of the latest sample, so each request reads the current value rather
        // than the one present at construction.
        latestRobotMode = recipe.lastProvider();
    }

    @Override
    public String execute(String input) {
        // The reply has the form "Safetymode: " followed by the mode from the latest sample.
        return "Safetymode: " + latestRobotMode.get().getSafetyMode();
    }
}
