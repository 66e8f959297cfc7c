/*
 * Dashboard command that loads an installation file and replies with the outcome. The load runs on
 * the Swing event thread through an InstallationLoader while the dashboard thread blocks. Two
 * listeners are live only for the duration of the call. One presses buttons on any dialogs the
 * load opens; the other waits for the controller's safety update. After the load,
 * verifyInstallationWasLoaded decides between the success and the error reply.
 */
package com.ur.safety.dashboardservercontributions;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.swing.dialog.URDialogType;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;
import com.ur.util.logging.Log;
import com.ur.util.logging.LogTime;

import gui.configuration.RobotInstallationSite;
import gui.installation.RobotInstallation;
import gui.polyscope.DashBoard;
import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;
import gui.tools.URDialogShownListener;

import java.io.File;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

/**
 * Dashboard action for loading an installation file.
 * The final status of the operation is communicated back to the sender.
 */
public class LoadInstallationAction implements DashBoardAction, URDialogShownListener {

    /**
     * Matches lines of the form "load installation <arg>" and yields the argument as the file
     * name.
     */
    private static final ScriptActionDefinitionParser LOAD_INSTALLATION = new ScriptActionDefinitionParser("load installation <arg>");
    private final RobotInstallationSite installationSite;
    private final EventManager eventManager;

    @Inject
    protected LoadInstallationAction(RobotInstallationSite installationSite, EventManager eventManager) {
        this.installationSite = installationSite;
        this.eventManager = eventManager;
    }

    @Override
    public boolean canHandleMessage(String input) {
        return LOAD_INSTALLATION.isMatch(input);
    }

    @Override
    public String execute(String inputLine) {
        String fileName = LOAD_INSTALLATION.getArgument(0, inputLine);

        File file = new File(fileName);
        // Starts as the null subscription so the finally block can dispose it even if subscribing
        // never happened.
        Subscription dialogShownSubscription = Subscription.NULL;

        // A missing file produces the "File not found" reply without touching the current
        // installation.
        if (file.exists()) {

            // Created before the load starts, so a safety update fired while loading is not
            // missed.
            InstallationUpdatedOnControllerVerifier controllerVerifier = new InstallationUpdatedOnControllerVerifier(eventManager);
            try {
                InstallationLoader installationLoader = new InstallationLoader(file);
                // While this subscription is live, dialogShown answers dialogs without user input,
                // so the blocking load below cannot wait forever on a modal dialog.
                dialogShownSubscription = eventManager.addWeakListener(this, URDialogShownListener.class, this);
                // Runs the loader on the event thread and waits for it. An exception thrown by the
                // loader surfaces here as an InvocationTargetException and is handled by the catch
                // block.
                SwingUtilities.invokeAndWait(installationLoader);

                verifyInstallationWasLoaded(installationLoader, controllerVerifier);
            } catch (Exception e) {
                String errorMessage = "Failed to load installation:" + file.getAbsolutePath();
                Log.error(errorMessage, e);

                return errorMessage;
            } finally {
                // Both listeners are removed on every path, so no dialog handling or safety
                // waiting outlives this command.
                dialogShownSubscription.dispose();
                controllerVerifier.dispose();
            }

            return "Loading installation: " + file.getAbsolutePath();
        }
            
        return "File not found: " + file.getAbsolutePath();
    }


    /**
     * Either returns true or throws, and the caller turns a throw into the error reply. The first
     * check fails when the loader did not finish its load. The second applies only while the
     * controller socket is connected, and fails when no safety update arrives within 60 seconds.
     */
    private boolean verifyInstallationWasLoaded(InstallationLoader installationLoader, InstallationUpdatedOnControllerVerifier controllerVerifier) throws Exception {
        if (!installationLoader.didLoadSuccessfully()) {
            throw new Exception("");
        }

        if (ControllerSocket.isConnected() && !controllerVerifier.waitForSafetyOnControllerUpdated()) {
                throw new Exception("Did not get 'safetyOnControllerUpdated' event");
            }

        return true;
    }

    @Override
    public void dialogShown(URDialogType dialogType) {
        handleLoadInstallationDialogs(dialogType);

    }

    @Override
    public void dialogClosed(URDialogType dialogType) {
        //Nothing to do
    }

    /**
     * Answers the dialogs a load can show. For a confirm dialog it first tries the confirm button.
     * If pressButtonNamed finds no such button and returns false, it presses the go-to-init-screen
     * button instead. Message dialogs are moved past with the right arrow button. Other dialog
     * types are left alone. LoadProgramAction uses this handler as well.
     */
    static void handleLoadInstallationDialogs(URDialogType dialogType) {
        if(dialogType == URDialogType.CONFIRM){
            boolean wasAdaptInstallationDialog = URDialogCreator.pressButtonNamed("confirm.confirmMessageDialog");
            if(!wasAdaptInstallationDialog){
                URDialogCreator.pressButtonNamed("gotoInitScreen.MessageDialogPanel");
            }
        }else if( dialogType==URDialogType.MESSAGE){
            URDialogCreator.pressButtonNamed("rightArrowKey.MessageDialogPanel");
        }
    }

    /**
     * Performs the actual load on the event thread and records whether it finished, so the
     * dashboard thread can read the outcome after invokeAndWait returns.
     */
    private class InstallationLoader implements Runnable {
        final File installationFile;
        private boolean didPerformLoad = false;

        InstallationLoader(File installationFile) {
            this.installationFile = installationFile;
        }

        @Override
        public void run() {
            // Reset so that the flag reflects only this run.
            didPerformLoad = false;
            LogTime.startLog("Process dashboard");
            try {
                RobotInstallation env = RobotInstallation.load(installationFile);
                // A null result means the file was not an installation; the error is logged, and
                // the flag stays false so the verification step fails.
                if (env == null) {
                    String err = LanguagePack.getTextResource().notAnInstallation(installationFile.getName());
                    Log.error(err);
                    return;
                }
                installationSite.setInstallation(env);
                // Marks any loaded program as allowed to run with a different installation, since
                // the installation has just been replaced.
                allowCurrentLoadedProgramToUseInstallation();
                didPerformLoad = true;

            } catch (Exception e) {
                Log.error("Failed to load installation", e);
                URDialogCreator.showErrorDialog(LanguagePack.getErrorMessages().notARecognizedInstallationFile());
                return;
            } finally {
                // Closes the timing log opened at the start of run on every exit path, including
                // the early returns.
                LogTime.stopLog("Process dashboard");
            }
        }

        private void allowCurrentLoadedProgramToUseInstallation() {
            if (DashBoard.getProgram() != null) {
                DashBoard.getProgram().setAcceptToRunProgramWithDifferentInstallationLoaded();
            }
        }

        boolean didLoadSuccessfully() {
            return this.didPerformLoad;
        }
    }
}
