/*
 * Builds a themed progress dialog from the gbga_dialog_down layout and keeps its progress bar and
 * status text as fields for the caller to update. createDialog must run before these fields or
 * onClick are used, and the layout's single wired button ends the app.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renletro.sdk.utils.ResourceUtil;

/**
 * 更新下载进度对话框：不可取消，只能等待下载完成或退出游戏
 */
class DownDialogBuilder implements View.OnClickListener {
    private final Context context;
    /**
     * Set by createDialog; onClick dismisses it, so a click before createDialog has nothing to
     * dismiss.
     */
    private DownDialog dialog;
    /**
     * Package-private and null until createDialog fills them from the inflated layout.
     */
    ProgressBar progressBar;
    TextView statusText;

    DownDialogBuilder(Context context) {
        this.context = context;
    }

    DownDialog createDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new DownDialog(context, ResourceUtil.getStyleId(context, "gbga_style_Dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "gbga_dialog_down"), null);
        ResourceUtil.setBackgroundDrawable(context, layout, ResourceUtil.getDrawableId(context, "gbga_common_dialog_bg"));
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The transparent window background leaves the gbga_common_dialog_bg drawable set on the
        // layout as the only visible background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressBar = (ProgressBar) layout.findViewById(ResourceUtil.getId(context, "gbga_pb_down"));
        statusText = (TextView) layout.findViewById(ResourceUtil.getId(context, "gbga_tv_down"));
        layout.findViewById(ResourceUtil.getId(context, "gbga_btn_oneok")).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Ends the whole process right after dismissing, so this dialog has no path back into the
        // game.
        System.exit(0);
    }
}
