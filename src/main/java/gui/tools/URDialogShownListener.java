/*
 * Callbacks that URDialogCreator publishes when a dialog of some type opens or closes.
 */
package gui.tools;

import com.ur.swing.dialog.URDialogType;

public interface URDialogShownListener {

    void dialogShown(URDialogType dialogType);

    void dialogClosed(URDialogType dialogType);
}
