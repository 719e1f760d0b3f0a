// Stand-in for BannerViewPager 2.x's holder.ViewHolder: only the members this app calls.
package com.zhpan.bannerview.holder;

import android.view.View;

/** Names the page layout and binds one page's data into it. */
public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
