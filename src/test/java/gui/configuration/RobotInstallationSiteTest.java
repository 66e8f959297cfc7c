/*
 * Loads installation files through RobotInstallationSite and reads the resulting working setup
 * back through the lookup service. For a G3 robot, the g3 file must fill the version, safety I/O,
 * workpiece and limits components and write back to the identical text. An older file without
 * sphere names and IDs must still load, with those fields null. On a G5 robot the same file must
 * be converted to checksum version 5.0 when no controller setup exists, but kept at 3.2 when a
 * controller setup exists and the user cancels the confirmation.
 */
package gui.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.monitor.model.JointType;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetySetupComponent;
import com.ur.safety.checksum.ChecksumVersion;
import com.ur.safety.checksum.VersionComponent;
import com.ur.safety.generallimits.core.SafetyLimitsComponent;
import com.ur.safety.io.SafetyIOConfiguration;
import com.ur.safety.workpiece.core.Workpiece;
import com.ur.safety.workpiece.core.WorkpieceConfiguration;
import com.ur.swing.dialog.URDialogType;
import com.ur.util.event.EventManager;

import gui.installation.RobotInstallation;
import gui.main.MainModule;
import gui.tools.URDialogCreator;
import gui.tools.URDialogShownListener;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

public class RobotInstallationSiteTest {

    private static final File G3 = new File("programs/g3.installation");

    private Injector injector;
    private SafetySettingsLookupService lookup;

    /**
     * Sets the generation before building a new injector, so each test gets its own objects for
     * the generation it names.
     */
    private void start(String generation) {
        System.setProperty("robot.generation", generation);
        injector = Guice.createInjector(new MainModule());
        lookup = injector.getInstance(SafetySettingsLookupService.class);
    }

    /**
     * Reads the working setup through getSafetyComponent, not the controller's copy.
     */
    private <T extends SafetySetupComponent> T current(Class<T> type) {
        return lookup.getSafetyComponent(type);
    }

    @Test
    public void anInstallationIsReadThroughTheContributionsAndWrittenBack() throws Exception {
        start("G3");
        injector.getInstance(RobotInstallationSite.class).setInstallation(RobotInstallation.load(G3));

        VersionComponent version = current(VersionComponent.class);
        assertEquals(ChecksumVersion.VERSION_3_2, version.getChecksumVersion());
        assertTrue(version.isVerified());
        SafetyIOConfiguration io = current(SafetyIOConfiguration.class);
        assertEquals(1, io.getInput(SafetyIOConfiguration.InputFunction.THREE_POSITION_SWITCH).getB());
        assertEquals(2, io.getOutput(SafetyIOConfiguration.OutputFunction.ROBOT_MOVING).getA());
        assertEquals(-1, io.getInput(SafetyIOConfiguration.InputFunction.EMERGENCY_STOP).getA());
        List<Workpiece> workpieces = current(WorkpieceConfiguration.class).getWorkpieces();
        assertEquals("Part", workpieces.get(1).name);
        assertEquals(UUID.fromString("6f1c2a4e-8b3d-4c1a-9e2f-1a2b3c4d5e6f"), workpieces.get(0).id);
        assertEquals(0.02, workpieces.get(1).sphere.center.y(), 0);
        SafetyLimitsComponent limits = current(SafetyLimitsComponent.class);
        assertEquals(Math.toRadians(363), limits.getMaximumJointLimit(JointType.ELBOW, true), 1e-12);
        // The whole setup must write back to the file's exact text, so no key may be lost or
        // reordered.
        assertEquals(new String(Files.readAllBytes(G3.toPath()), "UTF-8"), lookup.getCaretaker().getCurrentSafetySetup().writeAsString());
        // A program file is not an installation and loads as null.
        assertNull(RobotInstallation.load(new File("programs/example.program")));

        // An older file has spheres without their names and IDs.
        File old = File.createTempFile("old", ".installation");
        old.deleteOnExit();
        // The regex removes the toolSphereNames and toolSphereIDs lines, newline included.
        Files.write(old.toPath(), new String(Files.readAllBytes(G3.toPath()), "UTF-8").replaceAll("toolSphere(Names|IDs) = .*\n", "").getBytes("UTF-8"));
        injector.getInstance(RobotInstallationSite.class).setInstallation(RobotInstallation.load(old));
        workpieces = current(WorkpieceConfiguration.class).getWorkpieces();
        assertEquals(2, workpieces.size());
        // Both spheres survive; only the removed fields come back null.
        assertNull(workpieces.get(1).name);
        assertNull(workpieces.get(1).id);
    }

    @Test
    public void aG3InstallationOnAG5RobotIsConvertedOnlyWhenTheUserAccepts() throws Exception {
        start("G5");
        // A one-element array lets the anonymous listener see the button name changed later in the
        // test, which a reassigned local variable could not.
        final String[] press = {"rightArrowKey.MessageDialogPanel"};
        injector.getInstance(EventManager.class).addStrongListener(URDialogShownListener.class, new URDialogShownListener() {
            @Override
            public void dialogShown(URDialogType dialogType) {
                // Every dialog is answered at once with the currently chosen button.
                URDialogCreator.pressButtonNamed(press[0]);
            }

            @Override
            public void dialogClosed(URDialogType dialogType) {
            }
        });
        RobotInstallationSite site = injector.getInstance(RobotInstallationSite.class);

        site.setInstallation(RobotInstallation.load(G3));
        // With no controller setup recorded, the G3 file is converted: version 5.0, unverified,
        // and sphere names dropped.
        assertEquals(ChecksumVersion.VERSION_5_0, current(VersionComponent.class).getChecksumVersion());
        assertFalse(current(VersionComponent.class).isVerified());
        assertNull(current(WorkpieceConfiguration.class).getWorkpieces().get(0).name);

        // With a setup on the controller the user is asked to confirm, and cancels.
        lookup.getCaretaker().setSafetySetupFromController(lookup.getCaretaker().getCurrentSafetySetup());
        press[0] = "cancel.confirmMessageDialog";
        site.setInstallation(RobotInstallation.load(G3));
        // Cancelling keeps the G3 values: both the 3.2 version and the two tool spheres.
        assertEquals(ChecksumVersion.VERSION_3_2, current(VersionComponent.class).getChecksumVersion());
        assertEquals(2, current(WorkpieceConfiguration.class).getNumberOfToolSpheres());
    }
}
