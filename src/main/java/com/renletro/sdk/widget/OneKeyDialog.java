/*
 * Themed Dialog with no behaviour of its own; it also declares the callback contract used by its
 * confirm step.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class OneKeyDialog extends Dialog {

    /**
     * 确认后回调，参数为显示账号密码的视图（用于截图保存）
     */
    public interface IQuickLoginInfoDialogOnClickLisener {
        void onSuccess(View popView);
    }

    public OneKeyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
