/*
 * Runs the dashboard server over a real socket against the fake controller, and checks the command
 * parser's matching rules. One session covers the safety mode, loading programs and installations,
 * and commands that reach the controller. It checks both the text replies and what the fake
 * controller received.
 */
package com.ur.dashboardserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.polyscope.controllerinterface.FakeController;
import com.ur.util.Waiting;

import gui.configuration.RobotInstallationSite;
import gui.main.MainModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DashboardServerTest {

    private BufferedReader in;
    private PrintWriter out;

    /**
     * Each command is one line and each answer one line, so replies pair with commands in order.
     */
    private String ask(String line) throws IOException {
        out.println(line);
        return in.readLine();
    }

    @Test
    public void answersEachCommandLine() throws Exception {
        int port;
        // Opening and closing a socket on port 0 gives a port that was free a moment ago, which is
        // passed on through dashboard.port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("dashboard.port", Integer.toString(port));
        Injector injector = Guice.createInjector(new MainModule());
        // Creating the site applies the default safety setup, as in Main.
        injector.getInstance(RobotInstallationSite.class);
        FakeController controller = new FakeController();
        injector.getInstance(DashboardServer.class).start();
        Socket socket = null;
        // The server may not be listening yet; up to 50 tries 100 ms apart give it about five
        // seconds.
        for (int i = 0; socket == null && i < 50; i++) {
            try {
                socket = new Socket(InetAddress.getLoopbackAddress(), port);
            } catch (IOException e) {
                Waiting.pause(100, TimeUnit.MILLISECONDS);
            }
        }
        // A missing reply fails the read after 20 seconds instead of hanging the test.
        socket.setSoTimeout(20000);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        out = new PrintWriter(socket.getOutputStream(), true);

        assertEquals("Safetymode: NORMAL", ask("safetymode"));
        assertEquals("fired RobotMessage", ask("robotstate safety protective_stop"));
        // Spaces around the command and letter case are ignored, and the reply shows the mode set
        // by the previous command.
        assertEquals("Safetymode: PROTECTIVE_STOP", ask(" SafetyMode "));
        assertEquals("0.1", ask("get elbow radius"));
        assertEquals("No program loaded", ask("get loaded program"));

        // A bare program name resolves under programs/; loading it sends stop_program to the
        // controller and a safety setup with VERSION_5_0.
        assertEquals("Loading program: " + new File("programs/example.program").getAbsolutePath(), ask("load example.program"));
        assertEquals("stop_program", controller.commands.poll(5, TimeUnit.SECONDS));
        assertTrue(controller.setup.contains("version = VERSION_5_0"));
        assertEquals("Loaded program: programs/example.program", ask("get loaded program"));
        // Clearing the stored setup shows that the next load sends a new one.
        controller.setup = "";
        assertEquals("Loading installation: " + new File("programs/g3.installation").getAbsolutePath(),
                ask("load installation programs/g3.installation"));
        assertTrue(controller.setup.contains("THREE_POSITION_SWITCH_B = 1"));
        // A missing installation is reported by absolute path, a missing program by the name as
        // typed.
        assertEquals("File not found: " + new File("none.installation").getAbsolutePath(), ask("load installation none.installation"));
        assertEquals("File not found: none.program", ask("load none.program"));

        assertEquals("restarting SCB", ask("restart scb"));
        assertEquals("Protective stop releasing", ask("unlock protective stop"));
        assertEquals("Safety Mismatch sent", ask("safety send mismatch"));
        assertEquals("restart_scb", controller.commands.poll(5, TimeUnit.SECONDS));
        assertEquals("unlock_protective_stop", controller.commands.poll(5, TimeUnit.SECONDS));
        assertEquals("polyscope_fault SAFETY_MISMATCH", controller.commands.poll(5, TimeUnit.SECONDS));
        assertEquals("closing safety popup", ask("close safety popup"));

        // A bad mode name yields the exception's text and leaves the mode at PROTECTIVE_STOP.
        assertTrue(ask("robotstate safety bogus").startsWith("java.lang.IllegalArgumentException"));
        assertEquals("Could not understand: 'bogus'", ask("bogus"));
        assertEquals("Safetymode: PROTECTIVE_STOP", ask("safetymode"));
    }

    @Test
    public void anArgumentStandsForOneOrMoreCharactersAndCaseIsIgnored() {
        // <arg> matches one or more characters, spaces included. The whole line must match, case
        // is ignored, and a dot is literal.
        ScriptActionDefinitionParser load = new ScriptActionDefinitionParser("load <arg>");
        assertTrue(load.isMatch("LOAD my program.program"));
        assertEquals("my program.program", load.getArgument(0, "LOAD my program.program"));
        assertFalse(load.isMatch("load "));
        assertFalse(load.isMatch("unload x"));
        ScriptActionDefinitionParser copy = new ScriptActionDefinitionParser("copy <arg> to <arg>");
        assertEquals("b", copy.getArgument(1, "copy a to b"));
        ScriptActionDefinitionParser literal = new ScriptActionDefinitionParser("get x.y");
        assertTrue(literal.isMatch("Get X.Y"));
        assertFalse(literal.isMatch("get xzy"));
    }
}
