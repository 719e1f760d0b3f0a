/*
 * Binds a two-level list of group headers and question rows in which each question row also holds
 * a nested three-column grid of answer options. Headers show a title and an arrow chosen from
 * isExpanded, and forward two click targets. Question rows are cast to OnlineInquiryQuestionsBean,
 * show the question name, and pass the question type and options to the row's
 * OptionsListViewHolder, whose inner adapter draws the options. The holder type parameter gives
 * every row its own nested options adapter.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.bean.Level0Item;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryQuestionsBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import androidx.annotation.NonNull;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, OptionsListViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private static final String TAG = ExpandableItemAdapter.class.getSimpleName();
    private boolean onlyExpandOne = false;

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
    }


    @Override
    public void convert(@NonNull OptionsListViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                Level0Item lv0 = (Level0Item) item;
                holder.setText(R.id.title, lv0.title);
                // The arrow is recomputed on each bind, so it reflects the group's expanded state
                // as of the latest rebind.
                holder.setImageResource(R.id.iv_head, lv0.isExpanded() ? R.drawable.ic_arrows_expend_active : R.drawable.ic_arrows_expend_normal);
                holder.addOnClickListener(R.id.tv_function);
                holder.addOnClickListener(R.id.ll_item_title);


                break;
            case TYPE_LEVEL_1:
                OnlineInquiryQuestionsBean itemQuestionsBean = (OnlineInquiryQuestionsBean) item;
                holder.setText(R.id.tv_question_name, itemQuestionsBean.getAppShowName());
                //选项列表
                RecyclerView recyclerView = holder.getView(R.id.rv_options);
                // A question with no options hides the grid; GONE rather than INVISIBLE also gives
                // up the grid's space in the row.
                if (itemQuestionsBean.getTonlineOptions().size()>0){
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new grid manager with 3 spans is built on every bind, so 7 options fill
                    // rows of 3, 3 and 1. The override makes each option cell fill its span's
                    // width and wrap its height.
                    FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 3) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    // The inner adapter belongs to the holder, so a recycled row reuses it, and
                    // the next two calls only swap in this question's type and options.
                    recyclerView.setAdapter(holder.getOptionsAdapter());
                    holder.setOptionType(itemQuestionsBean.getType());
                    holder.setOptions(itemQuestionsBean.getTonlineOptions());

                }else {
                    recyclerView.setVisibility(View.GONE);
                }
                break;

        }
    }

    public boolean isOnlyExpandOne() {
        return onlyExpandOne;
    }

    public void setOnlyExpandOne(boolean onlyExpandOne) {
        this.onlyExpandOne = onlyExpandOne;
    }
}
