/*
 * Persists the safety I/O configuration, which maps each persisted input and output function to a
 * pair of integer signals stored under separate A and B property keys. Reading starts from a
 * default configuration and passes each default signal as the fallback for its key. Storing writes
 * inputs and outputs to two separate sections. The controller form instead writes both to one
 * section and skips input functions that are not supported by the checksum version taken from the
 * lookup service. It writes every output.
 */
package com.ur.safety.io;

import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetySetupComponent;
import com.ur.safety.SafetySetupContribution;
import com.ur.safety.checksum.ChecksumVersion;
import com.ur.safety.checksum.VersionComponent;
import com.ur.util.persist.Options;
import com.ur.util.persist.OptionsSection;
import com.ur.util.persist.PrimitiveDictionary;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class IOContribution implements SafetySetupContribution {

    /**
     * Storage uses these two section names. The controller form uses the single section named in
     * copyControllerRepresentationTo.
     */
    private static final String SAFETY_IO_CONFIGURATION_OUTPUTS = "SafetyIOConfiguration Outputs";
    private static final String SAFETY_IO_CONFIGURATION_INPUTS = "SafetyIOConfiguration Inputs";

    private SafetySettingsLookupService lookupService;

    @Inject
    public IOContribution(SafetySettingsLookupService lookupService) {
        this.lookupService = lookupService;
    }

    @Override
    public Class getComponentType() {
        return SafetyIOConfiguration.class;
    }

    @Override
    public SafetySetupComponent createDefaultComponent() {
        return new SafetyIOConfiguration();
    }

    @Override
    public SafetySetupComponent readFromOptions(ChecksumVersion version, Options options) {
        // A fresh default configuration supplies the fallback values, so each signal is replaced
        // only by what the section returns for its key.
        final SafetyIOConfiguration result = (SafetyIOConfiguration) createDefaultComponent();
        final PrimitiveDictionary inputsSection = options.getSection(SAFETY_IO_CONFIGURATION_INPUTS);
        // Only functions from valuesToPersist are read, and all other functions keep their default
        // pairs.
        for (SafetyIOConfiguration.InputFunction eachFunction : SafetyIOConfiguration.InputFunction.valuesToPersist()) {
            SafetyIOConfiguration.IOPair currentValue = result.getInput(eachFunction);
            int signalForA = inputsSection.getInt(eachFunction.getPropertyForA(), currentValue.getA());
            int signalForB = inputsSection.getInt(eachFunction.getPropertyForB(), currentValue.getB());
            SafetyIOConfiguration.IOPair pair = new SafetyIOConfiguration.IOPair(signalForA, signalForB);
            result.setInput(pair, eachFunction);
        }

        final PrimitiveDictionary outputsSection = options.getSection(SAFETY_IO_CONFIGURATION_OUTPUTS);
        for (SafetyIOConfiguration.OutputFunction eachFunction : SafetyIOConfiguration.OutputFunction.valuesToPersist()) {
            SafetyIOConfiguration.IOPair currentValue = result.getOutput(eachFunction);
            int signalForA = outputsSection.getInt(eachFunction.getPropertyForA(), currentValue.getA());
            int signalForB = outputsSection.getInt(eachFunction.getPropertyForB(), currentValue.getB());
            SafetyIOConfiguration.IOPair pair = new SafetyIOConfiguration.IOPair(signalForA, signalForB);
            result.setOutput(pair, eachFunction);
        }
        return result;
    }

    @Override
    public void copyToOptions(SafetySetupComponent component, Options options) {
        // The component must be a SafetyIOConfiguration; any other type fails the cast with a
        // ClassCastException.
        final SafetyIOConfiguration ioConfiguration = (SafetyIOConfiguration) component;
        // The key names here must match those in readFromOptions, or stored values will not be
        // read back.
        final PrimitiveDictionary inputsSection = options.getSection(SAFETY_IO_CONFIGURATION_INPUTS);
        for (SafetyIOConfiguration.InputFunction eachFunction : SafetyIOConfiguration.InputFunction.valuesToPersist()) {
            SafetyIOConfiguration.IOPair eachValue = ioConfiguration.getInput(eachFunction);
            inputsSection.setInt(eachFunction.getPropertyForA(), eachValue.getA());
            inputsSection.setInt(eachFunction.getPropertyForB(), eachValue.getB());

        }

        final PrimitiveDictionary outputsSection = options.getSection(SAFETY_IO_CONFIGURATION_OUTPUTS);
        for (SafetyIOConfiguration.OutputFunction eachFunction : SafetyIOConfiguration.OutputFunction.valuesToPersist()) {
            SafetyIOConfiguration.IOPair eachValue = ioConfiguration.getOutput(eachFunction);
            outputsSection.setInt(eachFunction.getPropertyForA(), eachValue.getA());
            outputsSection.setInt(eachFunction.getPropertyForB(), eachValue.getB());
        }
    }

    @Override
    public void copyControllerRepresentationTo(SafetySetupComponent component, Options options) {
        // The same cast rule as copyToOptions applies.
        final SafetyIOConfiguration ioConfiguration = (SafetyIOConfiguration) component;
        // Inputs and outputs share this one section, unlike the two sections used for storage.
        final OptionsSection safetyIOSection = options.getSection("SafetyIOConfiguration");
        for (SafetyIOConfiguration.InputFunction eachFunction : SafetyIOConfiguration.InputFunction.valuesToPersist()) {
            // The version is looked up again for each input function. Unsupported inputs are
            // omitted, so the controller never receives their keys.
            if (eachFunction.isSupported(getChecksumVersion())) {
                SafetyIOConfiguration.IOPair eachValue = ioConfiguration.getInput(eachFunction);
                safetyIOSection.setInt(eachFunction.getPropertyForA(), eachValue.getA());
                safetyIOSection.setInt(eachFunction.getPropertyForB(), eachValue.getB());
            }
        }
        // Outputs are written without a version check.
        for (SafetyIOConfiguration.OutputFunction eachFunction : SafetyIOConfiguration.OutputFunction.valuesToPersist()) {
            SafetyIOConfiguration.IOPair eachValue = ioConfiguration.getOutput(eachFunction);
            safetyIOSection.setInt(eachFunction.getPropertyForA(), eachValue.getA());
            safetyIOSection.setInt(eachFunction.getPropertyForB(), eachValue.getB());
        }
    }

    /**
     * Reads the version from the VersionComponent held by the lookup service.
     * copyControllerRepresentationTo calls this for every input function.
     */
    public ChecksumVersion getChecksumVersion() {
        return lookupService.getSafetyComponent(VersionComponent.class).getChecksumVersion();
    }

}
