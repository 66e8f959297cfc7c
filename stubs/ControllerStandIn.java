// Stands in for the robot controller, for running the program without a robot.
// Run from the project folder after a build: java -cp target/classes stubs/ControllerStandIn.java
// Standard input lines: mode <RobotMode name> | safety <SafetyMode name> <errorCode id> <argument> <text...>
// | version <revisionA> <revisionB> <0|1>
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.errorcodes.ReportDataType;

import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;

public class ControllerStandIn {

    interface Task { void run() throws Exception; }

    interface Body { void write(DataOutputStream d) throws IOException; }

    static RobotMode mode = RobotMode.POWER_OFF;
    static SafetyMode safety = SafetyMode.NORMAL;
    static String setup = "";
    static DataOutputStream out;

    public static void main(String[] args) throws Exception {
        ServerSocket state = new ServerSocket(Integer.getInteger("controller.port", 30001));
        ServerSocket requests = new ServerSocket(Integer.getInteger("controller.request.port", 30002));
        thread(() -> {
            while (true) {
                Socket socket = state.accept();
                System.out.println("program connected");
                DataInputStream in = new DataInputStream(socket.getInputStream());
                connected(new DataOutputStream(socket.getOutputStream()));
                thread(() -> { while (true) System.out.println("command: " + in.readUTF()); });
            }
        });
        thread(() -> {
            while (true) {
                try (Socket socket = requests.accept()) {
                    String request = new DataInputStream(socket.getInputStream()).readUTF();
                    System.out.println("request: " + request);
                    DataOutputStream reply = new DataOutputStream(socket.getOutputStream());
                    if (request.startsWith("set_safety_setup()\n")) {
                        setup = request.substring(request.indexOf('\n') + 1);
                        reply.writeUTF("ok");
                    } else if (request.equals("request_safety_setup()")) {
                        reply.writeUTF(setup);
                    }
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        });
        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = stdin.readLine()) != null; ) {
            String[] w = line.trim().split(" +", 5);
            try {
                switch (w[0]) {
                    case "mode" -> {
                        mode = RobotMode.valueOf(w[1]);
                        sendMode();
                    }
                    case "safety" -> {
                        safety = SafetyMode.valueOf(w[1]);
                        sendMode();
                        byte[] text = (w.length > 4 ? w[4] : "").getBytes();
                        message(5, d -> {
                            d.writeInt(Integer.parseInt(w[2]));
                            d.writeInt(Integer.parseInt(w[3]));
                            d.writeByte(safety.getId());
                            d.writeInt(ReportDataType.NONE.getId());
                            d.writeInt(0);
                            d.write(text);
                        });
                    }
                    case "version" -> message(12, d -> {
                        d.writeInt(Integer.parseInt(w[1]));
                        d.writeInt(Integer.parseInt(w[2]));
                        d.writeByte(Integer.parseInt(w[3]));
                    });
                    default -> System.out.println("unknown: " + line);
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    static void thread(Task task) {
        new Thread(() -> {
            try {
                task.run();
            } catch (Exception e) {
                System.out.println(e);
            }
        }).start();
    }

    static synchronized void connected(DataOutputStream output) throws IOException {
        out = output;
        sendMode();
    }

    static void sendMode() throws IOException {
        send(16, d -> {
            d.writeByte(mode.getId());
            d.writeByte(safety.getId());
        });
    }

    static void message(int messageType, Body body) throws IOException {
        send(20, d -> {
            d.writeLong(System.currentTimeMillis());
            d.writeByte(0);
            d.writeByte(messageType);
            body.write(d);
        });
    }

    static synchronized void send(int type, Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        d.writeByte(type);
        body.write(d);
        if (out == null) {
            System.out.println("program not connected");
            return;
        }
        out.writeInt(bytes.size() + 4);
        bytes.writeTo(out);
    }
}
