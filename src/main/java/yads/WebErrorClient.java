/*
 * Forwards WebView events to a WebErrorListener: finished pages as onPageLoaded, load failures,
 * rejected certificates and renderer crashes as onError codes, and URL navigations as
 * onUrlClicked. Certificate errors are let through only when the SSL policy accepts them. Every
 * override except onRenderProcessGone is final, so only that one can be replaced by a subclass.
 */
package yads;

import android.net.http.SslError;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebErrorClient extends WebViewClient {

    public final WebErrorListener listener;
    public final SslPolicy sslPolicy;

    public WebErrorClient(WebErrorListener listener) {
        this(listener, SslPolicyProvider.getDefault());
    }

    public WebErrorClient(WebErrorListener listener, SslPolicy sslPolicy) {
        this.listener = listener;
        this.sslPolicy = sslPolicy;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageLoaded();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onError(errorCode);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        listener.onError(error.getErrorCode());
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The policy must be a DefaultSslPolicy, since any other SslPolicy makes this cast throw
        // ClassCastException.
        boolean isValid = ((DefaultSslPolicy) sslPolicy).isTrusted(view.getContext(), error);
        if (isValid) {
            handler.proceed();
        } else {
            listener.onError(ERROR_FAILED_SSL_HANDSHAKE);
            // The listener hears of the failure first; the base class then applies its default of
            // cancelling the load.
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        listener.onUrlClicked(view.getContext(), url);
        // Returning true stops the WebView from loading the URL itself, leaving the navigation to
        // the listener.
        return true;
    }

    // Report the crash as handled so the host app is not killed with the renderer.
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The view is detached before destroy so that no destroyed WebView stays in the layout.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.destroy();
        listener.onError(ERROR_UNKNOWN);
        return true;
    }
}
