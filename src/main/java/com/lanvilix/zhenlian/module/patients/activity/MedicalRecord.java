/*
 * Shows one patient's header (an avatar picked by sex, name, age and registration date) above a
 * paged list of that patient's records, with pull-to-refresh, load-more and a filter popup. init
 * fills the header from the "patientinfo" extra and wires the adapter and refresh listeners. It
 * then starts an automatic refresh and loads the popup's department and doctor options.
 * loadRecords builds each query from patientId, the four filter fields and pageIndex.
 * onEventMainThread overwrites the filter fields before starting another refresh. Tapping a row
 * opens the detail screen and remembers the row's position, so a later delete event can drop that
 * row.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.ParseRecordList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecord;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.api.ApiRepository;
import app.dialog2.FilterPopup;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.ToastUtils;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MedicalRecord extends BaseActivity {
    @BindView(R.id.headicon)
    public ImageView ivHeadicon;
    @BindView(R.id.name)
    public TextView tvName;
    @BindView(R.id.age)
    public TextView tvAge;
    @BindView(R.id.time)
    public TextView tvTime;
    @BindView(R.id.record)
    public RecyclerView recyclerView;
    @BindView(R.id.shaixuan)
    public TextView shaixuan;
    /**
     * Taken from the intent extra in init and sent with every record query.
     */
    public int patientId;
    private AdapterRecord recordAdapter;
    /**
     * The same list instance backs the adapter and is indexed by the click handler. loadRecords
     * changes it in place, so adapter positions and list indexes stay in step.
     */
    private List<RecordInfo> records = new ArrayList<>();
    /**
     * Holds -1 until a row is tapped. The delete event removes the row at this position.
     */
    public int selectedPosition = -1;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Current page number. Refresh requests page 1, and each load-more requests the next page and
     * moves on once that page arrives.
     */
    private int pageIndex;
    /**
     * Filled by two separate asynchronous loads: department options from the type JSON and doctor
     * options from the organisation's doctor list.
     */
    public FilterPopup filterPopup;
    /**
     * The filter fields stay null until the first filter event arrives. They are passed to the
     * query as they are.
     */
    private String startTime;
    private String endTime;
    private String department;
    private String createUserId;
    @Override
    public int getView() {
        return R.layout.activity_medicalrecord;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // Throws NullPointerException if the activity is started without a "patientinfo"
        // parcelable, because its id is read at once.
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");
        patientId = patientsInfo.getId();
        // Any sex value other than the male string, including null, gets the female avatar.
        if(getString(R.string.uran_male).equals(patientsInfo.getSex())){
            ivHeadicon.setBackgroundResource(R.drawable.huanzh_nan);
        }else {
            ivHeadicon.setBackgroundResource(R.drawable.toux_nvz);
        }
        tvName.setText(patientsInfo.getUserName());

        String ageFromBirthday = AppUtils2.getAgeFromBirthday(patientsInfo.getBirthday());
        tvAge.setText(ageFromBirthday);
        String registerTime = patientsInfo.getRegisterTime();
        // The placeholder is kept unless the registration time is longer than ten characters. For
        // example, a 19-character timestamp is cut to its first 10 characters, while an exactly
        // 10-character value still shows the placeholder.
        String registerDate ="未知";
        if(!TextUtils.isEmpty(registerTime)){
            if (registerTime.length() > 10){
                registerDate = registerTime.substring(0, 10);
            }
        }
        tvTime.setText(registerDate);
        LinearLayoutManager linearLayout = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayout);
        // The adapter is given the records list itself, so later changes to records appear after a
        // notify.
        recordAdapter = new AdapterRecord(R.layout.item_record, records);
        AppUtils2.setEmptyView(mContext, recordAdapter);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, AppUtils2.getColor2(mActivity, R.color.gray_bg_t)));
        recyclerView.setAdapter(recordAdapter);

        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                RecordInfo recordInfo = records.get(position);
                // A record with identification 0 and status 0 opens only for users holding one of
                // the two unconfirmed-record permissions; otherwise the tap does nothing.
                // selectedPosition is stored before this check.
                if(recordInfo.getIdentification() == 0 && recordInfo.getStatus() ==0 && !UserManager.getInstance().canViewUnconfirmedRecords() && !UserManager.getInstance().canManageUnconfirmedRecords()){
                    return;
                }
                Intent detailIntent = new Intent(mActivity, MedicalRecordDetail.class);
                detailIntent.putExtra("recordinfo", recordInfo);
                startActivity(detailIntent);
            }
        });
        // 下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRecords(true);
            }
        });
        // 上拉加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords(false);
            }
        });
        // Triggers the refresh listener, so the first page is loaded through loadRecords(true).
        refresh.autoRefresh();
        filterPopup = new FilterPopup(mContext);

        loadInitialData();
    }
    private void loadInitialData() {
        // pageIndex is also sent as the page argument of the doctors request below, so it must be
        // set first.
        pageIndex = 1;
        loadTypeList("prescription_keshi");
        loadDoctors();
    }

    private void loadDoctors() {
        long orgId = UserManager.getInstance().getUserInfo().getOrgId();
        ApiRepository.getInstance().loadDoctorsByOrg(pageIndex, 99999, orgId, new ApiObserver<ParseDoctorsList>(mActivity) {
            @Override
            public void onHandleSuccess(ParseDoctorsList doctorsList) {
                filterPopup.setDoctorOptions(doctorsList.getList());
            }
        });
    }

    private void loadTypeList(String type) {
        // Reads the type list as a JSON string and parses it into TypeInfo entries, which become
        // the department options of the filter.
        DataCacheLoader.loadTypeJson(type, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> types = JsonUtils.parseList(json, TypeInfo.class);
                filterPopup.setKeshiOptions(types); // 这里设置科室为筛选选项
            }
        });
    }

    private void showFilterPopup() {
        // Anchors the popup on the parent of the filter label, not on the label itself.
        filterPopup.showPopupWindow((View) shaixuan.getParent());
    }
    public void loadRecords(boolean refreshBool) {
        // Filter values are read when the call is made, so each request uses whatever the last
        // filter event stored.
        BodyParameterRecordList recordInfo = new BodyParameterRecordList(patientId, createUserId, startTime,endTime,department);

        // Load-more asks for the page after pageIndex, which moves on only once that page has
        // loaded. For example, if page 2 fails, the next load-more asks for page 2 again.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().listRecords(requestPage, recordInfo,
                new ApiObserver<ParseRecordList>(mActivity) {
                    @Override
                    public void onHandleSuccess(ParseRecordList parseRecordList) {
                        // Any successful response moves the page counter to the page that was
                        // asked for; a refresh lands on 1.
                        pageIndex = requestPage;
                        if (parseRecordList != null && parseRecordList.getList() != null) {
                            if (refreshBool) {
                                pageIndex = 1;
                                records.clear();
                                records.addAll(parseRecordList.getList());
                                // Turns load-more back on after an earlier end of paging had
                                // switched it off.
                                refresh.setNoMoreData(false);
                            } else {
                                // Once the list already holds at least total rows, paging ends and
                                // the new page is not added. For example, with total 25 and 20
                                // rows shown, the next page's 5 rows are added; the load-more
                                // after that finds 25 >= 25 and ends paging.
                                if(records.size() >= parseRecordList.getTotal()){
                                    recordAdapter.loadMoreEnd();
                                    refresh.setNoMoreData(true);
                                    refresh.finishLoadMoreWithNoMoreData();
                                }else {
                                    records.addAll(parseRecordList.getList());
                                }
                            }
                            // Sets the adapter data to the same list again, then redraws every
                            // row.
                            recordAdapter.setNewData(records);
                            recordAdapter.notifyDataSetChanged();
                        } else if (!refreshBool) {
                            // A missing load-more page keeps the rows already shown and ends paging.
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            // A refresh that returns no list empties the display and shows a
                            // "nothing found" toast.
                            records.clear();
                            recordAdapter.notifyDataSetChanged();
                            ToastUtils.show(mContext, "没有查询到相关信息！");
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Stops both the refresh and load-more indicators whenever the request
                        // finishes, whichever branch ran.
                        resetRefresh();
                    }
                });
    }

    private void resetRefresh() {
        // refresh becomes null once MedicalRecord_ViewBinding.unbind has run, so a response that
        // arrives after that is ignored here.
        if (refresh == null) {
            return;
        }
        // The argument is a delay in milliseconds before each indicator closes.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @OnClick({R.id.back, R.id.shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shaixuan:
                showFilterPopup();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        // 516 brings new filter values, which are stored before refresh.autoRefresh() starts a reload using
        // them.
        if ((eventCenter).getEventCode() == 516) {
            // The payload is cast without a check, so an event with this code must carry
            // ReqBodyHistoryPrescriptionState.
            ReqBodyHistoryPrescriptionState info  = (ReqBodyHistoryPrescriptionState) eventCenter.getData();
            startTime = info.startTime;
            endTime = info.endTime;
            department = info.keshi;
            createUserId = info.createUserId;
            refresh.autoRefresh();
        } else if (eventCenter.getEventCode() == 541){
            //删除病例
            recordAdapter.remove(selectedPosition);
            // Cleared after the removal, so another delete needs a fresh tap to choose a row.
            selectedPosition = -1;
        }
    }
}
