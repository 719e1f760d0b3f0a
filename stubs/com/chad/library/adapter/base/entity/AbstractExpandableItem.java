// Stand-in for BaseRecyclerViewAdapterHelper 2.x's entity.AbstractExpandableItem: a plain IExpandable holder.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** Keeps the expanded flag and the child list of an expandable item; subclasses give the level. */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }
}
