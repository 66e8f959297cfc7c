/*
 * Listens on the configured dashboard port and answers each received text line with one reply
 * line. start spawns a daemon accept loop, and each accepted socket gets its own daemon thread
 * that reads lines until the client closes. Each line goes to the first injected action that
 * accepts it. A failing action's exception text becomes the reply, and the connection stays open.
 */
package com.ur.dashboardserver;

import com.ur.domain.Settings;
import com.ur.util.logging.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;

import javax.inject.Inject;

/**
 * Serves text commands, one line each, on the dashboard port.
 */
public class DashboardServer {
    private final Set<DashBoardAction> actions;

    @Inject
    public DashboardServer(Set<DashBoardAction> actions) {
        this.actions = actions;
    }

    public void start() {
        daemon(new Runnable() {
            @Override
            public void run() {
                // If the port cannot be bound or accept fails, the loop ends and no new
                // connections are taken, while open ones keep running.
                try (ServerSocket server = new ServerSocket(Settings.getDashboardPort())) {
                    while (true) {
                        final Socket socket = server.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.error("Dashboard server stopped", e);
                }
            }
        });
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "Dashboard");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
             PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
            // readLine returns null once the client closes its side, which ends the loop and
            // closes the socket through try-with-resources.
            for (String line; (line = in.readLine()) != null; ) {
                // The writer flushes on println, so each reply goes out as soon as it is written.
                out.println(answer(line));
            }
        } catch (IOException e) {
            Log.info("Dashboard connection closed: " + e);
        }
    }

    private String answer(String line) {
        // The first action that accepts wins; when two accept the same line, which one that is
        // depends on the set's iteration order.
        for (DashBoardAction action : actions) {
            if (action.canHandleMessage(line)) {
                try {
                    return action.execute(line);
                } catch (Exception e) {
                    Log.error("Dashboard command failed: " + line, e);
                    return e.toString();
                }
            }
        }
        return "Could not understand: '" + line + "'";
    }
}
