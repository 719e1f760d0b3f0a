/*
 * Four-tile feature grid. Each tile shows a name and icon from its FunctionBean, and its layout
 * position picks a fixed two-line tagline and a background drawable.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.NonNull;

import java.util.List;

//守护健康、挂号预约等功能adapter

public class FuncitonAdapter5 extends BaseAdapter<FunctionBean, BaseViewHolder> {
    public FuncitonAdapter5(int layoutResId, @NonNull List<FunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setImageResource(R.id.iv_function, item.getImgSrc());
        helper.addOnClickListener(R.id.ll_item_root);
        // Only positions 0 to 3 are handled. A row at position 4 or later gets no tagline or
        // background from convert, so it keeps the layout defaults or whatever a reused view last
        // held.
        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_content, "守护健康\n一键开方");
            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_tl);
        } else if (helper.getLayoutPosition() == 1) {
            helper.setText(R.id.tv_content, "挂号预约\n贴心服务");
            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_tr);
        } else if (helper.getLayoutPosition() == 2) {
            helper.setText(R.id.tv_content, "药品齐全\n送货上门");
            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_bl);
        } else if (helper.getLayoutPosition() == 3) {
            helper.setText(R.id.tv_content, "有效管理\n高效便捷");
            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_br);
        }

    }
}
