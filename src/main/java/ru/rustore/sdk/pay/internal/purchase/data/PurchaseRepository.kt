/*
 * Fetches one purchase by id: a GET request goes through the data source's request factory, the
 * response becomes a PurchaseDto and that is mapped to Purchase.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.single.f

internal class PurchaseRepository(
    private val dataSource: PurchaseDataSource,
    private val mapper: PurchaseDtoMapper
) {

    fun fetchPurchase(purchaseId: PurchaseId): f<Purchase> {
        // The id's value forms the last path segment, so an id of 42 gives api/v1/purchases/42.
        val request = GetRequest("api/v1/purchases/${purchaseId.value}")
        val singleRequest: f<PurchaseDto> =
            f(dataSource.httpClient.requestFactory.request(request)) { response: NetworkRequestResult ->
                dataSource.deserializePurchase(response)
            }

        return f(singleRequest, mapper::mapToModel)
    }
}
