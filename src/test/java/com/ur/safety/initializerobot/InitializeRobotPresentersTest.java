/*
 * Builds the main panel for a given robot generation, presses the initialize screen's two buttons,
 * and checks where each generation lands: G5 shows the move card with a recovery safety-mode
 * label, and G3 shows the panel at index 2. Both tests share one FakeController, whose command
 * queue must receive the unlock request.
 */
package com.ur.safety.initializerobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.ur.polyscope.controllerinterface.FakeController;

import gui.main.MainModule;
import gui.main.MainPanel;

import java.awt.Container;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class InitializeRobotPresentersTest {

    /**
     * Static so that both tests talk to the one controller started in startController.
     */
    private static FakeController controller;

    @BeforeClass
    public static void startController() throws Exception {
        controller = new FakeController();
    }

    /** Presses the initialize screen's unlock, then recovery button; the controller must get the unlock. */
    private MainPanel pressBothButtons(String generation) throws Exception {
        // Set before the injector is built, since the property is process-wide and each test names
        // its own generation.
        System.setProperty("robot.generation", generation);
        MainPanel mainPanel = Guice.createInjector(new MainModule()).getInstance(MainPanel.class);
        Container initializePanel = (Container) mainPanel.getComponent(0);
        ((JButton) initializePanel.getComponent(0)).doClick();
        // Waits up to five seconds; a null from poll means the command never arrived, and the
        // assertion fails.
        assertEquals("unlock_protective_stop", controller.commands.poll(5, TimeUnit.SECONDS));
        ((JButton) initializePanel.getComponent(1)).doClick();
        assertFalse(initializePanel.isVisible());
        return mainPanel;
    }

    @Test
    public void g5UnlocksAndOpensTheMoveTabInRecovery() throws Exception {
        MainPanel mainPanel = pressBothButtons("G5");
        Container moveCard = (Container) mainPanel.getComponent(1);
        assertTrue(moveCard.isVisible());
        JLabel ranges = (JLabel) ((Container) moveCard.getComponent(0)).getComponent(0);
        assertTrue(ranges.getText().contains("Safety mode: RECOVERY"));
    }

    @Test
    public void g3UnlocksAndOpensTheRecoveryPanel() throws Exception {
        MainPanel mainPanel = pressBothButtons("G3");
        assertTrue(mainPanel.getComponent(2).isVisible());
    }
}
