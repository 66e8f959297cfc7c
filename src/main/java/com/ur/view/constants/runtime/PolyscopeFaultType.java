/*
 * Fault types the program reports; SAFETY_MISMATCH is the only one.
 */
package com.ur.view.constants.runtime;

public enum PolyscopeFaultType {
    SAFETY_MISMATCH
}
