/*
 * A view holder type with no extra state, used by the waiting-review list adapter.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class WaitViewHolder extends BaseViewHolder {

    public WaitViewHolder(View view) {
        super(view);
    }

}
