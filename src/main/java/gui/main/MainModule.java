/*
 * Guice wiring for the program. It fills the sets of dashboard actions, safety setup
 * contributions, converters and upgrade strategies, binds interfaces to implementations, and lets
 * Settings.isG5() choose the upgrades and the initialize presenter. It also requests static
 * injection, which fills ProgramRootNodeLoad's site when the injector is created, so that class
 * works only once such an injector exists.
 */
package gui.main;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.domain.Settings;
import com.ur.lang.react.Recipe;
import com.ur.monitor.RobotState;
import com.ur.monitor.Source;
import com.ur.monitor.model.RobotMode;
import com.ur.polyscope.initializerobot.internal.InitializeRobotPresenter;
import com.ur.polyscope.move.JointPositionRangeProvider;
import com.ur.polyscope.viewfacade.initialization.RobotInitializationService;
import com.ur.safety.SafetySetupContribution;
import com.ur.safety.checksum.VersionContribution;
import com.ur.safety.controllerinterface.SafetyRequestFromController;
import com.ur.safety.controllerinterface.impl.SafetyRequestFromControllerImpl;
import com.ur.safety.dashboardservercontributions.*;
import com.ur.safety.generallimits.core.SafetyLimitsContribution;
import com.ur.safety.initializerobot.G3ProtectiveStopAndRecoveryInitRobotPresenter;
import com.ur.safety.initializerobot.G5ProtectiveStopAndRecoveryInitRobotPresenter;
import com.ur.safety.installation.SafetySetupConverter;
import com.ur.safety.installation.UpgradeStrategy;
import com.ur.safety.installation.impl.UpgradeToG5Strategy;
import com.ur.safety.io.IOContribution;
import com.ur.safety.jointlimits.SafetyJointPositionRangeProvider;
import com.ur.safety.monitor.InformOnSafetyMessageSent;
import com.ur.safety.monitor.SafetyStopMessageListenerFacadeImplementation;
import com.ur.safety.workpiece.domain.WorkpieceContribution;
import com.ur.swing.FlipManager;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;

import gui.program.ProgramRootNodeLoad;

import javax.inject.Singleton;

public class MainModule extends AbstractModule {

    @Override
    protected void configure() {
        // First match wins: "load installation x" also matches LoadProgramAction's "load <arg>".
        addAll(DashBoardAction.class, CloseSafetyMessageAction.class, DebugSafetyAction.class,
                ElbowRadiusAction.class, FireSafetyModeInRobotStateAction.class, LoadInstallationAction.class,
                LoadProgramAction.class, ResetSCBAction.class, SafetyModeAction.class, UnlockSafetyAction.class);
        // These are the contributions that RobotInstallationSite hands to
        // SafetySetup.createDefault and SafetySetup.read.
        addAll(SafetySetupContribution.class, VersionContribution.class, IOContribution.class,
                WorkpieceContribution.class, SafetyLimitsContribution.class);
        // A second set; VersionContribution and WorkpieceContribution are bound in both sets.
        addAll(SafetySetupConverter.class, VersionContribution.class, WorkpieceContribution.class);
        // The set is declared even with no strategies, because injecting Set<UpgradeStrategy>
        // without a set binder fails; RobotInstallationSite needs it on every setting.
        Multibinder<UpgradeStrategy> upgrades = addAll(UpgradeStrategy.class);
        // On other settings the set stays empty, and setInstallation applies setups without
        // upgrading them.
        if (Settings.isG5()) {
            upgrades.addBinding().to(UpgradeToG5Strategy.class);
        }
        bind(SafetyRequestFromController.class).to(SafetyRequestFromControllerImpl.class);
        bind(JointPositionRangeProvider.class).to(SafetyJointPositionRangeProvider.class);
        // Singleton, so one facade instance serves every injection point.
        bind(InformOnSafetyMessageSent.SafetyStopMessageListenerFacade.class)
                .to(SafetyStopMessageListenerFacadeImplementation.class).in(Singleton.class);
        // MainPanel carries @Singleton, so both bindings and Main's getInstance(MainPanel.class)
        // share one panel.
        bind(FlipManager.class).to(MainPanel.class);
        bind(RobotInitializationService.class).to(MainPanel.class);
        // This is the process-wide event manager that URDialogCreator also publishes dialog events
        // on.
        bind(EventManager.class).toInstance(EventNotificationService.getEventManager());
        requestStaticInjection(ProgramRootNodeLoad.class);
    }

    @SafeVarargs
    private final <T> Multibinder<T> addAll(Class<T> type, Class<? extends T>... implementations) {
        Multibinder<T> set = Multibinder.newSetBinder(binder(), type);
        for (Class<? extends T> each : implementations) {
            set.addBinding().to(each);
        }
        return set;
    }

    /**
     * Each injection builds a new presenter by hand, so Guice injects none of its members; the
     * flip manager is set to the singleton main panel explicitly.
     */
    @Provides
    InitializeRobotPresenter initializeRobotPresenter(MainPanel mainPanel) {
        if (Settings.isG5()) {
            G5ProtectiveStopAndRecoveryInitRobotPresenter presenter = new G5ProtectiveStopAndRecoveryInitRobotPresenter();
            presenter.setFlipManager(mainPanel);
            return presenter;
        }
        G3ProtectiveStopAndRecoveryInitRobotPresenter presenter = new G3ProtectiveStopAndRecoveryInitRobotPresenter();
        presenter.setFlipManager(mainPanel);
        return presenter;
    }

    /**
     * The latest robot mode: the current one at first, then one from every robot state notification.
     */
    @Provides
    @Singleton
    @Source(RobotMode.class)
    Recipe<RobotMode> robotModeRecipe() {
        // @Singleton keeps one recipe and one subscription per injector; without it, every
        // injection point would add another subscriber.
        final Recipe<RobotMode> recipe = new Recipe<RobotMode>();
        RobotState.Subscriber pushMode = new RobotState.Subscriber() {
            @Override
            public void robotStateChanged(RobotState state) {
                recipe.push(new RobotMode(state.robotMode, state.masterSafetyState));
            }
        };
        pushMode.robotStateChanged(RobotState.getLatestRobotState());
        RobotState.subscribe(pushMode);
        return recipe;
    }
}
