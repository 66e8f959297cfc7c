/*
 * Switches the main window between the initialize card and three cards that have Back buttons,
 * keeping a stack of the cards it came from. Cards are keyed by class name, so a switch request
 * must pass the card component's exact runtime class.
 */
package gui.main;

import com.ur.monitor.RobotState;
import com.ur.polyscope.initializerobot.internal.InitializeRobotPanel;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.viewfacade.initialization.RobotInitializationService;
import com.ur.swing.FlipManager;
import com.ur.swing.SwingUtil;
import com.ur.view.constants.dev.SafetyMode;

import gui.controllerinterface.RobotPositionVerificationPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The cards of the main window; every card but the initialize card has a Back button to the
 * card it was opened from.
 */
@Singleton
public class MainPanel extends JPanel implements FlipManager, RobotInitializationService {

    private static final String INITIALIZE = InitializeRobotPanel.class.getName();

    private final CardLayout cards = new CardLayout();
    private final Deque<String> stack = new ArrayDeque<>();
    private final MoveTab moveTab;
    /**
     * CardLayout shows the first component added, the initialize card, so current starts there.
     */
    private String current = INITIALIZE;

    @Inject
    public MainPanel(InitializeRobotPanel initializePanel, MoveTab moveTab, RecoveryMovePanel recoveryMovePanel,
            RobotPositionVerificationPanel verificationPanel) {
        setLayout(cards);
        this.moveTab = moveTab;
        add(initializePanel, INITIALIZE);
        // Each of these cards is registered under its class's name, the name
        // stackCurrentCardAndSwitchTo looks up.
        for (JComponent card : new JComponent[] {moveTab, recoveryMovePanel, verificationPanel}) {
            JPanel withBack = new JPanel(new BorderLayout());
            JButton back = new JButton("Back");
            // Back pops the stack to return to the card this one was opened from.
            back.addActionListener(e -> showCard(stack.pop()));
            withBack.add(card);
            withBack.add(back, BorderLayout.SOUTH);
            add(withBack, card.getClass().getName());
        }
    }

    @Override
    public void stackCurrentCardAndSwitchTo(Class<?> card) {
        stackCurrentCardAndSwitchTo(card, RobotState.getLatestRobotState().masterSafetyState);
    }

    @Override
    public void stackCurrentCardAndSwitchTo(Class<?> card, SafetyMode safetyMode) {
        if (card == MoveTab.class) {
            // The move tab is opened with the mode on every switch to it, even when it is already
            // showing.
            moveTab.open(safetyMode);
        }
        // A switch to the card already showing pushes nothing; from MoveTab to MoveTab, one Back
        // still returns to the card before.
        if (!card.getName().equals(current)) {
            stack.push(current);
        }
        showCard(card.getName());
    }

    @Override
    public void forceInitializeRobotNow() {
        // Runs later on the event thread. Clearing the stack drops every earlier card, since the
        // initialize card has no Back button.
        SwingUtil.invokeLater(() -> {
            stack.clear();
            showCard(INITIALIZE);
        });
    }

    private void showCard(String card) {
        current = card;
        cards.show(this, card);
    }
}
