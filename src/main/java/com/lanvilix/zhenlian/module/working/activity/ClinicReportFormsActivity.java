/*
 * Shows one organization's business figures for the current month in a three-column grid. init
 * takes the organization from the launch intent, falling back to the logged-in user's
 * organization. It then builds seven zeroed grid items from reportNames and calls loadReport.
 * loadReport requests data from the first of the month with no end date, writes each figure into a
 * fixed item index and refreshes the grid once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.BusinessDataBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.DateUtils2;

/**
 * 门店报表：门店（不传时为本机构）本月的经营数据
 */
public class ClinicReportFormsActivity extends BaseActivity {

    /**
     * Each entry is a label and a unit joined by a comma. convert splits on that comma, so every
     * entry needs exactly one comma, and the array order sets the index that loadReport writes to.
     */
    public String[] reportNames = new String[]{"新增患者,人", "老患者就诊,人", "门诊量,次", "直接售药,次",
            "实收金额,元", "处方金额,元", "直接售药金额,元"};
    public List<FunctionBean> reportItems = new ArrayList<>();
    public BaseAdapter adapter;
    public long orgId;

    /**
     * Always passes both extras, so init's fallbacks apply only when the activity is opened some
     * other way.
     */
    public static void start(Activity activity, RetailShopResultBean.ListBean shop) {
        Intent intent = new Intent(activity, ClinicReportFormsActivity.class);
        intent.putExtra("orgId", shop.getOrgId());
        intent.putExtra("orgName", shop.getOrgName());
        activity.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_clinic_report_forms;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // When there is no orgId extra, the default is read from UserManager, which therefore must
        // already hold org info.
        orgId = getIntent().getLongExtra("orgId", UserManager.getInstance().getOrgInfo().getId());
        String orgName = getIntent().getStringExtra("orgName");
        ((TextView) findViewById(R.id.tv_title)).setText(orgName != null ? orgName : UserManager.getInstance().getOrgInfo().getOrgName());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (String name : reportNames) {
            reportItems.add(new FunctionBean(name, 0));
        }
        adapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_working_data, reportItems) {
            @Override
            public void convert(BaseViewHolder helper, FunctionBean item) {
                String[] names = item.getName().split(",");
                helper.setText(R.id.tv_name, names[0]);
                helper.setText(R.id.tv_danwei, names[1]);
                // 前四项为人数、次数，其余为金额
                helper.setText(R.id.tv_num, helper.getAdapterPosition() > 3 ? item.getNum() + "" : item.getImgSrc() + "");
            }
        };
        RecyclerView rv_live = findViewById(R.id.rv_live);
        rv_live.setLayoutManager(new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        rv_live.setAdapter(adapter);
        loadReport();
    }

    public void loadReport() {
        // DateUtils2 gives the year and month, and appending -01 makes the first day of that month
        // the start of the range.
        String beginDate = DateUtils2.getCurrentDate("yyyy-MM") + "-01";
        ApiRepository.getInstance().getBusinessData(orgId, beginDate, null, null, new ApiObserver<BusinessDataBean>(mActivity) {
            @Override
            public void onHandleSuccess(BusinessDataBean dataBean) {
                if (dataBean == null) {
                    return;
                }
                if (dataBean.getPatientInfo() != null) {
                    for (BusinessDataBean.PatientInfoBean bean : dataBean.getPatientInfo()) {
                        // A newPatient value of 1 writes item 0 and any other value writes item 1;
                        // if two entries share a flag, the later one overwrites the earlier count.
                        reportItems.get(bean.getNewPatient() == 1 ? 0 : 1).setImgSrc(bean.getPatientCount());
                    }
                }
                if (dataBean.getPrescriptionInfo() != null) {
                    // Counts go into imgSrc at indices 0 to 3 and money goes into num at 4 to 6,
                    // matching the position split in convert. A figure written with the wrong
                    // setter would show as the other field's value.
                    reportItems.get(2).setImgSrc(dataBean.getPrescriptionInfo().getPcount());
                    reportItems.get(5).setNum(dataBean.getPrescriptionInfo().getTotalMoney());
                }
                if (dataBean.getSaleDrugsInfo() != null) {
                    reportItems.get(3).setImgSrc(dataBean.getSaleDrugsInfo().getPcount());
                    reportItems.get(6).setNum(dataBean.getSaleDrugsInfo().getTotalMoney());
                }
                if (dataBean.getOrderInfo() != null) {
                    reportItems.get(4).setNum(dataBean.getOrderInfo().getPayMoney());
                }
                // A missing section leaves its items at their previous values, and this single
                // notify redraws all of them; a null dataBean returns before this, so nothing is
                // redrawn.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
