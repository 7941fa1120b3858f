package coil.size

import android.content.Context
import kotlin.math.max

/**
 * Resolve the size of an image request as a square whose side is the larger side of the current display.
 */
class DisplaySizeResolver(@JvmField val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        // Taking the larger side makes the result independent of orientation: a 1080x2340 display
        // gives 2340 for both width and height.
        val dimension = a(max(metrics.widthPixels, metrics.heightPixels))
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplaySizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
