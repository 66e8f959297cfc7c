/*
 * Decodes one 4-byte field of a robot message according to its report data type.
 */
package com.ur.polyscope.controllerinterface.robotmessage;

import com.ur.view.constants.errorcodes.ReportDataType;

import java.io.DataInput;
import java.io.IOException;

public final class RobotConsumerUtil {

    private RobotConsumerUtil() {}

    /**
     * Reads 4 bytes, as the type says; null for NONE.
     */
    public static Object readValueFromStream(ReportDataType type, DataInput stream) throws IOException {
        // Four bytes are read even when the result is null, so the stream stays aligned.
        int value = stream.readInt();
        switch (type) {
            case UNSIGNED:
                // Masking into a long keeps the value unsigned, for example -1 becomes 4294967295.
                return value & 0xFFFFFFFFL;
            case SIGNED:
                return value;
            case FLOAT:
                return Float.intBitsToFloat(value);
            case HEX:
                return Integer.toHexString(value);
            default:
                return null;
        }
    }
}
