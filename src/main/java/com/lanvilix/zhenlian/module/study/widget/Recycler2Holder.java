/*
 * Binds one list row's thumbnail and registers the row's container, thumbnail and play button with
 * the shared small-video list manager under the row's position, so that manager drives playback
 * for the row. The constructor resolves the views once and bindData runs on every bind.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.zhy.autolayout.utils.AutoUtils;

import app.util2.AppUtils2;
import app.util2.SmallVideoManager;

public class Recycler2Holder extends BaseViewHolder {

    public static final String PLAY_TAG = "RecyclerView22List";
    public StandardGSYVideoPlayer player;
    public ImageView button;
    public ImageView thumbImage;
    public FrameLayout container;
    public Context context = null;

    public Recycler2Holder(View itemView) {
        super(itemView);
        AutoUtils.auto(itemView);
        context = itemView.getContext();
        player = (StandardGSYVideoPlayer) itemView.findViewById(R.id.video_item_player);
        container = (FrameLayout) getView(R.id.list_item_container);
        button = (ImageView) getView(R.id.list_item_btn);
        thumbImage = (ImageView) getView(R.id.imageView);
    }

    /**
     * Only calls the superclass, so player, container, button, thumbImage and context stay null
     * and bindData cannot be used on a holder built this way.
     */
    public Recycler2Holder(Context context, View itemView) {
        super(itemView);
    }

    public void bindData(int position, VideoCourseInfo videoModel) {
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // When the thumb URL is empty, a fixed non-empty string is loaded in its place.
        AppUtils2.loadImageWithCache(context, thumbImage, TextUtils.isEmpty(videoModel.getThumb()) ? "xxx" : videoModel.getThumb());
        SmallVideoManager.getInstance().getListManager().addVideoPlayer(position, thumbImage, "TT22", container, button);
    }
}
