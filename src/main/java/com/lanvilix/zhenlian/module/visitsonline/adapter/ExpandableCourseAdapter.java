/*
 * Binds a two-level expandable list in a RecyclerView. Type 0 rows are Level0Item group headers
 * and type 1 rows are OnlineInquiryQuestionsBean question rows, and each type gets its own layout
 * in the constructor. convert picks its branch from the holder's view type and casts the item to
 * match, so any entity reporting type 0 or 1 must be of that class.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.bean.Level0Item;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryQuestionsBean;

import androidx.annotation.NonNull;

import java.util.List;

public class ExpandableCourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private static final String TAG = ExpandableCourseAdapter.class.getSimpleName();
    private boolean onlyExpandOne = false;

    public ExpandableCourseAdapter(List<MultiItemEntity> data) {
        super(data);
        // Both types must be registered before the first bind so BaseMultiItemQuickAdapter can
        // inflate the right layout; an entity reporting any other type has no layout here.
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                Level0Item lv0 = (Level0Item) item;
                holder.setText(R.id.title, lv0.title);
                // The arrow is picked on every bind from isExpanded, so a header's icon only
                // changes after that header is rebound.
                holder.setImageResource(R.id.iv_head, lv0.isExpanded() ? R.drawable.ic_arrows_expend_active : R.drawable.ic_arrows_expend_normal);
                // Both header click targets are forwarded to the adapter's child-click listener
                // rather than handled in this class.
                holder.addOnClickListener(R.id.tv_function);
                holder.addOnClickListener(R.id.ll_item_title);


                break;
            case TYPE_LEVEL_1:
                OnlineInquiryQuestionsBean itemQuestionsBean = (OnlineInquiryQuestionsBean) item;
                holder.setText(R.id.tv_question_name, itemQuestionsBean.getAppShowName());
                //选项列表
                RecyclerView recyclerView = holder.getView(R.id.rv_options);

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
