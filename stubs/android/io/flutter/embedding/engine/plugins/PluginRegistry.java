/*
 * Stand-in for Flutter's engine PluginRegistry (not served): only the member the app calls.
 */
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {

    void add(FlutterPlugin plugin);
}
