/*
 * Binds goods into rows of a free-claim list: cover image, name, a struck-through price, and a
 * claim button whose text and background depend on stock. Only the claim button is registered for
 * child clicks. The constructor's listener opens GoodsDetailFragment for the tapped item's id,
 * whatever its stock.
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
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;

import androidx.annotation.Nullable;

import app.alraria.GoodsDetailFragment;

import java.util.List;

import app.util2.AppUtils2;

/**
 * 免费领
 */
public class AlraRiaFreeAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {

    public boolean showCheck = false;

    public AlraRiaFreeAdapter( @Nullable List<MedGoodsInfo> data) {
        super(R.layout.item_alraria_info_free,data);

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap is dropped when isFastClickWithin(500) returns true.
                if (AppUtils2.isFastClickWithin(500)) {
                    return;
                }
                MedGoodsInfo item = (MedGoodsInfo) adapter.getItem(position);
                if (view.getId() == R.id.tv_free_buy){
                    GoodsDetailFragment.launch((Activity) mContext,item.getId());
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
        ImageView iv_no_stock = (ImageView) helper.getView(R.id.iv_no_stock);
        TextView tv_free_buy = (TextView) helper.getView(R.id.tv_free_buy);
        // A stock of one or more shows the claim button. Zero or negative stock shows the sold-out
        // image and label. Both branches set visibility, text and background, so a recycled row
        // never keeps the other state.
        if (item.getStock()>=1){
            iv_no_stock.setVisibility(View.GONE);
            tv_free_buy.setText("免费领 >");
            tv_free_buy.setBackgroundResource(R.drawable.lingyuang_mianfling);
        }else {
            iv_no_stock.setVisibility(View.VISIBLE);
            tv_free_buy.setText(" 已抢光 ");
            tv_free_buy.setBackgroundResource(R.drawable.lingyuang_lingwan);
        }
        helper.setText(R.id.tv_title, item.getGoodsName());

        TextView tv_price_advice = (TextView) helper.getView(R.id.tv_price_advice);
        // The price is shown whatever the login state, with no activity checks.
        tv_price_advice.setText(item.getAppShowPrice());
        // 添加删除线
        tv_price_advice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);



        // Without this registration the listener set in the constructor would never fire for
        // tv_free_buy.
        helper.addOnClickListener(R.id.tv_free_buy);


    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
