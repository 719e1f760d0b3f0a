/*
 * Bottom popup that lists TypeInfo options in a grid, four columns unless the constructor is given
 * another count, and slides in and out over 500 ms. Tapping an item's root view marks it selected,
 * delivers it at once and dismisses the popup. The confirm button delivers the current index, or
 * shows a "请选择" toast when the index is negative. Delivery goes to the registered listener if
 * there is one; otherwise an EventCenter with code 528 and the item is posted through APPUtil. The
 * option list is owned by the popup and shared with the adapter by reference.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 底部选择类型弹窗，带取消和确认按钮
 */
public class BottomPopupSelectType extends BasePopupWindow {
    private TextView tv_confirm;
    private TextView tv_title;
    private TextView tv_cancel;
    private RecyclerView recyclerView;
    Context mContext;
    /**
     * Shared with mAdapter by reference, so it is only changed in place, with clear and addAll.
     * Assigning a new list would leave the adapter showing the old one.
     */
    List<TypeInfo> list = new ArrayList<>();
    AdapterTypeInfo mAdapter;
    onItemClickListener onItemClickListener;
    /**
     * Read once in bindEvent during construction; changing it later does not change the grid.
     */
    int spanCount = 4;


    public void setOnItemClickListener(BottomPopupSelectType.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public BottomPopupSelectType(Context context) {
        super(context);
        init(context);
    }

    public BottomPopupSelectType(Context context, int spanCount) {
        super(context);
        // Set before init so that bindEvent builds the layout manager with this column count.
        this.spanCount = spanCount;
        init(context);
    }

    /**
     * mContext must be set before bindEvent, which uses it for the layout manager and the empty
     * view.
     */
    private void init(Context context) {
        setAllowDismissWhenTouchOutside(true);
        mContext = context;
        bindEvent();
    }

    public List<TypeInfo> getList() {
        return list;
    }

    /**
     * Copies the given items into the shared list. Passing null makes addAll throw
     * NullPointerException.
     */
    public void setDate(List<TypeInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new AdapterTypeInfo(R.layout.item_textview_select, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the ll_item_root child select an item. Selecting one both marks
                // it and delivers it, so no confirm tap is needed.
                if (view.getId() == R.id.ll_item_root) {
                    mAdapter.setIndex(position);
                    selectConfirm(position);
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * position indexes the shared list, so it must be within 0 and size minus 1.
     */
    private void selectConfirm(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onPopupItemClick(position, list.get(position));
        } else {
            APPUtil.post(new EventCenter(528, list.get(position)));
        }
        dismiss();
    }

    private void ok() {
        // The selection counts as made only when the index is at least 0. When only the string
        // is set, the index is -1 and there is no list item to pass on.
        if (mAdapter.getIndex() < 0) {
            // Reached when the index is -1, for example after setSelectItem(String).
            ToastUtils.showShort(mContext, "请选择");
        } else {
            selectConfirm(mAdapter.getIndex());
        }

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides vertically from 1f to 0f over 500 ms; the dismiss animation reverses this.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_type);
    }

    /**
     * Sets the index and then clears the string selection, so a later confirm delivers the item at
     * this index.
     */
    public void setSelectItem(int index) {
        mAdapter.setIndex(index);
        mAdapter.setIndex("");
    }

    public void setTitle(String s) {
        tv_title.setText(s);
    }

    /**
     * Sets the string selection and resets the index to -1, so confirm only shows the toast until
     * the user taps an item.
     */
    public void setSelectItem(String s) {
        mAdapter.setIndex(s);
        mAdapter.setIndex(-1);
    }


    public interface onItemClickListener {
        void onPopupItemClick(int position, TypeInfo info);
    }
}
