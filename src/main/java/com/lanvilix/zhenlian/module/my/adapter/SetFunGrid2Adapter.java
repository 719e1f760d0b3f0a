/*
 * Grid of function cards from FunctionBean items, each showing picture, name and tip text. The
 * adapter installs its own child-click listener. Taps caught by the fast-click check are dropped.
 * For a signed patrol doctor an event with code 606 is posted instead of opening the function.
 * Otherwise the item's open listener runs when one is set.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import app.session.UserManager;
import app.util2.AppUtils2;

import androidx.annotation.Nullable;

import java.util.List;

public class SetFunGrid2Adapter extends BaseAdapter<FunctionBean,BaseViewHolder> {
    public SetFunGrid2Adapter(@Nullable List<FunctionBean> data) {
        super(R.layout.item_set_function_g2, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeat taps are dropped before any other check runs.
                if(AppUtils2.isFastClick()){
                    return;
                }
                // Posts an EventCenter with code 606 and stops, so the item's own listener does
                // not run.
                if(UserManager.getInstance().isPatrolDoctorSigned()){
                    AppUtils2.postEvent(new EventCenter<>(606));
                    return;
                }
                FunctionBean h=(FunctionBean)adapter.getItem(position);
                // Items without an open listener do nothing on tap.
                if(h.getmOpanListenerr()!=null){
                    h.getmOpanListenerr().opan();
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean item) {
        // An image id of 0 means no picture, so a grey colour resource fills the slot.
        if (item.getImgSrc()==0){
            helper.setImageResource(R.id.iv_picture,R.color.gray_bg_t);
        }else {
            helper.setImageResource(R.id.iv_picture,item.getImgSrc());
        }
        helper.setText(R.id.tv_name,item.getName());
        // The item named 当前版本 shows its model tag instead, overwriting the name set just above.
        if("当前版本".equals(item.getName())){
            helper.setText(R.id.tv_name,item.getModelTag());
        }
        helper.setText(R.id.tv_tips,item.getContent());
        helper.addOnClickListener(R.id.cl_item_root);
    }
}
