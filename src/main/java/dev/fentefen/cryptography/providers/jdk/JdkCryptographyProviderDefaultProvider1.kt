/*
 * Each call obtains a SecureRandom from random.a.a with b_2.I and returns a new u2.a built on it.
 */
package dev.fentefen.cryptography.providers.jdk

import java.security.SecureRandom
import x2.b_2

internal object JdkCryptographyProviderDefaultProvider1 : () -> u2.a {
    override fun invoke(): u2.a {
        val random: SecureRandom = dev.fentefen.cryptography.random.a.a(b_2.I)
        return u2.a(random)
    }
}
