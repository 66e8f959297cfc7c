/*
 * Pairs an installation file with the options read from it. load returns null, without reading,
 * for a name not ending in ".installation" (case counts), and passes read failures on as
 * IOException.
 */
package gui.installation;

import com.ur.util.persist.Options;

import java.io.File;
import java.io.IOException;

public class RobotInstallation {

    private final File file;
    private final Options options;

    private RobotInstallation(File file, Options options) {
        this.file = file;
        this.options = options;
    }

    public static RobotInstallation load(File file) throws IOException {
        return file.getName().endsWith(".installation") ? new RobotInstallation(file, Options.load(file)) : null;
    }

    public File getFile() {
        return file;
    }

    public Options getOptions() {
        return options;
    }
}
