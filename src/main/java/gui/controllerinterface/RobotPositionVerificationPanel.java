/*
 * A titled panel that shows one robot message's text in a label at its top; each
 * setProtectiveStopText call replaces the text. Being a singleton, the card MainPanel shows is the
 * same instance other users update.
 */
package gui.controllerinterface;

import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;

import java.awt.BorderLayout;

import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

@Singleton
public class RobotPositionVerificationPanel extends JPanel {

    private final JLabel text = new JLabel();

    public RobotPositionVerificationPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Verify robot position"));
        add(text, BorderLayout.NORTH);
    }

    public void setProtectiveStopText(RobotMessage message) {
        text.setText(message.message);
    }
}
