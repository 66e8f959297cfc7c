/*
 * Creates, loads, saves and converts the checksum version component of a safety setup. Defaults
 * come from the safety control board's feature support; loading starts from that default and
 * overrides the version, CRC and verified flag from options. Saving writes the verified flag and
 * the version string, and G5 conversion moves the component to version 5.0 unverified.
 */
package com.ur.safety.checksum;

import com.ur.safety.SafetySetupContribution;
import com.ur.safety.SafetyTextResource;
import com.ur.safety.installation.SafetySetupConverter;
import com.ur.safety.version.SafetyControlBoardVersionSite;
import com.ur.util.persist.Options;
import com.ur.util.persist.PrimitiveDictionary;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VersionContribution implements SafetySetupContribution<VersionComponent>, SafetySetupConverter<VersionComponent> {

    public static final String SAFETY_CRC_VERSION_KEY = "version";
    public static final String SAFETY_CRC_KEY = "crc";
    /**
     * Options section holding the checksum version under "version" and the CRC under "crc".
     */
    public static final String SAFETY_CHECKSUM_SECTION = "Safety Checksum";

    private SafetyControlBoardVersionSite versionSite;

    @Inject
    public VersionContribution(SafetyControlBoardVersionSite versionSite) {
        this.versionSite = versionSite;
    }

    @Override
    public Class<VersionComponent> getComponentType() {
        return VersionComponent.class;
    }

    @Override
    public VersionComponent createDefaultComponent() {
        // The checksum version only counts as specified when the safety feature support is known
        ChecksumVersion checksumVersion = versionSite.getSafetyFeatureSupport().latestChecksum();
        // Example: UNKNOWN support gives version 3.1 but unspecified; NO_3_POSITION_SWITCH gives
        // 3.1 specified.
        boolean checksumVersionSpecified = versionSite.getSafetyFeatureSupport() != SafetyFeatureSupport.UNKNOWN;
        return new VersionComponent(checksumVersion, checksumVersionSpecified);
    }

    @Override
    public VersionComponent readFromOptions(ChecksumVersion version, Options options) {

        PrimitiveDictionary safetyChecksumProperties = options.getSection(SAFETY_CHECKSUM_SECTION);

        // The default is built only to get an instance; setChecksumVersion then marks the version
        // specified even when the board support is UNKNOWN.
        VersionComponent versionComponent = createDefaultComponent();
        versionComponent.setChecksumVersion(version);
        // A missing crc key yields "", which getLoadedCRCValue returns as is.
        versionComponent.setCRCValue(safetyChecksumProperties.getString(SAFETY_CRC_KEY, ""));

        versionComponent.setVerified(options);

        return versionComponent;
    }

    @Override
    public void copyToOptions(VersionComponent component, Options options) {

        // Only two values are written: verified under "SafetySetup" and the version string under
        // "Safety Checksum".
        options.getSection("SafetySetup").setBoolean("verified", component.isVerified());

        PrimitiveDictionary safetyChecksumProperties = options.getSection(SAFETY_CHECKSUM_SECTION);
        safetyChecksumProperties.setString(SAFETY_CRC_VERSION_KEY, component.getChecksumVersion().toString());
    }

    @Override
    public void copyControllerRepresentationTo(VersionComponent component, Options options) {

    }

    @Override
    public void convertToG5(VersionComponent versionComponent) {
        versionComponent.setChecksumVersion(ChecksumVersion.VERSION_5_0);
        // Conversion leaves the component unverified whatever its earlier state.
        versionComponent.setVerified(false);
    }

    @Override
    public List<String> getAffectedG3SafetyItems(VersionComponent contributionToConvert, SafetyTextResource textResource) {
        // This component reports no items affected by a G3 conversion.
        return Collections.emptyList();
    }

}
