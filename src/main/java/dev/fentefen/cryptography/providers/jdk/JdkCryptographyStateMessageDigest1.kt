/*
 * Creates a new MessageDigest for the stored algorithm name on each call, searching all installed
 * providers.
 */
package dev.fentefen.cryptography.providers.jdk

import java.security.MessageDigest

class JdkCryptographyStateMessageDigest1(
    val algorithm: String,
) : () -> MessageDigest {
    override fun invoke(): MessageDigest = MessageDigest.getInstance(algorithm)
}
