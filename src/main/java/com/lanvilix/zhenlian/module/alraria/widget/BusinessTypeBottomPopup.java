/*
 * Shows a list of TypeInfo options in a vertical list inside a bottom popup that slides in and out
 * over 500 ms. One row is marked with the main color and a check icon. That row is found either by
 * option name (selectStr) or by position (selectPos), and each setter clears the other key.
 * Tapping a row reports its position and name to the StateSelectListener, then resets both keys
 * and dismisses. Options live in one list shared with the adapter, so setArrayList refills it in
 * place.
 */
package com.lanvilix.zhenlian.module.alraria.widget;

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
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

//业务类型选择弹窗
public class BusinessTypeBottomPopup extends BasePopupWindow {
    List<TypeInfo> arrayList = new ArrayList<>();
    BaseAdapter mAdapter;
    private RecyclerView recyclerView;
    private StateSelectListener selectListener;
    private View popupView;
    Context mContext;
    /**
     * As an int field this starts at 0, so until a setter runs the first row shows as selected.
     */
    private int selectPos;

    public BusinessTypeBottomPopup(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_change_circle_state);           //在这里实现自己的布局
    }

    private void bindEvent() {
        mAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_select, arrayList) {
            @Override
            protected void convert(BaseViewHolder helper, final TypeInfo item) {
                String name = item.getOptionName();
                TextView tv_num = helper.getView(R.id.tv_num);
                tv_num.setText(name);
                //判断显示选中
                if (name.equals(selectStr) || helper.getLayoutPosition() == selectPos) {
                    // A row matching either key becomes the selection, and both keys are rewritten
                    // from it so name and position stay in step; for example after setSelectStr(2)
                    // the third row binds with position 2 and selectStr takes that row's name.
                    selectPos = helper.getLayoutPosition();
                    selectStr = name;
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // The name is taken from the adapter's item at the tapped position, so it
                        // always matches the row the user touched.
                        selectStr = ((TypeInfo) adapter.getItem(position)).getOptionName();
                        adapter.notifyDataSetChanged();
                        //执行点击回调
                        if (selectListener != null) {
                            // The listener sees the tapped position and name before both keys are
                            // cleared below, so the next showing starts with neither key set
                            // unless a setter is called again.
                            selectListener.SelectClick(position, selectStr);
                        }
                        //清除选中以及关闭当前弹框
                        selectStr = "";
                        selectPos = -1;
                        dismiss();
                        break;
                }
            }
        });
        // Runs from the constructor after super(...); the adapter built above is attached to this
        // list here.
        recyclerView = findViewById(R.id.recyclerView);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置 列表选中颜色
     */
    private String selectStr;

    /**
     * Selects by name; selectPos becomes -1 so only a name match can highlight a row.
     */
    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
        selectPos = -1;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Selects by position; selectStr becomes "" so a leftover name cannot highlight a second row.
     */
    public void setSelectStr(int selectInt) {
        this.selectPos = selectInt;
        selectStr = "";
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置回调
     */
    public void setStateSelectListener(StateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * pos is the tapped adapter position and name is that row's option name.
     */
    public interface StateSelectListener {
        void SelectClick(int pos, String name);
    }


    /**
     * Copies into the existing list instead of replacing it, because the adapter was built on that
     * same list instance and would not see a new one.
     */
    public void setArrayList(List<TypeInfo> arrayList) {
        this.arrayList.clear();
        this.arrayList.addAll(arrayList);
        mAdapter.notifyDataSetChanged();
    }
}
