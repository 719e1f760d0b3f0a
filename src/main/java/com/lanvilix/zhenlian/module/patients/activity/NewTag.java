/*
 * Lets the user pick one patient from the full list, filtered locally by keyword, and returns that
 * patient to the caller. loadPatients stores the fetched list in ActivityResultHelper, and search
 * rebuilds the adapter from that shared copy. Row taps and matching event-bus events both end in
 * returnPatient, which sets RESULT_OK and finishes.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPatientsList;
import com.lanvilix.zhenlian.module.patients.info.ParsePatientsList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.ActivityResultHelper;
import app.util2.AppUtils2;

/**
 * 选择患者：搜索并点选一位患者（或新增患者），以 listSelectedPatient 和 function 返回给调用方
 * （function 0 看病开方，1 尿检，2 售药/理疗）。
 */
public class NewTag extends BaseActivity {

    public EditText etInput;
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout refresh;

    /**
     * Read from the launching intent, with 0 as the default. It is forwarded to AddPatient and
     * echoed in the result so the caller knows which flow the pick belongs to.
     */
    public int function;
    public BaseAdapter<PatientsInfo, BaseViewHolder> adapter;

    @Override
    public int getView() {
        return R.layout.activity_new_tag;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        function = getIntent().getIntExtra("function", 0);
        etInput = findViewById(R.id.inputMsg);
        mRecyclerView = findViewById(R.id.recView);
        refresh = findViewById(R.id.refresh);
        for (int id : new int[]{R.id.back, R.id.tv_search, R.id.addpatient}) {
            findViewById(id).setOnClickListener(this::onViewClicked);
        }
        // Each row shows the name, then sex, age from birthday and phone, joined by two spaces. A
        // null or empty sex and a null phone become empty strings, so sex 男 with age 35 and no
        // phone shows as '男  35  '.
        adapter = new BaseAdapter<PatientsInfo, BaseViewHolder>(R.layout.item_new_tag_patient, new ArrayList<>()) {
            @Override
            public void convert(BaseViewHolder helper, PatientsInfo item) {
                helper.setText(R.id.username, item.getUserName());
                helper.setText(R.id.usersex, (TextUtils.isEmpty(item.getSex()) ? "" : item.getSex()) + "  "
                        + AppUtils2.getAgeFromBirthday(item.getBirthday()) + "  " + (item.getPhone() == null ? "" : item.getPhone()));
                helper.addOnClickListener(R.id.item_content);
            }
        };
        // position indexes the adapter's current data, which may be a filtered subset, so the
        // patient returned is the one shown in that row.
        adapter.setOnItemChildClickListener((a, view, position) -> returnPatient(adapter.getItem(position)));
        AppUtils2.setEmptyView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // Load-more is off because one request already asks for page 1 with a page size of 99999;
        // pull-to-refresh reruns that whole fetch.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(layout -> loadPatients());
        loadPatients();
    }

    private void loadPatients() {
        ApiRepository.getInstance().getPatientsList(1, 99999, new BodyParameterPatientsList(1),
                new ApiObserver<ParsePatientsList>(mActivity) {
                    @Override
                    public void onHandleSuccess(ParsePatientsList data) {
                        // The list is cached in ActivityResultHelper so search can refilter
                        // without a new request. A null response or a null list is stored as an
                        // empty list.
                        ActivityResultHelper.setPatientsList(data == null || data.getList() == null
                                ? new ArrayList<>() : data.getList());
                        search();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Stops the pull-to-refresh animation once the request ends; the null
                        // check covers a missing view.
                        if (refresh != null) {
                            refresh.finishRefresh();
                        }
                    }
                });
    }

    /** 关键字为空时列出全部患者 */
    private void search() {
        String key = etInput.getText().toString().trim();
        List<PatientsInfo> all = ActivityResultHelper.getPatientsList();
        // The adapter gets a new ArrayList, so changes it makes to its data never touch the cached
        // list. With a key, only what searchPatients returns is shown.
        adapter.setNewData(new ArrayList<>(TextUtils.isEmpty(key) ? all : ActivityResultHelper.searchPatients(key, all)));
    }

    private void returnPatient(PatientsInfo info) {
        // The single patient is wrapped in an ArrayList because the result is put as a parcelable
        // list, so PatientsInfo has to be Parcelable.
        ArrayList<PatientsInfo> selected = new ArrayList<>();
        selected.add(info);
        Intent data = new Intent();
        data.putParcelableArrayListExtra("listSelectedPatient", selected);
        data.putExtra("function", function);
        setResult(RESULT_OK, data);
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.addpatient:
                Intent intent = new Intent(this, AddPatient.class);
                intent.putExtra("function", function);
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 新增患者后 AddPatient 已直接进入开方（function 0）；其余情况刷新列表
        if (requestCode == 100 && resultCode == 100) {
            if (function == 0) {
                finish();
            } else {
                loadPatients();
            }
        }
    }

    /** 646：AddPatient 以 function 2 新增的患者，直接选中 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatientAdded(EventCenter<PatientsInfo> event) {
        // Other event codes and null payloads are ignored; a match ends this screen exactly as a
        // row tap would.
        if (event != null && event.getEventCode() == 646 && event.getData() != null) {
            returnPatient(event.getData());
        }
    }
}
