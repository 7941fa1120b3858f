/*
 * Describes a failed purchase. Every field except errorMessage may be null, and equality and
 * hashing cover all eight fields.
 */
package unnamed

class PurchaseFailure(
    val orderId: String?,
    val purchaseId: String?,
    val productId: String?,
    val invoiceId: String?,
    val quantity: Long?,
    val purchaseType: PurchaseType?,
    val sandbox: Boolean?,
    val errorMessage: String
) {
    override fun toString(): String {
        // toString prints the short name Failure rather than the class name.
        return "Failure(orderId=$orderId, purchaseId=$purchaseId, productId=$productId, " +
                "invoiceId=$invoiceId, quantity=$quantity, purchaseType=$purchaseType, " +
                "sandbox=$sandbox, errorMessage=$errorMessage)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseFailure) return false

        if (orderId != other.orderId) return false
        if (purchaseId != other.purchaseId) return false
        if (productId != other.productId) return false
        if (invoiceId != other.invoiceId) return false
        if (quantity != other.quantity) return false
        if (purchaseType != other.purchaseType) return false
        if (sandbox != other.sandbox) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderId?.hashCode() ?: 0
        result = 31 * result + (purchaseId?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (invoiceId?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (purchaseType?.hashCode() ?: 0)
        result = 31 * result + (sandbox?.hashCode() ?: 0)
        // Only errorMessage is non-null, so it always contributes; with every other field null and
        // errorMessage "x", the result is 31 * 0 + 120 = 120.
        result = 31 * result + errorMessage.hashCode()
        return result
    }
}
