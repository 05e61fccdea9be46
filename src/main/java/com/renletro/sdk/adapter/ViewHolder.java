/*
 * Holds an account row's name text and delete area for reuse.
 */
package com.renletro.sdk.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

//账号的下拉框
public class ViewHolder {
    public TextView textView;
    public LinearLayout deleteLayout; // 删除布局
}
