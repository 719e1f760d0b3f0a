/*
 * Multi-select grid of TypeInfo items. The checked state lives in SelectMultiTypeAdapter, which is
 * built on this popup's items list. Confirm asks the adapter whether anything is checked. If so,
 * it calls OnConfirmListener.onConfirm, which carries no data, and dismisses; otherwise it shows a
 * hint. The list returned by getItems is the same instance the adapter shows.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.adapter.SelectMultiTypeAdapter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectMultiTypePopup extends BasePopupWindow {
    private TextView cancelButton;
    private TextView confirmButton;
    public Context context;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Read only once, when initViews builds the grid layout manager, so it must be set before
     * initViews runs.
     */
    public int spanCount = 3;

    public SelectMultiTypeAdapter adapter;
    public List<TypeInfo> items = new ArrayList<>();
    public OnConfirmListener listener;

    public SelectMultiTypePopup(Context context) {
        // Defaults to a three-column grid.
        this(context, 3);
    }

    public SelectMultiTypePopup(Context context, int rvSpanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        // spanCount and context are assigned before initViews, because the layout manager is
        // created from both.
        this.spanCount = rvSpanCount;
        initViews();
    }

    public void setOnConfirmListener(OnConfirmListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public List<TypeInfo> getItems() {
        return items;
    }

    /**
     * Changes the list in place because the adapter holds this same instance.
     */
    public void updateItems(List<TypeInfo> tList) {
        items.clear();
        items.addAll(tList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws without changing the list, for when item state is changed from outside the popup.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
        confirmButton.setOnClickListener(v -> {
            submitSelection();
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, spanCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectMultiTypeAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    private void submitSelection() {
        // With nothing checked, only a hint is shown and the popup stays open.
        if (adapter.hasChecked()) {
            notifyConfirmed();
        } else {
            ToastUtils.showHint(context, "请选择");
        }
    }

    private void notifyConfirmed() {
        // A missing listener is allowed; the popup still dismisses after confirm.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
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
        return createPopupById(R.layout.view_popup_bottom_select);
    }

    public void setTitle(String titleStr) {
        titleView.setText(titleStr);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
