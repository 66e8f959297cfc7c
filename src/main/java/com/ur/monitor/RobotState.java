/*
 * Holds the one shared robot state, which ControllerSocket writes and subscribers read. Writers
 * set the volatile fields and then call notifyAllSubscribers, which hands the same instance to
 * each subscriber on the calling thread.
 */
package com.ur.monitor;

import com.ur.util.event.Subscription;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The latest state reported by the controller. */
public class RobotState {
    public interface Subscriber {
        void robotStateChanged(RobotState state);
    }

    private static final RobotState LATEST = new RobotState();
    /**
     * The copy-on-write list lets subscribers be added or removed while a notification is looping
     * over it.
     */
    private static final List<Subscriber> SUBSCRIBERS = new CopyOnWriteArrayList<Subscriber>();

    public volatile RobotMode robotMode = RobotMode.NO_CONTROLLER;
    public volatile SafetyMode masterSafetyState = SafetyMode.NORMAL;

    private RobotState() {
    }

    public static RobotState getLatestRobotState() {
        return LATEST;
    }

    public static Subscription subscribe(Subscriber subscriber) {
        SUBSCRIBERS.add(subscriber);
        return () -> SUBSCRIBERS.remove(subscriber);
    }

    public void notifyAllSubscribers() {
        for (Subscriber each : SUBSCRIBERS) {
            each.robotStateChanged(this);
        }
    }
}
