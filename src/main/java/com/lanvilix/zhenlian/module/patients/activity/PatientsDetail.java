/*
 * Shows one patient's details and links to that patient's other screens. init() reads the patient
 * from the intent and fills the views through initView(), which also decides which action buttons
 * the current user sees. Clicks go through onViewClicked, which opens the edit, medical record,
 * selection or prescription screen with the patient attached. Edits return under request code 9527
 * and redraw the screen with the returned patient.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.constants.AppConfig;
import app.session.UserManager;
import app.util2.ActivityResultHelper;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;
import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import app.clipboard.ClipboardUtil;

/**
 * 我的患者（点击患者列表）
 *
 */

public class PatientsDetail extends BaseActivity  {
	@BindView(R.id.headicon)
	public ImageView ivHeadicon;     //头像
	@BindView(R.id.patientname)
	public TextView tvName; //患者姓名
	@BindView(R.id.age)
	public TextView tvAge; //患者年龄
	@BindView(R.id.phone)
	public TextView tvPhone; //电话
	@BindView(R.id.address)
	public TextView tvAddress; //地址
	@BindView(R.id.bingzheng)
	public TextView tvBingZheng; //备注病情
	@BindView(R.id.go2URAN)
	public LinearLayout go2URAN;
	@BindView(R.id.kaichufang)
	public LinearLayout kaichufang;  //开处方
	@BindView(R.id.tv_tags)
	public TextView tv_tags; //标签

    public PatientsInfo patientInfo;

    @Override
    public int getView() {
        return R.layout.activity_patientdetail;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext,"PatientsDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext,"PatientsDetail");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

	@OnClick({	R.id.back,R.id.confirm,
			R.id.rl_info, R.id.go2MedicalRecord,R.id.tv_call_phone,
		R.id.go2URAN,R.id.ll_edit,R.id.ll_tags,R.id.kaichufang,
		})
	public void onViewClicked(View view) {
		// Drops taps that AppUtils2 judges too close together, before any screen is opened.
		if (AppUtils2.isFastClick()) {
			return;
		}
	    switch (view.getId()) {
		    case R.id.back:
		    	finish();
		    	break;
			case R.id.ll_edit:
		    // The edit row, the info row and confirm all open the editor with function 1; the tags
		    // row uses function 0.
		    case R.id.rl_info:
				openEditPatient(1);
				break;
			case R.id.ll_tags:
				openEditPatient(0);
				break;
			case R.id.tv_call_phone:
				callPatient();
				break;
		    case R.id.confirm:
				openEditPatient(1);
		    	break;
		    case R.id.go2MedicalRecord:
		    	openMedicalRecord();
		    	break;
			case R.id.go2URAN:
				openNdfSelect();
				break;
			case R.id.kaichufang:
				openPrescription();
				break;
		    default:
		    	break;
	    }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request 100 with RESULT_OK closes this screen.
			case 100:
				if (resultCode == Activity.RESULT_OK) {
					finish();
				}
				break;
			case 9527:
				if (resultCode == Activity.RESULT_OK) {
					// An OK result with data replaces patientInfo, redraws the views and passes
					// the patient to ActivityResultHelper; an OK result without data closes the
					// screen.
					if (data != null) {
						patientInfo = data.getParcelableExtra("patientinfo");
						initView();
						ActivityResultHelper.updatePatient(patientInfo);
					} else finish();
				}
				break;
			default:
				break;
		}
	}

	private void callPatient() {
		String phone = tvPhone.getText().toString();
		// A valid mobile number is copied to the clipboard rather than dialled; an empty or
		// invalid one shows a toast asking for a correct number.
		if (!TextUtils.isEmpty(phone) && AppUtils2.isMobileNumber(phone)) {
			ClipboardUtil.copyToClipboard(mContext, phone);
		} else {
			ToastUtils.showToast(mContext, "请编辑正确的手机号！");
		}
	}

	private void openEditPatient(int function) {
		Intent intent = createPatientIntent().setClass(this, EditPatientActivity.class);
		intent.putExtra("function", function);
		startActivityForResult(intent, 9527);
	}

	private void openMedicalRecord() {
		Intent intent = createPatientIntent().setClass(this, MedicalRecord.class);
		startActivity(intent);
	}

	private boolean openNdfSelect() {
		String phone = patientInfo.getPhone();
		// Shows an error and returns false without navigating when the phone is missing or not a
		// mobile number; init() uses the boolean to decide whether to close.
		if (TextUtils.isEmpty(phone) || !AppUtils2.isMobileNumber(phone)) {
			ToastUtils.showErrorToast(mContext, "请修改患者的手机号为有效手机号！");
			return false;
		}

		Intent intent = createPatientIntent().setClass(this, NdfSelectActivity.class);
		startActivity(intent);
		return true;
	}

	private void openPrescription() {
		PrescriptionActivity.start(mActivity, patientInfo);
	}

	private Intent createPatientIntent() {
		Intent intent = new Intent();
		intent.putExtra("patientinfo", patientInfo);
		return intent;
	}

	@Override
	public boolean onBackEvent() {
		// When opened with the "addpatinet" flag, result code 100 is set before the normal back
		// handling.
		if (getIntent().getBooleanExtra("addpatinet", false)) {
			this.setResult(100);
		}
		return super.onBackEvent();
	}

	@Override
	public void init() {
		patientInfo = getIntent().getParcelableExtra("patientinfo");
		// With function 1 and a valid phone, the selection screen opens and this one is finished;
		// finish() does not end this method, so initView() still runs.
		if (getIntent().getIntExtra("function", -1) == 1 && openNdfSelect()) finish();
		initView();
	}

	private void initView() {
		// equals returns false for null, so any sex value other than the male string, including
		// null, gets the other avatar.
		if (getString(R.string.uran_male).equals(patientInfo.getSex())) {
			ivHeadicon.setBackgroundResource(R.drawable.huanzh_nan);
		} else {
			ivHeadicon.setBackgroundResource(R.drawable.toux_nvz);
		}
		tvName.setText(patientInfo.getUserName());
		tvAge.setText(getString(R.string.string23).concat(AppUtils2.getAgeFromBirthday(patientInfo.getBirthday())));
		// Concatenating with "" turns a null phone into the text "null" instead of passing null.
		tvPhone.setText(patientInfo.getPhone() + "");
		String address = "";
		if (!TextUtils.isEmpty(patientInfo.getRegionName())) {
			address = patientInfo.getRegionName().replace(",", " ");
		}else {
			address+=" "+patientInfo.getAddress();
		}
		address = patientInfo.getAddress();
		tvAddress.setText(address);
		tvBingZheng.setText(patientInfo.getMemo());
		tv_tags.setText(patientInfo.getTags());

		updateButtonVisibility();
	}
	public void updateButtonVisibility() {
		// Order matters: the prescription button starts visible only for users who are neither
		// assistants nor guests. It is then hidden when the permission text lacks the prescription
		// marker, or when the user is an admin or trial user.
		if (!UserManager.getInstance().isAssistant() && !UserManager.getInstance().isGuest())
		{
			kaichufang.setVisibility(View.VISIBLE);
		} else {
			kaichufang.setVisibility(View.GONE);
		}
		if (!UserManager.getInstance().getPermissions().contains("\":\"prescription")) {
			kaichufang.setVisibility(View.GONE);
		}else {
			if(UserManager.getInstance().isAdmin() || UserManager.getInstance().isTrialUser())
			{
				kaichufang.setVisibility(View.GONE);
			}
		}
		// go2URAN is only ever hidden here: when work menu flag 11 is off, or when the permissions
		// mention patient_info and the user is an admin or trial user. Otherwise it keeps its
		// current visibility.
		if(!AppConfig.workMenuEnabled[11]) {
			go2URAN.setVisibility(View.GONE);
		}
		if (UserManager.getInstance().getPermissions().contains("patient_info") && (UserManager.getInstance().isAdmin()
				|| UserManager.getInstance().isTrialUser())) {
			go2URAN.setVisibility(View.GONE);
		}
	}
}
