/*
 * Keeps a floating button overlay on screen through WindowManager. onCreate builds and adds the
 * button, hiding it when Utils.isOpen is false. When isOpen is true, each onStartCommand clears
 * its dialogs, resets its image and shows it again. onDestroy removes it and frees its bitmap. The
 * button lives in the public static floatView.
 */
package com.renletro.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renletro.sdk.utils.FloatButton;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

public class FxService extends Service {
    public static FloatButton floatView;
    WindowManager windowManager;
   private boolean active = true;
   WindowManager.LayoutParams layoutParams;

    public FxService() {
    }

    /**
     * Returns null, so the service can be started but not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the isOpen check, which dereferences floatView.
        addFloatView();
        if(!Utils.isOpen(this)){
            floatView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(floatView!=null) {
            windowManager.removeView(floatView);
            floatView.releaseBitmap();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(Utils.isOpen(this)) {
            if(floatView!=null) {
                floatView.accountDialog = null;
                floatView.msgDialog = null;
                floatView.setVisibility(View.VISIBLE);
                floatView.setImageResource(ResourceUtil.getDrawableId(this,"gbga_img_float"));
                floatView.refresh();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //add float view
    private void addFloatView() {
        // This result is only logged; the overlay is added whatever the check returns.
        String result = Utils.checkFloatPermission(this)?"true":"false";
        Log.i(result);
        layoutParams = new WindowManager.LayoutParams();
         windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // System overlay window type, so the button sits above application windows.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//不获取焦点，不拦截触摸事件
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        Display display = windowManager.getDefaultDisplay();
       SharedPreferences sp = getSharedPreferences("sdk_location",MODE_PRIVATE);
        // Restores the last saved position from the sdk_location preferences; on first run it is
        // the left edge at half the display height, e.g. 960 on a 1920-pixel-tall display.
        layoutParams.x = sp.getInt("x",0);
        layoutParams.y = sp.getInt("y",display.getHeight() / 2);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
         // Stored in the static floatView that onStartCommand and onDestroy use.
         floatView = FloatButton.getInstance(this,layoutParams,windowManager);
        floatView.accountDialog = null;
        floatView.msgDialog = null;
        windowManager.addView(floatView, layoutParams);
    }
}
