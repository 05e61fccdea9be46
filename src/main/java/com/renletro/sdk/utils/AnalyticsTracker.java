/*
 * Logs Firebase Analytics login and sign-up events through a lazily created singleton. Each method
 * puts the given method string under Firebase's standard METHOD parameter and sends the matching
 * predefined event on the FirebaseAnalytics instance passed in.
 */
package com.renletro.sdk.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    /**
     * Created on the first getInstance call and never replaced.
     */
    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }

        return instance;
    }

    /**
     * Logs user login
     *
     * @param method             login method
     */
    public void logLogin(FirebaseAnalytics mFirebaseAnalytics, String method) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, method);
        // A null analytics instance means nothing is logged, and the bundle built above is
        // discarded.
        if (mFirebaseAnalytics == null) {
            return;
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
    }

    /**
     * Logs user sign_up
     *
     * @param method             sign up method
     */
    public void logSignUp(FirebaseAnalytics mFirebaseAnalytics, String method) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, method);
        if (mFirebaseAnalytics == null) {
            return;
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
    }

}
