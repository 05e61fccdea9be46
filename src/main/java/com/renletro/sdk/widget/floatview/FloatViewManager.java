/*
 * Singleton deciding how the floating button appears: with overlay permission, show() starts
 * FxService; without it, show() remembers the context and asks the user through an apply dialog
 * whose buttons call onClick.
 */
package com.renletro.sdk.widget.floatview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.renletro.sdk.GBGA;
import com.renletro.sdk.service.FxService;
import com.renletro.sdk.utils.Utils;
import com.renletro.sdk.widget.ApplyFloatViewDialogBuilder;

/**
 * 悬浮按钮的两种形式：有悬浮窗权限时在所有界面之上显示（FxService）；
 * 用户不授予权限时在游戏界面内显示悬浮菜单（FloatViewDialog）
 */
public class FloatViewManager implements DialogInterface.OnClickListener {
    private static FloatViewManager instance;
    /**
     * Set only by show() when permission is missing; onClick relies on it, so a click must follow
     * such a show() call.
     */
    private Context context;

    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    /**
     * 是否在游戏界面内显示悬浮菜单：悬浮按钮开启、没有悬浮窗权限且用户已拒绝申请
     */
    public boolean isShowFloatView(Context context) {
        return Utils.isOpen(context) && !Utils.checkFloatPermission(context)
                && context.getSharedPreferences("gbga_sdk", Context.MODE_PRIVATE).getBoolean("floatApplyDenied", false);
    }

    /**
     * 显示悬浮按钮；没有悬浮窗权限时先询问用户
     */
    public void show(Context context) {
        // Nothing happens at all while the floating button is turned off.
        if (!Utils.isOpen(context)) {
            return;
        }
        if (Utils.checkFloatPermission(context)) {
            context.startService(new Intent(context, FxService.class));
            return;
        }
        this.context = context;
        new ApplyFloatViewDialogBuilder(context).setClickListener(this).build().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive opens this app's overlay permission settings; any other button records the
        // refusal under floatApplyDenied, the key isShowFloatView reads, and then calls GBGA's
        // onResume.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
        } else {
            Utils.putBooleanData(context, "floatApplyDenied", true);
            GBGA.getInstance().onResume();
        }
    }
}
