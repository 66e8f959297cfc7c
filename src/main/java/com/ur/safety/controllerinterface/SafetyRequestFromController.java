package com.ur.safety.controllerinterface;

public interface SafetyRequestFromController {

    /**
     * Asks the controller for its safety setup and records it.
     *
     * @return true when a setup was received
     */
    boolean requestSafetySetup();
}
