/*
 * A bordered panel with two buttons, each forwarding its click to the presenter as a fixed user
 * action.
 */
package com.ur.polyscope.initializerobot.internal;

import com.ur.polyscope.initializerobot.internal.InitializeRobotPresenter.UserAction;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class InitializeRobotPanel extends JPanel {

    /**
     * The presenter is got on each click, so building it does not need the main panel first.
     */
    @Inject
    public InitializeRobotPanel(Provider<InitializeRobotPresenter> presenter) {
        setBorder(BorderFactory.createTitledBorder("Initialize robot"));
        addButton("Unlock protective stop", presenter, UserAction.ACTION_UNLOCK_PROTECTIVE_STOP);
        addButton("Recovery", presenter, UserAction.ACTION_JUMP_TO_RECOVERY_TAB);
    }

    private void addButton(String text, Provider<InitializeRobotPresenter> presenter, UserAction action) {
        JButton button = new JButton(text);
        // Provider.get runs on every click, so the presenter is looked up only when a button is
        // pressed and never while the panel is being built.
        button.addActionListener(e -> presenter.get().doAction(action));
        add(button);
    }
}
