/*
 * Parses a network response body for a TwoStepProductPurchaseDataSource. Kinds 0 and 1 read the
 * purchaseId string inside the top-level body object, and any other kind passes the raw body to
 * the owner's deserializer.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

/**
 * Разбирает ответ сервера: при kind 0 и 1 в [PurchaseIdDto], иначе в [ProductPurchaseDto]
 */
internal class PurchaseIdResponseMapper(
    private val owner: TwoStepProductPurchaseDataSource,
    private val kind: Int
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                // The JSONObject getters throw JSONException when body or purchaseId is missing,
                // for example for the response {"body":{}}.
                val jsonResponse = JSONObject((p1 as NetworkRequestResult).responseBody).getJSONObject("body")
                return PurchaseIdDto(jsonResponse.getString("purchaseId"))
            }
            1 -> {
                val jsonResponse = JSONObject((p1 as NetworkRequestResult).responseBody).getJSONObject("body")
                return PurchaseIdDto(jsonResponse.getString("purchaseId"))
            }
            else -> return owner.productPurchaseDtoDeserializer.deserialize((p1 as NetworkRequestResult).responseBody)
        }
    }
}
