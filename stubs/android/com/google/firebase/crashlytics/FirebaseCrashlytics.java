/* Stand-in for Firebase Crashlytics (not served): only the members the app calls. The app runs with no Firebase project, so custom keys go nowhere. */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
    }

    public void setCustomKey(String key, long value) {
    }
}
