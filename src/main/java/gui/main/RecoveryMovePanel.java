/*
 * A fixed titled panel telling the user to move the robot back inside its joint limits; MainPanel
 * shows it as a card with a Back button.
 */
package gui.main;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RecoveryMovePanel extends JPanel {

    public RecoveryMovePanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Recovery move"));
        add(new JLabel("Move the robot back inside its joint limits."), BorderLayout.NORTH);
    }
}
