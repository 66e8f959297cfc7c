/*
 * Builds the inform and the confirm message for converting older safety settings, both with the
 * same title and with the affected items appended to the body.
 */
package com.ur.safety.impl;

import com.ur.safety.SafetyTextResource;
import com.ur.swing.dialog.InformationMessage;

import gui.tools.ConfirmationMessage;

import java.util.List;

import javax.inject.Inject;

public class SafetyConfirmationMessageProvider {

    private final SafetyTextResource textResource;

    @Inject
    public SafetyConfirmationMessageProvider(SafetyTextResource textResource) {
        this.textResource = textResource;
    }

    public InformationMessage informConvertSafetyToG5OrUseLoaded(List<String> affectedItems) {
        return new InformationMessage(textResource.convertSafetyToG5Title(), withItems(textResource.informConvertSafetyToG5(), affectedItems));
    }

    public ConfirmationMessage confirmConvertSafetyToG5OrUseLoaded(List<String> affectedItems) {
        return new ConfirmationMessage(textResource.convertSafetyToG5Title(), withItems(textResource.confirmConvertSafetyToG5(), affectedItems));
    }

    private String withItems(String text, List<String> items) {
        // Example: items ["A", "B"] give text, a blank line, "Changed settings:", then "- A" and
        // "- B" each on its own line; an empty list leaves text unchanged.
        return items.isEmpty() ? text : text + "\n\n" + textResource.affectedSafetyItems() + "\n- " + String.join("\n- ", items);
    }
}
