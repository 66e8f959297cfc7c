/*
 * Handles two user actions from the robot initialization flow: unlocking a protective stop is sent
 * to the controller, and jumping to recovery stacks the current card and shows the recovery move
 * panel.
 */
package com.ur.safety.initializerobot;

import com.ur.polyscope.controllerinterface.ControllerSocketSender;
import com.ur.polyscope.initializerobot.internal.InitializeRobotPresenter;
import com.ur.swing.FlipManager;

import gui.main.RecoveryMovePanel;

public class G3ProtectiveStopAndRecoveryInitRobotPresenter implements InitializeRobotPresenter {

	private FlipManager flipManager;

	/**
	 * Must be set before a recovery jump, since doAction uses flipManager without checking it.
	 */
	public void setFlipManager(FlipManager flipManager) {
		this.flipManager = flipManager;
	}

	@Override
	public void doAction(UserAction userAction) {
		
		if (UserAction.ACTION_UNLOCK_PROTECTIVE_STOP == userAction) {
			ControllerSocketSender.sendUnlockProtectiveStop();
		}

		if (UserAction.ACTION_JUMP_TO_RECOVERY_TAB == userAction) {
			flipManager.stackCurrentCardAndSwitchTo(RecoveryMovePanel.class) ;
		}
		
		}

}
