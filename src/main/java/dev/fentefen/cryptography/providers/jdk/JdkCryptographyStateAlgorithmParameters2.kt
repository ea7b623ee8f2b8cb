/*
 * Each invoke returns a fresh EC AlgorithmParameters object from the given Provider only.
 * getInstance throws NoSuchAlgorithmException if that provider lacks EC.
 */
package dev.fentefen.cryptography.providers.jdk

import java.security.AlgorithmParameters
import java.security.Provider

class JdkCryptographyStateAlgorithmParameters2(
    val provider: Provider,
) : () -> AlgorithmParameters {
    val algorithm = "EC"
    override fun invoke(): AlgorithmParameters =
        AlgorithmParameters.getInstance(algorithm, provider)
}
