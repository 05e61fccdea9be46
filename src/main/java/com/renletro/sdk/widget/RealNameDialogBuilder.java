/*
 * Builds the real-name verification dialog, with name and ID-card inputs and cancel and OK
 * buttons. setParams must come before build, because build reads required to decide how the dialog
 * can be closed. OK is handled by RealNameSubmitListener, which reads context and clickListener
 * from this builder.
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
import android.widget.EditText;

import com.renletro.sdk.utils.ResourceUtil;

public class RealNameDialogBuilder {
	Context context;
	/**
	 * False unless setParams sets it. When true, build removes all three direct ways out of the
	 * dialog: touching outside, the back key and the cancel button.
	 */
	private boolean required;
	DialogInterface.OnClickListener clickListener;

	String fileName = "RegDialog.java";

	public RealNameDialogBuilder(Context context){
		this.context = context;
	}

	public RealNameDialog build() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final RealNameDialog dialog = new RealNameDialog(context,
				ResourceUtil.getStyleId(context, "gbga_style_Dialog"));
		final View layout = inflater.inflate(
				ResourceUtil.getLayoutId(context, "gbga_dialog_realname"), null);
		ResourceUtil
				.setBackgroundDrawable(
						context,
						layout,
						ResourceUtil.getDrawableId(context,
								"gbga_common_dialog_bg"));
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		final EditText usernameView = (EditText) layout.findViewById(ResourceUtil
				.getId(context, "gbga_et_username"));
		final EditText numView = (EditText) layout
				.findViewById(ResourceUtil.getId(context, "gbga_et_num"));
		Button cancelButton = (Button) layout.findViewById(ResourceUtil.getId(
				context, "gbga_btn_cancel"));
		Button okButton = (Button) layout.findViewById(ResourceUtil.getId(
				context, "gbga_btn_ok"));
		
		if(required){
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			cancelButton.setVisibility(View.GONE);
		}else{
			// In optional mode, touching outside closes the dialog, and the cancelable flag keeps
			// the Dialog default of true.
			dialog.setCanceledOnTouchOutside(true);
		}

		// The listener is attached even when the button is hidden, but a GONE view receives no
		// clicks.
		cancelButton.setOnClickListener(new RealNameCancelListener(this,
				dialog));

		okButton.setOnClickListener(new RealNameSubmitListener(this,
				usernameView, numView, dialog));

		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * @param required 是否必须
	 */
	public RealNameDialogBuilder setParams(
			DialogInterface.OnClickListener clickListener, boolean required) {
		// RealNameResultListener invokes this callback with BUTTON_NEGATIVE after the server
		// accepts the verification.
		this.clickListener = clickListener;
		this.required = required;
		return this;
	}

}
