/*
 * Shows and edits the medicines already chosen for one prescription type, reading and writing the
 * store returned by OpenPerscriptionBean.getInstance(). initData reads the type from the arguments
 * and copies that type's open medicines into the list behind a RecyclerView adapter. Row taps
 * raise or lower a count, delete a medicine or open a ChangeNumDialog, write each change back into
 * the store and then post event 510. An event-bus handler for code 509 applies a typed-in count
 * either to the medicine last tapped or to every checked row, then reloads the list.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.module.my.widget.ChangeNumDialog;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MedicalBoxMedicineFragment extends BaseFragment {
    /**
     * Backing rows for the adapter. initListData clears and refills this same list object rather
     * than replacing it, so the reference handed to the adapter in initRV stays current.
     */
    List<MedicineInfo> list = new ArrayList<>();

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager = null;

    MedicalBoxFragmentAdapter adapter;

    /**
     * Set in initData from the "typeMedicine" argument; it keys every OpenPerscriptionBean lookup
     * in this fragment.
     */
    String typeMedicine;// String 中药/西药
    /**
     * Remembered when a row's count text is tapped, so a later 509 event with an empty type tag
     * knows which medicine to update.
     */
    String changeNumMedineID;//修改数量的药品id


    /**
     * Stores the prescription type under "typeMedicine", which initData reads back.
     */
    public static MedicalBoxMedicineFragment newInstance(String info) {
        final MedicalBoxMedicineFragment fragment = new MedicalBoxMedicineFragment();
        final Bundle args = new Bundle();
        args.putString("functional", "");
        args.putString("typeMedicine", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_box_medicine;
    }

    @Override
    protected void lazyInitData() {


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

        initRV();
        initListener();
    }

    public void initListener() {

    }

    /**
     * Does nothing until initRV has created the adapter.
     */
    public void allSelected(boolean isCheck) {//是否全选，true全选 false取消全选
        if (adapter != null) {
            adapter.allSelected(isCheck);
        }
    }

    /**
     * Scans the adapter's position-to-checked map and stops at the first true value. An empty map,
     * or one holding only false or null values, gives false. The adapter from initRV must already
     * exist.
     */
    public boolean isCleck() {//判断是否有勾选的
        boolean isCheck = false;
        for (Map.Entry<Integer, Boolean> map : adapter.mCBFlag.entrySet()) {
            if (map != null && map.getValue() != null) {
                if (map.getValue()) {
                    isCheck = true;
                    break;
                }
            }
        }
        return isCheck;
    }

    public void initRV() {
        // Uses the fragment's root view, so this must run after that view exists.
        recyclerView = getView().findViewById(R.id.recyclerView);
        adapter = new MedicalBoxFragmentAdapter(R.layout.item_popup_bottom, list);
        // add and minus go through changeCarView, iv_del deletes the medicine, and tv_nun opens
        // the count dialog.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MedicineInfo medicineInfo = (MedicineInfo) adapter.getItem(position);
                String medicinalId = medicineInfo.getMedicinalId();
                switch (view.getId()) {//添加和减少点击
                    case R.id.add://增加数量
                        changeCarView(true, medicinalId, position);
                        break;
                    case R.id.iv_del://删除药品
                        deletItem(position, medicinalId);
                        break;
                    case R.id.minus:
                        changeCarView(false, medicinalId, position);
                        break;
                    case R.id.tv_nun:
                        changeNumMedineID = medicineInfo.getMedicinalId();
                        ChangeNumDialog changeNumDialog = new ChangeNumDialog(mContext);
                        // The dialog starts from the current count, cast to an int.
                        changeNumDialog.setNum((int) medicineInfo.getAppOpenNum());
                        changeNumDialog.show();

                        break;
                    default:
                        break;
                }
                // Runs after every child click, handled or not: the row is refreshed and event 510
                // is posted.
                adapter.notifyItemChanged(position);
                initCarView();
            }
        });

        APPUtil.onBindEmptyView(mContext, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager1);
    }


    /**
     * The row leaves the adapter first. Then the medicine and its stored count are dropped from
     * the store for this type, and event 508 carries the id to other listeners.
     */
    private void deletItem(int position, String medicinalId) {
        adapter.delet(position);

        //从已开药品中移除
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).remove(medicinalId);
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(typeMedicine, medicinalId);

        APPUtil.post(new EventCenter(508, medicinalId));//通知药品已删除
    }


    /**
     * Raising: a count of 3 becomes 4, and a count below 1 jumps straight to 1. Lowering: 3
     * becomes 2, but 1 becomes 0, which deletes the medicine and returns without a row refresh. A
     * negative position refreshes the whole list instead of one row.
     */
    private void changeCarView(boolean b, String medicinalId, int position) {

        MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, medicinalId);
        // The int cast drops any fraction in the stored count before stepping it.
        int num = (int) medicineInfo.getAppOpenNum();
        if (b) {
            medicineInfo.setAppOpenNum(num >= 1 ? num + 1 : 1);
        } else {
            num--;
            medicineInfo.setAppOpenNum(num);
            if (num < 1) {
                deletItem(position, medicinalId);
                return;
            }
        }
        if (position < 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    private void initCarView() {
        APPUtil.post(new EventCenter(510));//头部数据更新
    }


    @Override
    public void initData() {
        // Without arguments the type is an empty string rather than null.
        typeMedicine = getArguments() != null ? getArguments().getString("typeMedicine") : "";


        initListData();
    }

    /**
     * Calls into the adapter, so initRV must already have run.
     */
    public void initListData() {
        list.clear();
        list.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(typeMedicine));
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            switch (event.getEventCode()) {
                case 509://自定义输入修改药品数量
                    // The event carries a type tag as its data and the new count in its position
                    // slot.
                    String themedic = (String) event.getData();
                    int itemNum = event.getEventPosition();
                    // Empty tag: the count goes to the medicine saved from the last tv_nun tap.
                    if (TextUtils.isEmpty(themedic)) {
                        OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID).setAppOpenNum(itemNum);
                    } else if (themedic.equals(typeMedicine)) {//判断是否是当前页面的修改
                        for (Map.Entry<String, MedicineInfo> map : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).entrySet()) {
                            for (Map.Entry<Integer, Boolean> item : adapter.mCBFlag.entrySet()) {
                                if (item != null && item.getValue() != null) {
                                    if (item.getValue() && adapter.getItem(item.getKey()).getMedicinalId().equals(map.getValue().getMedicinalId())){
                                        map.getValue().setAppOpenNum(itemNum);
                                    }
                                }
                            }
                        }
                    }

                    // The list is reloaded and 510 is posted in every case, including a tag for
                    // another type that changed nothing.
                    initListData();
                    initCarView();
                    break;
            }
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
}
