/*
 * Constraint controller for work specs whose constraints hold a network request. b detects such
 * specs, a builds the flow of constraint states for given constraints, and c must not be called
 * for such specs.
 */
package androidx.work.impl.constraints

import android.net.ConnectivityManager
import androidx.datastore.core.v
import androidx.work.impl.model.r
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * Constraint controller for work that carries a network request.
 */
class g(
    val connectivityManager: ConnectivityManager
) : androidx.work.impl.constraints.controllers.d {
    /**
     * Returns false for specs without a network request and throws IllegalStateException for every
     * spec that has one.
     */
    override fun c(workSpec: r): Boolean {
        if (b(workSpec)) {
            throw IllegalStateException(
                "isCurrentlyConstrained() must never be called on" +
                    "NetworkRequestConstraintController. isCurrentlyConstrained() is called " +
                    "only on older platforms where NetworkRequest isn't supported"
            )
        }
        return false
    }

    /**
     * The buffered channel suspends the producer when it is full, so no state is dropped.
     */
    override fun a(constraints: androidx.work.d): kotlinx.coroutines.flow.c =
        kotlinx.coroutines.flow.c(
            v(constraints, this, null, 8),
            EmptyCoroutineContext,
            Channel.BUFFERED,
            BufferOverflow.SUSPEND
        )

    /**
     * True exactly when workSpec.j.a() is not null.
     */
    override fun b(workSpec: r): Boolean = workSpec.j.a() != null
}
