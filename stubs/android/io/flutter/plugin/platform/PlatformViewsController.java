/*
 * Stand-in for Flutter's PlatformViewsController (not served): only the member the app calls.
 */
package io.flutter.plugin.platform;

public class PlatformViewsController {

    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewRegistry getRegistry() {
        return registry;
    }
}
