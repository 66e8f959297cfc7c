/*
 * Reads configuration from JVM system properties on every call, with a fixed default for each.
 */
package com.ur.domain;

import java.io.File;

/** Settings read from system properties. */
public final class Settings {
    public static boolean isRunningInDevelopmentMode() {
        // Boolean.getBoolean is true only when the property equals "true", case ignored.
        return Boolean.getBoolean("development");
    }

    public static File getProgramDir() {
        return new File(System.getProperty("program.dir", "programs"));
    }

    public static String getControllerHost() {
        return System.getProperty("controller.host", "localhost");
    }

    public static int getControllerPort() {
        // Integer.getInteger also falls back to the default when the property is not a valid
        // integer.
        return Integer.getInteger("controller.port", 30001);
    }

    public static int getControllerRequestPort() {
        return Integer.getInteger("controller.request.port", 30002);
    }

    public static int getDashboardPort() {
        return Integer.getInteger("dashboard.port", 29999);
    }

    /** True unless robot.generation is G3. */
    public static boolean isG5() {
        return !"G3".equals(System.getProperty("robot.generation"));
    }
}
