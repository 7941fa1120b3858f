/*
 * Five non-null strings describing a bound card, its icons and its payment system.
 */
package ru.rustore.sdk.pay.internal.payment.method.card.data

internal data class CardInfoDto(
    val cardBindingId: String,
    val bankIcon: String,
    val maskedNumber: String,
    val paymentSystemIcon: String,
    val paymentSystem: String,
)
