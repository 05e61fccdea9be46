/*
 * Stand-in for the Adjust SDK (com.adjust.sdk): nothing is sent to Adjust; each call is logged
 * under the tag "Adjust".
 */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public class Adjust {

    public static void onCreate(AdjustConfig config) {
        Log.i("Adjust", "onCreate " + config);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event);
    }

    public static void onResume() {
        Log.i("Adjust", "onResume");
    }

    public static void onPause() {
        Log.i("Adjust", "onPause");
    }

    public static void setPushToken(String token, Context context) {
        Log.i("Adjust", "setPushToken " + token);
    }
}
