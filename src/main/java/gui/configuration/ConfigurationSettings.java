/*
 * Wrist 3 turns without limit only when system property wrist3.infinite equals "true", case
 * ignored.
 */
package gui.configuration;

public class ConfigurationSettings {
    public boolean infiniteRevolutionsForWrist3() {
        return Boolean.getBoolean("wrist3.infinite");
    }
}
