/*
 * Report data types with ids 0 to 4. byId scans values() and returns null for an id outside that
 * range, such as 5.
 */
package com.ur.view.constants.errorcodes;

public enum ReportDataType {
    NONE(0), UNSIGNED(1), SIGNED(2), FLOAT(3), HEX(4);

    private final int id;

    ReportDataType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static ReportDataType byId(int id) {
        for (ReportDataType each : values()) {
            if (each.id == id) {
                return each;
            }
        }
        return null;
    }
}
