/*
 * Lists purchasable price tiers for one payment channel. Each row uses the shared
 * gbga_item_paytype layout. It shows a label whose form depends on the channel, an icon resolved
 * by drawable name from the price's url, and, on the first row only, a check mark.
 */
package com.renletro.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletro.sdk.bean.Price;
import com.renletro.sdk.utils.ResourceUtil;

import java.util.List;

/**
 * 显示商品价格列表
 */
public class PriceAdapter extends BaseAdapter {
    private Context context;
    /**
     * 列表数据
     */
    private List prices;
    /**
     * 点击支付方式的对号
     */
    private ImageView checkIcon;
    /**
     * Channel key set at construction; it must be non-null because getView calls equals on it.
     */
    private String payType;

    public PriceAdapter(Context context, List prices, String payType) {
        this.context = context;
        this.prices = prices;
        this.payType = payType;
    }

    // 获取数据源
    public List getPrices() {
        // An empty or null list is reported as null.
        if (prices == null || prices.size() <= 0) {
            return null;
        }
        return prices;
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int i) {
        return prices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        View itemView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,
            "gbga_item_paytype"), null);
        Price price = (Price) prices.get(position);
        TextView tvName = (TextView) itemView.findViewById(ResourceUtil.getId(context, "gbga_tv_name_item"));
        // The field is overwritten on each bind, so it refers to the last row bound.
        checkIcon = (ImageView) itemView.findViewById(ResourceUtil.getId(context, "gbga_iv_check_item"));
        ImageView ivIcon = (ImageView) itemView.findViewById(ResourceUtil.getId(context, "gbga_iv_icon_item"));
        String name = null;
        // bluepaySms rows show the introduction, while any other channel shows the USD price
        // beside the game amount; for example, 0.99, 100 and gems give 0.99USD=100gems.
        if (payType.equals("bluepaySms")) {
            // 此渠道显示商品信息的描述
            name = price.getIntroduction();
        } else {
            // 币计货币和美金的转化
            name = price.getPay_price_usd() + "USD=" + price.getGame_price() + price.getGame_unit();
        }

        tvName.setText(name);
        String url = price.getUrl();

        // 显示图标，第一项默认选中
        ivIcon.setImageResource(ResourceUtil.getDrawableId(context, url));
        // Only position 0 gets the check image; other rows keep whatever image the layout sets.
        if (position == 0)
            checkIcon.setImageResource(ResourceUtil.getDrawableId(context, "gbga_img_pay_check"));
        return itemView;
    }
}
