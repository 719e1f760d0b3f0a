/*
 * Shows the medicines stored in the OpenPerscriptionBean singleton under one type key as an
 * editable list. Each row can switch its dispensing unit, be deleted, or have its count stepped or
 * typed in. The type key is read from the arguments in initData. Every change is written to the
 * singleton, after which reloadMedicines refills the visible list from it. A row click stores that
 * row's id in medicineId so a later unit choice knows which medicine to change, and a typed count
 * comes back as EventBus event 509, which uses selectedMedicineId; changes are announced with
 * events 508 and 510.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.MedicalBoxFragmentAdapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.popup.TypeSelectDialog;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.dialog.ChangeNumDialog;

import com.lanvilix.zhenlian.base.BaseFragment;

import app.util2.AppUtils2;

import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;

public class DorreVikFragment extends BaseFragment {

    public RecyclerView medicineList;
    /**
     * Backing list handed to the adapter; reloadMedicines clears and refills this same instance,
     * so the adapter sees the new contents without being rebuilt.
     */
    public List<MedicineInfo> medicines = new ArrayList<>();
    /**
     * Unit choices for the dialog, rebuilt on each unit tap with the pack unit first (id 1) and
     * the base unit second (id 0).
     */
    private List<TypeInfo> typeOptions = new ArrayList<>();
    public MedicalBoxFragmentAdapter adapter;
    public TypeSelectDialog typeDialog;


    /**
     * @param str 外层那个传过来的字符串参数
     */
    public static DorreVikFragment newInstance(String str) {
        DorreVikFragment dorreVikFragment = new DorreVikFragment();
        Bundle args = new Bundle();
        // "functional" is always stored empty; only "typeMedicine" is read back, in initData.
        args.putString("functional", "");
        args.putString("typeMedicine", str);
        dorreVikFragment.setArguments(args);
        return dorreVikFragment;
    }
    public boolean isNeedLazyLoad() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void lazyInitData() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_box_medicine;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        initRecyclerView();
    }


    //显示开药单位的选择框
    public void showTypeDialog(String openUnitId) {
        // Passes the medicine's current unit id together with the option list that the tv_unit
        // branch filled just before this call.
        typeDialog = new TypeSelectDialog(typeOptions, openUnitId);
        typeDialog.setOnTypeSelectListener((position, info) -> onTypeSelected(position, info)); // 设置点击监听
        // Shown with the parent fragment's manager, so this fragment has to be nested inside
        // another fragment.
        typeDialog.show(getParentFragment().getFragmentManager(), "SelectTypeBottomDialog");
    }

    /**
     * 处理选择开药类型的事件
     */
    private void onTypeSelected(int position, TypeInfo tTypeInfo) {
        // Looks up the medicine by medicineId, which was set by the most recent row click, and
        // stores the chosen option's id on it (1 for pack unit, 0 for base unit). If the entry is
        // missing it is skipped, but the list is still reloaded and event 510 still posted.
        MedicineInfo medicine = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).get(medicineId);
        if (medicine != null) {
            medicine.setIsShowOpenUnit(tTypeInfo.getId());
        }
        reloadMedicines();
        postMedicineChanged();
    }

    public void setAllSelected(boolean flag) {
        // Before initRecyclerView has run there is no adapter, so the call does nothing.
        if (adapter == null) {
            return;
        }
        adapter.selectAll(flag);
    }

    public boolean hasSelectedItem() {
        // Scans the adapter's checked map, keyed by row position, and answers true as soon as one
        // row is marked true; null values count as unchecked. Needs the adapter to exist.
        for (Map.Entry<Integer, Boolean> entry : adapter.checkedStates.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue()) {
                return true;
            }
        }
        return false;
    }
    /**
     * 配置药盒列表
     */
    public void initRecyclerView() {
        // Needs the inflated view, so this has to run after the layout has been created.
        medicineList = getView().findViewById(R.id.recyclerView);
        adapter = new MedicalBoxFragmentAdapter(R.layout.item_popup_bottom, medicines);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter tAdapter, View view, int position) {
                final MedicineInfo info = adapter.getItem(position);
                // Stored for every child click before the switch, so the unit dialog callback and
                // the step helpers all act on this row's medicine.
                medicineId = info.getMedicinalId();
                switch (view.getId()) {
                    case R.id.tv_unit:
                        //仅此类药品可切换开药单位
                        if (!getHostContextForString(DorreVikFragment.this).getString(R.string.string32).equals(
                                info.getTypeName())) {
                            return;
                        }
                        //药品是单品 不可切换
                        if (info.getSplitStatus() == 0) {
                            ToastUtils.show(getHostContextForToast(DorreVikFragment.this), "不拆零成药不可切换小单位开药");
                            return;
                        }
                        // The shared option list is cleared and refilled on every tap: pack unit
                        // with id 1, then base unit with id 0.
                        getTypeOptions(DorreVikFragment.this).clear();
                        getTypeOptions(DorreVikFragment.this).add(new TypeInfo(info.getPackUnit(), 1));
                        getTypeOptions(DorreVikFragment.this).add(new TypeInfo(info.getUnit(), 0));
                        showTypeDialog(info.getAppShowOpenUnit());
                        break;
                    case R.id.iv_del:
                        removeItem(DorreVikFragment.this, position, medicineId);
                        break;
                    case R.id.add:
                        adjustCount(DorreVikFragment.this, true, medicineId, position);
                        break;
                    case R.id.minus:
                        adjustCount(DorreVikFragment.this, false, medicineId, position);
                        break;
                    case R.id.tv_nun:
                        // Kept apart from medicineId so the count typed into ChangeNumDialog,
                        // which returns later as event 509 with an empty type, is applied to this
                        // medicine.
                        selectedMedicineId = info.getMedicinalId();
                        ChangeNumDialog ChangeNumDialog = new ChangeNumDialog(getHostContext(DorreVikFragment.this));
                        ChangeNumDialog.setCountAndShow((int) info.getAppOpenNum());
                        ChangeNumDialog.show();
                        break;
                }
                // Runs for every branch that did not return early; refreshSelection then posts
                // event 510.
                adapter.notifyItemChanged(position);
                refreshSelection(DorreVikFragment.this);
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        medicineList.setLayoutManager(manager);
        medicineList.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        medicineList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Id of the medicine in the last clicked row; read by onTypeSelected when the unit dialog
     * reports a choice.
     */
    public String medicineId;
    /**
     * Key into OpenPerscriptionBean for this list, set in initData from the "typeMedicine"
     * argument.
     */
    public String typeMedicine;
    public String selectedMedicineId;

    private void removeMedicine(int position, String medicineId) {
        // Removes the row from the adapter, then the entry from the singleton's map and its stored
        // count, and finally posts event 508 carrying the removed id.
        adapter.removeItem(position);
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).remove(medicineId);
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(typeMedicine, medicineId);
        AppUtils2.postEvent(new EventCenter<String>(508, medicineId));
    }

    private void changeCount(boolean flag, String medicineId, int position) {
        int max;
        // Reads the stored entry from the singleton rather than the list, and casts its count to
        // int before stepping it.
        MedicineInfo info = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, medicineId);
        int num = (int) info.getAppOpenNum();
        if (flag) {//加数量
            // Increment lifts anything below 1 to 1: a count of 0 becomes 1, a count of 3 becomes
            // 4.
            max = num < 1 ? 1 : num + 1;
            info.setAppOpenNum(max);
        } else {//减数量
            // Decrement writes the new count before checking it: 1 becomes 0 and the medicine is
            // then removed, while 5 becomes 4 and stays.
            max = num - 1;
            info.setAppOpenNum(max);
            if (max < 1) {
                removeMedicine(position, medicineId);
                return;
            }
        }
        // A negative position names no row, so the whole list is redrawn instead of one item.
        if (position < 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    private void postMedicineChanged() {
        AppUtils2.postEvent(new EventCenter<>(510));
    }

    @Override
    public void initData() {
        // Falls back to an empty key when no arguments are set, so the singleton is then queried
        // with "".
        typeMedicine = getArguments() != null ? getArguments().getString("typeMedicine") : "";
        reloadMedicines();
    }

    /**
     * 重新加载药品数据
     */
    public void reloadMedicines() {
        // Needs the adapter built by initRecyclerView, since it is notified at the end.
        medicines.clear();
        List<MedicineInfo> list = OpenPerscriptionBean.getInstance().getOpenMedicineList(typeMedicine);
        medicines.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void onLazyStop() {
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only code 509 is handled; its data is a type key and its event position carries the new
        // count.
        if (eventCenter != null && eventCenter.getEventCode() == 509) {
            String type = (String) eventCenter.getData();
            int nun = eventCenter.getEventPosition();
            if (TextUtils.isEmpty(type)) {
                // An empty type comes from the single-row count dialog and sets the count on the
                // medicine with selectedMedicineId.
                OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, selectedMedicineId).setAppOpenNum(nun);
            } else if (type.equals(typeMedicine)) {
                // A type equal to this list's key applies the count to every checked row: for each
                // stored medicine, each checked position is looked up in the adapter and the count
                // is set where the ids match. Example: rows 0 and 2 checked with a count of 3 give
                // both stored medicines a count of 3.
                Map<String, MedicineInfo> listMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
                for (Map.Entry<String, MedicineInfo> openEntry : listMap.entrySet()) {
                    for (Map.Entry<Integer, Boolean> entry : adapter.checkedStates.entrySet()) {
                        if (entry != null && entry.getValue() != null && entry.getValue()) {
                            int i = entry.getKey();
                            MedicineInfo medicineInfo = adapter.getItem(i);
                            String medicinalId = medicineInfo.getMedicinalId();
                            if (medicinalId.equals(openEntry.getValue().getMedicinalId())) {
                                openEntry.getValue().setAppOpenNum(nun);
                            }
                        }
                    }
                }
            }
            //刷新数据
            reloadMedicines();
            // The list has been reloaded for any 509 event, even one carrying another list's type,
            // and event 510 follows in every case.
            postMedicineChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * These static helpers only forward to the given fragment's private methods and fields.
     */
    public static void removeItem(DorreVikFragment dorreVikFragment, int position, String medicineId) {
        dorreVikFragment.removeMedicine(position, medicineId);
    }

    public static void adjustCount(DorreVikFragment dorreVikFragment, boolean flag, String medicineId, int position) {
        dorreVikFragment.changeCount(flag, medicineId, position);
    }

    public static Context getHostContext(DorreVikFragment dorreVikFragment) {
        return dorreVikFragment.context;
    }

    public static Context getHostContextForString(DorreVikFragment dorreVikFragment) {
        return dorreVikFragment.context;
    }

    public static Context getHostContextForToast(DorreVikFragment dorreVikFragment) {
        return dorreVikFragment.context;
    }

    /**
     * Returned as a raw List; the row listener adds TypeInfo objects to it.
     */
    public static List getTypeOptions(DorreVikFragment dorreVikFragment) {
        return dorreVikFragment.typeOptions;
    }

    public static void refreshSelection(DorreVikFragment dorreVikFragment) {
        dorreVikFragment.postMedicineChanged();
    }

}
