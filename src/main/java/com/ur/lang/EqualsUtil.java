/*
 * Tests whether a value equals any candidate, null-aware through Objects.equals; with no
 * candidates the result is false.
 */
package com.ur.lang;

import java.util.Objects;

public final class EqualsUtil {
    public static boolean equalsOneOf(Object value, Object... candidates) {
        for (Object each : candidates) {
            if (Objects.equals(value, each)) {
                return true;
            }
        }
        return false;
    }
}
