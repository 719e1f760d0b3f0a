/*
 * Linear list of function rows showing picture, name, model tag and tip text. A separator line
 * appears only under the rows at layout positions 1 and 5.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.Nullable;

import java.util.List;

public class SetFunLinear3Adapter extends BaseAdapter<FunctionBean,BaseViewHolder> {
    public SetFunLinear3Adapter(@Nullable List<FunctionBean> data) {
        super(R.layout.item_set_function_l3, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean item) {
        // An image id of 0 gets a grey colour resource in place of a picture.
        if (item.getImgSrc()==0){
            helper.setImageResource(R.id.iv_picture,R.color.gray_bg_t);
        }else {
            helper.setImageResource(R.id.iv_picture,item.getImgSrc());
        }
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_name_tag,item.getModelTag());
        helper.setText(R.id.tv_tips,item.getContent());
        // Hidden first and then shown only for positions 1 and 5, so recycled rows elsewhere never
        // keep the line.
        helper.getView(R.id.v_line8).setVisibility(View.GONE);
        if(helper.getLayoutPosition()==1 || helper.getLayoutPosition()==5){
            helper.getView(R.id.v_line8).setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.ll_root);
    }
}
