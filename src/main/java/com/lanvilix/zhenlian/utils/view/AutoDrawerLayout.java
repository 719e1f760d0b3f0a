/*
 * DrawerLayout subclass that adds nothing. Every constructor passes its arguments straight to
 * DrawerLayout, and the two-argument constructor is the one XML inflation calls.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Root of the ride screens: a DrawerLayout whose side drawer holds the user menu.
 */
public class AutoDrawerLayout extends DrawerLayout {

    public AutoDrawerLayout(Context context) {
        super(context);
    }

    public AutoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
