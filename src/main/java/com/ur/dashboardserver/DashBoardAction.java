/*
 * Dashboard command handlers first say whether they accept a line, then turn it into reply text;
 * Base accepts one fixed word.
 */
package com.ur.dashboardserver;

public interface DashBoardAction {

    boolean canHandleMessage(String input);

    String execute(String input);

    /**
     * An action that handles exactly one command, case ignored.
     */
    public abstract static class Base implements DashBoardAction {
        private final String command;

        protected Base(String command) {
            this.command = command;
        }

        @Override
        public boolean canHandleMessage(String input) {
            // Case and surrounding whitespace are ignored, so " PLAY" matches a "play" command.
            return command.equalsIgnoreCase(input.trim());
        }
    }
}
