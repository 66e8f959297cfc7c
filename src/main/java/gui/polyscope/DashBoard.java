package gui.polyscope;

import com.ur.polyscope.controllerinterface.ControllerSocketSender;

import gui.program.ProgramRootNode;

/**
 * The program the dashboard has loaded.
 */
public class DashBoard {
    /**
     * True while the dashboard loads a program.
     */
    public static volatile boolean autoLoadingNoPopups;
    private static volatile ProgramRootNode program;

    public static ProgramRootNode getProgram() {
        return program;
    }

    public static void setProgram(ProgramRootNode program) {
        DashBoard.program = program;
    }

    public static void stopProgram() {
        ControllerSocketSender.sendStopProgram();
    }
}
