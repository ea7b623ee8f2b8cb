/*
 * Returns a new AES/GCM/NoPadding Cipher from the given Provider on each call. Callers must init
 * it before use.
 */
package dev.fentefen.cryptography.providers.jdk

import java.security.Provider
import javax.crypto.Cipher

class JdkCryptographyStateCipher2(
    val provider: Provider,
) : () -> Cipher {
    val transformation = "AES/GCM/NoPadding"
    override fun invoke(): Cipher = Cipher.getInstance(transformation, provider)
}
