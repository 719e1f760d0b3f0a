/*
 * Binds a collected-video row from the item's nested VideoCourseInfo. A null video shows the
 * no_data image with a placeholder title and author and returns early. Otherwise the thumbnail,
 * title, author, view count and like count come from the video. The comment count is always shown
 * as 未知.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.CollectVideoList;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import java.util.List;

import app.util2.AppUtils2;

public class LiveCollectVideoAdapter extends BaseAdapter<CollectVideoList.ListBean, BaseViewHolder> {
    public LiveCollectVideoAdapter(int layoutResId, @Nullable List<CollectVideoList.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CollectVideoList.ListBean item) {

        VideoCourseInfo videoBean = item.getVideo();
        ImageView mImageView = (ImageView) helper.getView(R.id.iv_thumb);
        // Registered before the null check, so the root stays clickable even when the early return
        // below is taken.
        helper.addOnClickListener(R.id.item_study_root);

        if (videoBean == null) {
            Bitmap bmp = BitmapFactory.decodeResource(mImageView.getResources(),
                    R.drawable.no_data);
            mImageView.setImageBitmap(bmp);
            helper.setText(R.id.tv_title, "未知");
            helper.setText(R.id.tv_author, "佚名");
            return;
        }

        // The thumbnail is loaded only when the video has a non-empty URL.
        if (!TextUtils.isEmpty(videoBean.getThumb())) {
            AppUtils2.loadImageWithCache(mContext, mImageView, videoBean.getThumb());
        }
        helper.setText(R.id.tv_title, TextUtils.isEmpty(videoBean.getTitle()) ? "未知" : videoBean.getTitle());
        helper.setText(R.id.tv_author, TextUtils.isEmpty(videoBean.getExpertName()) ? "佚名" : videoBean.getExpertName());
        helper.setText(R.id.tv_guankan, videoBean.getPv() + "");
        // The comment count is not read from the video here; it is fixed text.
        helper.setText(R.id.tv_pinglun, "未知");
        helper.setText(R.id.tv_shoucang, videoBean.getLikeNum() + "");
    }

}
