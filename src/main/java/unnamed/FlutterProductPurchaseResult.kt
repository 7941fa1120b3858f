/*
 * Wraps the outcome of a purchase in three nullable slots, all null by default; the constructor
 * does not require exactly one of them to be set. Two results are equal when each slot is equal or
 * both are null.
 */
package unnamed

class FlutterProductPurchaseResult(
    val success: PurchaseSuccess? = null,
    val cancelled: CancelledPurchase? = null,
    val failure: PurchaseFailure? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlutterProductPurchaseResult) return false

        if (success != other.success) return false
        if (cancelled != other.cancelled) return false
        if (failure != other.failure) return false

        return true
    }

    override fun hashCode(): Int {
        var result = success?.hashCode() ?: 0
        result = 31 * result + (cancelled?.hashCode() ?: 0)
        result = 31 * result + (failure?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FlutterProductPurchaseResult(success=$success, cancelled=$cancelled, failure=$failure)"
    }
}
