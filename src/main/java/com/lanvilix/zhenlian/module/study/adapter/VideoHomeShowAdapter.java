/*
 * Binds video course cards for a home screen that shows an audience count instead of a price:
 * thumbnail, title, episode count and "N人已看" taken from getPv. Tapping the row root, registered in
 * convert, makes the constructor's listener open LiveStudyActivity with that course.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import app.util2.AppUtils2;

import androidx.annotation.Nullable;

import java.util.List;

public class VideoHomeShowAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {
    public VideoHomeShowAdapter(@Nullable List<VideoCourseInfo> data) {
        super(R.layout.item_study_video_home, data);
        // The cast requires mContext to be an Activity; any other context throws
        // ClassCastException when a row is tapped.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击跳转到直播或视频课程
                LiveStudyActivity.launchWithCourse((Activity) mContext,
                        (VideoCourseInfo) adapter.getItem(position));
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, VideoCourseInfo videoBean) {
        ImageView mImageView = helper.getView(R.id.iv_thumb);
        if (!TextUtils.isEmpty(videoBean.getThumb())) {
            AppUtils2.loadImageWithCache(mContext, mImageView, videoBean.getThumb());
        }
        helper.setText(R.id.tv_title, TextUtils.isEmpty(videoBean.getTitle()) ? "未知" : videoBean.getTitle());
        helper.setText(R.id.tv_course_count, "共"+videoBean.getVideoCount()+"集");
        // The tv_author view here carries the view count, so a pv of 120 reads "120人已看".
        helper.setText(R.id.tv_author, videoBean.getPv() + "人已看");
        TextView tv_orgin_price = helper.getView(R.id.tv_orgin_price);//原价
        // The original-price view in this layout is hidden for every card, so no price is shown.
        tv_orgin_price.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.item_study_root);
    }

}
