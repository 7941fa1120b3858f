/*
 * A NetworkCallback reused by several unrelated owners, where kind selects how each event is
 * handled and target is cast to the type that kind expects. onCapabilitiesChanged, onAvailable and
 * onLost each dispatch on kind. Kinds without a branch fall back to the empty base implementation,
 * except in onLost, where every kind other than 0 to 5 takes the branch meant for kind 6. No state
 * is kept beyond the two constructor values.
 */
package androidx.work.impl.constraints

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.activity.m
import androidx.activity.r
import androidx.datastore.core.d1
import androidx.work.u
import com.google.android.gms.internal.ads.k9
import com.google.android.gms.internal.ads.uk0
import com.google.android.gms.internal.ads.uq

/**
 * Network callback whose reaction to network events is selected by [kind].
 */
class e(val kind: Int, val target: Any?) : ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (kind) {
            0 -> {
                u.e().a(o.a, "NetworkRequestConstraintController onCapabilitiesChanged callback")
                val listener = target as d1
                // Kind 0 reports a.a on every capability change, whatever the capabilities are.
                listener.invoke(a.a)
            }
            1 -> {
                u.e().a(androidx.work.impl.constraints.trackers.h.a, "Network capabilities changed: $networkCapabilities")
                val tracker = target as androidx.work.impl.constraints.trackers.g
                // From API 28 the state is read from the capabilities given here: the third
                // argument negates NOT_METERED while the fourth passes NOT_ROAMING unnegated.
                // Older versions recompute the state from tracker.f instead.
                val state: h = if (Build.VERSION.SDK_INT >= 28) {
                    h(
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                        !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
                    )
                } else {
                    androidx.work.impl.constraints.trackers.h.a(tracker.f)
                }
                tracker.b(state)
            }
            // Writes to c lock the class object of k9, so they are serialized with any other code
            // that locks the same class; onLost sets c to null.
            3 -> synchronized(k9::class.java) { (target as k9).c = networkCapabilities }
            6 -> {
                val manager = target as dev.fluttercommunity.plus.connectivity.b
                val mapList = dev.fluttercommunity.plus.connectivity.a.i(networkCapabilities)
                // The capabilities are mapped on the callback thread, and the result is posted to
                // manager.d to be handled on that handler's thread.
                val mapRunnable = r(manager, 27, mapList)
                manager.d.post(mapRunnable)
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    override fun onAvailable(network: Network) {
        when (kind) {
            // Kind 2 passes true here and false in onLost, for the same network.
            2 -> com.google.android.gms.internal.appset.e.M(target as com.google.android.gms.internal.appset.e, network, true)
            4 -> (target as uq).o.set(true)
            5 -> uk0.b(target as uk0, true)
            6 -> {
                val manager = target as dev.fluttercommunity.plus.connectivity.b
                val mapList = dev.fluttercommunity.plus.connectivity.a.i(
                    (manager.b.c as ConnectivityManager).getNetworkCapabilities(network)
                )
                val mapRunnable = r(manager, 27, mapList)
                manager.d.post(mapRunnable)
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                u.e().a(o.a, "NetworkRequestConstraintController onLost callback")
                val listener = target as d1
                listener.invoke(b(7))
            }
            1 -> {
                u.e().a(androidx.work.impl.constraints.trackers.h.a, "Network connection lost")
                val tracker = target as androidx.work.impl.constraints.trackers.g
                tracker.b(androidx.work.impl.constraints.trackers.h.a(tracker.f))
            }
            2 -> com.google.android.gms.internal.appset.e.M(target as com.google.android.gms.internal.appset.e, network, false)
            3 -> synchronized(k9::class.java) { (target as k9).c = null }
            4 -> (target as uq).o.set(false)
            5 -> uk0.b(target as uk0, false)
            else -> {
                val manager = target as dev.fluttercommunity.plus.connectivity.b
                val mapRunnable = m(28, manager)
                manager.d.postDelayed(mapRunnable, 500L)
            }
        }
    }

    /**
     * A callback built from a listener alone always has kind 0.
     */
    constructor(listener: d1) : this(0, listener)

    companion object {
        const val DEFAULT_KIND: Int = 0
    }
}
