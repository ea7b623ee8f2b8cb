/*
 * Enumerates three theme options, SYSTEM, LIGHT and DARK, with no attached data or behavior.
 */
package com.raldevex.gs1barcodescanner.utils;

public enum Theme {
    SYSTEM,
    LIGHT,
    DARK;
}
