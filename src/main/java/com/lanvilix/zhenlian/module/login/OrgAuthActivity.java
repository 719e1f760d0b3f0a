/*
 * Runs a four-page organisation certification flow: page one collects the subject, name, area and
 * address, pages two and three take a practice-licence photo and an ID-card front photo, and page
 * four takes an optional storefront photo and submits. On start it reads the logged-in
 * organisation from UserManager, shows its approval status in a banner, and prefills the pages
 * from the server record, the area tree and the cached type lists. Each chosen photo is shown at
 * once, and its remote URL is written into authInfo while the upload runs in the background.
 * Submission checks the required fields, posts one BodyParameterPrefectInfo and swaps the steps
 * for the success view.
 */
package com.lanvilix.zhenlian.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;
import com.lanvilix.zhenlian.utils.view.WheelPickerDepartLayout;

import app.popup.BottomSelectPopup;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.OssUploader;
import app.util2.PageTracker;
import app.util2.PhotoPicker;
import pub.devrel.easypermissions.EasyPermissions;
import app.util2.ToastUtils;
import app.visitstatus.ResumeFlag;

import app.ui2.PageViewAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util2.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 机构认证
 */
public class OrgAuthActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.WheelPickerClickCallback, View.OnClickListener {

    /**访问图库*/
    public static final int REQUEST_READ_STORAGE = 1;
    /**照相机*/
    public static final int REQUEST_CAMERA = 16;
    /**
     * Request codes used by this screen are 1 for the gallery and 16 for the camera, and the
     * permission callbacks compare against them.
     */
    public static final int REQUEST_THIRD = 256;
    public static final int REQUEST_FOURTH = 4096;
    public static final int REQUEST_FIFTH = 65536;
    /**
     * Intent extra keys kept for callers; the shown code does not read them itself.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_FILE = "file";
    /**
     * Permissions requested before the camera picker opens.
     */
    public static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * Views bound from the activity layout: the logo header, the approval-status banner, the
     * four-page pager, the page indicator, the step and success containers and the top-level next
     * button.
     */
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;
    @BindView(R.id.ll_logo_bg)
    public LinearLayout ll_logo_bg;
    @BindView(R.id.rl_identification)
    public LinearLayout rl_identification;
    @BindView(R.id.disconnect_text)
    public TextView disconnect_text;
    @BindView(R.id.bvp_content)
    public BaseViewPager bvp_content;
    @BindView(R.id.rv_star)
    public RecyclerView rv_star;
    @BindView(R.id.ll_org_auth_step)
    public LinearLayout ll_org_auth_step;
    @BindView(R.id.ll_org_auth_success)
    public LinearLayout ll_org_auth_success;
    @BindView(R.id.v_bottom)
    public View v_bottom;
    @BindView(R.id.tv_next_step)
    public TextView tv_next_step;
    //第1页
    public LinearLayout llClinicSubject;
    public TextView tvClinicSubject;
    public EditText etName;
    public EditText etAddress;
    public TextView tvArea;
    public TextView tvNextStep;
    public TextView tvOrgType;
    //第2页
    /**医疗机构执业许可证*/
    public  ImageView ivBusinessPath;
    /**
     * The "next" button of page two; its enabled state also counts toward enabling submit on the
     * last page.
     */
    public TextView tvBusinessNext;
    /**手持营业执照*/
    public  ImageView ivHoldBusiness;
    private String spareText;
    private String spareText2;
    private String spareText3;
    /**
     * Read from the "function" intent extra, with 0 when the extra is absent.
     */
    private Integer function;
    /**
     * Area ids come from the server record or from the area picker, and submitAuth sends them as
     * they are.
     */
    public Integer countyId;
    public Integer provinceId;
    public Integer cityId;
    private File spareFile;
    /**
     * Holds the option code, not the display name, of the chosen organisation type; it is seeded
     * from the server record.
     */
    private String clinicOrgTypeName;
    private String subject;
    private String phone;
    private String orgName;
    /**
     * The organisation id from UserManager, sent as the id of the submission.
     */
    private Long userId;
    /**
     * Tells the shared type picker which field to fill: true means organisation type, false means
     * the subject (诊疗科目).
     */
    private boolean isClinicTypeSelect;
    public Integer spareInteger;
    private ArrayList<String> stringList = new ArrayList<>();
    //第3页
    public ImageView ivIdCard;
    /**
     * The "next" button of page three; loadOrgInfo or a new ID-card photo enables it.
     */
    public TextView tvIdCardNext;
    //第4页
    public ImageView ivFacade;
    public ImageView ivWaitingArea;
    public TextView tvSubmit;
    public AutoToolbar toolbar;
    public ImageView ivExtra;
    public LinearLayout llSpare;
    public ImageView ivSpare;
    public BaseAdapter starAdapter;
    /**
     * Selects which image slot the next picked photo fills: 0 licence, 1 hand-held licence, 2
     * storefront, 3 waiting area, 4 ID card. Click handlers set it before the user picks a photo
     * in the dialog, so onActivityResult reads the value of the last tapped slot.
     */
    public int photoIndex = 0;
    /**
     * The pickers and dialogs are created lazily on first use and then reused.
     */
    private WheelPickerAreaLayout areaPicker;
    private WheelPickerDepartLayout departPicker;
    private BottomSheetDialog areaDialog;
    private BottomSheetDialog otherDialog;
    private BottomSheetDialog photoDialog;
    public BottomSelectPopup typePicker;
    /**
     * The full province/city/county tree, filled by loadAreaList; until it arrives, tapping the
     * area field does nothing.
     */
    public List<AreaBean> areaList = new ArrayList<>();
    public boolean areaSelecting = false;
    /**
     * Raw type lists from DataCacheLoader; each stays null until its callback runs.
     */
    public List<TypeInfo> clinicTypes;
    public List<TypeInfo> subjectTypes;
    /**
     * Two placeholder entries are added in init so that onActivityResult can call set(0) and
     * set(1); set on an empty list would throw IndexOutOfBoundsException.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private List<View> pageViews = new ArrayList<>();
    /**
     * Shared by the name and address fields, so each edit re-evaluates whether page one's next
     * button may be enabled.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshNextState();
        }
    };
    /**
     * Holds one entry per page (0 to 3); each entry is compared with currentPage to draw the
     * highlighted dot.
     */
    public List<Integer> starList=new ArrayList<>();
    /**
     * The page index that showNextPage advances and that onPageSelected overwrites with the
     * pager's actual position.
     */
    public int currentPage=0;
    /**
     * Collects the remote URLs of the uploaded photos; submitAuth reads the licence, ID-card and
     * storefront paths from it.
     */
    public AutUserInfo authInfo=new AutUserInfo();

    @Override
    public boolean onImmersionBar() {
        // Sets up a status bar tinted with the soft main colour and dark icons, and turns on
        // keyboardEnable so the keyboard does not cover the input fields.
        int color = R.color.main_color_soft;
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(color)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public int getView() {
        return R.layout.activity_institutional_org_auth;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onExitEvent(ResumeFlag event) {
    }

    @Override
    public void init() {
        // Order matters here. The indicator adapter must exist before setupPages registers the
        // page listener that refreshes it, and setupPages must bind the page views before etName
        // is filled and before loadOrgInfo's callback writes into them.
        selectedMedia.add(new LocalMedia());
        selectedMedia.add(new LocalMedia());
        orgName=UserManager.getInstance().getOrgInfo().getOrgName();
        userId=UserManager.getInstance().getOrgInfo().getId();
        phone=UserManager.getInstance().getOrgInfo().getPhone();
        // Defaults to 0 when the launching intent has no "function" extra.
        function = getIntent().getIntExtra("function", 0);
        tv_next_step.setOnClickListener(this);
        setupStarIndicator();
        setupPages();
        // Setting the name fires textWatcher, which runs refreshNextState; this is safe only
        // because bindStepOne has already bound every field that method reads.
        etName.setText(orgName);
        loadOrgInfo();
        loadClinicTypes("clinic_type");
        loadSubjectTypes("zltype");
        AppUtils2.submitCode("202905400",mActivity);
        // The status banner is hidden, but its text and colour are still set from the approval
        // status: 0 under review, 1 passed (green), 2 rejected (red, with the audit result
        // appended when present), -1 not certified, -2 licence expired, any other value unknown.
        // It starts with the deep-yellow background.
        rl_identification.setVisibility(View.GONE);
        rl_identification.setBackgroundResource(R.color.yellow_deep_t);
        if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == 0) {
            disconnect_text.setText("审核中...");
        } else if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == 1) {
            disconnect_text.setText("认证已通过");
            rl_identification.setBackgroundResource(R.color.color_green);
        } else if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == 2) {
            rl_identification.setBackgroundResource(R.color.red);
            disconnect_text.setText("认证未通过：" + (TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getAuditResult()) ? "" : UserManager.getInstance().getOrgInfo().getAuditResult()));
        } else if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == -1) {
            disconnect_text.setText("未认证");
        } else if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == -2) {
            disconnect_text.setText("医疗许可证已到期");
        } else {
            disconnect_text.setText("未知状态");
        }
        // Runs last so that the cached branding is applied after the status banner is set up.
        loadOemConfig();
    }

    /**
     * Reads the cached configuration JSON stored under the "OemConfig" key; when that value is
     * blank, the default header stays unchanged.
     */
    private void loadOemConfig() {
        String s = DiskCache.getInstance(SampleApplication.getIntance()).get("OemConfig");
        if (!MoneyFormatter.isBlank(s)) {
            OemConfigBean bean = JsonUtils.parseObject(s, OemConfigBean.class);
            applyOemConfig(bean);
            return;
        }
    }

    /**
     * Applies the cached branding: it loads the logo centred, tints the header with the soft main
     * colour and shows the bottom view.
     */
    private void applyOemConfig(OemConfigBean oemConfigBean) {
        AppUtils2.loadCenterImage(iv_logo, oemConfigBean.getLogo());
        ll_logo_bg.setBackgroundResource(R.color.main_color_soft);
        v_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Pages three and four reuse the page-two layout, so each bind method finds the same view ids
     * inside its own page root and then sets that page's tip text.
     */
    private void setupPages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View stepOne = inflater.inflate(R.layout.view_org_auth_step_one, null);
        View stepTwo = inflater.inflate(R.layout.view_org_auth_step_two, null);
        View stepThree = inflater.inflate(R.layout.view_org_auth_step_two, null);
        View stepFour = inflater.inflate(R.layout.view_org_auth_step_two, null);
        pageViews.add(stepOne);
        pageViews.add(stepTwo);
        pageViews.add(stepThree);
        pageViews.add(stepFour);
        bvp_content.setAdapter(new PageViewAdapter(pageViews));
        bvp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes as well as button presses, and refreshes
                // the indicator so the new page's dot is highlighted.
                currentPage = position;
                starAdapter.notifyDataSetChanged();
                // When the last page is reached and all three earlier "next" buttons are enabled
                // (page one complete, licence and ID card present), submit is enabled even without
                // a storefront photo, since that photo is optional.
                if (currentPage == 3 && tvNextStep.isEnabled() && tvBusinessNext.isEnabled()
                        && tvIdCardNext.isEnabled()) {
                    tvSubmit.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to page one without animation; the bind calls that follow then attach each page's
        // widgets and listeners.
        bvp_content.setCurrentItem(0, false);
        bindStepOne(stepOne);
        bindStepTwo(stepTwo);
        bindStepThree(stepThree);
        bindStepFour(stepFour);
    }

    /**
     * Binds page one. Its next button advances the pager, the area icon and text open the area
     * picker through the activity's onClick, and the subject row opens the type picker in subject
     * mode.
     */
    private void bindStepOne(View rootView) {
        llClinicSubject = rootView.findViewById(R.id.ll_zhenliaokemu);
        tvClinicSubject = rootView.findViewById(R.id.tv_zhenliaokemu);
        etName = rootView.findViewById(R.id.et_name);
        tvArea = rootView.findViewById(R.id.tv_area);
        tvNextStep = rootView.findViewById(R.id.tv_next_step);
        etAddress = rootView.findViewById(R.id.et_address);

        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextPage();
            }
        });
        rootView.findViewById(R.id.iv_area).setOnClickListener(this);
        rootView.findViewById(R.id.tv_area).setOnClickListener(this);
        llClinicSubject.setOnClickListener(this);
        etName.addTextChangedListener(textWatcher);
        etAddress.addTextChangedListener(textWatcher);
    }

    /**
     * Page one counts as complete only when the subject, name, address and area texts are all
     * non-empty. For example, after loadOrgInfo fills the subject and address, the name comes from
     * init and the area from refreshAreaText, and the button becomes enabled.
     */
    private void refreshNextState() {
        if (tvClinicSubject.getText().toString().length() > 0 && etName.getText().toString().length() > 0
                && etAddress.getText().toString().length() > 0 && tvArea.getText().toString().length() > 0) {
            tvNextStep.setEnabled(true);
        } else {
            tvNextStep.setEnabled(false);
        }
    }

    /**
     * Binds page two, the practice-licence upload. Tapping the image opens the photo source dialog
     * and marks slot 0.
     */
    private void bindStepTwo(View rootView) {
        TextView tv_updata_tips = rootView.findViewById(R.id.tv_updata_tips);
        tv_updata_tips.setText("请上传医疗机构执业许可证");
        ivBusinessPath = rootView.findViewById(R.id.iv_avatar);
        ivBusinessPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                photoIndex=0;
        }
        });
        tvBusinessNext = rootView.findViewById(R.id.tv_next_step);
        tvBusinessNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextPage();
            }
        });
    }

    /**
     * Binds page three, the ID-card front upload, which uses slot 4.
     */
    private void bindStepThree(View rootView) {
        TextView tv_updata_tips = rootView.findViewById(R.id.tv_updata_tips);
        tv_updata_tips.setText("请上传身份证正面照");
        ivIdCard = rootView.findViewById(R.id.iv_avatar);
        ivIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                photoIndex = 4;
            }
        });
        tvIdCardNext = rootView.findViewById(R.id.tv_next_step);
        tvIdCardNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextPage();
            }
        });
    }

    /**
     * Binds page four, the storefront photo and submit button. Its tip text is appended, not set,
     * after any text the layout already holds.
     */
    private void bindStepFour(View rootView) {
        TextView tv_updata_tips = rootView.findViewById(R.id.tv_updata_tips);
        SpannableString spanString = new SpannableString("请上传门店门口照片(选填)");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The tip is 13 characters long, so the span covers indices 10 to 12 and paints only "选填"
        // red, leaving the brackets in the normal colour.
        spanString.setSpan(span, spanString.length() - 3, spanString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_updata_tips.append(spanString);

        ivFacade = rootView.findViewById(R.id.iv_avatar);
        ivFacade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                photoIndex = 2;
            }
        });
        tvSubmit = rootView.findViewById(R.id.tv_next_step);
        tvSubmit.setText("提交");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAuth();
            }
        });
    }

    /**
     * Hides the step pages and shows the success panel once the server accepts the submission.
     */
    private void showSuccessView() {
        ll_org_auth_step.setVisibility(View.GONE);
        ll_org_auth_success.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a horizontal dot indicator with one dot per page; convert draws the main-colour dot
     * for the item equal to currentPage and grey dots for the rest.
     */
    private void setupStarIndicator() {
        starList.add(0);
        starList.add(1);
        starList.add(2);
        starList.add(3);
        starAdapter = new BaseAdapter<Integer, BaseViewHolder>(R.layout.item_org_auth_star, starList) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                ImageView iv_star = helper.getView(R.id.iv_star);
                if (currentPage == item) {
                    iv_star.setImageResource(R.drawable.point_main_color);
                } else {
                    iv_star.setImageResource(R.drawable.gray_point);
                }
            }
        };
        rv_star.setAdapter(starAdapter);
        // The overridden default layout params give each indicator item a full-width, wrap-height
        // size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                return lp;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_star.setLayoutManager(layoutManager);
    }

    /**
     * Fetches the organisation record by the user's phone and prefills the form: the area ids,
     * type code, subject and address, plus any licence, ID-card and storefront URLs already on
     * file. Each URL that is present is shown and its page's button is enabled.
     */
    private void loadOrgInfo() {
        ApiRepository.getInstance().getOrgByPhone(UserManager.getInstance().getUserInfo().getPhone(), new ApiObserver<OrgResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(OrgResultBean resultBean) {
                if (resultBean != null) {
                    provinceId = resultBean.getProvinceId();
                    countyId = resultBean.getCountyId();
                    cityId = resultBean.getCityId();
                    clinicOrgTypeName = resultBean.getClinicOrgTypeName();
                    subject = resultBean.getSubject();
                    tvClinicSubject.setText(subject);
                    etAddress.setText(resultBean.getOrgAddress());

                    authInfo.setBusinessPath(resultBean.getBusinessPath());
                    if (!TextUtils.isEmpty(authInfo.getBusinessPath())) {
                        AppUtils2.loadImageWithCache(OrgAuthActivity.this.mContext, ivBusinessPath, authInfo.getBusinessPath());
                        tvBusinessNext.setEnabled(true);
                    }
                    authInfo.setIdCardPath(resultBean.getIdCardPath());
                    if (!TextUtils.isEmpty(authInfo.getIdCardPath())) {
                        AppUtils2.loadImageWithCache(OrgAuthActivity.this.mContext
                                , ivIdCard, authInfo.getIdCardPath());
                        tvIdCardNext.setEnabled(true);
                    }
                    authInfo.setFacadePath(resultBean.getFacadePath());
                    if (!TextUtils.isEmpty(authInfo.getFacadePath())) {
                        AppUtils2.loadImageWithCache(OrgAuthActivity.this.mContext, ivFacade, authInfo.getFacadePath());
                        tvSubmit.setEnabled(true);
                    }
                    // The area text can only be built once the area tree is loaded, and
                    // refreshAreaText then rechecks page one.
                    loadAreaList();
                    // Rechecks page one now that the subject and address are filled.
                    refreshNextState();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                // On a failed request, a retry prompt is shown and the form keeps whatever the
                // user has entered.
                ToastUtils.show(OrgAuthActivity.this.mContext, "网络异常请重试");
            }
        });
    }

    /**
     * Replaces authInfo with the copy cached under "<userId>-AuthOrgInfo" when that entry is
     * non-empty.
     */
    private void loadCachedAuthInfo() {
        String json = DiskCache.getInstance(mContext).get(UserManager.getInstance().getUserInfo().getId() + "-AuthOrgInfo");
        if (!TextUtils.isEmpty(json)) {
            authInfo = JsonUtils.parseObject(json, AutUserInfo.class);
        }
    }

    /**
     * Checks the fields in page order and stops at the first gap with a toast: subject, name, area
     * text, address, licence URL and then ID-card URL. The storefront photo is not checked because
     * it is optional.
     */
    private void submitAuth() {
        subject = tvClinicSubject.getText().toString();
        if (TextUtils.isEmpty(subject)) {
            Toast.makeText(this, "请选择机构类别", Toast.LENGTH_SHORT).show();
            return;
        }
        String orgName = etName.getText().toString();
        if (TextUtils.isEmpty(orgName)) {
            Toast.makeText(this, "请输入您机构的名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String province = tvArea.getText().toString();
        if (TextUtils.isEmpty(province)) {
            Toast.makeText(this, "请选择您所在的区域", Toast.LENGTH_SHORT).show();
            return;
        }
        String orgAddress = etAddress.getText().toString();
        if (TextUtils.isEmpty(orgAddress)) {
            Toast.makeText(this, "请输入医疗机构详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(authInfo.getBusinessPath())) {
            Toast.makeText(this, "请上传您的医疗机构执业许可证照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(authInfo.getIdCardPath())) {
            Toast.makeText(this, "请上传您的身份证正面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // A blocking progress dialog is shown for the whole request and closed in onEndNetwork,
        // whatever the outcome.
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog((Activity) mContext, "请稍等", "加载中...");
        loadingDialog.show();

        // The payload marks orgType 1 and approvalStatus 0, so the record returns to the
        // under-review state. The area ids are the ones held in fields, not parsed from the area
        // text.
        BodyParameterPrefectInfo bodyParameterPrefectInfo=new BodyParameterPrefectInfo();
        bodyParameterPrefectInfo.orgType = 1;
        bodyParameterPrefectInfo.id = userId;
        bodyParameterPrefectInfo.orgName = orgName;
        bodyParameterPrefectInfo.provinceId = provinceId;
        bodyParameterPrefectInfo.countyId = countyId;
        bodyParameterPrefectInfo.cityId = cityId;
        bodyParameterPrefectInfo.phone = phone;
        bodyParameterPrefectInfo.orgAddress = orgAddress;
        bodyParameterPrefectInfo.businessPath = authInfo.getBusinessPath();
        bodyParameterPrefectInfo.idCardPath = authInfo.getIdCardPath();
        bodyParameterPrefectInfo.facadePath = authInfo.getFacadePath();
        bodyParameterPrefectInfo.clinicOrgTypeName = clinicOrgTypeName;
        bodyParameterPrefectInfo.subject = subject;
        bodyParameterPrefectInfo.approvalStatus = 0;

        ApiRepository.getInstance().submitPatientInfo(bodyParameterPrefectInfo, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String hasCommitToday) {
                // Only the literal response "true" counts as accepted; any other string leaves the
                // form on screen without a message.
                if ("true".equals(hasCommitToday)) {
                    showSuccessView();
                    ToastUtils.show(OrgAuthActivity.this.mContext, "认证资料已提交，请等待审核结果！");
                    // Updates the cached session so that other screens read the under-review
                    // status (0) without reloading.
                    UserManager.getInstance().setStatus(0);
                    UserManager.getInstance().getOrgInfo().setApprovalStatus(0);
                }
            }

            @Override
            public void onEndNetwork() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Opens the confirmation screen with the current authInfo under request code 996; if that
     * screen returns cancelled, onActivityResult closes this activity.
     */
    private void openConfirmActivity(){
        Intent intent=new Intent();
        intent.putExtra("AutUserInfo",authInfo);
        intent.setClass(mContext, UserAuthenticationConfirmActivity.class);
        startActivityForResult(intent, 996);
    }

    /**
     * Builds an object key "zl-circle/<userId>-a-<formatted time>" with ".mp4" when the picture
     * library reports media type 2 and ".jpg" otherwise, then forms the public URL from the bucket
     * host and that key. It starts the upload and returns the URL at once.
     */
    private String uploadMedia(LocalMedia media) {
        StringBuffer filename = new StringBuffer();
        filename.append("zl-circle");
        filename.append("/");
        filename.append(UserManager.getInstance().getUserInfo().getId());
        filename.append("-a-");
        filename.append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
        if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
            filename.append(".mp4");
        } else {
            filename.append(".jpg");
        }
        StringBuffer url = new StringBuffer();
        url.append("https://");
        url.append("zl-circle");
        url.append(".");
        url.append("oss-cn-beijing.aliyuncs.com");
        url.append("/");
        url.append(filename);

        // Uses the most processed file: the cut path when only cropped, the compressed path
        // whenever compressed, and otherwise the original path, which is turned into a real file
        // path when it is not a "file" URI.
        String mediaPath = null;
        if (media.isCut() && !media.isCompressed()) {
            //裁剪过
            mediaPath = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            mediaPath = media.getCompressPath();
        } else {
            //原图
            mediaPath = media.getPath();
            if (!mediaPath.startsWith("file")) {
                mediaPath = AppUtils2.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
            }
        }
        Log.e("oss", "url:" + url.toString());
        OssUploader.getInstance(SampleApplication.getIntance()).upload(mediaPath, filename.toString(), new OssUploader.UploadCallback() {
            @Override
            public void onFailure(String s) {
                // The failure callback hops to the UI thread before touching authInfo and showing
                // the toast. It clears only the slot whose URL equals this upload's URL, so a slot
                // that has since received a newer photo keeps its value.
                runOnUiThread(() -> {
                    if (url.toString().equals(authInfo.getBusinessPath())) authInfo.setBusinessPath("");
                    if (url.toString().equals(authInfo.getHoldBusinessPath())) authInfo.setHoldBusinessPath("");
                    if (url.toString().equals(authInfo.getFacadePath())) authInfo.setFacadePath("");
                    if (url.toString().equals(authInfo.getWaitingAreaPath())) authInfo.setWaitingAreaPath("");
                    if (url.toString().equals(authInfo.getIdCardPath())) authInfo.setIdCardPath("");
                    ToastUtils.showToast(mContext, "图片上传失败，请重试");
                });
            }

            @Override
            public void onSuccess(String s) {

            }
        });
        // The returned URL is stored in authInfo before the upload finishes; a failed upload takes
        // it back off authInfo.
        return url.toString();
    }

    /**
     * Loads the organisation-type options for the given type code into clinicTypes; the type
     * picker shows them when opened in organisation-type mode.
     */
    private void loadClinicTypes(String typeCode) {
        DataCacheLoader.loadTypeJson(typeCode, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(json, TypeInfo.class);
                clinicTypes = tTypeInfoList;
            }
        });
    }

    /**
     * Loads the subject options (code "zltype" from init) into subjectTypes for the subject
     * picker.
     */
    private void loadSubjectTypes(String typeCode) {
        DataCacheLoader.loadTypeJson(typeCode, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(json, TypeInfo.class);
                subjectTypes = tTypeInfoList;
            }
        });
    }

    /**
     * Turns the stored ids into "province city county" text by walking the tree and stopping at
     * the first match on each level. If the county is not found, the text ends after the city with
     * a trailing space; if the province is not found, the text is empty and page one stays
     * disabled.
     */
    private void refreshAreaText() {
        if (provinceId != null) {
            if (areaList != null && areaList.size() > 0) {
                StringBuffer area = new StringBuffer();
                for (int i = 0; i < areaList.size(); i++) {
                    AreaBean areaBean = areaList.get(i);
                    if (areaBean.getValue() == provinceId) {
                        area.append(areaBean.getLabel());
                        area.append(" ");
                        List<AreaBean.ChildrenBeanX> children = areaBean.getChildren();
                        for (int j = 0; j < children.size(); j++) {
                            AreaBean.ChildrenBeanX childrenBeanX = children.get(j);
                            if (childrenBeanX.getValue() == cityId) {
                                area.append(childrenBeanX.getLabel());
                                area.append(" ");
                                List<AreaBean.ChildrenBeanX.ChildrenBean> children1 = childrenBeanX.getChildren();
                                for (int k = 0; k < children1.size(); k++) {
                                    AreaBean.ChildrenBeanX.ChildrenBean childrenBean = children1.get(k);
                                    if (childrenBean.getValue() == countyId) {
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
                tvArea.setText(area);
                refreshNextState();
            }
        }
    }

    /**
     * Loads the whole area tree, replaces areaList, and redraws the area text from the ids that
     * may already be set.
     */
    private void loadAreaList() {
        DataCacheLoader.loadAllAreas(mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<AreaBean> tAreaList = JsonUtils.parseList(json, AreaBean.class);
                areaList.clear();
                areaList.addAll(tAreaList);
                refreshAreaText();
                // When authInfo carries a non-zero county id, the tree is searched for it. The
                // province id, city id and the joined "province city county" label are stored back
                // into authInfo, and the labelled break ends all three loops at the first match.
                if(authInfo.getBankCountyId()!=0) {
                    //根据区域id反查所在地
                    ok:
                    for (AreaBean areaBean : areaList) {
                        for (AreaBean.ChildrenBeanX child : areaBean.getChildren()) {
                            for (AreaBean.ChildrenBeanX.ChildrenBean childChild : child.getChildren()) {
                                if (childChild.getValue() == authInfo.getBankCountyId()) {
                                    authInfo.setBankProvinceId(areaBean.getValue());
                                    authInfo.setCityId(child.getValue());
                                    authInfo.setBankAddress(areaBean.getLabel() + " " + child.getLabel() + " " + childChild.getLabel());
                                    break ok;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the area wheel in a bottom sheet. The picker and the sheet are created once; the data
     * is reset on every call, and onConfirm or onCancel receives the result.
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
     * Shows the photo-source sheet, built once. The gallery and camera rows each go through
     * onCheckPerms with their request code.
     */
    private void showDialog() {
        if (photoDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(REQUEST_READ_STORAGE);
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

    /**
     * Dismisses the source sheet before asking, then requests the camera permission for the camera
     * row and the storage-read permission for any other code.
     */
    private void onCheckPerms(int requestCode) {
        photoDialog.dismiss();
        if (requestCode == REQUEST_CAMERA) {
            PermissionUtils.requestPermissions(this, REQUEST_CAMERA,
                    "请允许使用摄像头", this, CAMERA_PERMISSIONS);
        } else {
            PermissionUtils.requestPermissions(this, REQUEST_READ_STORAGE,
                    "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Once permission is granted, it opens the image picker, launching the camera directly only
     * for the camera request; the result comes back under CHOOSE_REQUEST.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CAMERA) {
            openPictureSelector(PictureMimeType.ofImage(), true);
        } else if (requestCode == REQUEST_READ_STORAGE) {
            openPictureSelector(PictureMimeType.ofImage(), false);
        }
    }

    private void openPictureSelector(int pictureMimeType, boolean openCamera) {
        PhotoPicker.startSelectionWithCamera(this, pictureMimeType, openCamera, null, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Handles a picked image using the first entry only. It stores the media for slots 0 and 1,
     * enables the matching "next" or submit button, and writes the upload URL into authInfo for
     * the slot named by photoIndex. Finally it previews the local file in that slot's image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia.size() > 0) {
                        for (LocalMedia item : localMedia) {
                            Log.i("图片-----》", item.getPath());
                        }
                        LocalMedia media = localMedia.get(0);
                        String mediaPath = null;
                        if (media.isCut() && !media.isCompressed()) {
                            //裁剪过
                            mediaPath = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            mediaPath = media.getCompressPath();
                        } else {
                            //原图
                            mediaPath = media.getPath();
                            if (!mediaPath.startsWith("file")) {
                                mediaPath = AppUtils2.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
                            }
                        }
                        // Stays null when photoIndex is outside 0 to 4, and it is then passed to
                        // the image loader as null.
                        ImageView showImageView = null;
                        if (photoIndex == 0) {
                            selectedMedia.set(0, media);
                            showImageView = ivBusinessPath;
                            tvBusinessNext.setEnabled(true);
                            authInfo.setBusinessPath(uploadMedia(media));
                        } else if (photoIndex == 1) {
                            selectedMedia.set(1, media);
                            showImageView = ivHoldBusiness;
                            authInfo.setHoldBusinessPath(uploadMedia(media));
                        } else if (photoIndex == 2) {
                            showImageView = ivFacade;
                            tvSubmit.setEnabled(true);
                            authInfo.setFacadePath(uploadMedia(media));
                        } else if (photoIndex == 3) {
                            showImageView = ivWaitingArea;
                            authInfo.setWaitingAreaPath(uploadMedia(media));
                        } else if (photoIndex == 4) {
                            showImageView = ivIdCard;
                            tvIdCardNext.setEnabled(true);
                            authInfo.setIdCardPath(uploadMedia(media));
                        }
                        AppUtils2.loadImagePath(mContext, showImageView, mediaPath);
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled result from the confirmation screen (code 996) closes this activity;
            // other cancelled requests are ignored.
            switch (requestCode) {
                case 996:
                    finish();
                    break;
            }
        }
    }

    /**
     * Called by the area picker when the user cancels it; this closes the open bottom sheets.
     */
    @Override
    public void onCancel() {
        dismissDialog();
    }

    public void dismissDialog() {
        if (areaDialog != null) {
            areaDialog.dismiss();
        }
        if (otherDialog != null) {
            otherDialog.dismiss();
        }
    }

    /**
     * Receives the chosen names and ids from the area picker, stores the three ids for submission,
     * shows the text, rechecks page one and closes the sheet.
     */
    @Override
    public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        provinceId = mOneId;
        cityId = mTwoId;
        countyId = mThreeId;
        tvArea.setText(area);
        refreshNextState();
        dismissDialog();
    }

    /**
     * Reports this page's show and hide events to PageTracker under the class's canonical name.
     */
    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageResume(mContext, OrgAuthActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageHide(mContext, OrgAuthActivity.class.getCanonicalName());
    }

    /**
     * Advances one page without animation; onPageSelected then confirms the index and redraws the
     * indicator.
     */
    private void showNextPage() {
        currentPage += 1;
        bvp_content.setCurrentItem(currentPage, false);
    }

    /**
     * A single listener is shared by the views registered with `this`. The activity-level
     * tv_next_step closes the screen, the area views open the picker only once the tree is loaded,
     * and the type views choose the picker mode before showing it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submitAuth();
                break;
            case R.id.tv_next_step:
                finish();
                break;
            case R.id.ll_zhenliaokemu:
                isClinicTypeSelect=false;
                showTypePicker();
                break;
            case R.id.tv_area:
            case R.id.iv_area:
                if (areaList.size() > 0) {
                    areaSelecting = false;
                    showAreaPicker(areaList);
                }
                break;
            case R.id.iv_jigouleibie:
            case R.id.tv_jigouleibie:
                isClinicTypeSelect=true;
                showTypePicker();
                break;
            case R.id.photo_front:
                showDialog();
                photoIndex = 0;
                break;
            case R.id.photo_opposite:
                showDialog();
                photoIndex = 1;
                break;
            case R.id.iv_idcard_front:
                photoIndex = 2;
                showDialog();
                break;
            case R.id.iv_idcard_back:
                photoIndex = 3;
                showDialog();
                break;
        }
    }


    /**
     * One popup serves both type lists. The selection listener checks isClinicTypeSelect when an
     * item is picked, so the mode set just before showing decides whether the organisation type
     * (storing its code) or the subject (storing its name and rechecking page one) is filled.
     */
    private void showTypePicker() {
        if (typePicker == null) {
            typePicker = new BottomSelectPopup(mContext, 3);
            typePicker.setListener(new BottomSelectPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, TypeInfo typeItem) {
                    if (isClinicTypeSelect){
                        tvOrgType.setText(typeItem.getOptionName());
                        clinicOrgTypeName = typeItem.getOptionCode();
                    }else {
                        tvClinicSubject.setText(typeItem.getOptionName());
                        subject = typeItem.getOptionName();
                        refreshNextState();
                    }

                }
            });
        }
        // Hides the keyboard before the popup opens, then loads the list, marks the current text
        // as selected and sets the title for the chosen mode.
        AppUtils2.hideKeyboard(mActivity);
        if (isClinicTypeSelect){
            typePicker.updateList(clinicTypes);
            typePicker.setSelectedText(tvOrgType.getText().toString());
            typePicker.setTitle("请选择机构类别");
        }else {
            typePicker.updateList(subjectTypes);
            typePicker.setSelectedText(tvClinicSubject.getText().toString());
            typePicker.setTitle("请选择诊疗科目");
        }

        typePicker.showPopupWindow();
    }


}
