/*
 * TabLayout subclass that adds nothing. Its three constructors forward their arguments unchanged,
 * so it behaves and takes styles exactly as a TabLayout does.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip above a ViewPager (tabs of the invite and travel screens).
 */
public class AutoTableLayout extends TabLayout {

    public AutoTableLayout(Context context) {
        super(context);
    }

    public AutoTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
