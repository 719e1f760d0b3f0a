/*
 * Same four-tile grid as FuncitonAdapter5, but the icon is a ShapeableImageView whose corner shape
 * is also set per position. Each handled position therefore sets the tagline, the background and
 * the icon's corners together.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.NonNull;

import java.util.List;

import q.rorbin.badgeview.DisplayUtil;

//守护健康、挂号预约等功能adapter

public class FuncitonAdapter7 extends BaseAdapter<FunctionBean, BaseViewHolder> {
    public FuncitonAdapter7(int layoutResId, @NonNull List<FunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.tv_name, item.getName());
        ShapeableImageView iv_function =  helper.getView(R.id.iv_function);
        iv_function.setImageResource(item.getImgSrc());
        helper.addOnClickListener(R.id.ll_item_root);
        // Positions beyond 3 get no text, background or shape from convert.
        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_content, "守护健康\n一键开方");
            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_tl);
            // Positions 0 and 2 reset the shape to square corners. Setting it on every bind
            // matters because a recycled view may still carry the rounded shape from position 1 or
            // 3.
            iv_function.setShapeAppearanceModel(
                    ShapeAppearanceModel.builder()
                            .setAllCornerSizes(0) // 清除所有圆角
                            .build());
        } else if (helper.getLayoutPosition() == 1) {
            helper.setText(R.id.tv_content, "挂号预约\n贴心服务");
            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_tr);
            // The first argument 0 is CornerFamily.ROUNDED, and DisplayUtil.dp2px turns 14dp into
            // pixels. A fresh builder leaves the other three corners at size 0, so only the
            // top-right corner is rounded.
            iv_function.setShapeAppearanceModel(
                    ShapeAppearanceModel.builder()
                    .setTopRightCorner(0,
                            DisplayUtil.dp2px(mContext,14.0F))
                    .build());
        } else if (helper.getLayoutPosition() == 2) {
            helper.setText(R.id.tv_content, "药品齐全\n送货上门");
            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_bl);
            iv_function.setShapeAppearanceModel(
                    ShapeAppearanceModel.builder()
                            .setAllCornerSizes(0) // 清除所有圆角
                            .build());
        } else if (helper.getLayoutPosition() == 3) {
            helper.setText(R.id.tv_content, "有效管理\n高效便捷");
            // Same as position 1, but only the bottom-right corner is rounded.
            iv_function.setShapeAppearanceModel(
                    ShapeAppearanceModel.builder()
                            .setBottomRightCorner(0,
                                    DisplayUtil.dp2px(mContext,14.0F))
                            .build());
            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_br);
        }
    }
}
