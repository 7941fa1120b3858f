/*
 * Availability flag with an optional cause, compared by both fields.
 */
package unnamed

class FlutterPurchaseAvailability(
    val availability: Boolean,
    val cause: String?
) {
    override fun toString(): String {
        return "FlutterPurchaseAvailability(availability=$availability, cause=$cause)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlutterPurchaseAvailability) return false

        if (availability != other.availability) return false
        if (cause != other.cause) return false

        return true
    }

    override fun hashCode(): Int {
        var result = availability.hashCode()
        // For example, availability true and cause null give 31 * 1231 + 0 = 38161.
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }
}
