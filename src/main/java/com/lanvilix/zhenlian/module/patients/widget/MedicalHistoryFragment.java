/*
 * Shows one patient's details and tags above a paged list of their records, with pull-to-refresh,
 * load-more and a filter popup. The patient must arrive in the arguments under "patientinfo",
 * because loadData reads it first. Filter values do not come back from the popup directly: they
 * arrive as an EventCenter event with code 516, are stored in fields, and a refresh sends them
 * with the next request. Event 541 removes the last clicked row. After the edit screen returns,
 * the patient is rebound and rebroadcast.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.activity.EditPatientActivity;
import com.lanvilix.zhenlian.module.patients.activity.MedicalRecordDetail;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.ParseRecordList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiRepository;
import app.dialog2.FilterPopup;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.ActivityResultHelper;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.base.BaseFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 病历tab
 */

public class MedicalHistoryFragment extends BaseFragment {
    @BindView(R.id.headicon)
    public ImageView ivHeadicon;
    @BindView(R.id.name)
    public TextView tvName;
    @BindView(R.id.sex)
    public TextView tvSex;
    @BindView(R.id.age)
    public TextView tvAge;
    @BindView(R.id.phone)
    public TextView tvPhone;
    @BindView(R.id.tv_allergy)
    public TextView tv_allergy;
    @BindView(R.id.tv_address)
    public TextView tv_address;
    @BindView(R.id.tv_note)
    public TextView tv_note;
    @BindView(R.id.time)
    public TextView tvTime;
    @BindView(R.id.record)
    public RecyclerView recyclerView;
    @BindView(R.id.rv_label)
    public RecyclerView rv_label;
    @BindView(R.id.shaixuan)
    public TextView shaixuan;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * This is the list handed to the adapter. loadRecords clears and extends it in place and then
     * passes it back to the adapter.
     */
    private List<RecordInfo> records = new ArrayList<>();
    private AdapterRecord recordAdapter;
    public PatientsInfo patient;
    public int patientId;
    /**
     * These filter values stay null until the first event with code 516, and whatever they hold is
     * sent with every record request.
     */
    private String startTime;
    private String endTime;
    private String keshi;
    private String createUserId;
    /**
     * Holds the number of the last record page appended. A refresh resets it to 1, and load-more
     * asks for the page after it.
     */
    private int pageIndex;
    public FilterPopup filterPopup;
    /**
     * Set on each row tap so event 541 knows which row to remove, then reset to -1 once it is
     * used.
     */
    public int clickedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medicalrecord;
    }

    public static MedicalHistoryFragment newInstance(PatientsInfo tPatientsInfo) {
        MedicalHistoryFragment fragment = new MedicalHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("patientinfo", tPatientsInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public void onLazyInit() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils2.hideKeyboard(activity);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
        initData();
    }

    public void initData() {
        // A missing "patientinfo" argument fails here, before any view is set up.
        patient = getArguments().getParcelable("patientinfo");
        patientId = patient.getId();
        bindPatientInfo();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recordAdapter = new AdapterRecord(R.layout.item_record, records);
        AppUtils2.setEmptyView(context, recordAdapter);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, AppUtils2.getColor2(activity, R.color.gray_bg_t)));
        recyclerView.setAdapter(recordAdapter);
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose identification and status are both 0 stay closed unless the user is
                // an admin or a manager. Every other row opens its detail screen with the record
                // attached.
                clickedPosition = position;
                RecordInfo pi = records.get(position);
                if (pi.getIdentification() == 0
                        && pi.getStatus() == 0
                        && !UserManager.getInstance().isAdmin()
                        && !UserManager.getInstance().isManager()) {
                    return;
                }
                Intent intent = new Intent(activity, MedicalRecordDetail.class);
                intent.putExtra("recordinfo", pi);
                startActivity(intent);
            }
        });

        // The refresh listener reloads page 1, and the load-more listener asks for the next page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRecords(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadRecords(false);
            }
        });
        // Starting the refresh calls loadRecords(true), which reads the filter fields but not
        // filterPopup, so creating the popup after this line is in time for its callbacks.
        refresh.autoRefresh();

        filterPopup = new FilterPopup(context);

        pageIndex = 1;
        // Both callbacks write into filterPopup, so they depend on it being created above. The
        // doctor request sends pageIndex, which is 1 at this point, with a page size of 99999.
        loadTypes("prescription_keshi");
        loadDoctors();
    }

    public void bindPatientInfo() {
        // Any sex value that does not equal the male resource string, null included, takes the
        // female label and icon.
        if (getString(R.string.uran_male).equals(patient.getSex())) {
            tvSex.setText("男");
            ivHeadicon.setBackgroundResource(R.drawable.huanzh_nan);
        } else {
            tvSex.setText("女");
            ivHeadicon.setBackgroundResource(R.drawable.toux_nvz);
        }
        tvName.setText(patient.getUserName());
        String age = AppUtils2.getAgeFromBirthday(patient.getBirthday());
        tvAge.setText(age);
        String phone = "";
        if (patient.getPhone() != null) {
            phone = patient.getPhone();
        }
        tvPhone.setText(phone);
        String time = "未知";
        String dateStr = patient.getRegisterTime();
        // Only a string longer than 10 characters is cut to its first 10. A null, empty or exactly
        // 10-character value shows the literal fallback.
        if (!TextUtils.isEmpty(dateStr) && dateStr.length() > 10) {
            time = dateStr.substring(0, 10);
        }
        tvTime.setText(time);
        tv_allergy.setText(patient.getAllergy());
        tv_address.setText(patient.getAddress());
        tv_note.setText(patient.getMemo());

        String stringExtra = patient.getTags();
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(stringExtra)) {
            // Example: "a,, ,b" splits into "a", "", " ", "b", and the blank check below keeps
            // only "a" and "b".
            String[] split = stringExtra.split(",");
            list.addAll(Arrays.asList(split));
            List<String> addTagAdapterList = new ArrayList<>();//显示输入标签数据
            for (int i = 0; i < list.size(); i++) {
                String ite = list.get(i);
                if (!TextUtils.isEmpty(ite) && ite.trim().length() > 0) {
                    addTagAdapterList.add(ite);
                }
            }

            BaseAdapter<String, BaseViewHolder> mAdapterTab
                    = new BaseAdapter<String, BaseViewHolder>(R.layout.item_label, addTagAdapterList) {
                @Override
                public void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_num, item);
                    helper.addOnClickListener(R.id.ll_item_root);
                }
            };
            rv_label.setNestedScrollingEnabled(false);
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            rv_label.setLayoutManager(flowLayoutManager);
            rv_label.setAdapter(mAdapterTab);
            mAdapterTab.notifyDataSetChanged();

        }

    }

    private void loadDoctors() {
        long orgid = UserManager.getInstance().getUserInfo().getOrgId();
        ApiRepository.getInstance()
                .loadDoctorsByOrg(pageIndex, 99999, orgid, new ApiObserver<ParseDoctorsList>(activity) {
                    @Override
                    public void onHandleSuccess(final ParseDoctorsList list) {
                        //初始化医生数据
                        filterPopup.setDoctorOptions(list.getList());
                    }
                });
    }

    private void loadTypes(String typeCode) {
        DataCacheLoader.loadTypeJson(typeCode, activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                filterPopup.setKeshiOptions(tTypeInfoList);
            }
        });
    }

    private void showFilterPopup() {
        filterPopup.showPopupWindow();
    }

    public void loadRecords(boolean refreshBool) {
        BodyParameterRecordList bprl = new BodyParameterRecordList(patientId, createUserId, startTime, endTime, keshi);
        ApiRepository.getInstance()
                .listRecords(refreshBool ? 1 : pageIndex + 1, bprl, new ApiObserver<ParseRecordList>(activity) {
                    @Override
                    public void onHandleSuccess(final ParseRecordList userRecordList) {
                        if (null != userRecordList && null != userRecordList.getList()) {
                            if (refreshBool) {
                                pageIndex = 1;
                                records.clear();
                                records.addAll(userRecordList.getList());
                                refresh.setNoMoreData(false);
                            } else {
                                // The check uses the size before adding this page. Assuming 10
                                // records per page and a total of 25: refresh leaves 10 records,
                                // load-more adds page 2 to reach 20 and then page 3 to reach 25,
                                // and the next load-more sees 25 >= 25 and stops without adding
                                // what it received.
                                if (records.size() >= userRecordList.getTotal()) {
                                    recordAdapter.loadMoreEnd();
                                    refresh.setNoMoreData(true);
                                    refresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    pageIndex++;
                                    records.addAll(userRecordList.getList());
                                }
                            }
                            // The same list object is passed back, so the adapter and this
                            // fragment keep sharing it.
                            recordAdapter.setNewData(records);
                            recordAdapter.notifyDataSetChanged();
                        } else {
                            // A null body or a null list empties the shown records, whether this
                            // was a refresh or a load-more.
                            records.clear();
                            recordAdapter.notifyDataSetChanged();
                            ToastUtils.show(context, "没有查询到相关信息！");
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Runs after every request ends, so both the refresh and the load-more
                        // spinners stop even when there was no data.
                        resetRefreshState();
                    }
                });
    }

    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        // SmartRefreshLayout takes these arguments as delays in milliseconds. Calling both is
        // harmless when only one was active.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @OnClick({R.id.shaixuan, R.id.tv_edit})//tv_edit修改患者信息
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shaixuan:
                showFilterPopup();
                break;
            case R.id.tv_edit:
                openEditPatient(2);
                break;
        }
    }

    private void openEditPatient(int function) {
        Intent intent = new Intent();
        intent.putExtra("patientinfo", patient);
        intent.setClass(context, EditPatientActivity.class);
        intent.putExtra("function", function);
        // Request code 9527 must match the check in onActivityResult, or the edited patient is
        // never read back.
        startActivityForResult(intent, 9527);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 516) {//刷新数据
                // Event 516 must carry a ReqBodyHistoryPrescriptionState, because the data is cast
                // without a check. autoRefresh then reloads page 1 with the new filters.
                ReqBodyHistoryPrescriptionState event = (ReqBodyHistoryPrescriptionState) eventCenter.getData();
                startTime = event.startTime;
                endTime = event.endTime;
                keshi = event.keshi;
                createUserId = event.createUserId;
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 541) {//删除处方信息
                // This relies on clickedPosition still pointing at the row tapped before the
                // detail screen opened.
                recordAdapter.remove(clickedPosition);
                clickedPosition = -1;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9527 && resultCode == Activity.RESULT_OK && data != null) {
            // The returned patient replaces the current one and is redrawn here. It is also posted
            // as event 711 and passed to ActivityResultHelper so other screens can update.
            patient = data.getParcelableExtra("patientinfo");
            bindPatientInfo();
            AppUtils2.postEvent(new EventCenter<>(711, patient));
            ActivityResultHelper.onPatientUpdated(patient);
        }
    }
}
