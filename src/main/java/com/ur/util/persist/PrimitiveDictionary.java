/*
 * A string map in insertion order, with typed getters and setters that convert through the text
 * form; Options reads the values directly to write them out.
 */
package com.ur.util.persist;

import java.util.LinkedHashMap;
import java.util.Map;

public class PrimitiveDictionary implements Dictionary {

    final Map<String, String> values = new LinkedHashMap<>();

    @Override
    public String getString(String key, String defaultValue) {
        return values.getOrDefault(key, defaultValue);
    }

    @Override
    public void setString(String key, String value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // parseBoolean reads only "true", in any case, as true; any other stored text gives false,
        // not the default.
        return values.containsKey(key) ? Boolean.parseBoolean(values.get(key)) : defaultValue;
    }

    public void setBoolean(String key, boolean value) {
        setString(key, Boolean.toString(value));
    }

    public int getInt(String key, int defaultValue) {
        // Unlike booleans, bad number text throws NumberFormatException.
        return values.containsKey(key) ? Integer.parseInt(values.get(key)) : defaultValue;
    }

    public void setInt(String key, int value) {
        setString(key, Integer.toString(value));
    }

    public double getDouble(String key, double defaultValue) {
        return values.containsKey(key) ? Double.parseDouble(values.get(key)) : defaultValue;
    }

    public void setDouble(String key, double value) {
        // Double.toString keeps enough digits for getDouble to read back the same value.
        setString(key, Double.toString(value));
    }

    public void setFloat(String key, float value) {
        setString(key, Float.toString(value));
    }
}
