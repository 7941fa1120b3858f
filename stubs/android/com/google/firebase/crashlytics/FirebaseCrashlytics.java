/* Stand-in for Firebase Crashlytics (not served): only the members the app calls; no reports are sent, so keys are dropped. */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
    }

    public void setCustomKey(String key, long value) {
    }
}
