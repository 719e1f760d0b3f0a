/*
 * Chooses between a fixed drawable and a Glide load, depending on whether the URL is empty. corner
 * must be set before setImageUrl is called, or it has no effect on that load.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanvilix.zhenlian.R;

/**
 * Chat avatar: loads its URL with rounded corners, or shows the default head when there is none.
 */
public class IMBaseImageView extends AppCompatImageView {
    private int corner;

    public IMBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.headfemale);
            return;
        }
        // Glide's RoundedCorners rejects a radius of zero or less, so corner is clamped to at
        // least 1. A corner left at 0 gives radius 1, and a corner of 8 gives 8.
        Glide.with(getContext()).load(url).transform(new RoundedCorners(Math.max(1, corner))).into(this);
    }
}
