/*
 * Lists payment methods, showing each PayType's introduction text in a row inflated from the
 * gbga_item_paytype layout.
 */
package com.renletro.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletro.sdk.bean.PayType;
import com.renletro.sdk.utils.ResourceUtil;

import java.util.List;

/**
 * 显示支付方式列表
 */
public class PayTypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * 列表数据
     */
    private List payTypes;

    public PayTypeAdapter(Context context, List payTypes) {
        this.context = context;
        this.payTypes = payTypes;
    }

    // 获取数据源
    public List getPayTypes() {
        // An empty or null list is reported as null, so callers must check for null rather than
        // size.
        if (payTypes == null || payTypes.size() <= 0) {
            return null;
        }
        return payTypes;
    }

    @Override
    public int getCount() {
        // Expects a non-null list from the constructor, because size() is called on it directly.
        return payTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return payTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        PayType payType = (PayType) payTypes.get(position);
        // A new row is inflated on each call; the view passed in is not reused.
        View itemView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,
            "gbga_item_paytype"), null);
        TextView tvName = (TextView) itemView.findViewById(ResourceUtil.getId(context, "gbga_tv_name_item"));
        ImageView checkIcon = (ImageView) itemView.findViewById(ResourceUtil.getId(context, "gbga_iv_check_item"));
        tvName.setText(payType.getIntroduction());

        return itemView;
    }

}
