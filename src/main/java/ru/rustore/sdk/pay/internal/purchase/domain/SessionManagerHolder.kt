/*
 * Holds a single SessionManager reference, exposed as a read-only property.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.internal.network.session.SessionManager

internal class SessionManagerHolder(
    val sessionManager: SessionManager
)
