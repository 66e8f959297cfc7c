/*
 * Registers the version-message consumer for message type 12 and feeds it packets through a
 * FakeController. The first packet must yield a robot message naming both boards, switch support
 * on the version site, and a specified default checksum version of 3.2. A later packet with
 * another flag byte must turn support off and drop the default back to 3.1. A second test checks
 * that checksum versions compare oldest first, and which versions support the three-position
 * switch.
 */
package com.ur.safety.controllerinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.controllerinterface.FakeController;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.safety.checksum.ChecksumVersion;
import com.ur.safety.checksum.SafetyFeatureSupport;
import com.ur.safety.checksum.VersionComponent;
import com.ur.safety.checksum.VersionContribution;
import com.ur.safety.version.SafetyControlBoardVersionSite;
import com.ur.util.Waiting;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import gui.main.MainModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SafetyVersionMessageConsumerTest {

    @Test
    public void versionMessageSetsTheFeatureSupportAndSoTheDefaultChecksumVersion() throws Exception {
        Injector injector = Guice.createInjector(new MainModule());
        ControllerSocket.registerConsumer(12, injector.getInstance(SafetyVersionMessageConsumer.class));
        SafetyControlBoardVersionSite site = injector.getInstance(SafetyControlBoardVersionSite.class);
        VersionContribution contribution = injector.getInstance(VersionContribution.class);
        List<String> messages = new CopyOnWriteArrayList<>();
        RobotMessage.subscribe(message -> messages.add(message.message));
        FakeController controller = new FakeController();

        // Before any version message arrives, the default component falls back to 3.1 without
        // marking it specified.
        VersionComponent unknown = contribution.createDefaultComponent();
        assertEquals(ChecksumVersion.VERSION_3_1, unknown.getChecksumVersion());
        assertFalse(unknown.isCheckSumVersionSpecified());

        // Bytes after the nine the consumer reads are skipped, so the next packet is still read.
        controller.message(12, out -> {
            out.writeInt(30204);
            out.writeInt(512);
            // Flag byte 1 is what the assertions below tie to WITH_3_POSITION_SWITCH.
            out.writeByte(1);
            out.writeInt(-1);
        });
        // A mode packet sent after the version packet; seeing IDLE and REDUCED shows the stream
        // stayed aligned past the extra bytes, and that the version packet, read first, was
        // handled.
        controller.robotMode(RobotMode.IDLE, SafetyMode.REDUCED);
        assertTrue(Waiting.until(() -> RobotState.getLatestRobotState().robotMode == RobotMode.IDLE, 5, TimeUnit.SECONDS));
        assertEquals(SafetyMode.REDUCED, RobotState.getLatestRobotState().masterSafetyState);
        // The subscriber above collects messages in arrival order, so index 0 is the first one.
        assertEquals("URSafetyA 3.2.4: URSafetyB 0.0.512", messages.get(0));
        assertEquals(SafetyFeatureSupport.WITH_3_POSITION_SWITCH, site.getSafetyFeatureSupport());
        VersionComponent withSwitch = contribution.createDefaultComponent();
        assertEquals(ChecksumVersion.VERSION_3_2, withSwitch.getChecksumVersion());
        assertTrue(withSwitch.isCheckSumVersionSpecified());

        controller.message(12, out -> {
            out.writeInt(30100);
            out.writeInt(30100);
            // No trailing bytes this time, and flag byte 0x80 instead of 1.
            out.writeByte(0x80);
        });
        // Nothing follows this packet to synchronise on, so the test polls the site itself.
        assertTrue(Waiting.until(() -> site.getSafetyFeatureSupport() == SafetyFeatureSupport.NO_3_POSITION_SWITCH, 5, TimeUnit.SECONDS));
        assertEquals(ChecksumVersion.VERSION_3_1, contribution.createDefaultComponent().getChecksumVersion());
    }

    @Test
    public void checksumVersionsAreOrderedOldestFirst() {
        assertTrue(ChecksumVersion.VERSION_5_0.atLeast(ChecksumVersion.VERSION_3_2));
        // atLeast is inclusive of the version itself.
        assertTrue(ChecksumVersion.VERSION_3_2.atLeast(ChecksumVersion.VERSION_3_2));
        assertFalse(ChecksumVersion.VERSION_3_2.atLeast(ChecksumVersion.VERSION_5_0));
        // NULL does not reach even the oldest version used here.
        assertFalse(ChecksumVersion.NULL.atLeast(ChecksumVersion.VERSION_3_1));
        assertTrue(SafetyFeatureSupport.supportsThreePositionSwitch(ChecksumVersion.VERSION_5_0));
        assertFalse(SafetyFeatureSupport.supportsThreePositionSwitch(ChecksumVersion.VERSION_3_1));
    }
}
