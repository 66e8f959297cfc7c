/*
 * On construction, subscribes to robot messages and routes each by safety mode: protective stops
 * to one facade method, violations and faults to the other.
 */
package com.ur.safety.monitor;

import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.view.constants.dev.SafetyMode;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Passes protective stops, violations and faults from the robot messages on to the facade.
 */
@Singleton
public class InformOnSafetyMessageSent {

    /**
     * Receives the whole message in both cases.
     */
    public interface SafetyStopMessageListenerFacade {
        void informUserOfErrorState(RobotMessage message);

        void informUserOfProtectiveStop(RobotMessage message);
    }

    @Inject
    public InformOnSafetyMessageSent(final SafetyStopMessageListenerFacade facade) {
        RobotMessage.subscribe(message -> {
            // Messages in any other safety mode, including a null one, are ignored; == compares
            // enum constants by identity.
            if (message.safetyMode == SafetyMode.PROTECTIVE_STOP) {
                facade.informUserOfProtectiveStop(message);
            } else if (message.safetyMode == SafetyMode.VIOLATION || message.safetyMode == SafetyMode.FAULT) {
                facade.informUserOfErrorState(message);
            }
        });
    }
}
