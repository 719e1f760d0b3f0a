// Stand-in for BaseRecyclerViewAdapterHelper 2.x's entity.IExpandable: the contract BaseQuickAdapter.expand/collapse use.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item with child items that BaseQuickAdapter.expand inserts after it and collapse removes. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
