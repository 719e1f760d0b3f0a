/*
 * Row of five star ImageViews built in code, each weighted equally so they split the row's width.
 * A tap passes that star's 1-based number to setStarNumber, which redraws every star from the
 * stored count. The row starts with all five stars lit.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars for rating; tapping a star lights it and every star before it.
 */
public class StarLayout extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private int starNumber = STAR_COUNT;

    public StarLayout(Context context) {
        this(context, null);
    }

    public StarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            // The lambda needs an effectively final copy of i, so each star keeps its own value
            // from 1 to 5.
            final int number = i + 1;
            star.setOnClickListener(v -> setStarNumber(number));
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setStarNumber(starNumber);
    }

    public int getStarNumber() {
        return starNumber;
    }

    public void setStarNumber(int starNumber) {
        // The value is not clamped: 0 shows no star lit, anything above 5 shows all five, and
        // getStarNumber returns the value as given.
        this.starNumber = starNumber;
        // Stars whose index is below the count get the lit drawable; for example, a count of 3
        // lights indices 0 to 2.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starNumber
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
