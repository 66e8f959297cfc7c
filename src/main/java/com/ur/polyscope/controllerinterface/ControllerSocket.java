/*
 * Keeps one connection to the controller's state port on a daemon thread, retrying every second
 * after any failure. Each packet begins with a 4-byte length that counts itself and a 1-byte type.
 * Mode packets update the shared RobotState, robot messages go to the consumer registered for
 * their message type, and other packets are skipped. The output stream doubles as the connected
 * flag.
 */
package com.ur.polyscope.controllerinterface;

import com.ur.domain.Settings;
import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessageConsumer;
import com.ur.util.Waiting;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The state connection to the controller: reads robot mode packets and robot messages, and carries
 * the commands of {@link ControllerSocketSender}.
 */
public final class ControllerSocket {

    private static final int ROBOT_MODE = 16;
    private static final int ROBOT_MESSAGE = 20;
    private static final Map<Integer, RobotMessageConsumer> CONSUMERS = new ConcurrentHashMap<>();
    /**
     * Volatile so that send and isConnected on other threads see the reader thread's latest
     * connect or disconnect.
     */
    private static volatile DataOutputStream out;

    private ControllerSocket() {}

    public static boolean isConnected() {
        return out != null;
    }

    public static boolean isControllerAvailable() {
        return isConnected();
    }

    public static void registerConsumer(int messageType, RobotMessageConsumer consumer) {
        // The consumer gets the shared state before it is registered, so it can use that state
        // from the first message of its type.
        consumer.initialize(RobotState.getLatestRobotState());
        CONSUMERS.put(messageType, consumer);
    }

    public static void send(String command) {
        DataOutputStream output = out;
        if (output != null) {
            // Locking the stream keeps writeUTF calls from different threads from interleaving
            // their bytes.
            synchronized (output) {
                try {
                    output.writeUTF(command);
                } catch (IOException e) {
                    Log.error("Could not send " + command, e);
                }
            }
        }
    }

    public static void start() {
        Thread thread = new Thread(ControllerSocket::run, "ControllerSocket");
        thread.setDaemon(true);
        thread.start();
    }

    private static void run() {
        while (true) {
            try (Socket socket = new Socket(Settings.getControllerHost(), Settings.getControllerPort())) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                out = new DataOutputStream(socket.getOutputStream());
                Log.info("Connected to controller");
                while (true) {
                    readPacket(in);
                }
            } catch (Exception e) {
                // Only the first failure after a connection reports the loss; failed reconnect
                // attempts leave out null and notify nobody.
                if (out != null) {
                    out = null;
                    Log.info("Lost controller connection: " + e);
                    RobotState state = RobotState.getLatestRobotState();
                    state.robotMode = RobotMode.DISCONNECTED;
                    state.notifyAllSubscribers();
                }
            }
            Waiting.pause(1, TimeUnit.SECONDS);
        }
    }

    private static void readPacket(DataInputStream in) throws IOException {
        int length = in.readInt();
        int type = in.readByte();
        if (type == ROBOT_MODE) {
            RobotState state = RobotState.getLatestRobotState();
            state.robotMode = RobotMode.byId(in.readByte());
            state.masterSafetyState = SafetyMode.byId(in.readByte());
            // Seven bytes are already read (4 length, 1 type, 1 robot mode, 1 safety mode), so a
            // length of 20 skips 13.
            in.skipBytes(length - 7);
            state.notifyAllSubscribers();
        } else if (type == ROBOT_MESSAGE) {
            in.readLong(); // timestamp
            in.readByte(); // source
            // A message type with no consumer has its body skipped and notifies no one.
            RobotMessageConsumer consumer = CONSUMERS.get((int) in.readByte());
            // Fifteen bytes are already read (4 length, 1 type, 8 timestamp, 1 source, 1 message
            // type); subtracting the consumer's count makes the skip land on the next packet.
            int rest = length - 15;
            RobotMessage message = new RobotMessage();
            if (consumer != null) {
                rest -= consumer.consume(in, rest, message);
            }
            in.skipBytes(rest);
            if (consumer != null && consumer.sendNotification()) {
                message.notifyAllSubscribers();
            }
        } else {
            in.skipBytes(length - 5);
        }
    }
}
