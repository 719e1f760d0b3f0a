/*
 * Binds flash-sale goods into grid cells: cover, name, the flash-sale price when one is running,
 * and the regular price struck through beneath it. Activities of other types are ignored, and no
 * promotion label appears. The login state decides whether the price becomes a prompt and whether
 * the struck-through price is visible. Tapping the cell root opens AlraRiaMedDetailActivity for
 * the item's id.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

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
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

import app.util2.AppUtils2;

import app.session.UserManager;
import app.util2.DateUtils2;

public class AlraRiaGridSkillAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {

    public boolean showCheck = false;

    public AlraRiaGridSkillAdapter(@Nullable List<MedGoodsInfo> data) {
        super(R.layout.item_alraria_info_grid_skill, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MedGoodsInfo item = (MedGoodsInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_study_root:
                        AlraRiaMedDetailActivity.start((Activity) mContext, item.getId());
                        break;
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, MedGoodsInfo item) {
        if (!TextUtils.isEmpty(item.getCover()))
            AppUtils2.loadCenterImage((ImageView) helper.getView(R.id.iv_thumb), item.getCover());
        else
            ((ImageView) helper.getView(R.id.iv_thumb)).setImageDrawable(null);


        boolean isSecKill = false;
        double seckillPrice = 0;
        // Only SECKILL entries are checked. The first with begin < now < end (both bounds
        // exclusive) supplies the price and stops the loop.
        for (MedGoodsActivityInfo medGoodsActivityInfo : item.getActivityList()) {
            if (!"SECKILL".equals(medGoodsActivityInfo.getAtype())) {
                continue;
            }

            Date parseDate = DateUtils2.parseDate(medGoodsActivityInfo.getBeginDate(), "yyyy-MM-dd HH:mm:ss");
            long tBeginDate = parseDate.getTime();

            parseDate = DateUtils2.parseDate(medGoodsActivityInfo.getEndDate(), "yyyy-MM-dd HH:mm:ss");
            long tEndDate = parseDate.getTime();

            if ((System.currentTimeMillis() > tBeginDate) && (System.currentTimeMillis() < tEndDate)) {
                isSecKill = true;
                seckillPrice = medGoodsActivityInfo.getSeckillPrice();
                break;
            }

        }

        TextView tv_price_advice = (TextView) helper.getView(R.id.tv_price_advice);
        tv_price_advice.setText(item.getAppShowPrice());

        // The double is joined by string concatenation, so 9.9 shows as "￥9.9" and 10 shows as
        // "￥10.0". With no running flash sale, the label keeps the plain display price.
        if (isSecKill) {
            tv_price_advice.setText("￥" + seckillPrice);

        }
        // The login prompt replaces the price, and tv_price below is hidden as well.
        if (!UserManager.getInstance().isLoggedIn()) {
            tv_price_advice.setText("认证后可见");
        }

        helper.setText(R.id.tv_title, item.getGoodsName());

        // tv_price repeats the plain display price as the reference price. It differs from the
        // label above only while a flash sale is running.
        TextView tv_price = (TextView) helper.getView(R.id.tv_price);
        tv_price.setText(item.getAppShowPrice());
        tv_price.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        // Strikes the reference price through on every bind.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        helper.addOnClickListener(R.id.item_study_root);


    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
