/*
 * Two dialog kinds, CONFIRM and MESSAGE.
 */
package com.ur.swing.dialog;

public enum URDialogType {
    CONFIRM, MESSAGE
}
