/*
 * Callbacks for the stages of applying a safety setup, which SafetySetupCaretaker calls in
 * declared order; Template gives empty bodies so a listener overrides only the stages it needs.
 */
package com.ur.safety;

public interface SafetyChangeListener {
    void safetyRequestedToBeApplied(SafetySetup setup);
    void safetyOnControllerUpdated(SafetySetup setup);
    void safetyOnControllerConfirmed(SafetySetup setup);

    public abstract static class Template implements SafetyChangeListener {
        @Override
        public void safetyRequestedToBeApplied(SafetySetup setup) {}

        @Override
        public void safetyOnControllerUpdated(SafetySetup setup) {}

        @Override
        public void safetyOnControllerConfirmed(SafetySetup setup) {}
    }
}
