/*
 * Adds nothing to FrameLayout. It is a distinct type so that message layouts can declare it and
 * renderers can cast their bubble container to it.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bubble of a chat message: the renderers set its background and its click.
 */
public class CTMessageFrameLayout extends FrameLayout {
    public CTMessageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
