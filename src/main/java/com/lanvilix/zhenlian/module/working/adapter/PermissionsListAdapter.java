/*
 * Shows a two-level permission tree. Each parent row has a checkbox and, when it has children, a
 * nested four-column grid of child permission chips that the row's holder owns. Checking a parent
 * with no checked children checks all of them, and unchecking a parent clears all of them. Tapping
 * a chip toggles it and keeps the parent in step: the parent turns on when the first child is
 * checked and off when the last child is cleared. Parent and child rows share state only through
 * the isChecked values on the beans, which each rebind reads back.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.PermissionsResultBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 权限列表
 */
public class PermissionsListAdapter extends BaseAdapter<PermissionsResultBean, PermissionsListAdapter.PermissionsListViewHolder> {
    /**
     * When true, every row hides its fl_item_check area; setAddPermissRole flips it and redraws
     * all rows.
     */
    public boolean addPermissRole;

    public PermissionsListAdapter(int layoutResId, @Nullable List<PermissionsResultBean> data,boolean tAddPermissRole) {
        super(layoutResId, data);
        addPermissRole = tAddPermissRole;
    }

    public void setAddPermissRole(boolean tAddPermissRole){
        addPermissRole = tAddPermissRole;
        notifyDataSetChanged();
    }

    public boolean getAddPermissRole(){
        return addPermissRole;
    }

    @Override
    public void setNewData(@Nullable List<PermissionsResultBean> data) {
        super.setNewData(data);
    }

    @Override
    public void remove(int position) {
        super.remove(position);
    }

    @Override
    public void convert(PermissionsListViewHolder helper, PermissionsResultBean item) {
        // This adapter position is handed to the holder through bindParent. The child click
        // handler later subtracts one from it to find this item in getData().
        int position = helper.getAdapterPosition();
        CheckBox checkBox = helper.getView(R.id.cb_permiss);
        // The saved state is restored with no listener attached, so binding a recycled row does not
        // change the children.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.getIsChecked() != 0);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking a parent selects all children only when none was already selected, so a
                // partial selection made chip by chip is kept.
                if (isChecked) {
                    item.setIsChecked(1);
                    if (item.getChildlist() == null) {
                        return;
                    }
                    boolean noneChecked = true;
                    for (PermissionsResultBean.ChildlistBean childlistBean:
                            item.getChildlist()) {
                        if(childlistBean.getIsChecked() == 1){
                            noneChecked = false;
                            break;
                        }
                    }
                    if(noneChecked){
                        for (PermissionsResultBean.ChildlistBean childlistBean:
                                item.getChildlist()) {
                            childlistBean.setIsChecked(1);
                        }
                    }
                } else {
                    // Unchecking a parent always clears every child.
                    item.setIsChecked(0);
                    if (item.getChildlist() == null) {
                        return;
                    }
                    for (PermissionsResultBean.ChildlistBean childlistBean:
                            item.getChildlist()) {
                        childlistBean.setIsChecked(0);
                    }
                }
                // Redraws this holder's child grid so the chips show the isChecked values just
                // written.
                helper.getChildAdapter().notifyDataSetChanged();
            }
        });
        checkBox.setText("    "+item.getModelName());
        RecyclerView recyclerView = helper.getView(R.id.rv_system_management);
        // The child grid is shown only for a non-null, non-empty child list; the check listener
        // above walks the child list only when it is non-null.
        if (item.getChildlist() != null && item.getChildlist().size()>0) {//子列表不为空 则显示
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(helper.getChildAdapter());
            helper.bindParent(this, position);
            // A new four-column layout manager is built on each bind. Its default params make
            // every chip match the cell width and wrap its height.
            FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 4){
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // Must run after setAdapter. It feeds the list both to the child adapter and to the
            // field that the chip click handler reads, so both stay on the current item.
            helper.setChildList(item.getChildlist());
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // fl_item_check is hidden while addPermissRole is true and shown otherwise.
        View view = helper.getView(R.id.fl_item_check);
        if(addPermissRole){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds one parent row. It owns the row's child chip adapter and remembers which parent item
     * and child list that adapter currently shows, because recycled holders are rebound to other
     * items.
     */
    public static class PermissionsListViewHolder extends BaseViewHolder {
        public PermissionsListAdapter parentAdapter;
        public BaseAdapter childAdapter;
        public List<PermissionsResultBean.ChildlistBean> childList;
        public int parentPosition;

        public PermissionsListViewHolder(View view) {
            super(view);

            // childList is still null when this runs, so the child adapter starts empty until
            // setChildList supplies data.
            childAdapter  = new BaseAdapter<PermissionsResultBean.ChildlistBean,BaseViewHolder>(R.layout.item_permissions_child_list, childList) {

                @Override
                public void convert(BaseViewHolder helper, PermissionsResultBean.ChildlistBean item) {

                    TextView textView = helper.getView(R.id.tv_permiss_name);
                    textView.setText(""+item.getModelName());
                    if(item.getIsChecked() == 1){
                        textView.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                        textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                    }else{
                        textView.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_666));
                        textView.setBackgroundResource(R.drawable.bg_shape_gray_stock_t);
                    }

                    helper.addOnClickListener(R.id.ll_item_root);
                }

            };

            childAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from childList rather than the adapter, so it depends on setChildList
                    // having put the same list into both.
                    PermissionsResultBean.ChildlistBean childlistBean = childList.get(position);
                    if(childlistBean.getIsChecked() == 0){
                        childlistBean.setIsChecked(1);
                    }else{
                        childlistBean.setIsChecked(0);
                    }

                    adapter.notifyItemChanged(position);

                    // After the toggle, the checked children are counted to decide whether the
                    // parent checkbox must follow.
                    int checkedCount = 0;
                    for (PermissionsResultBean.ChildlistBean sibling:
                            childList) {
                        if(sibling.getIsChecked() == 1){
                            checkedCount = checkedCount + 1;
                        }
                    }
                    // Assumes the stored adapter position is one ahead of the item's index in
                    // getData(). Example: a parent at adapter position 3 is updated through
                    // getData().get(2).
                    int p = parentPosition -1;
                    // Going from none to one checked child turns the parent on, and going from one
                    // to none turns it off. Example: with children A and B, checking A gives a
                    // count of 1, so an unchecked parent becomes checked; unchecking A again gives
                    // 0 and clears it. A count of 2 leaves the parent as it is.
                    if(checkedCount == 1 && parentAdapter.getData().get(p).getIsChecked() == 0){
                        parentAdapter.getData().get(p).setIsChecked(1);
                        // Rebinding the parents resets each checkbox with its listener removed
                        // first, so this change does not run the parent listener and does not
                        // spread to the children.
                        parentAdapter.notifyDataSetChanged();
                    }else if(checkedCount ==0 && parentAdapter.getData().get(p).getIsChecked() == 1){
                        parentAdapter.getData().get(p).setIsChecked(0);
                        parentAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Stores the owning adapter and this row's adapter position, which the chip click handler
         * needs to update the parent bean.
         */
        public void bindParent(PermissionsListAdapter tAdapter, int tPosition) {
            this.parentAdapter = tAdapter;
            this.parentPosition = tPosition;
        }

        public void setChildList(List<PermissionsResultBean.ChildlistBean> tChildlist){
             this.childList = tChildlist;
            childAdapter.setNewData(tChildlist);
        }

        public BaseAdapter getChildAdapter() {
            return childAdapter;
        }

    }
}
