/*
 * Gathers four private constructor dependencies: the payment repository, separate repositories for
 * success and failure URLs, and the holder of the active purchase. Because success and failure
 * URLs come from distinct repositories, each can be supplied on its own.
 */
package ru.rustore.sdk.pay.internal.payment.method.card.domain

import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.method.card.data.FailureUrlRepository
import ru.rustore.sdk.pay.internal.payment.method.card.data.SuccessUrlRepository
import ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseHolder

internal class CardPaymentInteractor(
	private val paymentRepository: PaymentRepository,
	private val successUrlRepository: SuccessUrlRepository,
	private val failureUrlRepository: FailureUrlRepository,
	private val activePurchaseStateRepository: ActivePurchaseHolder
)
