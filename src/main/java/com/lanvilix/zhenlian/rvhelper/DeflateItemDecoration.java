/*
 * Draws a filled horizontal bar below each child row of a RecyclerView, inset on both sides, and
 * reserves space under every item. getItemOffsets adds a bottom offset and onDraw paints into that
 * gap; both pass the same mHeight through AppUtils2.dpToPx, so the bar's height matches the
 * reserved strip.
 */
package com.lanvilix.zhenlian.rvhelper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils2;

public class DeflateItemDecoration extends RecyclerView.ItemDecoration {
    private int mPadding;
    private int mHeight;
    private Paint mPaint;

    /**
     * @param leftpadding    左右的padding 单位dp
     * @param height         分割线的高度 单位dp
     * @param colorBackgound 背景色
     */
    public DeflateItemDecoration(int leftpadding, int height, int colorBackgound) {
        mPadding = leftpadding;
        mHeight = height;
        mPaint = new Paint();
        mPaint.setColor(colorBackgound);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The same inset is taken off both ends of the bar. For example, with width 1080, no
        // parent padding and an inset of 48 px, the bar spans x from 48 to 1032.
        int padding = AppUtils2.dpToPx(parent.getContext(), mPadding);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // The loop stops before the last attached child, so no bar is drawn under the final
        // visible row, although getItemOffsets still reserves space under it.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            // Starts below the child's bottom margin, which is where the offset from
            // getItemOffsets begins.
            int top = view.getBottom() + params.bottomMargin;
            int bottom = top + AppUtils2.dpToPx(parent.getContext(), mHeight);
            c.drawRect(left + padding, top, right - padding, bottom, mPaint);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge gets an offset, and every item, including the last, receives it.
        outRect.set(0, 0, 0, AppUtils2.dpToPx(parent.getContext(), mHeight));
    }
}
