/*
 * Holds a version's project, numbers and suffix for display.
 */
package com.ur.polyscope.version;

public class Version {

    private final String project;
    private final int major;
    private final int minor;
    private final int patch;
    private final String suffix;

    public Version(String project, int major, int minor, int patch, String suffix) {
        this.project = project;
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.suffix = suffix;
    }

    @Override
    public String toString() {
        // Version("X", 1, 2, 3, "beta") prints "X 1.2.3-beta", and an empty suffix prints "X
        // 1.2.3"; suffix must not be null.
        return project + " " + major + "." + minor + "." + patch + (suffix.isEmpty() ? "" : "-" + suffix);
    }
}
