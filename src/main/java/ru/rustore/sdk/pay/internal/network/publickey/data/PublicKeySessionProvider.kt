/*
 * Wraps a SessionManager reference and has no other members.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.session.SessionManager

internal class PublicKeySessionProvider(
    val sessionManager: SessionManager
)
