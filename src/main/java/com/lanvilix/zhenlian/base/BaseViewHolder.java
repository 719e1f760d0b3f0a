/*
 * Holds an item view by passing it to the library's BaseViewHolder.
 */
package com.lanvilix.zhenlian.base;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

}
