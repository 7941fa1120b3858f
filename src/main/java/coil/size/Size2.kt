package coil.size

import com.google.firebase.crashlytics.internal.model.t1

/**
 * The requested size of an image request: [width] x [height].
 *
 * @see SizeResolver
 */
data class Size(
    @JvmField val width: t1,
    @JvmField val height: t1,
) {

    companion object {
        /**
         * Both axes use b.c, the value toDimension returns for WRAP_CONTENT.
         */
        @JvmField val ORIGINAL = Size(b.c, b.c)
    }
}
