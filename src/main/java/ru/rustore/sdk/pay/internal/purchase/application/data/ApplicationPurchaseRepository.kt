/*
 * Takes network, cache and mapper collaborators for application purchases, but stores only the
 * cache source as a property.
 */
package ru.rustore.sdk.pay.internal.purchase.application.data

internal class ApplicationPurchaseRepository(
    networkDataSource: PurchaseApplicationDataSource,
    private val cachedDataSource: ApplicationPurchaseCacheDataSource,
    applicationPurchaseMapper: ApplicationPurchaseDtoMapper
) {
}
