/*
 * Attaches a help id to a Swing component as client property "helpId".
 */
package com.ur.view.help;

import javax.swing.JComponent;

public final class HelpLoader {
    public static void assignHelpId(JComponent component, String id) {
        component.putClientProperty("helpId", id);
    }
}
