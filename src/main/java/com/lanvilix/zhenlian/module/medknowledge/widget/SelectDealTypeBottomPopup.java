/*
 * Bottom-sliding popup that lists TypeInfo options in a grid and confirms a choice on the first
 * tap. bindEvent wires the cancel button and builds the adapter over the list field, so setDate
 * and setSelectItem change data in place and then ask the adapter to redraw. A tap stores the
 * position as selectIndex and redraws the highlight. It then passes the item to the registered
 * listener, or, with no listener, posts an EventCenter through APPUtil, and dismisses the popup.
 */
package com.lanvilix.zhenlian.module.medknowledge.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectDealTypeBottomPopup extends BasePopupWindow {

    /**
     * Number of grid columns; the one-argument constructor passes 3.
     */
    int spanCount = 3;
    /**
     * The adapter was built over this exact instance, so it is mutated rather than reassigned.
     */
    List<TypeInfo> list = new ArrayList<>();
    private RecyclerView recyclerView;
    BaseAdapter mAdapter;
    /**
     * Position drawn as selected; starting at 0 highlights the first item until setSelectItem or a
     * tap changes it.
     */
    int selectIndex = 0;
    private TextView tv_title;
    private TextView tv_cancel;
    Context mContext;
    onItemClickListener onItemClickListener;

    public void setOnItemClickListener(SelectDealTypeBottomPopup.onItemClickListener onItemClickListener) {
       this.onItemClickListener = onItemClickListener;
    }

    public SelectDealTypeBottomPopup(Context context) {
        this(context,3);
    }

    public SelectDealTypeBottomPopup(Context context, int spanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        mContext = context;
        // spanCount is stored before bindEvent because the grid layout manager is created there
        // with it.
        this.spanCount = spanCount;
        bindEvent();
    }

    public List<TypeInfo> getList() {
        return list;
    }


    /**
     * selectIndex is not reset, so the highlight stays on the same position in the new list.
     */
    public void setDate(List<TypeInfo> value) {
        list.clear();
        list.addAll(value);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }



    private void bindEvent() {
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);

        FullyGridLayoutManager linearLayoutManager = new FullyGridLayoutManager(mContext,spanCount);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        (mAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_brimedex_deal_type, list) {
            @Override
            protected void convert(BaseViewHolder helper, TypeInfo item) {
                TextView tv_num = helper.getView(R.id.tv_num);
                ImageView iv_select = helper.getView(R.id.iv_select);
                tv_num.setText(item.getOptionName());
                // Compared with the row's layout position, so only the row at selectIndex gets the
                // red text, red background and check icon.
                if(selectIndex==helper.getLayoutPosition()){
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.red));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_red_selected_t);
                    iv_select.setVisibility(View.VISIBLE);
                }else {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    iv_select.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        selectIndex = position;
                        mAdapter.notifyDataSetChanged();
                        // ok() hands the tapped item on once, through selectConfirm.
                        ok();
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    private void selectConfirm(int position) {
        if(onItemClickListener!=null){
            // With a listener set, no event is posted; only one of the two paths runs per
            // selection.
            onItemClickListener.onPopupItemClick(position,list.get(position));
        }else {
           // Without a listener, the choice is broadcast as an EventCenter tagged 528 that carries
           // the selected item.
           APPUtil.post(new EventCenter<>(528, list.get(position)));
        }
        dismiss();
    }

    private void ok() {
        // Reached only when setSelectItem was given a negative index, since taps store the adapter
        // position; it shows a short prompt and leaves the popup open.
        if (selectIndex < 0) {
            ToastUtils.showShort(mContext,"请选择");
            return;
        }
        selectConfirm(selectIndex);

    }



    @Override
    protected Animation onCreateShowAnimation() {
        // Slides vertically from offset 1f to 0f over 500 ms; the dismiss animation runs the
        // reverse.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_deal_type_select);
    }

    /**
     * Redraws every row so the old highlight clears; an index past the list end highlights
     * nothing.
     */
    public void setSelectItem(int index) {
        this.selectIndex = index;
        mAdapter.notifyDataSetChanged();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public interface onItemClickListener {
        void onPopupItemClick(int position, TypeInfo item);
    }
}
