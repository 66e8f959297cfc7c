package com.ur.polyscope.controllerinterface.robotmessage;

import com.ur.monitor.RobotState;

import java.io.DataInput;
import java.io.IOException;

/**
 * Reads the body of one type of robot message.
 */
public interface RobotMessageConsumer {

    void initialize(RobotState robotStateToEditHere);

    boolean sendNotification();

    /**
     * @return the number of bytes read
     */
    int consume(DataInput stream, int messageLength, RobotMessage robotMessage) throws IOException;
}
