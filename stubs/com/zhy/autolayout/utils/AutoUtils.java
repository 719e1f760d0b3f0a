// Stand-in for AutoLayout 1.4.x's utils.AutoUtils: only the members this app calls.
package com.zhy.autolayout.utils;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Scales px sizes written for the design width to the screen width. */
public final class AutoUtils {
    private static final Set<View> SCALED = Collections.newSetFromMap(new WeakHashMap<>());
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private AutoUtils() {
    }

    /** Scales the view's fixed width, height, margins and padding once. */
    public static void auto(View view) {
        // Scaled views are kept in a weak set, so a repeat call does nothing; width, height,
        // margins and padding are scaled, but a TextView's text size is left alone, which the
        // library's auto also scales.
        if (view == null || !SCALED.add(view)) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = getPercentWidthSize(lp.width);
            if (lp.height > 0) lp.height = getPercentHeightSize(lp.height);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                m.setMargins(getPercentWidthSize(m.leftMargin), getPercentHeightSize(m.topMargin),
                        getPercentWidthSize(m.rightMargin), getPercentHeightSize(m.bottomMargin));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
    }

    /** Scales the layout sizes that the XML gave in px (e.g. layout_width="100px"). */
    public static void autoLayoutParams(ViewGroup.LayoutParams lp, AttributeSet attrs) {
        if (attrs == null || AutoLayoutConifg.getInstance().getDesignWidth() <= 0) return;
        if (isPx(attrs, "layout_width") && lp.width > 0) lp.width = getPercentWidthSize(lp.width);
        if (isPx(attrs, "layout_height") && lp.height > 0) lp.height = getPercentHeightSize(lp.height);
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
        boolean all = isPx(attrs, "layout_margin");
        if (all || isPx(attrs, "layout_marginLeft") || isPx(attrs, "layout_marginStart")) m.leftMargin = getPercentWidthSize(m.leftMargin);
        if (all || isPx(attrs, "layout_marginRight") || isPx(attrs, "layout_marginEnd")) m.rightMargin = getPercentWidthSize(m.rightMargin);
        if (all || isPx(attrs, "layout_marginTop")) m.topMargin = getPercentHeightSize(m.topMargin);
        if (all || isPx(attrs, "layout_marginBottom")) m.bottomMargin = getPercentHeightSize(m.bottomMargin);
    }

    private static boolean isPx(AttributeSet attrs, String name) {
        String value = attrs.getAttributeValue(ANDROID, name);
        return value != null && value.endsWith("px");
    }

    public static int getPercentWidthSize(int val) {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return c.getDesignWidth() <= 0 ? val : (int) (val * 1.0f / c.getDesignWidth() * c.getScreenWidth());
    }

    public static int getPercentHeightSize(int val) {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return c.getDesignHeight() <= 0 ? val : (int) (val * 1.0f / c.getDesignHeight() * c.getScreenHeight());
    }
}
