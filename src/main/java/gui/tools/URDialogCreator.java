/*
 * Builds and shows Swing dialogs through one private factory whose buttons carry names, running
 * all Swing work on the event thread via onEdt. Modal dialogs report the pressed button's name
 * through showModal, and the public methods turn it into OK or CANCEL. One modeless safety mode
 * dialog is kept in static state so it can be replaced, or closed by mode. pressButtonNamed
 * presses such a named button as a user would.
 */
package gui.tools;

import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.dialog.InformationMessage;
import com.ur.swing.dialog.URDialogType;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.SafetyMode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog.ModalityType;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Shows dialogs; every method may be called from any thread. Modal dialogs block the caller until
 * they close. Each dialog publishes URDialogShownListener events when it opens and closes.
 */
public final class URDialogCreator {

    /**
     * These are button names, not texts; pressButtonNamed and returnValue match on them.
     */
    private static final String OK = "rightArrowKey.MessageDialogPanel";
    private static final String CONFIRM = "confirm.confirmMessageDialog";
    private static final String GOTO_INIT = "gotoInitScreen.MessageDialogPanel";

    /** The safety mode dialog and its mode; used on the EDT only. */
    private static JDialog safetyDialog;
    /**
     * Keeps the mode of the last safety dialog even after that dialog closes.
     */
    private static SafetyMode safetyDialogMode;

    private URDialogCreator() {
    }

    public static void showErrorDialog(String text) {
        showModal("Error", text, URDialogType.MESSAGE, OK, "OK");
    }

    public static void showErrorDialog(String title, String explanation, String suggestion) {
        showModal(title, explanation + "\n\n" + suggestion, URDialogType.MESSAGE, OK, "OK");
    }

    public static DialogReturnValue informMessageDialog(InformationMessage message) {
        // OK is the only button, so the result is OK when it was pressed and CANCEL when the
        // window was closed another way.
        return returnValue(showModal(message.getTitle(), message.getText(), URDialogType.MESSAGE, OK, "OK"), OK);
    }

    public static DialogReturnValue confirmMessageDialog(ConfirmationMessage message) {
        // Pressing Cancel gives "cancel.confirmMessageDialog", which is not CONFIRM, so the result
        // is CANCEL; closing the window gives null and also CANCEL.
        return returnValue(showModal(message.getTitle(), message.getText(), URDialogType.CONFIRM, CONFIRM, "OK",
                "cancel.confirmMessageDialog", "Cancel"), CONFIRM);
    }

    public static void popupSafetyModeDialog(RobotMessage message) {
        popupSafetyModeDialog(message, null);
    }

    /**
     * Replaces any safety mode dialog already showing. With forceInit, the dialog gets a button
     * that runs it.
     */
    public static void popupSafetyModeDialog(RobotMessage message, Runnable forceInit) {
        String text = "Safety mode: " + message.safetyMode + "\n\n" + message.message;
        onEdt(() -> {
            // Closing first keeps at most one safety dialog open.
            closeSafetyModeDialog();
            safetyDialogMode = message.safetyMode;
            // The dialog is modeless, so setVisible returns at once and the dialog stays open
            // while the caller carries on.
            safetyDialog = forceInit == null
                    ? dialog("Safety", text, URDialogType.MESSAGE, false, name -> { }, OK, "OK")
                    : dialog("Safety", text, URDialogType.CONFIRM, false, name -> {
                        // Only the Go to initialization button runs forceInit; OK just closes the
                        // dialog.
                        if (GOTO_INIT.equals(name)) {
                            forceInit.run();
                        }
                    }, GOTO_INIT, "Go to initialization", OK, "OK");
            safetyDialog.setVisible(true);
        });
    }

    public static void closeSafetyModeDialog() {
        onEdt(() -> {
            if (safetyDialog != null) {
                safetyDialog.dispose();
                safetyDialog = null;
            }
        });
    }

    public static void closeSafetyModeDialog(SafetyMode safetyMode) {
        onEdt(() -> {
            // Closes only when the current safety dialog was opened for this mode, so a close for
            // an older mode leaves a newer dialog open.
            if (safetyMode == safetyDialogMode) {
                closeSafetyModeDialog();
            }
        });
    }

    /**
     * Clicks the showing button of that name, in the newest window that has one.
     */
    public static boolean pressButtonNamed(String name) {
        // The array lets the lambda report back; onEdt waits for the search to finish before the
        // array is read.
        boolean[] pressed = new boolean[1];
        onEdt(() -> {
            Window[] windows = Window.getWindows();
            for (int i = windows.length - 1; i >= 0; i--) {
                JButton button = findButton(windows[i], name);
                if (button != null) {
                    // doClick fires the button's listeners, which dispose its dialog and report
                    // its name just as a user click would.
                    button.doClick();
                    pressed[0] = true;
                    return;
                }
            }
        });
        return pressed[0];
    }

    private static JButton findButton(Component component, String name) {
        // Only showing buttons count, so buttons in hidden cards or closed windows are skipped;
        // the search is depth first, and the first match wins.
        if (component instanceof JButton && component.isShowing() && name.equals(component.getName())) {
            return (JButton) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JButton button = findButton(child, name);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    private static DialogReturnValue returnValue(String pressed, String okName) {
        return okName.equals(pressed) ? DialogReturnValue.OK : DialogReturnValue.CANCEL;
    }

    /**
     * @return the name of the button pressed, null when the dialog was closed otherwise
     */
    private static String showModal(String title, String text, URDialogType type, String... buttons) {
        String[] pressed = new String[1];
        // For a modal dialog setVisible blocks until it closes, even on the event thread, so
        // pressed[0] is set by the time onEdt returns.
        onEdt(() -> dialog(title, text, type, true, name -> pressed[0] = name, buttons).setVisible(true));
        return pressed[0];
    }

    private static void onEdt(Runnable runnable) {
        // Runs inline on the event thread, where invokeAndWait would throw; from any other thread
        // it waits for the run to finish.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (Exception e) {
                // An interrupt or an exception in the runnable is only logged, so callers then see
                // their default results: null, false or CANCEL.
                Log.error("Dialog failed", e);
            }
        }
    }

    /**
     * @param buttons pairs of button name and button text; every button closes the dialog
     */
    private static JDialog dialog(String title, String text, URDialogType type, boolean modal, Consumer<String> onPressed, String... buttons) {
        // The last showing frame becomes the owner; with none, the dialog has no owner and is
        // centered on the screen.
        Window owner = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing()) {
                owner = frame;
            }
        }
        JDialog dialog = new JDialog(owner, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        JTextArea textArea = new JTextArea(text);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // Giving the wrapping text area a width before pack makes its preferred height follow the
        // lines as wrapped at 450 pixels.
        textArea.setSize(450, 1);
        JPanel buttonPanel = new JPanel();
        // Buttons come in name and text pairs, so the array must have even length; ("ok", "OK")
        // makes one button named ok.
        for (int i = 0; i < buttons.length; i += 2) {
            String name = buttons[i];
            JButton button = new JButton(buttons[i + 1]);
            button.setName(name);
            button.addActionListener(e -> {
                dialog.dispose();
                onPressed.accept(name);
            });
            buttonPanel.add(button);
        }
        dialog.add(new JScrollPane(textArea));
        dialog.add(buttonPanel, BorderLayout.SOUTH);
        // Dispose on close makes the title bar's close fire windowClosed, so dialogClosed is
        // published whichever way the dialog closes.
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                EventNotificationService.getEventManager().publisher(URDialogShownListener.class).dialogShown(type);
            }

            @Override
            public void windowClosed(WindowEvent e) {
                EventNotificationService.getEventManager().publisher(URDialogShownListener.class).dialogClosed(type);
            }
        });
        dialog.pack();
        // The height is capped at 600 pixels; a dialog packed at 900 becomes 600, and its scroll
        // pane scrolls the rest.
        dialog.setSize(dialog.getWidth(), Math.min(dialog.getHeight(), 600));
        dialog.setLocationRelativeTo(owner);
        return dialog;
    }
}
