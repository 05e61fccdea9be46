/*
 * Base Activity whose two overrides only pass through to the platform Activity, giving subclasses
 * one shared superclass.
 */
package com.renletro.game.lib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Activity的基类
 */
public class BaseActivity extends Activity{

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
