/*
 * A single shared lookup over the caretaker that reads components either from the current setup or
 * from the setup held as the controller's.
 */
package com.ur.safety;

import com.ur.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SafetySettingsLookupService {

    private final SafetySetupCaretaker caretaker;

    @Inject
    public SafetySettingsLookupService(SafetySetupCaretaker caretaker) {
        this.caretaker = caretaker;
    }

    public Optional<SafetySetup> getControllerSafetySetup() {
        return caretaker.getControllerSafetySetup();
    }

    public <T extends SafetySetupComponent> T getSafetyComponent(Class<T> type) {
        return caretaker.getCurrentSafetySetup().getComponent(type);
    }

    public <T extends SafetySetupComponent> Optional<T> getControllerComponent(Class<T> type) {
        Optional<SafetySetup> setup = getControllerSafetySetup();
        T component = setup.isPresent() ? setup.get().getComponent(type) : null;
        // The result is absent both when there is no controller setup and when that setup has no
        // component of the type.
        return component == null ? Optional.<T>absent() : Optional.of(component);
    }

    public SafetySetupCaretaker getCaretaker() {
        return caretaker;
    }
}
