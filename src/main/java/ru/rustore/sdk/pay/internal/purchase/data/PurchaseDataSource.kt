/*
 * Turns JSON responses from the purchases API into PurchaseDto objects, for either one purchase or
 * a list. Both public methods parse the response body as a JSONObject, take the payload under its
 * "body" key and hand each purchase object to one shared parser. The HTTP client and the two
 * deserializers are public properties, and PurchaseRepository reaches the client through this
 * class to send requests.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import org.json.JSONObject

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.sandbox.data.MetaInfoDto

internal class PurchaseDataSource(
    val httpClient: PurchaseHttpClient,
    val purchaseDtoDeserializer: PurchaseDtoDeserializer,
    val purchaseListDtoDeserializer: PurchaseListDtoDeserializer
) {

    fun deserializePurchase(response: NetworkRequestResult): PurchaseDto =
        parsePurchase(JSONObject(response.body).getJSONObject("body"))

    /**
     * Keeps the array's order, and an empty array gives an empty list.
     */
    fun deserializePurchases(response: NetworkRequestResult): List<PurchaseDto> {
        val jsonArray = JSONObject(response.body).getJSONArray("body")
        return buildList {
            for (i in 0 until jsonArray.length()) {
                add(parsePurchase(jsonArray.getJSONObject(i)))
            }
        }
    }

    // Reads one purchase object together with its "meta" block
    private fun parsePurchase(jsonResponse: JSONObject): PurchaseDto {
        // Any required key that is absent, including the meta block or its sandbox flag, makes
        // these org.json getters throw JSONException, which fails the whole call, even for a list.
        val meta = jsonResponse.getJSONObject("meta")
        return PurchaseDto(
            purchaseId = jsonResponse.getString("purchaseId"),
            productId = jsonResponse.getString("productId"),
            invoiceId = jsonResponse.getString("invoiceId"),
            orderId = jsonResponse.getString("orderId"),
            purchaseType = jsonResponse.getString("purchaseType"),
            productType = jsonResponse.getString("productType"),
            description = jsonResponse.getString("description"),
            amountLabel = jsonResponse.getString("amountLabel"),
            amount = jsonResponse.getInt("amount"),
            currency = jsonResponse.getString("currency"),
            quantity = jsonResponse.getInt("quantity"),
            purchaseStatus = jsonResponse.getString("purchaseStatus"),
            purchaseTime = jsonResponse.getString("purchaseTime"),
            developerPayload = jsonResponse.getString("developerPayload"),
            metaInfoDto = MetaInfoDto(meta.getBoolean("sandbox"))
        )
    }
}
