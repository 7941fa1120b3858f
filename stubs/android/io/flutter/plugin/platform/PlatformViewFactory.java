/*
 * Stand-in for Flutter's PlatformViewFactory (not served): only the members the app calls. The
 * creation arguments' codec is kept as given (there is no Dart to decode for).
 */
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {

    private final Object createArgsCodec;

    public PlatformViewFactory(Object createArgsCodec) {
        this.createArgsCodec = createArgsCodec;
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
