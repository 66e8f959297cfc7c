/*
 * Wires the safety-mode consumer to message type 5 and follows three safety messages from a
 * FakeController to the user. A protective stop with code 0 opens a message dialog. Code 2 instead
 * shows the robot position verification panel with the message text, and no dialog. A fault that
 * arrives while a setup is being applied opens no dialog until the controller confirms the setup;
 * then a confirm dialog leads to the initialize screen.
 */
package com.ur.safety.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.controllerinterface.FakeController;
import com.ur.safety.SafetyChangeListener;
import com.ur.safety.controllerinterface.SafetyModeMessageConsumer;
import com.ur.swing.dialog.URDialogType;
import com.ur.util.Waiting;
import com.ur.util.event.EventManager;
import com.ur.view.constants.dev.SafetyMode;

import gui.controllerinterface.RobotPositionVerificationPanel;
import gui.main.MainModule;
import gui.main.MainPanel;
import gui.tools.URDialogCreator;
import gui.tools.URDialogShownListener;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;

import org.junit.Test;

public class InformOnSafetyMessageSentTest {

    @Test
    public void safetyMessagesReachTheUserAndErrorsWaitWhileASetupIsApplied() throws Exception {
        Injector injector = Guice.createInjector(new MainModule());
        MainPanel mainPanel = injector.getInstance(MainPanel.class);
        RobotPositionVerificationPanel verification = injector.getInstance(RobotPositionVerificationPanel.class);
        // Requested only so the listener is created in this injector; the instance is not kept.
        injector.getInstance(InformOnSafetyMessageSent.class);
        ControllerSocket.registerConsumer(5, injector.getInstance(SafetyModeMessageConsumer.class));
        EventManager events = injector.getInstance(EventManager.class);
        BlockingQueue<URDialogType> shown = new LinkedBlockingQueue<>();
        // Dialogs are recorded in a queue so the test can wait for each one with a timeout.
        events.addStrongListener(URDialogShownListener.class, new URDialogShownListener() {
            @Override
            public void dialogShown(URDialogType dialogType) {
                shown.add(dialogType);
            }

            @Override
            public void dialogClosed(URDialogType dialogType) {
            }
        });
        FakeController controller = new FakeController();

        controller.safetyMessage(SafetyMode.PROTECTIVE_STOP, 0, "Collision");
        assertEquals(URDialogType.MESSAGE, shown.poll(5, TimeUnit.SECONDS));
        assertTrue(URDialogCreator.pressButtonNamed("rightArrowKey.MessageDialogPanel"));

        // Error code 2: the robot moved while unpowered.
        controller.safetyMessage(SafetyMode.PROTECTIVE_STOP, 2, "Moved while unpowered");
        assertTrue(Waiting.until(() -> verification.getParent().isVisible(), 5, TimeUnit.SECONDS));
        assertEquals("Moved while unpowered", ((JLabel) verification.getComponent(0)).getText());
        assertTrue(shown.isEmpty());

        SafetyChangeListener safety = events.publisher(SafetyChangeListener.class);
        // Null setups are passed; only the order of the two events matters to this test.
        safety.safetyRequestedToBeApplied(null);
        controller.safetyMessage(SafetyMode.FAULT, 0, "Joint fault");
        // A one-second window with nothing shown is taken as the dialog being held back.
        assertNull(shown.poll(1, TimeUnit.SECONDS));
        safety.safetyOnControllerConfirmed(null);
        assertEquals(URDialogType.CONFIRM, shown.poll(5, TimeUnit.SECONDS));
        assertTrue(URDialogCreator.pressButtonNamed("gotoInitScreen.MessageDialogPanel"));
        // Index 0 of the main panel is the initialize screen.
        assertTrue(Waiting.until(() -> mainPanel.getComponent(0).isVisible(), 5, TimeUnit.SECONDS));
    }
}
