package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.AppUtils2;

import com.zhangwuji.im.imcore.service.RecentInfo;
import com.zhangwuji.im.utils.DateUtil;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Recent chat sessions; pinned sessions get a grey background and every row shows the status
 * "待支付".
 */
public class ChatAdapter extends BaseAdapter<RecentInfo, BaseViewHolder> {
    public ChatAdapter(@Nullable List<RecentInfo> data) {
        super(R.layout.item_visits_online, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecentInfo recentInfo) {
        if (recentInfo.isTop()) {
            // Color.parseColor reads eight hex digits as alpha then RGB, so this gives alpha 0xf4
            // with colour f4f4f4.
            helper.getView(R.id.item_content).setBackgroundColor(Color.parseColor("#f4f4f4f4"));
        } else {
            helper.getView(R.id.item_content).setBackgroundColor(Color.WHITE);
        }

        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView msgCount = helper.getView(R.id.message_count_notify);
        TextView tvUName = helper.getView(R.id.tv_phone);
        TextView tvLastContent = helper.getView(R.id.tv_name);
        TextView tvLastTime = helper.getView(R.id.tv_address);

        String avatarUrl = null;
        String userName = recentInfo.getName();
        String lastContent = recentInfo.getLatestMsgData();
        String lastTime = DateUtil.getSessionTime(recentInfo.getUpdateTime());
        int unReadCount = recentInfo.getUnReadCnt();

        // Only the first avatar is used; with no avatar, gender 1 gets the male default and any
        // other value the female one.
        if (recentInfo.getAvatar() != null && recentInfo.getAvatar().size() > 0) {
            avatarUrl = recentInfo.getAvatar().get(0);
        }

        if (unReadCount > 0) {
            String strCountString = String.valueOf(unReadCount);
            // Counts over 99 are capped as "99+"; e.g. 150 shows "99+", while 0 or less hides the
            // badge.
            if (unReadCount > 99) {
                strCountString = "99+";
            }
            msgCount.setVisibility(View.VISIBLE);
            msgCount.setText(strCountString);
        } else {
            msgCount.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(avatarUrl)) {
            if (1 == recentInfo.getGender()) {
                // The default is set as a background, so an image loaded earlier into a recycled
                // row is not cleared.
                iv_avatar.setBackgroundResource(R.drawable.headmale);
            } else {
                iv_avatar.setBackgroundResource(R.drawable.headfemale);
            }

        } else {
            AppUtils2.loadImageWithCache(mContext, iv_avatar, avatarUrl);
        }

        tvUName.setText(userName);
        tvLastContent.setText(lastContent);
        tvLastTime.setText(lastTime);
        helper.setText(R.id.tv_state, "待支付");
        helper.addOnClickListener(R.id.item_content);
        helper.addOnClickListener(R.id.tv_close);
    }
}
