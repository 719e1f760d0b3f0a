/*
 * Binds a VideoCourseInfo to a course list row: thumbnail, title, author, view count with the 次
 * suffix, like count with the 人 suffix, and a collected or uncollected heart icon. An empty title
 * or author falls back to placeholder text. Four child views are registered so the host list's
 * child-click listener receives collect, comment and whole-row taps.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import java.util.List;

import app.util2.AppUtils2;

public class LiveAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {
    public LiveAdapter(int layoutResId, @Nullable List<VideoCourseInfo> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(BaseViewHolder helper, VideoCourseInfo item) {

        ImageView mImageView = (ImageView) helper.getView(R.id.iv_thumb);
        // The image is loaded only when a thumb URL is present.
        if (!TextUtils.isEmpty(item.getThumb())) {
            AppUtils2.loadImageWithCache(mContext, mImageView, item.getThumb());
        }
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_author, TextUtils.isEmpty(item.getExpertName()) ? "佚名" : item.getExpertName());
        helper.setText(R.id.tv_guankan, item.getPv() + "次");
        helper.setText(R.id.tv_shoucang, item.getLikeNum() + "人");
        ImageView iv_shoucang = helper.getView(R.id.iv_shoucang);
        // Both branches set an icon, so a recycled row never shows the previous item's collect
        // state.
        if (item.isIsCollect()) {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixined);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixin);
        }
        // The icon and the count text are both registered, so either one reaches the same collect
        // handling by view id.
        helper.addOnClickListener(R.id.iv_shoucang);
        helper.addOnClickListener(R.id.tv_shoucang);
        helper.addOnClickListener(R.id.iv_pinglun);
        helper.addOnClickListener(R.id.item_study_root);
    }

}
