/*
 * Value holder for a cancelled purchase, with hand-written equality over both fields; toString
 * prints it as Cancelled(...).
 */
package unnamed

class CancelledPurchase(
    val purchaseId: String?,
    val purchaseType: PurchaseType
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CancelledPurchase) return false

        if (purchaseId != other.purchaseId) return false
        if (purchaseType != other.purchaseType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null purchaseId hashes as 0, so the result is then just purchaseType.hashCode().
        var result = purchaseId?.hashCode() ?: 0
        result = 31 * result + purchaseType.hashCode()
        return result
    }

    override fun toString(): String {
        return "Cancelled(purchaseId=$purchaseId, purchaseType=$purchaseType)"
    }
}
