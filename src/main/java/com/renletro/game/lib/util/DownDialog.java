/*
 * Dialog with a progress area, built from a style and a layout looked up by name. Builder.create
 * inflates the layout, makes the dialog non-cancelable, wires a confirm button that ends the
 * process, and exposes the progress views through public fields that the caller updates.
 */
package com.renletro.game.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownDialog extends Dialog {

    public DownDialog(Context context){
        // Casts the context to Activity, so this constructor needs an Activity and throws
        // ClassCastException otherwise. It uses the platform's full-screen theme.
        super(context, android.R.style.Theme);
        setOwnerActivity((Activity) context);
    }

    public DownDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * These three fields stay null until create() runs, and each later call replaces them with
         * the newest dialog's views.
         */
        public LinearLayout lv_update_progress;
        public ProgressBar mProgress;
        public TextView mProgressText;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public DownDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final DownDialog dialog = new DownDialog(context, ResourceUtil.getStyleId(context, "gbga_fuse_style_Dialog"));
            // Neither the back key nor a touch outside closes the dialog, so the confirm button is
            // the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "gbga_fuse_down_dialog"), null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final View view = layout.findViewById(ResourceUtil.getId(context, "ynsdk_btn_oneok"));
            // 点击确认按钮后关闭对话框并退出进程
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismisses the dialog and then ends the whole process, not just the dialog.
                    dialog.dismiss();
                    System.exit(0);
                }
            });
            lv_update_progress = (LinearLayout) layout.findViewById(ResourceUtil.getId(context, "ynsdk_lv_update_progress"));
            mProgress = (ProgressBar) layout.findViewById(ResourceUtil.getId(context, "ynsdk_update_progress"));
            mProgressText = (TextView) layout.findViewById(ResourceUtil.getId(context, "ynsdk_update_progress_text"));
            return dialog;
        }
    }

}
