/*
 * Creates a new MessageDigest per call from one bound Provider. If that provider lacks the
 * algorithm, getInstance throws NoSuchAlgorithmException.
 */
package dev.fentefen.cryptography.providers.jdk

import java.security.MessageDigest
import java.security.Provider

class JdkCryptographyStateMessageDigest2(
    val algorithm: String,
    val provider: Provider,
) : () -> MessageDigest {
    override fun invoke(): MessageDigest = MessageDigest.getInstance(algorithm, provider)
}
