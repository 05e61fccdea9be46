/*
 * Backs an account drop-down list. Each row shows the string form of one item and, when the
 * adapter is deletable, a delete area whose click removes that account through
 * DeleteClickListener. Rows are recycled through a ViewHolder kept in the view's tag. setItems
 * replaces the whole list and stores a clamped selected index.
 */
package com.renletro.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renletro.sdk.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSpinerAdapter extends BaseAdapter {
    /**
     * Callback that receives the position of a chosen row.
     */
    public static interface IOnItemSelectListener {
        public void onItemClick(int pos);
    }

    List items = new ArrayList();
    Context context;
    private LayoutInflater inflater;
    private int selected = 0;
    private boolean deletable; // 是否显示删除用户（可删除）

    public AbstractSpinerAdapter(Context context, boolean deletable) {
        setContext(context);
        this.deletable = deletable;
    }

    private void setContext(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 添加所有的资源，并且选中onSelectItem位置的数据
     */
    public void setItems(List objects, int onSelectItem) {
        items = objects;
        // Clamps the selection into range: -2 becomes 0, and 9 with 5 items becomes 4; an empty
        // list leaves it at -1.
        selected = onSelectItem < 0 ? 0 : onSelectItem;
        selected = selected >= items.size() ? items.size() - 1 : selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the item's toString, which the row also uses as the account name to delete.
        return items.get(i).toString();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(
                ResourceUtil.getLayoutId(context, "gbga_item_select_user"), null);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(ResourceUtil.getId(context, "gbga_tv_select_user"));
            // 删除
            holder.deleteLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(context,
                "gbga_ll_select_del"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Visibility and the click listener are set on every bind, because a recycled row may have
        // shown another item.
        holder.deleteLayout.setVisibility(deletable ? View.VISIBLE : View.GONE);

        final String name = getItem(i).toString();
        // The listener captures this row's name and position at bind time.
        holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, name, i));

        holder.textView.setText(name);
        return view;
    }
}
