/*
 * Shows the details of one order. It takes the order bean passed in the Intent, or fetches it by
 * order number when that extra is absent. It fills the amount, time and operator fields, then
 * loads additional costs and per-type medicine lists into the page. The integer "function" extra
 * decides which of the delete, collect and refund actions appear and whether the remaining payable
 * amount is computed. Delete and collect post an event carrying the bean and mode and close the
 * screen, while refund opens SelectRefundAcitivity. receptionListBean is shared by every loader,
 * so it must be set before fillOrderInfo and loadFeesAndMedicines run.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

import androidx.annotation.NonNull;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class ReceptionDetilAcitivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_jianmianjine)
    public TextView tv_jianmianjine;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_order)
    public TextView tv_order;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.tv_zongjishu)
    public TextView tv_zongjishu;
    @BindView(R.id.tv_dingdanshijian)
    public TextView tv_dingdanshijian;
    @BindView(R.id.tv_zhifushijian)
    public TextView tv_zhifushijian;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;
    @BindView(R.id.zongjishu)
    public TextView zongjishu;
    @BindView(R.id.tv_fujiafeiyong)
    public TextView tv_fujiafeiyong;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.ll_root_med)
    public LinearLayout ll_root_med;
    public int status = 1;
    /**
     * Filled from the medicine type string with its last character dropped and split on commas, so
     * "A,B," becomes ["A", "B"].
     */
    public String[] medicineTypes;
    /**
     * The order on display: either the "ReceptionListBean" Intent extra or the result of
     * loadOrderDetail; every fill and load method reads it.
     */
    public ReceptionRootBean.ListBean receptionListBean;
    /**
     * Starts at 0 and grows by each entry loadAdditionalCost receives; it is also handed to the
     * refund screen as "fujiafeiyong".
     */
    public double additionalCost = 0.0; //费用
    /**
     * Mode taken from the "function" Intent extra, default 0. It picks the visible actions and
     * whether the payable amount is computed, gates the medicine request, and travels inside the
     * posted events.
     */
    public int function = 0;

    @Override
    public int getView() {
        return R.layout.activity_reception_detil;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // All three actions start hidden and fillOrderInfo reveals only those the mode allows, so
        // if no order is ever loaded no action can be tapped.
        tv_delete.setVisibility(View.GONE);
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        mTvTitle.setText("订单详情");
        // A bean passed in the Intent is shown at once; otherwise the order is fetched by number,
        // which is the route start() uses because it puts no bean.
        receptionListBean = getIntent().getParcelableExtra("ReceptionListBean");
        function = getIntent().getIntExtra("function", 0);
        if (receptionListBean != null) {
            fillOrderInfo();
            loadFeesAndMedicines();
        } else {
            String orderNo = getIntent().getStringExtra("orderNo");
            loadOrderDetail(orderNo);
        }
    }

    private void fillOrderInfo() {
        if (!TextUtils.isEmpty(receptionListBean.getMedicineType())) {
            // Drops a trailing separator before splitting; an empty or null type string leaves
            // medicineTypes null.
            medicineTypes = receptionListBean.getMedicineType().substring(0, receptionListBean.getMedicineType().length() - 1).split(",");
        }
        // An empty user name falls back to a fixed placeholder name.
        tv_name.setText(TextUtils.isEmpty(receptionListBean.getUserName()) ? "佚名" : receptionListBean.getUserName());
        tv_func.setText("￥" + receptionListBean.getTotalMoney());
        tv_jianmianjine.setText("￥" + receptionListBean.getDerateMoney());
        tv_yifu.setText("￥" + receptionListBean.getPayMoney());
        tv_caozuoren.setText(receptionListBean.getCreateUserName());
        tv_order.setText(receptionListBean.getId());
        double yingfuzongji = 0;
        // Modes 1 and 3 leave the payable amount at 0; the others show total minus paid minus
        // derated, e.g. 100 - 60 - 10 = 30.
        if (function != 1 && function != 3) {
            yingfuzongji = receptionListBean.getTotalMoney() - receptionListBean.getPayMoney() - receptionListBean.getDerateMoney();
        }
        // Rounded half-up to two decimals so floating residue such as 29.999999 prints as 30.0.
        tv_yingfujine.setText("￥" + AppUtils2.roundHalfUp(yingfuzongji, 2));

        tv_zongjishu.setText("" + receptionListBean.getSaleTotal());
        // The sale total is written but both its label and value stay hidden.
        zongjishu.setVisibility(View.GONE);
        tv_zongjishu.setVisibility(View.GONE);
        tv_dingdanshijian.setText(receptionListBean.getCreateTime());
        tv_zhifushijian.setText(receptionListBean.getPayTime());
        // Rereads the extra so the mode matches the Intent on both the bean path and the fetched
        // path.
        function = getIntent().getIntExtra("function", 0);
        // Visibility by mode: -2 shows nothing, 0 shows delete and collect, 1 shows refund, 2
        // shows all three, and any other value, including 3, shows delete and refund.
        if (function == -2) {
            tv_delete.setVisibility(View.GONE);
            tv_shoukuan.setVisibility(View.GONE);
            tv_tuikuan.setVisibility(View.GONE);
        } else if (function == 0) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_shoukuan.setVisibility(View.VISIBLE);
        } else if (function == 1) {
            tv_tuikuan.setVisibility(View.VISIBLE);
            // 不是自己商铺的订单，不能操作
            if (receptionListBean.getSharedOrgId() != 0 || receptionListBean.getIdentification() == 0) {
                tv_tuikuan.setVisibility(View.GONE);
            }
        } else if (function == 2) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_shoukuan.setVisibility(View.VISIBLE);
            tv_tuikuan.setVisibility(View.VISIBLE);
            // 不是自己商铺的订单，不能操作
            if (receptionListBean.getSharedOrgId() != 0) {
                tv_tuikuan.setVisibility(View.GONE);
            }
        } else {
            tv_delete.setVisibility(View.VISIBLE);
            tv_tuikuan.setVisibility(View.VISIBLE);
        }
        // 可退款条件：订单实付总额 > 订单已经退款总额
        if (function > 0) {
            // For any positive mode, refund is hidden once the refunded sum reaches total minus
            // derated: total 100, derated 10 and refunded 90 gives 90 <= 90, so hidden, while
            // refunded 50 keeps it.
            double zongyifu = AppUtils2.roundHalfUp(receptionListBean.getTotalMoney() - receptionListBean.getDerateMoney(), 2);
            if (zongyifu <= receptionListBean.getRefundMoney()) {
                tv_tuikuan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the order by number behind a loading dialog that onEndNetwork dismisses; a null
     * result leaves the fields empty and the actions hidden.
     */
    public void loadOrderDetail(String orderNo) {
        showLoadingDialog();
        ApiRepository.getInstance().loadReceptionItem(orderNo, new ApiObserver<ReceptionRootBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean rootBean) {
                if (rootBean != null) {
                    receptionListBean = rootBean;
                    fillOrderInfo();
                    loadFeesAndMedicines();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Both requests are started back to back and write to different views, so their completion
     * order does not matter.
     */
    private void loadFeesAndMedicines() {
        loadAdditionalCost();
        loadMedicineDetails(true);
    }

    //查询额外费用
    public void loadAdditionalCost() {
        // The request carries no order id, only the patient id, so the costs listed are those of
        // the patient.
        ReqBodyPrecriptionOrderDetail requestData = new ReqBodyPrecriptionOrderDetail(null);
        requestData.patientId = receptionListBean.getPatientId();
        ApiRepository.getInstance().listAdditionalCosts(requestData, new ApiObserver<List<PrescriptionInfo.TadditionalCostListBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PrescriptionInfo.TadditionalCostListBean> tList) {
                // With a null or empty list the field shows the processing price alone; with costs
                // 5 and 3.5 and a processing price of 2 it shows ￥10.5.
                if (tList != null && tList.size() > 0) {
                    for (PrescriptionInfo.TadditionalCostListBean tadditionalCostListBean : tList) {
                        additionalCost += tadditionalCostListBean.getCost();
                    }
                }
                tv_fujiafeiyong.setText("￥" + AppUtils2.roundHalfUp(additionalCost + receptionListBean.getProcessMedicinePrice(), 2));
            }
        });
    }

    public void loadMedicineDetails(boolean refreshBool) {
        // The medicine list is skipped only when all three hold: the user is neither boss nor
        // institution, the identification flag is 0, and the mode is 0.
        if (!(UserManager.getInstance().isBoss() || UserManager.getInstance().isInstitution()) && receptionListBean.getIdentification() == 0 && function == 0) {
            return;
        }
        ApiRepository.getInstance().listOrderMedicines(new ReqBodyPrecriptionOrderDetail(receptionListBean.getId()), new ApiObserver<List<SharmacyOrderMedicineBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<SharmacyOrderMedicineBean> tList) {
                // Each group adds a title view and its own list to ll_root_med. The title is the
                // medicinal type of the group's first item, and it stays blank when the group is
                // empty.
                for (SharmacyOrderMedicineBean tSharmacyOrderMedicineBean : tList) {
                    View dView = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_title, null);
                    String tMedicinalType = "";
                    if (!tSharmacyOrderMedicineBean.getDataList().isEmpty()) {
                        tMedicinalType = tSharmacyOrderMedicineBean.getDataList().get(0).getMedicinalType();
                    }
                    ((TextView) dView.findViewById(R.id.medicinetype)).setText(tMedicinalType);
                    // The first three branches build the same title and list; only the final
                    // branch, for types other than Chinese medicine and the two literal types,
                    // adds the processing footer.
                    if (mContext.getResources().getString(R.string.ph_chinese_medicine).equals(tMedicinalType)) {
                        BaseAdapter dAdapter = buildMedicineAdapter(tSharmacyOrderMedicineBean.getDataList());
                        ll_root_med.addView(dView);
                        RecyclerView recyclerView = buildMedicineRecyclerView();
                        ll_root_med.addView(recyclerView);
                        recyclerView.setAdapter(dAdapter);
                        dAdapter.notifyDataSetChanged();
                    } else if ("疗程".equals(tMedicinalType)) {
                        BaseAdapter dAdapter = buildMedicineAdapter(tSharmacyOrderMedicineBean.getDataList());
                        ll_root_med.addView(dView);
                        RecyclerView recyclerView = buildMedicineRecyclerView();
                        ll_root_med.addView(recyclerView);
                        recyclerView.setAdapter(dAdapter);
                        dAdapter.notifyDataSetChanged();
                    } else if ("输液".equals(tMedicinalType)) {
                        BaseAdapter dAdapter = buildMedicineAdapter(tSharmacyOrderMedicineBean.getDataList());
                        ll_root_med.addView(dView);
                        RecyclerView recyclerView = buildMedicineRecyclerView();
                        ll_root_med.addView(recyclerView);
                        recyclerView.setAdapter(dAdapter);
                        dAdapter.notifyDataSetChanged();
                    } else {
                        BaseAdapter dAdapter = buildMedicineAdapter(tSharmacyOrderMedicineBean.getDataList());
                        ll_root_med.addView(dView);
                        RecyclerView recyclerView = buildMedicineRecyclerView();
                        ll_root_med.addView(recyclerView);
                        recyclerView.setAdapter(dAdapter);
                        dAdapter.notifyDataSetChanged();

                        // 底部显示加工备注
                        if (!tSharmacyOrderMedicineBean.getProcessDetail().isEmpty()) {
                            View bView = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_bottom, null);
                            ProcessRecordBean processDetailBean = tSharmacyOrderMedicineBean.getProcessDetail().get(0);
                            ((TextView) bView.findViewById(R.id.tv_content)).setText(processDetailBean.getAppShowProcessType());
                            RecyclerView rv_process = (RecyclerView) bView.findViewById(R.id.rv_process_detail);
                            BaseAdapter<ProcessRecordBean, BaseViewHolder> pAdapter = new ProcessDetailAdapter(tSharmacyOrderMedicineBean.getProcessDetail());
                            rv_process.setLayoutManager(new FlowLayoutManager());
                            rv_process.setAdapter(pAdapter);
                            ll_root_med.addView(bView);
                        }
                    }

                }


            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                onLoadingFinished();
            }
        });
    }

    /**
     * Each row shows the course name for course items and the medicinal name otherwise, then the
     * unit price, quantity with its unit, and a line total of price times quantity, e.g. 12.5 × 3
     * = 37.5.
     */
    private BaseAdapter buildMedicineAdapter(List<RecordMedicineInfo> tlist) {
        BaseAdapter<RecordMedicineInfo, BaseViewHolder> tListAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_share_history_med, tlist) {

            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_data, "疗程".equals(item.getMedicinalType()) ? item.getCourseName() : item.getMedicinalName());
                helper.setText(R.id.tv_danjia, "￥" + AppUtils2.formatNumber(item.getPrice()));
                double saleTotal = item.getMedicineTotalSale();
                String unitStr = item.getAppShowMedicineUnit();
                helper.setText(R.id.tv_jine, MoneyFormatter.format(saleTotal) + unitStr);
                helper.setText(R.id.tv_caozuo, "￥" + AppUtils2.formatNumber(item.getPrice() * saleTotal));
            }
        };
        return tListAdapter;
    }

    /**
     * Builds one list per medicine group; nested scrolling is off so the list moves with the outer
     * page instead of scrolling on its own.
     */
    private RecyclerView buildMedicineRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setBackgroundColor(AppUtils2.getColor2(mContext, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        // Vertical item decoration given size 1 and the gray background color.
        recyclerView.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        return recyclerView;
    }


    /**
     * Runs when the medicine request ends; its body is empty.
     */
    private void onLoadingFinished() {
    }

    /**
     * The three action buttons share this handler; their visibility was set in fillOrderInfo.
     */
    @OnClick({R.id.tv_tuikuan, R.id.tv_shoukuan, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                showDeleteConfirm();
                break;
            case R.id.tv_shoukuan:
                // Posts event code 546 with the bean and mode and closes; whatever receives the
                // event performs the collection.
                AppUtils2.postEvent(new EventCenter<>(546, receptionListBean, function));
                finish();
                break;
            case R.id.tv_tuikuan:
                // The refund screen gets the order and the summed additional cost; request code
                // 9530 is matched in onActivityResult.
                Intent intent = new Intent(this, SelectRefundAcitivity.class);
                intent.putExtra("ReceptionListBean", receptionListBean);
                intent.putExtra("fujiafeiyong", additionalCost);
                startActivityForResult(intent, 9530);
                break;
        }
    }

    /**
     * Only the positive button posts event code 545 with the bean and mode and closes the page;
     * any other button leaves the page open.
     */
    private void showDeleteConfirm() {
        MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "删除", "确认删除这条订单嘛？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                    AppUtils2.postEvent(new EventCenter<>(545, receptionListBean, function));
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Launches this screen from the given activity with only a mode and an order number, so
     * initView takes the fetch-by-number path.
     */
    public static void start(Activity mContext, int function, String orderNo) {
        Intent intent = new Intent();
        intent.putExtra("function", function);
        intent.putExtra("orderNo", orderNo);
        intent.setClass(mContext, ReceptionDetilAcitivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful refund passes RESULT_OK back to this screen's caller and closes it; any
        // other result or request code keeps the page open.
        if (resultCode == RESULT_OK && requestCode == 9530) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
