/*
 * String values by key, with a default for missing keys.
 */
package com.ur.util.persist;

public interface Dictionary {
    String getString(String key, String defaultValue);
    void setString(String key, String value);
}
