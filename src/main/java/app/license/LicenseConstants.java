/*
 * Holds the two inputs the licence check compares against: the one accepted package name and the
 * key bytes.
 */
package app.license;

import java.util.Collections;
import java.util.List;

/**
 * What LicenseValidator checks the embedded licence against. The key is not part of this
 * program: keyBytes stays null, so the validator fails and the parser stays locked.
 */
public final class LicenseConstants {
    /**
     * A raw singleton list of fixed size, so adding or removing entries throws.
     */
    public static final List allowedPackages = Collections.singletonList("com.raldevex.gs1barcodescanner");
    public static final byte[] keyBytes = null;

    private LicenseConstants() {
    }
}
