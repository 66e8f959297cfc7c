/*
 * Maps one component type to its default value, to reading from and writing to Options, and to the
 * separate form written for the controller.
 */
package com.ur.safety;

import com.ur.safety.checksum.ChecksumVersion;
import com.ur.util.persist.Options;

public interface SafetySetupContribution<T extends SafetySetupComponent> {
    Class<T> getComponentType();
    T createDefaultComponent();
    T readFromOptions(ChecksumVersion version, Options options);
    void copyToOptions(T component, Options options);
    void copyControllerRepresentationTo(T component, Options options);
}
