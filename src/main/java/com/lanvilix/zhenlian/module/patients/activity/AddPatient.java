/*
 * Adds a patient from a form, turning an age entered as a number plus a unit into an approximate
 * birth date before posting it. Each save button runs savePatient, which checks the name, the sex
 * selection and the age text, shows a loading dialog and calls the patient API. On success the
 * `function` extra read in init decides whether to open the patient detail, open a prescription or
 * post an event and finish. The age text reaches the birthday view from AgeInputDialog through
 * onConfirmed, or from the wheel-picker bottom sheet through onSubmit.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterAddPatient;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.PageTracker;

import app.dialog2.AgeInputDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import app.net.ApiObserver;

import app.api.ApiRepository;

/**
 * 添加患者
 **/
public class AddPatient extends BaseActivity implements WheelPickerLayout.PickerClickListener, AgeInputDialog.ConfirmListener {

    @BindView(R.id.birthday)
    public TextView birthday;
    @BindView(R.id.name)
    public EditText etName;
    @BindView(R.id.sexgroup)
    public RadioGroup sexGroup;
    @BindView(R.id.phone)
    public EditText etPhone;

    @BindView(R.id.guominshi)
    public EditText etGuomin;//过敏

    @BindView(R.id.address)
    public EditText etAddress;

    /**
     * Created once in init with this activity as its confirm listener, so whatever the user enters
     * comes back through onConfirmed.
     */
    private AgeInputDialog typeDialog;

    /**
     * Holds the two unit options built in init and handed to the dialog on each birthday click.
     * savePatient compares the unit text against "岁".
     */
    private List<TypeInfo> typeList = new ArrayList<>();

    /**
     * Defaults to -1 when the intent has no extra. The success handler treats -1 the same as 1 and
     * treats 2 as post an event and finish. For any other value it does nothing after saving, so
     * the screen stays open.
     */
    public int function = -1;//0：进入开处方 1：进入病情档案

    /**
     * These static helpers forward from the request's success callback to the private navigation
     * methods on the given activity.
     */
    public static void openPatientDetailFromAdd(AddPatient activity, PatientsInfo info) {
        activity.openPatientDetail(info);
    }

    public static void openPrescriptionFromAdd(AddPatient activity, PatientsInfo info) {
        activity.openPrescription(info);
    }

    public static void finishWithPatientEvent(AddPatient activity, PatientsInfo info) {
        activity.postEventAndFinish(info);
    }

    @Override
    public int getView() {
        return R.layout.activity_addpatient;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "AddPatient");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "AddPatient");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        function = getIntent().getIntExtra("function", -1);
        typeDialog = new AgeInputDialog(mContext);
        typeDialog.setConfirmListener(this);

        // Both options carry the same id. Only the option name matters later, because savePatient
        // picks the year branch when the unit is exactly "岁" and the month branch for anything
        // else.
        TypeInfo yearUnit = new TypeInfo();
        yearUnit.setOptionName("岁");
        yearUnit.setId(2000);
        typeList.add(yearUnit);
        TypeInfo monthUnit = new TypeInfo();
        monthUnit.setOptionName("月");
        monthUnit.setId(2000);
        typeList.add(monthUnit);
        AppUtils2.submitCode("200200300",mActivity);
    }

    @OnClick({R.id.back, R.id.save,  R.id.birthday, R.id.tv_save,R.id.kaichufang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // This case has no break, so it falls through to the same savePatient call as tv_save
            // and kaichufang.
            case R.id.save:
                //保存

            case R.id.tv_save:
            case R.id.kaichufang:
                savePatient();
                break;
            case R.id.birthday:
                typeDialog.setOptions(typeList);
                typeDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the inputs in order (name, then sex, then age) and stops at the first failure with a
     * toast. When all pass, it posts the patient and hands the result to the `function` routing.
     */
    private void savePatient() {
        String name = etName.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, R.string.string69, Toast.LENGTH_SHORT).show();
            return;
        }
        String sex = getResources().getString(R.string.uran_male);
        int sexid = sexGroup.getCheckedRadioButtonId();
        // A selection of -1 (nothing checked) or either image-view id is rejected with the
        // string68 toast. radioButton3 gives female, and any other accepted id keeps the male
        // default.
        if(sexid != -1 && sexid != R.id.imageView6 && sexid != R.id.imageView7){
            if(sexid == R.id.radioButton3){
                sex = getResources().getString(R.string.uran_female);
            }else if(sexid == R.id.radioButton4){
                sex = getResources().getString(R.string.uran_male);
            }
            String birth = birthday.getText().toString().trim();
            if ("".equals(birth)) {
                Toast.makeText(this, R.string.string47, Toast.LENGTH_SHORT).show();
                return;
            }
            // The birthday text is expected as "number-unit", for example "5-月". arr[0] is parsed
            // as an int and arr[1] is taken as the unit.
            String arr[] = birth.split("-");
            int ageNumber = Integer.parseInt(arr[0]);
            int nowYear = DateUtils2.getCurrentYear();
            int nowMonth = DateUtils2.getCurrentMonth();
            if("岁".equals(arr[1])){
                // Ages in years map to January 1 of the birth year. For example, 30 with the year
                // unit gives the year 30 before the current one, plus "-01-01".
                int birthYear = nowYear-ageNumber;
                birth = birthYear+"-01-01";
            }else{
                //判断当前月份是否大于输入的月数
                if(nowMonth > ageNumber){
                    // For example, current month 8 and input 3 give month 5. The branch below pads
                    // it to "-05-01".
                    int tmonth = nowMonth-ageNumber;
                    if(tmonth<10){
                        birth = nowYear+"-0"+tmonth+"-01";
                    }else{
                        birth = nowYear+"-"+tmonth+"-01";
                    }
                }else{
                    // Otherwise the month wraps into an earlier year, e.g. current month 3, input 5
                    // gives month 10 of last year; larger inputs go back as many years as needed.
                    int totalMonths = nowYear*12+(nowMonth-1)-ageNumber;
                    // totalMonths counts months from year zero with zero-based months. For
                    // example, current month 3 and input 3 give nowYear*12+2-3 =
                    // (nowYear-1)*12+11, which is year nowYear-1 and month 12. Input 5 gives a
                    // remainder of 9, so the month is 10.
                    int birthYear = totalMonths/12;
                    int tmonth = totalMonths%12+1;
                    // Months below 10 get a leading zero so the date always has the form
                    // yyyy-MM-01.
                    if(tmonth<10){
                        birth = birthYear+"-0"+tmonth+"-01";
                    }else{
                        birth = birthYear+"-"+tmonth+"-01";
                    }
                }
            }

            // Appends midnight so the API receives a full "yyyy-MM-dd HH:mm:ss" value.
            birth += " 00:00:00";
            String phone = etPhone.getText().toString().trim();
            String guominshi = etGuomin.getText().toString().trim();
            String address = etAddress.getText().toString().trim();
            // The loading dialog is shown before the request starts and is closed only in
            // onEndNetwork.
            final MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(mContext, "", "加载中...");
            loadingDialog.show();
            ApiRepository.getInstance().addPatient(new BodyParameterAddPatient(name, sex, birth, phone,  address, guominshi),
                    new ApiObserver<PatientsInfo>(mActivity) {
                        @Override
                        public void onHandleSuccess(PatientsInfo patientsInfo) {
                            if (function < 0) {
                                openPatientDetailFromAdd(AddPatient.this, patientsInfo);
                            } else if (function == 0) {
                                openPrescriptionFromAdd(AddPatient.this, patientsInfo);
                            } else if (function == 1) {
                                openPatientDetailFromAdd(AddPatient.this, patientsInfo);
                            } else if (function == 2) {
                                finishWithPatientEvent(AddPatient.this, patientsInfo);
                            }
                        }

                        @Override
                        public void onEndNetwork() {
                            super.onEndNetwork();
                            Dialog dialog = loadingDialog;
                            if (dialog != null && dialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        }else{
            Toast.makeText(this,getResources().getString(R.string.string68),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts event code 646 carrying the new patient, sets result code 100 for the caller and
     * closes this screen.
     */
    private void postEventAndFinish(PatientsInfo patientsInfo) {
        AppUtils2.postEvent(new EventCenter<PatientsInfo>(646, patientsInfo));
        setResult(100);
        finish();
    }

    /**
     * Shows a success toast, then opens PatientsDetail with the patient, the function value and
     * the "addpatinet" flag. It then sets result 100 and finishes, so this form leaves the back
     * stack.
     */
    private void openPatientDetail(PatientsInfo patientsInfo) {
        Toast.makeText(this, R.string.string70, Toast.LENGTH_SHORT).show();
        Intent intent = buildResultIntent(patientsInfo);
        intent.putExtra("addpatinet", true);
        intent.setClass(this, PatientsDetail.class);
        startActivityForResult(intent, 100);
        setResult(100);
        finish();
    }

    private void openPrescription(PatientsInfo patientsInfo) {
        PrescriptionActivity.start(mActivity, patientsInfo);
        setResult(100);
        finish();
    }


    /**
     * Used as the launch intent for the detail screen. It carries the saved patient and the
     * current function value.
     */
    private Intent buildResultIntent(PatientsInfo patientsInfo) {
        Intent intent = new Intent();
        intent.putExtra("patientinfo", patientsInfo);
        intent.putExtra("function", function);
        return intent;
    }

    private BottomSheetDialog bottomDialog;
    private WheelPickerLayout wheelPicker;

    /**
     * The sheet and picker are built once, with a range from the fixed earliest date up to now.
     * Later calls only refresh the picker. Each call then moves the picker to the given time
     * before showing the sheet.
     */
    private void showBottomDialog(long currentTime) {
        if (bottomDialog == null) {
            bottomDialog = new BottomSheetDialog(this);
            wheelPicker = new WheelPickerLayout(this);
            String dateMax = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            wheelPicker.initWithRange("1918-01-01 00:00", dateMax, dateMax, 0);
            bottomDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", currentTime));
        bottomDialog.show();
    }

    @Override
    public void onCancel() {
        bottomDialog.dismiss();
    }

    @Override
    public void onSubmit(Long timestamp) {
        // The selected timestamp is formatted through AppUtils2 and written into the birthday
        // view, which closes the sheet.
        birthday.setText(AppUtils2.formatTimestamp(timestamp + ""));
        bottomDialog.dismiss();
    }

    @Override
    public void onConfirmed(String inputStr) {
        // Stores the dialog's text unchanged. savePatient later splits it on "-" to get the number
        // and the unit.
        birthday.setText(inputStr);
    }
}
