/*
 * Handles two user actions from robot initialization: unlocking a protective stop is sent to the
 * controller, and jumping to recovery stacks the current card and opens the move tab in recovery
 * safety mode.
 */
package com.ur.safety.initializerobot;

import com.ur.polyscope.controllerinterface.ControllerSocketSender;
import com.ur.polyscope.initializerobot.internal.InitializeRobotPresenter;
import com.ur.polyscope.move.MoveTab;
import com.ur.swing.FlipManager;
import com.ur.view.constants.dev.SafetyMode;

public class G5ProtectiveStopAndRecoveryInitRobotPresenter implements InitializeRobotPresenter {

    private FlipManager flipManager;

    public void setFlipManager(FlipManager flipManager) {
        this.flipManager = flipManager;
    }

    @Override
    public void doAction(UserAction userAction) {

        // The two checks are independent ifs, so any other action is ignored.
        if (UserAction.ACTION_UNLOCK_PROTECTIVE_STOP == userAction) {
            ControllerSocketSender.sendUnlockProtectiveStop();
        }

        if (UserAction.ACTION_JUMP_TO_RECOVERY_TAB == userAction) {
            flipManager.stackCurrentCardAndSwitchTo(MoveTab.class, SafetyMode.RECOVERY);
        }

    }

}
