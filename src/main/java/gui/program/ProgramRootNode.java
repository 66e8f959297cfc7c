package gui.program;

import com.ur.polyscope.viewfacade.program.IProgramRootNode;

import java.io.File;

/**
 * A loaded program. Programs here hold no nodes and are never run, so the root is its own main
 * program, and selecting or accepting another installation changes nothing.
 */
public class ProgramRootNode implements IProgramRootNode {
    private final File file;

    public ProgramRootNode(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public ProgramRootNode getMainProgram() {
        return this;
    }

    public void setSelected(ProgramRootNode node) {
    }

    public void setAcceptToRunProgramWithDifferentInstallationLoaded() {
    }
}
