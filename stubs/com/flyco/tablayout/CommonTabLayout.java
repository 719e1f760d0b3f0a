// Stand-in for FlycoTabLayout 2.1.x's CommonTabLayout: only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/** Tabs built from CustomTabEntity items; a tap selects the tab and tells the OnTabSelectListener. */
public class CommonTabLayout extends FrameLayout {
    private final TabRow row;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        row = new TabRow(context, attrs);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        row.setOnTabClick(position -> {
            boolean changed = row.current != position;
            if (changed) setCurrentTab(position);
            TabRow.dispatch(listener, changed, position);
        });
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        this.tabEntities = tabEntities;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        row.setEntities(tabEntities);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        row.select(currentTab);
    }

    public int getCurrentTab() {
        return row.current;
    }

    public TextView getTitleView(int tab) {
        return row.titleView(tab);
    }

    public void showMsg(int position, int num) {
        row.showMsg(position, num);
    }

    public void hideMsg(int position) {
        row.hideMsg(position);
    }

    public void setTabSpaceEqual(boolean equal) {
        row.spaceEqual = equal;
        row.relayout();
    }

    public void setTabPadding(float paddingDp) {
        row.tabPaddingPx = (int) (paddingDp * getResources().getDisplayMetrics().density);
        row.relayout();
    }
}
