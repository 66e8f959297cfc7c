/*
 * Holds one component per contribution, in the contributions' iteration order. Each contribution
 * creates, reads and writes its own component, and the setup only routes between them. Both
 * writers have each contribution copy its component into a fresh Options and return that text.
 */
package com.ur.safety;

import com.ur.safety.checksum.ChecksumVersion;
import com.ur.safety.checksum.VersionContribution;
import com.ur.util.persist.Options;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SafetySetup {

    private final Map<SafetySetupContribution, SafetySetupComponent> components = new LinkedHashMap<>();

    private SafetySetup(Set<SafetySetupContribution> contributions, ChecksumVersion version, Options options) {
        for (SafetySetupContribution each : contributions) {
            // Null options means defaults: createDefault passes null and read passes the options
            // it parsed.
            components.put(each, options == null ? each.createDefaultComponent() : each.readFromOptions(version, options));
        }
    }

    public static SafetySetup createDefault(Set<SafetySetupContribution> contributions) {
        return new SafetySetup(contributions, null, null);
    }

    public static SafetySetup read(Set<SafetySetupContribution> contributions, Options options) {
        String version = options.getSection(VersionContribution.SAFETY_CHECKSUM_SECTION)
                .getString(VersionContribution.SAFETY_CRC_VERSION_KEY, ChecksumVersion.NULL.name());
        return new SafetySetup(contributions, ChecksumVersion.valueOf(version), options);
    }

    public <T extends SafetySetupComponent> T getComponent(Class<T> type) {
        for (Map.Entry<SafetySetupContribution, SafetySetupComponent> each : components.entrySet()) {
            // Matches the exact class, so asking for a supertype finds nothing; the first match in
            // map order wins, and null comes back when there is none.
            if (each.getKey().getComponentType().equals(type)) {
                return type.cast(each.getValue());
            }
        }
        return null;
    }

    public String writeAsString() {
        Options options = new Options();
        components.forEach((contribution, component) -> contribution.copyToOptions(component, options));
        return options.toString();
    }

    public String getControllerRepresentation() {
        Options options = new Options();
        components.forEach((contribution, component) -> contribution.copyControllerRepresentationTo(component, options));
        return options.toString();
    }
}
