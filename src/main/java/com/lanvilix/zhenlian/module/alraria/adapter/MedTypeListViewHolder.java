/*
 * View holder that owns a nested list of drug categories, built by an inner adapter in the
 * constructor. Each row shows the category name, or a fixed placeholder label when the name is
 * empty. Tapping a row's root builds a medicine-list request carrying that category's id and name
 * as the third-level classification, then opens the medicine list from the hosting activity.
 * setData replaces the categories shown, and getAdapter returns the inner adapter.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.DrugTypeBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;

import app.alraria.MedListFragment;

import java.util.ArrayList;
import java.util.List;

public class MedTypeListViewHolder extends BaseViewHolder {

    public DrugTypeBean drugType;
    public BaseAdapter adapter;

    public MedTypeListViewHolder(View view) {
        super(view);
        // The inner adapter starts empty and is filled only through setData.
        adapter = new BaseAdapter<DrugTypeBean, BaseViewHolder>(R.layout.item_alraria_type_categore, new ArrayList()) {
            @Override
            public void convert(BaseViewHolder helper, DrugTypeBean item) {
                helper.setText(R.id.tv_num, TextUtils.isEmpty(item.getName()) ? "未知" : item.getName());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // The item is read through the holder's field because the callback parameter
                    // shadows it; both refer to the same adapter, since this listener is
                    // registered on it.
                    DrugTypeBean item = (DrugTypeBean) MedTypeListViewHolder.this.adapter.getItem(position);
                    ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
                    reqBodyMedList.classifyThreeId = item.getId();
                    reqBodyMedList.classifyThreeName = item.getName();
                    // The view's context is cast to Activity, so this list must be inflated with
                    // an activity context or the tap throws ClassCastException.
                    MedListFragment.startMedList((Activity) view.getContext(), 0, reqBodyMedList);
                }
            }
        });
    }

    public void setDrugType(DrugTypeBean drugType) {
        this.drugType = drugType;
    }

    public void setData(List<DrugTypeBean> data) {
        adapter.setNewData(data);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }
}
