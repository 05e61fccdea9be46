/*
 * Builds a one-button dialog that shows a message after quick registration. setParams stores the
 * message and both callbacks. build reads them, so setParams has to be called first. The confirm
 * click is then handled by OneKeyConfirmListener through this builder's fields.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renletro.sdk.utils.ResourceUtil;

public class OneKeyDialogBuilder {

	private Context context;
	DialogInterface.OnClickListener clickListener;
	private String msg;
	private TextView msgView;
	OneKeyDialog.IQuickLoginInfoDialogOnClickLisener loginListener;

	public OneKeyDialogBuilder(Context context) {
		this.context = context;
	}

	public OneKeyDialog build() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final OneKeyDialog dialog = new OneKeyDialog(context,
				ResourceUtil.getStyleId(context, "gbga_style_Dialog"));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		final View layout = inflater.inflate(
				ResourceUtil.getLayoutId(context,
						"gbga_dialog_quick_reg_userinfo"), null);
		ResourceUtil
				.setBackgroundDrawable(
						context,
						layout,
						ResourceUtil.getDrawableId(context,
								"gbga_common_dialog_bg"));
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Button button = (Button) layout.findViewById(ResourceUtil.getId(
				context, "gbga_btn_ok"));
		msgView = (TextView) layout.findViewById(ResourceUtil.getId(
				context, "gbga_tv_msg"));
		// If msg was never set, the view shows no text, because TextView displays null as an empty
		// string.
		msgView.setText(msg);

		// The whole layout, not just the button, is passed on, so the login listener receives the
		// dialog's root view.
		button.setOnClickListener(new OneKeyConfirmListener(this, dialog,
				layout));
		return dialog;
	}

	/**
	 * Stores the callbacks read at click time and the text read in build; returns this for
	 * chaining.
	 */
	public OneKeyDialogBuilder setParams(
			DialogInterface.OnClickListener clickListener, String msg,
			OneKeyDialog.IQuickLoginInfoDialogOnClickLisener loginListener) {
		this.clickListener = clickListener;
		this.msg = msg;
		this.loginListener = loginListener;
		return this;
	}

}
