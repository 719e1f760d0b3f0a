/*
 * Shows one prescription order for review, loaded through the presenter from the institutionId
 * passed to start, and lets the reviewer either give a suggestion or approve and sign.
 * setExaminerInfo and showPrescription are the entry points that fill in the reviewer's signing
 * mode and the order details. showPrescription also starts a countdown to the review deadline.
 * When the countdown ends, an expiry dialog appears, and pendingExit makes the back key also post
 * the event and open VerifyPrescriptionActivity. Approving builds a new order entity from the
 * loaded order, the displayed fields and the adapter's drug rows, then sends it as JSON to the
 * presenter.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import app.consult.presenter.PrescriptionDetailsPresenter;
import app.dorrevik.WarmTipDialog;
import app.popup.DosagePopup;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.JsonUtils;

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

import cn.iwgang.countdownview.CountdownView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.PrescriptionDetailsDrugsListAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.PatientEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import com.lanvilix.zhenlian.utils.view.BaseDialog;

/**
 * @Desc:处方详情界面
 */
public class PrescriptionDetailsActivity extends XActivity<PrescriptionDetailsPresenter> {

    /**
     * Read from the intent in bindUI and used both to load the details and to open the suggestion
     * screen.
     */
    private String institutionId = "";
    private RecyclerView drugsList;
    private PrescriptionDetailsDrugsListAdapter drugsAdapter;
    private TextView userInfoText, reasonText, diagnosisText, moneyText, applyTimeText, dosageCountText, usageText;
    private TextView frequencyText, drugsTypeText, timeTipText;
    private RelativeLayout takeUseDescLayout;
    private TextView takeUseDescText;
    private WarmTipDialog suggestDialog, signDialog;
    /**
     * Signing mode from setExaminerInfo. The value 2 requires a non-empty signImg before
     * submitPrescription will send anything.
     */
    private int authType = -1;
    private String signImg = "";
    private CountdownView countdownView;
    /**
     * Order most recently passed to showPrescription. It stays null until the details load, which
     * is why onSignClick returns early without it.
     */
    private OrderPrescriptionEntity orderEntity;
    private BaseDialog timeOutDialog;//超时提示框
    private TextView okTipText;


    /**
     * Set only by the countdown end listener. Once true, the back key behaves like the dialog's
     * confirm button.
     */
    private boolean pendingExit = false;//当前是否准备退出界面（时间到）

    public static void start(Activity activity, String institutionId) {
        final Intent intent = new Intent(activity, PrescriptionDetailsActivity.class);
        intent.putExtra("institutionId", institutionId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_details;
    }

    @Override
    public void bindUI(View rootView) {
        // Read here rather than in initData because initData's load call needs it, and bindUI runs
        // first.
        institutionId = getIntent().getStringExtra("institutionId");

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        drugsList = findViewById(R.id.drugs_list);
        // The adapter starts with no data and is filled by showPrescription through setNewData.
        drugsAdapter = new PrescriptionDetailsDrugsListAdapter(context, R.layout.item_prescription_details, null);
        AppUtils2.setEmptyView(activity, drugsAdapter);
        drugsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        drugsList.setAdapter(drugsAdapter);

        findViewById(R.id.tv_suggest).setOnClickListener(this::onSuggestClick);
        findViewById(R.id.tv_sign).setOnClickListener(this::onSignClick);
        userInfoText = findViewById(R.id.tv_user_info);
        reasonText = findViewById(R.id.tv_user_reason);
        diagnosisText = findViewById(R.id.tv_user_diagnosis_result);
        moneyText = findViewById(R.id.tv_order_money);
        applyTimeText = findViewById(R.id.tv_apply_time);
        dosageCountText = findViewById(R.id.tv_dosage_count);
        usageText = findViewById(R.id.tv_usage);
        frequencyText = findViewById(R.id.tv_frequency);
        countdownView = findViewById(R.id.count_down_time);
        takeUseDescLayout = findViewById(R.id.ll_take_use_desc);
        takeUseDescText = findViewById(R.id.tv_take_use_desc);
        //时间到 弹框
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // The dialog is skipped when the activity is already finishing, but the expiry
                // text and zeroed display below are still applied.
                if (!isFinishing()) {
                    // The dialog is built lazily and only once, so a second end event reuses the
                    // same dialog and click listener.
                    if (timeOutDialog == null) {
                        timeOutDialog = new BaseDialog(activity, R.style.BaseDialog, R.layout.check_time_out_dialog);
                        timeOutDialog.setCanceledOnTouchOutside(false);
                        okTipText = timeOutDialog.findViewById(R.id.tv_tip_text_ok);
                        okTipText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //记录
                                AppUtils2.postEvent(new EventCenter<>(719, 1));
                                VerifyPrescriptionActivity.start(PrescriptionDetailsActivity.this);
                                finish();
                            }
                        });
                    }
                    pendingExit = true;
                    timeOutDialog.show();
                }
                timeTipText.setText("订单已失效");
                countdownView.stop();
                countdownView.allShowZero();
            }
        });
        drugsTypeText = findViewById(R.id.tv_drugs_type);
        // timeTipText is looked up after the listener is registered; that is safe because the
        // listener only reads it when the countdown ends.
        timeTipText = findViewById(R.id.tv_time_tip);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSuggestClick(View v) {
        // Created once and reused; the content text is reset on every show.
        if (suggestDialog == null) {
            suggestDialog = new WarmTipDialog(activity);
            suggestDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                @Override
                public void onUnitConfirmed(String value) {
                    PrescriptionSuggestActivity.start(activity, institutionId);
                }
            });
        }
        suggestDialog.setContent("您将要执行\"给与建议\"操作，是否继续?");
        suggestDialog.show();
    }

    private void onSignClick(View v) {
        // Blocks signing until the details are loaded, because submitPrescription reads
        // orderEntity without a null check.
        if (orderEntity == null) {
            return;
        }
        if (signDialog == null) {
            signDialog = new WarmTipDialog(activity);
            signDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                @Override
                public void onUnitConfirmed(String value) {
                    submitPrescription();
                }
            });
        }
        signDialog.setContent("点击\"通过并签字\"完成处方审核,是否继续?");
        signDialog.show();
    }

    //将点击返回按钮事件处理逻辑写在此处
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After expiry, backing out also posts the same event and opens
            // VerifyPrescriptionActivity, as the dialog's button does.
            if (pendingExit) {
                //记录
                AppUtils2.postEvent(new EventCenter<>(719, 1));
                VerifyPrescriptionActivity.start(PrescriptionDetailsActivity.this);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public PrescriptionDetailsPresenter createPresenter() {
        return new PrescriptionDetailsPresenter();
    }

    public void setExaminerInfo(ExaminerEntity examinerEntity) {
        if (examinerEntity != null) {
            authType = examinerEntity.getAuthType();
            signImg = examinerEntity.getSignImg();
        }
    }

    /**
     * nowTime, not the device clock, is the reference time for the deadline. Both times must match
     * "yyyy-MM-dd HH:mm:ss".
     */
    public void showPrescription(OrderPrescriptionEntity orderPrescriptionEntity, String nowTime) {
        this.orderEntity = orderPrescriptionEntity;
        userInfoText.setText(orderPrescriptionEntity.getUserInfo());
        moneyText.setText(new DecimalFormat("#,##0.00").format(orderPrescriptionEntity.getTotalPrice()));
        // Empty or null strings show "暂无信息".
        reasonText.setText(orderPrescriptionEntity.getIllnessReason() == null || orderPrescriptionEntity.getIllnessReason().equals("") ? "暂无信息" : orderPrescriptionEntity.getIllnessReason());
        diagnosisText.setText((orderPrescriptionEntity.getIllnessResult() == null || orderPrescriptionEntity.getIllnessResult().equals("") ? "暂无信息" : orderPrescriptionEntity.getIllnessResult()));
        drugsTypeText.setText(orderPrescriptionEntity.getMedicineType());
        // Only 中药饮片 orders show the take-use section. An empty take value shows 暂无, and any other
        // medicine type hides the section and clears its text.
        if (orderPrescriptionEntity.getMedicineType().equals("中药饮片")) {
            takeUseDescLayout.setVisibility(View.VISIBLE);
            if (orderPrescriptionEntity.getTake().equals("")) {
                takeUseDescText.setText("暂无");
            } else {
                takeUseDescText.setText(orderPrescriptionEntity.getTake());
            }
        } else {
            takeUseDescLayout.setVisibility(View.GONE);
            takeUseDescText.setText("");
        }
        applyTimeText.setText(orderPrescriptionEntity.getCreateTime());

        // Stored as plain digits so submitPrescription can parse it back with Integer.parseInt.
        dosageCountText.setText("" + orderPrescriptionEntity.getSaleTotal());
        frequencyText.setText(!orderPrescriptionEntity.getUseDay().equals("") ? orderPrescriptionEntity.getUseDay() : "暂无");
        List<OrderPrescriptionDetailsEntity> drugsList = orderPrescriptionEntity.getDetailList();
        drugsAdapter.setNewData(drugsList);
        String orderTime = orderPrescriptionEntity.getGraspTime();
        long orderDate = DateUtils2.parseDate(orderTime, "yyyy-MM-dd HH:mm:ss").getTime();
        long systemDate = DateUtils2.parseDate(nowTime, "yyyy-MM-dd HH:mm:ss").getTime();
        long diff = systemDate - orderDate;
        // The timeout is in minutes. For example, 30 gives 1,800,000 ms; with graspTime 10:00:00
        // and nowTime 10:20:00, diff is 1,200,000 ms and the countdown starts at 600,000 ms (10
        // minutes).
        long limitTime = orderPrescriptionEntity.getExaminerTimeount() * 60 * 1000;
        if (diff > limitTime) {
            //已经超时
            timeTipText.setText("此订单已经超时,请刷新列表");
        } else {
            long restTime = limitTime - diff;
            // A diff exactly equal to limitTime reaches here with restTime 0, so the display shows
            // zeros instead of starting a countdown that would end at once.
            if (restTime > 0) {
                countdownView.start(restTime);
            } else {
                countdownView.stop();
                countdownView.allShowZero();
            }
            timeTipText.setText("后将自动取消，请尽快审方");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the examiner first so that authType and signImg can be set before the user signs;
        // the two calls are independent requests.
        getPresenter().loadExaminer();
        getPresenter().loadPrescriptionDetail(institutionId);
    }

    /**
     * Builds a new entity rather than sending orderEntity, copying only the fields the submission
     * uses.
     */
    public void submitPrescription() {
        //订单实体类
        OrderPrescriptionEntity orderPrescriptionEntity = new OrderPrescriptionEntity();
        orderPrescriptionEntity.setId(orderEntity.getId());
        orderPrescriptionEntity.setOrgId(orderEntity.getOrgId());
        orderPrescriptionEntity.setPusage(orderEntity.getPusage());
        orderPrescriptionEntity.setPrescriptionStatus(orderEntity.getPrescriptionStatus());
        // useDay and saleTotal are read back from the displayed views, so they carry whatever
        // showPrescription put there.
        orderPrescriptionEntity.setUseDay(frequencyText.getText().toString());
        if (orderEntity.getMedicineType().equals("中药饮片")) {
            orderPrescriptionEntity.setTake(orderEntity.getTake());
        }
        orderPrescriptionEntity.setSaleTotal(Integer.parseInt(dosageCountText.getText().toString()));
        // With authType 2 and an empty signImg, the method returns without submitting and shows no
        // message. Other authType values send no signature image.
        if (authType == 2) {
            if (signImg.equals("")) {
                return;
            }
            orderPrescriptionEntity.setSignImg(signImg);
        }

        //药品实体类
        List<OrderPrescriptionDetailsEntity> drugslist = drugsAdapter.getData();
        List<OrderPrescriptionDetailsEntity> detailList = new ArrayList<>();
        for (int i = 0; i < drugslist.size(); i++) {
            OrderPrescriptionDetailsEntity drugsEntity = new OrderPrescriptionDetailsEntity();
            drugsEntity.setMedicinalSerialNo(drugslist.get(i).getMedicinalSerialNo());
            drugsEntity.setMedicinalName(drugslist.get(i).getMedicinalName());
            drugsEntity.setMedicineType(drugslist.get(i).getMedicineType());
            drugsEntity.setPusage(drugslist.get(i).getPusage());
            drugsEntity.setUseDay(drugslist.get(i).getUseDay());
            drugsEntity.setUnit(drugslist.get(i).getUnit());
            drugsEntity.setSaleUnit(drugslist.get(i).getSaleUnit());
            drugsEntity.setSaleTotal(drugslist.get(i).getSaleTotal());
            drugsEntity.setUnitNo(drugslist.get(i).getUnitNo());
            drugsEntity.setPackUnit(drugslist.get(i).getPackUnit());
            drugsEntity.setMedicinalUnit(drugslist.get(i).getMedicinalUnit());
            drugsEntity.setUseOnce(drugslist.get(i).getUseOnce());
            drugsEntity.setEatUnit(drugslist.get(i).getEatUnit());
            drugsEntity.setEatOnce(drugslist.get(i).getEatOnce());
            drugsEntity.setEquivalent(drugslist.get(i).getEquivalent());
            drugsEntity.setWeightUnit(drugslist.get(i).getWeightUnit());
            drugsEntity.setNetWeight(drugslist.get(i).getNetWeight());
            drugsEntity.setPrice(drugslist.get(i).getPrice());
            // Each row total is count × price, rounded half-up to 4 places. For example, 3 ×
            // 1.23456 = 3.70368 becomes 3.7037.
            drugsEntity.setTotalPrice(AppUtils2.roundHalfUp(drugslist.get(i).getMedicineCount() * drugslist.get(i).getPrice(), 4));
            drugsEntity.setMedicineCount(drugslist.get(i).getMedicineCount());
            drugsEntity.setSort(drugslist.get(i).getSort());
            drugsEntity.setCenterPurchasePrice(drugslist.get(i).getCenterPurchasePrice());
            drugsEntity.setCost(drugslist.get(i).getCost());
            drugsEntity.setOperateType(drugslist.get(i).getOperateType());
            detailList.add(drugsEntity);
        }
        orderPrescriptionEntity.setDetailList(detailList);

        //转json传入接口
        String jsonString = JsonUtils.toJson(orderPrescriptionEntity);
        Log.e("submit", jsonString);
        getPresenter().submitPrescription(jsonString);
    }

    /**
     * Needs orderEntity from showPrescription. It passes institutionId and the order's own
     * signImg, not the examiner's signImg, on to PrescriptionSignActivity.
     */
    public void goToSignPage() {
        PatientEntity mEntity = new PatientEntity();
        mEntity.setIllnessReason(orderEntity.getIllnessReason());
        mEntity.setIllnessResult(orderEntity.getIllnessResult());
        mEntity.setMedicineType(orderEntity.getMedicineType());
        mEntity.setTotalPrice(orderEntity.getTotalPrice());
        mEntity.setUserInfo(orderEntity.getUserInfo());
        mEntity.setInstitutionId(institutionId);
        mEntity.setSignImg(orderEntity.getSignImg());
        PrescriptionSignActivity.launch(PrescriptionDetailsActivity.this, mEntity);
        Log.e("submitResult", "提交成功");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the activity is gone.
        if (countdownView != null) {
            countdownView.stop();
            countdownView.allShowZero();
        }
    }
}
