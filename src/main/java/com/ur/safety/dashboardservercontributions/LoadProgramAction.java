/*
 * Dashboard commands to load a program file and to report which program is loaded. A load stops
 * any running program and then loads the file on the Swing event thread through
 * LoadWithoutKinematicsCheck. While that runs, dialogs are answered automatically and program
 * events are watched for an installation change. If the installation changed while the controller
 * is connected, the command also waits for the controller's safety update before replying. In
 * development mode the same flow is timed, and slow loads are recorded and reported as errors.
 */
package com.ur.safety.dashboardservercontributions;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.domain.Settings;
import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.viewfacade.program.IProgramRootNode;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.polyscope.viewfacade.program.ProgramEventType;
import com.ur.swing.dialog.URDialogType;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;
import com.ur.util.logging.Log;
import com.ur.util.logging.LogTime;

import gui.polyscope.DashBoard;
import gui.program.ProgramRootNode;
import gui.program.ProgramRootNodeLoad;
import gui.tools.URDialogShownListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.time.StopWatch;

/**
 * Loads program in the 'filename' argument into PolyScope.
 * <p/>
 * If the given file to load doesn't exist PolyScope will return the message 'File not found'
 */
public class LoadProgramAction implements DashBoardAction, URDialogShownListener {

    /**
     * Matches "load <arg>", where the argument is the program file name.
     */
    private static final ScriptActionDefinitionParser LOAD_PROGRAM = new ScriptActionDefinitionParser("load <arg>");

    private static final ScriptActionDefinitionParser GET_LOADED_PROGRAM = new ScriptActionDefinitionParser("get loaded program");
    private final EventManager eventManager;

    @Inject
    public LoadProgramAction(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public boolean canHandleMessage(String input) {
        return LOAD_PROGRAM.isMatch(input) || GET_LOADED_PROGRAM.isMatch(input);
    }

    @Override
    public String execute(String inputLine) {
        // Lines that match neither pattern never get here, because canHandleMessage rejects them,
        // so the else branch handles only "get loaded program".
        if (LOAD_PROGRAM.isMatch(inputLine)) {
            String fileName = LOAD_PROGRAM.getArgument(0, inputLine);
            // Development mode takes the timed path, which can also fail a load that worked but
            // was too slow.
            if (Settings.isRunningInDevelopmentMode()){
                return loadProgramWithTimeConstraint(fileName);
            }
            return loadProgram(fileName);
        } else {
            if(DashBoard.getProgram() != null){
                return "Loaded program: " + DashBoard.getProgram().getFile();
            }
            return "No program loaded";
        }
    }

    /**
     * Replies "Loading program" on success, an error text when the load or the controller check
     * fails, and "File not found" when neither path resolves. The running program is stopped
     * first, and both listeners are disposed on every path.
     */
    private String loadProgram(String fileName){
        File program = getProgramFile(fileName);
        if (program.exists()) {
            DashBoard.stopProgram();

            // Created before the load so that a safety update fired during the load is still
            // counted.
            InstallationUpdatedOnControllerVerifier controllerVerifier = new InstallationUpdatedOnControllerVerifier(eventManager);
            Subscription dialogShownSubscription = Subscription.NULL;

            try {
                LoadWithoutKinematicsCheck loadWithoutKinematicsCheck = new LoadWithoutKinematicsCheck(program);
                dialogShownSubscription = eventManager.addWeakListener(this, URDialogShownListener.class, this);
                // Blocks until the load on the event thread ends. An exception escaping run
                // arrives as an InvocationTargetException and becomes the error reply.
                SwingUtilities.invokeAndWait(loadWithoutKinematicsCheck);

                verifyInstallationWasLoaded(loadWithoutKinematicsCheck, controllerVerifier);

                return "Loading program: " + program.getAbsolutePath();
            } catch (Exception e) {
                // The cause is not logged here, so the reply text is the only sign of the failure.
                return "Error while loading program: " + program.getAbsolutePath();
            } finally {
                controllerVerifier.dispose();
                dialogShownSubscription.dispose();
            }
        } else {
            return "File not found: " + fileName;
        }
    }

    /**
     * Same flow as loadProgram, timed with a stopwatch. Each load of 10 seconds or more is written
     * to the load-time file, and that reply is an error even when the load succeeded. For example,
     * a successful load of 12000 ms is logged as "Success" but still answers "Error while loading
     * program".
     */
    private String loadProgramWithTimeConstraint(String fileName){
        File program = getProgramFile(fileName);
        if (program.exists()) {
            DashBoard.stopProgram();

            InstallationUpdatedOnControllerVerifier controllerVerifier = new InstallationUpdatedOnControllerVerifier(eventManager);
            Subscription dialogShownSubscription = Subscription.NULL;
            StopWatch loadTimer = new StopWatch();
            // Timing starts before the load and the controller wait, so a wait of up to 60 seconds
            // for the safety update is included.
            loadTimer.start();

            try {
                LoadWithoutKinematicsCheck loadWithoutKinematicsCheck = new LoadWithoutKinematicsCheck(program);
                dialogShownSubscription = eventManager.addWeakListener(this, URDialogShownListener.class, this);
                SwingUtilities.invokeAndWait(loadWithoutKinematicsCheck);

                verifyInstallationWasLoaded(loadWithoutKinematicsCheck, controllerVerifier);
                loadTimer.stop();
                saveLoadTime(loadTimer, true, program.getName());
                if (didLoadTakeMoreThan10Seconds(loadTimer)) {
                    return "Error while loading program: " + program.getAbsolutePath();
                }
                return "Loading program: " + program.getAbsolutePath();
            } catch (Exception e) {
                // Failed loads are timed too, and they are recorded as failures when they also
                // reach the 10 second limit.
                loadTimer.stop();
                saveLoadTime(loadTimer, false, program.getName());
                return "Error while loading program: " + program.getAbsolutePath();
            } finally {
                controllerVerifier.dispose();
                dialogShownSubscription.dispose();
            }
        } else {
            return "File not found: " + fileName;
        }
    }

    /**
     * Tries the name as given first, then relative to the program directory. For example, "demo"
     * with no such file in the working directory becomes the program directory plus "demo". The
     * second path is returned even when it does not exist either, so callers must check exists.
     */
    private File getProgramFile(String fileName){
        File program = new File(fileName);
        if (!program.exists()) {
            program = new File(Settings.getProgramDir(), fileName);
        }
        return program;
    }


    /**
     * Appends one record per slow load to a text file in the program directory: a blank line, then
     * the timestamp, "Success" or "Failure", the stopwatch text and the file name. Loads under 10
     * seconds write nothing. Any error is logged and never reaches the caller.
     */
    private void saveLoadTime(StopWatch loadTimer, boolean loadingSuccessfull, String fileName){
        FileOutputStream fileOutputStream = null;
        PrintStream printStream = null;
        try {

            if(didLoadTakeMoreThan10Seconds(loadTimer)){
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String successString = loadingSuccessfull ? "Success: " : "Failure: ";
                // The true flag opens the file in append mode, so earlier records are kept.
                fileOutputStream = new FileOutputStream(new File(Settings.getProgramDir(), "hhyLoadTimes.txt"), true);
                printStream = new PrintStream(fileOutputStream);
                printStream.println();
                printStream.append(dateFormat.format(new Date())+ " :   " + successString + loadTimer.toString() + "    " + fileName);
                printStream.println();
            }
        } catch (Exception e1) {
            Log.error("Failed to save load time: " +  e1.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (final IOException e) {
                    // Ignored
                }
            }
            if (printStream != null) {
                printStream.close();
            }
        }
    }

    private boolean didLoadTakeMoreThan10Seconds(StopWatch loadTimer){
        // The comparison is at least 10000 ms, so a load of exactly 10 seconds counts as slow.
        return loadTimer.getTime() >= 10000;
    }

    /**
     * Either returns true or throws. The load must have produced a program. The controller wait
     * happens only if the socket is connected and the load fired a new-installation event, so a
     * program that keeps the current installation does not wait for a safety update.
     */
    private boolean verifyInstallationWasLoaded(LoadWithoutKinematicsCheck loadWithoutKinematicsCheck, InstallationUpdatedOnControllerVerifier controllerVerifier) throws Exception {
        if (!loadWithoutKinematicsCheck.didLoadSuccessfully()) {
            throw new Exception();
        }

        if (ControllerSocket.isConnected() && loadWithoutKinematicsCheck.wasInstallationChanged()) {
            if (!controllerVerifier.waitForSafetyOnControllerUpdated()) {
                Log.error("Did not get 'safetyOnControllerUpdated' event");
                throw new Exception("Did not get 'safetyOnControllerUpdated' event");
            }
        }

        return true;
    }

    @Override
    public void dialogShown(URDialogType dialogType) {

        // Uses the same dialog answers as installation loading, since loading a program can raise
        // the same confirm and message dialogs.
        LoadInstallationAction.handleLoadInstallationDialogs(dialogType);
    }

    @Override
    public void dialogClosed(URDialogType dialogType) {
        // Nothing to do
    }

    /**
     * Loads the program on the event thread and listens to program events during the load. It
     * records whether a program was produced and whether the installation was replaced.
     */
    private final class LoadWithoutKinematicsCheck implements Runnable, ProgramEventListener {
        private final File file;
        private boolean didLoadSuccessfully = false;
        private boolean installationWasChanged = false;

        private LoadWithoutKinematicsCheck(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            // Both flags are reset so that they describe this run only.
            didLoadSuccessfully = false;
            installationWasChanged = false;
            // Listening only for the duration of the load ties installationWasChanged to this load
            // and to no other program event.
            Subscription programEventSubscription = eventManager.addWeakListener(this, ProgramEventListener.class, this);
            LogTime.startLog("Process dashboard");

            try {
                // The popup suppression flag is always turned off again in the finally block, even
                // when loading throws.
                DashBoard.autoLoadingNoPopups = true;
                if (DashBoard.getProgram() != null) {
                    // Selects the current program's main program before the current program is
                    // replaced.
                    DashBoard.getProgram().setSelected(DashBoard.getProgram().getMainProgram());
                }
                ProgramRootNode p = ProgramRootNodeLoad.loadWithOutKinematicCheck(file);
                // A null program leaves didLoadSuccessfully false, which makes the verification
                // step throw.
                if (p == null) {
                    Log.error("Load without kinematic check returned null");
                } else {
                    DashBoard.setProgram(p);
                    didLoadSuccessfully = true;
                }
            } finally {
                DashBoard.autoLoadingNoPopups = false;
                LogTime.stopLog("Process dashboard");
                programEventSubscription.dispose();
            }

        }

        boolean didLoadSuccessfully() {
            return didLoadSuccessfully;
        }

        boolean wasInstallationChanged(){
            return this.installationWasChanged;
        }

        @Override
        public void handleProgramEvent(ProgramEventType evt) {
            // Only the post-new-installation event marks the installation as changed; other events
            // are ignored.
            if(evt == ProgramEventType.POST_NEW_INSTALLATION){
                this.installationWasChanged = true;
            }
        }

        @Override
        public void handleProgramEvent(ProgramEventType evt, IProgramRootNode programRootNode) {
            // Ignores the root node and handles the event like the single-argument version.
            handleProgramEvent(evt);
        }
    }
}
