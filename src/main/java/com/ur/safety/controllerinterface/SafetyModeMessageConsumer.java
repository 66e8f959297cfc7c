/*
 * Decodes a safety mode message from the controller stream into the given RobotMessage. Fields are
 * read in a fixed order: raw error code, error argument, a safety mode byte, a data type id, a
 * value of that type, then the remaining bytes as text. The byte count returned is 17 plus the
 * text's encoded length.
 */
package com.ur.safety.controllerinterface;

import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.polyscope.controllerinterface.robotmessage.RobotConsumerUtil;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessageConsumer;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.errorcodes.ReportDataType;

import java.io.DataInput;
import java.io.IOException;

public class SafetyModeMessageConsumer implements RobotMessageConsumer {

    /**
     * Subtracted from the full message length to get the text length.
     */
    private static final int BASE_MESSAGE_LENGTH = 17;

    @Override
    public void initialize(RobotState robotStateToEditHere) {}

    @Override
    public boolean sendNotification() {
        return true;
    }

    @Override
    public int consume(DataInput stream, int messageLength, RobotMessage robotMessage) throws IOException {
        robotMessage.rawErrorCode = stream.readInt();
        robotMessage.errorCode = ErrorCode.byId(robotMessage.rawErrorCode);
        robotMessage.errorArgument = stream.readInt();
        robotMessage.safetyMode = SafetyMode.byId(stream.readByte());
        ReportDataType dataType = ReportDataType.byId(stream.readInt());
        robotMessage.extraData = RobotConsumerUtil.readValueFromStream(dataType, stream);
        robotMessage.message = readMessage(stream, messageLength);
        // Reports 17 plus the byte length of the text re-encoded with the platform default
        // charset.
        return (BASE_MESSAGE_LENGTH + robotMessage.message.getBytes().length);
    }

    /**
     * Read message out from stream.
     *
     * @param input
     *            - The data stream interface
     * @param messageLength
     *            - Full length of message
     */
    private static String readMessage(DataInput input, int messageLength) throws IOException {
        // Read message and convert to string
        int len = messageLength - BASE_MESSAGE_LENGTH;
        // Example: messageLength 10 gives -7 and throws before any allocation; exactly 17 gives an
        // empty text.
        if (len < 0) {
            throw new IOException("Invalid message length: " + messageLength);
        }
        byte[] data = new byte[len];
        input.readFully(data, 0, len);
        // Decodes with the platform default charset.
        return new String(data);
    }


}
