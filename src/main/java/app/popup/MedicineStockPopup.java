/*
 * A centered popup that records the batch number and inbound quantity for one MedicineInfo and
 * shows its production and expiry dates. setMedicineInfo loads the item, and fillData copies its
 * values into the views. The plus and minus icons step the shared purchaseNum; for one drug type
 * the step is the item's unit count. Tapping either date row writes the batch number and quantity
 * back to the item and posts an event carrying 0 or 1 for that row. Confirming writes them again,
 * refuses to finish without an expiry time when the organisation flag requires one, then posts
 * another event and dismisses. Dates are only read from the item here, never set.
 */
package app.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 药品入库信息弹框
 */
public class MedicineStockPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView titleText;

    private ImageView closeButton;
    /**
     * 批号
     */
    private EditText batchNoInput;
    /**
     * 生产日期列
     */
    private LinearLayout productionDateLayout;
    /**
     * 生产日期
     */
    private TextView productionDateText;
    /**
     * 有效期列
     */
    private LinearLayout expiryDateLayout;
    /**
     * 有效期
     */
    private TextView expiryDateText;
    /**
     * 数量减
     */
    private ImageView minusButton;
    /**
     * 数量
     */
    private EditText quantityInput;
    /**
     * 有效期 是否必填输入框
     */
    private TextView mustFillHint;
    /**
     * 数量加
     */
    private ImageView plusButton;
    /**
     * 选中后不能编辑的控件
     */
    private FrameLayout shadeLayout;
    /**
     * 入库按钮
     */
    private Button confirmButton;

    /**
     * Working quantity shared by the step buttons, readQuantity, onClick and openDatePicker. It
     * starts at 50, but fillData replaces it with the item's saved quantity or one step.
     */
    public int purchaseNum = 50;

    public MedicineInfo medicineInfo = null;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        batchNoInput = (EditText) findViewById(R.id.et_scph);

        productionDateLayout = (LinearLayout) findViewById(R.id.ll_scrq);
        productionDateText = (TextView) findViewById(R.id.et_scrq);
        expiryDateLayout = (LinearLayout) findViewById(R.id.ll_yxq);
        expiryDateText = (TextView) findViewById(R.id.et_yxq);

        minusButton = (ImageView) findViewById(R.id.tv_sub);
        quantityInput = (EditText) findViewById(R.id.et_age);
        mustFillHint = (TextView) findViewById(R.id.tv_must_fill);

        plusButton = (ImageView) findViewById(R.id.tv_add);

        shadeLayout = (FrameLayout) findViewById(R.id.fl_shade);

        confirmButton = (Button) findViewById(R.id.btn_Compelete);
        // When the expiry date is not required, the hint is made INVISIBLE rather than GONE, so
        // the layout keeps its space. onClick checks the same organisation flag again before
        // confirming.
        if (UserManager.getInstance().getOrgInfo().getEffectiveMustFill() == 1){
            mustFillHint.setVisibility(View.VISIBLE);
        } else {
            mustFillHint.setVisibility(View.INVISIBLE);
        }
    }

    public MedicineStockPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initViews();
        setAdjustInputMethod(true);
        bindListeners();
    }

    /**
     * Syncs purchaseNum from the text field. Text that is not an integer, including an empty
     * field, is swallowed by the catch and purchaseNum keeps its previous value, so clearing the
     * field and pressing plus continues from the last number.
     */
    private void readQuantity(){
        if (quantityInput.getText() == null || quantityInput.getText().toString()== null) {
            ToastUtils.showToast(getContext(), "请输入入库数量！");
            return;
        }
        try {
            String str = quantityInput.getText().toString().toString();
            purchaseNum = Integer.parseInt(str);
        }catch (NumberFormatException ex){

        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        productionDateText.setOnClickListener(this);
        productionDateLayout.setOnClickListener(this);
        expiryDateLayout.setOnClickListener(this);
        expiryDateText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readQuantity();
                // Reading first makes a typed value the base: typing 30 with a step of 10 gives
                // 40.
                purchaseNum += computeAddStep();
                quantityInput.setText(""+purchaseNum);
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readQuantity();
                int addNum = computeAddStep();
                // A step that would go below zero leaves the count unchanged: 5 with a step of 10
                // stays 5, while 10 minus 10 gives 0.
                if (purchaseNum - addNum < 0){
                    quantityInput.setText(""+purchaseNum);
                } else {
                    purchaseNum -= addNum;
                    quantityInput.setText(""+purchaseNum);
                }

            }
        });
    }

    /**
     * Returns the item's unit count when its type name equals the string resource string76,
     * otherwise 1. This value is both the plus/minus step and the default quantity for an item
     * with none saved.
     */
    private int computeAddStep(){
        if (getContext().getString(R.string.string76).equals(medicineInfo.getTypeName())) {
            return medicineInfo.getUnitNo();
        } else {
            return 1;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_medicine_stock);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Compelete:
                // readQuantity runs first so that a value typed without touching plus or minus is
                // the one stored.
                readQuantity();
                medicineInfo.setBatchNo(batchNoInput.getText().toString());
                // When the organisation flag is 1 and the item has no effective time, confirming
                // stops with a toast. By then the batch number is already written to the item, but
                // the quantity is not.
                if (UserManager.getInstance().getOrgInfo().getEffectiveMustFill() == 1 && TextUtils.isEmpty(medicineInfo.getEffectiveTime())){
                    ToastUtils.showToast(getContext(), "请选择失效期！");
                    return;
                }
                medicineInfo.setAppPurchaseNum(purchaseNum);
                // The event is posted only after the item holds the confirmed quantity, so a
                // handler that reads the item sees the new values.
                AppUtils2.postEvent(new EventCenter(537));
                dismiss();
                break;
            case R.id.ll_scrq:
            case R.id.et_scrq:
                openDatePicker(0);
                break;
            case R.id.ll_yxq:
            case R.id.et_yxq:
                openDatePicker(1);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Saves the batch number and the current purchaseNum to the item before posting the event with
     * func (0 for the production row, 1 for the expiry row), so a later fillData restores these
     * values. purchaseNum is the last value synced by readQuantity or the step buttons; the field
     * is not read again here.
     */
    public void openDatePicker(int func) {
        if (batchNoInput.getText() != null && batchNoInput.getText().toString() != null) {
            if (medicineInfo != null) {
                medicineInfo.setBatchNo(batchNoInput.getText().toString());
            }
        }
        medicineInfo.setAppPurchaseNum(purchaseNum);
        AppUtils2.postEvent(new EventCenter(536, null, func));
    }

    public void fillData() {
        // A saved quantity of 0 counts as unset and is replaced by one step: 1, or the unit count
        // for the string76 type.
        purchaseNum = medicineInfo.getAppPurchaseNum();
        if (purchaseNum == 0){
            purchaseNum = computeAddStep();
        }
        quantityInput.setText(""+purchaseNum);
        titleText.setText(medicineInfo.getFullName() + " " + medicineInfo.getAppShowPurchaseSpec());
        String generationTime = medicineInfo.getGenerationTime();
        String effectiveTime = medicineInfo.getEffectiveTime();
        // When both dates exist and expiry is not after production, a toast is shown and fillData
        // returns early. The date texts, batch number and shade are then left as they were.
        if(!TextUtils.isEmpty(generationTime) && !TextUtils.isEmpty(effectiveTime)){
            long start = AppUtils2.parseTimeToMillis("yyyy-MM-dd",generationTime);
            long end = AppUtils2.parseTimeToMillis("yyyy-MM-dd",effectiveTime);
            if(end<=start){
                ToastUtils.showToast(getContext(), "失效日期不能小于生产日期!");
                return;
            }
        }
        // A date longer than 10 characters is cut to its first 10, the length of yyyy-MM-dd, which
        // drops any time part. A missing date shows 未知.
        String generation = "未知";
        if(!TextUtils.isEmpty(generationTime) && generationTime.length() > 10){
            generation = generationTime.substring(0, 10);
        }else if(!TextUtils.isEmpty(generationTime)){
            generation = generationTime;
        }
        productionDateText.setText(generation);
        String effective = "未知";
        if(!TextUtils.isEmpty(effectiveTime) && effectiveTime.length() > 10){
            effective = effectiveTime.substring(0, 10);
        }else if(!TextUtils.isEmpty(effectiveTime)){
            effective = effectiveTime;
        }
        expiryDateText.setText(effective);
        batchNoInput.setText(medicineInfo.getBatchNo());
        //采购中的药品设置成选中状态，但不能修改
        if(medicineInfo.getAppPurchase()==1){
            shadeLayout.setVisibility(View.VISIBLE);
            titleText.setText(medicineInfo.getFullName() + " " + medicineInfo.getAppShowPurchaseSpec());
        }
    }

    /**
     * Replacing the item refills every view at once through fillData.
     */
    public void setMedicineInfo(MedicineInfo item) {
        medicineInfo = item;
        fillData();
    }

    public MedicineInfo getMedicineInfo() {
        return medicineInfo;
    }
}
