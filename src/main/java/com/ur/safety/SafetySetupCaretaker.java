/*
 * Holds two setups shared across threads: the current one, last applied here, and the one held as
 * the controller's. applySafetySetup first makes a setup current. Only while connected does it
 * tell listeners the setup was requested, send it over a fresh request connection and, on an "ok"
 * reply, record it as the controller's and fire the updated and confirmed stages.
 */
package com.ur.safety;

import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.controllerinterface.RequestFromController;
import com.ur.util.Optional;
import com.ur.util.event.EventManager;
import com.ur.util.logging.Log;

import java.io.DataInput;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class SafetySetupCaretaker {

    private final EventManager eventManager;
    private final Provider<RequestFromController> requestProvider;
    /**
     * Null until applySafetySetup is first called.
     */
    private volatile SafetySetup currentSafetySetup;
    private volatile Optional<SafetySetup> controllerSafetySetup = Optional.absent();

    @Inject
    public SafetySetupCaretaker(EventManager eventManager, Provider<RequestFromController> requestProvider) {
        this.eventManager = eventManager;
        this.requestProvider = requestProvider;
    }

    public SafetySetup getCurrentSafetySetup() {
        return currentSafetySetup;
    }

    public Optional<SafetySetup> getControllerSafetySetup() {
        return controllerSafetySetup;
    }

    public void setSafetySetupFromController(SafetySetup setup) {
        controllerSafetySetup = Optional.of(setup);
    }

    /** Makes the setup current and, while connected, sends it to the controller and waits. */
    public void applySafetySetup(SafetySetup setup) {
        currentSafetySetup = setup;
        if (!ControllerSocket.isConnected()) {
            // While disconnected the setup becomes current without any event, and the controller's
            // copy stays as it was.
            return;
        }
        SafetyChangeListener publisher = eventManager.publisher(SafetyChangeListener.class);
        publisher.safetyRequestedToBeApplied(setup);
        RequestFromController request = requestProvider.get();
        try {
            DataInput reply = request.sendAndWait("set_safety_setup()\n" + setup.writeAsString());
            // A null reply means the controller could not be reached; it and any answer other than
            // ok take the refusal branch.
            if (reply != null && "ok".equals(reply.readUTF())) {
                setSafetySetupFromController(setup);
                publisher.safetyOnControllerUpdated(setup);
                publisher.safetyOnControllerConfirmed(setup);
            } else {
                Log.error("Controller refused the safety setup");
            }
        } catch (Exception e) {
            Log.error("Failed to send the safety setup", e);
        } finally {
            // Runs in every case, including when the connection could not be made.
            request.close();
        }
    }
}
