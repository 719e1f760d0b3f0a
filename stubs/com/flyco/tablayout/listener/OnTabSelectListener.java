// Stand-in for FlycoTabLayout 2.1.x's listener.OnTabSelectListener: only the members this app calls.
package com.flyco.tablayout.listener;

/** Told when the user picks another tab, or taps the current one again. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
