/*
 * Binds playlist rows through Recycler2Holder and chooses the price labels for each video.
 * bindData receives the layout position first; then title, author, counts and the collect icon are
 * set. The label logic reads isCharge, isPay and the two prices. playingPosition, set from
 * outside, hides the state label on the row being played. Three label checks run in sequence, so a
 * later check can override what an earlier one set.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.widget.Recycler2Holder;

import java.util.List;

public class LivePlay2Adapter extends BaseAdapter<VideoCourseInfo, Recycler2Holder> {

    /**
     * Starts at -1. It is compared with getAdapterPosition below, and the state label is hidden
     * only on the row whose position equals it.
     */
    private int playingPosition = -1;

    public LivePlay2Adapter(int layoutResId, @Nullable List<VideoCourseInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the value; rows show the change when they are next bound.
     */
    public void setPlayingPosition(int videoPlayingPos) {
        this.playingPosition = videoPlayingPos;
    }

    @Override
    public void convert(Recycler2Holder helper, VideoCourseInfo item) {
        helper.bindData(helper.getLayoutPosition(), item);
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_author, TextUtils.isEmpty(item.getExpertName()) ? "佚名" : item.getExpertName());
        helper.setText(R.id.tv_guankan, item.getPv() + "次");
        helper.setText(R.id.tv_shoucang, item.getLikeNum() + "人");
        ImageView iv_shoucang = helper.getView(R.id.iv_shoucang);
        if (item.isIsCollect()) {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixined);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixin);
        }

        //视频状态标签
        TextView videoState = helper.getView(R.id.tv_video_state);
        // The state, try and pay labels are all made visible first and the branches then hide some
        // of them, so every bind starts from the same state.
        videoState.setVisibility(View.VISIBLE);
        //试看和支付标签
        TextView tryLook = helper.getView(R.id.tv_try_look);
        TextView payVideo = helper.getView(R.id.tv_pay_video);
        tryLook.setVisibility(View.VISIBLE);
        payVideo.setVisibility(View.VISIBLE);
        // isCharge 1 or less counts as free: the state reads 免费 and the try and pay labels are
        // hidden.
        if (item.getIsCharge() <= 1) {
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            // With isCharge 1 and equal prices, the pay label replaces the state label. With
            // different prices, the state reads "原价" plus the raw price; for example, 5.0 and 0
            // give "原价5.0元  VIP免费", because whole numbers keep ".0" on this path.
            if (item.getIsCharge() == 1) {
                //原价0.01  VIP免费 去支付
                if (item.getVideoPrice() == item.getVideoVipPrice()) {
                    //视频试看，视频价格标签隐藏
                    videoState.setVisibility(View.GONE);

                    tryLook.setVisibility(View.VISIBLE);
                    payVideo.setVisibility(View.VISIBLE);
                    StringBuffer vipPrice = new StringBuffer("原价");
                    // Whole prices drop their decimals, so 12.0 gives "原价12元 VIP免费 去支付" while 12.5
                    // stays "12.5".
                    vipPrice.append((item.getVideoPrice() % 1 == 0) ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
                    vipPrice.append("元");
                    vipPrice.append(" VIP免费");
                    vipPrice.append(" 去支付");
                    payVideo.setText(vipPrice);
                } else {
                    videoState.setText("原价" + item.getVideoPrice() + "元" + "  VIP免费");
                }
            }
            //视频播放中，视频价格标签隐藏
            if (playingPosition == helper.getAdapterPosition()) {
                videoState.setVisibility(View.GONE);
            }

        }
        //收费且未购买，需要付费
        if (item.getIsCharge() > 1 && item.getIsPay() != 1) {
            //视频试看，视频价格标签隐藏
            videoState.setVisibility(View.GONE);

            tryLook.setVisibility(View.VISIBLE);
            payVideo.setVisibility(View.VISIBLE);
            StringBuffer vipPrice = new StringBuffer("原价");
            //整数价格不显示小数
            vipPrice.append((item.getVideoPrice() % 1 == 0) ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
            vipPrice.append("元");

            //定价和VIP价相等，则特殊显示
            if (item.getVideoPrice() == item.getVideoVipPrice()) {
                vipPrice.append(" VIP 5折起");
            } else {
                vipPrice.append(" VIP");
                vipPrice.append((item.getVideoVipPrice() % 1 == 0) ? String.valueOf((int) item.getVideoVipPrice()) : String.valueOf(item.getVideoVipPrice()));
                vipPrice.append("元");
            }
            vipPrice.append(" 去支付");
            payVideo.setText(vipPrice);
        }

        //已购标签
        if (item.getIsPay() == 1) {
            videoState.setText("已购买");
            tryLook.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            //视频播放中，视频价格标签隐藏
            if (playingPosition == helper.getAdapterPosition()) {
                videoState.setVisibility(View.GONE);
            }
        }


        // tv_pay_video is registered with the other child views, so the host receives taps on the
        // pay label by its view id.
        helper.addOnClickListener(R.id.list_item_btn);
        helper.addOnClickListener(R.id.list_item_container);
        helper.addOnClickListener(R.id.iv_shoucang);
        helper.addOnClickListener(R.id.tv_shoucang);
        helper.addOnClickListener(R.id.iv_pinglun);
        helper.addOnClickListener(R.id.item_study_root);
        helper.addOnClickListener(R.id.tv_pay_video);
    }

}
