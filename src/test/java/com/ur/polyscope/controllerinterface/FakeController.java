/*
 * Stands in for the robot controller with two loopback server sockets on free ports, whose numbers
 * and host go out as system properties before ControllerSocket.start() connects. On the state port
 * it queues every UTF string the program sends and writes packets back over the latest connection.
 * On the request port each connection carries one UTF request: set_safety_setup() stores the rest
 * as setup and answers ok, and any other request gets the stored setup back.
 */
package com.ur.polyscope.controllerinterface;

import static org.junit.Assert.assertTrue;

import com.ur.util.Waiting;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the robot controller on loopback ports, with the program's ControllerSocket connected to it.
 */
public class FakeController {

    public interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    private interface Task {
        void run() throws IOException;
    }

    public final BlockingQueue<String> commands = new LinkedBlockingQueue<>();
    public volatile String setup = "";
    /**
     * Volatile because the accept thread sets it while test threads send through it.
     */
    private volatile Socket connection;

    public FakeController() throws IOException {
        ServerSocket state = listen("controller.port");
        ServerSocket requests = listen("controller.request.port");
        System.setProperty("controller.host", InetAddress.getLoopbackAddress().getHostAddress());
        daemon(() -> {
            while (true) {
                Socket socket = state.accept();
                // Each new connection replaces the old one as the target of send.
                connection = socket;
                daemon(() -> {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    while (true) {
                        commands.add(in.readUTF());
                    }
                });
            }
        });
        daemon(() -> {
            while (true) {
                // One request per connection; try-with-resources closes it after the reply.
                try (Socket socket = requests.accept()) {
                    String request = new DataInputStream(socket.getInputStream()).readUTF();
                    DataOutputStream reply = new DataOutputStream(socket.getOutputStream());
                    if (request.startsWith("set_safety_setup()\n")) {
                        // Everything after the first newline is the setup, so
                        // "set_safety_setup()\nversion = X" stores "version = X".
                        setup = request.substring(request.indexOf('\n') + 1);
                        reply.writeUTF("ok");
                    } else {
                        reply.writeUTF(setup);
                    }
                }
            }
        });
        ControllerSocket.start();
        // Waits up to five seconds for ControllerSocket to connect, and fails the test otherwise.
        awaitConnected();
    }

    public void awaitConnected() {
        assertTrue(Waiting.until(ControllerSocket::isConnected, 5, TimeUnit.SECONDS));
    }

    public void drop() throws IOException {
        // Closing it makes that connection's reader thread end on its IOException.
        connection.close();
    }

    public void robotMode(RobotMode mode, SafetyMode safetyMode) throws IOException {
        send(16, out -> {
            out.writeByte(mode.getId());
            out.writeByte(safetyMode.getId());
        });
    }

    public void message(int messageType, Body body) throws IOException {
        send(20, out -> {
            out.writeLong(0);
            out.writeByte(0);
            out.writeByte(messageType);
            body.write(out);
        });
    }

    /** A safety mode message with no extra data. */
    public void safetyMessage(SafetyMode mode, int errorCode, String text) throws IOException {
        // The packet is 15 header and message bytes plus 17 here plus the text, so "Stop" makes 36
        // bytes.
        message(5, out -> {
            out.writeInt(errorCode);
            out.writeInt(0);
            out.writeByte(mode.getId());
            out.writeInt(0);
            out.writeInt(0);
            out.write(text.getBytes());
        });
    }

    /**
     * Synchronized so packets sent from different threads do not interleave on the stream.
     */
    private synchronized void send(int type, Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream packet = new DataOutputStream(bytes);
        packet.writeInt(0);
        packet.writeByte(type);
        body.write(packet);
        byte[] data = bytes.toByteArray();
        // The packet's total length, header included, goes into the last header byte, and the
        // first three stay zero; robotMode writes 4 + 1 + 2 = 7 bytes, so the header reads 0, 0,
        // 0, 7.
        data[3] = (byte) data.length;
        connection.getOutputStream().write(data);
    }

    private static ServerSocket listen(String portProperty) throws IOException {
        // Port 0 lets the system pick a free port, bound to loopback only.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty(portProperty, Integer.toString(server.getLocalPort()));
        return server;
    }

    private static void daemon(Task task) {
        // Daemon threads do not keep the test JVM alive, and an IOException, as from a closed
        // socket, ends the task quietly.
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (IOException e) {
                // the connection closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
