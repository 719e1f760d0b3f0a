/*
 * Edits and submits a user's authentication profile. It starts from an AutUserInfo passed in the
 * launching Intent and fills the form from it. The user picks the id type, the tv_keshi value and
 * the job title from option lists, an area from a wheel picker, and five photos. Option lists and
 * area data load asynchronously in init, and each picker opens only once its data is present. A
 * photo goes through a tips dialog, a permission request, the picture selector and an
 * object-storage upload, and its URL is written onto userInfo according to photoIndex. Back
 * returns the edited userInfo, tv_save caches it as JSON on disk, and save validates required
 * fields and posts the authentication request.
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
import com.lanvilix.zhenlian.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterAuthUser;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import androidx.annotation.NonNull;

import app.api.ApiRepository;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import app.image.ImageLoader;
import app.net.ApiObserver;
import app.dialog2.TypeSelectPopup;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.OssUploader;
import app.util2.PageTracker;
import app.util2.PermissionUtils;
import app.util2.PhotoPicker;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.utils.listener.DialogListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements both picker listener interfaces, so the type popup calls back into onItemSelected and
 * the area picker into onConfirm and onCancel on this activity.
 */
public class UserAuthenticationInfoActivity extends BaseActivity implements
        TypeSelectPopup.OnItemSelectListener,
        WheelPickerAreaLayout.WheelPickerClickCallback
{

    @BindView(R.id.tv_address)
    public TextView tv_address;
    @BindView(R.id.tv_keshi)
    public TextView tv_keshi;
    @BindView(R.id.tv_job_title)
    public TextView tv_job_title;
    @BindView(R.id.tv_id_type)
    public TextView tv_id_type;
    @BindView(R.id.et_org_name)
    public EditText et_org_name;

    @BindView(R.id.et_pre_introduction)
    public EditText et_pre_introduction;

    @BindView(R.id.iv_id)
    public ImageView iv_id;
    @BindView(R.id.iv_idcard)
    public ImageView iv_idcard;
    @BindView(R.id.iv_idcard_front)
    public ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    public ImageView iv_idcard_back;
    @BindView(R.id.iv_idcard_more)
    public ImageView iv_idcard_more;
    @BindView(R.id.tv_agreement)
    public TextView tv_agreement;

    /**
     * Replaced wholesale on every picture-selector result; uploadSelectedMedia iterates whatever
     * the last selection returned.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Both sheets are created lazily on first use and reused afterwards, so their content views
     * are set only once.
     */
    private BottomSheetDialog pictureSheet,areaSheet;


    private WheelPickerAreaLayout areaPicker;

    public List<AreaBean> areaList = new ArrayList<>();
    /**
     * Holds the URL computed on the latest pass of uploadSelectedMedia; setUploadedImage copies it
     * onto the userInfo field picked by photoIndex.
     */
    private String uploadedUrl = "";
    /**
     * Which photo slot is being filled: 0 to 4, set by the image-view taps in onViewClick. While
     * it is still -1, setUploadedImage writes no userInfo field and shows the picture in iv_id.
     */
    private int photoIndex = -1;
    /**
     * Which text view onItemSelected fills: 0 is tv_keshi, 1 is tv_job_title and 2 is tv_id_type.
     * Any other value, including the initial -1, makes a selection change nothing.
     */
    private int pickerTarget = -1;

    /**
     * Written in onConfirm alongside userInfo; submitAuth reads the area ids from userInfo, not
     * from these fields.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public Integer streetId;
    public TypeSelectPopup typePicker;
    /**
     * Read from the "AutUserInfo" Intent extra in initView and replaced when request 996 returns;
     * the launching Intent must carry it, since initView dereferences it immediately.
     */
    public AutUserInfo userInfo;
    /**
     * The option lists are filled by asynchronous callbacks and cleared before addAll, so a
     * repeated load replaces entries instead of duplicating them.
     */
    public List<TypeInfo> departmentList = new ArrayList<>();
    public List<TypeInfo> jobTitleList = new ArrayList<>();
    public List<TypeInfo> idTypeList = new ArrayList<>();


    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public int getView() {
        return R.layout.activity_user_aut_info;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // INVISIBLE hides the agreement text but keeps its space in the layout.
        tv_agreement.setVisibility(View.INVISIBLE);
        // Runs first so the text views already hold the incoming values when the id-type callback
        // checks whether tv_id_type is empty.
        initView();
        // Each type code is the key for one option list; id types and job titles come from
        // ApiRepository, departments from DataCacheLoader.
        loadIdTypes("document_type");
        loadDepartments("department");
        loadJobTitles("professional_titles");
        loadAreaData();
    }

    public void startMyModule(){
        // Both helpers pass the same "ModuleMy" name to PageTracker and differ only in calling
        // start versus open.
        PageTracker.start(mContext,"ModuleMy");
    }
    public void openMyModule() {
        PageTracker.open(mContext, "ModuleMy");
    }

    public void initView() {
        // Copies the incoming profile into the form; the photo URLs stay on userInfo and are only
        // displayed here.
        userInfo = getIntent().getParcelableExtra("AutUserInfo");
        tv_id_type.setText(userInfo.getIdtype());
        et_org_name.setText(userInfo.getOrgName());
        tv_address.setText(userInfo.getAddress());
        tv_keshi.setText(userInfo.getDepartments());
        tv_job_title.setText(userInfo.getJobTitle());

        et_pre_introduction.setText(userInfo.getDescs());
        // Each photo slot loads only when its URL is non-empty, so slots without a URL keep the
        // layout's own image.
        if (!TextUtils.isEmpty(userInfo.getUrlIDType())) {
            ImageLoader.loadUrl(iv_id, userInfo.getUrlIDType());
        }
        if (!TextUtils.isEmpty(userInfo.getUrlIDcard())) {
            ImageLoader.loadUrl(iv_idcard, userInfo.getUrlIDcard());
        }
        if (!TextUtils.isEmpty(userInfo.getUrlIDcardFront())) {
            ImageLoader.loadUrl(iv_idcard_front, userInfo.getUrlIDcardFront());
        }
        if (!TextUtils.isEmpty(userInfo.getUrlIDcardBack())) {
            ImageLoader.loadUrl(iv_idcard_back, userInfo.getUrlIDcardBack());
        }
        if (!TextUtils.isEmpty(userInfo.getUrlJobTitle())) {
            ImageLoader.loadUrl(iv_idcard_more, userInfo.getUrlJobTitle());
        }


    }

    /**
     * 加载所有地区数据
     */
    private void loadAreaData() {
        // Parses the cached JSON into AreaBean items and swaps them into areaList; until this
        // callback runs, tapping tv_address does nothing.
        DataCacheLoader.loadAllAreas(mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<AreaBean> tAreaList = JsonUtils.parseList(jsonStr, AreaBean.class);
                areaList.clear();
                areaList.addAll(tAreaList);
            }
        });
    }

    /**
     * Creates the picker and its bottom sheet once, then resets the picker's data on every call so
     * it always shows the current list.
     */
    private void showAreaPicker(List data) {
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(this);
        }
        if(areaSheet == null){
            areaSheet = new BottomSheetDialog(this);
            areaSheet.setContentView(areaPicker);
        }
        areaPicker.setData(data);
        areaSheet.show();
    }

    @Override
    public void onCancel() {
        // Only the picker inside areaSheet can call this, and showAreaPicker creates the sheet
        // first, so areaSheet is set here.
        areaSheet.dismiss();
    }

    @Override
    public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        // Only three area levels come back from the picker. The ids go both to the fields and to
        // userInfo, and the text lands in tv_address, which collectFormFields and submitAuth later
        // read as the address.
        tv_address.setText(area);
        provinceId = mOneId;
        cityId = mTwoId;
        countyId = mThreeId;

        userInfo.setProvinceId(mOneId);
        userInfo.setCityId(cityId);
        userInfo.setCountyId(countyId);
        if(areaSheet!=null){
            areaSheet.dismiss();
        }
    }

    private void loadDepartments(String typeCode) {
        // Same clear-then-add pattern as the area list, but keyed by a type code through
        // DataCacheLoader rather than the API.
        DataCacheLoader.loadTypeJson(typeCode, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                departmentList.clear();
                departmentList.addAll(tTypeInfoList);
            }
        });
    }

    private void loadIdTypes(String typeCode) {
        ApiRepository.getInstance().getTypeList(typeCode, new ApiObserver<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> list) {
                // A null list leaves the previous options in place. With exactly one option and an
                // empty field, that option's name is filled in directly; for example, a one-item
                // list sets tv_id_type without the user ever opening the picker.
                if (list != null) {
                    idTypeList.clear();
                    idTypeList.addAll(list);
                    if(list.size()==1&&tv_id_type.getText().toString().isEmpty()){
                        tv_id_type.setText(list.get(0).getOptionName());
                    }
                }
            }
        });
    }

    private void loadJobTitles(String typeCode) {
        ApiRepository.getInstance().getTypeList(typeCode, new ApiObserver<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> list) {
                // Replaces the job-title options with the server's list on every success.
                jobTitleList.clear();
                jobTitleList.addAll(list);
            }
        });
    }

    /**
     * Hides the keyboard, builds the popup once (passing 3 to its constructor) and reuses it
     * afterwards. An empty list shows nothing, so a tap before the options have loaded is silently
     * ignored; selectText pre-marks the value already in the field.
     */
    private void showTypePicker(String titleStr, List<TypeInfo> typeList, String selectStr) {
        AppUtils2.hideKeyboard(mActivity);
        AppUtils2.hideKeyboardFromFocus(mActivity);
        if (typePicker == null) {
            typePicker = new TypeSelectPopup(mContext, 3);
            typePicker.setOnItemSelectListener(this);
        }
        if(typeList.size()>0){
            typePicker.updateItems(typeList);
            typePicker.setPopupTitle(titleStr);
            typePicker.selectText(selectStr);
            typePicker.showPopupWindow();
        }
    }

    @Override
    public void onItemSelected(int position, TypeInfo tTypeInfo) {
        // Only the view's text is changed here; the matching userInfo field is written later by
        // collectFormFields or submitAuth.
        if(pickerTarget==0){
            tv_keshi.setText(tTypeInfo.getOptionName());
        }else if(pickerTarget==1){
            tv_job_title.setText(tTypeInfo.getOptionName());
        }else if(pickerTarget==2){
            tv_id_type.setText(tTypeInfo.getOptionName());
        }
    }

    /**
     * Stores uploadedUrl on the userInfo field chosen by photoIndex and previews the local file
     * path, not the remote URL, in the matching view. Index 2 pairs iv_idcard_more with
     * UrlJobTitle, the same pairing initView uses when loading.
     */
    private void setUploadedImage(String path){
        // Fallback view when photoIndex matches none of the five branches.
        ImageView showImageView = iv_id;
        if(photoIndex == 0) {
            userInfo.setUrlIDType(uploadedUrl);
            showImageView = iv_id;
        }else if(photoIndex == 1) {
            userInfo.setUrlIDcard(uploadedUrl);
            showImageView = iv_idcard;
        }else if(photoIndex == 2) {
            userInfo.setUrlJobTitle(uploadedUrl);
            showImageView = iv_idcard_more;
        }else if(photoIndex == 3) {
            userInfo.setUrlIDcardFront(uploadedUrl);
            showImageView = iv_idcard_front;
        }else if(photoIndex == 4) {
            userInfo.setUrlIDcardBack(uploadedUrl);
            showImageView = iv_idcard_back;
        }

        // Loading the local path shows the picture at once, without waiting for the upload to
        // finish.
        ImageLoader.loadUrl(showImageView, path);
    }


    @OnClick( {R.id.back, R.id.save, R.id.tv_save, R.id.tv_address, R.id.tv_job_title, R.id.tv_keshi, R.id.tv_id_type, R.id.tv_agreement,
            R.id.iv_id, R.id.iv_idcard, R.id.iv_idcard_front, R.id.iv_idcard_back, R.id.iv_idcard_more})
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                // Back does not discard edits: it copies the form into userInfo and returns it as
                // a RESULT_OK extra.
                saveAndReturn();
                break;
            case R.id.tv_save:
                // Caches userInfo as JSON under the current user's id plus "-AutUserInfo", then
                // closes with RESULT_CANCELED, so the caller gets nothing through the result. For
                // user id 42 the key is "42-AutUserInfo".
                collectFormFields();
                DiskCache.getInstance(mContext).put(UserManager.getInstance().getUserInfo().getId() + "-AutUserInfo", JsonUtils.toJson(userInfo));
                cancelAndFinish();
                break;
            case R.id.tv_address:
                // The tap does nothing until loadAreaData has filled areaList.
                if(areaList.size()>0) {
                    showAreaPicker(areaList);
                }
                break;
            case R.id.tv_keshi:
                // pickerTarget has to be set before the popup opens, because the popup's callback
                // carries no hint of which field it is for.
                pickerTarget = 0;
                showTypePicker("科室", departmentList, tv_keshi.getText().toString());
                break;
            case R.id.tv_job_title:
                pickerTarget = 1;
                showTypePicker("职称", jobTitleList, tv_job_title.getText().toString());
                break;
            case R.id.tv_id_type:
                pickerTarget = 2;
                showTypePicker("证件类型", idTypeList, tv_id_type.getText().toString());
                break;
            case R.id.iv_id:
                // photoIndex stays set after the dialog and the upload flow, and setUploadedImage
                // reads it at the end of uploadSelectedMedia.
                photoIndex = 0;
                showPhotoTips();
                break;
            case R.id.iv_idcard:
                photoIndex = 1;
                showPhotoTips();
                break;
            case R.id.iv_idcard_more:
                photoIndex = 2;
                showPhotoTips();
                break;
            case R.id.iv_idcard_front:
                photoIndex = 3;
                showPhotoTips();
                break;
            case R.id.iv_idcard_back:
                photoIndex = 4;
                showPhotoTips();
                break;
            case R.id.tv_agreement:
                openAgreement();
                break;
            case R.id.save:
                // Only this button validates and submits; back and tv_save only store the form
                // locally.
                submitAuth();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the tips layout from photoIndex; the title is the same for every slot. "Go shoot"
     * requests camera permission (code 16), "choose from album" requests storage permission (code
     * 1), and cancel just dismisses the dialog.
     */
    private void showPhotoTips() {
        int layoutRes = R.layout.dialog_aut_tips_id;
        String titleStr = "证件拍摄要求";
        if(photoIndex==0){
            layoutRes = R.layout.dialog_aut_tips_id;
        }else if(photoIndex==1){
            layoutRes = R.layout.dialog_aut_tips_idcard;
        }else if(photoIndex==2){
            layoutRes = R.layout.dialog_aut_tips_idcard2;
        }else if(photoIndex==3){
            layoutRes = R.layout.dialog_aut_tips_idcard_front;
        }else if(photoIndex==4){
            layoutRes = R.layout.dialog_aut_tips_idcard_back;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(titleStr)
                .customView(layoutRes,false)
                .positiveText("去拍摄")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onCheckPerms(16);
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .neutralText("去相册选择")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onCheckPerms(1);
                    }
                });
        MaterialDialog dialog =  builder.build();
        dialog.show();
    }

    /**
     * Opens the agreement page with a fixed title and 0 as its second argument.
     */
    private void openAgreement(){
        AgreementAcitivity.start(this,"工作室协议", 0);
    }

    /**
     * Photo URLs are already on userInfo from earlier uploads, so only the text fields need
     * collecting before the result is set.
     */
    private void saveAndReturn(){
        collectFormFields();
        Intent intent = new Intent();
        intent.putExtra("AutUserInfo", userInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Copies the trimmed text of six fields into userInfo; the area ids and photo URLs are left as
     * they are.
     */
    private void collectFormFields() {
        String idType = tv_id_type.getText().toString().trim();
        String orgName = et_org_name.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        String keshi = tv_keshi.getText().toString().trim();
        String jobTitle = tv_job_title.getText().toString().trim();
        String introduction = et_pre_introduction.getText().toString().trim();

        userInfo.setIdtype(idType);
        userInfo.setOrgName(orgName);
        userInfo.setAddress(address);
        userInfo.setDepartments(keshi);
        userInfo.setJobTitle(jobTitle);
        userInfo.setDescs(introduction);

    }

    /**
     * Checks run in order: id type, address, then the UrlIDType, front and back photos, and the
     * first one missing shows a toast and returns. Organisation name, tv_keshi, job title,
     * introduction, and the hand-held and job-title photos are not required.
     */
    private void submitAuth() {
        String idType = tv_id_type.getText().toString().trim();
        if (TextUtils.isEmpty(idType)) {
            Toast.makeText(this, "请填写证件类型", Toast.LENGTH_SHORT).show();
            return;
        }
        String orgName = et_org_name.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
            return;
        }
        String keshi = tv_keshi.getText().toString().trim();
        String jobTitle = tv_job_title.getText().toString().trim();
        String introduction = et_pre_introduction.getText().toString().trim();
        if (TextUtils.isEmpty(userInfo.getUrlIDType())) {
            Toast.makeText(this, "请上传您的执业/助理医师资格证书照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(userInfo.getUrlIDcardFront())) {
            Toast.makeText(this, "请上传您的身份证正面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(userInfo.getUrlIDcardBack())) {
            Toast.makeText(this, "请上传您的身份证反面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        userInfo.setIdtype(idType);
        userInfo.setOrgName(orgName);
        userInfo.setAddress(address);
        userInfo.setDepartments(keshi);
        userInfo.setJobTitle(jobTitle);
        userInfo.setDescs(introduction);

        // The area ids come from userInfo, so they are the ones from the last onConfirm or the
        // ones passed in; regionName takes the organisation name.
        BodyParameterAuthUser bodyParameterAuthUser = new BodyParameterAuthUser();
        bodyParameterAuthUser.address = userInfo.getAddress();
        bodyParameterAuthUser.provinceId = userInfo.getProvinceId();
        bodyParameterAuthUser.cityId = userInfo.getCityId();
        bodyParameterAuthUser.countyId = userInfo.getCountyId();
        bodyParameterAuthUser.regionName = userInfo.getOrgName();
        bodyParameterAuthUser.descs = userInfo.getDescs();

        // Eight items go in a fixed order. Text items use the three-argument constructor, and
        // photo items pass the URL as the middle of three trailing arguments with nulls around it.
        // Optional photos may go out as empty strings.
        bodyParameterAuthUser.tidentityAuthItemList.add(new BodyParameterAuthUser
                .TidentityAuthItemListBean("证件类型", "巡诊医生认证-证件类型", userInfo.getIdtype()));
        bodyParameterAuthUser.tidentityAuthItemList.add(new BodyParameterAuthUser
                .TidentityAuthItemListBean("职业/助理医师资格证书照", "巡诊医生认证-职业/助理医师资格证书照",
                null,userInfo.getUrlIDType(),null));

        bodyParameterAuthUser.tidentityAuthItemList.add(new BodyParameterAuthUser
                .TidentityAuthItemListBean("科室", "巡诊医生认证-科室", userInfo.getDepartments()));
        bodyParameterAuthUser.tidentityAuthItemList.add(new BodyParameterAuthUser
                .TidentityAuthItemListBean("职称", "巡诊医生认证-职称", userInfo.getJobTitle()));
        bodyParameterAuthUser.tidentityAuthItemList.add(new BodyParameterAuthUser
                .TidentityAuthItemListBean("职称证书照", "巡诊医生认证-职称证书照",
                null,userInfo.getUrlJobTitle(),null));
        bodyParameterAuthUser.tidentityAuthItemList.add(new BodyParameterAuthUser
                .TidentityAuthItemListBean("身份证正面照", "巡诊医生认证-身份证正面照",
                null,userInfo.getUrlIDcardFront(),null));
        bodyParameterAuthUser.tidentityAuthItemList.add(new BodyParameterAuthUser
                .TidentityAuthItemListBean("身份证反面照", "巡诊医生认证-身份证反面照",
                null,userInfo.getUrlIDcardBack(),null));
        bodyParameterAuthUser.tidentityAuthItemList.add(new BodyParameterAuthUser
                .TidentityAuthItemListBean("手持身份证", "巡诊医生认证-手持身份证",
                null,userInfo.getUrlIDcard(),null));
        // The loading dialog is shown before the request, and onEndNetwork below dismisses it.
        MaterialDialog dialog = AppUtils2.buildSimpleDialog(mContext,"加载中", "资料上传中...");
        dialog.show();
        ApiRepository.getInstance().submitAuthUser(bodyParameterAuthUser, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // The server answers with a string, and only the exact text "true" counts as
                // success; anything else shows a toast and leaves the form open for another try.
                if("true".equals(s)){
                    MaterialDialog dialog = AppUtils2.buildDialogWithTexts(UserAuthenticationInfoActivity.this.mActivity, "提交认证成功",
                            "提交医师资格认证成功，预计1-2个工作日会有结果出来，如有疑问请联系客服！", "知道了", "关闭此页面", new DialogListener() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog) {
                                    dialog.dismiss();
                                    // Both buttons behave the same: post event 643 and close the
                                    // page with RESULT_CANCELED.
                                    AppUtils2.postEvent(new EventCenter<>(643));
                                    cancelAndFinish();
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog) {
                                    dialog.dismiss();
                                    AppUtils2.postEvent(new EventCenter<>(643));
                                    cancelAndFinish();
                                }
                            });
                    dialog.show();
                }else{
                    ToastUtils.showToast(UserAuthenticationInfoActivity.this.mContext,"认证失败，请重新提交！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the confirm page with request code 996. onActivityResult takes a returned userInfo on
     * RESULT_OK and closes this page on RESULT_CANCELED.
     */
    private void openConfirmPage() {
        Intent intent = new Intent();
        intent.putExtra("AutUserInfo", userInfo);
        intent.setClass(mContext, UserAuthenticationConfirmActivity.class);
        startActivityForResult(intent, 996);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    /**
     * A bottom-sheet alternative to the tips dialog's buttons: the album row requests code 1 and
     * the camera row code 16. The sheet is inflated once and reused.
     */
    private void showDialog() {
        if(pictureSheet==null){
            View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(1);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(16);
                }
            });
            pictureSheet = new BottomSheetDialog(mContext);
            pictureSheet.setContentView(view);
        }
        pictureSheet.show();
    }

    /**
     * The type doubles as the permission request code: 16 asks for camera permissions, and any
     * other value asks for storage read under code 1. The grant comes back through
     * onPermissionsGranted with that same code.
     */
    private void onCheckPerms(int type) {
        if(pictureSheet!=null){
            pictureSheet.dismiss();
        }
        // 16 为拍照，其余为从相册选择
        if (type != 16) {
            PermissionUtils.requestPermissions(mActivity,1,
                    "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            PermissionUtils.requestPermissions(mActivity,16,
                    "请允许使用摄像头", this, InstitutionalAccreditationActivity.CAMERA_PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 16 opens the selector with the camera enabled and code 1 opens it for the album;
        // other codes are ignored.
        if (requestCode == 16) {
            openPictureSelector(PictureMimeType.ofImage(), true);
        } else if (requestCode == 1) {
            openPictureSelector(PictureMimeType.ofImage(), false);
        }
    }

    private void openPictureSelector(int type, boolean camera) {
        // The selection returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PhotoPicker.startSelectionWithCamera(this, type, camera, null, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK branches on the request code; the only canceled case handled is 996.
        if (resultCode == RESULT_OK) {
            data.getExtras();
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // Logs each chosen path before the upload starts.
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                    }
                    uploadSelectedMedia();
                    break;
                case 996:
                    // The confirm page hands back its own copy of the profile, which replaces
                    // userInfo here.
                    userInfo = data.getParcelableExtra("AutUserInfo");
                    break;

                default:
                    break;
            }
        }else if( resultCode == Activity.RESULT_CANCELED){
            // Canceling the confirm page also closes this page with RESULT_CANCELED.
            if(requestCode==996){
                cancelAndFinish();
            }
        }
    }

    private void cancelAndFinish(){
        // Callers see RESULT_CANCELED whether the page was saved to cache, submitted, or left from
        // the confirm page.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * For each selected item, builds an object key from the literal bucket prefix, the user id,
     * "-a-" and a timestamp from OssUploader's date format, then derives the public URL from the
     * bucket host and that key. The upload starts, and the preview and URL are assigned at once.
     */
    private void uploadSelectedMedia(){
        StringBuffer urlfilenames = new StringBuffer();
        for (int i = 0; i < selectedMedia.size(); i++) {
            LocalMedia media = selectedMedia.get(i);
            StringBuffer filename = new StringBuffer();
            filename.append("media-bucket");
            filename.append("/");
            filename.append(UserManager.getInstance().getUserInfo().getId());
            filename.append("-a-");
            filename.append(OssUploader.getInstance(mContext).getDateFormat()
                    .format(new Date(System.currentTimeMillis())));
            // A mime-type code of 2 gives the key a .mp4 extension; any other code gives .jpg.
            if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
                filename.append(".mp4");
            } else {
                filename.append(".jpg");
            }

            StringBuffer url = new StringBuffer();
            url.append("https://");
            url.append("media-bucket");
            url.append(".");
            url.append("oss-cn-beijing.aliyuncs.com");
            url.append("/");
            url.append(filename);

            // Collects the URLs as a comma-joined list, "url1,url2,", which the split below reads
            // back.
            urlfilenames.append(url);
            urlfilenames.append(",");

            String path = null;
            // Picks the file to upload: a crop without compression uses the crop path, any
            // compressed result uses the compress path, and otherwise the original path is used.
            // An original path that does not start with "file" is treated as a content Uri and
            // resolved to a real path.
            if (media.isCut() && !media.isCompressed()) {

                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
                if (!path.startsWith("file")) {
                    path = AppUtils2.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
                }
            }
            AppUtils2.logLongMessage("oss", "url:" + url.toString());
            // Uploads through the application-context singleton under the object key. onSuccess
            // does nothing, because the URL is already assigned below.
            OssUploader.getInstance(SampleApplication.getIntance()).upload(path, filename.toString(), new OssUploader.UploadCallback() {
                @Override
                public void onSuccess(String info) {
                }

                @Override
                public void onFailure(String errCode) {
                    // The failure callback is moved onto the UI thread before touching userInfo or
                    // showing a toast. Any photo field still equal to this URL is emptied, so
                    // submitAuth's checks will ask for that photo again.
                    runOnUiThread(() -> {
                        if (url.toString().equals(userInfo.getUrlIDType())) userInfo.setUrlIDType("");
                        if (url.toString().equals(userInfo.getUrlIDcard())) userInfo.setUrlIDcard("");
                        if (url.toString().equals(userInfo.getUrlJobTitle())) userInfo.setUrlJobTitle("");
                        if (url.toString().equals(userInfo.getUrlIDcardFront())) userInfo.setUrlIDcardFront("");
                        if (url.toString().equals(userInfo.getUrlIDcardBack())) userInfo.setUrlIDcardBack("");
                        ToastUtils.showToast(mContext, "图片上传失败，请重试");
                    });
                }
            });
            // The URL is taken from the key built above, not from the upload callback, so it is
            // assigned as soon as the upload starts; a failed upload takes it back off userInfo.
            uploadedUrl = urlfilenames.toString().split(",")[0];
            // Uses the local path picked above for the preview, so the image appears even before
            // the upload finishes.
            setUploadedImage(path);
        }
    }

}
