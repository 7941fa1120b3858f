/*
 * Turns an internal purchase result into the public API. A success becomes a
 * ProductPurchaseResult, while cancellation, failure and any unknown result type are thrown as
 * RuStorePaymentException subtypes, so callers see every non-success as an exception.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductSuccess
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseCancelled
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseFailureDetails
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.model.ProductPurchaseResult
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class PurchaseResultMapper() : (PurchaseResult) -> ProductPurchaseResult {

    /**
     * Cancellation keeps only the purchase id and type. Failure also keeps the order, product,
     * invoice, quantity and the original cause.
     */
    override fun invoke(purchaseResult: PurchaseResult): ProductPurchaseResult =
        when (purchaseResult) {
            is ProductSuccess -> purchaseResult.value.run {
                // Fields are copied from the success value, except the product type, which is read
                // from its nested product.
                ProductPurchaseResult(
                    purchaseId,
                    orderId,
                    invoiceId,
                    quantity,
                    productId,
                    product.type,
                    purchaseType
                )
            }
            is PurchaseCancelled -> throw RuStorePaymentException.ProductPurchaseCancelled(
                purchaseResult.purchaseId,
                purchaseResult.purchaseType
            )
            is PurchaseFailureDetails -> throw RuStorePaymentException.ProductPurchaseException(
                purchaseResult.orderId,
                purchaseResult.purchaseId,
                purchaseResult.productId,
                purchaseResult.invoiceId,
                purchaseResult.quantity,
                purchaseResult.productType,
                purchaseResult.purchaseType,
                purchaseResult.cause
            )
            else -> throw RuStorePaymentException.RuStorePaymentCommonException("incorrect type of purchase result")
        }

    companion object {
        /**
         * The mapper holds no state, so one shared instance serves every call.
         */
        val instance = PurchaseResultMapper()
    }
}
