/*
 * A decoded controller message whose public fields the consumers fill in, plus a static listener
 * list. notifyAllSubscribers logs the message, as an error at FAULT level and as info otherwise,
 * then passes the same object to each listener on the calling thread.
 */
package com.ur.polyscope.controllerinterface.robotmessage;

import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.util.event.Subscription;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RobotMessage {

    public interface Listener {
        void robotMessageReceived(RobotMessage message);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public int rawErrorCode;
    public ErrorCode errorCode;
    public int errorArgument;
    public SafetyMode safetyMode;
    public Object extraData;
    public String message;
    /**
     * Defaults to INFO, so a message whose level is never set is logged as info.
     */
    public ReportLevel warningLevel = ReportLevel.INFO;

    /**
     * Only the text is set; every other field keeps its default.
     */
    public static RobotMessage generateGuiMessage(String text) {
        RobotMessage robotMessage = new RobotMessage();
        robotMessage.message = text;
        return robotMessage;
    }

    public static Subscription subscribe(Listener listener) {
        LISTENERS.add(listener);
        return () -> LISTENERS.remove(listener);
    }

    public void notifyAllSubscribers() {
        String text = "Robot message (" + safetyMode + "): " + message;
        if (warningLevel == ReportLevel.FAULT) {
            Log.error(text);
        } else {
            Log.info(text);
        }
        for (Listener listener : LISTENERS) {
            listener.robotMessageReceived(this);
        }
    }
}
