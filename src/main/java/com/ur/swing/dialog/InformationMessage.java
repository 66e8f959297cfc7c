/*
 * An immutable title and text pair, as built by SafetyConfirmationMessageProvider for an
 * information dialog.
 */
package com.ur.swing.dialog;

public class InformationMessage {

    private final String title;
    private final String text;

    public InformationMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
