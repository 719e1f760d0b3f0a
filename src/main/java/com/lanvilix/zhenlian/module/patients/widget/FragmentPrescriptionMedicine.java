package com.lanvilix.zhenlian.module.patients.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import qdx.indexbarlayout.IndexLayout;

/**
 * 开方时一种处方类型的药品列表：按名称搜索本药房的药品，点选加入或移出该类型的处方（默认 1 个单位）。
 */
public class FragmentPrescriptionMedicine extends BaseFragment {
    public EditText et_search;
    public ImageView iv_search;
    public SmartRefreshLayout refresh;
    public RecyclerView recyclerView;
    public IndexLayout ilIndex;

    public String typeMedicine;
    public List<MedicineInfo> medicines = new ArrayList<>();
    public BaseAdapter<MedicineInfo, BaseViewHolder> adapter;
    private int pageIndex = 1;

    public static FragmentPrescriptionMedicine newInstance(String typeMedicine) {
        FragmentPrescriptionMedicine fragment = new FragmentPrescriptionMedicine();
        Bundle bundle = new Bundle();
        bundle.putString("typeMedicine", typeMedicine);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_prescription_medicine;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void parseArguments() {
        typeMedicine = getArguments() != null ? getArguments().getString("typeMedicine") : "";
    }

    @Override
    public void initView() {
        adapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_prescription_medicine, medicines) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                boolean added = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).containsKey(item.getMedicinalId());
                helper.setText(R.id.tv_name, item.getFullName());
                helper.setText(R.id.tv_spec, (item.getSpec() == null ? "" : item.getSpec()) + "  " + (item.getManufacturer() == null ? "" : item.getManufacturer()));
                helper.setText(R.id.tv_price, AppUtils2.formatNumber(item.getAppShowOpenRetailPrice()) + "/" + item.getAppShowOpenUnit());
                helper.setText(R.id.tv_stock, "库存 " + item.getStock());
                helper.setText(R.id.tv_add, added ? "已选" : "添加");
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener((a, view, position) -> toggle(medicines.get(position)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(layout -> loadMedicines(true));
        refresh.setOnLoadMoreListener(layout -> loadMedicines(false));
    }

    @Override
    public void initData() {
        loadMedicines(true);
    }

    @Override
    protected void lazyInitData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** 加入该类型的处方，再点一次移出；通知合计刷新（508） */
    private void toggle(MedicineInfo info) {
        HashMap<String, MedicineInfo> open = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
        String id = info.getMedicinalId();
        if (open.containsKey(id)) {
            open.remove(id);
            OpenPerscriptionBean.getInstance().removeOpenMedicineNum(info.getTypeName(), id);
        } else {
            info.setMedicinalId(id);
            info.setAddtime(System.currentTimeMillis());
            info.setAppOpenNum(1);
            open.put(id, info);
        }
        adapter.notifyDataSetChanged();
        AppUtils2.postEvent(new EventCenter<>(508));
    }

    private void loadMedicines(boolean isRefresh) {
        String orgId = String.valueOf(OpenPerscriptionBean.getInstance().isSelectRoomClinic()
                ? OpenPerscriptionBean.getInstance().getSelectClinicOrgId() : UserManager.getInstance().getUserInfo().getOrgId());
        BodyParameterMedicineList body = new BodyParameterMedicineList(orgId, typeMedicine, et_search.getText().toString().trim());
        ApiRepository.getInstance().listPrescriptionMedicines(isRefresh ? 1 : pageIndex + 1, body, new ApiObserver<ParseMedicineList>(getActivity()) {
            @Override
            public void onHandleSuccess(ParseMedicineList data) {
                if (isRefresh) {
                    pageIndex = 1;
                    medicines.clear();
                } else {
                    pageIndex++;
                }
                if (data != null && data.getList() != null) {
                    medicines.addAll(data.getList());
                }
                refresh.setNoMoreData(data == null || medicines.size() >= data.getTotal());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (refresh != null) {
                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                }
            }
        });
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_reset) {
            et_search.setText("");
        }
        loadMedicines(true);
    }
}
