/*
 * Lists orders by id and creation time and marks the row at selectedPosition with a checked icon,
 * all others unchecked. Selecting and removing both redraw the whole list. The delete icon and the
 * row root are registered as child clicks for the host.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;

import androidx.annotation.Nullable;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter<OrderBean, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so nothing is checked until a position is set.
     */
    public int selectedPosition=-1;//选中的位置

    public PopupMenuAdapter(int layoutResId, @Nullable List<OrderBean> data) {
        super(layoutResId, data);
    }

    /**
     * Removes by index and redraws every row; selectedPosition is not shifted, so the check mark
     * stays on the same index afterwards.
     */
    public void removeItem(int position) {
        //删除数据集合中的数据
        mData.remove(position);
        //更新adapter
        notifyDataSetChanged();
    }

    /**
     * 设置选中的position
     * @param selectPostion
     */
    public void setSelectedPosition(int selectPostion) {
        selectedPosition = selectPostion;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    @Override
    public void setNewData(@Nullable List<OrderBean> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBean item) {
        ImageView iv_state=(ImageView) helper.getView(R.id.iv_state);
        // Compared against the holder's adapter position on every bind, so redrawing moves the
        // mark.
        if (selectedPosition==helper.getAdapterPosition()){
            iv_state.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        }else {
            iv_state.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        helper.setText(R.id.tv_num,item.getId());
        helper.setText(R.id.tv_time,item.getCreateTime());
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
