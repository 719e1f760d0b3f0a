/*
 * Bottom popup listing ingredient items by name and price, from which the user picks one. The
 * choice is tracked by medicine name in selectStr, and selectPosition is derived again as matching
 * rows bind. setDate and setSelectItem both reset selectPosition to -1, so an index left over from
 * earlier data or an earlier name is not reported. Tapping a row reports it and closes at once.
 * The confirm button reports the row at selectPosition.
 */
package com.lanvilix.zhenlian.module.working.widget;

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
import com.lanvilix.zhenlian.module.patients.bean.ProcessBean;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.StringUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectIngredientsBottomPopup extends BasePopupWindow {

    private RecyclerView recyclerView;
    private TextView tv_confirm;
    private TextView tv_title;
    private TextView tv_cancel;
    List<ProcessBean> list = new ArrayList<>();
    Context mContext;
    BaseAdapter mAdapter;
    /**
     * Name of the selected item. It is compared with each bound row's medicine name.
     */
    String selectStr = "";
    /**
     * -1 means nothing is selected. It is set by a tap or when the row matching selectStr binds.
     */
    int selectPosition = -1;

    public SelectIngredientsBottomPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.mContext = context;
        bindEvent();
    }

    public List<ProcessBean> getList() {
        return list;
    }


    public void setDate(List<ProcessBean> list) {
        // Reset because positions from the old list may not match the new one; rebinding sets it
        // again if a row still matches selectStr.
        selectPosition = -1;
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        // Default title; setTitle can replace it after construction.
        setTitle("请选择辅料");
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
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        mAdapter = new BaseAdapter<ProcessBean, BaseViewHolder>(R.layout.item_select_ingredients, list) {
            @Override
            protected void convert(BaseViewHolder helper, ProcessBean item) {
                String name = item.getMedicineName();
                TextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setText(name);
                TextView tv_num = helper.getView(R.id.tv_num);
                tv_num.setText("￥" + StringUtil.getString(item.getPrice()));
                // Selection changes only the name color. With duplicate names every match is
                // colored, and selectPosition ends at the last row bound.
                if (name.equals(selectStr)) {
                    selectPosition = helper.getAdapterPosition();
                    tv_name.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                } else {
                    tv_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                }
                // Registers the row root so the child-click listener below receives taps on it.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        selectPosition = i;
                        ProcessBean item = (ProcessBean) adapter.getItem(i);
                        selectStr = item.getMedicineName();
                        // Redraws all rows so the previous highlight clears before the listener is
                        // told and the popup closes.
                        adapter.notifyDataSetChanged();
                        if (onItemClickListener != null) {
                            onItemClickListener.onPopupItemSelect(item);
                        }
                        dismiss();
                        break;
                }
            }
        });
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                APPUtil.getColor(mContext, R.color.gray_bg_t)));
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    private void ok() {
        // Example: after setDate and setSelectItem with a name whose row binds at position 1,
        // confirm reports item 1. Before that row binds, it shows the prompt.
        if (selectPosition >= 0) {
            ProcessBean item = (ProcessBean) mAdapter.getItem(selectPosition);
            onItemClickListener.onPopupItemSelect(item);
            dismiss();
        } else {
            ToastUtils.showShort(mContext, "请选择");
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 设置选择的项
     */
    public void setSelectItem(String itemName) {
        selectStr = itemName;
        // Cleared so confirm cannot report a row chosen under the old name; the notify below sets
        // it again if a row named itemName binds.
        selectPosition = -1;
        mAdapter.notifyDataSetChanged();
    }


    onItemSelectListener onItemClickListener;

    public void setOnItemClickListener(SelectIngredientsBottomPopup.onItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemSelectListener {
        void onPopupItemSelect(ProcessBean item);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Rises from offset 1 to 0 over 500 ms; the dismiss animation reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_ingredients);
    }

}
