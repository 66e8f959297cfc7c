/*
 * Forwards to SwingUtilities.invokeLater, which queues the task on the event dispatch thread and
 * returns at once.
 */
package com.ur.swing;

import javax.swing.SwingUtilities;

public final class SwingUtil {

    private SwingUtil() {
    }

    public static void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }
}
