/*
 * Application-wide activity callbacks that tell Adjust about each resume and pause, so its session
 * tracking follows whichever activity is in the foreground; the other lifecycle callbacks do
 * nothing.
 */
package com.renletro.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

/**
 * 把界面的前后台切换告诉 Adjust
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        // When one activity opens another, the old one is paused before the new one resumes, so
        // Adjust sees the pause first and then the resume.
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
