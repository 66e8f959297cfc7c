/*
 * Shows the checksum of the controller's safety setup in a fixed-size bold label. Safety change
 * events and robot mode changes recalculate it, and clicking opens the active safety limits only
 * while a checksum from a real setup is shown. All updates go through calculateChecksum, which
 * sets the label text and the isDisplayingChecksum flag that the click handler and the mode
 * listener read. The constructor registers both listeners, then computes the initial checksum from
 * the controller setup, or with null when none is present.
 */
package com.ur.safety.checksum;

import com.ur.lang.EqualsUtil;
import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.RobotModeChangeService;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.safety.SafetyActionFactory;
import com.ur.safety.SafetyChangeListener;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetySetup;
import com.ur.safety.controllerinterface.SafetyRequestFromController;
import com.ur.swing.SwingUtil;
import com.ur.util.Optional;
import com.ur.util.Waiting;
import com.ur.util.event.EventNotificationService;
import com.ur.util.swing.HTML;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.errorcodes.ReportLevel;
import com.ur.view.help.HelpLoader;

import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Action;
import javax.swing.JLabel;

/**
 * Creates the label which will show the safety checksum
 *
 */
@Singleton
public class SafetyChecksumMenuContribution extends JLabel {

    /**
     * Used as preferred, minimum and maximum size, so layouts cannot stretch or shrink the label
     * to fit different checksum texts.
     */
    private static final Dimension CHECKSUM_LABEL_SIZE = new Dimension(60, 30);

    private final SafetySettingsLookupService safetyLookup;

    private final SafetyRequestFromController safetyRequestFromController;

    /**
     * True only when the last calculateChecksum call got a non-null setup; volatile because
     * listener callbacks, a background retry thread and the Swing thread all write or read it.
     */
    private volatile boolean isDisplayingChecksum = false;

    @Inject
    public SafetyChecksumMenuContribution(final SafetySettingsLookupService safetyLookup, final SafetyActionFactory actionFactory, final SafetyRequestFromController safetyRequestFromController) {
        this.safetyRequestFromController = safetyRequestFromController;
        // Both listeners are tied to this label as owner; calculateChecksum can be called from
        // their callbacks at any time after this point.
        EventNotificationService.register(this, SafetyChangeListener.class, new UpdateChecksumWhenControllerUpdated());
        EventNotificationService.register(this, RobotModeChangeService.RobotModeListener.class, new ResetChecksumWhenDisconnectedFromController());
        this.safetyLookup = safetyLookup;

        // With no controller setup the label renders whatever the generator produces for null, and
        // clicks stay inert because the flag ends up false.
        Optional<SafetySetup> controllerSafetySetup = safetyLookup.getControllerSafetySetup();
        if (controllerSafetySetup.isPresent()) {
            calculateChecksum(controllerSafetySetup.get());
        } else {
            calculateChecksum(null);
        }

        initHelpIds();

        // The action is built once; the listener runs it with a null event, and only while a real
        // checksum is shown.
        final Action action = actionFactory.createShowActiveSafetyLimitsAction(this);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (isDisplayingChecksum) {
                    action.actionPerformed(null);
                }
            }
        });
    }

    protected void initHelpIds() {
        HelpLoader.assignHelpId(this, "gui:safety_checksum");
    }

    /**
     * Every call reapplies the fixed size and centring along with the new text, and sets the flag
     * last, from whether setup was null.
     */
    private void calculateChecksum(SafetySetup setup) {
        final String beautifiedCheckSum = ChecksumGenerator.generateCheckSumHTML(setup);
        setText(createCheckSumLabelText(beautifiedCheckSum));
        setPreferredSize(CHECKSUM_LABEL_SIZE);
        setMinimumSize(CHECKSUM_LABEL_SIZE);
        setMaximumSize(CHECKSUM_LABEL_SIZE);
        setHorizontalAlignment(CENTER);
        isDisplayingChecksum = setup != null;
    }

    private String createCheckSumLabelText(String checkSum) {
        // Wraps the generated checksum markup in bold, one size step larger, inside an html tag so
        // the JLabel renders it as HTML.
        return HTML.html(HTML.fontBold(HTML.fontSize("+1", checkSum)));
    }

    /**
     * A confirmed setup replaces the label with its checksum; a setup sent to be applied blanks it
     * (null) until the controller confirms.
     */
    private final class UpdateChecksumWhenControllerUpdated extends SafetyChangeListener.Template {

        @Override
        public void safetyOnControllerConfirmed(SafetySetup safetySetup) {
            calculateChecksum(safetySetup);
        }

        @Override
        public void safetyRequestedToBeApplied(SafetySetup safetySettings) {
            calculateChecksum(null);
        }
    }

    private final class ResetChecksumWhenDisconnectedFromController implements RobotModeChangeService.RobotModeListener {

        @Override
        public void modeChanged(RobotMode oldValue, RobotMode newValue) {
            // Mode ids are compared numerically for the later branches: disconnect states blank
            // the label, CONFIRM_SAFETY triggers a fetch, and any mode with a higher id shows the
            // controller checksum if none is shown yet.
            if (EqualsUtil.equalsOneOf(newValue, RobotMode.NO_CONTROLLER, RobotMode.DISCONNECTED)) {
                calculateChecksum(null);
            } else if (RobotMode.CONFIRM_SAFETY.getId() == newValue.getId()) {
                // In confirm safety mode: request the safety setup from the controller in the background
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Retry the request up to ten times, pausing between attempts
                        boolean done = false;
                        // At most ten attempts, with a 500 ms pause after each failure including
                        // the last, so a full failure spends 5000 ms pausing before the checks
                        // below.
                        for (int i=0;i<10;i++) {
                            if (safetyRequestFromController.requestSafetySetup()) {
                                done = true;
                                break;
                            }
                            // Runs on the background thread, so the pauses do not block the mode
                            // listener or the UI.
                            Waiting.pause(500, TimeUnit.MILLISECONDS);
                        }

                        // Clear the checksum if the controller is gone by now
                        if (EqualsUtil.equalsOneOf(RobotState.getLatestRobotState().robotMode, RobotMode.NO_CONTROLLER, RobotMode.DISCONNECTED)) {
                            // Checked after the retries, so a disconnect during them clears the
                            // label, on the UI thread, instead of reporting a failure.
                            SwingUtil.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    calculateChecksum(null);
                                }
                            });
                        } else if (!done) {
                            // Report that loading the safety setup failed
                            RobotMessage rm = RobotMessage.generateGuiMessage(LanguagePack.getTextResource().safetySetupFailedExplanation());
                            // Failure is reported twice: as a FAULT-level robot message to
                            // subscribers, then as an error dialog with title, explanation and
                            // suggestion.
                            rm.warningLevel = ReportLevel.FAULT;
                            rm.notifyAllSubscribers();

                            URDialogCreator.showErrorDialog(LanguagePack.getTextResource().safetySetupFailedTitle(),
                                    LanguagePack.getTextResource().safetySetupFailedExplanation(),
                                    LanguagePack.getTextResource().safetySetupFailedSuggestion());
                        }
                    }
                }).start();
            } else if (! isDisplayingChecksum && RobotMode.CONFIRM_SAFETY.getId() < newValue.getId()) {
                // Past confirm safety without a checksum shown: show the checksum of the latest controller safety setup
                Optional<SafetySetup> controllerSafetySetup = safetyLookup.getControllerSafetySetup();
                // Falls back to the null state when the lookup still has no controller setup,
                // keeping the flag false.
                if (controllerSafetySetup.isPresent()) {
                    calculateChecksum(controllerSafetySetup.get());
                } else {
                    calculateChecksum(null);
                }
            }
        }
    }

}
