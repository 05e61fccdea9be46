/*
 * Concrete account drop-down adapter; adds nothing to AbstractSpinerAdapter's behaviour.
 */
package com.renletro.sdk.adapter;

import android.content.Context;

//由于使用抽象类，所以在这儿实例化一下
public class SpinerAdapter extends AbstractSpinerAdapter {
    public SpinerAdapter(Context context, boolean deletable) {
        super(context, deletable);
    }
}
