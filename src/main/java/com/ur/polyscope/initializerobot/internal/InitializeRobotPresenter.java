/*
 * The two user actions the initialize robot panel can send.
 */
package com.ur.polyscope.initializerobot.internal;

public interface InitializeRobotPresenter {

    enum UserAction {
        ACTION_UNLOCK_PROTECTIVE_STOP, ACTION_JUMP_TO_RECOVERY_TAB
    }

    void doAction(UserAction userAction);
}
