/*
 * Collects a patient case form (age, sex, topic, description and up to nine images or videos) and
 * sends it as either a shared case or a help request, saved as a draft or published. Fields can be
 * prefilled from EventBus events carrying a circle item or a subject, or from a medical record
 * returned through onActivityResult. Submitting takes two passes over submit(). The first pass
 * resets the upload state and posts uploadTask, which uploads selectedMedia one item at a time
 * into uploadedUrls. When the list is done, uploadTask sets uploadFinished and calls submit()
 * again, and that pass builds the request and posts it through publishCircle. The isShare and
 * isMale flags are the single source for tab styling, applied by updateTypeTabs and
 * updateGenderTabs after every change.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import circledemo.bean.ListCircleItem;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddCircle;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import app.study.PicturePickerAdapter;
import app.api.ApiRepository;
import app.popup2.PhotoPopupWindow;
import app.net.ApiObserver;
import ui.popup.ThemeSelectPopup;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.OssUploader;
import app.util2.PageTracker;
import app.util2.PhotoPicker;
import app.util2.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Form state lives in plain fields that outlive a single submit, so values loaded from a draft
 * (circleId, titleId) are sent again on every later submit.
 */
public class FaYiAnAcitivity extends BaseActivity {

    @BindView(R.id.et_age)
    public EditText et_age;
    @BindView(R.id.et_bingshi)
    public EditText et_bingshi;
    @BindView(R.id.et_jibingzhenduan)
    public EditText et_jibingzhenduan;
    @BindView(R.id.et_suqiu)
    public EditText et_suqiu;
    @BindView(R.id.et_zhuti)
    public EditText et_zhuti;
    @BindView(R.id.tv_nan)
    public TextView tv_nan;
    @BindView(R.id.tv_nv)
    public TextView tv_nv;
    @BindView(R.id.ll_suqiu)
    public LinearLayout ll_suqiu;
    @BindView(R.id.ll_miaosu)
    public LinearLayout ll_miaosu;
    @BindView(R.id.tv_fenxiang)
    public TextView tv_fenxiang;
    @BindView(R.id.tv_qiuzhu)
    public TextView tv_qiuzhu;
    @BindView(R.id.tv_fabiao)
    public TextView tv_fabiao;

    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.et_content)
    public EditText et_content;
    @BindView(R.id.ll_theme)
    public LinearLayout ll_theme;
    @BindView(R.id.tv_theme)
    public TextView tv_theme;
    @BindView(R.id.tv_add_info)
    public TextView tv_add_info;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
      /**
       * Starts true, so the male tab is drawn selected on first render; it is sent as "男" or "女".
       */
      private boolean isMale = true;
    /**
     * Starts false, so the screen opens in help-request mode; it selects the topic requirement,
     * the labels, optType and articleType.
     */
    private boolean isShare = false;
    /**
     * Overwritten by each submit button just before submit(), then mapped to source 10 (draft) or
     * 1 (publish).
     */
    private boolean saveAsDraft=true;
    /**
     * Shown in et_age by initViews and changed by the +/- buttons, by record prefill and by
     * submit's parse of the text field.
     */
    private int age = 1;
    private String title = null;
    /**
     * Set only by subject or circle prefill and sent unchanged; null when the user never picked
     * one.
     */
    private String titleId = null;
    private String allergy = null;
    private String disease = null;
    private String description = null;
    /**
     * Set when an existing circle item is loaded and sent as the request id; it stays null for a
     * new entry.
     */
    private String circleId = null;
    public static final int YI_AN_QUAN_REQUEST_CODE = 9529;
    private int themeStyle;
    private PicturePickerAdapter mediaAdapter;
    /**
     * Shared between the grid adapter, the picker and uploadTask. onActivityResult replaces the
     * reference and hands the new list to the adapter, while fillFromCircle mutates it in place.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Passed to the adapter as its selection limit.
     */
    private int maxSelectNum = 9;
    private int chooseMode = PictureMimeType.ofAll();
    /**
     * The adapter's add tile always opens the image-only picker.
     */
    private PicturePickerAdapter.OnAddPicClickListener addPicListener = new PicturePickerAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            openImagePicker();
        }
    };
    public ThemeSelectPopup themePopup;


    /**
     * Lazily created here from initViews; the tv_theme click dereferences themePopup without a
     * null check, so this must run first.
     */
    public void initThemePopup() {
        if (themePopup == null) {
            themePopup = new ThemeSelectPopup(mContext);
        }
    }
    public PhotoPopupWindow popupWindow;
    /**
     * Creates the popup once and reuses it on later calls.
     */
    public void showPopup() {
        if (popupWindow == null) {
            popupWindow = new PhotoPopupWindow(mContext);
        }
        popupWindow.showPopupWindow();
    }

    /**
     * Paired with onPause under the same page name, so each visible period is tracked as one page
     * session.
     */
    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "PublishHelp");
    }
    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "PublishHelp");
    }
    /**
     * 处理选图、编辑和主题选择事件
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Codes 519 to 521 open the picker, and 524 and 525 cast getData() to the matching bean,
        // so a payload of another type throws ClassCastException; any other code is ignored.
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 519) {
                openPicker(PictureMimeType.ofVideo(),true);
            } else if (eventCenter.getEventCode() == 520) {
                openPicker(PictureMimeType.ofImage(),false);
            } else if (eventCenter.getEventCode() == 521) {
                openPicker(PictureMimeType.ofImage(),true);
            } else if (eventCenter.getEventCode() == 524) {
                ListCircleItem listCircleItem = (ListCircleItem) eventCenter.getData();
                fillFromCircle(listCircleItem);
            } else if (eventCenter.getEventCode() == 525) {
                SubjectBean.ListBean item = (SubjectBean.ListBean) eventCenter.getData();
                fillFromSubject(item);
            }
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_fayian;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // Views are set up before submitCode, so the form is fully styled from the default flags
        // regardless of that call.
        initViews();
        AppUtils2.submitCode("200100200", mActivity);
    }
    public void initViews() {
        // Order matters: the age text and both tab sets are drawn from the field defaults before
        // the grid and popup exist.
        et_age.setText("" + age);
        updateTypeTabs();
        updateGenderTabs();
        initMediaGrid();
        initThemePopup();
    }
    private void initMediaGrid() {
        themeStyle = R.style.picture_QQ_style;
        // Three-column vertical grid; the adapter gets the same selectedMedia instance the
        // activity edits.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mediaAdapter = new PicturePickerAdapter(mContext, addPicListener);
        mediaAdapter.setImages(selectedMedia);
        mediaAdapter.setMaxSelectNum(maxSelectNum);
        recyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener(new PicturePickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check guards against a click when the list is empty. The item's MIME
                // type picks audio playback, image preview (which pages through the whole
                // selection from the clicked position) or video preview; other types do nothing.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getMimeType();
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    switch (mediaType) {
                        case PictureConfig.TYPE_AUDIO:
                            PhotoPicker.playAudio(mActivity, media);
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            PhotoPicker.previewImages(mActivity, position, selectedMedia);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            PhotoPicker.previewVideo(mActivity, media);
                            break;
                    }
                }
            }
        });
        // Asks for storage permission each time the grid is set up. If it is granted, the picker's
        // image cache directory is cleared. If it is denied, only a toast is shown and picking
        // still proceeds.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // nothing to do
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage());
                        } else {
                            ToastUtils.showToastRes(mContext, R.string.picture_jurisdiction);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // nothing to do
                    }

                    @Override
                    public void onComplete() {
                        // nothing to do
                    }
                });
    }

    private void openImagePicker() {
        openPicker(PictureMimeType.ofImage(),false);
    }

    /**
     * Starts selection with the current selectedMedia so earlier picks are preselected; the result
     * comes back under request code 188.
     */
    private void openPicker(int type,boolean showCamera) {
        PhotoPicker.startSelection(this, type, selectedMedia, 188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker or record screen leaves the
        // form unchanged.
        if (resultCode == RESULT_OK) {
            data.getExtras();
            switch (requestCode) {
                case 188:
                    // Replaces the selection with the picker's full result rather than appending
                    // to it, then rebinds the adapter.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                    }
                    mediaAdapter.setImages(selectedMedia);
                    mediaAdapter.notifyDataSetChanged();
                    break;
                // 历史处方返回的病历
                case 9531:
                    // A record comes back as a Parcelable extra under "recordinfo"; a missing
                    // intent or extra is ignored.
                    if (data != null){
                        RecordInfo pi = data.getParcelableExtra("recordinfo");
                        if (pi!=null){
                            fillFromRecord(pi);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void fillFromRecord(RecordInfo pi) {
        // Age is computed as the current year minus the birth year plus one, taken from the first
        // four characters. For example, a birth year four less than the current year gives 5. A
        // birthday of five characters or fewer keeps the previous age, and non-digit leading
        // characters make parseInt throw.
        if (!TextUtils.isEmpty(pi.getPatientBirthday())&& pi.getPatientBirthday().length()>5){
            int birth =  Integer.parseInt(pi.getPatientBirthday().substring(0,4));
            int mYear=Calendar.getInstance().get(Calendar.YEAR);
            age = mYear - birth + 1;
        }
        et_age.setText(String.valueOf(age));
        // Any sex value other than "男" selects female.
        isMale = "男".equals(pi.getPatientSex());
        updateGenderTabs();
        et_bingshi.setText(pi.getIllnessReason());
        et_jibingzhenduan.setText(pi.getIllnessResult());
        // The description field gets the illness reason and result joined by one space.
        et_content.setText(pi.getIllnessReason() + " " + pi.getIllnessResult());
    }

    private void fillFromSubject(SubjectBean.ListBean item) {
        // Stores the subject id for the request and shows its title as the topic text.
        titleId = item.getId();
        et_zhuti.setText(item.getTitle());
    }

    private void fillFromCircle(ListCircleItem listCircleItem) {
        circleId = listCircleItem.getId();
        isMale = "男".equals(listCircleItem.getSex());
        updateGenderTabs();
        // A circle type of 0 means share mode, with the content in et_content; any other value
        // means help mode, with the content in et_suqiu. The tabs are redrawn after the flag is
        // set.
        if (listCircleItem.getCircleType() == 0) {
            isShare = true;
            et_content.setText(listCircleItem.getContent());
        } else {
            isShare = false;
            et_suqiu.setText(listCircleItem.getContent());
        }
        updateTypeTabs();
        titleId = listCircleItem.getTitleId();
        et_zhuti.setText(listCircleItem.getTitle());
        et_age.setText("" + listCircleItem.getAge());
        // et_content receives the content in both branches, so the description is filled even for
        // help items.
        et_content.setText(listCircleItem.getContent());
        selectedMedia.clear();
        // Stored file names are split on commas into path-only LocalMedia entries; uploadTask
        // later reuses any that start with "http" instead of uploading them again.
        if (!TextUtils.isEmpty(listCircleItem.getFileNames())) {
            String fileNames[] = listCircleItem.getFileNames().split(",");
            for (int i = 0; i < fileNames.length; i++) {
                LocalMedia localMedia=new LocalMedia();
                localMedia.setPath(fileNames[i]);

                selectedMedia.add(localMedia);
            }
        }
        mediaAdapter.notifyDataSetChanged();
    }

    private String getCompressDir() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }


    private void updateTypeTabs() {
        // Share mode shows the theme row and the add-info link and uses publish wording. Help mode
        // hides them (add-info becomes INVISIBLE so it keeps its space) and uses help wording.
        if (isShare) {
            tv_fenxiang.setBackgroundResource(R.drawable.shape_nan_select);
            tv_fenxiang.setTextColor(AppUtils2.getColor2(mContext, R.color.white));
            tv_qiuzhu.setBackgroundResource(R.drawable.shape_nv_unselect);
            tv_qiuzhu.setTextColor(AppUtils2.getColor2(mContext, R.color.gray_white));
            ll_theme.setVisibility(View.VISIBLE);
            tv_theme.setVisibility(View.VISIBLE);
            tv_add_info.setVisibility(View.VISIBLE);
            tv_content.setText("病例描述：");
            tv_fabiao.setText("我要发布");
        } else {
            tv_fenxiang.setBackgroundResource(R.drawable.shape_nan_unselect);
            tv_fenxiang.setTextColor(AppUtils2.getColor2(mContext, R.color.gray_white));
            tv_qiuzhu.setBackgroundResource(R.drawable.shape_nv_select);
            tv_qiuzhu.setTextColor(AppUtils2.getColor2(mContext, R.color.white));
            ll_theme.setVisibility(View.GONE);
            tv_theme.setVisibility(View.GONE);
            tv_add_info.setVisibility(View.INVISIBLE);
            tv_content.setText("病情描述：");
            tv_fabiao.setText("我要求助");
            // Help mode also hides the share tab and replaces the tv_qiuzhu background set just
            // above with a press selector.
            tv_fenxiang.setVisibility(View.GONE);
            tv_qiuzhu.setBackgroundResource(R.drawable.selector_button_mian_color_when_press) ;
        }
    }
    private void updateGenderTabs() {
        // Exactly one of the two gender tabs is drawn selected, matching isMale.
        if (isMale) {
            tv_nan.setBackgroundResource(R.drawable.shape_nan_select);
            tv_nan.setTextColor(AppUtils2.getColor2(mContext, R.color.white));
            tv_nv.setBackgroundResource(R.drawable.shape_nv_unselect);
            tv_nv.setTextColor(AppUtils2.getColor2(mContext, R.color.gray_white));
        } else {
            tv_nan.setBackgroundResource(R.drawable.shape_nan_unselect);
            tv_nan.setTextColor(AppUtils2.getColor2(mContext, R.color.gray_white));
            tv_nv.setBackgroundResource(R.drawable.shape_nv_select);
            tv_nv.setTextColor(AppUtils2.getColor2(mContext, R.color.white));
        }
    }

    @OnClick({R.id.back, R.id.tv_add_info, R.id.tv_fabiao, R.id.tv_sub,
            R.id.tv_add, R.id.tv_cuncaogao,
            R.id.tv_fenxiang,R.id.tv_qiuzhu,R.id.tv_nan,R.id.tv_nv,
            R.id.tv_theme,R.id.tv_caogao})
    public void onViewClicked(View view) {
        // A fast repeat click is dropped before any branch runs, which also blocks double submits
        // from the two submit buttons.
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_fenxiang:
                isShare = true;
                updateTypeTabs();
                break;
            case R.id.tv_qiuzhu:
                isShare = false;
                updateTypeTabs();
                break;
            case R.id.tv_add_info:
                openHistoricalPrescription();
                break;
            case R.id.tv_cuncaogao:
                saveAsDraft=true;
                submit();
                break;
            case R.id.tv_caogao:
                openYiAnQuanActivity();
                break;
            case R.id.tv_sub:
                // The field is parsed first so +/- act on what the user typed; if parsing fails,
                // age keeps its last value and the button applies to that. Minus stops at 0: "5"
                // becomes 4, while "0" stays 0.
                readAgeFromInput();
                if (age==0){
                    et_age.setText("" + age);
                }else {
                    et_age.setText(""+ --age);
                }
                break;
            case R.id.tv_add:
                readAgeFromInput();
                // Plus has no upper bound here; submit rejects 120 and above.
                et_age.setText("" + ++age);
                break;
            case R.id.tv_nv:
                isMale = false;
                updateGenderTabs();
                break;
            case R.id.tv_nan:
                isMale = true;
                updateGenderTabs();
                break;
            case R.id.tv_theme:
                // Anchored to tv_theme; it relies on initThemePopup having run in initViews.
                themePopup.showPopupWindow(tv_theme);
                break;
            case R.id.tv_fabiao:
                saveAsDraft=false;
                submit();
                break;
            default:
                break;
        }
    }

    private void openYiAnQuanActivity() {
        startActivityForResult(new Intent(mContext, YiAnQuanActivity.class), YI_AN_QUAN_REQUEST_CODE);
    }

    private void openHistoricalPrescription() {
        HistoricalPrescriptionActivity.launch(mActivity, 0, null);
    }

    private void submit() {
        if (isShare){
            // A topic is required only in share mode; help requests always send a null title.
            if (et_zhuti.getText() == null || TextUtils.isEmpty(et_zhuti.getText().toString())) {
                ToastUtils.showToast(mContext, "请输入主题！");
                return;
            }
            title = et_zhuti.getText().toString();
        }else {
            title =null;
        }
        // Age must be non-empty, an integer and in 1 to 119. For example "0", "120" and "abc" each
        // stop the submit with a toast, and the parsed value is kept in age.
        String ageStr=et_age.getText().toString().trim();
        if ("".equals(ageStr)){
            ToastUtils.showToast(mContext, "请输入年龄！");
            return;
        }
        try {
            age =Integer.parseInt(ageStr);
            if (age==0||age>=120){
                ToastUtils.showToast(mContext, "年龄不能为0,请输入合法年龄！");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToast(mContext, "请输入合法年龄！");
            return;
        }
        // Allergy and disease are always sent as "无"; no field on this form feeds them.
        allergy = "无";
        disease = "无";
        if (et_content.getText() == null || TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtils.showToast(mContext, "请输入病情描述！");
            return;
        }
        description = et_content.getText().toString();
        // First pass (false) starts the uploads; second pass (true, set by uploadTask) sends the
        // request and clears the flag at once, so any later submit uploads all media again.
        if (uploadFinished) {
            uploadFinished = false;
            Integer circleType;
            // Only the first item decides the type: a video first gives 2, while an image first or
            // no media at all gives 1.
            if (selectedMedia.size() > 0) {
                int mimeType = PictureMimeType.getMimeType(selectedMedia.get(0).getMimeType());
                if (mimeType == PictureConfig.TYPE_VIDEO) {
                    circleType = 2;
                } else {
                    circleType = 1;
                }
            } else {
                circleType = 1;
            }
                 // uploadedUrls still carries its trailing comma, for example "u1,u2," for two
                 // items, or empty when nothing was uploaded.
                 ReqBodyAddCircle reqBodyAddCircle = new ReqBodyAddCircle(age, isMale ? "男" : "女", description, allergy,
                    uploadedUrls.toString(), UserManager.getInstance().getUserInfo().getId(), UserManager.getInstance().getUserInfo().getUserName(),  1, circleType);
            reqBodyAddCircle.title=title;
            reqBodyAddCircle.titleId=titleId;
            reqBodyAddCircle.disease=disease;
            reqBodyAddCircle.source=saveAsDraft?10:1;//1：发布，10：保存草稿
            // Share maps to optType 0 and "医案分享"; help maps to 1 and "病例求助".
            reqBodyAddCircle.optType=isShare?0:1;
            reqBodyAddCircle.articleType=isShare?"医案分享":"病例求助";
            reqBodyAddCircle.id=circleId;
            publishCircle(reqBodyAddCircle);
        } else {
            // Resetting the index and buffer makes a retry after a failed upload start again from
            // the first item instead of appending duplicates.
            showLoadingDialog();
            uploadIndex = 0;
            uploadedUrls.setLength(0);
            startUploadTask();
        }
    }
    private void publishCircle(ReqBodyAddCircle tReqBodyAddCircle) {
        // The publish button stays disabled while the request is in flight. On success, RESULT_OK
        // is set for the caller and the screen closes. onEndNetwork closes the loading dialog and
        // re-enables the button.
        tv_fabiao.setEnabled(false);
        showLoadingDialog();
        ApiRepository.getInstance().addCircle(tReqBodyAddCircle,new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                ToastUtils.showToast(FaYiAnAcitivity.this.mContext, "提交成功！");
                FaYiAnAcitivity.this.setResult(RESULT_OK);
                FaYiAnAcitivity.this.finish();
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                FaYiAnAcitivity.this.dismissLoadingDialog();
                FaYiAnAcitivity.this.tv_fabiao.setEnabled(true);
            }
        });
    }
    /**
     * Gate between the two submit passes; only uploadTask sets it to true, after the last item.
     */
    public boolean uploadFinished = false;
    /**
     * Comma-terminated list of remote URLs in selection order; items skipped for an empty path are
     * absent.
     */
    public StringBuffer uploadedUrls = new StringBuffer();
    public int uploadIndex = 0;
    /**
     * Created with the looper of the thread that constructs the activity; all upload steps are
     * posted to it.
     */
    public Handler handler = new Handler();
    // 逐个上传已选媒体，全部完成后再提交
    public Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            // Terminal step: with an empty selection the first run goes straight to the second
            // submit pass.
            if (uploadIndex == selectedMedia.size()) {
                uploadFinished = true;
                submit();
            } else {
                // The object name is "app-media/", the user id, "-c-" and the uploader's formatted
                // current time. For example, user id 42 gives "app-media/42-c-<time>.jpg", and a
                // MIME type result of 2 ends it in ".mp4" instead.
                LocalMedia media = selectedMedia.get(uploadIndex);
                StringBuffer filename = new StringBuffer();
                filename.append("app-media");
                filename.append("/");
                filename.append(UserManager.getInstance().getUserInfo().getId());
                filename.append("-c");
                filename.append("-");
                filename.append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
                if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
                    filename.append(".mp4");
                } else {
                    filename.append(".jpg");
                }

                // This URL, built from fixed host parts and the object name, is what gets recorded
                // on success, not the value passed to onSuccess.
                StringBuffer url = new StringBuffer();
                url.append("http://");
                url.append("app-media");
                url.append(".");
                url.append("storage.example");
                url.append("/");
                url.append(filename);
                String path;
                // The path source is chosen in order: a cut-only item uses its cut path, and any
                // compressed item uses its compress path. Anything else uses the original path,
                // resolved through getRealPathFromUri when it does not start with "file".
                if (media.isCut() && !media.isCompressed()) {
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                    if (!path.startsWith("file")) {
                        path = AppUtils2.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
                    }
                }
                // Items whose original path is already "http" (loaded from a draft) are recorded
                // as-is and not uploaded again.
                if (media.getPath().startsWith("http")) {
                    uploadedUrls.append(media.getPath()).append(",");
                    uploadIndex++;
                    startUploadTask();
                } else {
                    // An unresolvable local path skips the item silently; it is not added to the
                    // URL list and the queue moves on.
                    if (TextUtils.isEmpty(path)) {
                        uploadIndex++;
                        startUploadTask();
                    } else {
                        Log.e("oss", "url:" + url.toString());
                        // Success appends the URL and advances the index, so items finish strictly
                        // one after another in list order.
                        OssUploader.getInstance(SampleApplication.getIntance()).upload(path, filename.toString(), new OssUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String path) {
                                uploadedUrls.append(url).append(",");
                                uploadIndex++;
                                startUploadTask();
                            }
                            @Override
                            public void onFailure(String msg) {
                                // On failure the queue stops at this item, the loading dialog is
                                // closed and the user can submit again.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();
                                        ToastUtils.showToast(mContext, "上传失败，请重试");
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
    };

    private void startUploadTask() {
        // Removing first keeps at most one pending run of uploadTask. Posting instead of calling
        // run() returns each step to the handler's thread and keeps long lists from nesting calls.
        handler.removeCallbacks(uploadTask);
        handler.post(uploadTask);
    }

    /**
     * 取年龄输入
     */
    private void readAgeFromInput() {
        // Empty text passes this check and fails in parseInt, so it shows the invalid-age toast.
        // On any failure age is left unchanged.
        if (et_age.getText() != null && et_age.getText().toString() != null) {
            try {
                age = Integer.parseInt(et_age.getText().toString().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showToast(mContext, "请输入合法年龄！");
                return;
            }
        } else {
            ToastUtils.showToast(mContext, "请输入年龄！");
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
