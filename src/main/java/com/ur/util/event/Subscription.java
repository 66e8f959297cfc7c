/*
 * Disposal handle; NULL does nothing when disposed.
 */
package com.ur.util.event;

public interface Subscription {
    Subscription NULL = () -> { };

    void dispose();
}
