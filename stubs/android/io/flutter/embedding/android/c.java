/*
 * Stand-in for Flutter's FlutterActivity (not served; the app names it by its shrunk name c): only
 * the members the app calls. There is no engine to run Dart: onCreate makes a plain FlutterEngine,
 * lets configureFlutterEngine register the plugins, hands the Dart entrypoint arguments
 * (getDetails) to its executor and attaches the activity-aware plugins to this activity.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.List;

public class c extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        flutterEngine.getDartExecutor().executeDartEntrypoint(getDetails());
        flutterEngine.attachToActivity(this);
    }

    @Override
    protected void onDestroy() {
        flutterEngine.detachFromActivity();
        flutterEngine.destroy();
        super.onDestroy();
    }

    /** Where an app registers its plugins; the real one also runs the generated registrant. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The arguments passed to Dart's main (FlutterActivity's getDartEntrypointArgs); none here. */
    public List<String> getDetails() {
        return null;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
