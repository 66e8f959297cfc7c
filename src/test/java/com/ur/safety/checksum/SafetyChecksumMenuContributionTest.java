/*
 * Drives one injector's safety events against a FakeController and checks the checksum menu label
 * at each step. The label shows a "----" placeholder until an installation is loaded, and then the
 * confirmed setup's checksum. A requested apply hides the checksum until the controller confirms,
 * and a dropped connection hides it again. When the controller enters CONFIRM_SAFETY, the lookup
 * must hold a freshly fetched setup, and after POWER_OFF the label must show that new setup's
 * checksum.
 */
package com.ur.safety.checksum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.polyscope.controllerinterface.FakeController;
import com.ur.polyscope.controllerinterface.RobotModeChangeService;
import com.ur.safety.SafetyChangeListener;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetySetup;
import com.ur.util.Waiting;
import com.ur.util.event.EventManager;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import gui.configuration.RobotInstallationSite;
import gui.installation.RobotInstallation;
import gui.main.MainModule;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SafetyChecksumMenuContributionTest {

    @Test
    public void showsTheConfirmedChecksumClearsItAndFetchesTheSetupInConfirmSafety() throws Exception {
        Injector injector = Guice.createInjector(new MainModule());
        // Requested only so the service exists in this injector; the instance is not kept.
        injector.getInstance(RobotModeChangeService.class);
        SafetyChecksumMenuContribution label = injector.getInstance(SafetyChecksumMenuContribution.class);
        SafetySettingsLookupService lookup = injector.getInstance(SafetySettingsLookupService.class);
        assertTrue(label.getText().contains("----"));
        FakeController controller = new FakeController();

        injector.getInstance(RobotInstallationSite.class).setInstallation(RobotInstallation.load(new File("programs/g5.installation")));
        SafetySetup confirmed = lookup.getControllerSafetySetup().get();
        String checksum = ChecksumGenerator.generateCheckSumHTML(confirmed);
        // The checksum is four uppercase hex digits, so a plain contains check on the label text
        // is enough.
        assertTrue(checksum.matches("[0-9A-F]{4}"));
        assertTrue(label.getText().contains(checksum));

        SafetyChangeListener publisher = injector.getInstance(EventManager.class).publisher(SafetyChangeListener.class);
        // Between the request and the confirmation the label shows the placeholder again.
        publisher.safetyRequestedToBeApplied(confirmed);
        assertTrue(label.getText().contains("----"));
        publisher.safetyOnControllerConfirmed(confirmed);
        assertTrue(label.getText().contains(checksum));

        controller.drop();
        assertTrue(Waiting.until(() -> label.getText().contains("----"), 5, TimeUnit.SECONDS));

        controller.awaitConnected();
        controller.setup = new String(Files.readAllBytes(new File("programs/g3.installation").toPath()), "UTF-8");
        controller.robotMode(RobotMode.CONFIRM_SAFETY, SafetyMode.NORMAL);
        // Compares by reference, so any setup object other than the confirmed one ends the wait.
        assertTrue(Waiting.until(() -> lookup.getControllerSafetySetup().get() != confirmed, 5, TimeUnit.SECONDS));
        SafetySetup fetched = lookup.getControllerSafetySetup().get();
        // The g3 file sent by the controller carries checksum version 3.2.
        assertEquals(ChecksumVersion.VERSION_3_2, fetched.getComponent(VersionComponent.class).getChecksumVersion());

        controller.robotMode(RobotMode.POWER_OFF, SafetyMode.NORMAL);
        assertTrue(Waiting.until(() -> label.getText().contains(ChecksumGenerator.generateCheckSumHTML(fetched)), 5, TimeUnit.SECONDS));
    }
}
