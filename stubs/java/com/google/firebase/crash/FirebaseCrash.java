// Stand-in for Firebase crash reporting (not served): logs only.
package com.google.firebase.crash;

import android.util.Log;

/**
 * Stand-in for Firebase Crash reporting (not served by any registry here): logs locally, sends
 * nothing.
 */
public class FirebaseCrash {
    public static void log(String message) {
        Log.w("FirebaseCrash", message);
    }
}
