/*
 * Runs a clinic certification form. It prefills region, address, category and licence photos from
 * intent extras, lets the user pick a region, category, subject and four photos, then posts the
 * whole form in one request. init loads the area, category and subject lists through
 * DataCacheLoader callbacks. The pickers and the delayed area-label lookup read those lists later,
 * so the lists are empty or null until their callbacks have run. Each photo goes through the
 * source sheet, a permission request, the picker and onActivityResult, where photoType decides
 * which OrgResultBean path gets the upload URL. submit checks the fields in a fixed order and
 * finishes with RESULT_OK only on a "true" reply.
 */
package com.lanvilix.zhenlian.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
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
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;
import com.lanvilix.zhenlian.utils.view.WheelPickerDepartLayout;

import app.popup.KeshiSelectPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.dialog.SuccessDialog;

import app.util2.PermissionUtils;
import app.util2.PhotoPicker;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.DataCacheLoader;
import app.util2.AppUtils2;
import app.util2.OssUploader;
import app.util2.ToastUtils;

import app.image.ImageLoader;

import com.afollestad.materialdialogs.MaterialDialog;

import app.net.ApiObserver;

import app.api.ApiRepository;

import app.visitstatus.ResumeFlag;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 机构上报的活动
 */
public class InstitutionalUpdataActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.WheelPickerClickCallback, KeshiSelectPopup.OnKeshiSelectListener {

    /**
     * REQUEST_GALLERY (1) and REQUEST_CAMERA (16) are passed to onCheckPerms as permission request
     * codes and come back in onPermissionsGranted to choose how the picker opens.
     */
    public static final int REQUEST_GALLERY = 1;  // from gallery

    public static final int REQUEST_CAMERA = 1 << 4;  // from camera

    public static final int REQUEST_THIRD = 1 << 8;

    public static final int REQUEST_FOURTH = 1 << 12;

    public static final int REQUEST_FIFTH = 1 << 16;
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_FILE = "file";
    /**
     * Permission list asked for by the camera path in onCheckPerms.
     */
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Says which photo the next picker result belongs to: 0 licence (ivFront, businessPath), 1
     * handheld licence (ivOpposite, holdBusinessPath), 2 shop front (iv_idcard_front, facadePath),
     * 3 waiting area (iv_idcard_back, waitingAreaPath).
     */
    public int photoType = 0;
    /**
     * Filled in place by loadAreaData's callback; the area picker and the delayed label lookup in
     * initOrgInfo both read this same instance.
     */
    public List<AreaBean> areaList = new ArrayList<>();
    public boolean isLinkedArea = false; // 是否使用了联动选择地址
    /**
     * Region ids come from the prefilled bean, the BaseReqBody extra or the area picker's
     * onConfirm, and are sent as they are by submit.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public Integer otherAreaId;
    /**
     * One popup serves both category and subject choice; isOrgType tells onKeshiSelected which one
     * is showing.
     */
    public KeshiSelectPopup keshiPopup;
    private BottomSheetDialog photoDialog;
    private String tempName;
    private String tempPath;
    private File tempFile;
    private String tempUrl;
    @BindView(R.id.et_address)
    public EditText et_address;//详细地址
    @BindView(R.id.et_name)
    public TextView et_name;
    @BindView(R.id.tv_area)
    public TextView tv_area;//发展区域
    @BindView(R.id.tv_jigouleibie)
    public TextView tv_jigouleibie;//机构类别
    @BindView(R.id.tv_zhenliaokemu)
    public TextView tv_zhenliaokemu;//诊疗科目
    @BindView(R.id.photo_front)
    public ImageView ivFront;
    @BindView(R.id.photo_opposite)
    public ImageView ivOpposite;
    @BindView(R.id.iv_idcard_front)
    public ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    public ImageView iv_idcard_back;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    private ArrayList<String> imagePathList = new ArrayList<>();
    private BottomSheetDialog areaDialog;//选择地址的弹窗
    private BottomSheetDialog departDialog;
    private WheelPickerAreaLayout areaPickerLayout;//选择地址的弹窗布局
    private WheelPickerDepartLayout departPickerLayout;
    /**
     * Holds 0 when the "orgId" extra is absent, and is sent as the record id in submit.
     */
    private Long orgId;//机构id
    private String phone;//手机号
    private String orgName;
    private boolean isOrgType; // 用来标识当前调用选择科室的类型：true=标识机构类别；false=标识诊疗科目
    /**
     * Holds the chosen option code after a popup pick, but the prefilled category name when it
     * comes from OrgResultBean; submit sends it as clinicOrgTypeName either way.
     */
    private String orgTypeCode;//机构类别code
    /**
     * Only written by initOrgInfo, as the two prefilled licence paths joined by a comma.
     */
    public StringBuffer licensePaths;  // 经营证图片path
    /**
     * Holds the four photo URLs that submit checks and sends; uploadImage's failure callback
     * blanks entries here.
     */
    public OrgResultBean orgResult;//接口提交时需要用的
    /**
     * Set only from a subject popup pick, so a prefilled form still needs a subject chosen before
     * submit passes.
     */
    private String subjectName = "";//诊疗科目名称
    // 已选择的照片获取对象
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_institutional_updata;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("诊所认证");
        loadAreaData();
        // Two placeholder entries create slots 0 and 1 for onActivityResult's set calls; without
        // them set would throw IndexOutOfBoundsException.
        selectedMedia.add(new LocalMedia());
        selectedMedia.add(new LocalMedia());
        // Must exist before initOrgInfo runs, because the prefill branch appends to it.
        licensePaths = new StringBuffer();
        orgName = getIntent().getStringExtra("orgName");
        orgId = getIntent().getLongExtra("orgId", 0);
        phone = getIntent().getStringExtra("phone");
        et_name.setText(orgName);
        // "clinic_type" and "zltype" pick which list the loader returns; the parsed results arrive
        // later in the callbacks.
        loadOrgTypes("clinic_type");
        loadSubjects("zltype");
        if (keshiPopup==null){
            keshiPopup = new KeshiSelectPopup(mContext);
            keshiPopup.setOnKeshiSelectListener(InstitutionalUpdataActivity.this);
        }
        initOrgInfo();
    }

    /**
     * Uses the "OrgResultBean" extra to prefill an existing record; without it, falls back to the
     * region and address in the "BaseReqBody" extra and starts an empty OrgResultBean.
     */
    private void initOrgInfo() {
        OrgResultBean orgResultBean = getIntent().getParcelableExtra("OrgResultBean");
        orgResult=orgResultBean;
        if (orgResultBean != null) {
            provinceId = orgResultBean.getProvinceId();
            countyId = orgResultBean.getCountyId();
            cityId = orgResultBean.getCityId();
            orgTypeCode=orgResult.getClinicOrgTypeName();
            tv_jigouleibie.setText(orgTypeCode);

            et_address.setText(orgResult.getOrgAddress());
            // For example, paths a.jpg and b.jpg give "a.jpg,b.jpg"; a null path is appended by
            // StringBuffer as the text "null".
            licensePaths.append(orgResult.getBusinessPath()).append(",").append(orgResult.getHoldBusinessPath());
            ImageLoader.loadUrl(ivFront, orgResult.getBusinessPath());
            ImageLoader.loadUrl(ivOpposite, orgResult.getHoldBusinessPath());

            // The region label is built 800 ms later on this thread's handler. If loadAreaData's
            // callback has not filled areaList by then, nothing matches, tv_area gets empty text,
            // and submit will ask for a region.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (areaList != null) {
                        StringBuffer area = new StringBuffer();
                        for (int i = 0; i < areaList.size(); i++) {
                            AreaBean areaBean = areaList.get(i);
                            // Finds the first province whose value equals provinceId, then the
                            // matching city inside it, then the matching county, stopping at the
                            // first match at each level. The result is "Province City County";
                            // when no county matches, the text ends with a space after the city.
                            if (provinceId == areaBean.getValue()) {
                                area.append(areaBean.getLabel());
                                area.append(" ");
                                List<AreaBean.ChildrenBeanX> children = areaBean.getChildren();
                                for (int j = 0; j < children.size(); j++) {
                                    AreaBean.ChildrenBeanX childrenBeanX = children.get(j);
                                    if (cityId == childrenBeanX.getValue()) {
                                        area.append(childrenBeanX.getLabel());
                                        area.append(" ");
                                        List<AreaBean.ChildrenBeanX.ChildrenBean> children1 = childrenBeanX.getChildren();
                                        for (int k = 0; k < children1.size(); k++) {
                                            AreaBean.ChildrenBeanX.ChildrenBean childrenBean = children1.get(k);
                                            if (countyId==childrenBean.getValue()){
                                                area.append(childrenBean.getLabel());
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }

                        tv_area.setText(area);
                    }
                }
            }, 800);
        }else {
            // With no prefilled bean all four photo paths start empty, so every photo must be
            // uploaded before submit passes.
            orgResult = new OrgResultBean();
            BaseReqBody baseReqBody = getIntent().getParcelableExtra("BaseReqBody");
            if (baseReqBody!=null) {
                provinceId=baseReqBody.provinceId;
                countyId=baseReqBody.countyId;
                cityId=baseReqBody.cityId;
                et_address.setText(baseReqBody.orgAddress);
                // Here the region label comes ready-made from the "address" extra instead of being
                // looked up in areaList.
                String address = getIntent().getStringExtra("address");
                tv_area.setText(address);
            }
        }

    }

    /**
     * Checks fields in order: region text, address, subject, category, then the four photo URLs.
     * The first empty one shows its toast and stops, so nothing is sent until all eight are
     * present.
     */
    private void submit() {
        String area = tv_area.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(this, "请选择您所在的区域", Toast.LENGTH_SHORT).show();
            return;
        }
        String address = et_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入医疗机构详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String zhenliaokemu = tv_zhenliaokemu.getText().toString();
        if (TextUtils.isEmpty(zhenliaokemu)) {
            Toast.makeText(this, "请选择诊疗科目", Toast.LENGTH_SHORT).show();
            return;
        }
        String jigouleibie = tv_jigouleibie.getText().toString();
        if (TextUtils.isEmpty(jigouleibie)) {
            Toast.makeText(this, "请选择机构类别", Toast.LENGTH_SHORT).show();
            return;
        }
        // Photos are checked through the URLs stored in orgResult, not the previews; an upload
        // that failed has already cleared its URL, so its photo is asked for again here.
        if (TextUtils.isEmpty(orgResult.getBusinessPath())) {
            Toast.makeText(this, "请上传医疗机构执业许可证", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(orgResult.getHoldBusinessPath())) {
            Toast.makeText(this, "请上传手持医疗机构执业许可证！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(orgResult.getFacadePath())) {
            Toast.makeText(this, "请上传您的机构的门店门口照片！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(orgResult.getWaitingAreaPath())) {
            Toast.makeText(this, "请上传您的机构的店内环境照片！", Toast.LENGTH_SHORT).show();
            return;
        }
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog((Activity) mContext, "请稍等", "加载中...");
        loadingDialog.show();

        BodyParameterPrefectInfo parameterInfo = new BodyParameterPrefectInfo();
        // Every submission sends the fixed values orgType 1 and approvalStatus 0 together with the
        // id, name and phone from the intent.
        parameterInfo.orgType=1;
        parameterInfo.approvalStatus=0;
        parameterInfo.id=orgId;
        parameterInfo.orgName=orgName;
        parameterInfo.phone=phone;
        parameterInfo.provinceId = provinceId;
        parameterInfo.countyId = countyId;
        parameterInfo.cityId = cityId;
        parameterInfo.orgAddress = address;
        parameterInfo.businessPath = orgResult.getBusinessPath();
        parameterInfo.holdBusinessPath = orgResult.getHoldBusinessPath();
        parameterInfo.facadePath=orgResult.getFacadePath();
        parameterInfo.waitingAreaPath=orgResult.getWaitingAreaPath();
        parameterInfo.clinicOrgTypeName = orgTypeCode;
        parameterInfo.subject=subjectName;
        ApiRepository.getInstance().submitPatientInfo(parameterInfo, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // Only the literal reply "true" shows the success dialog; any other reply leaves
                // the form open for another try.
                if ("true".equals(s)){
                    SuccessDialog mDialog = new SuccessDialog(InstitutionalUpdataActivity.this.mContext);
                    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // RESULT_OK is set in the dismiss listener, so the caller gets it only
                            // after the user closes the success dialog, right before finish.
                            setResult(RESULT_OK);
                            ((Activity) InstitutionalUpdataActivity.this.mContext).finish();
                        }
                    });
                    mDialog.show();
                }
            }

            @Override
            public void onEndNetwork() {
                loadingDialog.dismiss();
            }
        });
    }

    // 设置好路径并上传照片到阿里云服务器，返回照片在服务器上的URL
    private String uploadImage(LocalMedia localMedia) {
        // Builds the object key "media-bucket/phone-<IMEI>-a-<current time in OssUploader's date
        // format>", then adds the extension below; the same key is the path part of the returned
        // URL.
        StringBuffer filename = new StringBuffer();
        filename.append("media-bucket").append("/").append("phone-" + AppUtils2.getImei(mContext));
        filename.append("-a-").append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
        // 2 为视频类型
        if (PictureMimeType.getMimeType(localMedia.getMimeType()) == 2) {
            // Video media (mime type 2) gets .mp4; all other media gets .jpg.
            filename.append(".mp4");
        } else {
            filename.append(".jpg");
        }
        StringBuffer url = new StringBuffer();
        // The URL is built only from the key and is returned right away. Should the upload fail,
        // onFailure takes it back off the form, so submit asks for that photo again.
        url.append("https://").append("media-bucket").append(".").append("oss-cn-beijing.aliyuncs.com").append("/").append(filename);

        // 开始上传asset到阿里云服务器上
        String imagePath;
        // The file to upload is chosen as follows: the cut path when cropped but not compressed,
        // the compress path whenever compressed, and otherwise the original path. An original path
        // that does not start with "file", such as a content URI, is first turned into a
        // filesystem path.
        if (localMedia.isCut() && !localMedia.isCompressed()) {
            imagePath = localMedia.getCutPath();
        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
            imagePath = localMedia.getCompressPath();
        } else {
            imagePath = localMedia.getPath();
            if (!imagePath.startsWith("file")) {
                imagePath = AppUtils2.getRealPathFromUri(mContext, Uri.parse(localMedia.getPath()));
            }
        }
        Log.e("oss", "url:" + url.toString());
        // Starts the upload and returns at once, so the caller stores the URL before the upload
        // has finished.
        OssUploader.getInstance(SampleApplication.getIntance()).upload(imagePath, filename.toString(),
                new OssUploader.UploadCallback() {
                    @Override
                    public void onFailure(String errCode) {
                        runOnUiThread(() -> {
                            // Each of the four slots is compared with this URL, so only the slot
                            // still holding this upload is blanked; if the user has already
                            // replaced that photo, the new URL differs and is kept.
                            if (url.toString().equals(orgResult.getBusinessPath())) orgResult.setBusinessPath("");
                            if (url.toString().equals(orgResult.getHoldBusinessPath())) orgResult.setHoldBusinessPath("");
                            if (url.toString().equals(orgResult.getFacadePath())) orgResult.setFacadePath("");
                            if (url.toString().equals(orgResult.getWaitingAreaPath())) orgResult.setWaitingAreaPath("");
                            ToastUtils.showToast(mContext, "图片上传失败，请重试");
                        });
                    }

                    @Override
                    public void onSuccess(String info) {
                    }
                });
        return url.toString();
    }




    /**
     * Parses the category JSON into TypeInfo items and replaces orgTypeList, which the category
     * popup reads on each click.
     */
    private void loadOrgTypes(String s) {
        DataCacheLoader.loadTypeJson(s, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(json, TypeInfo.class);
                orgTypeList = tTypeInfoList;
            }
        });
    }
    /**
     * Same as loadOrgTypes, but for the subject list shown by the subject popup.
     */
    private void loadSubjects(String s) {
        DataCacheLoader.loadTypeJson(s, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(json, TypeInfo.class);
                subjectList = tTypeInfoList;
            }
        });
    }

    /**
     * Both lists stay null until their loader callbacks run and are handed to keshiPopup as they
     * are on each click.
     */
    public List<TypeInfo> orgTypeList;
    public List<TypeInfo> subjectList;
    /**
     * Uses clear and addAll instead of reassigning, so the list instance read by the picker and
     * the delayed lookup stays the same.
     */
    private void loadAreaData() {
        DataCacheLoader.loadAllAreas(mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<AreaBean> tAreaList = JsonUtils.parseList(json, AreaBean.class);
                areaList.clear();
                areaList.addAll(tAreaList);
            }
        });
    }



    @OnClick({R.id.iv_area, R.id.tv_area, R.id.photo_front, R.id.photo_opposite, R.id.tv_submit, R.id.iv_idcard_front, R.id.iv_idcard_back,R.id.iv_jigouleibie,R.id.iv_zhenliaokemu,R.id.tv_jigouleibie,R.id.tv_zhenliaokemu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_area:
            case R.id.tv_area://发展区域
                // The region picker opens only after the area list has loaded; before that, a tap
                // does nothing.
                if (areaList.size() > 0) {
                    isLinkedArea = false;
                    showAreaPicker(areaList);
                }
                break;
            case R.id.iv_idcard_back:
                // Each photo target records its type before the source sheet opens, so
                // onActivityResult knows which slot and preview to update.
                photoType = 3;
                showDialog();


                break;
            case R.id.iv_idcard_front:
                photoType = 2;
                showDialog();
                break;
            case R.id.iv_zhenliaokemu:
            case R.id.tv_zhenliaokemu:
                // The shared popup gets the subject list here and the category list below; the
                // flag routes the pick in onKeshiSelected.
                isOrgType=false;
                keshiPopup.updateItems(subjectList);
                keshiPopup.showPopupWindow(tv_zhenliaokemu);
                break;
            case R.id.iv_jigouleibie:
            case R.id.tv_jigouleibie:
                isOrgType=true;
                keshiPopup.updateItems(orgTypeList);
                keshiPopup.showPopupWindow(tv_jigouleibie);
                break;
            case R.id.photo_front:
                showDialog();
                // Setting the type after showDialog still works, because showing the sheet does
                // not block and the picker result arrives later.
                photoType = 0;


                break;
            case R.id.photo_opposite:
                showDialog();
                photoType = 1;
                break;
            case R.id.tv_submit:
                submit();
                break;

        }
    }

    /**
     * 发展地区选择
     */

    private void showAreaPicker(List list) {
        // The picker and its sheet are built once and reused; only the data is refreshed on each
        // opening.
        if (areaPickerLayout == null) {
            areaPickerLayout = new WheelPickerAreaLayout(this);
            areaPickerLayout.setWheelPickerClickListener(this);
        }
        if (areaDialog == null) {
            areaDialog = new BottomSheetDialog(this);
            areaDialog.setContentView(areaPickerLayout);
        }
        areaPickerLayout.setData(list);
        areaDialog.show();
    }

    private void showDialog() {
        // The photo source sheet is inflated once; gallery routes to REQUEST_GALLERY and camera to
        // REQUEST_CAMERA.
        if (photoDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(REQUEST_GALLERY);
                }
            });

            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(REQUEST_CAMERA);
                }
            });


            photoDialog = new BottomSheetDialog(this);
            photoDialog.setContentView(view);
        }
        photoDialog.show();
    }

    private void onCheckPerms(int requestCode) {
        // The sheet is closed before the permission request so it is not left open behind the
        // permission prompt or the picker.
        photoDialog.dismiss();
        switch (requestCode) {
            case REQUEST_GALLERY:
                PermissionUtils.requestPermissions(this, requestCode, "请允许读取本地图片", this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case REQUEST_CAMERA:
                PermissionUtils.requestPermissions(this, requestCode, "请允许使用摄像头", this,
                        CAMERA_PERMISSIONS);
                break;
        }
    }

    /**
     * 申请权限成功后打开图片选择
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera code opens the picker with the flag true and the gallery code with false; any
        // other code is ignored.
        if (requestCode == REQUEST_CAMERA) {
            openPicker(PictureMimeType.ofImage(), true);
        } else if (requestCode == REQUEST_GALLERY) {
            openPicker(PictureMimeType.ofImage(), false);
        }
    }

    private void openPicker(final int mimeType, boolean aboolean) {
        // PictureConfig.CHOOSE_REQUEST is the request code that onActivityResult matches to read
        // the picked media.
        PhotoPicker.startSelectionWithCamera(this, mimeType, aboolean, null, PictureConfig.CHOOSE_REQUEST);
    }


    // 获取已选择照片对象
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled, or that carry other request codes, are ignored.
        if (resultCode == RESULT_OK) {
            // 图片选择
            data.getExtras();
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);

                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();为true才能获取
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();为true才能获取
                    // 如果裁剪并压缩了，以最后压缩结果为准，但不影响原图的path
                    if (localMediaList.size() > 0) {
                        for (LocalMedia media : localMediaList) {
                            Log.i("图片-----》", media.getPath());
                        }

                        // Only the first picked item is used, even when the picker returns more
                        // than one.
                        LocalMedia media = localMediaList.get(0);

                        // Type 0 writes slot 0 and types 1, 2 and 3 all write slot 1.
                        if (photoType == 0) {
                            selectedMedia.set(0, media);
                        } else {
                            selectedMedia.set(1, media);
                        }
                        String imagePath;
                        // Uses the same path rules as uploadImage; this local path is only used
                        // for the on-screen preview.
                        if (media.isCut() && !media.isCompressed()) {
                            imagePath = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            imagePath = media.getCompressPath();
                        } else {
                            imagePath = media.getPath();
                            if (!imagePath.startsWith("file")) {
                                imagePath = AppUtils2.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
                            }
                        }

                        ImageView imageView = ivFront;
                        if (photoType == 0) {
                            selectedMedia.set(0, media);
                            imageView = ivFront;
                            // uploadImage returns the URL at once, so the slot is filled before
                            // the upload completes and is blanked again only if it fails.
                            orgResult.setBusinessPath(uploadImage(media));
                        } else if (photoType == 1) {
                            selectedMedia.set(1, media);
                            imageView = ivOpposite;
                            orgResult.setHoldBusinessPath(uploadImage(media));
                        }else if (photoType==2){
                            imageView = iv_idcard_front;
                            orgResult.setFacadePath(uploadImage(media));
                        }else if (photoType==3){
                            imageView = iv_idcard_back;
                            orgResult.setWaitingAreaPath(uploadImage(media));
                        }
                        // The preview loads from the local file, so it stays on screen even when
                        // the upload fails and its URL is cleared.
                        AppUtils2.loadImagePath(mContext, imageView, imagePath);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    /**
     * Closes whichever picker sheets have been created; both cancel and confirm use it.
     */
    public void dismissDialog() {
        if (null != areaDialog)
            areaDialog.dismiss();
        if (null != departDialog) {
            departDialog.dismiss();
        }

    }

    @Override
    public void onConfirm(String leftText, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        // Stores the picker's three-level ids and shows its label text as given, without
        // rebuilding it from areaList.
        provinceId = mOneId;
        cityId = mTwoId;
        countyId = mThreeId;
        tv_area.setText(leftText);
        dismissDialog();
    }

    @Override
    public void onKeshiSelected(TypeInfo tTypeInfo) {
        // A category pick keeps the option code for submission, while a subject pick keeps the
        // option name; both show the name.
        if (isOrgType){
            tv_jigouleibie.setText(tTypeInfo.getOptionName());
            orgTypeCode=tTypeInfo.getOptionCode();
        }else {
            tv_zhenliaokemu.setText(tTypeInfo.getOptionName());
            subjectName=tTypeInfo.getOptionName();
        }
    }

    @Override
    public void onExitEvent(ResumeFlag event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under "RegisterInfoUpdata"; onPause ends it under the same name so
        // every start has a matching end.
        PageTracker.onPageStart(mContext, "RegisterInfoUpdata");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "RegisterInfoUpdata");
    }
}
