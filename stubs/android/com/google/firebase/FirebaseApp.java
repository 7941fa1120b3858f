/* Stand-in for Firebase (not served): the app runs with no Firebase project. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
