/*
 * Bottom popup that lists doctors by user name in one column and reports the one the user picks.
 * The choice is kept as a name in selectStr. Each row that binds compares its name with it to draw
 * the highlight and check mark and to record selectPosition. Tapping a row selects it, reports it
 * and closes at once. The confirm button reports the row at selectPosition, which is set only
 * after a tap or after the row matching a preset name has been bound.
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
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectDoctorBottomPopup extends BasePopupWindow {

    private RecyclerView recyclerView;
    private TextView tv_confirm;
    private TextView tv_title;
    private TextView tv_cancel;
    List<DoctorInfo> list = new ArrayList<>();
    Context mContext;
    BaseAdapter mAdapter;
    /**
     * Name of the selected doctor. Rows are matched by name, not position, so setSelectItem can be
     * called before or after setDate.
     */
    String selectStr = "";
    /**
     * -1 means nothing is selected. It is set by a tap or when a row whose name equals selectStr
     * binds.
     */
    int selectPosition = -1;

    public SelectDoctorBottomPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.mContext = context;
        bindEvent();
    }

    public List<DoctorInfo> getList() {
        return list;
    }

    public void setDate(List<DoctorInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        // Default title; setTitle can replace it after construction.
        setTitle("开方人");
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
        mAdapter = new BaseAdapter<DoctorInfo, BaseViewHolder>(R.layout.item_select, list) {
            @Override
            protected void convert(BaseViewHolder helper, DoctorInfo item) {
                String name = item.getUserName();
                TextView tv_num = helper.getView(R.id.tv_num);
                tv_num.setText(name);
                // With duplicate names every matching row is highlighted, and selectPosition ends
                // at the last one bound.
                if (name.equals(selectStr)) {
                    selectPosition = helper.getAdapterPosition();
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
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
                        DoctorInfo item = (DoctorInfo) adapter.getItem(i);
                        selectStr = item.getUserName();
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
        // Example: after setSelectItem with a name whose row binds at position 2, confirm reports
        // item 2. With no tap and no matching row bound, it shows the prompt instead.
        if (selectPosition >= 0) {
            DoctorInfo item = (DoctorInfo) mAdapter.getItem(selectPosition);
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
        // selectPosition is not changed here; it is updated when the row matching the new name is
        // rebound by the notify below.
        selectStr = itemName;
        mAdapter.notifyDataSetChanged();
    }

    onItemSelectListener onItemClickListener;

    public void setOnItemClickListener(SelectDoctorBottomPopup.onItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemSelectListener {
        void onPopupItemSelect(DoctorInfo item);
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
        return createPopupById(R.layout.view_popup_bottom_select);
    }
}
