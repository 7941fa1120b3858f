/*
 * Stand-in for Flutter's MethodChannel under the shrunk name the sky view uses (not served): b is
 * setMethodCallHandler.
 */
package io.flutter.plugin.common;

public class r extends MethodChannel {

    public r(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    public void b(MethodCallHandler handler) {
        setMethodCallHandler(handler);
    }
}
