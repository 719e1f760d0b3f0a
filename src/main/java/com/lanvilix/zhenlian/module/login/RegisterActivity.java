/*
 * Collects an organisation's registration data, checks it locally and submits it to the server,
 * then passes the new organisation id on to the next screen. Area data loads asynchronously into
 * areaList during init. The address row opens a bottom-sheet wheel picker only once that list has
 * entries, and the picker's confirm callback stores the province, city and county ids that
 * submitRegister later requires. The verification-code button and the register button each call
 * ApiRepository with an ApiObserver. When registration returns a non-empty id, the activity starts
 * InstitutionalUpdataActivity and finishes.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;
import app.visitstatus.ResumeFlag;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 机构信息注册
 */
public class RegisterActivity extends BaseActivity implements WheelPickerAreaLayout.WheelPickerClickCallback {
    @BindView(R.id.registerb)
    public TextView registerb;
    @BindView(R.id.et_phone)
    public EditText et_phone; // 手机号
    @BindView(R.id.et_username)
    public EditText et_username; // 姓名
    @BindView(R.id.et_code)
    public EditText et_code;//验证码
    @BindView(R.id.etRegisterPassword)
    public EditText etRegisterPassword;
    @BindView(R.id.tv_get_code)
    public TextView tv_get_code; //获取验证码
    @BindView(R.id.isseepassword)
    public CheckBox cbIsSeeP;// 复选框显示密码
    /**
     * Upper bound for the password length in submitRegister; the lower bound of 6 is written
     * inline there.
     */
    public static final int PASSWORD_MAX_LENGTH = 16;
    /**
     * Created anew by showLoadingDialog3 for each submission, and dismissed in the register
     * observer's onEndNetwork.
     */
    public MaterialDialog loadingDialog;
    /**
     * Built on first use by showAddressPicker and reused afterwards, with addressPicker as its
     * content view.
     */
    private BottomSheetDialog addressDialog;
    private WheelPickerAreaLayout addressPicker;
    /**
     * Set only by onConfirm. A null provinceId blocks submitRegister, while cityId and countyId
     * are sent exactly as they were confirmed.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    @BindView(R.id.et_jigouname)
    public EditText et_jigouname;// 机构名称
    @BindView(R.id.et_address)
    public EditText et_address;// 详细地址
    @BindView(R.id.tv_address)
    public TextView tv_address; // 区域显示

    /**
     * Form values captured by submitRegister; the delayed request and the navigation methods read
     * them back from these fields.
     */
    private String phone, vcode, password, orgName, orgAddress;
    /**
     * Filled by loadAreaData's callback and empty until that callback runs, which leaves the
     * address row inert.
     */
    public List<AreaBean> areaList = new ArrayList<>();

    @Override
    public void onExitEvent(ResumeFlag event) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void init() {
        // The area load is asynchronous; until its callback fills areaList, tapping the address
        // row does nothing.
        loadAreaData();
        // Starts the checkbox unchecked and moves focus onto it, so no text field holds focus when
        // the screen opens.
        cbIsSeeP.setChecked(false);
        cbIsSeeP.setFocusable(true);
        cbIsSeeP.setFocusableInTouchMode(true);
        cbIsSeeP.requestFocus();
        cbIsSeeP.findFocus();
        // Masked text input matches the checkbox's unchecked starting state.
        etRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面统计
        PageTracker.onPageStart(mContext, "RegisterAccount");
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面统计
        PageTracker.onPageEnd(mContext, "RegisterAccount");
    }


    @OnClick({R.id.go2Login, R.id.isseepassword,R.id.ll_address,R.id.tv_get_code,R.id.registerb})
    public void onViewClicked(View view) {
        // Every click bound in RegisterActivity_ViewBinding arrives here and is dispatched by view
        // id.
        switch (view.getId()) {
            case R.id.go2Login:
                finish();
                break;
            case R.id.isseepassword:
                bindPasswordToggle();
                break;
            case R.id.ll_address:
                // If the area list is still empty, the tap is ignored without any message.
                if (areaList.size() > 0) {
                    showAddressPicker(areaList);
                    return;
                }
                break;
            case R.id.tv_get_code:
                sendVerifyCode();
                break;
            case R.id.registerb: //注册
                submitRegister();
                break;

        }


    }

    private void loadAreaData() {
        DataCacheLoader.loadAllAreas(mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                // The parsed list replaces the old contents in place, so the areaList object
                // handed to the picker stays the same instance.
                List<AreaBean> tAreaList = JsonUtils.parseList(jsonStr, AreaBean.class);
                areaList.clear();
                areaList.addAll(tAreaList);
            }
        });

    }

    private void showAddressPicker(List data) {

        // Picker and dialog are created once and then reused; only the data is reset before each
        // show.
        if (addressPicker == null) {
            addressPicker = new WheelPickerAreaLayout(this);
            addressPicker.setWheelPickerClickListener(this);
        }
        if (addressDialog == null) {
            addressDialog = new BottomSheetDialog(this);
            addressDialog.setContentView(addressPicker);
        }
        addressPicker.setData(data);
        addressDialog.show();
    }
    public void dismissDialog() {
        // Null when the picker has never been opened.
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    @Override
    public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        // Each confirm overwrites all three ids together, so they always come from the same
        // selection.
        provinceId=mOneId;
        cityId=mTwoId;
        countyId=mThreeId;
        tv_address.setText(area);
        dismissDialog();
    }

    private void sendVerifyCode() {
        String username = et_phone.getText().toString();
        //  手机号验证
        if (!AppUtils2.isMobileNumber(username)) {
            Toast.makeText(this, R.string.string9, Toast.LENGTH_SHORT).show();
            return;
        }

        //请求发送 验证码  接口
        ApiRepository.getInstance().sendPhoneCode(username, new ApiObserver<String>(RegisterActivity.this) {
            @Override
            public void onHandleSuccess(String s) {

                // The service reports success as the string "true"; any other body is shown as a
                // server error.
                if (s.equals("true")) {
                    ToastUtils.showMessage(mContext, "发送验证码成功，请注意查收！ ");
                } else {

                    ToastUtils.showMessage(mContext, "服务器异常,请稍候重试！");

                }
            }

            @Override
            public void onHandleError(BaseErrorBean err) {
                // The base observer handles the error first, then a generic message is shown.
                super.onHandleError(err);
                ToastUtils.showMessage(mContext, "未知异常,请稍候重试");
            }
        });
    }

    /**
     * @description:记住密码/账号
     */
    private void rememberAccount() {
        // Reads the phone and password fields, which hold values only after submitRegister has
        // run.
        AppUtils2.saveUserCredentials(this, phone, password);

    }

    private void submitRegister() {
         // The checks run in a fixed order and stop at the first failure, showing one hint:
         // organisation name, phone, password presence and length, code presence and length, area
         // selection, then detailed address.
         phone = et_phone.getText().toString();
         vcode = et_code.getText().toString();
         password = etRegisterPassword.getText().toString();
        String uName = et_username.getText().toString();
        orgName = et_jigouname.getText().toString(); //机构
        orgAddress = et_address.getText().toString();
        if (TextUtils.isEmpty(orgName)) {
            ToastUtils.showHint(mContext, "请输入机构名称！");
            return;
        }
        if (!AppUtils2.isMobileNumber(phone)) {
            ToastUtils.showResMessage(mContext, R.string.string9);
            return;
        }
        if(TextUtils.isEmpty(password)){
            ToastUtils.showResMessage(mContext, R.string.string10);
            return;
        }
        // 6 to 16 characters, e.g. "abc12" (5) is rejected,
        // "abc123" (6) passes.
        if(password.length() < 6 || password.length() > PASSWORD_MAX_LENGTH){
            ToastUtils.showHint(mContext, "请输入6-16位密码！");
            return;
        }
        if (TextUtils.isEmpty(vcode)) {
            ToastUtils.showHint(mContext, "请输入验证码！");
            return;
        }
        // The code must have 4 to 6 characters: "123" is rejected, "1234" and "123456" pass, and
        // "1234567" is rejected.
        if (vcode.length() <4 || vcode.length() > 6) {
            ToastUtils.showHint(mContext, "请输入正确的验证码！");
            return;
        }

        // Only provinceId is checked, because onConfirm sets all three ids at once.
        if (provinceId == null) {
            ToastUtils.showHint(mContext, "请选择机构地址！");
            return;
        }
        if (TextUtils.isEmpty(orgAddress)) {
            ToastUtils.showHint(mContext, "请输入机构详细地址！");
            return;
        }
        // Rejected when StatusBarUtils.isInvalidText flags the non-empty address text.
        if(StatusBarUtils.isInvalidText(orgAddress)){
            ToastUtils.showHint(mContext, "请输入正确的详细地址！");
            return;
        }

        // The dialog is shown before the delay and closed only in onEndNetwork.
        showLoadingDialog3();
        // The request runs 300 ms later on the current thread's looper. uName is captured now,
        // while the other values are read from the fields when the request runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


            // The body carries every form value; vcode is also passed separately as submitRecord's
            // first argument.
            BaseReqBody reqBody = new BaseReqBody(true);
            reqBody.orgName = orgName;
            reqBody.password = password;
            reqBody.phone = phone;
            reqBody.userName = uName;
            reqBody.provinceId = provinceId;
            reqBody.cityId = cityId;
            reqBody.countyId = countyId;
            reqBody.orgAddress = orgAddress;
            reqBody.vcode = vcode;
            //发起注册 接口
            ApiRepository.getInstance().submitRecord(vcode, reqBody, new ApiObserver<String>(mActivity) {
                @Override
                public void onHandleSuccess(String orgId) {
                    // Credentials are saved on every success, even when the returned id is empty
                    // and no navigation follows.
                    AppUtils2.saveUserCredentials(mContext, phone, password);
                    // With an empty id, the user stays on this screen and sees no message.
                    if (!TextUtils.isEmpty(orgId)) {
                        ToastUtils.showMessage(mContext, "注册成功！已可以登录！请完善机构信息！");
                        goToInstitutionalUpdate(orgId,reqBody);
                    }
                }
                @Override
                public void onEndNetwork() {
                    // Runs when the call ends, and skips a dialog that is missing or already
                    // closed.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
            }
        }, 300);

    }

    /**
     * @description:跳转对公信息录入
     */
    private void goToBusinessPayAuth(String orgId,BaseReqBody reqBody) {
        Intent intent = new Intent(mContext,BusinessPayAuthActivity.class);
        // orgId must be a decimal number; Long.parseLong throws NumberFormatException otherwise.
        intent.putExtra("orgId",Long.parseLong(orgId));
        intent.putExtra("orgName",orgName);
        intent.putExtra("phone",phone);

        // Copies the selected area ids and the name and phone fields from the request body into
        // the bean sent as an extra.
        OrgResultBean mOrgResultBean = new OrgResultBean();
        mOrgResultBean.setProvinceId(reqBody.provinceId);
        mOrgResultBean.setCityId(reqBody.cityId);
        mOrgResultBean.setCountyId(reqBody.countyId);
        mOrgResultBean.setOrgName(reqBody.orgName);
        mOrgResultBean.setUserName(reqBody.userName);
        mOrgResultBean.setPhone(reqBody.phone);
        intent.putExtra("OrgResultBean", mOrgResultBean);
        startActivity(intent);
        finish();
    }


    /**
     * @description:跳转机构信息录入
     */
    private void goToInstitutionalUpdate(String orgId,BaseReqBody reqBody) {
        Intent intent = new Intent(this, InstitutionalUpdataActivity.class);
        // The next screen receives orgId as a long, together with the full request body and the
        // area text shown on this screen.
        intent.putExtra("orgId",Long.parseLong(orgId));
        intent.putExtra("BaseReqBody",reqBody);
        intent.putExtra("address",tv_address.getText().toString());
        intent.putExtra("orgName",orgName);
        intent.putExtra("phone",phone);
        // Request code 9966 is the value that onActivityResult checks for.
        startActivityForResult(intent,9966);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 9966 closes this screen; all other results are
        // ignored.
        if(requestCode == 9966 && resultCode == RESULT_OK){
            finish();
        }
    }


    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_register;
    }

    private void showLoadingDialog3() {
        // Casts mContext to Activity. The dialog is kept in a field so that onEndNetwork can
        // dismiss it.
        loadingDialog = AppUtils2.buildSimpleDialog((Activity)mContext, "请稍等", "加载中...");
        loadingDialog.show();
    }

    private void bindPasswordToggle() {
        // Each tap installs a fresh listener that replaces any earlier one. The input type then
        // follows later check changes: checked shows the password as visible text, unchecked masks
        // it.
        cbIsSeeP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("  lll cbIsSeeP setOnCheckedChangeListener" + isChecked);
                if (isChecked) {
                    //显示密码
                    etRegisterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    etRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }

            }
        });
    }


}
