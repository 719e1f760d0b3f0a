/*
 * Keeps the cursor pinned after the last character, so any tap or drag that moves the selection is
 * sent back to the end of the text.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input whose cursor stays after the last character, so typing always appends.
 */
public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A null text counts as length zero. For example, if the user taps at offset 1 in "abc",
        // the selection is reset to 3.
        int end = getText() == null ? 0 : getText().length();
        if (selStart != end || selEnd != end) {
            // Calling setSelection fires this callback again. On that second pass both bounds
            // already equal end, so the check stops the loop.
            setSelection(end);
        }
    }
}
