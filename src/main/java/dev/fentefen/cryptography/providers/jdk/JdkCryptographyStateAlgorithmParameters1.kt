/*
 * Each invoke asks the JCA for a fresh EC AlgorithmParameters object from the first registered
 * provider supporting it.
 */
package dev.fentefen.cryptography.providers.jdk

import java.security.AlgorithmParameters

class JdkCryptographyStateAlgorithmParameters1 : () -> AlgorithmParameters {
    val algorithm = "EC"
    override fun invoke(): AlgorithmParameters = AlgorithmParameters.getInstance(algorithm)
}
