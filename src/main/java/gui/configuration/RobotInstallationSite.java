/*
 * Holds the current robot installation and keeps the applied safety setup in step with it through
 * the lookup service's caretaker. The constructor applies a default setup built from the injected
 * contributions, so a setup exists before any installation is loaded. setInstallation reads the
 * installation's setup, upgrades it, applies it and stores the installation. Only then does it
 * publish POST_NEW_INSTALLATION, so listeners that call getInstallation see the new installation.
 */
package gui.configuration;

import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.polyscope.viewfacade.program.ProgramEventType;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetySetup;
import com.ur.safety.SafetySetupContribution;
import com.ur.safety.checksum.VersionComponent;
import com.ur.safety.installation.UpgradeStrategy;
import com.ur.util.event.EventManager;

import gui.installation.RobotInstallation;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RobotInstallationSite {

    private final SafetySettingsLookupService lookupService;
    private final Set<SafetySetupContribution> contributions;
    private final Set<UpgradeStrategy> upgradeStrategies;
    private final EventManager eventManager;
    private RobotInstallation installation;

    @Inject
    public RobotInstallationSite(SafetySettingsLookupService lookupService, Set<SafetySetupContribution> contributions,
                                 Set<UpgradeStrategy> upgradeStrategies, EventManager eventManager) {
        this.lookupService = lookupService;
        this.contributions = contributions;
        this.upgradeStrategies = upgradeStrategies;
        this.eventManager = eventManager;
        lookupService.getCaretaker().applySafetySetup(SafetySetup.createDefault(contributions));
    }

    public void setInstallation(RobotInstallation installation) {
        SafetySetup setup = SafetySetup.read(contributions, installation.getOptions());
        for (UpgradeStrategy each : upgradeStrategies) {
            // A strategy runs only when the setup's checksum version is below the strategy's
            // version; the version is read again for every strategy.
            if (!setup.getComponent(VersionComponent.class).getChecksumVersion().atLeast(each.getStrategyVersion())) {
                each.upgrade(setup);
            }
        }
        lookupService.getCaretaker().applySafetySetup(setup);
        this.installation = installation;
        eventManager.publisher(ProgramEventListener.class).handleProgramEvent(ProgramEventType.POST_NEW_INSTALLATION);
    }

    public RobotInstallation getInstallation() {
        // Null until setInstallation is first called.
        return installation;
    }
}
