/*
 * Resolves an image request's size from a view's layout params and measured size, minus padding.
 * When neither is known yet, it suspends until the next pre-draw pass. computeSize is the
 * synchronous path: size tries it first, and otherwise registers a k listener holding the
 * continuation, with a kind-0 j as the cancellation handler that removes it. toDimension decides
 * each axis on its own.
 */
package coil.size

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.firebase.crashlytics.internal.model.t1
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resolve the size of an image request from an [android.view.View].
 */
class ViewSizeResolver(view: ImageView) : SizeResolver {

    @JvmField val view: View = view

    override suspend fun size(): Size {
        // Use the current size if the view is already measured.
        computeSize()?.let { return it }

        // Await the next layout pass.
        return suspendCancellableCoroutine<Size> { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = k(this, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            continuation.invokeOnCancellation(j(this, viewTreeObserver, preDrawListener, 0))
        }
    }

    fun computeSize(): Size? {
        val paddingX = view.paddingLeft + view.paddingRight
        val paddingY = view.paddingTop + view.paddingBottom

        val layoutParams = view.layoutParams
        // Missing LayoutParams count as View.NO_ID (-1), which falls through to the measured size.
        // Height is only computed once width is known.
        val width = toDimension(layoutParams?.width ?: View.NO_ID, view.width, paddingX)
        if (width != null) {
            val height = toDimension(layoutParams?.height ?: View.NO_ID, view.height, paddingY)
            if (height != null) {
                return Size(width, height)
            }
        }

        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeResolver && view == other.view
    }

    /**
     * Mixes the view's hash with the fixed hash of true (1231), so equal views give equal hashes,
     * matching equals.
     */
    override fun hashCode(): Int = view.hashCode() * 31 + true.hashCode()

    companion object {
        /** Dimension of one axis without padding, or null while it is not known yet. */
        @JvmStatic
        fun toDimension(layoutParam: Int, size: Int, padding: Int): t1? {
            return when {
                layoutParam == ViewGroup.LayoutParams.WRAP_CONTENT -> b.c
                // Example: layout width 200 with padding 20 gives 180. MATCH_PARENT (-1) goes
                // negative, so a measured 300 gives 280, while an unmeasured 0 yields null.
                layoutParam - padding > 0 -> a(layoutParam - padding)
                size - padding > 0 -> a(size - padding)
                else -> null
            }
        }
    }
}
