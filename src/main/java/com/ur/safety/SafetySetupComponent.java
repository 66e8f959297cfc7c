/*
 * Base type for the parts of a safety setup: listener hooks do nothing unless overridden, and
 * completelyEquals falls back to equals.
 */
package com.ur.safety;

import java.beans.PropertyChangeListener;

public interface SafetySetupComponent {

    /** Ignored by components that send no change events. */
    default void addPropertyChangeListener(PropertyChangeListener listener) {}

    default void removePropertyChangeListener(PropertyChangeListener listener) {}

    boolean isReducedModeDefined();

    default boolean completelyEquals(Object other) {
        return equals(other);
    }
}
