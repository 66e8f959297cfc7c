package gui.tools;

import com.ur.swing.dialog.InformationMessage;

/**
 * A message the user confirms or cancels.
 */
public class ConfirmationMessage extends InformationMessage {

    public ConfirmationMessage(String title, String text) {
        super(title, text);
    }
}
