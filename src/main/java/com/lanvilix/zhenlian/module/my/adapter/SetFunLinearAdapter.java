/*
 * Linear list of function rows showing name and content, with the row root as the registered click
 * target. The adapter's own child-click listener ignores fast repeat taps. For a signed patrol
 * doctor it posts an EventCenter with code 606 and stops. Otherwise it runs the tapped item's open
 * listener when one is set.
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

public class SetFunLinearAdapter extends BaseAdapter<FunctionBean,BaseViewHolder> {
    public SetFunLinearAdapter(@Nullable List<FunctionBean> data) {
        super(R.layout.item_set_function_l0, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap caught by the fast-click check returns before the user or item is looked
                // up.
                if(AppUtils2.isFastClick()){
                    return;
                }
                // Signed patrol doctors get the 606 event instead of the item's action.
                if(UserManager.getInstance().isPatrolDoctorSigned()){
                    AppUtils2.postEvent(new EventCenter<>(606));
                    return;
                }
                // The tapped item is fetched by position from the adapter passed to the callback.
                FunctionBean h=(FunctionBean)adapter.getItem(position);
                if(h.getmOpanListenerr()!=null){
                    h.getmOpanListenerr().opan();
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_content,item.getContent());
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
