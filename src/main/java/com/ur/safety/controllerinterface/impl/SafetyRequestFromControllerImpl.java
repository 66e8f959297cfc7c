/*
 * Fetches the safety setup from the controller and stores it in the caretaker of the safety
 * settings lookup service. One call to requestSafetySetup opens a request channel, sends a fixed
 * command, waits for the reply and parses it into a new SafetySetupMessage. It returns true only
 * when a reply arrived and parsed to a non-null result. Null replies, null results and any
 * exception give false, and the channel is closed in every case.
 */
package com.ur.safety.controllerinterface.impl;

import com.ur.polyscope.controllerinterface.RequestFromController;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.controllerinterface.SafetyRequestFromController;
import com.ur.safety.controllerinterface.SafetySetupMessage;
import com.ur.util.logging.Log;

import java.io.DataInput;

import javax.inject.Inject;
import javax.inject.Provider;

public class SafetyRequestFromControllerImpl implements SafetyRequestFromController {

    private final SafetySettingsLookupService safetySettingsLookupService;
    /**
     * Gives a new message object for each request, so parsed state from one reply does not carry
     * into the next.
     */
    private final Provider<SafetySetupMessage> safetySetupMessageProvider;
    private final Provider<RequestFromController> requestFromControllerProvider;

    @Inject
    private SafetyRequestFromControllerImpl(SafetySettingsLookupService safetySettingsLookupService,
                                            Provider<SafetySetupMessage> safetySetupMessageProvider,
                                            Provider<RequestFromController> requestFromController) {
        this.safetySettingsLookupService = safetySettingsLookupService;
        this.safetySetupMessageProvider = safetySetupMessageProvider;
        this.requestFromControllerProvider = requestFromController;
    }

    @Override
    public boolean requestSafetySetup() {
        boolean retval;

        // A channel is taken for each call and closed in the finally block, including on the early
        // false paths.
        RequestFromController requestFromController = requestFromControllerProvider.get();

        try {
            // Blocks until the controller answers; a null result means no reply data, which is
            // treated as failure.
            DataInput input = requestFromController.sendAndWait("request_safety_setup()");
            SafetySetupMessage ssm = safetySetupMessageProvider.get();

            if (input == null) {
                retval = false;
            } else {
                ssm.parseMessage(input);

                if (ssm.getResult() == null) {
                    retval = false;
                } else {
                    //Set safety setup in caretaker
                    safetySettingsLookupService.getCaretaker().setSafetySetupFromController(ssm.getResult());

                    // The level check avoids building the full setup text with writeAsString when
                    // trace logging is off.
                    if (Log.canLog(Log.Level.TRACE)) {
                        Log.trace("HMC.requestSafetySetup: Safety setup received from controller: \n"
                                + ssm.getResult().writeAsString());
                    }

                    retval = true;
                }
            }
        } catch (Exception e) {
            Log.error("HMC.requestSafetySetup: Parse error (or similar) ", e);
            retval = false;
        } finally {
            requestFromController.close();
        }

        return retval;
    }

}
