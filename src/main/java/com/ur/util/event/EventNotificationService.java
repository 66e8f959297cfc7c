/*
 * One static EventManager shared by all callers; register adds through addWeakListener and returns
 * its Subscription.
 */
package com.ur.util.event;

public final class EventNotificationService {
    private static final EventManager EVENT_MANAGER = new EventManager();

    public static EventManager getEventManager() {
        return EVENT_MANAGER;
    }

    public static <T> Subscription register(Object owner, Class<T> type, T listener) {
        return EVENT_MANAGER.addWeakListener(owner, type, listener);
    }
}
