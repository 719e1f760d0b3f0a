/*
 * Shows a bottom-sheet popup that lists additional cost entries in a vertical list and reports the
 * entries the user picks. The constructor wires the buttons and builds the AddCostAdapter once.
 * setDate later swaps the contents of the shared list that adapter was built on. Confirming asks
 * the adapter for its selection and passes it to the listener before closing, while cancel only
 * closes. The sheet slides in from and out to the bottom over 500 ms.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;
import com.lanvilix.zhenlian.module.patients.widget.AddCostAdapter;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 附加费用
 */
public class SelectAddCostBottomPopup extends BasePopupWindow {

    AddCostAdapter mAdapter;
    onItemSelectListener onItemClickListener;
    private RecyclerView recyclerView;
    private TextView tv_confirm;
    private TextView tv_title;
    private TextView tv_cancel;
    /**
     * Backing list handed to the adapter in bindEvent; setDate changes it in place rather than
     * replacing it, so the adapter keeps seeing the same instance.
     */
    List<AdditionalCostInfo> list = new ArrayList<>();
    Context mContext;

    public SelectAddCostBottomPopup(@NonNull Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        mContext = context;
        // bindEvent needs mContext already assigned, because the layout manager, empty view and
        // divider colour all read it.
        bindEvent();
    }

    public void setOnItemClickListener(onItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemSelectListener {
        void onPopupItemSelect(List<AdditionalCostInfo> selectList);
    }


    public List<AdditionalCostInfo> getList() {
        return list;
    }

    /**
     * Copies the given entries into the shared list, calls initCB on the adapter, then refreshes
     * the rows; a null argument fails at addAll.
     */
    public void setDate(List<AdditionalCostInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        mAdapter.initCB();
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        setTitle("附加费用");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddCostAdapter(R.layout.item_add_cost, list);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Calls checkCB before reading getSelectList, then hands the result to the listener; a
     * listener must have been set through setOnItemClickListener before the confirm button is
     * tapped.
     */
    private void ok() {
        mAdapter.checkCB();
        List<AdditionalCostInfo> selectList = mAdapter.getSelectList();
        onItemClickListener.onPopupItemSelect(selectList);
        dismiss();
    }

    protected Animation onCreateShowAnimation() {
        // Values are fractions of the popup height: 1 to 0 slides up from fully below into place,
        // and the dismiss animation reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }
}
