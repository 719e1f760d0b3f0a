/*
 * Centered dialog for one MedicineInfo that shows a batch number, production and expiry dates, and
 * an intake quantity stepped in units of 50. The date rows do not pick dates here. selectTime
 * saves the current batch number and quantity into the MedicineInfo and posts event 536 with a
 * type, leaving the date choice to a subscriber. Confirm writes the batch and quantity, posts 537
 * and dismisses, unless the organisation requires an expiry date and none is set. The num field is
 * shared by the stepper, the text box and confirm, and getEditTextString syncs it from the text
 * before each use.
 */
package com.lanvilix.zhenlian.module.working.widget;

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

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;

import razerdp.basepopup.BasePopupWindow;

public class AddMedicineStockPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView mTv_title, mEt_scrq, mEt_yxq, tv_must_fill;
    private ImageView mIv_close, mTv_sub, mTv_add;
    private EditText mEt_scph, mEt_age;
    private LinearLayout mLl_scrq, mLl_yxq;
    private Button mBtn_Compelete;
    private FrameLayout fl_shade;

    /**
     * Current quantity; fillView replaces it with the medicine's stored value, or 50 when that
     * value is 0.
     */
    int num = 50;
    MedicineInfo mMedicineInfo = null;

    private void bindViews() {
        mTv_title = findViewById(R.id.tv_title);
        mIv_close = findViewById(R.id.iv_close);
        mEt_scph = findViewById(R.id.et_scph);
        mLl_scrq = findViewById(R.id.ll_scrq);
        mEt_scrq = findViewById(R.id.et_scrq);
        mLl_yxq = findViewById(R.id.ll_yxq);
        mEt_yxq = findViewById(R.id.et_yxq);
        mTv_sub = findViewById(R.id.tv_sub);
        mEt_age = findViewById(R.id.et_age);
        tv_must_fill = findViewById(R.id.tv_must_fill);
        mTv_add = findViewById(R.id.tv_add);
        fl_shade = findViewById(R.id.fl_shade);
        mBtn_Compelete = findViewById(R.id.btn_Compelete);
        // The required-field marker is decided once, at construction, from the organisation's
        // EffectiveMustFill flag.
        if (UserDataUtils.getInstance().getOrgInfo().getEffectiveMustFill() == 1) {
            tv_must_fill.setVisibility(View.VISIBLE);
        } else {
            tv_must_fill.setVisibility(View.INVISIBLE);
        }
    }

    public AddMedicineStockPopup(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        bindViews();
        setAdjustInputMethod(true);
        bindEvent();

    }

    /**
     * Copies the typed quantity into num. If the text is empty or not a number, parseInt throws,
     * the exception is swallowed and num keeps its previous value.
     */
    private void getEditTextString() {
        if (mEt_age.getText() != null && mEt_age.getText().toString() != null) {
            try {
                num = Integer.parseInt(mEt_age.getText().toString().toString());
            } catch (NumberFormatException e) {
            }
        } else {
            ToastUtils.showLong(getContext(), "请输入入库数量！");
        }

    }

    private void bindEvent() {
        mIv_close.setOnClickListener(this);
        mLl_scrq.setOnClickListener(this);
        mEt_scrq.setOnClickListener(this);
        mLl_yxq.setOnClickListener(this);
        mEt_yxq.setOnClickListener(this);
        mBtn_Compelete.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                // The unary plus has no effect, so this just adds 50: for example, 30 becomes 80.
                num = +num + 50;
                mEt_age.setText("" + num);
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                // Subtracting is refused when it would go negative: 30 stays 30, while 120 becomes
                // 70.
                if (num - 50 < 0) {
                    mEt_age.setText("" + num);
                } else {
                    num = num - 50;
                    mEt_age.setText("" + num);
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_medicine_stock);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.et_scrq:
            case R.id.ll_scrq:
                selectTime(0);
                break;
            case R.id.et_yxq:
            case R.id.ll_yxq:
                selectTime(1);
                break;
            case R.id.btn_Compelete:

                // The typed quantity is synced into num first so that confirm stores what is on
                // screen.
                getEditTextString();
                mMedicineInfo.setBatchNo(mEt_scph.getText().toString());
                // The expiry check applies only when the organisation requires it. On failure the
                // popup stays open, and the quantity has not been written yet, but the batch
                // number already has.
                if (UserDataUtils.getInstance().getOrgInfo().getEffectiveMustFill() == 1) {
                    if(TextUtils.isEmpty(mMedicineInfo.getEffectiveTime())){
                        ToastUtils.showLong(getContext(), "请选择失效期！");
                       return;
                    }

                }
                mMedicineInfo.setAppPurchaseNum(num);
                APPUtil.post(new EventCenter<>(537));
                dismiss();
                break;
        }
    }

    /**
     * type is 0 for the production-date row and 1 for the expiry row. It uses num as last synced,
     * without rereading the text box.
     */
    public void selectTime(int type) {
        if (mEt_scph.getText() != null && mEt_scph.getText().toString() != null) {
            if (mMedicineInfo != null)
                mMedicineInfo.setBatchNo(mEt_scph.getText().toString());
        }
        mMedicineInfo.setAppPurchaseNum(num);
        APPUtil.post(new EventCenter<>(536, null, type));
    }


    public void fillView() {
        // A stored quantity of 0 is treated as unset and shown as 50.
        num = mMedicineInfo.getAppPurchaseNum();
        if (num == 0) {
            num = 50;
        }
        mEt_age.setText("" + num);
        mTv_title.setText(mMedicineInfo.getFullName() + " " + mMedicineInfo.getAppShowSpec());
        String scrq = mMedicineInfo.getGenerationTime();
        // An empty date shows the placeholder text, and a longer value keeps only its first 10
        // characters: a 19-character value is cut to characters 0–9.
        if (TextUtils.isEmpty(scrq)) {
            scrq = "未知";
        } else if (scrq.length() > 10) {
            scrq = scrq.substring(0, 10);
        }
        mEt_scrq.setText(scrq);
        String yxq = mMedicineInfo.getEffectiveTime();
        if (TextUtils.isEmpty(yxq)) {
            yxq = "未知";
        } else if (yxq.length() > 10) {
            yxq = yxq.substring(0, 10);
        }

        mEt_yxq.setText(yxq);
        mEt_scph.setText(mMedicineInfo.getBatchNo());
        // When getAppPurchase is 1, the shade overlay is shown and the title switches to the
        // purchase spec.
        if (mMedicineInfo.getAppPurchase() == 1) {
            fl_shade.setVisibility(View.VISIBLE);
            mTv_title.setText(mMedicineInfo.getFullName() + " " + mMedicineInfo.getAppShowPurchaseSpec());
        }
    }


    public void setMedicineInfo(MedicineInfo medicineInfo) {
        this.mMedicineInfo = medicineInfo;
        fillView();
    }

    public MedicineInfo getMedicineInfo() {
        return mMedicineInfo;
    }


}
