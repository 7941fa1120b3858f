/*
 * Product description with value equality over all eight fields. equals, hashCode and toString
 * each list the fields, so a new field has to be added to all three to keep equal objects hashing
 * alike.
 */
package unnamed

class FlutterProduct(
    val productId: String,
    val type: ProductType,
    val amountLabel: String,
    val price: Long?,
    val currency: String,
    val imageUrl: String,
    val title: String,
    val description: String?,
){
    override fun toString(): String {
        return "FlutterProduct(productId=$productId, type=$type, amountLabel=$amountLabel, price=$price," +
            " currency=$currency, imageUrl=$imageUrl, title=$title, description=$description)"
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + amountLabel.hashCode()
        // Nullable fields contribute 0 when null. Each step multiplies the running result by 31,
        // so field order matters.
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + currency.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlutterProduct) return false

        if (productId != other.productId) return false
        if (type != other.type) return false
        if (amountLabel != other.amountLabel) return false
        // price is a nullable Long, and != compares values, not boxes.
        if (price != other.price) return false
        if (currency != other.currency) return false
        if (imageUrl != other.imageUrl) return false
        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }
}
