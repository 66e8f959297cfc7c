/*
 * Dashboard command that closes the safety mode dialog on the Swing event thread and replies with
 * a status text.
 */
package com.ur.safety.dashboardservercontributions;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.util.logging.Log;

import gui.tools.URDialogCreator;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

/**
 * Dashboard action for closing a safety mode message.
 */
public class CloseSafetyMessageAction extends DashBoardAction.Base {

    @Inject
    private CloseSafetyMessageAction() {
        super("close safety popup");
    }

    public String execute(String input) {
        Runnable doWorkRunnable = new Runnable() {
            @Override
            public void run() {
                URDialogCreator.closeSafetyModeDialog();
            }
        };

        try {
            // Blocks the dashboard thread until the dialog has been closed on the event thread. An
            // interrupt or an exception from the runnable lands in the catch block.
            SwingUtilities.invokeAndWait(doWorkRunnable);
            return "closing safety popup";
        } catch (Exception e) {
            Log.error("Failure while closing safety pop-up", e);
            return "Failure occurred while trying to close safety popup";
        }
    }




}
