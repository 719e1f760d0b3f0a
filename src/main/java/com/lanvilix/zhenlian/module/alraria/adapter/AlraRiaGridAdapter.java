/*
 * Binds goods into grid cells showing the cover, the name, the manufacturer and a price label. A
 * cell can either open the goods detail screen or add one unit of its first SKU to the shopping
 * cart. convert registers the cell root and the add-to-cart view, so the constructor's listener
 * receives their taps after an isFastClick guard.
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
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedCarAdd;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

import app.util2.AppUtils2;

import app.session.UserManager;
import app.util2.DateUtils2;

/**
 * Grid variant of the goods list with an add-to-cart button; its price rules match
 * AlraRiaAdapter.
 */
public class AlraRiaGridAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {

    public boolean showCheck = false;

    public AlraRiaGridAdapter(@Nullable List<MedGoodsInfo> data) {
        super(R.layout.item_alraria_info_grid, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are dropped when isFastClick() returns true.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                MedGoodsInfo item = (MedGoodsInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_study_root:
                        AlraRiaMedDetailActivity.start((Activity) mContext, item.getId());
                        break;
                    case R.id.tv_add_car:
                        // The request adds exactly one unit of the first SKU. The item's SKU list
                        // must hold at least one entry, or get(0) throws.
                        ReqBodyMedCarAdd reqBodyMedCarAdd = new ReqBodyMedCarAdd();
                        reqBodyMedCarAdd.skuId = item.getSkuList().get(0).getId();
                        reqBodyMedCarAdd.skuCount = 1;
                        AlraRiaShopingCar.getInstance().addStoreCar(reqBodyMedCarAdd, (Activity) mContext);
                        break;
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, MedGoodsInfo item) {
        // Without a cover, the cell shows the gray_dark color instead of an empty image.
        if (!TextUtils.isEmpty(item.getCover()))
            AppUtils2.loadCenterImage((ImageView) helper.getView(R.id.iv_thumb), item.getCover());
        else
            helper.setImageResource(R.id.iv_thumb, R.color.gray_dark);

        helper.setText(R.id.tv_price_advice, item.getAppShowPrice());


        boolean isActivi = false;
        double seckillPrice = 0;
        boolean isSecKill = false;
        // Scans the activities. Any non-SECKILL type marks a promotion. The first SECKILL with
        // begin < now < end supplies the flash-sale price and ends the scan. An expired or future
        // SECKILL entry sets nothing.
        for (MedGoodsActivityInfo medGoodsActivityInfo : item.getActivityList()) {
            if (!"SECKILL".equals(medGoodsActivityInfo.getAtype())) {
                isActivi = true;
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

        // Order matters because each setText replaces the last. Example: logged in, with
        // activities [promotion, SECKILL running at 8.0], the label shows "￥8.0  秒杀中". With that
        // SECKILL expired, it shows the plain price followed by "  促销中".
        if (isActivi) {
            tv_price_advice.setText(item.getAppShowPrice() + "  促销中");

        }
        if (isSecKill) {
            tv_price_advice.setText("￥" + seckillPrice + "  秒杀中");
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            tv_price_advice.setText("认证后可见");
        }

        helper.setText(R.id.tv_title, item.getGoodsName());
        // In this layout tv_price carries the manufacturer, not a price.
        helper.setText(R.id.tv_price, item.getManufacturer());
        helper.addOnClickListener(R.id.item_study_root);
        helper.addOnClickListener(R.id.tv_add_car);


    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
