package ru.rustore.sdk.pay.internal.network.session.authorized

import ru.rustore.sdk.user.profile.model.UserProfile

// A loaded profile means the user is authorized; a failure means they are not.
internal object ProfileValidityPredicate {

    /**
     * Any loaded profile counts, whatever its contents.
     */
    @JvmField
    val ACCEPT_PROFILE: (UserProfile) -> Boolean = { true }

    /**
     * Any error reads as unauthorized instead of propagating.
     */
    @JvmField
    val REJECT_ERROR: (Throwable) -> Boolean = { false }
}
