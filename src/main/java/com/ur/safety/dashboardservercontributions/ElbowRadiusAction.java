/*
 * Read-only dashboard command that replies with the current elbow radius as a plain decimal number
 * in SI units.
 */
package com.ur.safety.dashboardservercontributions;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.math.Length;
import com.ur.safety.ElbowPosition;

import javax.inject.Inject;
import javax.inject.Provider;

@ReadOnlyDashboardAction
public class ElbowRadiusAction extends DashBoardAction.Base {
    private final static String MESSAGE = "get elbow radius";
    private Provider<ElbowPosition> elbowPositionProvider;

    @Inject
    public ElbowRadiusAction(Provider<ElbowPosition> elbowPositionProvider) {
        super(MESSAGE);
        this.elbowPositionProvider = elbowPositionProvider;
    }

    @Override
    public String execute(String input) {
        // A new elbow position is taken from the provider on each request, so the reply reflects
        // the current value.
        return Double.toString(elbowPositionProvider.get().getRadius().getIn(Length.Unit.SI));
    }
}
