/*
 * Holds a PublicKeyRepository and declares no operations of its own.
 */
package ru.rustore.sdk.pay.internal.network.publickey.domain

import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository

internal class PublicKeyUseCase(
    val repository: PublicKeyRepository
)
