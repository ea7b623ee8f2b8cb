/*
 * Four-constant enum with no fields or methods; Unknown is last, at ordinal 3.
 */
package com.quateno.sonarnet;

public enum NetworkType {
    Cellular,
    Wifi,
    Ethernet,
    Unknown
}
