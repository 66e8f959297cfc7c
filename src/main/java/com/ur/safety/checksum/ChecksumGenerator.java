package com.ur.safety.checksum;

import com.ur.safety.SafetySetup;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public final class ChecksumGenerator {

    /** The low 16 bits of the CRC-32 of the controller representation, in hex. */
    public static String generateCheckSumHTML(SafetySetup setup) {
        if (setup == null) {
            return "----";
        }
        CRC32 crc = new CRC32();
        crc.update(setup.getControllerRepresentation().getBytes(StandardCharsets.UTF_8));
        return String.format("%04X", crc.getValue() & 0xFFFF);
    }
}
