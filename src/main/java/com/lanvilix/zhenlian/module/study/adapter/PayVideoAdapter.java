/*
 * Binds paid video course rows: thumbnail, title, subheading, episode count and a price area built
 * from four text views. convert chooses the price state with three checks that run one after
 * another rather than as else-if, so a later match overwrites an earlier one and a bought course
 * ends as "已购买". Whether UserManager holds member info decides between member and non-member
 * pricing. Taps on the row root reach the constructor's listener, which opens LiveStudyActivity
 * for that course.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.app.Activity;
import android.graphics.Paint;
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

import app.session.UserManager;
import app.util2.AppUtils2;

import androidx.annotation.Nullable;

import java.util.List;

public class PayVideoAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {
    public PayVideoAdapter(@Nullable List<VideoCourseInfo> data) {
        super(R.layout.item_study_video_pay, data);
        // Fires only for views registered through addOnClickListener in convert. mContext must be
        // an Activity, otherwise the cast throws ClassCastException.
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
        // The placeholder is set before the null check and before loading because rows are
        // recycled. Without it, a course with no thumbnail would keep the previous row's image.
        mImageView.setImageResource(R.color.gray_white);
        if (videoBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(videoBean.getThumb())) {
            AppUtils2.loadImageWithCache(mContext, mImageView, videoBean.getThumb());

        }
        helper.setText(R.id.tv_title, TextUtils.isEmpty(videoBean.getTitle()) ? "未知" : videoBean.getTitle());
        helper.setText(R.id.tv_content, videoBean.getSubheading());
        helper.setText(R.id.tv_course_count, "共" + videoBean.getVideoCount() + "集");
        TextView tv_price = helper.getView(R.id.tv_author);
        // The view with id tv_author holds the price label. It is made visible again here because
        // the member branch below hides it, and a recycled row would stay hidden.
        tv_price.setVisibility(View.VISIBLE);
        TextView tv_orgin_price = helper.getView(R.id.tv_orgin_price);//原价
        TextView tv_vip_logo = helper.getView(R.id.tv_vip_logo);//会员logo
        TextView tv_on_sale = helper.getView(R.id.tv_on_sale);//折扣
        tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加中划线
        // This must follow setFlags, which replaces the whole flag set with strike-through alone
        // and so clears anti-aliasing.
        tv_orgin_price.getPaint().setAntiAlias(true);//抗锯齿

        if (videoBean.getIsCharge() <= 1) {
            //免费
            tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
            tv_price.setText("免费");
            tv_orgin_price.setVisibility(View.GONE);
            tv_vip_logo.setVisibility(View.GONE);
            tv_on_sale.setVisibility(View.GONE);
            //金额
            if (videoBean.getIsCharge() == 1) {
                if (UserManager.getInstance().getMemberInfo() == null) {
                    tv_price.setVisibility(View.VISIBLE);
                    // String.valueOf on the raw double keeps the fraction, so 30.0 shows as
                    // "￥30.0", unlike the trimmed prices in the paid branch.
                    tv_price.setText("￥" + String.valueOf(videoBean.getVideoPrice()));
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);
                    tv_on_sale.setText("免费");
                } else {
                    tv_price.setVisibility(View.GONE);
                    tv_orgin_price.setVisibility(View.VISIBLE);
                    tv_orgin_price.setText("￥" + String.valueOf(videoBean.getVideoPrice()));
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);
                    tv_on_sale.setText("免费");
                }

            }
        }

        //付费商品、未购买
        if (videoBean.getIsCharge() > 1 && videoBean.getIsPay() != 1) {
            StringBuffer vipPrice = new StringBuffer("￥");
            // A whole-number price is printed through an int cast, so 30.0 gives "￥30" while 29.9
            // gives "￥29.9".
            vipPrice.append(videoBean.getVideoPrice() % 1.0 == 0 ? String.valueOf((int) videoBean.getVideoPrice()) : String.valueOf(videoBean.getVideoPrice()));
            tv_orgin_price.setVisibility(View.VISIBLE);
            tv_orgin_price.setText(vipPrice);
            tv_vip_logo.setVisibility(View.VISIBLE);
            tv_on_sale.setVisibility(View.VISIBLE);
            tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.red));
            if (UserManager.getInstance().getMemberInfo() == null) {
                // Non-members see half the list price, computed in double and passed to
                // AppUtils2.roundHalfUp with 2 places; a price of 29.9 passes 14.95.
                tv_price.setText("￥" + String.valueOf(AppUtils2.roundHalfUp(videoBean.getVideoPrice() / 2, 2)));
                tv_on_sale.setText("5折起");
            } else {
                tv_price.setText("￥" + (videoBean.getVideoVipPrice() % 1.0 == 0 ? String.valueOf((int) videoBean.getVideoVipPrice()) : String.valueOf(videoBean.getVideoVipPrice())));
                tv_on_sale.setText("");
            }
        }

        // This check runs last and ignores isCharge, so a purchase overrides every earlier setting
        // and hides the discount views.
        if (videoBean.getIsPay() == 1) {
            tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
            tv_price.setText("已购买");
            tv_price.setVisibility(View.VISIBLE);
            tv_orgin_price.setVisibility(View.GONE);
            tv_vip_logo.setVisibility(View.GONE);
            tv_on_sale.setVisibility(View.GONE);

        }
        helper.addOnClickListener(R.id.item_study_root);
    }

}
