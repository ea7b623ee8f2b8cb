/*
 * Each invoke returns a new, uninitialized AES/GCM/NoPadding Cipher found through the default
 * provider search.
 */
package dev.fentefen.cryptography.providers.jdk

import javax.crypto.Cipher

class JdkCryptographyStateCipher1 : () -> Cipher {
    val transformation = "AES/GCM/NoPadding"
    override fun invoke(): Cipher = Cipher.getInstance(transformation)
}
