/*
 * Stand-in for Flutter's ActivityPluginBinding (not served): only the member the app calls.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {

    Activity getActivity();
}
