/*
 * Dialog that lets the user pick one usage from a three-column grid. setMedicineType picks a type
 * code from the medicine type. loadUsageList fetches the matching JSON through DataCacheLoader,
 * parses it into TypeInfo items and replaces usageList, which the adapter draws. Tapping an item
 * marks it selected in the adapter. onConfirm then reports either the selected item's name or the
 * adapter's selected name to the UsageCallback and dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;

import java.util.ArrayList;
import java.util.List;

import app.popup2.BaseDialog;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

/**
 * 用法选择弹窗
 */
public class UsageSelectPopup extends BaseDialog {

    private RecyclerView recyclerView;
    public UsageCallback callback;
    public AdapterKeshi adapter;
    public Activity activity;
    public String medicineType = "";
    public List<TypeInfo> usageList = new ArrayList<>();

    public UsageSelectPopup(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }

    /**
     * The activity must be stored before loading, because loadUsageList passes it to
     * DataCacheLoader; a type matching neither known name falls to the third code.
     */
    public void setMedicineType(Activity tActivity, String typeMed) {
        activity = tActivity;
        medicineType = typeMed;
        if ("中西成药".equals(typeMed)) {
            loadUsageList("cy_usage");
        } else if ("中药饮片".equals(typeMed)) {
            loadUsageList("zyyp_usage");
        } else {
            loadUsageList("kl_usage");
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("用法设置");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_usage, null);
        recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new AdapterKeshi(R.layout.item_textview_select_big, usageList);
        // Only taps on the item root change the selection.
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            if (view1.getId() == R.id.ll_item_root) {
                this.adapter.setSelectedPosition(position);
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);
        addSubView(view);
    }

    @Override
    public void onConfirm() {
        validateAndConfirm();
    }

    private void confirmSelection(int position) {
        // Requires a callback set through setOnUsageSelectedListener; the position indexes
        // usageList, which is the same list the adapter shows.
        callback.onUsageSelected(usageList.get(position).getOptionName());
        dismiss();
    }

    private void validateAndConfirm() {
        // Blocks confirm only when there is neither a selected position nor a selected name. A
        // name with a negative position is reported as the selected name itself.
        if (adapter.getSelectedPosition() < 0 && TextUtils.isEmpty(adapter.getSelectedName())) {
            ToastUtils.showToast(context, "请选择用法!");
        } else {
            int selectedPosition = adapter.getSelectedPosition();
            if (selectedPosition < 0) {
                callback.onUsageSelected(adapter.getSelectedName());
                dismiss();
                return;
            }
            confirmSelection(selectedPosition);
        }
    }

    private void loadUsageList(String typeCode) {
        DataCacheLoader.loadTypeJson(typeCode, activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                // The list is cleared and refilled in place, because the adapter holds this same
                // list; an earlier selection position may then point at a different item.
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                usageList.clear();
                usageList.addAll(tTypeInfoList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setOnUsageSelectedListener(UsageCallback usageCallback) {
        this.callback = usageCallback;
    }

    public interface UsageCallback {
        void onUsageSelected(String usage);
    }
}
