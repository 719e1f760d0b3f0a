/*
 * Shows the organisation's licence status screen and lets the user replace the licence picture.
 * initView reads the cached OrgInfo from UserManager and uses its approval status to pick the
 * title, tips and visible panels. Picking a picture runs from the bottom sheet to a permission
 * request, then the picture selector, then onActivityResult and finally uploadPictures.
 * uploadPictures uploads the file to object storage and stores its remote URL in uploadedUrl.
 * submitAuthentication sends that URL for review and, on success, updates the cached session state
 * and switches to the under-review panel. The close icon's visibility decides whether the screen
 * can be dismissed or back exits the app.
 */
package com.lanvilix.zhenlian.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;

import app.api.ApiRepository;
import app.image.ImageLoader;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.OssUploader;
import app.util2.PageTracker;
import app.util2.PermissionUtils;
import app.util2.PhotoPicker;
import app.util2.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 机构信息 证件过期/审核失败/审核中/
 *
 */
public class OrgInfoAuthenticationActivity extends BaseActivity {

    @BindView(R.id.iv_picture)
    public ImageView iv_avatar;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_tips_error)
    public TextView tv_tips_error;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.ll_end_date_tips)
    public LinearLayout ll_end_date_tips;
    @BindView(R.id.ll_activate_seccuss)
    public LinearLayout ll_activate_seccuss;
    @BindView(R.id.ll_update_pic)
    public LinearLayout ll_update_pic;
    @BindView(R.id.tv_end_date)
    public TextView tv_end_date;
    /**
     * Its visibility doubles as the lock flag: GONE, which is set for expired licences, stops
     * onViewClick from closing the screen and makes back clear tokens and exit.
     */
    @BindView(R.id.tv_close)
    public ImageView tv_close;
    @BindView(R.id.btn_go2aut)
    public Button btn_go2aut;


    /**
     * Built on the first showDialog call and reused afterwards.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Replaced wholesale by each picker result; uploadPictures iterates over it.
     */
    private List<LocalMedia> selectedMedias = new ArrayList<>();
    /**
     * Remote URL of the picked picture; empty means there is nothing to submit, which
     * submitAuthentication checks before sending.
     */
    private String uploadedUrl = "";


    /**
     * Set false only when request 996 comes back cancelled, just before finishing.
     */
    public boolean needRefresh = true;

    /**
     * Lets the bottom-sheet listeners reach the private onCheckPerms; 1 means album and 16 means
     * camera.
     */
    public static void dispatchCheckPerms(OrgInfoAuthenticationActivity activity, int targetPerms) {
        activity.onCheckPerms(targetPerms);
    }

    /**
     * Only reports the page start to PageTracker under this class's name; unregisterEventBus
     * reports the matching end.
     */
    public void registerEventBus() {
        PageTracker.onPageStart(mContext, "OrgInfoAuthenticationActivity");
    }

    public void unregisterEventBus() {
        PageTracker.onPageEnd(mContext, "OrgInfoAuthenticationActivity");
    }

    @Override
    public int getView() {
        return R.layout.custom_dialog_aut_update_org_layout;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean initSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A hidden close icon means the licence is treated as expired: the tokens are blanked and
        // the app exits, and the normal back handling below still runs.
        if (tv_close != null&&tv_close.getVisibility()==View.GONE){
            AppUtils2.saveTokens(mContext, "", "");
            onExitApp();
        }
        super.onBackPressed();
    }

    @Override
    public void init() {
        initExtras();
        initView();
    }

    public void initExtras() {
    }

    public void initView() {
        // The submit button stays hidden until uploadPictures makes it visible after a picture is
        // picked.
        btn_go2aut.setText("提交");
        btn_go2aut.setVisibility(View.INVISIBLE);
        OrgInfo user = UserManager.getInstance().getOrgInfo();
        if(!TextUtils.isEmpty(user.getBusinessPath())){
            loadAvatar(user.getBusinessPath());
        }
        // Defaults to 1 (approved) when no OrgInfo is cached; states -2, 0, 1 and 2 each pick
        // their own texts and panels, and any other value leaves the layout as inflated.
        int state = 1;
        if (user != null) {
            state = user.getApprovalStatus();
        }
        if (state == -2) {
            tv_title.setText("到期提示");
            tv_tips.setText("您的《医疗机构执业许可证》已过期，暂时无法使用系统，请及时更换！");
            ll_end_date_tips.setVisibility(View.GONE);
            // Hiding close locks the screen; see onBackPressed and onViewClick.
            tv_close.setVisibility(View.GONE);
        } else if (state == 0) {
            tv_title.setText("证件审核中");
            // The under-review panel replaces the upload controls, so nothing can be resubmitted
            // from this state.
            ll_activate_seccuss.setVisibility(View.VISIBLE);
            ll_update_pic.setVisibility(View.GONE);
            btn_go2aut.setVisibility(View.GONE);
        } else if (state == 1) {
            String endTimeStr = null;
            if (!TextUtils.isEmpty(user.getMedicalLicenseEndTime())) {
                endTimeStr = user.getMedicalLicenseEndTime();
            }
            // 86,400,000 ms per day, which still fits in an int.
            int nd = 1000 * 24 * 60 * 60;  //一天的毫秒数
            if (user.getApprovalStatus() == 1 && !TextUtils.isEmpty(endTimeStr)) {
                long expireTime = DateUtils2.parseDate(endTimeStr, "yyyy-MM-dd HH:mm:ss").getTime();
                // Days left are rounded up: 10.2 days remaining gives ceil 11, and setScale(0)
                // leaves that whole number unchanged; a past date gives zero or a negative count.
                int day = BigDecimal.valueOf(Math.ceil((expireTime - System.currentTimeMillis()) / (double) nd)).setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
                tv_title.setText("到期提示");
                // Only 1 to 29 days left shows the soon-to-expire tip with the date; any other
                // count takes the expired branch and hides close.
                if (day < 30 && day > 0) {
                    tv_tips.setText("您的证件即将到期，请及时更换《医疗机构执业许可证》！");
                    ll_end_date_tips.setVisibility(View.VISIBLE);
                    // substring(0, 10) keeps the yyyy-MM-dd part of the parsed date format.
                    tv_end_date.setText(String.format("到期时间：%s", endTimeStr.substring(0, 10)));
                } else {
                    tv_tips.setText("您的《医疗机构执业许可证》已过期，暂时无法使用系统，请及时更换！");
                    ll_end_date_tips.setVisibility(View.GONE);
                    tv_close.setVisibility(View.GONE);
                }
            }
        } else if (state == 2) {
            ll_end_date_tips.setVisibility(View.GONE);
            tv_title.setText("审核失败");
            // The server's audit text wins; otherwise a fixed list of likely rejection reasons is
            // shown.
            tv_tips.setText(TextUtils.isEmpty(user.getAuditResult()) ? "有可能造成不通过的原因\n" +
                    "1.上传图片不清晰，或者不完整，系统无法识别内容\n" +
                    "2.上传图片不正确，图片内容与本人注册信息时信息不符" : user.getAuditResult());
        }
    }


    private void loadAvatar(String url){
        ImageLoader.loadUrl(iv_avatar, url);
    }

    @OnClick({R.id.btn_go2aut, R.id.ll_root, R.id.btn_update_pic, R.id.tv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
            case R.id.ll_root:
                // Both the close icon and a tap on the root dismiss the screen only while close is
                // visible, so an expired-licence screen cannot be closed this way.
                if (tv_close.getVisibility() == View.VISIBLE) {
                    finish();
                }
                break;
            case R.id.btn_go2aut:
                submitAuthentication();
                break;
            case R.id.btn_update_pic:
                showDialog();
                break;
        }
    }

    private void submitAuthentication() {
        // uploadedUrl is filled as soon as an upload starts, so this only checks that a picture
        // was picked and that its upload has not reported failure.
        if ("".equals(uploadedUrl)) {
            ToastUtils.show(mContext, "请上传用户头像");
            return;
        }
        BodyParameterPrefectInfo updateEntity = new BodyParameterPrefectInfo();
        updateEntity.id = UserManager.getInstance().getOrgInfo().getId();
        updateEntity.phone = UserManager.getInstance().getOrgInfo().getPhone();
        updateEntity.businessPath = uploadedUrl;
        // Marks the licence as uploaded and the record as awaiting review (0).
        updateEntity.isMedicalLicense =1;
        updateEntity.approvalStatus =0;//待审核
        ApiRepository.getInstance().updatePatientInfo(updateEntity, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String data) {
                // Only the literal reply true counts as success; any other reply leaves the screen
                // unchanged.
                if ("true".equals(data)) {
                    // Both the session status and the cached OrgInfo are set to 0, so later
                    // initView calls show the review state.
                    UserManager.getInstance().setStatus(0);//待审核
                    UserManager.getInstance().getOrgInfo().setApprovalStatus(0);//待审核
                    UserManager.getInstance().getOrgInfo().setIsMedicalLicense(1);//已上传证件
                    ll_activate_seccuss.setVisibility(View.VISIBLE);
                    ll_update_pic.setVisibility(View.GONE);
                    btn_go2aut.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 选择照片
     */
    private void showDialog() {
        if (bottomSheetDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_popwindow, null);
            //相册
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchCheckPerms(OrgInfoAuthenticationActivity.this, 1);
                }
            });
            //相机
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchCheckPerms(OrgInfoAuthenticationActivity.this, 16);
                }
            });
            bottomSheetDialog = new BottomSheetDialog(mContext);
            bottomSheetDialog.setContentView(view);
        }
        bottomSheetDialog.show();
    }

    private void onCheckPerms(int targetPerms){
        if (bottomSheetDialog!=null) {
            bottomSheetDialog.dismiss();
        }
        // Any code other than 16 asks for storage read access under request code 1; 16 asks for
        // the camera permissions under code 16, and onPermissionsGranted maps both codes back.
        if (targetPerms != 16) {
            String rationale = "请允许读取本地图片";
            PermissionUtils.requestPermissions(mActivity, 1, rationale, this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            String rationale = "请允许使用摄像头";
            PermissionUtils.requestPermissions(mActivity, 16, rationale, this, InstitutionalAccreditationActivity.CAMERA_PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 16 opens the selector in camera mode and 1 in gallery mode, both for images only.
        if (requestCode == 16) {
            openPictureSelector(PictureMimeType.ofImage(), true);
        } else if (requestCode == 1) {
            openPictureSelector(PictureMimeType.ofImage(), false);
        }
    }

    private void openPictureSelector(int mediaType, boolean isCamera) {
        PhotoPicker.startSelectionWithCamera(this, mediaType, isCamera, null, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            data.getExtras();
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces any earlier selection before uploading.
                    selectedMedias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedias) {
                        AppUtils2.logLongMessage("图片-----》", media.getPath());
                    }
                    uploadPictures();
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled request 996 clears needRefresh and closes this screen.
            if (requestCode == 996) {
                needRefresh = false;
                finish();
            }
        }
    }

    /**
     * Builds an object key from the user id and a timestamp, shows the local picture, and starts
     * the upload. The URL is set before the upload reports back; a failed upload clears it again.
     */
    private void uploadPictures() {
        StringBuffer urlfilenames = new StringBuffer();
        // Each picked item gets its own key, preview and upload.
        for (int i = 0; i < selectedMedias.size(); i++) {
            LocalMedia media = selectedMedias.get(i);

            // The object key is bucket/userId-a-timestamp, plus .mp4 for mime type 2 or .jpg
            // otherwise; the timestamp format comes from OssUploader.
            StringBuffer filename = new StringBuffer();
            filename.append("demo-bucket");
            filename.append("/");
            filename.append(UserManager.getInstance().getUserInfo().getId());
            filename.append("-a-");
            filename.append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
            if (PictureMimeType.getMimeType(media.getMimeType()) == 2)
                filename.append(".mp4");
            else
                filename.append(".jpg");

            // The public URL is the bucket host plus the same key, so it points where the upload
            // writes.
            StringBuffer url = new StringBuffer();
            url.append("http://");
            url.append("demo-bucket");
            url.append(".");
            url.append("oss-cn-beijing.aliyuncs.com");
            url.append("/");
            url.append(filename);
            urlfilenames.append(url);
            urlfilenames.append(",");
            String filePath = "";
            // A cropped-only item uses the crop path and any compressed result uses the compress
            // path. Otherwise the original path is used, converted to a real file path when it
            // does not already start with file, for example a content URI.
            if (media.isCut() && !media.isCompressed()) {
                filePath = media.getCutPath();//裁剪过
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                filePath = media.getCompressPath();//压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            } else {
                filePath = media.getPath();
                if (!filePath.startsWith("file")) {
                    filePath = AppUtils2.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
                }
            }
            AppUtils2.logLongMessage("oss", "url:" + url.toString());
            // The submit button and the local preview appear before the upload finishes.
            btn_go2aut.setVisibility(View.VISIBLE);
            loadAvatar(filePath);
            OssUploader.getInstance(SampleApplication.getIntance()).upload(filePath, filename.toString(), new OssUploader.UploadCallback() {
                @Override
                public void onFailure(String errCode) {
                    runOnUiThread(() -> {
                        // Runs on the UI thread and clears uploadedUrl only if it still holds this
                        // upload's URL, so a later pick's URL survives an older upload's failure.
                        if (url.toString().equals(uploadedUrl)) uploadedUrl = "";
                        ToastUtils.showToast(mContext, "图片上传失败，请重试");
                    });
                }

                @Override
                public void onSuccess(String info) {

                }
            });

            String[] urlfilenameArr = urlfilenames.toString().split(",");
            // urlfilenames keeps every earlier URL, so with several items uploadedUrl always ends
            // as the first one.
            uploadedUrl = urlfilenameArr[0];
        }
    }
}
