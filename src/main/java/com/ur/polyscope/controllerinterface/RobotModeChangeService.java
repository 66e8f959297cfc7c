/*
 * Turns robot state notifications into mode-change events: it remembers the last mode and
 * publishes only when the new one differs, so updates that change only the safety mode publish
 * nothing.
 */
package com.ur.polyscope.controllerinterface;

import com.ur.monitor.RobotState;
import com.ur.util.event.EventManager;
import com.ur.view.constants.dev.RobotMode;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Publishes {@link RobotModeListener#modeChanged} whenever the robot mode changes.
 */
@Singleton
public class RobotModeChangeService {

    public interface RobotModeListener {
        void modeChanged(RobotMode oldValue, RobotMode newValue);
    }

    private final EventManager eventManager;
    private RobotMode lastMode = RobotState.getLatestRobotState().robotMode;

    @Inject
    public RobotModeChangeService(EventManager eventManager) {
        this.eventManager = eventManager;
        RobotState.subscribe(this::robotStateChanged);
    }

    /**
     * Synchronized so that reading and replacing lastMode happen together when notifications come
     * from different threads, and each change is published once.
     */
    private synchronized void robotStateChanged(RobotState state) {
        RobotMode oldMode = lastMode;
        lastMode = state.robotMode;
        if (oldMode != lastMode) {
            eventManager.publisher(RobotModeListener.class).modeChanged(oldMode, lastMode);
        }
    }
}
