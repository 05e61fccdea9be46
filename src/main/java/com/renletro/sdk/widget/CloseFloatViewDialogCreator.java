/*
 * Builds a confirm dialog that turns the floating button off when confirmed: it stores isOpen as
 * false, hides FxService's floating view when one exists, and calls GBGA's onDestroy. The cancel
 * button has no listener, so it only closes the dialog.
 */
package com.renletro.sdk.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.renletro.sdk.GBGA;
import com.renletro.sdk.service.FxService;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

/**
 * 帮助：确认后关闭悬浮按钮（悬浮窗或游戏内悬浮菜单），之后不再显示
 */
public class CloseFloatViewDialogCreator implements DialogInterface.OnClickListener {
    private final Context context;

    public CloseFloatViewDialogCreator(Context context) {
        this.context = context;
    }

    public Dialog createDialog() {
        return new AlertDialog.Builder(context)
                .setMessage(ResourceUtil.getString(context, "gbga_string_close_float_tips"))
                .setPositiveButton(ResourceUtil.getString(context, "gbga_string_confirm"), this)
                .setNegativeButton(ResourceUtil.getString(context, "gbga_string_cancel"), null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Utils.putBooleanData(context, "isOpen", false);
        if (FxService.floatView != null) {
            FxService.floatView.setVisibility(View.GONE);
        }
        GBGA.getInstance().onDestroy();
    }
}
