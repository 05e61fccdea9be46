/*
 * A ListView that measures itself at full content height, so every row shows when it sits inside a
 * scrolling parent.
 */
package com.renletro.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 该ＬｉｓｔＶｉｅｗ解决ＬｉｓｔＶｉｅｗ在Ｓｃｒｏｌｌｖｉｅｗ中ｈｅｉｇｈｔ只为一行的问题
 *
 */
public class GBGAListView extends ListView {
    public GBGAListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBGAListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits store the mode. With AT_MOST, the list measures all rows instead of one.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
