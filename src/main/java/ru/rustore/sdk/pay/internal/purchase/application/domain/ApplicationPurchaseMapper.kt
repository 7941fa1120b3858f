/*
 * Mapper for application purchases, built with and holding a purchase repository.
 */
package ru.rustore.sdk.pay.internal.purchase.application.domain

import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseRepository

internal class ApplicationPurchaseMapper(
    private val repository: ApplicationPurchaseRepository
) {
}
