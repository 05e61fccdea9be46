/*
 * Builds a cancelable message dialog whose body is a WebView loading a fixed page. build inflates
 * the layout and wires the close image to MsgDismissListener. It then configures the WebView and
 * hands the dialog and progress bar to MsgWebViewClient before starting the load.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renletro.sdk.utils.ResourceUtil;

public class MsgDialogBuilder {
	Context context;
	private String message;
	public MsgDialogBuilder(Context context, String msg) {
		this.context = context;
		this.message = msg;
	}

	public MsgDialog build() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final MsgDialog dialog = new MsgDialog(context,
				ResourceUtil.getStyleId(context, "gbga_style_Dialog"));
		dialog.setCancelable(true);
		View layout = inflater.inflate(
				ResourceUtil.getLayoutId(context, "gbga_dialog_msg"), null);
		ResourceUtil
				.setBackgroundDrawable(
						context,
						layout,
						ResourceUtil.getDrawableId(context,
								"gbga_common_dialog_bg"));
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View cancel = layout.findViewById(ResourceUtil.getId(
				context, "gbga_img_close"));
		cancel.setOnClickListener(new MsgDismissListener(this, dialog));
		
	
		ProgressBar progressBar =(ProgressBar) layout.findViewById(ResourceUtil.getId(
				context, "ynsdk_pay_progressBar"));
        WebView webview = (WebView)layout.findViewById(ResourceUtil.getId(
				context, "ynsdk_pay_webView"));
        webview.setHorizontalScrollBarEnabled(false);
        // Wide viewport with overview mode fits the page to the dialog's width, and JavaScript is
        // switched on for the loaded page.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptEnabled(true);
		// The client is set before loadUrl, so this first load already goes through it, together
		// with the progress bar it was given.
		webview.setWebViewClient(new MsgWebViewClient(this, dialog, progressBar));
        String url = "http://sdk.vendor.example/SdkKeFu/content/gameid/14/qq/"+1;
        // Loading starts here, inside build, before the caller shows the dialog.
        webview.loadUrl(url);

		return dialog;
	}

}
