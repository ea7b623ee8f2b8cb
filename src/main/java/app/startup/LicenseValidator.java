/*
 * Decides when the object is built whether the embedded license is valid, and stores the answer in
 * result.licenseValid. It decrypts a fixed blob with AES-GCM and the key from LicenseConstants,
 * then removes angle brackets. It splits the text on "•" into an expiry time in epoch milliseconds
 * and a package name. The license counts as valid only if the current time is before the expiry
 * and the package is in allowedPackages. Any exception, such as a wrong key, a failed tag check or
 * a non-numeric time, propagates out of the constructor unchanged.
 */
package app.startup;

import barcode.parser.BarcodeParser;

import hex.HexCodec;

import app.license.LicenseConstants;
import app.license.LicenseData;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZoneId;
import java.time.chrono.ChronoLocalDateTime;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class LicenseValidator {
    /**
     * Holds the outcome; its licenseValid flag is the only value this class sets.
     */
    public final BarcodeParser result = new BarcodeParser();
    public LicenseValidator() {
        boolean licenseValid = false;
        try {
            LicenseData licenseData;
            final List allowedPackages = LicenseConstants.allowedPackages;
            final byte[] bytes = HexCodec.decode("d2231910342e749dad97dd6d1723743248d48112c8e42f7bf211c1e754637dd5d380424691478026c2600cb440871a298d024971815f7d155f3742a57dcfd0a46b4061a0cb80d02a375534fa4b9b017d47c64f4f6d03c1");
            final byte[] keyBytes = LicenseConstants.keyBytes;
            Intrinsics.checkNotNullParameter(keyBytes, "input");
            final SecretKey secretKey = new SecretKeySpec(keyBytes, "AES");
            Intrinsics.checkNotNullParameter(secretKey, "key");
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the GCM nonce, the rest is ciphertext and tag.
            cipher.init(2, secretKey, new GCMParameterSpec(128, bytes, 0, 12));
            // doFinal checks the tag before it returns anything. A changed blob or a wrong key
            // throws AEADBadTagException, and licenseValid is then never set.
            final byte[] decrypted = cipher.doFinal(bytes, 12, bytes.length - 12);
            Intrinsics.checkNotNullExpressionValue(decrypted, "use(...)");

            final Charset charset = StandardCharsets.UTF_8;
            // Every '<' and '>' is removed first, and then the text is split at each "•". Any
            // count of parts other than two, for example when there is a third separator, leaves
            // licenseData null.
            final List parts = StringsKt.split(new Regex("[<>]").replace(new String(decrypted, charset), ""), new String[]{"•"}, false, 0);
            if(!(parts.size() == 2)) {
                licenseData = null;
            } else {
                // parseLong throws NumberFormatException when the first part is not numeric; the
                // catch below then rethrows it.
                final long time = Long.parseLong((String) parts.get(0));
                final String packageName = (String) parts.get(1);
                licenseData = new LicenseData(time, packageName);
            }

            if(licenseData != null) {
                final Instant instant = Clock.systemUTC().instant();
                Intrinsics.checkNotNullExpressionValue(instant, "instant(...)");
                final ZoneId defaultValue = ZoneId.systemDefault();
                Intrinsics.checkNotNullExpressionValue(defaultValue, "systemDefault(...)");
                final LocalDateTime dateTime = LocalDateTime.ofInstant(instant, defaultValue);

                final Instant instant2 = Instant.ofEpochMilli(licenseData.expiryTimestamp);
                Intrinsics.checkNotNullExpressionValue(instant2, "ofEpochMilli(...)");
                final ChronoLocalDateTime<LocalDate> dateTime2 = LocalDateTime.ofInstant(instant2, ZoneOffset.UTC);

                // compareTo < 0 means strictly before the expiry, so at the exact expiry moment
                // the license is already invalid; both conditions must hold.
                if(dateTime.compareTo(dateTime2) < 0 && allowedPackages.contains(licenseData.applicationPackage)) {
                    licenseValid = true;
                }
            }

            // The flag stays false when the text has the wrong shape, the license has expired or
            // the package is not allowed.
            this.result.licenseValid = licenseValid;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }

}
