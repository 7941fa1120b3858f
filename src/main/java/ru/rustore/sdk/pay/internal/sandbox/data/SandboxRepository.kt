/*
 * Exposes a SessionManager publicly so that SandboxInteractor can read session state through it.
 */
package ru.rustore.sdk.pay.internal.sandbox.data

import ru.rustore.sdk.pay.internal.network.session.SessionManager

internal class SandboxRepository(
    val sessionManager: SessionManager
)
