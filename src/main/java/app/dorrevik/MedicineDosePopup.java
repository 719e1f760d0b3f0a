/*
 * Centered popup for editing one medicine's dose count, frequency and usage before handing it
 * back. showMedicine copies the medicine's values into the text views and into the working dose
 * field. The plus and minus icons step that field by 1, and the frequency and usage texts open a
 * shared wheel selector fed by lists loaded from a type cache. The complete button dismisses the
 * popup, writes the dose into the medicine and passes the medicine to the registered callback.
 * showMedicine must run before completing or confirming a selection, since both dereference
 * medicine.
 */
package app.dorrevik;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import app.popup.WheelSelectPopup;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class MedicineDosePopup extends BasePopupWindow implements View.OnClickListener{
    private Button completeButton;
    private TextView numText;
    private TextView eatWayText;
    private TextView frequencyText;
    private TextView usageText;
    private ImageView addButton;
    private ImageView minusButton;

    public MedicineInfo medicine;

    /**
     * Working dose. It reaches medicine only through the complete button, so closing the popup any
     * other way leaves the medicine's stored dose unchanged.
     */
    private double equivalent = 1;

    public WheelSelectPopup selectPopup;
    /**
     * 0 means the selector edits frequency and any other value edits usage. It is read when the
     * user confirms, so it must be set before the selector is shown.
     */
    public int selectType = 0;
    /**
     * Both lists start empty and are replaced whole when the cached JSON arrives; a selector
     * opened before then receives the empty list.
     */
    public List<TypeInfo> usageList = new ArrayList<>();
    public List<TypeInfo> frequencyList = new ArrayList<>();
    public CompleteCallback completeCallback;
    public MedicineDosePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Looked up before initViews because initViews registers this popup as its click listener.
        completeButton = findViewById(R.id.btn_Compelete);
        initViews();
    }

    public void showMedicine(MedicineInfo item){
        this.medicine = item;
        equivalent = item.getEquivalent();
        // Shown without rounding, e.g. 1.5 shows as "1.5" and 2 shows as "2.0".
        numText.setText(equivalent + "");
        eatWayText.setText(item.getUnit());
        frequencyText.setText(TextUtils.isEmpty(item.getDdds()) ? "未知":item.getDdds());
        usageText.setText(!TextUtils.isEmpty(item.getMedicineUsage()) ? item.getMedicineUsage():"未知");

    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_med_doctor_advice);
    }

    public void setCompleteCallback(CompleteCallback compeleteCallBack){
        this.completeCallback = compeleteCallBack;
    }
    public interface CompleteCallback{
        void onComplete(MedicineInfo medicineInfo);
    }
    private void initViews() {
        completeButton.setOnClickListener(this);
        numText = findViewById(R.id.tv_num);
        eatWayText = findViewById(R.id.tv_eatway);
        frequencyText = findViewById(R.id.tv_pinci);
        usageText = findViewById(R.id.tv_usage);
        addButton = findViewById(R.id.iv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-increment changes the field first, and only the displayed text is rounded to
                // two decimals, so the field keeps its full precision.
                numText.setText(AppUtils2.roundHalfUp(++equivalent, 2) + "");

            }
        });
        minusButton = findViewById(R.id.iv_jianshao);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements first, then clamps. For example, from 1.5 the field drops to 0.5,
                // which is below 1, so it is reset to 1 and redisplayed; the smallest reachable
                // dose is therefore 1.
                numText.setText(AppUtils2.roundHalfUp(--equivalent, 2) + "");
                if(equivalent < 1) {
                    equivalent = 1d;
                    numText.setText(equivalent + "");
                }
            }
        });
        frequencyText.setOnClickListener(this);
        usageText.setOnClickListener(this);


        loadUsageTypes();
        loadFrequencyTypes();
    }
    private void loadUsageTypes(){
        // The popup's context is cast to Activity, so the popup must be built from an Activity.
        // The parsed list replaces usageList whenever the callback fires.
        DataCacheLoader.loadTypeJson("cy_usage",(Activity)getContext(), new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                usageList = tTypeInfoList;
            }
        });
    }
    private void loadFrequencyTypes(){
        DataCacheLoader.loadTypeJson("cy_frequency",(Activity)getContext(), new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                frequencyList = tTypeInfoList;

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_Compelete:
                // The popup is dismissed first. The dose is written back only when a callback is
                // registered, and medicine must be non-null at that point.
                dismiss();
                if(completeCallback != null) {
                    medicine.setEquivalent(equivalent);
                    completeCallback.onComplete(medicine);
                }
                break;
            case R.id.tv_pinci:
                // Set before showing so that the shared confirm listener knows which field to
                // update.
                selectType = 0;
                showTypeSelector("用药频次", frequencyList );
                break;
            case R.id.tv_usage:
                selectType = 1;
                showTypeSelector("药品用法",usageList);
                break;
        }

    }

    private void showTypeSelector(String title, List<TypeInfo> iList) {
        // One wheel popup is created lazily and reused. Its confirm listener, title and options
        // are replaced on every call, so only the latest settings apply.
        if(selectPopup == null) {
            selectPopup = new WheelSelectPopup(getContext());
        }
        selectPopup.setConfirmListener(new WheelSelectPopup.OnConfirmListener() {
            @Override
            public void onConfirm(String select, int selectPosition) {
                // Confirmation writes straight into medicine and the label, independently of the
                // complete button.
                if(selectType == 0){
                    medicine.setDdds(select);
                    frequencyText.setText(select);
                }else{
                    medicine.setMedicineUsage(select);
                    usageText.setText(select);
                }
            }
        });
        selectPopup.setTitle(title);
        selectPopup.setOptions(iList);
        selectPopup.showPopupWindow();
    }

}
