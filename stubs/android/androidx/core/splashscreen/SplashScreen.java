/*
 * Stand-in for androidx core-splashscreen's SplashScreen (not served): only the member the app
 * calls. It shows no splash screen; the activity keeps its own theme.
 */
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreen {

    private SplashScreen() {
    }

    public static SplashScreen installSplashScreen(Activity activity) {
        return new SplashScreen();
    }
}
