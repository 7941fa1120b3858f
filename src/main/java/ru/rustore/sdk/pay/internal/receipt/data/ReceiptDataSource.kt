/*
 * Holds a RequestFactory and a CybertonicaManager as private dependencies and declares no members
 * that use them.
 */
package ru.rustore.sdk.pay.internal.receipt.data

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.network.session.anonymous.CybertonicaManager

internal class ReceiptDataSource(
    private val requestFactory: RequestFactory,
    private val cybertonicaManager: CybertonicaManager
)
