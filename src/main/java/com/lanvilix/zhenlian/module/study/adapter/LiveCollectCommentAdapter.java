/*
 * Binds a collected-comment row: avatar, name, time and content, then a summary of the video the
 * comment belongs to. The avatar comes from the signed-in user held by UserManager, not from the
 * item. When the item's video is null, every video field gets a placeholder and the bundled
 * no_data image is shown. Otherwise the fields come from VideoCourseInfo, and the counts are shown
 * as plain numbers.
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
import com.lanvilix.zhenlian.module.study.bean.CollectCommentList;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import java.util.List;

import app.session.UserManager;

import app.image.ImageLoader;

import app.util2.AppUtils2;

public class LiveCollectCommentAdapter extends BaseAdapter<CollectCommentList.ListBean, BaseViewHolder> {
    public LiveCollectCommentAdapter(int layoutResId, @Nullable List<CollectCommentList.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CollectCommentList.ListBean item) {
        ImageView iv_avatar = (ImageView) helper.getView(R.id.iv_avatar);
        // If user info exists and its avatar is non-empty, the URL is loaded. Otherwise a sex
        // value of "男" selects headmale_doc, and anything else, including having no user, selects
        // headfemale_doc.
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoader.loadUrl(iv_avatar, UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                iv_avatar.setImageResource(R.drawable.headmale_doc);
            } else {
                iv_avatar.setImageResource(R.drawable.headfemale_doc);
            }
        }
        helper.setText(R.id.tv_name, item.getFromUname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // The string concatenation makes sure a String is always passed to setText, even when the
        // content is null.
        helper.setText(R.id.tv_content, "" + item.getContent());
        // Two child views are registered, and the listener tells them apart by the id of the
        // clicked view.
        helper.addOnClickListener(R.id.item_study_root);
        helper.addOnClickListener(R.id.item_home_recommed_girdview);

        VideoCourseInfo itemVideo = item.getVideo();
        ImageView mImageView = (ImageView) helper.getView(R.id.iv_thumb);
        // For a missing video, the bundled drawable is decoded on the spot and every count is set
        // to 未知, so no values from a recycled row stay on screen.
        if (itemVideo == null) {
            Bitmap bmp = BitmapFactory.decodeResource(mImageView.getResources(),
                    R.drawable.no_data);
            mImageView.setImageBitmap(bmp);
            helper.setText(R.id.tv_title, "未知");
            helper.setText(R.id.tv_author, "佚名");
            helper.setText(R.id.tv_guankan, "未知");
            helper.setText(R.id.tv_pinglun, "未知");
            helper.setText(R.id.tv_shoucang, "未知");
        } else {
            if (!TextUtils.isEmpty(itemVideo.getThumb())) {
                AppUtils2.loadImageWithCache(mContext, mImageView, itemVideo.getThumb());
            }
            helper.setText(R.id.tv_title, TextUtils.isEmpty(itemVideo.getTitle()) ? "未知" : itemVideo.getTitle());
            helper.setText(R.id.tv_author, TextUtils.isEmpty(itemVideo.getExpertName()) ? "佚名" : itemVideo.getExpertName());
            // The counts are turned into text with no unit suffix, unlike the 次 and 人 suffixes in
            // LiveAdapter.
            helper.setText(R.id.tv_guankan, itemVideo.getPv() + "");
            helper.setText(R.id.tv_pinglun, itemVideo.getCommentCount() + "");
            helper.setText(R.id.tv_shoucang, itemVideo.getLikeNum() + "");
        }
    }
}
