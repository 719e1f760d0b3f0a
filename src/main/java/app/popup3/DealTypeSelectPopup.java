/*
 * Shows a popup that lists TypeInfo options in a grid, highlights the selected option and delivers
 * the option the user taps. The grid's column count is fixed when the popup is constructed.
 * initViews wires the cancel button and builds the grid and adapter over the shared types list;
 * setTypes, setSelectedIndex and refresh change that state and redraw. A tap stores the index and
 * redraws. It then hands the option to the OnItemClickListener if one is set, otherwise posts it
 * as an EventCenter event with code 528, and dismisses. The popup slides vertically in on show and
 * back out on dismiss.
 */
package app.popup3;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 处理类型选择弹窗
 */
public class DealTypeSelectPopup extends BasePopupWindow {
    private TextView titleView;
    private TextView cancelView;
    private RecyclerView recyclerView;
    public BaseAdapter adapter;
    public Context context;
    /**
     * Column count for the grid; initViews reads it once, so changing it after construction does
     * not change the layout.
     */
    public int spanCount = 3;   //展示的列数
    /**
     * Shared by reference with the adapter; setTypes refills it in place so the adapter keeps
     * seeing it.
     */
    public List<TypeInfo> types = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    /**
     * Index of the highlighted option; it starts at 0, so the first option shows as selected
     * before any tap.
     */
    public int selectedIndex = 0;

    /**
     * 类型选择事件监听器
     */
    public interface OnItemClickListener {
        /**
         * @param position 位置
         * @param tInfo    选择的类型
         */
        void onItemClick(int position, TypeInfo tInfo);
    }

    public DealTypeSelectPopup(Context context, int rvSpanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        // Assigned before initViews, which builds the grid with this column count.
        this.spanCount = rvSpanCount;
        initViews();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public DealTypeSelectPopup(Context context) {
        // Defaults to three columns.
        this(context, 3);
    }

    public List<TypeInfo> getTypes() {
        return types;
    }

    /**
     * Replaces every option with the contents of tList and redraws the grid.
     */
    public void setTypes(List<TypeInfo> tList) {
        types.clear();
        types.addAll(tList);
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // For example, with 3 columns, 7 options fill rows of 3, 3 and 1.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        adapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_brimedex_deal_type, types) {
            @Override
            public void convert(BaseViewHolder helper, TypeInfo item) {
                TextView textView = helper.getView(R.id.tv_num);
                ImageView iv_select = helper.getView(R.id.iv_select);
                textView.setText(item.getOptionName());
                // Compares against the layout position. The cell at selectedIndex gets the red
                // styling and check icon, and every other cell is reset, because recycled holders
                // keep their previous look.
                if (selectedIndex == helper.getLayoutPosition()) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.red));
                    textView.setBackgroundResource(R.drawable.bg_shape_red_selected_t);
                    iv_select.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    textView.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    iv_select.setVisibility(View.GONE);
                }

                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    selectedIndex = position;
                    DealTypeSelectPopup.this.adapter.notifyDataSetChanged();
                    // Selecting an option also confirms it, so one tap both moves the highlight
                    // and closes the popup.
                    confirmCurrentSelection();
                }
            }
        });
        // Registers the empty view through AppUtils2 before the adapter is attached to the list.
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * position must be a valid index into types, since both paths read types.get(position).
     */
    private void confirmSelection(int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, types.get(position));
        } else {
            // With no listener set, the chosen TypeInfo is posted through AppUtils2.postEvent
            // under event code 528, so receivers of that code get it.
            AppUtils2.postEvent(new EventCenter<>(528, types.get(position)));
        }
        dismiss();
    }

    /**
     * When selectedIndex is negative, as after setSelectedIndex(-1), this shows a prompt toast and
     * keeps the popup open; otherwise it confirms that index.
     */
    private void confirmCurrentSelection() {
        if (selectedIndex < 0) {
            ToastUtils.showToast(context, "请选择");
            return;
        }
        confirmSelection(selectedIndex);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Moves from vertical fraction 1 to 0 over 500 ms; the dismiss animation runs the same
        // path from 0 back to 1.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_deal_type_select);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
    }


    /**
     * Changes only the text of the tv_title view found in initViews.
     */
    public void setTitle(String titleStr) {
        titleView.setText(titleStr);
    }
}
