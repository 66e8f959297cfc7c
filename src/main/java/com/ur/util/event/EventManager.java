/*
 * Dispatches calls of a listener interface to every listener registered for that type. Each type
 * owns one copy-on-write list created on first use; subscriptions remove from that same list, and
 * a publisher proxy keeps it, so the proxy also reaches listeners added after it was made.
 */
package com.ur.util.event;

import com.ur.util.logging.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners by type. A publisher call reaches the listeners registered when it is made.
 */
public class EventManager {
    private final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<Class<?>, List<Object>>();

    /** Held like a strong listener until disposed. */
    public <T> Subscription addWeakListener(Object owner, Class<T> type, T listener) {
        return addStrongListener(type, listener);
    }

    public <T> Subscription addStrongListener(Class<T> type, T listener) {
        List<Object> list = listenersOf(type);
        list.add(listener);
        // Adding a listener twice adds it twice; each disposal removes one occurrence.
        return () -> list.remove(listener);
    }

    public <T> T publisher(Class<T> type) {
        List<Object> list = listenersOf(type);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // equals, hashCode and toString reach the handler too; they are answered by identity
            // and a fixed text instead of going to listeners.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "publisher of " + type.getName();
                }
            }
            for (Object each : list) {
                try {
                    method.invoke(each, args);
                } catch (InvocationTargetException e) {
                    // A throwing listener is logged with its cause, and the remaining listeners
                    // still get the call.
                    Log.error("Listener failed: " + method.getName(), e.getCause());
                }
            }
            // Listener methods therefore need void or reference return types.
            return null;
        }));
    }

    private List<Object> listenersOf(Class<?> type) {
        return listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<Object>());
    }
}
