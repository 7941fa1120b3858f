/*
 * Bundles the payment-type repository, the SBP back-URL repository and the pay navigator, so they
 * can be handed around as a single object.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.internal.payment.method.sbp.data.SbpBackUrlRepository
import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeRepository
import ru.rustore.sdk.pay.internal.presentation.navigation.PayNavigator

internal class PayDependencies(
    val paymentTypeRepository: PaymentTypeRepository,
    val backUrlRepository: SbpBackUrlRepository,
    val navigator: PayNavigator
)
