/*
 * Routes safety-related robot messages to the user. Error-state messages open a safety mode dialog
 * whose action forces robot initialization; protective stops either switch the main panel to the
 * position verification card or open a plain dialog. At construction the object registers itself
 * with the event manager as a safety change listener, so it can track whether a safety setup is
 * being applied. Between safetyRequestedToBeApplied and safetyOnControllerConfirmed, error
 * messages are held back by one-shot listeners that show them on the next confirmation.
 */
package com.ur.safety.monitor;

import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.polyscope.viewfacade.initialization.RobotInitializationService;
import com.ur.safety.SafetyChangeListener;
import com.ur.safety.SafetySetup;
import com.ur.swing.SwingUtil;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;

import gui.controllerinterface.RobotPositionVerificationPanel;
import gui.main.MainPanel;
import gui.tools.URDialogCreator;

import javax.inject.Inject;

public final class SafetyStopMessageListenerFacadeImplementation extends SafetyChangeListener.Template implements InformOnSafetyMessageSent.SafetyStopMessageListenerFacade {

    private final MainPanel mainPanel;
    private final RobotPositionVerificationPanel positionVerificationPanel;
    private final RobotInitializationService initializationRobotDialog;
    private final EventManager eventManager;
    /**
     * Set when a setup is requested and cleared on controller confirmation; it decides whether an
     * error message is shown now or deferred.
     */
    private boolean isSafetyBeingApplied = false;

    
    
    @Inject
    public SafetyStopMessageListenerFacadeImplementation(
            MainPanel mainPanel,
            RobotPositionVerificationPanel positionVerificationPanel,         
            RobotInitializationService initializationRobotDialog,
            EventManager eventManager) {
        
        this.mainPanel = mainPanel;
        this.positionVerificationPanel = positionVerificationPanel;
        this.initializationRobotDialog = initializationRobotDialog;
        this.eventManager = eventManager;
        // Without this registration the flag would never change, so no message would ever be
        // deferred.
        eventManager.addStrongListener(SafetyChangeListener.class, this);
    }


    @Override
    public void informUserOfErrorState(final RobotMessage message) {
        // Each message that arrives during one application gets its own listener, so all of them
        // are shown on the same confirmation.
        if (this.isSafetyBeingApplied) {
            // While safety is being applied, defer the message until the controller has confirmed the setup.
            new ShowRobotMessageAfterConfirmedSafetyConfirmed(message);
        } else {
            showRobotMessage(message);            
        }
    }

    @Override
    public void informUserOfProtectiveStop(final RobotMessage message) {

        // Only these two codes go to the verification card, queued through SwingUtil.invokeLater
        // with the current card stacked; every other code gets the dialog without an
        // initialization action.
        if (message.errorCode == ErrorCode.ROBOT_RESTARTED_AFTER_JOINT_POSITION_DISAGREEMENT ||
            message.errorCode == ErrorCode.ROBOT_MOVED_WHILE_UNPOWERED) {
            SwingUtil.invokeLater(new Runnable() {

                @Override
                public void run() {
                    positionVerificationPanel.setProtectiveStopText(message);
                    mainPanel.stackCurrentCardAndSwitchTo(RobotPositionVerificationPanel.class);
                }
            });
        } else {
            URDialogCreator.popupSafetyModeDialog(message);
        }
    }

    @Override
    public void safetyRequestedToBeApplied(SafetySetup setup) {
        this.isSafetyBeingApplied = true;
    }


    @Override
    public void safetyOnControllerConfirmed(SafetySetup setup) {
        this.isSafetyBeingApplied = false;
    }
    
    private void showRobotMessage(final RobotMessage message) {
        // The dialog is opened from a new named thread rather than the caller's, and is given
        // InvokeForceInitializeRobotNow as its action.
        Thread messageInvocator = new Thread(new Runnable() {

            @Override
            public void run() {
                URDialogCreator.popupSafetyModeDialog(message, new InvokeForceInitializeRobotNow());
            }
        }, "Invoke-SafetyViolation-Dialog");
        messageInvocator.start();
    }

    /**
     * One-shot listener: it subscribes in its constructor, and on the first confirmation shows its
     * message and disposes its subscription, so later confirmations do not show it again.
     */
    private class ShowRobotMessageAfterConfirmedSafetyConfirmed extends SafetyChangeListener.Template {

        private final Subscription subscription;
        private final RobotMessage robotMessage;

        ShowRobotMessageAfterConfirmedSafetyConfirmed(RobotMessage robotMessage) {
            this.robotMessage = robotMessage;
            this.subscription = eventManager.addStrongListener(SafetyChangeListener.class, this);
        }

        @Override
        public void safetyOnControllerConfirmed(SafetySetup setup) {
                showRobotMessage(this.robotMessage);
                this.subscription.dispose();
        }

    }
    /**
     * Action passed to the dialog; it forwards to the initialization service's
     * forceInitializeRobotNow.
     */
    private class InvokeForceInitializeRobotNow implements Runnable {
        
        @Override
        public void run() {
            initializationRobotDialog.forceInitializeRobotNow();
            
        }
    }
}
