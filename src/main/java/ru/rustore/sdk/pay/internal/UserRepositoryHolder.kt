/*
 * Wraps the user repository so it can be passed around as a single dependency.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.internal.user.data.UserRepository

internal class UserRepositoryHolder(
    val userRepository: UserRepository
)
