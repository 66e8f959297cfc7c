/*
 * Fixed English texts for the dialog about converting an older robot's safety settings;
 * SafetyConfirmationMessageProvider uses them as title, inform text, confirm text and list header.
 */
package com.ur.safety;

public class SafetyTextResource {

    public String convertSafetyToG5Title() {
        return "Safety settings of an older robot";
    }

    public String informConvertSafetyToG5() {
        return "The installation holds safety settings of an older robot. Press OK to convert them.";
    }

    public String confirmConvertSafetyToG5() {
        return "The installation holds safety settings of an older robot. Convert them, or cancel to use them as loaded?";
    }

    public String affectedSafetyItems() {
        return "Changed settings:";
    }
}
