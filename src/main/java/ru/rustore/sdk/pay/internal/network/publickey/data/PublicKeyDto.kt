/*
 * Data-layer record of a public key: an identifier string and its value string.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

internal data class PublicKeyDto(
    val id: String,
    val value: String
)
