/*
 * Multi-select list of ingredients. updateItems replaces the list contents and redraws the rows.
 * Each row shows the medicine name and its price per day, and is highlighted while its name is in
 * selectedNames. Tapping a row toggles its name in the set and redraws every row. Confirm passes
 * the set to the listener and dismisses, or shows a hint when nothing is selected. Selection is
 * keyed by medicine name, not position, so it survives updateItems, and rows sharing a name toggle
 * together.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import razerdp.basepopup.BasePopupWindow;

public class SelectIngredientsPopup extends BasePopupWindow {
    private TextView cancelButton;
    private TextView confirmButton;
    public Context context;
    private TextView titleView;
    private RecyclerView recyclerView;

    public BaseAdapter adapter;
    /**
     * The adapter is built on this same list instance, so updateItems must change it in place
     * rather than assign a new list.
     */
    public List<ProcessRecordBean> items = new ArrayList<>();
    /**
     * A TreeSet keeps the names in sorted order and collapses duplicate names.
     */
    public Set<String> selectedNames = new TreeSet<>();
    public OnSelectionListener selectionListener;

    public SelectIngredientsPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        // Must be assigned before initViews, which uses context for the layout manager, colours
        // and the empty view.
        this.context = context;
        initViews();
    }

    public void setSelectionListener(OnSelectionListener onItemClickListener) {
        this.selectionListener = onItemClickListener;
    }

    public List<ProcessRecordBean> getItems() {
        return items;
    }

    public void updateItems(List<ProcessRecordBean> tList) {
        items.clear();
        items.addAll(tList);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        // Needs titleView, so it must stay after the findViewById calls above.
        setTitle("请选择辅料");
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
        confirmButton.setOnClickListener(v -> {
            submitSelection();
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Rows are bound from items. Highlighting is re-evaluated against selectedNames each time
        // a row is bound.
        adapter = new BaseAdapter<ProcessRecordBean, BaseViewHolder>(R.layout.item_select_ingredients, items) {
            @Override
            public void convert(BaseViewHolder helper, ProcessRecordBean item) {
                String name = item.getMedicineName();
                TextView nameTv = (TextView) helper.getView(R.id.tv_name);
                nameTv.setText(name);
                TextView numTv = (TextView) helper.getView(R.id.tv_num);
                numTv.setText("￥" + MoneyFormatter.format(item.getPrice()) + "/天");
                if (selectedNames.contains(name)) {
                    nameTv.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.main_color_transparent_t);
                } else {
                    nameTv.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                    helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.white);
                }
                // Registers the row root for child clicks, which is what makes the
                // OnItemChildClickListener below fire.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) { // 处理item子区域点击
                    case R.id.ll_item_root:
                        ProcessRecordBean item = (ProcessRecordBean) adapter.getItem(position);
                        String name = item.getMedicineName();
                        if (selectedNames.contains(name)) {
                            selectedNames.remove(name);
                        } else {
                            selectedNames.add(name);
                        }
                        // A full refresh redraws every row, so all rows with the toggled name
                        // update together.
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);

    }

    private void submitSelection() {
        // An empty set only shows a hint and keeps the popup open. Otherwise the listener receives
        // the set itself, not a copy.
        if (selectedNames.size() > 0) {
            selectionListener.onSelected(selectedNames);
            dismiss();
        } else {
            ToastUtils.showHint(context, "请选择");
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_ingredients);
    }

    public void setTitle(String titleStr) {
        titleView.setText(titleStr);
    }

    /**
     * Replaces the set object, so later toggles change the caller's set directly. Nothing is
     * redrawn here; rows pick up the new set on their next bind.
     */
    public void setSelectedNames(Set<String> selectSet) {
        selectedNames = selectSet;
    }

    public interface OnSelectionListener {
        void onSelected(Set<String> selected);
    }
}
