/*
 * Binds each circle-message record into a list row: the commenter's name, a message line built
 * from the attached comment, the creation time, and a thumbnail of the first attached file.
 * convert runs for every bound row, so each view's text, image and visibility is written on every
 * pass, and nothing left over from a recycled row stays on screen. A tap on the row root goes to
 * the adapter's child-click listener.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;

import java.util.List;

import app.util2.AppUtils2;

/**
 * @des 医圈消息
 */
public class CircleMessageAdapter extends BaseAdapter<CircleMessageBean, BaseViewHolder> {

    public CircleMessageAdapter(int layoutResId, @Nullable List<CircleMessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CircleMessageBean item) {
        // With no attached comment, both name and message show "未知" instead of failing on a null.
        if (item.getTcomment() == null) {
            helper.setText(R.id.tv_name, "未知");
            helper.setText(R.id.tv_message, "未知");
        } else {
            // The "" + prefix turns a null name into the text "null" rather than throwing.
            helper.setText(R.id.tv_name, "" + item.getTcomment().getOperateName());
            // Operate type 2 is a comment, and any other type is shown as a like. Within a
            // comment, comment type 1 shows a fixed picture-comment label instead of the comment
            // text.
            if (item.getTcomment().getOperateType() == 2) {
                if (item.getTcomment().getCommentType() == 1) {
                    helper.setText(R.id.tv_message, "图片评论");
                } else {
                    helper.setText(R.id.tv_message, "" + item.getTcomment().getContent());
                }
            } else {
                helper.setText(R.id.tv_message, "赞了你的医案");
            }
        }
        helper.setText(R.id.tv_time, "" + item.getCreateTime());
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        if ("男".equals(item.getId())) {
            iv_avatar.setImageResource(R.drawable.huanzh_nan);
        } else {
            iv_avatar.setImageResource(R.drawable.toux_nvz);
        }
        ImageView iv_content = helper.getView(R.id.iv_content);
        // fileNames is a comma-separated list and only its first entry is loaded, e.g.
        // "a.jpg,b.jpg" loads "a.jpg". INVISIBLE rather than GONE keeps the image's space in the
        // row when there is no file.
        if (!TextUtils.isEmpty(item.getFileNames())) {
            iv_content.setVisibility(View.VISIBLE);
            String[] split = item.getFileNames().split(",");
            AppUtils2.loadImageWithCache(mContext, iv_content, split[0]);
        } else {
            iv_content.setVisibility(View.INVISIBLE);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }

}
