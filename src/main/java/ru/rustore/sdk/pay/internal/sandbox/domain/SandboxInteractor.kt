/*
 * Reports sandbox status by checking whether the stored session is authorized, reading it under
 * the session manager's lock.
 */
package ru.rustore.sdk.pay.internal.sandbox.domain

import ru.rustore.sdk.pay.internal.sandbox.data.SandboxRepository

internal class SandboxInteractor(
    private val repository: SandboxRepository
) {

    fun isSandboxEnabled(): SandboxStatus {
        val sessionManager = repository.sessionManager
        // Holding sessionManager.lock serializes this read with any other code that synchronizes
        // on the same lock; a null session yields false.
        val enabled = synchronized(sessionManager.lock) {
            val session = sessionManager.sessionStorage.session
            session?.isAuthorized ?: false
        }
        return SandboxStatus(value = enabled)
    }
}
