/*
 * Shows one prescription for a reviewer to check and edit, then submits it. showPrescription fills
 * the header views, the drug list adapter and a countdown from an OrderPrescriptionEntity and a
 * reference time, and setExaminerInfo records authType and signImg for use at submission. One
 * BottomSelectPopup serves three pickers: a click handler sets pickerType and loads the matching
 * option list, and onItemSelected writes the pick back according to pickerType. initData requests
 * the option lists from DataCacheLoader. Sending goes through a confirm dialog, after which
 * submitPrescription builds a fresh entity and JSON for the presenter, and navigateToSign opens
 * PrescriptionSignActivity.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import presenter.PrescriptionSuggestPresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrevik.WarmTipDialog;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.PrescriptionSuggestAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.PatientEntity;
import com.lanvilix.zhenlian.utils.view.QuantityView;

import app.popup.BottomSelectPopup;
import app.popup.DosagePopup;
import com.lanvilix.zhenlian.utils.view.BaseDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.DateUtils2;
import app.util2.JsonUtils;

import lib.itkr.comm.mvp.XActivity;

/**
 * Implements OnItemSelectListener so the shared optionPopup reports picks here, and
 * OnClickListener for the send button.
 */
public class PrescriptionSuggestActivity extends XActivity<PrescriptionSuggestPresenter> implements BottomSelectPopup.OnItemSelectListener, View.OnClickListener {

    /**
     * Row most recently clicked in the drug list; null until the first row click.
     */
    private OrderPrescriptionDetailsEntity selectedDetail;
    // 列表
    private RecyclerView drugsListView;
    private PrescriptionSuggestAdapter adapter;
    /**
     * Prescription last passed to showPrescription; submitPrescription and navigateToSign read it,
     * so showPrescription must have run before either.
     */
    private OrderPrescriptionEntity prescriptionEntity;
    /**
     * JSON last built by submitPrescription and handed to the presenter.
     */
    private String submitJson;

    // 用户信息
    private TextView userInfoView;
    private TextView reasonView;
    private TextView diagnosisResultView;
    private TextView moneyView;
    private TextView applyTimeView;

    private QuantityView dosageCountView;
    /**
     * The usage TextView inside the row last clicked; onItemSelected writes the usage pick into
     * it.
     */
    private TextView usageView;
    private TextView frequencyView;
    private TextView drugsTypeView;

    private BottomSelectPopup optionPopup;
    private TextView takeUseDescView;
    /**
     * Options for the take-use picker, replaced when the "take" type list loads.
     */
    private List<TypeInfo> typeInfoList = new ArrayList<>();

    /**
     * Set by each click handler before showing optionPopup; onItemSelected switches on it, so the
     * value must match the list the popup is showing.
     */
    public int pickerType = 0;// 0：用法，1：频次，2：用药说明

    /**
     * Last picked index per picker, passed to setSelectedPosition so the popup preselects it; -1
     * before any pick. usagePosition is one index shared by every row.
     */
    public int usagePosition = -1;
    public int frequencyPosition = -1;
    public int takeUseDescPosition = -1;
    private BaseDialog timeOutDialog;
    private WarmTipDialog sendSuggestDialog;
    private RelativeLayout takeUseDescLayout;
    private TextView sendSuggestView;
    private TextView timeOutOkView;
    private CountdownView countDownView;

    private TextView timeTipView;
    /**
     * Set when the countdown ends; the back key then posts event 719 and opens
     * VerifyPrescriptionActivity before finishing.
     */
    private boolean isTimeOut = false;
    private String institutionId = "";

    /**
     * Copied from the examiner in setExaminerInfo; authType 2 makes submission require a non-empty
     * signImg.
     */
    private int authType = -1;
    private String signImg = "";

    /**
     * Usage and frequency options per medicine type: herbal for "中药饮片", patent for "中西成药", other
     * for any other type. Each field is replaced by a new list when its cache load returns.
     */
    public List<TypeInfo> herbalUsageList = new ArrayList<>();
    public List<TypeInfo> otherUsageList = new ArrayList<>();
    public List<TypeInfo> patentUsageList = new ArrayList<>();
    public List<TypeInfo> herbalFrequencyList = new ArrayList<>();
    public List<TypeInfo> otherFrequencyList = new ArrayList<>();
    public List<TypeInfo> patentFrequencyList = new ArrayList<>();

    /**
     * Opens this screen, passing institutionId as an extra that bindUI reads back.
     */
    public static void start(Activity tActivity, String institutionId) {
        Intent intent = new Intent(tActivity, PrescriptionSuggestActivity.class);
        intent.putExtra("institutionId", institutionId);
        tActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_suggest;
    }

    @Override
    public void bindUI(View rootView) {
        // Read here and later passed to the presenter in initData and into PatientEntity in
        // navigateToSign.
        institutionId = getIntent().getStringExtra("institutionId");
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        drugsListView = (RecyclerView) findViewById(R.id.drugs_list);
        // The adapter starts with no data; showPrescription fills it with setNewData.
        adapter = new PrescriptionSuggestAdapter(context, R.layout.item_prescription_suggest, null);
        AppUtils2.setEmptyView(activity,adapter);//设置空界面
        drugsListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        drugsListView.setAdapter(adapter);

        userInfoView = (TextView) findViewById(R.id.tv_user_info);
        reasonView = (TextView) findViewById(R.id.tv_user_reason);
        diagnosisResultView = (TextView) findViewById(R.id.tv_user_diagnosis_result);
        moneyView = (TextView) findViewById(R.id.tv_order_money);
        drugsTypeView = (TextView) findViewById(R.id.tv_drugs_type);
        applyTimeView = (TextView) findViewById(R.id.tv_apply_time);
        dosageCountView = (QuantityView) findViewById(R.id.tv_dosage_count);
        frequencyView = (TextView) findViewById(R.id.tv_frequency);

        //倒计时
        timeTipView = (TextView) findViewById(R.id.tv_time_tip);
        countDownView = findViewById(R.id.count_down_time);

        // 用药说明
        takeUseDescLayout = findViewById(R.id.ll_take_use_desc);
        takeUseDescView = (TextView) findViewById(R.id.tv_take_use_desc);

        // 发送建议
        sendSuggestView = (TextView) findViewById(R.id.send_suggest);
        sendSuggestView.setOnClickListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row click replaces selectedDetail. The usage branch of onItemSelected
                // reads it; onFrequencyClick reads it once a row has been clicked.
                selectedDetail = (OrderPrescriptionDetailsEntity) adapter.getData().get(position);
                // Only the usage cell opens a picker; other child clicks just update
                // selectedDetail.
                if (view.getId() == R.id.tv_usage) {
                    usageView = (TextView) view;
                    pickerType = 0;
                    List<TypeInfo> tUsageList;
                    // The usage list follows the row's own medicine type, so rows of different
                    // types in one prescription get different options.
                    if ("中药饮片".equals(selectedDetail.getMedicineType())) {
                        tUsageList = herbalUsageList;
                    } else if ("中西成药".equals(selectedDetail.getMedicineType())) {
                        tUsageList = patentUsageList;
                    }else {
                        tUsageList = otherUsageList;
                    }
                    // When the chosen list is null or empty, the popup keeps whatever data it
                    // showed last.
                    if (tUsageList != null && tUsageList.size() > 0) {
                        optionPopup.setSpanCount(4);
                        optionPopup.setDataWithSpan(tUsageList,4);
                    }
                    optionPopup.setSelectedPosition(usagePosition);
                    optionPopup.showPopupWindow();
                }
            }
        });


        //用量
        dosageCountView.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // Writes the new count back into the view; submitPrescription reads it through
                // getQuantity.
                dosageCountView.setQuantity(newQuantity);
            }

            @Override
            public void onLimitReached() {

            }
        });

        // One popup instance serves the usage, frequency and take-use pickers; pickerType tells
        // onItemSelected which one is open.
        if (optionPopup == null) {
            optionPopup = new BottomSelectPopup(context);
            optionPopup.setListener(this);
        }
        frequencyView.setOnClickListener(this::onFrequencyClick);
        takeUseDescView.setOnClickListener(this::onTakeUseDescClick);

        //倒计时
        countDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                //时间到
                boolean finishi = isFinishing();
                if (!finishi) {
                    // Built on the first expiry and reused afterwards; touching outside does not
                    // close it, so its OK button is the way on.
                    if(timeOutDialog==null){
                        timeOutDialog = new BaseDialog(activity, R.style.BaseDialog, R.layout.check_time_out_dialog);
                        timeOutDialog.setCanceledOnTouchOutside(false);
                        timeOutOkView = timeOutDialog.findViewById(R.id.tv_tip_text_ok);
                        timeOutOkView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posts event 719 and opens VerifyPrescriptionActivity before
                                // finishing, the same steps the back key takes after a timeout.
                                AppUtils2.postEvent(new EventCenter<>(719,1));
                                VerifyPrescriptionActivity.start(PrescriptionSuggestActivity.this);
                                finish();
                            }
                        });
                    }
                    isTimeOut = true;
                    timeOutDialog.show();
                }
                timeTipView.setText("订单已失效");

            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onFrequencyClick(View view) {
        pickerType = 1;
        List<TypeInfo> tList;
        // The list is chosen by the type of the last clicked row. Before any row is clicked, the
        // prescription's own type is used.
        String tType = selectedDetail != null ? selectedDetail.getMedicineType()
                : (prescriptionEntity != null ? prescriptionEntity.getMedicineType() : null);
        if ("中药饮片".equals(tType)) {
            tList = herbalFrequencyList;
        } else if ("中西成药".equals(tType)) {
            tList = patentFrequencyList;
        }else {
            tList = otherFrequencyList;
        }
        // A null or empty list leaves the popup's previous data in place.
        if (tList != null && tList.size() > 0) {
            optionPopup.setDataWithSpan(tList,4);
        }
        optionPopup.setSelectedPosition(frequencyPosition);
        optionPopup.showPopupWindow();
    }

    private void onTakeUseDescClick(View view) {
        pickerType = 2;
        if (typeInfoList != null && typeInfoList.size() > 0) {
            // Span 1 shows the take-use options in a single column, while usage and frequency use
            // 4.
            optionPopup.setDataWithSpan(typeInfoList,1);
        }
        optionPopup.setSelectedPosition(takeUseDescPosition);
        optionPopup.showPopupWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a timeout, leaving by the back key also posts event 719 and opens
        // VerifyPrescriptionActivity; in both cases the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isTimeOut){
                AppUtils2.postEvent(new EventCenter<>(719,1));
                VerifyPrescriptionActivity.start(PrescriptionSuggestActivity.this);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A null examiner leaves authType at -1 and signImg empty, so no signature is attached at
     * submission.
     */
    public void setExaminerInfo(ExaminerEntity examinerEntity){
        if(examinerEntity!=null){
            authType = examinerEntity.getAuthType();
            signImg = examinerEntity.getSignImg();
        }
    }

    /**
     * Fills every header view, the drug list and the countdown. dateTime is the reference time
     * measured against the grasp time, in the same "yyyy-MM-dd HH:mm:ss" form.
     */
    public void showPrescription(OrderPrescriptionEntity orderPrescriptionEntity, String dateTime) {
        prescriptionEntity = orderPrescriptionEntity;
        userInfoView.setText(orderPrescriptionEntity.getUserInfo());
        // The pattern groups thousands and keeps two decimals, e.g. 1234.5 shows as "1,234.50".
        moneyView.setText(new DecimalFormat("#,##0.00").format(orderPrescriptionEntity.getTotalPrice()));
        // An empty or null reason or result shows the placeholder "暂无信息" instead of a blank.
        reasonView.setText(orderPrescriptionEntity.getIllnessReason() == null || orderPrescriptionEntity.getIllnessReason().equals("") ? "暂无信息" : orderPrescriptionEntity.getIllnessReason());
        diagnosisResultView.setText(orderPrescriptionEntity.getIllnessResult() == null || orderPrescriptionEntity.getIllnessResult().equals("") ? "暂无信息" : orderPrescriptionEntity.getIllnessResult());
        drugsTypeView.setText(orderPrescriptionEntity.getMedicineType());
        applyTimeView.setText(orderPrescriptionEntity.getCreateTime());
        dosageCountView.setQuantity(orderPrescriptionEntity.getSaleTotal());
        // An empty use-day shows the "请选择" hint instead of a value.
        if(orderPrescriptionEntity.getUseDay().equals("")){
            frequencyView.setHint("请选择");
        }else {
            frequencyView.setText(orderPrescriptionEntity.getUseDay());
        }


        // The take-use row is shown only for "中药饮片"; for other types it is hidden and cleared, and
        // submitPrescription also skips take for them.
        if (orderPrescriptionEntity.getMedicineType().equals("中药饮片")) {
            takeUseDescLayout.setVisibility(View.VISIBLE);
            if(orderPrescriptionEntity.getTake().equals("")){
                takeUseDescView.setHint("请选择");
            }else {
                takeUseDescView.setText(orderPrescriptionEntity.getTake());
            }
        } else {
            takeUseDescLayout.setVisibility(View.GONE);
            takeUseDescView.setText("");
        }

        List<OrderPrescriptionDetailsEntity> detailList = orderPrescriptionEntity.getDetailList();
        // selectedDetail is taken from adapter.getData(), so usage picks written with setPusage
        // are what submitPrescription later copies.
        adapter.setNewData(detailList);

        //倒计时
        long startDate = DateUtils2.parseDate(orderPrescriptionEntity.getGraspTime(), "yyyy-MM-dd HH:mm:ss").getTime();
        long endDate = DateUtils2.parseDate(dateTime, "yyyy-MM-dd HH:mm:ss").getTime();
        long time = endDate - startDate;
        long timeDown = orderPrescriptionEntity.getExaminerTimeount() * 60 * 1000;
        // Example: a timeout of 30 gives 1,800,000 ms; grasp at 10:00:00 and dateTime 10:10:00
        // give 600,000 ms elapsed, so the countdown starts at 1,200,000 ms, twenty minutes.
        // Elapsed 1,900,000 ms would take this branch and start no countdown.
        if (time > timeDown) {
            timeTipView.setText("此订单已经超时,请刷新列表");
        } else {
            long startTime = timeDown - time;
            // When elapsed equals the allowance exactly, startTime is 0 and no countdown starts,
            // though the tip still reads as pending.
            if (startTime > 0) {
                countDownView.start(startTime);
            }
            timeTipView.setText("后将自动取消，请尽快审方");
        }
    }

    @Override
    public PrescriptionSuggestPresenter createPresenter() {
        return new PrescriptionSuggestPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is initialised and given institutionId before the option lists are
        // requested.
        getPresenter().init();
        getPresenter().setInstitutionId(institutionId);
        loadTypeList("take");
        loadUsageLists();
        loadFrequencyLists();
    }


    private void loadUsageLists() {
        // Each cache key fills one list; until its callback returns, the field keeps its earlier
        // list, empty at first.
        DataCacheLoader.loadTypeJson("zyyp_usage", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                // Replacing the field rather than its contents means a click handler reads
                // whichever list is current at click time.
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                herbalUsageList = tTypeInfoList;
            }
        });
        DataCacheLoader.loadTypeJson("kl_usage", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                otherUsageList = tTypeInfoList;
            }
        });
        DataCacheLoader.loadTypeJson("cy_usage", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                patentUsageList = tTypeInfoList;
            }
        });
    }

    private void loadFrequencyLists() {
        // Same pattern as loadUsageLists, for the frequency picker keys.
        DataCacheLoader.loadTypeJson("zyyp_frequency", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                herbalFrequencyList = tTypeInfoList;
            }
        });
        DataCacheLoader.loadTypeJson("kl_frequency", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                otherFrequencyList = tTypeInfoList;
            }
        });
        DataCacheLoader.loadTypeJson("cy_frequency", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                patentFrequencyList = tTypeInfoList;
            }
        });
    }

    /**
     * Called with "take" from initData to fill typeInfoList for the take-use picker.
     */
    private void loadTypeList(String typeCode) {
        DataCacheLoader.loadTypeJson(typeCode, activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                typeInfoList = tTypeInfoList;
            }
        });
    }


    @Override
    public void onItemSelected(int position, TypeInfo tTypeInfo) {
        // pickerType was set by the click handler that opened the popup, so it routes the pick to
        // the matching view.
        switch (pickerType) {
            case 0:
                usagePosition = position;
                // The usage pick goes both into the row's TextView and into selectedDetail, an
                // element of the adapter data that submitPrescription copies.
                if (usageView != null) {
                    usageView.setText(tTypeInfo.getOptionName());
                    //基础数据存储
                    selectedDetail.setPusage(tTypeInfo.getOptionName());
                }

                break;
            case 1:
                frequencyPosition = position;
                // Frequency and take-use picks live only in their TextViews; submitPrescription
                // reads them from there.
                frequencyView.setText(tTypeInfo.getOptionName());
                break;
            case 2:
                takeUseDescPosition = position;
                takeUseDescView.setText(tTypeInfo.getOptionName());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_suggest) {
            // The confirm dialog is built once and reused; confirming calls submitPrescription,
            // and the value argument is not used.
            if (sendSuggestDialog == null) {
                sendSuggestDialog = new WarmTipDialog(activity);
                sendSuggestDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                    @Override
                    public void onUnitConfirmed(String value) {
                        submitPrescription();
                    }
                });
            }
            sendSuggestDialog.setContent("点击\"发送建议\"完成处方审核，是否继续?");
            sendSuggestDialog.show();
        }
    }

    // 提交处方
    private void submitPrescription() {
        // 构造实体类
        OrderPrescriptionEntity orderPrescriptionEntity = new OrderPrescriptionEntity();
        // A new entity carries only the fields the submission needs: id, org, usage and status
        // from the shown prescription, and use-day, take and quantity from the views.
        orderPrescriptionEntity.setId(prescriptionEntity.getId());
        orderPrescriptionEntity.setOrgId(prescriptionEntity.getOrgId());
        orderPrescriptionEntity.setPusage(prescriptionEntity.getPusage());
        orderPrescriptionEntity.setPrescriptionStatus(prescriptionEntity.getPrescriptionStatus());
        orderPrescriptionEntity.setUseDay(frequencyView.getText().toString());
        if (prescriptionEntity.getMedicineType().equals("中药饮片")) {
            orderPrescriptionEntity.setTake(takeUseDescView.getText().toString());
        }
        orderPrescriptionEntity.setSaleTotal(Integer.parseInt("" + dosageCountView.getQuantity()));
        //医师电子签名图片路径
        if(authType==2){
            if(signImg.equals("")){
                return;
            }
            orderPrescriptionEntity.setSignImg(signImg);
        }

        // Each row is copied field by field into a new detail, so the JSON holds only these
        // fields.
        List<OrderPrescriptionDetailsEntity> list = adapter.getData();
        List<OrderPrescriptionDetailsEntity> medicines = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OrderPrescriptionDetailsEntity medicine = new OrderPrescriptionDetailsEntity();
            medicine.setMedicinalSerialNo(list.get(i).getMedicinalSerialNo());
            medicine.setMedicinalName(list.get(i).getMedicinalName());
            medicine.setMedicineType(list.get(i).getMedicineType());
            medicine.setPusage(list.get(i).getPusage());
            medicine.setUseDay(list.get(i).getUseDay());
            medicine.setUnit(list.get(i).getUnit());
            medicine.setSaleUnit(list.get(i).getSaleUnit());
            medicine.setSaleTotal(list.get(i).getSaleTotal());
            medicine.setUnitNo(list.get(i).getUnitNo());

            medicine.setPackUnit(list.get(i).getPackUnit());
            medicine.setMedicinalUnit(list.get(i).getMedicinalUnit());
            medicine.setUseOnce(list.get(i).getUseOnce());
            medicine.setEatUnit(list.get(i).getEatUnit());
            medicine.setEatOnce(list.get(i).getEatOnce());
            medicine.setEquivalent(list.get(i).getEquivalent());
            medicine.setWeightUnit(list.get(i).getWeightUnit());
            medicine.setNetWeight(list.get(i).getNetWeight());
            medicine.setPrice(list.get(i).getPrice());
            // The row total is count times price, passed with 4 to AppUtils2.roundHalfUp; e.g.
            // count 3 and price 2.5 give 7.5 before rounding.
            medicine.setTotalPrice(AppUtils2.roundHalfUp(list.get(i).getMedicineCount() * list.get(i).getPrice(), 4));
            medicine.setMedicineCount(list.get(i).getMedicineCount());
            medicine.setSort(list.get(i).getSort());
            medicine.setCenterPurchasePrice(list.get(i).getCenterPurchasePrice());
            medicine.setCost(list.get(i).getCost());
            medicine.setOperateType(list.get(i).getOperateType());
            medicines.add(medicine);
        }
        orderPrescriptionEntity.setDetailList(medicines);
        // submitJson keeps the exact text handed to sendSubmit.
        submitJson = JsonUtils.toJson(orderPrescriptionEntity);
        Log.e("submit", submitJson);
        getPresenter().sendSubmit(submitJson);
    }

    //处方发送成功
    public void navigateToSign() {
        // Builds the data PrescriptionSignActivity needs from prescriptionEntity plus the
        // institutionId this screen was started with. signImg here comes from the prescription,
        // not the examiner value used at submission.
        PatientEntity patientEntity = new PatientEntity();
        patientEntity.setIllnessReason(prescriptionEntity.getIllnessReason());
        patientEntity.setIllnessResult(prescriptionEntity.getIllnessResult());
        patientEntity.setMedicineType(prescriptionEntity.getMedicineType());
        patientEntity.setTotalPrice(prescriptionEntity.getTotalPrice());
        patientEntity.setUserInfo(prescriptionEntity.getUserInfo());
        patientEntity.setInstitutionId(institutionId);
        patientEntity.setSignImg(prescriptionEntity.getSignImg());
        PrescriptionSignActivity.launch(this, patientEntity);
        Log.e("submitResult", "提交成功");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running countdown together with the screen.
        if (countDownView != null) {
            countDownView.stop();
        }
    }
}
