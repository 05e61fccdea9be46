/*
 * Non-cancelable, untitled progress dialog whose style, layout and view ids are looked up by name
 * through ResourceUtil; setMessage changes its text.
 */
package com.renletro.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "loading_dialog"));
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(
                ResourceUtil.getLayoutId(context, "gbga_loading_dialog"), null);
        // Only the inner dialog_view layout becomes the content, sized to fill the dialog window.
        LinearLayout dialog_view = (LinearLayout) view
                .findViewById(ResourceUtil.getId(context, "dialog_view"));
        messageView = (TextView) view.findViewById(ResourceUtil.getId(context,
                "tv_loading_msg"));
        // Neither the back button nor an outside tap closes it; code such as
        // NetManager.dismissLoading has to.
        setCancelable(false);
        setContentView(dialog_view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setMessage(String message) {
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
    }
}
