/*
 * Adds array and UUID values to the string dictionary, each stored as one text line using ", "
 * between items and "; " between rows.
 */
package com.ur.util.persist;

import java.util.Arrays;
import java.util.UUID;
import java.util.stream.Collectors;

/** An empty value reads as no rows, or as one null string (null is written empty). */
public class OptionsSection extends PrimitiveDictionary {

    public double[][] getArrayOfDoubleArrays(String key, double[][] defaultValue) {
        String value = getString(key, null);
        // Example: "1.0, 2.0; 3.0, 4.0" reads as {{1,2},{3,4}}; a missing key gives the default,
        // and an empty value gives zero rows.
        return value == null ? defaultValue : Arrays.stream(value.isEmpty() ? new String[0] : value.split("; "))
                .map(row -> Arrays.stream(row.split(", ")).mapToDouble(Double::parseDouble).toArray()).toArray(double[][]::new);
    }

    public void setArrayOfDoubleArrays(String key, double[][] value) {
        setRows(key, value);
    }

    public void setArrayOfFloatArrays(String key, float[][] value) {
        setRows(key, value);
    }

    private void setRows(String key, Object[] rows) {
        String text = Arrays.deepToString(rows);
        // deepToString gives "[[1.0, 2.0], [3.0, 4.0]]"; cutting two characters at each end and
        // joining rows with "; " gives the form read above. For no rows, "[]" becomes empty.
        setString(key, text.substring(Math.min(2, text.length() - 2), text.length() - 2).replace("], [", "; "));
    }

    public String[] getStringArray(String key, String[] defaultValue) {
        String value = getString(key, null);
        // The -1 limit keeps trailing empty items, so "a, " reads as {"a", null}.
        return value == null ? defaultValue : Arrays.stream(value.split(", ", -1)).map(each -> each.isEmpty() ? null : each).toArray(String[]::new);
    }

    public void setStringArray(String key, String[] value) {
        setString(key, Arrays.stream(value).map(each -> each == null ? "" : each).collect(Collectors.joining(", ")));
    }

    public UUID getUUID(String key, UUID defaultValue) {
        String value = getString(key, null);
        return value == null ? defaultValue : value.isEmpty() ? null : UUID.fromString(value);
    }

    public void setUUID(String key, UUID value) {
        setString(key, value == null ? "" : value.toString());
    }
}
