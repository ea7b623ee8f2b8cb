/*
 * Empty final class; its private constructor prevents outside instantiation.
 */
package com.melvivia.poiandroid.proguard;

public final class R_2 {
    private R_2() {
    }
}
