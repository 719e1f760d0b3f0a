/*
 * Spaces grid items. The Builder collects spans in dp and a colour resource, and the constructor
 * converts the spans to pixels once. getItemOffsets reserves the same right and bottom gap for
 * every item, and onDraw fills those gaps with the colour beneath the items.
 */
package com.lanvilix.zhenlian.rvhelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils2;

/**
 * Grid spacing: each item gets the horizontal span (dp) on its right and the vertical span (dp)
 * below it, filled with the given colour.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final Paint paint = new Paint();

    private GridItemDecoration(Builder builder) {
        // The (int) cast drops fractions before conversion, so a span of 1.5 dp is treated as 1
        // dp.
        horizontal = AppUtils2.dpToPx(builder.context, (int) builder.horizontalSpan);
        vertical = AppUtils2.dpToPx(builder.context, (int) builder.verticalSpan);
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, horizontal, vertical);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // The right strip runs down to bottom + vertical, so it also fills the corner where
            // the right and bottom gaps meet; the next line covers only the width under the item.
            c.drawRect(v.getRight(), v.getTop(), v.getRight() + horizontal, v.getBottom() + vertical, paint);
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + vertical, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private float horizontalSpan;
        private float verticalSpan;
        /**
         * Stays 0, which is a transparent colour int, if setColorResource is never called.
         */
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(float span) {
            horizontalSpan = span;
            return this;
        }

        public Builder setVerticalSpan(float span) {
            verticalSpan = span;
            return this;
        }

        public Builder setColorResource(int resId) {
            color = ContextCompat.getColor(context, resId);
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
