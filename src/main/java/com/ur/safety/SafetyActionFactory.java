/*
 * Builds Swing actions about safety settings; the one here opens a dialog showing the controller's
 * setup in its options text form.
 */
package com.ur.safety;

import com.ur.swing.dialog.InformationMessage;
import com.ur.util.Optional;

import gui.tools.URDialogCreator;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

public class SafetyActionFactory {

    private final SafetySettingsLookupService lookup;

    @Inject
    public SafetyActionFactory(SafetySettingsLookupService lookup) {
        this.lookup = lookup;
    }

    /**
     * Shows the safety setup the controller holds, when there is one.
     */
    public Action createShowActiveSafetyLimitsAction(JComponent parent) {
        return new AbstractAction("Active safety limits") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The setup is looked up on each click, not when the action is made, so a setup
                // confirmed later is shown.
                Optional<SafetySetup> setup = lookup.getControllerSafetySetup();
                // Without a controller setup the click does nothing.
                if (setup.isPresent()) {
                    URDialogCreator.informMessageDialog(new InformationMessage("Active safety limits", setup.get().writeAsString()));
                }
            }
        };
    }
}
