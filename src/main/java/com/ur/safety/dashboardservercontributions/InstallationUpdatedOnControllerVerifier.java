/*
 * Waits for the event telling that the controller accepted a new safety setup. Construction
 * subscribes to safety change events, and the event sets a flag that the waiting helper checks.
 * The flag is never reset, so each load needs a fresh instance, which must be disposed to drop the
 * subscription.
 */
package com.ur.safety.dashboardservercontributions;

import com.ur.safety.SafetyChangeListener;
import com.ur.safety.SafetySetup;
import com.ur.util.Waiting;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;

import java.util.concurrent.TimeUnit;

class InstallationUpdatedOnControllerVerifier extends SafetyChangeListener.Template implements Waiting.ItHappens {
    private boolean controllerUpdatedSuccessfully = false;

    private final Subscription subscription;

    InstallationUpdatedOnControllerVerifier(EventManager eventManager) {
        // Subscribing in the constructor lets an event fired during the load itself be caught.
        subscription = eventManager.addWeakListener(this, SafetyChangeListener.class, this);
    }

    @Override
    public boolean itHappened() {
        return controllerUpdatedSuccessfully;
    }

    @Override
    public void safetyOnControllerUpdated(SafetySetup setup) {
        controllerUpdatedSuccessfully = true;
    }

    public boolean waitForSafetyOnControllerUpdated() {
        // Returns false if the flag is still unset after 60 seconds.
        return Waiting.until(this, 60, TimeUnit.SECONDS);
    }

    public void dispose() {
        subscription.dispose();
    }
}
