/*
 * Upgrades a loaded safety setup to the version 5.0 checksum format, but only with the user's
 * approval. Each injected converter handles one component type. The strategy first gathers every
 * converter's list of affected items to show in a dialog. Only if the user answers OK does it pass
 * each converter the component of its own type for conversion.
 */
package com.ur.safety.installation.impl;

import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetySetup;
import com.ur.safety.SafetySetupComponent;
import com.ur.safety.SafetyTextResource;
import com.ur.safety.checksum.ChecksumVersion;
import com.ur.safety.impl.SafetyConfirmationMessageProvider;
import com.ur.safety.installation.SafetySetupConverter;
import com.ur.safety.installation.UpgradeStrategy;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.dialog.InformationMessage;

import gui.tools.ConfirmationMessage;
import gui.tools.URDialogCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Describes how to upgrade safety configuration to G5 from G3.
 *
 */
public class UpgradeToG5Strategy implements UpgradeStrategy {

    private final SafetySettingsLookupService lookupService;
    private final SafetyConfirmationMessageProvider safetyConfirmationMessageProvider;
    private final Set<SafetySetupConverter> converters;
    private final SafetyTextResource safetyTextResource;

    @Inject
    private UpgradeToG5Strategy(SafetySettingsLookupService lookupService,
                                SafetyConfirmationMessageProvider safetyConfirmationMessageProvider,
                                Set<SafetySetupConverter> converters,
                                SafetyTextResource safetyTextResource) {
        this.lookupService = lookupService;
        this.safetyConfirmationMessageProvider = safetyConfirmationMessageProvider;
        this.converters = converters;
        this.safetyTextResource = safetyTextResource;
    }

    @Override
    public ChecksumVersion getStrategyVersion() {
        return ChecksumVersion.VERSION_5_0;
    }

    @Override
    public boolean upgrade(SafetySetup safetySetup) {
        // The result is returned unchanged, so false tells the caller that the user declined and
        // nothing was converted.
        final boolean performConversion = confirmConversionOfSafetyToG5(safetySetup);
        if (performConversion) {
            performConversionOfSafety(safetySetup);
        }
        return performConversion;
    }

    /**
     * A dialog is always shown, even when no items are affected. The dialog kind depends on
     * whether the controller already holds a safety setup, and only an OK answer from either kind
     * leads to conversion.
     */
    private boolean confirmConversionOfSafetyToG5(SafetySetup safetySetup) {
        final boolean performConversion;
        if (!lookupService.getControllerSafetySetup().isPresent()) { //Tell user that no safety has been installed.
            final InformationMessage message = safetyConfirmationMessageProvider.informConvertSafetyToG5OrUseLoaded(getAffectedG3SafetyItems(safetySetup));
            performConversion = URDialogCreator.informMessageDialog(message) == DialogReturnValue.OK;
        } else {
            // With a controller setup present, the user chooses between converting and keeping the
            // loaded setup.
            final ConfirmationMessage message = safetyConfirmationMessageProvider.confirmConvertSafetyToG5OrUseLoaded(getAffectedG3SafetyItems(safetySetup));
            performConversion = URDialogCreator.confirmMessageDialog(message) == DialogReturnValue.OK;
        }
        return performConversion;
    }

    private void performConversionOfSafety(SafetySetup safetySetup) {
        // Conversion order follows the iteration order of the injected set, one component lookup
        // per converter.
        for (SafetySetupConverter each : converters) {
            each.convertToG5(safetySetup.getComponent(each.getComponentType()));
        }
    }

    private List<String> getAffectedG3SafetyItems(SafetySetup safetySetup) {

        // Lists are joined in converter iteration order, and duplicate entries from different
        // converters are kept.
        final ArrayList<String> unsupportedItems = new ArrayList<>();

        for (SafetySetupConverter each : converters) {
            final SafetySetupComponent component = safetySetup.getComponent(each.getComponentType());
            unsupportedItems.addAll(each.getAffectedG3SafetyItems(component, safetyTextResource));
        }

        return unsupportedItems;

    }


}
