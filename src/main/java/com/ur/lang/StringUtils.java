/*
 * Null-tolerant string tests.
 */
package com.ur.lang;

public final class StringUtils {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrOnlyWhitespace(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Checks each prefix against the start of s, case ignored; a prefix longer than s fails, and
     * an empty array gives false.
     */
    public static boolean startsWithAnyIgnoreCase(String s, String[] prefixes) {
        for (String each : prefixes) {
            if (s.regionMatches(true, 0, each, 0, each.length())) {
                return true;
            }
        }
        return false;
    }
}
