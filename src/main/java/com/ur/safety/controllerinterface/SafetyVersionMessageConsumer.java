/*
 * Decodes a safety control board version message and records the result in the shared version
 * site. It reads two int revisions and a feature byte, turns each revision into a Version, stores
 * both with the three-position-switch flag, and sets the message text to both versions. It always
 * reports 9 bytes, the sum of two ints and one byte.
 */
package com.ur.safety.controllerinterface;

import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessageConsumer;
import com.ur.polyscope.version.Version;
import com.ur.safety.version.SafetyControlBoardVersionSite;

import java.io.DataInput;
import java.io.IOException;

import javax.inject.Inject;

public class SafetyVersionMessageConsumer implements RobotMessageConsumer {

    private static final int BASE_MESSAGE_LENGTH = 9;
    private final SafetyControlBoardVersionSite site;

    @Inject
    private SafetyVersionMessageConsumer(final SafetyControlBoardVersionSite site) {
        this.site = site;
    }

    @Override
    public void initialize(RobotState robotStateToEditHere) {}

    @Override
    public boolean sendNotification() {
        return true;
    }

    @Override
    public int consume(DataInput stream, int messageLength, RobotMessage robotMessage) throws IOException {
        final int safetyARevision = stream.readInt();
        final int safetyBRevision = stream.readInt();
        // Bytes are signed, so only values 1 to 127 count as support; 0 and negative bytes mean no
        // switch.
        final boolean supportsThreePositionSwitch = stream.readByte() > 0;
        final Version safetyAVersion = buildVersion("URSafetyA", safetyARevision);
        final Version safetyBVersion = buildVersion("URSafetyB", safetyBRevision);

        robotMessage.message = safetyAVersion.toString() + ": " + safetyBVersion.toString();

        // Hands both versions and the switch flag to the site before returning.
        site.setSafetyControlBoardVersions(safetyAVersion, safetyBVersion, supportsThreePositionSwitch);


        // Fixed regardless of messageLength, matching the two ints and one byte read above.
        return BASE_MESSAGE_LENGTH;
    }

    protected Version buildVersion(final String projectName, final int revisionFromScb){
        int majorVersion = 0, minorVersion = 0, patchVersion;
        // Example: 30512 gives major 3, minor (30512 - 30000) / 100 = 5, patch 30512 % 100 = 12,
        // so 3.5.12; 9999 gives 0.0.9999.
        if (revisionFromScb < 10000) { // revision holds only a patch number
            patchVersion = revisionFromScb;
        } else {
            majorVersion = revisionFromScb / 10000;
            minorVersion = (revisionFromScb - majorVersion * 10000) / 100;
            patchVersion = revisionFromScb % 100;
        }
        return new Version(projectName, majorVersion, minorVersion, patchVersion, "");
    }
}
