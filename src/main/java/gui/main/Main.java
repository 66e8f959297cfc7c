/*
 * Starts the program. It builds the injector and shows the main window on the Swing event thread,
 * then creates services that must exist early and registers controller message consumers. Last it
 * starts the dashboard server and the controller socket. invokeAndWait blocks until the frame is
 * visible, so every later step runs with the window in place.
 */
package gui.main;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.dashboardserver.DashboardServer;
import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.controllerinterface.RobotModeChangeService;
import com.ur.safety.checksum.SafetyChecksumMenuContribution;
import com.ur.safety.controllerinterface.SafetyModeMessageConsumer;
import com.ur.safety.controllerinterface.SafetyVersionMessageConsumer;
import com.ur.safety.monitor.InformOnSafetyMessageSent;

import gui.configuration.RobotInstallationSite;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Main {

    public static void main(String[] args) throws Exception {
        final Injector injector = Guice.createInjector(new MainModule());
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                JPanel top = new JPanel(new BorderLayout());
                top.add(injector.getInstance(SafetyChecksumMenuContribution.class), BorderLayout.EAST);
                JFrame frame = new JFrame("Robot safety");
                frame.add(top, BorderLayout.NORTH);
                // MainPanel is a singleton, so this panel is the same object injected as
                // FlipManager and RobotInitializationService.
                frame.add(injector.getInstance(MainPanel.class), BorderLayout.CENTER);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(800, 600);
                frame.setVisible(true);
            }
        });
        // These are fetched only for the effects of building them; RobotInstallationSite's
        // constructor, for one, applies the default safety setup.
        injector.getInstance(RobotModeChangeService.class);
        injector.getInstance(InformOnSafetyMessageSent.class);
        injector.getInstance(RobotInstallationSite.class);
        ControllerSocket.registerConsumer(5, injector.getInstance(SafetyModeMessageConsumer.class));
        ControllerSocket.registerConsumer(12, injector.getInstance(SafetyVersionMessageConsumer.class));
        injector.getInstance(DashboardServer.class).start();
        ControllerSocket.start();
    }
}
