/*
 * Handles taps on child views inside the draft list rows of SelectDraftActivity: a tap on the row
 * root marks that row as selected in the activity's adapter, and a tap on the delete icon opens a
 * confirmation dialog whose positive button goes through DeleteConfirmListener.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;

import app.util2.AppUtils2;

public class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener{
    public final SelectDraftActivity activity;

    public ItemChildClickListener(SelectDraftActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderBean item = (OrderBean) adapter.getItem(position);
        // Child ids other than these two match no case and are ignored.
        switch (view.getId()){
            case R.id.ll_item_root:
                activity.adapter.setSelectedPosition(position);
                break;
            case R.id.iv_del:
                MaterialDialog dialog = AppUtils2.buildDialog(SelectDraftActivity.contextOf(activity), "删除", "确认删除这个草稿嘛？", new DeleteConfirmListener(this, item, position));
                dialog.show();
                break;
        }
    }
}
