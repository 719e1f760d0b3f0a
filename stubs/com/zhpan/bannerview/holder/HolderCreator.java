// Stand-in for BannerViewPager 2.x's holder.HolderCreator: only the members this app calls.
package com.zhpan.bannerview.holder;

/** Makes a new ViewHolder for each banner page. */
public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
