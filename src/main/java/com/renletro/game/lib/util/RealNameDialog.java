/*
 * Builds a dialog with a name field and an id field; its OK button checks the name field and
 * toasts whether it is 2 to 4 characters in the U+4E00 to U+9FA5 range, and cancel just dismisses
 * it. show sizes the window after it appears, as a share of the display chosen by the orientation
 * LogUtil reports.
 */
package com.renletro.game.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.renletro.game.LogUtil;

import java.util.regex.Pattern;

public class RealNameDialog extends Dialog
{

	public RealNameDialog(Context context)
	{
		super(context, android.R.style.Theme);
		// The context is cast to Activity, so any other Context throws here.
		this.setOwnerActivity((Activity) context);
	}

	public RealNameDialog(Context context, int theme)
	{
		super(context, theme);
	}

	@Override
	public void show()
	{
		super.show();
		Display m = this.getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = this.getWindow().getAttributes();
		// E.g. with a 1920x1080 display the first branch gives a window 768 wide by 648 high.
		if (LogUtil.isScreenOrientation(this.getContext()))
		{
			p.height = (int) (m.getHeight() * 0.6);
			p.width = (int) (m.getWidth() * 0.4);
		} else
		{
			p.height = (int) (m.getHeight() * 0.7);
			p.width = (int) (m.getWidth() * 0.8);
		}

		this.getWindow().setAttributes(p);
	}

	public static class Builder
	{

		Context context;

		EditText edName;

		private EditText edNameid;

		public Builder(Context context)
		{
			this.context = context;
		}

		public RealNameDialog create()
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final RealNameDialog dialog = new RealNameDialog(context, ResourceUtil.getStyleId(context, "gbga_fuse_style_Dialog"));
			View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "gbga_fuse_realname_dialog"), null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			View cancelBtn = layout.findViewById(ResourceUtil.getId(context, "ynsdk_realname_btn_cancel"));
			cancelBtn.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			View okBtn = layout.findViewById(ResourceUtil.getId(context, "ynsdk_realname_btn_ok"));
			okBtn.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{

					// edName is set further down in create, before the dialog can be shown, so it
					// is non-null when clicked; only this field is validated.
					String nameid = edName.getText().toString();

					// A two-character string from that range passes; one character, five
					// characters or any Latin letter fails.
					if (Pattern.matches("[\u4E00-\u9FA5]{2,4}", nameid))
						Util.toast(context, "nameid = " + nameid + "合法");
					else
						Util.toast(context, "nameid = " + nameid + "不合法，请重新输入");
				}
			});

			edName = (EditText) layout.findViewById(ResourceUtil.getId(context, "ynsdk_realname_name"));

			edNameid = (EditText) layout.findViewById(ResourceUtil.getId(context, "ynsdk_realname_nameid"));

			return dialog;
		}

	}
}
