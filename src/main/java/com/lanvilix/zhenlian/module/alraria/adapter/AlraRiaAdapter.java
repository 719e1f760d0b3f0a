/*
 * Binds medical goods into list rows with an optional selection checkbox, a cover image, and a
 * price label. The label text is chosen from the item's activity list and the login state. convert
 * registers the thumbnail, the price area and the checkbox as child-click targets. The
 * constructor's listener then either toggles the item's selection and rebinds the row, or opens
 * the goods detail screen for the item's id.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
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

public class AlraRiaAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {

    /**
     * Read by convert on every bind to show or hide cb_check. Assigning it does not rebind rows
     * already on screen, so those keep their old visibility until they are bound again.
     */
    public boolean showCheck = false;

    public AlraRiaAdapter( @Nullable List<MedGoodsInfo> data) {
        super(R.layout.item_alraria_info,data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores the tap when isFastClickWithin(500) returns true, before the item is
                // even fetched.
                if (AppUtils2.isFastClickWithin(500)) {
                    return;
                }
                MedGoodsInfo item = (MedGoodsInfo) adapter.getItem(position);
                switch (view.getId()){
                    case  R.id.cb_check:
                        // Flips the selection flag on the model itself and rebinds only this row,
                        // so convert copies the new flag into the checkbox's selected state.
                        item.setAppSelected(!item.isAppSelected());
                        adapter.notifyItemChanged(position);
                        break;
                    // Tapping either the thumbnail or the price area opens the same detail screen,
                    // keyed by the item id.
                    case  R.id.iv_thumb:
                    case  R.id.ll_price:
                        AlraRiaMedDetailActivity.start((Activity)mContext, item.getId());
                        break;

                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, MedGoodsInfo item) {
        // Visibility is set in both branches on every bind, so a recycled row never keeps the
        // previous item's checkbox state.
        View viewById = helper.getView(R.id.cb_check);
        if (showCheck){
            viewById.setSelected(item.isAppSelected());
            viewById.setVisibility(View.VISIBLE);
        }else {
            viewById.setVisibility(View.GONE);
        }
        // A null or empty cover clears the image, so a recycled row does not keep the previous
        // item's picture.
        if (!TextUtils.isEmpty(item.getCover()))
            AppUtils2.loadCenterImage((ImageView) helper.getView(R.id.iv_thumb), item.getCover());
        else
            ((ImageView) helper.getView(R.id.iv_thumb)).setImageDrawable(null);



        // isActivi records any non-SECKILL activity. isSecKill and seckillPrice come from the
        // first SECKILL activity whose time window contains the current time.
        boolean isActivi =false,isSecKill=false;
        double seckillPrice=0;
        for (MedGoodsActivityInfo medGoodsActivityInfo : item.getActivityList()) {
            // A null or other type counts as a promotion. A SECKILL entry outside its window sets
            // neither flag.
            if (!"SECKILL".equals(medGoodsActivityInfo.getAtype())){
                isActivi = true;
                continue;
            }

            Date parseDate = DateUtils2.parseDate(medGoodsActivityInfo.getBeginDate(), "yyyy-MM-dd HH:mm:ss");
            long tBeginDate = parseDate.getTime();

            parseDate = DateUtils2.parseDate(medGoodsActivityInfo.getEndDate(), "yyyy-MM-dd HH:mm:ss");
            long tEndDate = parseDate.getTime();

            // Both bounds are exclusive, so at exactly the begin or end millisecond the flash sale
            // is not active. Breaking here ends the scan, and later activities are never looked
            // at.
            if ((System.currentTimeMillis() > tBeginDate)&&(System.currentTimeMillis()< tEndDate)){
                isSecKill = true;
                seckillPrice=medGoodsActivityInfo.getSeckillPrice();
                break;
            }

        }

        TextView tv_price_advice = (TextView) helper.getView(R.id.tv_price_advice);
        tv_price_advice.setText(item.getAppShowPrice());

        // Each later setText replaces the earlier one, so the order is: login prompt, then flash
        // sale, then promotion, then plain price. Example: logged in, with a promotion and a
        // running SECKILL at 12.5, the label reads "￥12.5  秒杀中". Logged out, the same item shows
        // only the login prompt.
        if (isActivi){
            tv_price_advice.setText(item.getAppShowPrice()+"  促销中");

        }
        if (isSecKill) {
            tv_price_advice.setText("￥"+seckillPrice+"  秒杀中");
        }
        if (!UserManager.getInstance().isLoggedIn()){
            tv_price_advice.setText("认证后可见");
        }
        helper.setText(R.id.tv_title, item.getGoodsName());
        helper.setText(R.id.tv_price, item.getAppShowSpec());
        helper.setText(R.id.tv_integral, item.getManufacturer());
        // These registrations are what route taps on these three views to the constructor's
        // child-click listener.
        helper.addOnClickListener(R.id.iv_thumb);
        helper.addOnClickListener(R.id.ll_price);
        helper.addOnClickListener(R.id.cb_check);



    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
