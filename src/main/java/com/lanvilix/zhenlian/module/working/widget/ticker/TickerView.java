/*
 * Shows amounts in a text view; the two-argument setText ignores its animate flag and sets the
 * text immediately, the same as the single-argument call.
 */
package com.lanvilix.zhenlian.module.working.widget.ticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字滚动显示的金额文本
 */
public class TickerView extends AppCompatTextView {

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** animate 为 true 时滚动到新值；这里直接显示新值 */
    public void setText(String text, boolean animate) {
        setText(text);
    }
}
