/*
 * Sends each controller command as fixed text over the state connection; a fault sends
 * "polyscope_fault " followed by its enum constant name.
 */
package com.ur.polyscope.controllerinterface;

import com.ur.view.constants.runtime.PolyscopeFaultType;

/**
 * Commands to the controller; nothing is sent while not connected.
 */
public final class ControllerSocketSender {

    private ControllerSocketSender() {}

    public static void sendUnlockProtectiveStop() {
        ControllerSocket.send("unlock_protective_stop");
    }

    public static void sendRestartSCB() {
        ControllerSocket.send("restart_scb");
    }

    public static void sendPolyScopeFault(PolyscopeFaultType type) {
        ControllerSocket.send("polyscope_fault " + type.name());
    }

    public static void sendStopProgram() {
        ControllerSocket.send("stop_program");
    }
}
