/*
 * Builds an HTML table with one row per joint in JointType order, showing either the normal-mode
 * limits in degrees or "unrestricted". The label stays empty until open is called.
 */
package com.ur.polyscope.move;

import com.ur.monitor.model.JointType;
import com.ur.view.constants.dev.SafetyMode;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the normal mode range of each joint and the safety mode the tab was opened with.
 */
public class MoveTab extends JPanel {

    private final JointPositionRangeProvider rangeProvider;
    private final JLabel label = new JLabel();

    @Inject
    public MoveTab(JointPositionRangeProvider rangeProvider) {
        super(new BorderLayout());
        this.rangeProvider = rangeProvider;
        setBorder(BorderFactory.createTitledBorder("Move"));
        add(label, BorderLayout.NORTH);
    }

    public void open(SafetyMode safetyMode) {
        StringBuilder text = new StringBuilder("<html>Safety mode: " + safetyMode + "<table>");
        for (JointType joint : JointType.values()) {
            text.append("<tr><td>").append(joint).append("</td><td>");
            // Passing false asks for normal-mode limits; a joint is shown as limited only when the
            // provider has restrictions at all and this joint is restricted.
            if (rangeProvider.hasRestrictions() && rangeProvider.isRestricted(joint, false)) {
                // Radians are converted for display, so limits of -π and π show as -180.0° to
                // 180.0°.
                text.append(String.format("%.1f\u00b0 to %.1f\u00b0", Math.toDegrees(rangeProvider.getMinimumPosition(joint, false)),
                        Math.toDegrees(rangeProvider.getMaximumPosition(joint, false))));
            } else {
                text.append("unrestricted");
            }
        }
        label.setText(text.append("</table></html>").toString());
    }
}
