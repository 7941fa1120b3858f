/*
 * Implements four Binder callback interfaces in one class. Each constructor stores its target in
 * callback, fixes kind and attaches the matching interface descriptor, and onTransact decodes
 * incoming parcels for that kind. Kind 0 reads an optional Status and an optional info parcelable
 * and passes both, with the task completion, to androidx.appcompat.app.a.B. Kinds 1 to 3 share one
 * protocol: code 1 reports success, code 2 carries an int and a string for an error, the interface
 * query returns the descriptor, and other codes go to Binder's default handling. Each outcome
 * becomes a call on a function held by the callback object.
 */
package com.google.android.gms.internal.appset

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import coil.size.j
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.i
import org.json.JSONObject

/**
 * Binder callback stub; [kind] selects which remote callback interface it serves.
 */
class f : Binder, IInterface {

    @JvmField val kind: Int
    @JvmField val callback: Any

    constructor(taskCompletion: i) : super() {
        kind = 0
        callback = taskCompletion
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback")
    }

    constructor(paymentConnection: ru.rustore.sdk.pay.internal.network.session.authorized.d) : super() {
        kind = 2
        callback = paymentConnection
        attachInterface(this, "ru.vk.store.provider.RuStorePaymentInfoProviderCallback")
    }

    constructor(analytics: ru.rustore.sdk.analytics.a) : super() {
        kind = 1
        callback = analytics
        attachInterface(this, "ru.vk.store.provider.analytics.AnalyticsProviderCallback")
    }

    constructor(userProfile: ru.rustore.sdk.user.profile.b) : super() {
        kind = 3
        callback = userProfile
        attachInterface(this, "ru.vk.store.provider.user.UserProfileProviderCallback")
    }

    override fun asBinder(): IBinder {
        return this
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        var handled = true
        when (kind) {
            0 -> {
                // Codes above 16777215 (Binder's LAST_CALL_TRANSACTION) are system transactions
                // such as the interface query, which the default onTransact answers. Only
                // application codes have their interface token checked.
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true
                    }
                } else {
                    data.enforceInterface(interfaceDescriptor!!)
                }
                if (code == 1) {
                    // Each optional parcelable is preceded by an int flag where 0 means absent, so
                    // the reads must stay in this order to keep the parcel position aligned.
                    val status = if (data.readInt() == 0) null else Status.CREATOR.createFromParcel(data)
                    val info = if (data.readInt() == 0) {
                        null
                    } else {
                        com.google.android.gms.appset.c.CREATOR.createFromParcel(data)
                    }
                    var result: com.google.android.gms.appset.b? = null
                    if (info != null) {
                        result = com.google.android.gms.appset.b(info.b, info.c)
                    }
                    androidx.appcompat.app.a.B(status, result, callback as i)
                } else {
                    // For kind 0, any other application code is reported as not handled instead of
                    // falling back to Binder's default.
                    handled = false
                }
            }
            1 -> {
                val analytics = callback as ru.rustore.sdk.analytics.a
                // As in kind 0, only application-range codes carry an interface token; the query
                // code 1598968902 lies above that range and is answered without one.
                if (code >= 1 && code <= 16777215) {
                    data.enforceInterface("ru.vk.store.provider.analytics.AnalyticsProviderCallback")
                }
                // 1598968902 is the interface descriptor query.
                if (code == 1598968902) {
                    reply!!.writeString("ru.vk.store.provider.analytics.AnalyticsProviderCallback")
                } else if (code != 1) {
                    if (code != 2) {
                        handled = super.onTransact(code, data, reply, flags)
                    } else {
                        // The leading int is read only to advance the parcel to the message; a
                        // null message becomes an empty string.
                        data.readInt()
                        val message = data.readString()
                        analytics.f.invoke(ru.rustore.sdk.core.exception.b(message ?: ""))
                        // writeNoException writes the empty exception header that the calling
                        // proxy reads back before any result.
                        reply!!.writeNoException()
                    }
                } else {
                    analytics.e.invoke()
                    reply!!.writeNoException()
                }
            }
            2 -> {
                val paymentConnection = callback as ru.rustore.sdk.pay.internal.network.session.authorized.d
                if (code >= 1 && code <= 16777215) {
                    data.enforceInterface("ru.vk.store.provider.RuStorePaymentInfoProviderCallback")
                }
                if (code == 1598968902) {
                    reply!!.writeString("ru.vk.store.provider.RuStorePaymentInfoProviderCallback")
                } else if (code != 1) {
                    if (code != 2) {
                        handled = super.onTransact(code, data, reply, flags)
                    } else {
                        val errorCode = data.readInt()
                        val errorMessage = data.readString()
                        val onError: j = paymentConnection.e
                        // Example: 1001 maps to f, and 1004 and 1005 map to e and a with fixed
                        // messages. Code 1002 with {"message":"x"} becomes b("x"), or b("Unknown
                        // error") when the field is missing.
                        val error: ru.rustore.sdk.core.exception.b = when (errorCode) {
                            1001 -> ru.rustore.sdk.core.exception.f()
                            1004 -> ru.rustore.sdk.core.exception.e("RuStore user banned")
                            1005 -> ru.rustore.sdk.core.exception.a("RuStore application banned")
                            // Other errors arrive as JSON with a "message" field.
                            else -> ru.rustore.sdk.core.exception.b(
                                JSONObject(errorMessage).optString("message", "Unknown error")
                            )
                        }
                        onError.invoke(error)
                        reply!!.writeNoException()
                    }
                } else {
                    val paymentInfo = data.readString()
                    // The payment info string is passed to d exactly as read, null included.
                    paymentConnection.d.invoke(paymentInfo)
                    reply!!.writeNoException()
                }
            }
            else -> {
                val userProfile = callback as ru.rustore.sdk.user.profile.b
                if (code >= 1 && code <= 16777215) {
                    data.enforceInterface("ru.vk.store.provider.user.UserProfileProviderCallback")
                }
                if (code == 1598968902) {
                    reply!!.writeString("ru.vk.store.provider.user.UserProfileProviderCallback")
                } else if (code != 1) {
                    if (code != 2) {
                        handled = super.onTransact(code, data, reply, flags)
                    } else {
                        val errorCode = data.readInt()
                        val message = data.readString()
                        val onError = userProfile.d
                        // Unlike kind 2, only 1001 gets its own exception type; every other code
                        // wraps the message, or an empty string when it is null.
                        val error: ru.rustore.sdk.core.exception.b = if (errorCode == 1001) {
                            ru.rustore.sdk.core.exception.f()
                        } else {
                            ru.rustore.sdk.core.exception.b(message ?: "")
                        }
                        onError.invoke(error)
                        reply!!.writeNoException()
                    }
                } else {
                    // The user data bundle is read from the parcel but not used.
                    if (data.readInt() != 0) {
                        Bundle.CREATOR.createFromParcel(data)
                    }
                    userProfile.c.invoke(ru.rustore.sdk.user.profile.model.a())
                    reply!!.writeNoException()
                }
            }
        }
        // handled is false only for an unrecognised kind-0 code or when Binder's default handling
        // rejects the code.
        return handled
    }
}
