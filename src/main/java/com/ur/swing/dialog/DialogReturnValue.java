/*
 * The two answers a dialog can return, OK or CANCEL.
 */
package com.ur.swing.dialog;

public enum DialogReturnValue {
    OK, CANCEL
}
