package com.renletro.sdk.view;

import android.app.Activity;

class InjectedJsObject {

    final WebViewActivity activity;

    public InjectedJsObject(WebViewActivity activity, Activity parent) {
        this.activity = activity;
    }


    @Override
    public String toString() {
        return "injectedObject";
    }
}
