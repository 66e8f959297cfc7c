/*
 * Carries the safety setup's checksum version, whether that version was set explicitly, the
 * verified flag and the CRC loaded from file. All fields are transient, and listener, equality and
 * hash methods are constant, so this component never makes two safety setups differ when compared.
 */
package com.ur.safety.checksum;

import com.ur.lang.StringUtils;
import com.ur.safety.SafetySetupComponent;
import com.ur.util.persist.Options;

import java.beans.PropertyChangeListener;

public class VersionComponent implements SafetySetupComponent {

    private transient ChecksumVersion checksumVersion;
    private transient boolean verifiedState;
    /**
     * Becomes true through the constructor argument or any later setChecksumVersion call, whatever
     * version is passed.
     */
    private transient boolean checksumVersionSpecified = false;
    private transient String loadedCRCValue;

    public VersionComponent(ChecksumVersion checksumVersion, boolean checksumVersionSpecified) {
        this.checksumVersion = checksumVersion;
        this.checksumVersionSpecified = checksumVersionSpecified;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    @Override
    public boolean isReducedModeDefined() {
        return false;
    }

    public void setVerified(boolean verifiedState) {
        this.verifiedState = verifiedState;
    }

    public void setVerified(Options options) {
        // Reads key "verified" from section "SafetySetup", false when missing.
        setVerified(options.getSection("SafetySetup").getBoolean("verified", false));
    }

    public boolean isVerified() {
        return verifiedState;
    }

    public void setChecksumVersion(ChecksumVersion version) {
        checksumVersionSpecified = true;
        checksumVersion = version;
    }

    public boolean isCheckSumVersionSpecified() {
        return checksumVersionSpecified;
    }

    public ChecksumVersion getChecksumVersion() {
        return checksumVersion;
    }

    public void setCRCValue(String newCRCValue) {
        loadedCRCValue = newCRCValue;
    }

    public String getLoadedCRCValue() {
        // Null or whitespace-only CRC is replaced by "" and stored back, so later calls also
        // return "".
        if(StringUtils.isNullOrOnlyWhitespace(loadedCRCValue)){
            loadedCRCValue = "";
        }
        return loadedCRCValue;
    }

    @Override
    public boolean completelyEquals(Object other) {
        // Always true, like equals below, with hashCode fixed at 0 to stay consistent with it.
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true for any argument, including null.
        return true;
    }

    @Override
    public String toString() {
        return "Verified: " + verifiedState + ", Checksum Version: " + checksumVersion;
    }

}
