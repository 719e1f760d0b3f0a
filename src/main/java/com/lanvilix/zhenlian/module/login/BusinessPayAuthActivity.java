/*
 * Collects a medical institution's certification data (name, region, detailed address, institution
 * category, treatment subject and four photos) and submits it through
 * ApiRepository.submitPatientInfo. init reads the intent extras, fills authInfo from a per-user
 * disk cache or an OrgAuthBean extra, then overrides fields from an OrgResultBean extra, while the
 * area, category and subject lists load asynchronously. Each photo tap records a slot in
 * pendingImageIndex, passes through a permission request and the picture selector, and returns in
 * onActivityResult. There the local file is previewed and a remote OSS URL is stored in authInfo
 * before the upload finishes. Region ids, category and subject come from the extras or from the
 * picker callbacks, and submitAuth checks the visible fields and stored URLs before sending.
 */
package com.lanvilix.zhenlian.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;
import com.lanvilix.zhenlian.utils.view.WheelPickerDepartLayout;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.popup.KeshiSelectPopup;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.OssUploader;
import app.util2.PageTracker;
import app.util2.PermissionUtils;
import app.util2.PhotoPicker;
import app.util2.ToastUtils;
import app.visitstatus.ResumeFlag;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 机构认证
 */

public class BusinessPayAuthActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.WheelPickerClickCallback, KeshiSelectPopup.OnKeshiSelectListener {
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.et_address)
    public EditText et_address;
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_FILE = "file";
    /**
     * Request codes passed to PermissionUtils and matched in onCheckPerms and
     * onPermissionsGranted; of these, only the storage and camera codes are requested in this
     * class.
     */
    public static final int PERM_STORAGE_CODE = 0x0001;
    public static final int PERM_CAMERA_CODE = 0x0010;
    public static final int PERM_THIRD_CODE = 0x0100;
    public static final int PERM_FOURTH_CODE = 0x1000;
    public static final int PERM_FIFTH_CODE = 0x10000;
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Holds two slots, for the licence photo (0) and the hand-held licence photo (1); init fills
     * both with empty LocalMedia so onActivityResult can call set(0) or set(1) without an
     * IndexOutOfBoundsException.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private ArrayList<String> imageUrlList = new ArrayList<>();
    private BottomSheetDialog photoChoiceDialog;
    private String imagePath;
    private String imageName;
    private File imageFile;
    private String imageUrl;
    /**
     * Shared record of uploaded photo URLs and bank details; loadAuthInfo may replace the whole
     * object with one parsed from the cache, so it has to run before anything else writes here, as
     * init arranges.
     */
    public AutUserInfo authInfo = new AutUserInfo();
    @BindView(R.id.photo_front)
    public ImageView ivFront;
    @BindView(R.id.photo_opposite)
    public ImageView ivOpposite;
    @Override
    public int getView() {
        return R.layout.activity_institutional_business_pay;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Routes every bound tap. The four photo views set pendingImageIndex (0 to 3) for the image
     * that comes back later, and the two picker rows set selectingOrgType so onKeshiSelected knows
     * which field the shared popup is filling.
     */
    @OnClick({R.id.tv_submit, R.id.photo_opposite, R.id.photo_front,R.id.tv_area,R.id.iv_area,R.id.tv_jigouleibie,R.id.iv_jigouleibie,R.id.tv_zhenliaokemu,R.id.iv_zhenliaokemu,R.id.iv_idcard_front,R.id.iv_idcard_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:// 提交认证信息
                submitAuth();
                break;
            case R.id.photo_opposite:
                // Setting the index after showing the sheet is fine because the picked image only
                // arrives later, in onActivityResult.
                showDialog();
                pendingImageIndex = 1;
                break;
            case R.id.photo_front:
                showDialog();
                pendingImageIndex = 0;
                break;
            case R.id.tv_area:
            case R.id.iv_area:
                // The area wheel opens only once loadAreas has filled areaList; taps before that
                // do nothing.
                if (areaList.size() > 0) {
                    areaSelecting = false;
                    showAreaPicker(areaList);
                }
                break;
            case R.id.tv_jigouleibie:
            case R.id.iv_jigouleibie:
                // One KeshiSelectPopup serves both lists; true here makes onKeshiSelected write
                // the institution category.
                selectingOrgType = true;
                typePicker.updateItems(clinicTypeList);
                typePicker.showPopupWindow(ll_jigouleibie);
                break;
            case R.id.tv_zhenliaokemu:
            case R.id.iv_zhenliaokemu:
                // False makes onKeshiSelected write the treatment subject instead.
                selectingOrgType = false;
                typePicker.updateItems(subjectTypeList);
                typePicker.showPopupWindow(BusinessPayAuthActivity.this.ll_zhenliaokemu);
                break;
            case R.id.iv_idcard_front:
                pendingImageIndex = 2;
                showDialog();
                break;
            case R.id.iv_idcard_back:
                pendingImageIndex = 3;
                showDialog();
                break;
            default:
                break;
        }
    }

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @Override
    public void onExitEvent(ResumeFlag event) {

    }

    /**
     * Order matters. The extras are read first because loadAuthInfo falls back to phone.
     * loadAuthInfo runs before fillFromOrgResult, so photo URLs and address text from the
     * OrgResultBean extra win over cached or OrgAuthBean values.
     */
    @Override
    public void init() {
        mTvTitle.setText("机构认证");
        // Placeholders that give selectedMedia.set(0) and set(1) in onActivityResult existing
        // slots to replace.
        selectedMedia.add(new LocalMedia());
        selectedMedia.add(new LocalMedia());

        orgName = getIntent().getStringExtra("orgName");
        // Missing extras give orgId 0 and functionCode 0, while orgName and phone stay null.
        orgId = getIntent().getLongExtra("orgId", 0);
        phone = getIntent().getStringExtra("phone");
        functionCode = getIntent().getIntExtra("function", 0);

        et_name.setText(orgName);
        loadAuthInfo();
        fillFromOrgResult();
        // These three loads are asynchronous, so areaList may still be empty and the two type
        // lists still null when the screen first appears.
        loadAreas();
        loadClinicTypes("clinic_type");
        loadSubjectTypes("zltype");

        // Created once per activity and reused for both category and subject selection.
        if(typePicker == null) {
            typePicker = new KeshiSelectPopup(mContext);
            typePicker.setOnKeshiSelectListener(this);
        }
    }
    @BindView(R.id.tv_area)
    public TextView tv_area;
    @BindView(R.id.tv_jigouleibie)
    public TextView tv_jigouleibie;
    @BindView(R.id.tv_zhenliaokemu)
    public TextView tv_zhenliaokemu;
    /**
     * Applies a saved institution record only when the OrgResultBean extra is present; without it
     * nothing here runs, not even the display of photo URLs already in authInfo. For each photo,
     * the extra's URL is shown and copied into authInfo, otherwise any URL authInfo already holds
     * is shown.
     */
    private void fillFromOrgResult() {
        OrgResultBean tOrgResultBean = getIntent().getParcelableExtra("OrgResultBean");
        if(tOrgResultBean != null) {
            provinceId = tOrgResultBean.getProvinceId();
            countyId = tOrgResultBean.getCountyId();
            cityId = tOrgResultBean.getCityId();

            // orgTypeCode holds the category name here, whereas onKeshiSelected stores an option
            // code; submitAuth sends whichever was set last as clinicOrgTypeName.
            orgTypeCode = tOrgResultBean.getClinicOrgTypeName();
            tv_jigouleibie.setText(orgTypeCode);
            subjectName = tOrgResultBean.getSubject();
            tv_zhenliaokemu.setText(subjectName);
            et_address.setText(tOrgResultBean.getOrgAddress());
            // iv_idcard_front is the view for the facade photo, slot 2 of pendingImageIndex.
            if(!TextUtils.isEmpty(tOrgResultBean.getFacadePath())) {
                AppUtils2.loadImageWithCache(mContext, iv_idcard_front, tOrgResultBean.getFacadePath());
                authInfo.setFacadePath(tOrgResultBean.getFacadePath());
            }else{
                if(!TextUtils.isEmpty(authInfo.getFacadePath())) {
                    AppUtils2.loadImageWithCache(mContext, iv_idcard_front,authInfo.getFacadePath());
                }
            }
            // iv_idcard_back is the view for the waiting-area photo, slot 3.
            if(!TextUtils.isEmpty(tOrgResultBean.getWaitingAreaPath())) {
                AppUtils2.loadImageWithCache(mContext, iv_idcard_back, tOrgResultBean.getWaitingAreaPath());
                authInfo.setWaitingAreaPath(tOrgResultBean.getWaitingAreaPath());
            }else{
                if(!TextUtils.isEmpty(authInfo.getWaitingAreaPath())) {
                    AppUtils2.loadImageWithCache(mContext, iv_idcard_back,authInfo.getWaitingAreaPath());
                }
            }
            // ivFront shows the licence photo (slot 0) and ivOpposite below shows the hand-held
            // licence photo (slot 1).
            if(!TextUtils.isEmpty(tOrgResultBean.getBusinessPath())) {
                AppUtils2.loadImageWithCache(mContext, ivFront, tOrgResultBean.getBusinessPath());
                authInfo.setBusinessPath(tOrgResultBean.getBusinessPath());
            }else{
                if(!TextUtils.isEmpty(authInfo.getBusinessPath())) {
                    AppUtils2.loadImageWithCache(mContext, ivFront,authInfo.getBusinessPath());
                }
            }
            if(!TextUtils.isEmpty(tOrgResultBean.getHoldBusinessPath())) {
                AppUtils2.loadImageWithCache(mContext, ivOpposite, tOrgResultBean.getHoldBusinessPath());
                authInfo.setHoldBusinessPath(tOrgResultBean.getHoldBusinessPath());
            }else{
                if(!TextUtils.isEmpty(authInfo.getHoldBusinessPath())) {
                    AppUtils2.loadImageWithCache(mContext, ivOpposite,authInfo.getHoldBusinessPath());
                }
            }
        }
    }

    /**
     * 自动获取基础数据，优先从缓存中获取
     */
    private void loadAuthInfo() {
        // The cache key is the logged-in user's id followed by -AutUserInfo, so user 42 reads
        // 42-AutUserInfo. A hit replaces authInfo wholesale and skips the OrgAuthBean extra
        // entirely, including its region and address text.
        String result = DiskCache.getInstance(mContext).get(UserManager.getInstance().getUserInfo().getId() + "-AutUserInfo");
        if(!TextUtils.isEmpty(result)) {
            authInfo = JsonUtils.fromJson(result, AutUserInfo.class);
        }else {
            // Falls back to the payment account inside the OrgAuthBean extra; if the extra or its
            // account is absent, authInfo keeps its defaults.
            OrgAuthBean tOrgAuthBean = getIntent().getParcelableExtra("OrgAuthBean");
            if (tOrgAuthBean != null) {
                if (tOrgAuthBean.getTpaymentAccount() != null) {
                    authInfo.setDepositBank(tOrgAuthBean.getTpaymentAccount().getAccountBank());
                    authInfo.setBankAccountNo(tOrgAuthBean.getTpaymentAccount().getBankAccountNo());
                    authInfo.setBankName(tOrgAuthBean.getTpaymentAccount().getBankName());
                    authInfo.setPhone(tOrgAuthBean.getTpaymentAccount().getPhone());
                    // Integer.parseInt throws NumberFormatException on a non-numeric code; the
                    // parsed county id is what loadAreas later resolves into a bank province and
                    // address.
                    if(!TextUtils.isEmpty(tOrgAuthBean.getTpaymentAccount().getBankAddressCode())) {
                        authInfo.setBankCountyId(Integer.parseInt(tOrgAuthBean.getTpaymentAccount().getBankAddressCode()));
                    }

                    authInfo.setBankAccountName(tOrgAuthBean.getTpaymentAccount().getBankAccountName());
                    authInfo.setIdFrontUrl(tOrgAuthBean.getTpaymentAccount().getIdFrontUrl());
                    authInfo.setIdBackUrl(tOrgAuthBean.getTpaymentAccount().getIdBackUrl());
                    authInfo.setBankAccountNo(tOrgAuthBean.getTpaymentAccount().getBankAccountNo());
                    authInfo.setIdNo(tOrgAuthBean.getTpaymentAccount().getIdNo());

                    if (!TextUtils.isEmpty(tOrgAuthBean.getTpaymentAccount().getIdCardValidTime())) {
                        // The valid time is a JSON array of strings: element 0 becomes the sign
                        // date and element 1, when present, the expiry date, so a one-element
                        // array leaves the expiry unset.
                        List<String> dateList = JsonUtils.fromJsonList(tOrgAuthBean.getTpaymentAccount().getIdCardValidTime(),String.class);
                        authInfo.setIdSignDate(dateList.get(0));
                        if (dateList.size() > 1) {
                            authInfo.setIdExpiryDate(dateList.get(1));
                        }
                    }

                    // These views are filled only on this branch; buildAreaText may later
                    // overwrite tv_area, and fillFromOrgResult overwrites et_address when its
                    // extra exists.
                    tv_area.setText(tOrgAuthBean.getRegionName());
                    et_address.setText(tOrgAuthBean.getAddress());
                }
            }
        }

        //  如果没有设置联系电话，就使用当前注册的机构的联系人电话
        if(TextUtils.isEmpty(authInfo.getPhone())) {
            authInfo.setPhone(phone);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first gap with a toast: name, region text,
     * address, then the licence, hand-held licence, facade and waiting-area URLs. A URL is
     * non-empty as soon as a photo is picked, even while its upload is still running, and is
     * cleared only if that upload fails.
     */
    private void submitAuth(){
        String orgName = et_name.getText().toString();
        if(TextUtils.isEmpty(orgName)){
            Toast.makeText(this,"请输入您机构的名称",Toast.LENGTH_SHORT).show();
            return;
        }
        String address = tv_area.getText().toString();
        if(TextUtils.isEmpty(address)){
            Toast.makeText(this,"请选择您所在的区域",Toast.LENGTH_SHORT).show();
            return;
        }
        String orgAddress = et_address.getText().toString();
        if(TextUtils.isEmpty(orgAddress)){
            Toast.makeText(this,"请输入医疗机构详细地址",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(authInfo.getBusinessPath())){
            Toast.makeText(this,"请上传您的医疗机构执业许可证照片",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(authInfo.getHoldBusinessPath())){
            Toast.makeText(this,"请上传您的手持医疗机构执业许可证",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(authInfo.getFacadePath())){
            Toast.makeText(this,"请上传您的机构的门店门口照片",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(authInfo.getWaitingAreaPath())){
            Toast.makeText(this,"请上传您的机构的店内环境照片",Toast.LENGTH_SHORT).show();
            return;
        }

        // This blocking dialog is closed in onEndNetwork below.
        MaterialDialog dialog = AppUtils2.buildSimpleDialog((Activity) mContext,"请稍等","加载中...");
        dialog.show();
        BodyParameterPrefectInfo bodyParameterPrefectInfo = new BodyParameterPrefectInfo();
        // orgType is fixed to 1 on this screen, and phone is the intent extra rather than
        // authInfo's phone.
        bodyParameterPrefectInfo.orgType=1;
        bodyParameterPrefectInfo.id=orgId;
        bodyParameterPrefectInfo.orgName=orgName;
        bodyParameterPrefectInfo.provinceId=provinceId;
        bodyParameterPrefectInfo.countyId=countyId;
        bodyParameterPrefectInfo.cityId=cityId;
        bodyParameterPrefectInfo.phone=phone;
        bodyParameterPrefectInfo.orgAddress=orgAddress;
        bodyParameterPrefectInfo.businessPath=authInfo.getBusinessPath();
        bodyParameterPrefectInfo.holdBusinessPath=authInfo.getHoldBusinessPath();
        bodyParameterPrefectInfo.facadePath=authInfo.getFacadePath();
        bodyParameterPrefectInfo.waitingAreaPath=authInfo.getWaitingAreaPath();
        bodyParameterPrefectInfo.clinicOrgTypeName=orgTypeCode;
        bodyParameterPrefectInfo.subject=subjectName;

        ApiRepository.getInstance().submitPatientInfo(bodyParameterPrefectInfo, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // Only a body of exactly "true" counts as accepted and closes the screen; any
                // other success body leaves the form open.
                if("true".equals(s)) {
                    ToastUtils.show(mContext,"认证资料已提交，请等待审核结果！");
                    finish();
                }
            }
            @Override
            public void onEndNetwork() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the confirmation screen with authInfo under request code 996; onActivityResult
     * finishes this activity if that screen returns RESULT_CANCELED.
     */
    private void openAuthConfirm() {
        Intent intent = new Intent();
        intent.putExtra("AutUserInfo", this.authInfo);
        intent.setClass(mContext, UserAuthenticationConfirmActivity.class);
        startActivityForResult(intent, 996);
    }

    private String uploadMedia(LocalMedia media) {
        //  先预置用户上传图片的URL，用于后续资料的呈现
        StringBuffer filename = new StringBuffer();
        String bucket = "zl-circle";
        filename.append(bucket);
        filename.append("/");
        filename.append(UserManager.getInstance().getUserInfo().getId());
        filename.append("-a-");
        filename.append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
        // Mime type 2 gets the .mp4 extension; every other type gets .jpg.
        if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {  //  视频资料
            filename.append(".mp4");
        } else {
            filename.append(".jpg");
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("https://");
        buffer.append(bucket);
        buffer.append(".");
        buffer.append("oss-cn-beijing.aliyuncs.com");
        buffer.append("/");
        buffer.append(filename);

        String picPath = "";
        // Same path choice as onActivityResult: cropped-only uses the crop path, any compressed
        // image uses the compressed path, and an original whose path doesn't start with file is
        // resolved from its content URI to a real path.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            picPath = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            picPath = media.getCompressPath();
        } else {
            picPath = media.getPath();

            if(!picPath.startsWith("file")) {
                picPath = AppUtils2.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
            }
        }

        Log.e("oss", "url:" + buffer.toString());

        // A failed upload takes the URL back off authInfo, so submit asks for that photo again.
        OssUploader.getInstance(SampleApplication.getIntance())
                .upload(picPath, filename.toString(), new OssUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String info) {
                    }

                    @Override
                    public void onFailure(String errCode) {
                        // Runs on the UI thread because authInfo and the toast are touched here.
                        // Matching by URL clears only a slot that still holds this upload's URL,
                        // so a slot that has since received a different URL is left alone.
                        runOnUiThread(() -> {
                            if (buffer.toString().equals(authInfo.getBusinessPath())) authInfo.setBusinessPath("");
                            if (buffer.toString().equals(authInfo.getHoldBusinessPath())) authInfo.setHoldBusinessPath("");
                            if (buffer.toString().equals(authInfo.getFacadePath())) authInfo.setFacadePath("");
                            if (buffer.toString().equals(authInfo.getWaitingAreaPath())) authInfo.setWaitingAreaPath("");
                            ToastUtils.showToast(mContext, "图片上传失败，请重试");
                        });
                    }
                });
        return buffer.toString();
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    /**
     * Closes whichever picker sheets exist; called from the wheel's onCancel and after onConfirm.
     */
    public void dismissDialog() {
        if (areaDialog != null) {
            areaDialog.dismiss();
        }
        if (departDialog != null) {
            departDialog.dismiss();
        }
    }

    public List<TypeInfo> clinicTypeList;//机构类别
    /**
     * Loads the institution category options for the tag through DataCacheLoader and replaces
     * clinicTypeList when the JSON arrives; until then the list is null.
     */
    private void loadClinicTypes(String tag) {
        DataCacheLoader.loadTypeJson(tag, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String result) {
                List<TypeInfo> tTypeInfoList = JsonUtils.fromJsonList(result,TypeInfo.class);
                clinicTypeList = tTypeInfoList;
            }
        });
    }
    /**
     * Sent as subject; set from the OrgResultBean extra or from the option name picked in the
     * popup.
     */
    private String subjectName;
    public List<TypeInfo> subjectTypeList;//诊疗科目
    /**
     * Same loading pattern as loadClinicTypes, filling subjectTypeList with the treatment subject
     * options.
     */
    private void loadSubjectTypes(String tag) {
        DataCacheLoader.loadTypeJson(tag, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String result) {
                List<TypeInfo> tTypeInfoList = JsonUtils.fromJsonList(result,TypeInfo.class);
                subjectTypeList = tTypeInfoList;
            }
        });
    }

    /**
     * Rebuilds the region label by walking province, city and county lists, stopping at the first
     * id match on each level. With labels P, C and D matching all three ids the text is "P C D";
     * if no city matches it is "P " and if no province matches the view becomes empty. It returns
     * without touching the view while provinceId is null or areaList is empty.
     */
    private void buildAreaText() {
        if(provinceId == null) {
            return;
        }

        List<AreaBean> list = this.areaList;
        if(list == null || list.size() <= 0) {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < this.areaList.size(); i++) {
            AreaBean bean = this.areaList.get(i);
            if (bean.getValue() == provinceId) {
                buffer.append(bean.getLabel());
                buffer.append(" ");
                List<AreaBean.ChildrenBeanX> cityList = bean.getChildren();
                for (int j = 0; j < cityList.size(); j++) {
                    AreaBean.ChildrenBeanX cityBean = cityList.get(j);
                    if (cityBean.getValue() == cityId) {
                        buffer.append(cityBean.getLabel());
                        buffer.append(" ");
                        List<AreaBean.ChildrenBeanX.ChildrenBean> countyList = cityBean.getChildren();
                        for (int k = 0; k < countyList.size(); k++) {
                            AreaBean.ChildrenBeanX.ChildrenBean countyBean = countyList.get(k);
                            if (countyBean.getValue() == countyId) {
                                buffer.append(countyBean.getLabel());
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }

        tv_area.setText(buffer);
    }

    /**
     * 加载省市区数据，并根据银行所在区县补全银行地址
     */
    private void loadAreas() {
        // areaList is refilled in place, so the field keeps the same list object, then the region
        // label is rebuilt from the current ids.
        DataCacheLoader.loadAllAreas(mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String result) {
                List<AreaBean> tAreaList = JsonUtils.fromJsonList(result, AreaBean.class);
                areaList.clear();
                areaList.addAll(tAreaList);
                buildAreaText();
                // A bank county id of 0 means none was set. Otherwise the first county with that
                // id supplies the bank province, the city id and a space-joined bank address, and
                // return ends the whole callback.
                if (authInfo.getBankCountyId() != 0) {
                    for (AreaBean areaBean : areaList) {
                        for (AreaBean.ChildrenBeanX child : areaBean.getChildren()) {
                            for (AreaBean.ChildrenBeanX.ChildrenBean childChild : child.getChildren()) {
                                if (childChild.getValue() == authInfo.getBankCountyId()) {
                                    authInfo.setBankProvinceId(areaBean.getValue());
                                    authInfo.setCityId(child.getValue());
                                    authInfo.setBankAddress(areaBean.getLabel() + " "
                                            + child.getLabel() + " " + childChild.getLabel());
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private BottomSheetDialog areaDialog, departDialog;
    // 0:执业许可证 1:手持执业许可证 2:门店门口 3:店内环境
    public int pendingImageIndex = 0;
    /**
     * Filled in place by loadAreas and read by buildAreaText and the area tap handler.
     */
    public List<AreaBean> areaList = new ArrayList<>();

    private WheelPickerAreaLayout areaPicker;
    private WheelPickerDepartLayout departPicker;
    public boolean areaSelecting = false;

    /**
     * Creates the wheel and its bottom sheet once and reuses them, passing fresh data on each
     * show; the choice returns through onConfirm or onCancel.
     */
    private void showAreaPicker(List data) {
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(this);
        }

        if (areaDialog == null) {
            areaDialog = new BottomSheetDialog(this);
            areaDialog.setContentView(areaPicker);
        }
        areaPicker.setData(data);
        areaDialog.show();
    }

    /**
     * Builds the photo-source sheet once. tv_xc leads to the storage permission and gallery
     * picking, tv_sxt to the camera permission, and each choice continues in onCheckPerms.
     */
    private void showDialog() {
        if (photoChoiceDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(PERM_STORAGE_CODE);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(PERM_CAMERA_CODE);
                }
            });
            photoChoiceDialog = new BottomSheetDialog(this);
            photoChoiceDialog.setContentView(view);
        }
        photoChoiceDialog.show();
    }

    /**
     * Dismisses the source sheet, then requests the permission for the given code with its
     * rationale text; any other code only dismisses the sheet.
     */
    private void onCheckPerms(int requrestCode) {
        photoChoiceDialog.dismiss();
        switch (requrestCode) {
            case PERM_CAMERA_CODE:
                PermissionUtils.requestPermissions(this, PERM_CAMERA_CODE, "请允许使用摄像头", this, CAMERA_PERMISSIONS);
                break;
            case PERM_STORAGE_CODE:
                PermissionUtils.requestPermissions(this, PERM_STORAGE_CODE, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            default:
                break;
        }
    }
    /**
     * A camera grant opens the picker in camera mode and a storage grant opens it in gallery mode,
     * both limited to images.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == PERM_CAMERA_CODE) {
            openPictureSelector(PictureMimeType.ofImage(), true);
        } else if (requestCode == PERM_STORAGE_CODE) {
            openPictureSelector(PictureMimeType.ofImage(), false);
        }
    }

    /**
     * The result returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openPictureSelector(int type, boolean isCamera) {
        PhotoPicker.startSelectionWithCamera(this, type, isCamera, null, PictureConfig.CHOOSE_REQUEST);
    }

    //返回处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first selected item is used. The slot's URL goes into authInfo at once while
        // the preview shows the local file, so the image appears before the upload finishes; slots
        // 0 and 1 also record the media in selectedMedia.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {         // 例如 LocalMedia 里面返回三种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的

                        for (LocalMedia media : selectList) {
                            Log.i("图片-----》", media.getPath());
                        }

                        LocalMedia selectMedia = selectList.get(0);
                        String selectPath = "";
                        if (selectMedia.isCut() && !selectMedia.isCompressed()) {
                            // 裁剪过
                            selectPath = selectMedia.getCutPath();
                        } else if (selectMedia.isCompressed() || (selectMedia.isCut() && selectMedia.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            selectPath = selectMedia.getCompressPath();
                        } else {
                            // 原图
                            selectPath = selectMedia.getPath();

                            if(!selectPath.startsWith("file")) {
                                selectPath = AppUtils2.getRealPathFromUri(mContext, Uri.parse(selectMedia.getPath()));
                            }
                        }

                        // If pendingImageIndex is outside 0 to 3, the preview lands in ivFront and
                        // no URL is stored or uploaded.
                        ImageView showImageView = ivFront;
                        if(pendingImageIndex == 0) {
                            selectedMedia.set(0, selectMedia);
                            showImageView = ivFront;
                            authInfo.setBusinessPath(uploadMedia(selectMedia));
                        }else if(pendingImageIndex == 1) {
                            selectedMedia.set(1, selectMedia);
                            showImageView = ivOpposite;
                            authInfo.setHoldBusinessPath(uploadMedia(selectMedia));
                        }else if(pendingImageIndex == 2) {
                            showImageView = iv_idcard_front;
                            authInfo.setFacadePath(uploadMedia(selectMedia));
                        }else if(pendingImageIndex == 3) {
                            showImageView = iv_idcard_back;
                            authInfo.setWaitingAreaPath(uploadMedia(selectMedia));
                        }

                        AppUtils2.loadImagePath(mContext, showImageView, selectPath);
                    }
                    break;
            }
        }else if (resultCode == RESULT_CANCELED) {
            // 996 is the request code used by openAuthConfirm.
            if (requestCode == 996) {
                finish();
            }
        }
    }

    /**
     * Region ids sent with the submission; null until set by the OrgResultBean extra or the area
     * wheel.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public Integer areaId;

    /**
     * Area wheel callback: stores the three ids and shows the wheel's own label text instead of
     * rebuilding it with buildAreaText.
     */
    @Override
    public void onConfirm(String areaString, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        provinceId = mOneId;
        cityId = mTwoId;
        countyId = mThreeId;
        tv_area.setText(areaString);
        dismissDialog();
    }




    @BindView(R.id.ll_jigouleibie)
    public LinearLayout ll_jigouleibie;
    @BindView(R.id.ll_zhenliaokemu)
    public LinearLayout ll_zhenliaokemu;
    public KeshiSelectPopup typePicker;
    /**
     * True while the popup lists institution categories, false for subjects; set in onViewClicked
     * before each show.
     */
    private boolean selectingOrgType;
    private String orgTypeCode;
    private Long orgId;
    private String orgName;
    private Integer functionCode;
    private String phone;
    @BindView(R.id.iv_idcard_front)
    public ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    public ImageView iv_idcard_back;


    /**
     * For a category, the name is displayed and the option code kept for submission; for a
     * subject, the name is used for both.
     */
    @Override
    public void onKeshiSelected(TypeInfo tTypeInfo) {
        if(selectingOrgType) {
            tv_jigouleibie.setText(tTypeInfo.getOptionName());
            orgTypeCode = tTypeInfo.getOptionCode();
        }else{
            tv_zhenliaokemu.setText(tTypeInfo.getOptionName());
            subjectName=tTypeInfo.getOptionName();
        }
    }

    @Override
    public void onResume() {
        // onPageStart here and onPageEnd in onPause bracket the time this page is visible, under
        // the same page name.
        super.onResume();
        PageTracker.onPageStart(mContext, "BusinessPayAuthActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "BusinessPayAuthActivity");
    }
}
