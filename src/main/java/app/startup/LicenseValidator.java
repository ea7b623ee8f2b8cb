package app.startup;

import M0.m_2;

import app.time.A_2;
import app.time.B_2;
import app.time.C_2;
import app.time.s_2;
import app.time.y_2;

import barcode.parser.BarcodeParser;

import dev.fentefen.cryptography.algorithms.symmetric.AES;
import dev.fentefen.cryptography.providers.jdk.JdkCryptographyState$cipher$$inlined$get$default$1;
import dev.fentefen.cryptography.providers.jdk.JdkCryptographyState$cipher$$inlined$get$default$2;

import hex.HexCodec;

import app.license.LicenseConstants;
import app.license.LicenseData;

import java.nio.charset.Charset;
import java.security.Provider;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.ChronoLocalDateTime;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Regex;

/**
 * Sets licenseValid during construction. The embedded license is decrypted, its expiry must lie in
 * the future, and its package must be in the allowed list. Any failure propagates out of the
 * constructor.
 */
public final class LicenseValidator implements R3.a{
    public final BarcodeParser result = new BarcodeParser();
    public LicenseValidator() {
        boolean licenseValid = false;
        try {
            LicenseData licenseData;
            final List allowedPackages = LicenseConstants.allowedPackages;
            // Layout: a 12-byte nonce, followed by the ciphertext and a 16-byte GCM tag.
            final byte[] bytes = HexCodec.decode("d2231910342e749dad97dd6d1723743248d48112c8e42f7bf211c1e754637dd5d380424691478026c2600cb440871a298d024971815f7d155f3742a57dcfd0a46b4061a0cb80d02a375534fa4b9b017d47c64f4f6d03c1");
            final w2.a keyDecoder = ((dev.fentefen.cryptography.providers.jdk.algorithms.a) LicenseConstants.cipher).b;
            final AES.Key.Format format = AES.Key.Format.RAW;
            final byte[] keyBytes = LicenseConstants.keyBytes;
            z2.b_2.n(keyBytes, "input");
            if(!z2.b_2.f("RAW", "RAW")) {
                final String message = (format + " is not supported").toString();
                throw new IllegalStateException(message);
            }
            final SecretKeySpec spec = new SecretKeySpec(keyBytes, keyDecoder.a);
            final v2.b_2 aesKey = (v2.b_2) (t2.a) keyDecoder.b.invoke(spec);
            final m_2 state = aesKey.b.a;
            z2.b_2.n(state, "state");
            final SecretKey secretKey = aesKey.a;
            z2.b_2.n(secretKey, "key");

            // Cipher instances are pooled per transformation in the provider state.
            final ConcurrentHashMap ciphers = (ConcurrentHashMap) state.c;
            // Lookup followed by putIfAbsent: if two threads race, the loser drops its new pool
            // and uses the winner's, so each transformation has one pool.
            Object pool = ciphers.get("AES/GCM/NoPadding");
            if(pool == null) {
                final Provider provider = (Provider) state.a_2;
                final Q2.a factory = provider == null ? new JdkCryptographyState$cipher$$inlined$get$default$1()
                        : new JdkCryptographyState$cipher$$inlined$get$default$2(provider);
                final u2.c_2 newPool = new u2.c_2(factory);
                pool = ciphers.putIfAbsent("AES/GCM/NoPadding", newPool);
                if(pool == null) {
                    pool = newPool;
                }
            }
            final u2.e_2 cipherPool = (u2.e_2) pool;
            final Object borrowed = cipherPool.a();
            final byte[] decrypted;
            try {
                final Cipher cipher = (Cipher) borrowed;
                // The first 12 bytes are the GCM nonce, the rest is ciphertext and tag.
                cipher.init(2, secretKey, new GCMParameterSpec(128, bytes, 0, 12), (SecureRandom) state.b);
                decrypted = cipher.doFinal(bytes, 12, bytes.length - 12);
            } finally {
                // The cipher goes back to the pool even when decryption throws.
                cipherPool.b(borrowed);
            }
            z2.b_2.m(decrypted, "use(...)");

            final Charset charset = X2.a.a;
            // Strips '<' and '>' and then splits on '•'. Any result other than exactly two parts
            // leaves licenseData null, and the license stays invalid.
            final List parts = kotlin.text.b_2.w2(new Regex("[<>]").a(new String(decrypted, charset), ""), new String[]{"•"});
            if(!(parts.size() == 2)) {
                licenseData = null;
            } else {
                // The first part is epoch milliseconds. A non-numeric value throws
                // NumberFormatException out of the constructor.
                final long time = Long.parseLong((String) parts.get(0));
                final String packageName = (String) parts.get(1);
                licenseData = new LicenseData(time, packageName);
            }

            if(licenseData != null) {
                s_2.Companion.getClass();
                final Instant instant = Clock.systemUTC().instant();
                z2.b_2.m(instant, "instant(...)");
                final s_2 moment = new s_2(instant);
                B_2.Companion.getClass();
                final ZoneId defaultValue = ZoneId.systemDefault();
                z2.b_2.m(defaultValue, "systemDefault(...)");
                // The current time as a local date-time in the system default zone.
                final y_2 dateTime = C_2.a(moment, A_2.b(defaultValue));

                final Instant instant2 = Instant.ofEpochMilli(licenseData.expiryTimestamp);
                z2.b_2.m(instant2, "ofEpochMilli(...)");
                final s_2 instant3 = new s_2(instant2);
                final ChronoLocalDateTime<LocalDate> dateTime2 = (ChronoLocalDateTime) C_2.a(instant3, B_2.b).e;

                // Valid only while now is strictly before the expiry. At the exact expiry moment
                // the license is already invalid.
                if(dateTime.e.compareTo(dateTime2) < 0 && allowedPackages.contains(licenseData.applicationPackage)) {
                    licenseValid = true;
                }
            }

            // Stays false unless both checks above passed.
            this.result.licenseValid = licenseValid;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
