/*
 * Prints "LEVEL message" lines, with an optional stack trace, when the level is at or above a
 * threshold fixed at class load.
 */
package com.ur.util.logging;

/** Writes to standard error; the threshold is the system property log.level (INFO). */
public final class Log {
    public enum Level {
        TRACE, DEBUG, INFO, WARN, ERROR
    }

    /**
     * The property is upper-cased, so "debug" works; a name not in Level makes valueOf fail during
     * class initialization.
     */
    private static final Level THRESHOLD = Level.valueOf(System.getProperty("log.level", "INFO").toUpperCase());

    /**
     * Example with INFO: TRACE and DEBUG are dropped, while INFO, WARN and ERROR print.
     */
    public static boolean canLog(Level level) {
        return level.compareTo(THRESHOLD) >= 0;
    }

    public static void trace(String message) {
        log(Level.TRACE, message, null);
    }

    public static void info(String message) {
        log(Level.INFO, message, null);
    }

    public static void error(String message) {
        log(Level.ERROR, message, null);
    }

    public static void error(String message, Throwable t) {
        log(Level.ERROR, message, t);
    }

    private static synchronized void log(Level level, String message, Throwable t) {
        if (canLog(level)) {
            System.err.println(level + " " + message);
            if (t != null) {
                t.printStackTrace();
            }
        }
    }
}
