/*
 * Cart list with one checkbox per row; the checked states live in checkedMap keyed by position,
 * not on the items. Select-all, removal and new data each update the map to follow the current
 * positions, and every checkbox toggle posts an EventCenter with code 603 on the bus. The quantity
 * buttons, right_menu_1 and the row root are forwarded as child clicks.
 */
package com.lanvilix.zhenlian.module.shop.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import app.util2.AppUtils2;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lib.itkr.comm.event.BusProvider;


public class ShopingCarListAdapter extends BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder> {

    public Map<Integer, Boolean> checkedMap = new HashMap<>();
    public int selectedCount = 0;

    public ShopingCarListAdapter(int layoutResId, @Nullable List<ShopCarBean.TorderDetailsBean> data) {
        super(layoutResId, data);
        initCheckedMap();
    }

    /**
     * Writes false for each index from 0 to size-1 of the current list without clearing other
     * keys, so every existing row ends up unchecked.
     */
    private void initCheckedMap() {
        for (int i = 0; i < mData.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    public Map<Integer, Boolean> getCheckedMap() {
        return this.checkedMap;
    }

    public void clearChecked() {
        checkedMap.clear();
    }

    /**
     * Null-safe, and only indexes inside the current list count, so keys past the end are ignored.
     */
    public boolean hasChecked() {
        for (int i = 0; i < mData.size(); i++) {
            if (checkedMap.get(i) != null && checkedMap.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 全选
     */
    public void setAllChecked(boolean select) {
        for (int i = 0; i < mData.size(); i++) {
            checkedMap.put(i, select);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike remove, this drops all selection: every remaining row becomes unchecked.
     */
    public void removeItem(int position) {
        mData.remove(position);
        initCheckedMap();
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<ShopCarBean.TorderDetailsBean> data) {
        initCheckedMap();
        super.setNewData(data);
    }

    /**
     * Shifts checked flags down one slot past the removed position before the row goes. Example:
     * with flags {0:F,1:T,2:T}, remove(0) clears 0; then i=1 copies true to 0 and clears 1, and
     * i=2 copies true to 1 and clears 2, giving {0:T,1:T,2:F}.
     */
    @Override
    public void remove(int position) {
        checkedMap.put(position, false);
        Boolean beforeChecked;
        for (int i = position + 1; i < checkedMap.size(); i++) {
            beforeChecked = checkedMap.get(i);
            if (beforeChecked != null && beforeChecked) {
                checkedMap.put(i - 1, true);
            }
            checkedMap.put(i, false);
        }
        super.remove(position);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopCarBean.TorderDetailsBean item) {
        int position = helper.getAdapterPosition();
        final CheckBox check = helper.getView(R.id.checkBox);
        // The new listener is attached before setChecked, so a state change on a recycled checkbox
        // is written to this row's position rather than to the row it showed before; the position
        // is captured at bind time.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedMap.put(position, true);
                } else {
                    checkedMap.put(position, false);
                }
                BusProvider.getBus().post(new EventCenter(603));
            }
        });
        // A missing map entry counts as unchecked.
        check.setChecked(checkedMap.get(position) == null ? false : checkedMap.get(position));

        if (!TextUtils.isEmpty(item.getPicList())) {
            ImageView imageView = helper.getView(R.id.iv_thumb);
            AppUtils2.loadCenterImage(imageView, item.getPicList().split(",")[0]);//图片
        }
        helper.setText(R.id.tv_title, "" + item.getProductName());//商品名称
        helper.setText(R.id.tv_lei, "" + item.getSkuName());//商品规格
        helper.setText(R.id.tv_price, "￥ " + item.getSkuPrice());//商品价格
        helper.setText(R.id.tv_num, "" + item.getSkuNum());//商品数量

        helper.addOnClickListener(R.id.tv_sub);
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.right_menu_1);
        helper.addOnClickListener(R.id.item_study_root);

    }
}
