/*
 * An immutable pair of a licence's expiry and the package it names, set once through the
 * constructor with no checks.
 */
package app.license;

/** A decrypted licence: its expiry (epoch milliseconds) and the package it is for. */
public final class LicenseData {
    public final long expiryTimestamp;
    public final String applicationPackage;

    public LicenseData(long expiryTimestamp, String applicationPackage) {
        this.expiryTimestamp = expiryTimestamp;
        this.applicationPackage = applicationPackage;
    }
}
