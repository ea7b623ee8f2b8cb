/*
 * Three-constant enum with no fields or methods; ordinals follow the declared order.
 */
package com.quateno.sonarnet;

public enum InternetStatus {
    INTERNET,
    CAPTIVE_PORTAL,
    NO_INTERNET,
}
