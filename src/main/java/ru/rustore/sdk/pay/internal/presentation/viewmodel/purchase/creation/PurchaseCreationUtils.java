/*
 * Final class that declares no fields or methods, so it holds no state or behaviour.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation;

public final class PurchaseCreationUtils {
}
