/*
 * Reads one string from the controller and turns it into a SafetySetup, which is kept until the
 * next parse.
 */
package com.ur.safety.controllerinterface;

import com.ur.safety.SafetySetup;
import com.ur.safety.SafetySetupContribution;
import com.ur.util.persist.Options;

import java.io.DataInput;
import java.io.IOException;
import java.util.Set;

import javax.inject.Inject;

/**
 * The controller's reply to a safety setup request.
 */
public class SafetySetupMessage {

    private final Set<SafetySetupContribution> contributions;
    private SafetySetup result;

    @Inject
    public SafetySetupMessage(Set<SafetySetupContribution> contributions) {
        this.contributions = contributions;
    }

    /**
     * readUTF takes a two-byte length and modified UTF-8 text; an empty string means no setup,
     * anything else goes through Options.parse, whose IOException leaves the previous result in
     * place.
     */
    public void parseMessage(DataInput input) throws IOException {
        String text = input.readUTF();
        result = text.isEmpty() ? null : SafetySetup.read(contributions, Options.parse(text));
    }

    /**
     * @return the setup, null when the controller holds none
     */
    public SafetySetup getResult() {
        return result;
    }
}
