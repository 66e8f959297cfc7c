/*
 * Two report severity levels, INFO and FAULT, carrying no data.
 */
package com.ur.view.constants.errorcodes;

public enum ReportLevel {
    INFO, FAULT
}
