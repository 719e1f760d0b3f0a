/*
 * Shows a bottom sheet of single-choice strings that slides in and out over 500 ms. The
 * constructor's from argument picks the source list: 0 and 2 read string arrays, 1 adds two fixed
 * gender entries, and any other value leaves the list empty. The selection is held either as text
 * or as a position, set through the two setSelectStr overloads, and convert marks the matching
 * row. Tapping a row hands its position and text to the listener, clears the selection and
 * dismisses.
 */
package com.lanvilix.zhenlian.module.message.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChangeCircleStateBottomPopup extends BasePopupWindow {
    private View popupView;
    private RecyclerView recyclerView;
    BaseAdapter mAdapter;
    /**
     * The adapter is bound to this exact list instance, so setArrayList changes it in place rather
     * than replacing it.
     */
    List<String> arrayList = new ArrayList<>();
    Context mContext;
    private String selectStr;
    private int selectPos;
    private StateSelectListener selectListener;

    /**
     * A from value outside 0 to 2 leaves the list empty until setArrayList fills it.
     */
    public ChangeCircleStateBottomPopup(Context context, int from) {
        super(context);
        mContext = context;
        if (from == 0) {
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to keep
            // setArrayList's clear and addAll working for every from.
            arrayList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.circle_state_string)));
        } else if (from == 1) {
            List<String> list = new ArrayList<>();
            list.add("男");
            list.add("女");
            arrayList.addAll(list);
        } else if (from == 2) {
            arrayList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.arr_clinic_type)));
        }
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from 1 to 0 in relative vertical terms over 500 ms, and the dismiss animation runs
        // the same path backwards.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_change_circle_state);
    }

    private void bindEvent() {
        (mAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select, arrayList) {
            @Override
            protected void convert(BaseViewHolder holder, String o) {
                TextView tv_num = holder.getView(R.id.tv_num);
                tv_num.setText(o);
                // A row is marked when its text equals selectStr or its position equals selectPos.
                // The marked row then writes both fields back, so a text-based selection also
                // fixes selectPos. For example, setSelectStr("女") with the list [男, 女] marks row 1
                // and sets selectPos to 1.
                if (o.equals(selectStr) || holder.getLayoutPosition() == selectPos) {
                    selectPos = holder.getLayoutPosition();
                    selectStr = o;
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    holder.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    holder.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                holder.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // selectStr is set before the callback so the listener receives the tapped
                        // text. Both fields are cleared afterwards so the popup has no row marked
                        // when it is next used.
                        selectStr = (String) adapter.getItem(position);
                        adapter.notifyDataSetChanged();
                        if (selectListener != null)
                            selectListener.SelectClick(position, selectStr);
                        selectStr = "";
                        selectPos=-1;
                        dismiss();
                        break;
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public interface StateSelectListener {
        void SelectClick(int position, String text);
    }

    /**
     * Selects by text and drops any position selection; text that is not in the list marks no row.
     */
    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
        this.selectPos = -1;
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Selects by position and clears the text. For example, 0 marks the first row and -1 marks
     * none.
     */
    public void setSelectStr(int selectPos) {
        this.selectPos = selectPos;
        this.selectStr = "";
        mAdapter.notifyDataSetChanged();
    }
    public void setStateSelectListener(StateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replaces the contents in place, so the adapter keeps the same list and only needs a refresh.
     */
    public void setArrayList(List<String> arrList) {
        arrayList.clear();
        arrayList.addAll(arrList);
        mAdapter.notifyDataSetChanged();
    }
}
