/*
 * Shows an existing patient's details in an edit form and sends the edited record back to the
 * server. init reads the patient from the launching intent's "patientinfo" extra and fills the
 * fields; onViewClicked sends each click to the matching action. Saving checks the name, sex and
 * birthday, then posts the form and returns the saved patient as the result. The tag editor, the
 * delete call and the birthday wheel picker each replace or clear the shared patientsInfo, and the
 * form reads it again when it saves. The "function" intent extra picks the start mode: 0 opens the
 * tag editor at once, and 2 hides the delete button.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class EditPatientActivity extends BaseActivity implements WheelPickerLayout.PickerClickListener {

    /**
     * Request code for the tag editor; onActivityResult takes that screen's returned patientinfo
     * as the new patientsInfo.
     */
    public static final int REQUEST_CODE_TAG=9950;
    @BindView(R.id.birthday)
    public TextView birthday;

    @BindView(R.id.tv_tag)
    public TextView tv_tag;

    @BindView(R.id.name)
    public EditText etName;

    @BindView(R.id.sexgroup)
    public RadioGroup sexGroup;

    @BindView(R.id.phone)
    public EditText etPhone;

    @BindView(R.id.guominshi)
    public EditText etGuomin;

    @BindView(R.id.address)
    public EditText etAddress;

    @BindView(R.id.et_miaoshu)
    public EditText et_miaoshu;

    @BindView(R.id.tv_right_func)
    public TextView tv_right_func;
    /**
     * The patient being edited, first set from the intent in init and replaced when the tag editor
     * returns a result; its id is sent with both save and delete.
     */
    public PatientsInfo patientsInfo;

    private BottomSheetDialog bottomSheetDialog;
    private WheelPickerLayout wheelPicker;

    @Override
    public int getView() {
        return R.layout.activity_edit_patient;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name so the tracker can match start
        // and end.
        PageTracker.onPageStart(mContext,"PatientsDetailEdit");

    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext,"PatientsDetailEdit");
    }

    @Override
    public Toolbar getToolbar() {
        // Returns no toolbar, because navigation uses the back and save views handled in
        // onViewClicked.
        return null;
    }

    @OnClick({R.id.back, R.id.save, R.id.birthday,R.id.tv_tag,R.id.tv_right_func})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_tag:{
                //修改标签
                Intent intent = buildResultIntent().setClass(this, PatientAddTagActivity.class);
                startActivityForResult(intent, REQUEST_CODE_TAG);
            }
            break;
            case R.id.tv_right_func:{
                //删除患者
                showDeleteDialog();
            }
            break;
            case R.id.save:
                submitForm();
                break;
            case R.id.birthday:
                // The picker always opens at the current time, not at the birthday already shown.
                showBottomDialog(System.currentTimeMillis());
                break;
        }
    }

    /**
     * Carries only the current patientsInfo under "patientinfo", the key that the tag editor's
     * result also uses.
     */
    private Intent buildResultIntent(){
        Intent intent=new Intent();
        intent.putExtra("patientinfo", patientsInfo);
        return intent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With "function" 0 the tag editor starts before super.onCreate and reuses this activity's
        // own intent, so it gets the same "patientinfo" extra; the default when the extra is
        // absent is 1.
        if (this.getIntent().getIntExtra("function",1)==0){
            Intent intent = this.getIntent().setClass(this, PatientAddTagActivity.class);
            startActivityForResult(intent, REQUEST_CODE_TAG);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // intent中获得之前患者的信息
        Intent intent = this.getIntent();

        // Later code calls getters on this value, so the launching intent must carry a
        // "patientinfo" extra.
        patientsInfo=intent.getParcelableExtra("patientinfo");

        // 基本信息
        etName.setText(patientsInfo.getUserName());

        //生日显示
        String birthDate = "";
        if (!TextUtils.isEmpty(patientsInfo.getBirthday())) {
            // Keeps the first ten characters, the date part: "1990-05-12 10:20:30" shows as
            // "1990-05-12".
            birthDate = patientsInfo.getBirthday().substring(0,10);
        }
        birthday.setText(birthDate);
        etPhone.setText(patientsInfo.getPhone());

        String addressName ="";
        if (!TextUtils.isEmpty(patientsInfo.getRegionName())){
            addressName = patientsInfo.getRegionName().replace(",", " ");
        }else {
            addressName += " "+patientsInfo.getAddress();
        }
        etAddress.setText(patientsInfo.getAddress());

        etGuomin.setText(patientsInfo.getAllergy());

        // Only the exact value "男" selects radioButton4; any other value, null included, selects
        // radioButton3.
        if ("男".equals(patientsInfo.getSex())) {
            sexGroup.check(R.id.radioButton4);
        } else {
            sexGroup.check(R.id.radioButton3);
        }
        tv_tag.setText(patientsInfo.getTags());
        et_miaoshu.setText(patientsInfo.getMemo());
        // Mode 2 removes the delete action from the layout.
        if (2==this.getIntent().getIntExtra("function",1)){
            findViewById(R.id.tv_right_func).setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // A result for request code 100 finishes this screen whatever its result code.
            case 100:{
                finish();
                break;
            }
            case REQUEST_CODE_TAG:{
                // A cancelled tag editor or a missing result intent leaves patientsInfo and the
                // tag text as they were.
                if (resultCode==RESULT_OK && data!=null) {
                    patientsInfo = data.getParcelableExtra("patientinfo");
                    tv_tag.setText(patientsInfo.getTags());
                }
            }
            default:
                break;
        }
    }

    private void showDeleteDialog(){
        MaterialDialog dialog = AppUtils2.buildDialog(mContext, "删除", "确认删除该患者嘛？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)){
                    // Delete goes through updatePatient with a body built only from the parsed
                    // patient id.
                    ApiRepository.getInstance().updatePatient(new BodyParameterAddPatient(Integer.valueOf(patientsInfo.getId())),
                            new ApiObserver<String>((Activity) getHostContext(EditPatientActivity.this)){

                        @Override
                        public void onHandleSuccess(String s) {
                            // Only the exact response "true" counts as success; any other response
                            // leaves the screen open with no message.
                            if ("true".equals(s)){
                                ToastUtils.show(getToastContext(EditPatientActivity.this),"删除成功！");
                                // Posts event 678 to the app's event bus so other listeners learn
                                // of the change, then returns RESULT_OK with no data.
                                AppUtils2.postEvent(new EventCenter<>(678));
                                EditPatientActivity.this.setResult(RESULT_OK);
                                EditPatientActivity.this.finish();
                            }
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    //提交表单
    private void submitForm() {
        // The checks run in order (name, then sex, then birthday), and the first one that fails
        // shows its message and stops the save.
        String userName = etName.getText().toString().trim();

        if ("".equals(userName)) {
            Toast.makeText(this, R.string.string69, Toast.LENGTH_SHORT).show();
            return;
        }

        String birthdayText = birthday.getText().toString().trim();

        String sex = (getResources().getString(R.string.uran_male));

        int checkedRadioButtonId = sexGroup.getCheckedRadioButtonId();
        // No selection (-1) or either imageView id counts as no sex chosen; radioButton3 maps to
        // the female string and radioButton4 to the male string.
        if (checkedRadioButtonId == -1 || checkedRadioButtonId==R.id.imageView6 || checkedRadioButtonId==R.id.imageView7){
            Toast.makeText(this, getResources().getString(R.string.string68), Toast.LENGTH_SHORT).show();
            return ;
        } else if (checkedRadioButtonId == R.id.radioButton3) {
            sex=(getResources().getString(R.string.uran_female));
        }else if (checkedRadioButtonId == R.id.radioButton4){
            sex=(getResources().getString(R.string.uran_male));
        }

        if ("".equals(birthdayText)) {
            Toast.makeText(this, R.string.string47, Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String guomin = etGuomin.getText().toString().trim();
        String tag = tv_tag.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String miaoshu = et_miaoshu.getText().toString().trim();
        String finalBirthday = birthdayText;
        // A picked date has no time, so a fixed time is added: "1990-05-12" becomes "1990-05-12
        // 10:20:30".
        if (!finalBirthday.contains(":")){
            finalBirthday += " 10:20:30";
        }

        MaterialDialog dialog = AppUtils2.buildSimpleDialog(mContext,"","加载中...");
        dialog.show();
        // Passing the existing patient id makes addPatient save the form as this patient.
        ApiRepository.getInstance().addPatient(
                new BodyParameterAddPatient(miaoshu,userName,sex,finalBirthday,phone,
                        address,tag,guomin,patientsInfo.getId())
                , new ApiObserver<PatientsInfo>(mActivity) {
            @Override
            public void onHandleSuccess(PatientsInfo savedPatient) {
                if (savedPatient!=null){
                    // Copies the registration time from the current patientsInfo onto the saved
                    // record before it is returned.
                    savedPatient.setRegisterTime(patientsInfo.getRegisterTime());
                    handleEditResult(EditPatientActivity.this,savedPatient);

                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // onEndNetwork is where the loading dialog is closed after the request ends.
                if (dialog!=null && dialog.isShowing())dialog.dismiss();
            }
        });

    }

    /**
     * Static helpers let the anonymous observers reach this activity's mContext.
     */
    public static Context getToastContext(EditPatientActivity editPatientActivity) {
        return editPatientActivity.mContext;
    }

    public static void handleEditResult(EditPatientActivity editPatientActivity,PatientsInfo patientsInfo){
        editPatientActivity.showEditSuccessAndReturn(patientsInfo);
    }

    public static Context getHostContext(EditPatientActivity editPatientActivity) {
        return editPatientActivity.mContext;
    }

    private void showEditSuccessAndReturn(PatientsInfo patientsInfo) {
        Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
        // The intent only carries the saved patient back as result data; PatientsDetail is set as
        // its target, but setResult does not start it.
        Intent intent = new Intent(this, PatientsDetail.class);

        intent.putExtra("patientinfo", patientsInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showBottomDialog(long timestamp) {
        // Builds the dialog and picker once and later only refreshes them, so the chosen range
        // (1918-01-01 up to the time of the first opening) stays fixed afterwards.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            wheelPicker = new WheelPickerLayout(this);
            String startTime = "1918-01-01 00:00";
            String now = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            wheelPicker.initWithRange(startTime, now, now, 0);
            wheelPicker.setTitle("请选择日期");
            bottomSheetDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        String show_time =
                AppUtils2.formatTime("yyyy-MM-dd HH:mm", timestamp);
        wheelPicker.setTime(show_time);
        bottomSheetDialog.show();
    }


    @Override
    public void onCancel() {
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long timestamp) {
        // The picked timestamp is formatted as text; submitForm later adds a time to it if the
        // text has no colon.
        birthday.setText(AppUtils2.formatTimestamp(timestamp + ""));
        bottomSheetDialog.dismiss();
    }
}
