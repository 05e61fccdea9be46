/*
 * Builds a cancelable user agreement dialog around an inflated layout. The layout gets the common
 * dialog background on a transparent window, a close image that dismisses the dialog, and a
 * WebView set up through UserAgreementDialog.initWebView that loads a fixed agreement page.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renletro.sdk.utils.ResourceUtil;

public class UserAgreementDialogBuilder {
    private Context context;

    public UserAgreementDialogBuilder(Context context) {
        this.context = context;
    }

    public UserAgreementDialog build() {
        final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final UserAgreementDialog dialog = new UserAgreementDialog(this.context, ResourceUtil.getStyleId(this.context, "gbga_style_Dialog"));
        dialog.setCancelable(true);
        // Both the back key and taps outside close this dialog, unlike the update prompt.
        dialog.setCanceledOnTouchOutside(true);
        final View layout = inflater.inflate(ResourceUtil.getLayoutId(this.context, "gbga_dialog_user_agreement"), null);
        ResourceUtil.setBackgroundDrawable(this.context, layout, ResourceUtil.getDrawableId(this.context, "gbga_common_dialog_bg"));
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ImageView) layout.findViewById(ResourceUtil.getId(this.context, "gbga_img_close"))).setOnClickListener(new UserAgreementCloseListener(this, dialog));
        // initWebView is called before loadUrl, which goes through the static
        // UserAgreementDialog.webView rather than a view found in this layout.
        UserAgreementDialog.initWebView(this.context, layout);

        String url = "http://www.publisher.example/mobility/protocol.html";
        // The address is a constant, so this check passes every time.
        if (!TextUtils.isEmpty(url))
            UserAgreementDialog.webView.loadUrl(url);
        // The page load has already started, but the dialog is returned unshown for the caller to
        // show.
        return dialog;
    }
}
