/*
 * Binds goods into grid cells for the free-claim section that show only a cover image and a name.
 * Tapping the cell root, the one view registered in convert, opens GoodsDetailFragment for the
 * item's id. There is no fast-click check, so every tap calls launch.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;

import androidx.annotation.Nullable;

import app.alraria.GoodsDetailFragment;

import java.util.List;

import app.util2.AppUtils2;

public class AlraRiaGridFreeAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {

    public boolean showCheck = false;

    public AlraRiaGridFreeAdapter(@Nullable List<MedGoodsInfo> data) {
        super(R.layout.item_alraria_info_grid_free, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MedGoodsInfo item = (MedGoodsInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_study_root:
                        GoodsDetailFragment.launch((Activity) mContext,item.getId());
                        break;
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, MedGoodsInfo item) {
        // A null or empty cover clears the drawable, so a recycled cell does not show the previous
        // item's image.
        if (!TextUtils.isEmpty(item.getCover()))
            AppUtils2.loadCenterImage((ImageView) helper.getView(R.id.iv_thumb), item.getCover());
        else
            ((ImageView) helper.getView(R.id.iv_thumb)).setImageDrawable(null);

        helper.setText(R.id.tv_title, item.getGoodsName());
        // Registers the root so taps reach the constructor's child-click listener.
        helper.addOnClickListener(R.id.item_study_root);


    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
