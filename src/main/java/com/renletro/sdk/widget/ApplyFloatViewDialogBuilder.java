/*
 * Builds the float-view apply dialog. build() inflates the layout by resource name, gives it the
 * common dialog background over a transparent window, and wires the cancel and ok buttons. Each
 * button reports BUTTON_NEGATIVE or BUTTON_POSITIVE to this builder's clickListener and then
 * dismisses the dialog.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renletro.sdk.utils.ResourceUtil;

public class ApplyFloatViewDialogBuilder {
    private Context context;
    /**
     * This field is package-visible so the button listeners can read it on each click. A later
     * setClickListener call changes the callback that already-built dialogs reach.
     */
    DialogInterface.OnClickListener clickListener;

    public ApplyFloatViewDialogBuilder setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public ApplyFloatViewDialogBuilder(Context context) {
        this.context = context;
    }

    public ApplyFloatViewDialog build() {
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ApplyFloatViewDialog dialog = new ApplyFloatViewDialog(this.context, ResourceUtil.getStyleId(this.context, "gbga_style_Dialog"));
        // The dialog can be closed with back, unlike the update dialog, which blocks it.
        dialog.setCancelable(true);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(this.context, "gbga_dialog_floatview_apply"), null);
        ResourceUtil.setBackgroundDrawable(this.context, layout, ResourceUtil.getDrawableId(this.context, "gbga_common_dialog_bg"));
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window background is made transparent so only the layout's own drawable frames the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both listeners get this builder rather than the listener value, so they see whatever
        // clickListener holds when clicked.
        layout.findViewById(ResourceUtil.getId(this.context, "gbga_btn_cancel")).setOnClickListener(new ApplyCancelClickListener(this, dialog));
        layout.findViewById(ResourceUtil.getId(this.context, "gbga_btn_ok")).setOnClickListener(new ApplyOkClickListener(this, dialog));
        return dialog;
    }
}
