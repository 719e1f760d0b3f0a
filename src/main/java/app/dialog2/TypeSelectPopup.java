/*
 * Bottom popup that lists TypeInfo entries in a vertical grid and reports one chosen entry.
 * Tapping an item's root view selects it, reports it and closes the popup at once. The confirm
 * button reports the preselected position, closes without a report when only a name from
 * selectText is set, and shows a toast when nothing is selected. A report goes to the registered
 * OnItemSelectListener, or is posted as an event when none is set.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterTypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * <p>底部类型选择弹窗</p>
 */
public class TypeSelectPopup extends BasePopupWindow {

    private TextView confirmButton;
    private TextView titleView;
    private TextView cancelButton;
    private RecyclerView recyclerView;
    public Context context;
    public AdapterTypeInfo adapter;
    public List<TypeInfo> items = new ArrayList<>();

    public interface OnItemSelectListener {
        void onItemSelected(int position, TypeInfo item);
    }

    public OnItemSelectListener listener;

    /**
     * Column count for the grid, read once in initViews; changing it after construction does not
     * affect the layout.
     */
    public int spanCount = 4;

    public TypeSelectPopup(Context context) {
        super(context);
        init(context);
    }

    public TypeSelectPopup(Context context, int spanCount) {
        super(context);
        // Field initializers have already run before this body, so this assignment replaces the
        // default of 4 before init builds the grid with it.
        this.spanCount = spanCount;
        init(context);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    private void init(Context context) {
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    /**
     * 返回数据
     *
     * @return List<TypeInfo>
     */
    public List<TypeInfo> getItems() {
        return items;
    }

    /**
     * 更新数据
     *
     * @param tList 数据集合
     */
    public void updateItems(List<TypeInfo> tList) {
        // Refills the list object that initViews passed to the adapter instead of replacing it;
        // tList must not be null.
        items.clear();
        items.addAll(tList);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        confirmButton = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdapterTypeInfo(R.layout.item_textview_select, items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the item's ll_item_root child count. The selection is stored on
                // the adapter and then reported, which also dismisses the popup.
                if (view.getId() == R.id.ll_item_root) {
                    TypeSelectPopup.this.adapter.setSelectedPosition(position);
                    notifySelection(position);
                }
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    private void notifySelection(int position) {
        // A registered listener takes precedence; without one, the item is posted through
        // AppUtils2.postEvent in an EventCenter with code 528. Either way the popup is dismissed
        // afterwards.
        if (listener != null) {
            listener.onItemSelected(position, items.get(position));
        } else {
            AppUtils2.postEvent(new EventCenter<TypeInfo>(528, items.get(position)));
        }
        dismiss();
    }

    private void confirm() {
        // Position wins over name. After selectIndex(2), confirm reports item 2. After selectText
        // the position is -1, so only the name branch can match. With neither set, the toast asks
        // the user to choose.
        if (adapter.getSelectedPosition() >= 0 || !TextUtils.isEmpty(adapter.getSelectedOptionName())) {
            if (adapter.getSelectedPosition() >= 0) {
                notifySelection(adapter.getSelectedPosition());
            } else {
                // Only the name given to selectText is chosen, so there is no row to report.
                dismiss();
            }
        } else {
            ToastUtils.show(context, "请选择");
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Show and dismiss use mirrored vertical translations, 1f to 0f and 0f to 1f, both with
        // 500 as the duration argument.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_type);
    }

    public void selectIndex(int index) {
        // selectIndex and selectText each clear the other's value, so the adapter holds at most
        // one kind of preselection.
        adapter.setSelectedPosition(index);
        adapter.setSelectedOptionName("");
    }

    public void setPopupTitle(String titleStr) {
        titleView.setText(titleStr);
    }

    public void selectText(String selectStr) {
        adapter.setSelectedOptionName(selectStr);
        adapter.setSelectedPosition(-1);
    }
}
