/*
 * Drop-down popup that lists items in a ListView backed by SpinerAdapter. The constructor inflates
 * the layout and wires the adapter, passing justOne straight to it. setItems forwards a list and
 * selected position to the adapter. A tap on a row dismisses the popup and then reports the row
 * position to the optional select listener.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renletro.sdk.adapter.AbstractSpinerAdapter;
import com.renletro.sdk.adapter.SpinerAdapter;
import com.renletro.sdk.utils.ResourceUtil;

import java.util.List;

public class SpinnerPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    private ListView listView;
    private SpinerAdapter adapter;
    private AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener;

    public SpinnerPopupWindow(Context context, boolean justOne) {
        super(context);
        this.context = context;
        this.initView(justOne);
    }

    private void initView(boolean justOne) {
        View view = LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.context, "gbga_float_window"), null);
        this.setContentView(view);
        // Both dimensions wrap content, so the popup sizes itself to the inflated list layout.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A background drawable, even a transparent one, is set because PopupWindow's dismissal on
        // outside touch and back key depends on having one on older platform versions.
        this.setBackgroundDrawable(dw);
        this.listView = (ListView)view.findViewById(ResourceUtil.getId(this.context, "gbga_listview"));
        this.adapter = new SpinerAdapter(this.context, justOne);
        this.listView.setAdapter(this.adapter);
        // The popup registers itself as the row click handler, so every tap reaches onItemClick
        // below.
        this.listView.setOnItemClickListener(this);
    }

    public void setOnItemSelectListener(AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * A null list or pos -1 is ignored and the adapter keeps its current items; any other
     * position, including other negatives, is passed through unchecked.
     */
    public void setItems(List list, int pos) {
        if (list != null && pos != -1) {
            this.adapter.setItems(list, pos);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Dismissal comes first, so the popup closes on every tap even when no select listener is
        // set.
        this.dismiss();
        if (this.itemSelectListener != null) {
            // Only the row position is reported; the clicked view and row id are dropped.
            this.itemSelectListener.onItemClick(pos);
        }

    }
}
