/*
 * Reads and writes SafetyLimitsComponent in the "SafetyLimits" section of Options, with each
 * missing key falling back to the defaults named below. createDefaultComponent reads an empty
 * Options, so those fallbacks are the only place the defaults live, and the controller
 * representation uses the same keys as the persisted form.
 */
package com.ur.safety.generallimits.core;

import com.ur.math.Length;
import com.ur.safety.SafetySetupContribution;
import com.ur.safety.checksum.ChecksumVersion;
import com.ur.util.persist.Options;
import com.ur.util.persist.OptionsSection;

import java.util.Arrays;

/** Defaults: ±363° for every joint in both modes, all limited, elbow radius 0.1 m. */
public class SafetyLimitsContribution implements SafetySetupContribution<SafetyLimitsComponent> {

    @Override
    public Class<SafetyLimitsComponent> getComponentType() {
        return SafetyLimitsComponent.class;
    }

    @Override
    public SafetyLimitsComponent createDefaultComponent() {
        return readFromOptions(ChecksumVersion.NULL, new Options());
    }

    @Override
    public SafetyLimitsComponent readFromOptions(ChecksumVersion version, Options options) {
        OptionsSection section = options.getSection("SafetyLimits");
        double[] min = {-363, -363, -363, -363, -363, -363};
        double[] max = {363, 363, 363, 363, 363, 363};
        String[] withLimits = section.getStringArray("withPositionLimits", null);
        boolean[] withPositionLimits = new boolean[6];
        for (int i = 0; i < 6; i++) {
            // A missing key makes every joint limited; otherwise each entry goes through
            // parseBoolean, so "true" in any case reads true and other text or an empty entry
            // reads false.
            withPositionLimits[i] = withLimits == null || Boolean.parseBoolean(withLimits[i]);
        }
        return new SafetyLimitsComponent(section.getArrayOfDoubleArrays("jointLimitsInDegrees", new double[][] {min, max, min, max}),
                withPositionLimits, Length.from(section.getDouble("elbowRadius", 0.1), Length.Unit.SI));
    }

    @Override
    public void copyToOptions(SafetyLimitsComponent component, Options options) {
        OptionsSection section = options.getSection("SafetyLimits");
        String withLimits = Arrays.toString(component.withPositionLimits);
        section.setArrayOfDoubleArrays("jointLimitsInDegrees", component.limitsInDegrees);
        // Arrays.toString gives "[true, false, ...]"; dropping the brackets leaves "true, false,
        // ...", the form getStringArray splits back on ", ".
        section.setString("withPositionLimits", withLimits.substring(1, withLimits.length() - 1));
        section.setDouble("elbowRadius", component.getElbowRadius().getIn(Length.Unit.SI));
    }

    @Override
    public void copyControllerRepresentationTo(SafetyLimitsComponent component, Options options) {
        copyToOptions(component, options);
    }
}
