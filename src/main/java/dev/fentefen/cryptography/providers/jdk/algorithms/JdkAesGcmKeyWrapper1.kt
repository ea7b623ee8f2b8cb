/*
 * Function that pairs each given SecretKey with the stored owner, returning a new v2.b_2 on every
 * call.
 */
package dev.fentefen.cryptography.providers.jdk.algorithms

import javax.crypto.SecretKey

private class JdkAesGcmKeyWrapper1(
    val owner: a,
) : (SecretKey) -> v2.b_2 {
    override fun invoke(key: SecretKey): v2.b_2 =
        v2.b_2(
            key,
            owner
        )
}
