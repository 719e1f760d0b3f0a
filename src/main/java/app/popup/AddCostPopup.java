/*
 * A bottom-sheet popup that lists additional cost items in a RecyclerView and passes the checked
 * ones back through a listener. The base popup builds its content view during super(context), then
 * initViews looks up the views, wires cancel and confirm, and builds the adapter over the `costs`
 * list. setCosts refills that same list object in place and resets the adapter's checked state.
 * Confirm asks the adapter to collect its selection, hands the result to the listener and closes
 * the sheet.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;
import com.lanvilix.zhenlian.module.patients.widget.AddCostAdapter;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 附加费用选择弹窗
 */
public class AddCostPopup extends BasePopupWindow {
    private RecyclerView costList;
    private TextView titleText;
    private TextView confirmText;
    private TextView cancelText;
    public Context context;
    public AddCostAdapter adapter;
    /**
     * The adapter is built on this exact list object, so setCosts must change its contents rather
     * than assign a new list, or the adapter would keep showing the old one.
     */
    public List<AdditionalCostInfo> costs = new ArrayList<>();

    public OnCostSelectedListener listener;

    public AddCostPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    public void setOnItemClickListener(OnCostSelectedListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public List<AdditionalCostInfo> getCosts() {
        return costs;
    }

    /**
     * The list is cleared and refilled instead of replaced so the adapter keeps its reference;
     * initCheckedMap runs after the refill so the checked state is rebuilt for the new items
     * before the redraw.
     */
    public void setCosts(List<AdditionalCostInfo> tList) {
        this.costs.clear();
        this.costs.addAll(tList);
        adapter.initCheckedMap();
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        confirmText = findViewById(R.id.tv_confirm);
        titleText = findViewById(R.id.tv_title);
        cancelText = findViewById(R.id.tv_cancel);
        // Runs only after titleText has been looked up, because setTitle writes straight into it.
        setTitle("附加费用");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
        costList = findViewById(R.id.recyclerView);
        costList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AddCostAdapter(R.layout.item_add_cost, costs);
        AppUtils2.setEmptyView(context, adapter);
        costList.addItemDecoration(new DeflateItemDecoration(
                1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        costList.setAdapter(adapter);

    }

    /**
     * A listener must be set through setOnItemClickListener before confirm is tapped, since it is
     * called here without a check; the selection is gathered by collectSelected before
     * getSelectedList reads it.
     */
    private void submitSelection() {
        adapter.collectSelected();
        List<AdditionalCostInfo> selectList = adapter.getSelectedList();
        listener.onCostsSelected(selectList);
        dismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Vertical slide from 1.0 to 0.0 over 500 ms, the exact reverse of the dismiss animation
        // below.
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

    public void setTitle(String titleStr) {
        titleText.setText(titleStr);
    }


    public interface OnCostSelectedListener {
        void onCostsSelected(List<AdditionalCostInfo> selected);
    }
}
