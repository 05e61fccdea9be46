/*
 * Base for the SDK's activities. It keeps the activity itself as context and creates one
 * LoadingDialog on first use, then reuses it; subclasses show it with a message and cancel it.
 */
package com.renletro.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.renletro.sdk.utils.LoadingDialog;

/**
 * 基类Activity
 *
 */
public class BaseActivity extends Activity {

    public Context context;
    public LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * 加载Loading
     * @param msg
     */
    public void loaddingDialogCreate(String msg) {
        if(progressDialog==null){
            progressDialog = new LoadingDialog(context);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * 取消loading
     */
    public void loaddingDialogCancle() {
        // Nothing happens when no dialog exists or it isn't showing, so repeated calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

}
