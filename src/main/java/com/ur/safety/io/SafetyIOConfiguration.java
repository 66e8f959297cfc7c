/*
 * Assigns a pair of numbers to each safety input and output function, kept in two EnumMaps keyed
 * by function. Unset functions read as a pair of -1; the enums give each function its "_A"/"_B"
 * option key names, the list to persist, and, for inputs, whether a ChecksumVersion supports it.
 * Reduced mode is never defined here.
 */
package com.ur.safety.io;

import com.ur.safety.SafetySetupComponent;
import com.ur.safety.checksum.ChecksumVersion;
import com.ur.safety.checksum.SafetyFeatureSupport;

import java.util.EnumMap;
import java.util.Map;

public class SafetyIOConfiguration implements SafetySetupComponent {

    private final Map<InputFunction, IOPair> inputs = new EnumMap<>(InputFunction.class);
    private final Map<OutputFunction, IOPair> outputs = new EnumMap<>(OutputFunction.class);

    /** -1 is unassigned. */
    public static class IOPair {
        private final int a;
        private final int b;

        public IOPair(int a, int b) {
            this.a = a;
            this.b = b;
        }

        public int getA() {
            return a;
        }

        public int getB() {
            return b;
        }
    }

    /** The option keys are the names with "_A" and "_B". */
    public enum InputFunction {
        EMERGENCY_STOP, SAFEGUARD_STOP, THREE_POSITION_SWITCH;

        /**
         * Example: EMERGENCY_STOP gives the key "EMERGENCY_STOP_A".
         */
        public String getPropertyForA() {
            return name() + "_A";
        }

        public String getPropertyForB() {
            return name() + "_B";
        }

        public static InputFunction[] valuesToPersist() {
            return values();
        }

        /**
         * Every input other than THREE_POSITION_SWITCH is supported under any version; that one
         * depends on SafetyFeatureSupport.
         */
        public boolean isSupported(ChecksumVersion version) {
            return this != THREE_POSITION_SWITCH || SafetyFeatureSupport.supportsThreePositionSwitch(version);
        }
    }

    public enum OutputFunction {
        SYSTEM_EMERGENCY_STOPPED, ROBOT_MOVING;

        public String getPropertyForA() {
            return name() + "_A";
        }

        public String getPropertyForB() {
            return name() + "_B";
        }

        public static OutputFunction[] valuesToPersist() {
            return values();
        }
    }

    /**
     * The default pair is made new on each call and never stored, so reading leaves the map
     * unchanged.
     */
    public IOPair getInput(InputFunction function) {
        return inputs.getOrDefault(function, new IOPair(-1, -1));
    }

    /**
     * Replaces any earlier pair for the function.
     */
    public void setInput(IOPair pair, InputFunction function) {
        inputs.put(function, pair);
    }

    public IOPair getOutput(OutputFunction function) {
        return outputs.getOrDefault(function, new IOPair(-1, -1));
    }

    public void setOutput(IOPair pair, OutputFunction function) {
        outputs.put(function, pair);
    }

    @Override
    public boolean isReducedModeDefined() {
        return false;
    }
}
