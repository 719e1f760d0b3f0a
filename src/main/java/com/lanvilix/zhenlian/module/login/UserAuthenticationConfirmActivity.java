/*
 * Shows a form, prefilled from an AutUserInfo parcel in the launching intent, for confirming a
 * user's bank account and ID card details, and sends them to the server. init fills the fields,
 * then loads bank types and area data, and wires a branch search that fills a RecyclerView as the
 * branch text changes. Tapping a card image asks for camera permission, opens the OCR camera,
 * uploads the photo to object storage and runs ID card recognition to fill in name, number and
 * dates. validateInput copies the on-screen values into autUserInfo, which the verify-code
 * request, the submit and the JSON disk cache all read.
 */
package com.lanvilix.zhenlian.module.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.login.bean.BankResultBean;
import com.lanvilix.zhenlian.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterAuthGetCode;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterUpdateAutUserInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.DateUtils2;
import app.util2.JsonUtils;
import app.util2.OssUploader;
import app.util2.PageTracker;
import app.util2.PermissionUtils;
import app.util2.ToastUtils;
import util.ValidationUtils;

import app.dialog2.TypeSelectPopup;

import app.session.UserManager;

import app.api.ApiRepository;

import app.net.ApiObserver;

/**
 * Also acts as the listener for the bank type popup (opening bank choice) and for the area wheel
 * picker's confirm and cancel buttons.
 */
public class UserAuthenticationConfirmActivity extends BaseActivity implements TypeSelectPopup.OnItemSelectListener,
        WheelPickerAreaLayout.WheelPickerClickCallback {

    @BindView(R.id.iv_idcard_front)
    public ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    public ImageView iv_idcard_back;
    @BindView(R.id.tv_bank_name)
    public TextView tv_bank_name;
    @BindView(R.id.et_idcard_no)
    public EditText et_idcard_no;
    // 开卡人姓名
    @BindView(R.id.et_name)
    public EditText et_name;
    // 证件号码
    @BindView(R.id.et_id_no)
    public EditText et_id_no;
    // 证件有效期开始日期
    @BindView(R.id.et_id_sign_date)
    public EditText et_id_sign_date;
    // 证件有效期结束日期
    @BindView(R.id.et_id_expiry_date)
    public EditText et_id_expiry_date;
    // 手机号（银行预留）
    @BindView(R.id.et_phone)
    public EditText et_phone;
    // 认证码
    @BindView(R.id.et_auth_code)
    public EditText et_auth_code;
    /**
     * 银行开户行地址
     */
    @BindView(R.id.tv_bank_address)
    public TextView tv_bank_address;
    /**
     * 开户支行
     */
    @BindView(R.id.et_idcard_branch)
    public EditText et_idcard_branch;
    //证件照布局
    @BindView(R.id.ll_idcard)
    public LinearLayout ll_idcard;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Built once in setupRecyclerView over bankList; loadBankList refills that same list and then
     * notifies this adapter.
     */
    public BaseAdapter bankAdapter;
    public TypeSelectPopup typePopup;
    /**
     * The only request code onActivityResult checks; both camera launches use it.
     */
    private static final int REQUEST_CAPTURE = 102;
    private static final int REQUEST_SELECT = 103;
    private static final int REQUEST_CROP = 104;

    /**
     * init reads this without a null check, so the launching intent must carry the "AutUserInfo"
     * extra. After that, every request body and the disk cache are built from this object, not
     * straight from the views.
     */
    public AutUserInfo autUserInfo = null;

    /**
     * Set before the permission request; the permission callback, onActivityResult,
     * createImageFile, uploadImage and showUploadedImage all read it to pick the image view, the
     * selectedMedia slot and the URL field.
     */
    private int cardSide = -1;// 0-正面   1-反面
    /**
     * Set by uploadImage to the public URL of the last upload, then read by showUploadedImage.
     */
    private String uploadedImageUrl = "";
    // 图片的拍摄路径
    public String picturePath = "";
    /**
     * Index 0 is the front photo, index 1 the back, matching cardSide.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_user_aut_confirm;
    }

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // reported as one page view.
        PageTracker.onPageStart(mContext, "UserAuthenticationConfirmActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        PageTracker.onPageEnd(mContext, "UserAuthenticationConfirmActivity");
        super.onPause();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // Two placeholder entries are needed because onActivityResult replaces entries with
        // set(cardSide, ...), which would throw on an empty list.
        selectedMedia.add(new LocalMedia());
        selectedMedia.add(new LocalMedia());
        // The photo row stays hidden unless at least one card URL is already stored, or until a
        // photo is taken.
        ll_idcard.setVisibility(View.GONE);
        autUserInfo = getIntent().getParcelableExtra("AutUserInfo");
        //设置界面数据
        tv_bank_name.setText(autUserInfo.getDepositBank());
        et_idcard_no.setText(autUserInfo.getBankAccountNo());
        // issuingBank is recorded before the branch field is filled, and the text watcher is
        // attached only later in init, so this prefill does not start a bank search.
        issuingBank = autUserInfo.getIssuingBank();
        et_idcard_branch.setText(issuingBank);
        et_phone.setText(autUserInfo.getPhone());
        tv_bank_address.setText(autUserInfo.getBankAddress());
        if (!TextUtils.isEmpty(autUserInfo.getIdFrontUrl())) {
            ll_idcard.setVisibility(View.VISIBLE);
            AppUtils2.loadImageWithCache(mContext, iv_idcard_front, autUserInfo.getIdFrontUrl());
        }
        if (!TextUtils.isEmpty(autUserInfo.getIdBackUrl())) {
            ll_idcard.setVisibility(View.VISIBLE);
            AppUtils2.loadImageWithCache(mContext, iv_idcard_back, autUserInfo.getIdBackUrl());
        }
        et_name.setText(autUserInfo.getBankAccountName());
        et_id_no.setText(autUserInfo.getIdNo());
        et_id_sign_date.setText(autUserInfo.getIdSignDate());
        et_id_expiry_date.setText(autUserInfo.getIdExpiryDate());
        setupRecyclerView();
        setupBranchInput();
        // Fills bankTypeList for the bank name picker; until this returns, showTypePicker sees an
        // empty list and shows nothing.
        loadBankTypes("opening_bank");
        // Tapping the bank address is ignored until this has filled areaList.
        loadAreaData();
    }

    /**
     * The adapter holds the bankList object itself, so the list must be mutated in place (clear
     * and addAll), never replaced.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        (bankAdapter = new BaseAdapter<BankResultBean.BankBean, BaseViewHolder>(R.layout.item_textview, bankList) {
            @Override
            public void convert(BaseViewHolder helper, BankResultBean.BankBean item) {
                helper.setText(R.id.tv_num, item.getBankName());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // issuingBank is set before setText so that, when the text watcher fires, the
                    // text equals issuingBank and the watcher hides the list instead of searching
                    // again.
                    issuingBank = bankList.get(position).getBankName();
                    et_idcard_branch.setText(issuingBank);
                    setBankListVisible(false);
                    // Bank number and id are kept on autUserInfo because the verify-code and
                    // submit bodies read them from there, not from the views.
                    autUserInfo.setBankNo(bankList.get(position).getBankNo());
                    autUserInfo.setBankId(bankList.get(position).getBankId());
                    autUserInfo.setIssuingBank(issuingBank);
                }
            }
        });
        recyclerView.setAdapter(bankAdapter);
    }

    /**
     * Attaches the search watcher to the branch field; only afterTextChanged changes state, the
     * other two callbacks just log.
     */
    private void setupBranchInput() {
        et_idcard_branch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        et_idcard_branch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AppUtils2.logLongMessage("lll输入前", "开始输入 " + s + " start: " + start + " count: " + count + " after: " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils2.logLongMessage("lll输入中", "文字变化 " + s + " start: " + start + " before: " + before + " count: " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils2.logLongMessage("lll输入后", "输入结束: " + s);
                // Empty text or the just-picked bank name hides the suggestions; any other text
                // starts a search. For example, typing one character sends a request for that
                // text, and picking a row sets the field to exactly issuingBank, so the watcher
                // only hides the list.
                bankSearchText = "" + et_idcard_branch.getText().toString();
                if (TextUtils.isEmpty(bankSearchText) || bankSearchText.equals(issuingBank)) {
                    setBankListVisible(false);
                } else {
                    loadBankList();
                }
            }
        });
    }

    /**
     * Province, city and county tree for the bank address picker, replaced in place by
     * loadAreaData.
     */
    public List<AreaBean> areaList = new ArrayList<>();
    private void loadBankList() {
        // Each edit of the branch field sends one request with the current text. A null or empty
        // result leaves the old suggestions and the list's visibility as they were.
        ApiRepository.getInstance().loadBankByName(bankSearchText, new ApiObserver<BankResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(BankResultBean bankResultBean) {
                List<BankResultBean.BankBean> list = bankResultBean.getData();
                if (list != null && list.size() > 0) {
                    bankList.clear();
                    bankList.addAll(list);
                    setBankListVisible(true);
                    bankAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setBankListVisible(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void loadAreaData() {
        // Parses the JSON into AreaBean objects and swaps the contents of areaList while keeping
        // the same list object.
        DataCacheLoader.loadAllAreas(mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<AreaBean> tAreaList = JsonUtils.parseList(jsonStr, AreaBean.class);
                areaList.clear();
                areaList.addAll(tAreaList);
            }
        });
    }

    public List<TypeInfo> bankTypeList = new ArrayList<>();
    /**
     * Fetches the option list for a type code; this screen passes "opening_bank" to fill the bank
     * name choices.
     */
    private void loadBankTypes(String typecode) {
        ApiRepository.getInstance().getTypeList(typecode, new ApiObserver<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> list) {
                bankTypeList.clear();
                bankTypeList.addAll(list);
            }
        });
    }

    /**
     * The popup is created and registered with this activity once, then reused with new items,
     * title and preselected text. An empty list means nothing is shown, so nothing happens before
     * loadBankTypes returns.
     */
    private void showTypePicker(String title, List<TypeInfo> list, String selectedValue) {
        AppUtils2.hideKeyboard(mActivity);
        AppUtils2.hideKeyboardFromFocus(mActivity);
        if (typePopup == null) {
            typePopup = new TypeSelectPopup(mContext, 3);
            typePopup.setOnItemSelectListener(this);
        }
        if (list.size() > 0) {
            typePopup.updateItems(list);
            typePopup.setPopupTitle(title);
            typePopup.selectText(selectedValue);
            typePopup.showPopupWindow();
        }
    }

    @Override
    public void onItemSelected(int pos,TypeInfo typeInfo) {
        // Only the label changes here; validateInput later copies it into autUserInfo as the
        // deposit bank.
        tv_bank_name.setText(typeInfo.getOptionName());
    }

    /**
     * Set only by onConfirm from the area picker and mirrored into autUserInfo.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;

    private WheelPickerAreaLayout areaPickerLayout;
    private BottomSheetDialog bottomSheetDialog;

    @OnClick({R.id.back, R.id.tv_get_code, R.id.save,
            R.id.tv_bank_name, R.id.tv_bank_address,
            R.id.ll_content, R.id.ll_idcard_branch,
            R.id.et_idcard_branch, R.id.tv_save,
            R.id.iv_idcard_front, R.id.iv_idcard_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.iv_idcard_front:
                // cardSide has to be set before the permission request, because the permission and
                // camera callbacks use it to choose the front or back flow.
                cardSide = 0;
                onCheckPerms(16);
                break;
            case R.id.iv_idcard_back:
                cardSide = 1;
                onCheckPerms(16);
                break;
            case R.id.tv_bank_name:
                showTypePicker("开户银行", bankTypeList, tv_bank_name.getText().toString());
                break;
            case R.id.tv_bank_address:
                if (areaList.size() > 0) {
                    showAreaPicker(areaList);
                }
                break;
            case R.id.et_idcard_branch:
            case R.id.ll_idcard_branch:
                // Tapping the branch field or its row shows the suggestion list if it is hidden
                // and hides it if it is shown.
                setBankListVisible(recyclerView.getVisibility() == View.VISIBLE ? false : true);
                break;
            case R.id.save:
                submitAuthInfo();
                break;
            case R.id.ll_content:
                setBankListVisible(false);
                break;
            case R.id.tv_get_code:
                requestVerifyCode();
                break;
            case R.id.tv_save:
                // Caches the form and closes without RESULT_OK, unlike a successful submit.
                saveAndExit(false);
                break;
        }
    }

    /**
     * The wheel layout and bottom sheet are created once and reused; the area data is passed in
     * again on every open.
     */
    private void showAreaPicker(List<AreaBean> areaList) {
        if (areaPickerLayout == null) {
            areaPickerLayout = new WheelPickerAreaLayout(this);
            areaPickerLayout.setWheelPickerClickListener(this);
        }
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(areaPickerLayout);
        }
        areaPickerLayout.setData(areaList);
        bottomSheetDialog.show();
    }

    /**
     * validateInput(true) both checks the form and copies it into autUserInfo, so the request body
     * below reads the values now on screen.
     */
    private void requestVerifyCode() {
        if (!validateInput(true)) {
            return;
        }
        String phone = et_phone.getText().toString();
        if (!AppUtils2.isMobileNumber(phone)) {
            Toast.makeText(this, R.string.string9, Toast.LENGTH_SHORT).show();
            return;
        }
        BodyParameterAuthGetCode bodyParameterAuthGetCode = new BodyParameterAuthGetCode();
        bodyParameterAuthGetCode.bankAccountName = autUserInfo.getBankAccountName();
        bodyParameterAuthGetCode.bankAccountNo = autUserInfo.getBankAccountNo();
        bodyParameterAuthGetCode.bankId = autUserInfo.getBankId();
        bodyParameterAuthGetCode.bankName = autUserInfo.getDepositBank();
        bodyParameterAuthGetCode.bankNo = autUserInfo.getBankNo();
        bodyParameterAuthGetCode.phone = phone;
        ApiRepository.getInstance().requestAuthCode(bodyParameterAuthGetCode, new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String result) {
                // The server answers with a string, and only the exact text "true" counts as
                // success; any other string shows a server error toast.
                if (result.equals("true")) {
                    ToastUtils.showToast(UserAuthenticationConfirmActivity.this.mContext, "发送验证码成功，请注意查收！ ");
                } else {
                    ToastUtils.showToast(UserAuthenticationConfirmActivity.this.mContext, "服务器异常,请稍候重试！");
                }
            }
            @Override
            public void onHandleError(BaseErrorBean t) {
                // Runs the base observer's error handling first, then adds this screen's toast.
                super.onHandleError(t);
                ToastUtils.showToast(UserAuthenticationConfirmActivity.this.mContext, "未知异常,请稍候重试");
            }
        });
    }

    /**
     * As in requestVerifyCode, validation must run first because it is what writes the form values
     * into autUserInfo.
     */
    private void submitAuthInfo() {
        if (!validateInput(true)) {
            return;
        }
        BodyParameterUpdateAutUserInfo bodyParameter = new BodyParameterUpdateAutUserInfo();
        bodyParameter.accountBank = autUserInfo.getDepositBank();
        bodyParameter.bankAddressCode = autUserInfo.getBankCountyId() + "";
        bodyParameter.bankAccountName = autUserInfo.getBankAccountName();
        bodyParameter.realName = autUserInfo.getBankAccountName();
        bodyParameter.bankAccountNo = autUserInfo.getBankAccountNo();
        bodyParameter.bankId = autUserInfo.getBankId();
        bodyParameter.bankNo = autUserInfo.getBankNo();
        // Joins deposit bank and branch with no separator; a bank "Bank A" with branch "North" is
        // sent as "Bank ANorth".
        bodyParameter.bankName = autUserInfo.getDepositBank() + autUserInfo.getIssuingBank();
        bodyParameter.idNo = autUserInfo.getIdNo();
        List<String> dateList = new ArrayList<>();
        dateList.add(autUserInfo.getIdSignDate());
        dateList.add(autUserInfo.getIdExpiryDate());
        // The two dates go as one JSON value built from a two-item list, start date first and
        // expiry second.
        bodyParameter.idCardValidTime = JsonUtils.toJson(dateList);
        bodyParameter.phone = autUserInfo.getPhone();
        bodyParameter.orgId = UserManager.getInstance().getUserInfo().getOrgId();
        // Institutions are sent as type 2 together with the card photo URLs; doctors and
        // pharmacists as type 1 without them. Other roles leave type at the body's default.
        if (UserManager.getInstance().isInstitution()) {
            bodyParameter.type = 2;
            bodyParameter.idFrontUrl = autUserInfo.getIdFrontUrl();
            bodyParameter.idBackUrl = autUserInfo.getIdBackUrl();
        } else if (UserManager.getInstance().isDoctor() || UserManager.getInstance().isPharmacist()) {
            bodyParameter.type = 1;
        }
        ApiRepository.getInstance().updateAuthUserInfo(bodyParameter, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // Reached only when the update succeeds, so RESULT_OK is set only after the server
                // has accepted the data.
                saveAndExit(true);
            }
        });
    }

    /**
     * Caches in every case; submit only decides whether the caller receives RESULT_OK.
     */
    private void saveAndExit(boolean submit) {
        saveLocalCache();
        if (submit) {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    /**
     * The back arrow closes the screen without writing the cache, unlike the system back event and
     * the save button.
     */
    private void goBack() {
        finish();
    }

    /**
     * With validation off, every field is still copied into autUserInfo, so the cache holds
     * whatever is on screen, even a half-filled form.
     */
    private void saveLocalCache() {
        validateInput(false);
        // The key is the current user's id followed by "-AutUserInfo", so each user on the device
        // has their own cached draft.
        DiskCache.getInstance(mContext).put(UserManager.getInstance().getUserInfo().getId() + "-AutUserInfo", JsonUtils.toJson(autUserInfo));
    }

    /**
     * Checks run in screen order and stop at the first failure with a toast. With needValidate
     * false every check is skipped. autUserInfo is only written after all checks pass, so a failed
     * check leaves it unchanged, except for the issuingBank field, which is reassigned on the way.
     */
    private boolean validateInput(boolean needValidate) {
        if (needValidate && TextUtils.isEmpty(autUserInfo.getIdFrontUrl())) {
            Toast.makeText(this, "请上传身份证正面照片！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (needValidate && TextUtils.isEmpty(autUserInfo.getIdBackUrl())) {
            Toast.makeText(this, "请上传身份证反面照片！", Toast.LENGTH_SHORT).show();
            return false;
        }

        /**
         * 开户银行
         */
        String BankName = tv_bank_name.getText().toString().trim();
        if (needValidate && TextUtils.isEmpty(BankName)) {
            Toast.makeText(this, "请选择开户银行", Toast.LENGTH_SHORT).show();
            return false;
        }
        //开户支行
        issuingBank = et_idcard_branch.getText().toString().trim();
        if (needValidate && TextUtils.isEmpty(issuingBank)) {
            Toast.makeText(this, "请选择支行", Toast.LENGTH_SHORT).show();
            return false;
        }
        //银行卡开户支行地址
        String bankAddress = tv_bank_address.getText().toString().trim();
        if (needValidate && TextUtils.isEmpty(bankAddress)) {
            Toast.makeText(this
                    , "请填写银行卡开户支行地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        //银行卡号
        String BankNo = et_idcard_no.getText().toString().trim();
        if (needValidate && TextUtils.isEmpty(BankNo)) {
            Toast.makeText(this
                    , "请填写银行卡号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // After the empty check, the number's format is checked by ValidationUtils.
        if (needValidate && !ValidationUtils.isBankCardNumber(BankNo)) {
            Toast.makeText(this
                    , "请填写正确的银行卡号", Toast.LENGTH_SHORT).show();
            return false;
        }
        //开卡人姓名
        String name = et_name.getText().toString().trim();
        if (needValidate && TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写开卡人姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        //证件号码
        String id_no = et_id_no.getText().toString().trim();
        if (needValidate && TextUtils.isEmpty(id_no)) {
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (needValidate && !ValidationUtils.isIdCardNumber(id_no)) {
            Toast.makeText(this, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 证件有效期开始日期
        String sign_date = et_id_sign_date.getText().toString().trim();
        if (needValidate && TextUtils.isEmpty(sign_date)) {
            Toast.makeText(this, "请填写身份证发证日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (needValidate && !DateUtils2.isValidDateFormat(sign_date)) {
            Toast.makeText(this, "请按例子格式填写身份证发证日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 证件有效期结束日期
        String expiry_date = et_id_expiry_date.getText().toString().trim();
        if (needValidate && TextUtils.isEmpty(expiry_date)) {
            Toast.makeText(this, "请填写身份证有效期", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The expiry date passes if it is a valid date or one of the two long-term phrases, so
        // cards with no end date can be entered.
        if (needValidate && !DateUtils2.isValidDateFormat(expiry_date)
                && !"长期".equals(expiry_date)
                && !"长期有效".equals(expiry_date)
        ) {
            Toast.makeText(this, "请按例子格式填写身份证发证日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 手机号（银行预留）
        String phone = et_phone.getText().toString().trim();
        if (needValidate && TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请填写银行预留手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (needValidate && !AppUtils2.isMobileNumber(phone)) {
            Toast.makeText(this, "请填写正确银行预留手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The bank address is not copied here; onConfirm writes it, along with its ids, when an
        // area is picked.
        autUserInfo.setDepositBank(BankName);
        autUserInfo.setIssuingBank(issuingBank);
        autUserInfo.setBankAccountNo(BankNo);
        autUserInfo.setBankAccountName(name);

        autUserInfo.setIdNo(id_no);
        autUserInfo.setIdSignDate(sign_date);
        autUserInfo.setIdExpiryDate(expiry_date);
        autUserInfo.setPhone(phone);
        return true;
    }

    @Override
    public boolean onBackEvent() {
        // The back gesture caches the form before the default handling runs.
        saveLocalCache();
        return super.onBackEvent();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 16 is the camera request code that onPermissionsGranted checks. Any other value asks for
     * storage read permission under code 1, but this screen only passes 16.
     */
    private void onCheckPerms(int type) {
        switch (type) {
            case 16:
                PermissionUtils.requestPermissions(mActivity, 16, "请允许使用摄像头", this, InstitutionalAccreditationActivity.CAMERA_PERMISSIONS);
                break;
            default:
                PermissionUtils.requestPermissions(mActivity, 1, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the camera grant is handled. Any cardSide other than 0, including the initial -1,
        // opens the back camera.
        if (requestCode == 16) {
            if (cardSide == 0) {
                startFrontCamera();
            } else {
                startBackCamera();
            }
        }
    }

    private void startFrontCamera() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        // The path is kept in a field because the result intent does not return it;
        // onActivityResult and the OCR step read picturePath.
        picturePath = createImageFile().getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, picturePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void startBackCamera() {
        Intent intent = new Intent(UserAuthenticationConfirmActivity.this, CameraActivity.class);
        picturePath = createImageFile().getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, picturePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful captures with result data are handled; a cancelled camera leaves the
        // images and URLs as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAPTURE) {
            if (data != null) {
                ll_idcard.setVisibility(View.VISIBLE);
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                ImageView showImage = iv_idcard_front;
                if (cardSide == 0) {
                    showImage = iv_idcard_front;
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(picturePath);
                    // Replaces the placeholder for this side, so uploadImage picks up the new
                    // photo through selectedMedia.get(cardSide).
                    selectedMedia.set(cardSide, localMedia);
                    showImage = iv_idcard_front;
                    uploadImage();
                } else if (cardSide == 1) {
                    showImage = iv_idcard_back;
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(picturePath);
                    selectedMedia.set(cardSide, localMedia);
                    showImage = iv_idcard_back;
                    uploadImage();
                }
                // The OCR side comes from the content type the camera returns, not from cardSide.
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recognizeIdCard("front", picturePath);
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recognizeIdCard("back", picturePath);
                    }
                }
            }
        }
    }

    private void uploadImage() {
        // Collects the URL plus a trailing comma; the single URL is split back out after the
        // upload call.
        StringBuffer urlfilenames = new StringBuffer();
        LocalMedia media = selectedMedia.get(cardSide);
        StringBuffer filename = new StringBuffer();
        // The object key is the bucket name, a slash, the user id, "-a-", then the current time in
        // the uploader's date format, ending in .mp4 for video media and .jpg otherwise.
        filename.append("media-bucket");// 上传路径组成
        filename.append("/");
        filename.append(UserManager.getInstance().getUserInfo().getId());
        filename.append("-a-");
        filename.append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
        if (PictureMimeType.getMimeType(media.getMimeType()) == PictureMimeType.ofVideo()) {
            filename.append(".mp4");
        } else {
            filename.append(".jpg");
        }
        StringBuffer url = new StringBuffer();//上传后访问的地址
        url.append("https://");
        url.append("media-bucket");
        url.append(".");
        url.append("oss-cn-beijing.aliyuncs.com");
        url.append("/");
        url.append(filename);
        urlfilenames.append(url);
        urlfilenames.append(",");
        String path;
        // Picks the file to send: the cropped copy if cropped but not compressed, the compressed
        // copy if compressed, otherwise the original path.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
            // A content Uri is resolved to a file path; the camera's photo, a plain file path, is
            // uploaded as it is.
            if (path.startsWith("content")) {
                path = AppUtils2.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
            }
        }
        AppUtils2.logLongMessage("oss", "url:" + url.toString());
        // Uses the application object as context, so the upload is not bound to this activity.
        OssUploader.getInstance(SampleApplication.getIntance()).upload(path, filename.toString(), new OssUploader.UploadCallback() {

            @Override
            public void onSuccess(String info) {

            }

            @Override
            public void onFailure(String errCode) {
                // On failure, whichever card URL equals this upload's URL is cleared on the UI
                // thread, so the next validation asks for that photo again.
                runOnUiThread(() -> {
                    if (url.toString().equals(autUserInfo.getIdFrontUrl())) autUserInfo.setIdFrontUrl("");
                    if (url.toString().equals(autUserInfo.getIdBackUrl())) autUserInfo.setIdBackUrl("");
                    ToastUtils.showToast(mContext, "图片上传失败，请重试");
                });
            }
        });
        // The public URL is built locally from the object key, so it is known without waiting for
        // the upload callbacks. It is stored at once and then written into autUserInfo by
        // showUploadedImage; a failed upload takes it back off autUserInfo.
        uploadedImageUrl = urlfilenames.toString().split(",")[0];
        showUploadedImage(path);
    }

    /**
     * Stores the new URL in the field for the current side and shows the local file, not the
     * remote copy.
     */
    private void showUploadedImage(String path) {
        ImageView showImageView = iv_idcard_front;
        if (this.cardSide == 0) {
            showImageView = iv_idcard_front;
            autUserInfo.setIdFrontUrl(uploadedImageUrl);
        } else if (this.cardSide == 1) {
            showImageView = iv_idcard_back;
            autUserInfo.setIdBackUrl(uploadedImageUrl);
        }
        AppUtils2.loadImagePath(mContext, showImageView, path);
    }

    /**
     * The front side fills the name and ID number fields; the back side fills the sign and expiry
     * dates. Gender, ethnic group and address are read but not shown. Empty results leave the
     * fields as they were.
     */
    private void recognizeIdCard(final String idCardSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(40);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    String name = "";
                    String sex = "";
                    String nation = "";
                    String num = "";
                    String address = "";
                    String expiryDate = "";
                    String signDate = "";

                    if (result.getName() != null) {
                        name = result.getName().toString();
                        if (!TextUtils.isEmpty(name)) {
                            et_name.setText(name);
                        }
                    }
                    if (result.getGender() != null) {
                        sex = result.getGender().toString();
                    }
                    if (result.getEthnic() != null) {
                        nation = result.getEthnic().toString();
                    }
                    if (result.getIdNumber() != null) {
                        num = result.getIdNumber().toString();
                        if (!TextUtils.isEmpty(num)) {
                            et_id_no.setText(num);
                        }
                    }
                    if (result.getAddress() != null) {
                        address = result.getAddress().toString();
                    }


                    if (result.getSignDate() != null) {
                        signDate = result.getSignDate().toString();
                        if (!TextUtils.isEmpty(signDate)) {
                            // The sign date is turned from compact to dashed form, so 20150301
                            // becomes 2015-03-01, which the validator then accepts.
                            Date yyyyMMdd = DateUtils2.parseDate(signDate, "yyyyMMdd");
                            signDate = DateUtils2.formatDate(yyyyMMdd, "yyyy-MM-dd");
                            et_id_sign_date.setText(signDate);
                        }
                    }
                    if (result.getExpiryDate() != null) {
                        expiryDate = result.getExpiryDate().toString();
                        if (!TextUtils.isEmpty(expiryDate)) {
                            // The expiry date is reformatted only when
                            // DateUtils2.isValidDateFormat accepts the raw text; anything else is
                            // shown as the OCR returned it.
                            if (DateUtils2.isValidDateFormat(expiryDate)) {
                                Date yyyyMMdd = DateUtils2.parseDate(expiryDate, "yyyyMMdd");
                                expiryDate = DateUtils2.formatDate(yyyyMMdd, "yyyy-MM-dd");
                            }
                            et_id_expiry_date.setText(expiryDate);
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // Recognition errors are only logged; the fields keep their values and the user
                // can type them in.
                Log.d("MainActivity", "onError: " + error.getMessage());
            }
        });
    }

    /**
     * Builds the File object only; nothing is created on disk here. Side 0 gives a name like
     * pic_idcard_font123456.jpg, and any other side uses idcard_back, with the current millisecond
     * count making each name new.
     */
    public File createImageFile() {
        File file = new File(mContext.getFilesDir(), "pic_" + (cardSide == 0 ? "idcard_font" : "idcard_back")
                + System.currentTimeMillis() + ".jpg");
        return file;
    }

    //银行地址选择结果回调
    @Override
    public void onCancel() {
        // Cancelling the area picker just closes the sheet and keeps the previous address.
        dismissDialog();
    }

    /**
     * Safe to call before the sheet exists, because it checks for null first.
     */
    public void dismissDialog() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * The three ids and the address text go onto the fields and into autUserInfo. The county id is
     * the one later sent as bankAddressCode on submit.
     */
    @Override
    public void onConfirm(String area, Integer one, Integer two, Integer three) {
        provinceId = one;
        cityId = two;
        countyId = three;
        tv_bank_address.setText(area);
        autUserInfo.setBankAddress(area);
        autUserInfo.setBankProvinceId(provinceId);
        autUserInfo.setBankCityId(cityId);
        autUserInfo.setBankCountyId(countyId);
        dismissDialog();
    }

    /**
     * The branch text last handed to the search; loadBankList sends this value.
     */
    public String bankSearchText = "";
    /**
     * Either the branch picked from the suggestions or the text taken by validateInput. The text
     * watcher compares the field against it to avoid searching again for a name already chosen.
     */
    public String issuingBank = "";
    /**
     * Backs the suggestion adapter; rows are looked up by adapter position in the click listener.
     */
    public List<BankResultBean.BankBean> bankList = new ArrayList<BankResultBean.BankBean>();
}
