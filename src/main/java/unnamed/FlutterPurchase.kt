/*
 * Purchase record with value semantics over all sixteen fields. equals, hashCode and toString
 * cover the same fields, so a new field has to go into all three.
 */
package unnamed

class FlutterPurchase(
    val purchaseId: String,
    val productId: String,
    val invoiceId: String,
    val orderId: String?,
    val purchaseType: PurchaseType,
    val productType: ProductType,
    val description: String,
    val purchaseTime: String?,
    val price: Long,
    val amountLabel: String,
    val currency: String,
    val quantity: Long,
    val status: PurchaseStatus,
    val subscriptionToken: String?,
    val developerPayload: String?,
    val sandbox: Boolean
) {
    override fun toString(): String {
        return "FlutterPurchase(purchaseId=$purchaseId, productId=$productId,"+
                " invoiceId=$invoiceId, orderId=$orderId, purchaseType=$purchaseType,"+
                " productType=$productType, description=$description, purchaseTime=$purchaseTime,"+
                " price=$price, amountLabel=$amountLabel, currency=$currency, quantity=$quantity,"+
                " status=$status, subscriptionToken=$subscriptionToken, developerPayload=$developerPayload,"+
                " sandbox=$sandbox)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlutterPurchase) return false

        if (purchaseId != other.purchaseId) return false
        if (productId != other.productId) return false
        if (invoiceId != other.invoiceId) return false
        // orderId, purchaseTime, subscriptionToken and developerPayload may be null, and two nulls
        // compare as equal.
        if (orderId != other.orderId) return false
        if (purchaseType != other.purchaseType) return false
        if (productType != other.productType) return false
        if (description != other.description) return false
        if (purchaseTime != other.purchaseTime) return false
        if (price != other.price) return false
        if (amountLabel != other.amountLabel) return false
        if (currency != other.currency) return false
        if (quantity != other.quantity) return false
        if (status != other.status) return false
        if (subscriptionToken != other.subscriptionToken) return false
        if (developerPayload != other.developerPayload) return false
        if (sandbox != other.sandbox) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from purchaseId, and each following field multiplies the running value
        // by 31 before adding its own hash; Int overflow simply wraps.
        var result = purchaseId.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + invoiceId.hashCode()
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + purchaseType.hashCode()
        result = 31 * result + productType.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (purchaseTime?.hashCode() ?: 0)
        // Long.hashCode folds the upper and lower 32 bits together, so price and quantity affect
        // the hash fully.
        result = 31 * result + price.hashCode()
        result = 31 * result + amountLabel.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (subscriptionToken?.hashCode() ?: 0)
        result = 31 * result + (developerPayload?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false, so sandbox still changes the
        // hash.
        result = 31 * result + sandbox.hashCode()
        return result
    }
}
