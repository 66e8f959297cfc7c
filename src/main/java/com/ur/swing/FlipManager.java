package com.ur.swing;

import com.ur.view.constants.dev.SafetyMode;

/**
 * Switches the main panel to another card, remembering the current one.
 */
public interface FlipManager {

    void stackCurrentCardAndSwitchTo(Class<?> card);

    void stackCurrentCardAndSwitchTo(Class<?> card, SafetyMode safetyMode);
}
