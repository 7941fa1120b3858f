package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.webkit.JavascriptInterface

/**
 * Интерфейс для webview: передает сообщения из JavaScript в callback
 **/
internal class WebMessageBridge(
    private val callback: (String) -> Unit,
) {
    /**
     * The annotation lets page JavaScript call this; messages pass through unchanged.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        callback.invoke(message)
    }
}
