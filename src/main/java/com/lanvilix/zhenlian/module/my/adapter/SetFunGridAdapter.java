/*
 * Function grid rows with name, icon and a status badge. A four-column GridLayoutManager is built
 * with the adapter, and the getter returns it for the host to attach. The badge shows for any
 * status of 0 or more and is hidden for negative values. Its text and colour depend on the exact
 * status.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.Nullable;

import java.util.List;

public class SetFunGridAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    /**
     * Built once per adapter; getLayoutManager returns this same instance on every call.
     */
    private RecyclerView.LayoutManager layoutManager=new GridLayoutManager(mContext,4);

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public SetFunGridAdapter(@Nullable List<FunctionBean> data) {
        super(R.layout.item_set_function, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setImageResource(R.id.iv_function,item.getImgSrc());
        helper.addOnClickListener(R.id.ll_item_root);
        TextView message_count_notify=helper.getView(R.id.message_count_notify);
        // Status 0, 1 and 2 show yellow badges reading 审核中, 已认证 and 认证失败, and 100 shows New on
        // red. Any other non-negative value shows the yellow badge with whatever text the view
        // already held.
        if(item.getStatus()>=0){
            message_count_notify.setVisibility(View.VISIBLE);
            // Yellow is set before the checks, so a recycled red New badge turns yellow again for
            // every other status.
            message_count_notify.setBackgroundResource(R.drawable.shape_yellow);
            if(item.getStatus()==0){
                message_count_notify.setText("审核中");
            }else if(item.getStatus()==1){
                message_count_notify.setText("已认证");
            }else if(item.getStatus()==2){
                message_count_notify.setText("认证失败");
            }else if(item.getStatus()==100) {
                message_count_notify.setText("New");
                message_count_notify.setBackgroundResource(R.drawable.shape_red);
            }
        }else{
            message_count_notify.setVisibility(View.GONE);
        }
    }
}
