/*
 * Maps a boolean authorization flag to the public status, where true gives AUTHORIZED and false
 * gives UNAUTHORIZED, through one stateless shared instance.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.UserAuthorizationStatus

internal class AuthorizationStatusMapper() : (Boolean) -> UserAuthorizationStatus {

    override fun invoke(authorized: Boolean) = if (authorized) UserAuthorizationStatus.AUTHORIZED
    else UserAuthorizationStatus.UNAUTHORIZED

    companion object {
        val instance = AuthorizationStatusMapper()
    }
}
