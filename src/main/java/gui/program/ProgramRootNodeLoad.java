/*
 * Loads a program file and switches to the installation it names. The site comes from the static
 * injection that MainModule requests, so it is null until such an injector exists.
 */
package gui.program;

import com.ur.util.logging.Log;
import com.ur.util.persist.Options;

import gui.configuration.RobotInstallationSite;
import gui.installation.RobotInstallation;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

public class ProgramRootNodeLoad {

    @Inject
    private static RobotInstallationSite site;

    /**
     * Reads the program file and loads the installation it names when another one is current.
     * Returns null when a file cannot be read.
     */
    public static ProgramRootNode loadWithOutKinematicCheck(File file) {
        try {
            String name = Options.load(file).getSection("Program").getString("installation", null);
            if (name != null) {
                // The name is resolved against the program's directory, so
                // programs/example.program naming g3.installation yields programs/g3.installation.
                File wanted = new File(file.getAbsoluteFile().getParentFile(), name).getCanonicalFile();
                RobotInstallation current = site.getInstallation();
                // Canonical files compare equal across different spellings of one path, so an
                // installation that is already current is not applied and announced again.
                if (current == null || !wanted.equals(current.getFile().getCanonicalFile())) {
                    site.setInstallation(RobotInstallation.load(wanted));
                }
            }
            return new ProgramRootNode(file);
        } catch (IOException e) {
            Log.error("Could not load program " + file, e);
            return null;
        }
    }
}
