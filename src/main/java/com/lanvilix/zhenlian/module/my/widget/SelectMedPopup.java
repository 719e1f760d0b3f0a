/*
 * Shows a centred single-choice list of medicines and hands the chosen one back to the caller. The
 * caller fills the list with setMedList and registers a compeleteCallBack. Tapping a row's child
 * view selects that row. The complete button checks that the selection is within the list, passes
 * the selected item to the callback and dismisses.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.adapter.SelectMedicineAdapter;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectMedPopup extends BasePopupWindow implements View.OnClickListener {
    SelectMedicineAdapter mAdapter;
    /**
     * This same list instance is given to the adapter, so setMedList changes it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<MedicineInfo> mList = new ArrayList<MedicineInfo>();
    compeleteCallBack compeleteCallBack;
    public void setCompeleteCallBack(SelectMedPopup.compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }

    /**
     * Clears the list, copies in the new items and preselects the first row. Passing null makes
     * addAll throw. With an empty list, index 0 is out of range, and onClick then rejects
     * completion.
     */
    public void setMedList(List<MedicineInfo> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.setSelectIndex(0);
    }
    private Button mCompeleteButton;
    private TextView tv_title;
    private RecyclerView rv_live;
    @SuppressLint("SetTextI18n")
    public SelectMedPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        mCompeleteButton = findViewById(R.id.btn_Compelete);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("新增平台药品至我的药房");
        rv_live = findViewById(R.id.rv_live);

        mAdapter = new SelectMedicineAdapter(R.layout.item_org_select, mList);
        // 列表单选
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a new position replaces the previous selection, so at most one row is
                // chosen.
                mAdapter.setSelectIndex(position);
            }
        });
        APPUtil.onBindEmptyView(getContext(), mAdapter);

        rv_live.setLayoutManager(new LinearLayoutManager(context));
        rv_live.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        bindEvent();
    }

    private void bindEvent() {
        mCompeleteButton.setOnClickListener(this);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_select);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_Compelete) {
            // Rejects both a negative index and one past the end, for example index 0 after an
            // empty list was set, and shows a toast instead of returning an item.
            if(mAdapter.getSelectIndex() < 0 || mAdapter.getSelectIndex() >= mList.size()){
                ToastUtils.showShort(getContext(), "请选择需要添加的信息！");
                return;
            }
            // With no callback registered, the button does nothing and the popup stays open.
            if(compeleteCallBack!=null){
                compeleteCallBack.CallBack(mAdapter.getItem(mAdapter.getSelectIndex()));
                dismiss();
            }
        }
    }

    /**
     * Receives the one selected medicine when the complete button is pressed with a valid
     * selection.
     */
    public interface compeleteCallBack {
        void CallBack(MedicineInfo item);
    }
}
