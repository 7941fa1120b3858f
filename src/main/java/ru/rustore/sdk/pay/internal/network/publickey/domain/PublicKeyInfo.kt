/*
 * Domain public key. Construction throws IllegalStateException when value is empty or whitespace
 * only.
 */
package ru.rustore.sdk.pay.internal.network.publickey.domain

internal data class PublicKeyInfo(
    val id: String,
    val value: String
) {
    init {
        check(value.isNotBlank())
    }

    override fun toString(): String = "PublicKey(id=PublicKeyId(value=$id), value=$value)"
}
