/*
 * Uses a separate connection to the request port for a single request. It connects with a 3-second
 * timeout, sends the request as a writeUTF string and returns the reply stream, whose reads use
 * the same timeout. Each instance holds one socket for one request, and close must be called
 * afterwards.
 */
package com.ur.polyscope.controllerinterface;

import com.ur.domain.Settings;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One request to the controller on its own connection.
 */
public class RequestFromController {

    private static final int TIMEOUT_MS = 3000;
    private final Socket socket = new Socket();

    /**
     * @return the reply, or null when no controller can be reached
     */
    public DataInput sendAndWait(String request) throws IOException {
        try {
            socket.connect(new InetSocketAddress(Settings.getControllerHost(), Settings.getControllerRequestPort()), TIMEOUT_MS);
        } catch (IOException e) {
            // Only a failure to connect maps to null; failures after connecting propagate as
            // IOException.
            return null;
        }
        socket.setSoTimeout(TIMEOUT_MS);
        new DataOutputStream(socket.getOutputStream()).writeUTF(request);
        return new DataInputStream(new BufferedInputStream(socket.getInputStream()));
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
