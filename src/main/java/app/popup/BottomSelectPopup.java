/*
 * Shows a bottom sheet that lists TypeInfo options in a RecyclerView and reports one choice.
 * updateList copies new options into data, which the adapter also holds, and picks a grid or
 * linear layout from spanCount and the item count. A choice comes from tapping an item, which
 * commits at once, or from the confirm button, which uses the adapter's selected position or else
 * its selected name. selectItem then passes it to listener, or posts an event when none is set,
 * and dismisses.
 */
package app.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 说明: 底部弹窗选择列表;
 */
public class BottomSelectPopup extends BasePopupWindow {
    private TextView confirmView;
    private TextView titleView;
    private TextView cancelView;
    private RecyclerView recyclerView;
    public AdapterKeshi adapter;
    public OnItemSelectListener listener;

    /**
     * Slides up from below its own height over 500 ms, and the dismiss animation slides it back
     * down.
     */
    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0F, 0.0F, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0F, 1.0F, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select);
    }

    /**
     * Grid column count; 1 or less makes updateList use a single-column linear list. A change
     * takes effect only on the next updateList.
     */
    public int spanCount = 4;
    /**
     * The same list object is handed to AdapterKeshi in initView, so it is changed in place and
     * never replaced.
     */
    public List<TypeInfo> data = new ArrayList<>();
    public Context context;

    public BottomSelectPopup(Context context) {
        this(context, 4);
    }

    /**
     * spanCount is stored before initView so the first layout manager gets the requested columns;
     * outside touches dismiss.
     */
    public BottomSelectPopup(Context context, int rvSpanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        this.spanCount = rvSpanCount;
        initView();
    }

    public List<TypeInfo> getData() {
        return data;
    }

    /**
     * Sets columns and reloads in one call, since setSpanCount alone does not rebuild the layout.
     */
    public void setDataWithSpan(List<TypeInfo> tList, int rvSpanCount) {
        this.spanCount = rvSpanCount;
        updateList(tList);
    }

    /**
     * 刷新列表
     */
    public void updateList(List<TypeInfo> tList) {
        // null keeps the current list, while an empty list clears it.
        if (tList == null) {
            return;
        }

        data.clear();
        data.addAll(tList);
        RecyclerView.LayoutManager layoutManager = null;
        //个数控制高度
        if (data.size() > 20) {
            int spanCountNew = spanCount;
            if (spanCount > 1) {
                layoutManager = new GridLayoutManager(context, spanCountNew) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 200);
                    }
                };
            } else {
                layoutManager = new LinearLayoutManager(context) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 200);
                    }
                };
            }
            recyclerView.setLayoutManager(layoutManager);
        } else if (data.size() != 0) {
            int spanCountNew = spanCount;
            if (spanCount > 1) {
                layoutManager = new GridLayoutManager(context, spanCountNew) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
            } else {
                layoutManager = new LinearLayoutManager(context) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
            }
            recyclerView.setLayoutManager(layoutManager);
        } else {
            layoutManager = new LinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            recyclerView.setLayoutManager(layoutManager);
        }
        // Runs after the layout manager is replaced, so the copied data is drawn with the new
        // layout.
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        confirmView = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);
        cancelView = findViewById(R.id.tv_cancel);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSelection();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        // Initial manager used before any updateList; because the adapter is built on data itself,
        // later clear and addAll show up after notifyDataSetChanged.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new AdapterKeshi(R.layout.item_textview_select_big, data);
        // Tapping an item root marks it and commits it at once, closing the popup without the
        // confirm button.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        BottomSelectPopup.this.adapter.setSelectedPosition(position);
                        selectItem(BottomSelectPopup.this.adapter.getSelectedPosition());
                        break;
                }
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    private void selectItem(int position) {
        // Out-of-range positions, including -1 left by a name that matched nothing, show the
        // prompt and keep the popup open.
        if (position < 0 || data.size() <= position) {
            ToastUtils.showTip(context, "请选择");
            return;
        }
        if (listener != null) {
            listener.onItemSelected(position, data.get(position));
        } else {
            // With no listener, the choice is posted as an EventCenter with code 528 carrying the
            // chosen TypeInfo.
            AppUtils2.postEvent(new EventCenter<>(528, data.get(position)));
        }
        dismiss();
    }

    /**
     * 确认选择
     */
    private void confirmSelection() {
        // A prompt appears only when there is neither a position nor a name. A name with position
        // -1 is looked up in the list; a name that matches no item shows the prompt in selectItem.
        if (adapter.getSelectedPosition() < 0 && TextUtils.isEmpty(adapter.getSelectedName())) {
            ToastUtils.showTip(context, "请选择");
        } else {
            int position = adapter.getSelectedPosition();
            // The loop stops at the first match because position is no longer negative; for names
            // A, B, B with selected name B it yields 1.
            for (int i = 0; position < 0 && i < data.size(); i++) {
                if (TextUtils.equals(adapter.getSelectedName(), data.get(i).getOptionName())) {
                    position = i;
                }
            }
            selectItem(position);
        }
    }

    //***********************外部方法***********************
    public void setListener(OnItemSelectListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        // Only marks the adapter; nothing is delivered until the user confirms or taps an item.
        adapter.setSelectedPosition(position);
    }

    /**
     * 设置标题
     */
    public void setTitle(String titleStr) {
        titleView.setText(titleStr);
    }

    /**
     * 设置选中选项
     */
    public void setSelectedText(String selectStr) {
        // Used by confirmSelection when no position is set, to find the item with this option
        // name.
        adapter.setSelectedName(selectStr);
    }

    /**
     * 获取列表列数
     */
    public int getSpanCount() {
        return spanCount;
    }

    /**
     * 设置列表控制列数
     */
    public void setSpanCount(int spanCount) {
        // Stores the value only; the current layout manager keeps its old column count until
        // updateList runs.
        this.spanCount = spanCount;
    }
    //***********************外部方法-结束***********************

    //***********************接口-开始***********************
    public interface OnItemSelectListener {
        void onItemSelected(int pos, TypeInfo info);
    }
    //***********************接口-结束***********************
}
