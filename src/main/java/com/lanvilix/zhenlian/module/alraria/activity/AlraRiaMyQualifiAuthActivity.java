/*
 * Lets a store view and edit its qualification record, received as a ReqBodyStoreAptitudetails in
 * the launching Intent: a grid of business scopes and a grid of certificate photos with expiry
 * dates. init seeds the selected scope names and the required photo cells from that record, then
 * asks the server for the scopes of the record's aptitudeType. The reply builds per-scope
 * certificate cells, and mergePicItems joins them into picItems, the list both the photo grid and
 * the submit path read. Picking a photo or a date writes into picItems at selectedPosition. Submit
 * validates, uploads local photos one at a time through a Handler-posted Runnable, then sends the
 * rebuilt record.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.BusinessScopeResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.PicUpTypeBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.OssUploader;
import app.util2.PageTracker;
import app.util2.PermissionUtils;
import app.util2.PhotoPicker;
import app.util2.ToastUtils;
import app.visitstatus.ResumeFlag;

import pub.devrel.easypermissions.EasyPermissions;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Receives EasyPermissions results, the area wheel picker's onConfirm, and the date picker's
 * onSubmit and onCancel through the implemented interfaces.
 */
public class AlraRiaMyQualifiAuthActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.WheelPickerClickCallback, WheelPickerLayout.PickerClickListener {
    @BindView(R.id.iv_photo_yyzz)
    public ImageView iv_photo_yyzz;
    @BindView(R.id.et_name)
    public TextView et_name;
    @BindView(R.id.tv_area)
    public TextView tv_area;
    @BindView(R.id.rv_type)
    public RecyclerView rv_type;
    @BindView(R.id.rv_pic)
    public RecyclerView rv_pic;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    /**
     * Set together with the tv_area text when the area picker confirms a selection.
     */
    public Integer provinceId, cityId, countyId;

    /**
     * Backs rv_type and renders typeList; highlighting is decided per row by membership in
     * selectedScopeNames.
     */
    public BaseAdapter scopeAdapter;
    /**
     * Backs rv_pic and renders picItems by reference, so clearing and refilling picItems changes
     * what it shows on the next notify.
     */
    public BaseAdapter picAdapter;
    /**
     * Used only to delay the photo grid refresh in mergePicItems.
     */
    public Handler uiHandler;
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Permission request codes, passed to PermissionUtils and told apart again in
     * onPermissionsGranted.
     */
    public static final int REQUEST_READ_STORAGE = 1;
    public static final int REQUEST_CAMERA = 0x0010;
    public static final int REQUEST_ALBUM_FLAG = 0x0100;
    public static final String KEY_TITLE = "title";
    public static final String KEY_TAG = "tag";
    public static final String KEY_FILE = "file";
    public static final int FLAG_UPLOAD_CROP = 0x1000;
    public static final int FLAG_UPLOAD_COMPRESS = 0x10000;
    /**
     * Built once on first photo tap and reused after that.
     */
    private BottomSheetDialog sourceDialog;
    /**
     * The date sheet and its picker are also built once; later openings call refresh on the same
     * picker.
     */
    private BottomSheetDialog timePickerDialog;
    private WheelPickerLayout timePicker;
    /**
     * Read from the Intent in init and changed in place on submit; it is the body sent to
     * updateStoreAptitudes.
     */
    private ReqBodyStoreAptitudetails aptitude;

    /**
     * Index into picItems of the last tapped cell. Both the photo result and the picked date write
     * to this index, so if picItems is rebuilt between the tap and the result, the value lands on
     * whatever item sits there now.
     */
    public int selectedPosition = 0;
    public List<AreaBean> areaList = new ArrayList<>();
    public List<TypeInfo> typeList = new ArrayList<>();
    /**
     * A TreeSet keeps the names sorted and without duplicates, so mergePicItems and submit walk
     * scopes in natural string order, not in tap order.
     */
    public Set<String> selectedScopeNames = new TreeSet<>();
    /**
     * Always rebuilt in this order: requiredPicTypes, then certificates of each selected scope,
     * then saved extra pictures, then the single empty extra-picture cell.
     */
    public List<PicUpTypeBean> picItems = new ArrayList<>();
    public List<PicUpTypeBean> requiredPicTypes = new ArrayList<>();
    public List<PicUpTypeBean> extraPicItems = new ArrayList<>();
    public List<PicUpTypeBean> otherImageItems = new ArrayList<>();
    /**
     * Scope name to its certificate cells, filled from the server reply. The drug scope never gets
     * an entry.
     */
    public Map<String, List<PicUpTypeBean>> scopeCertificateMap = new HashMap<>();

    /**
     * Server scope entries, kept so submit can look up each selected scope's id by name.
     */
    public List<BusinessScopeResultBean.ListBean> scopeBeans = new ArrayList<>();


    @Override
    public int getView() {
        return R.layout.activity_alraria_qualifi_auth;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true).init();
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }


    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @Override
    public void onExitEvent(ResumeFlag event) {

    }


    @Override
    public void init() {
        // The order matters: aptitude must be read before the init methods use it, and initPicList
        // must create picAdapter and requiredPicTypes before fillBasicInfo starts the scope
        // request whose reply uses both.
        mTvTitle.setText("我的资质");
        uiHandler = new Handler();
        mToolBar.setBackgroundResource(R.color.green_bg_t);
        aptitude = getIntent().getParcelableExtra("ReqBodyStoreAptitudetails");
        // Auth status 2 makes the button read as under review. Taps still reach onViewClicked,
        // which refuses them.
        if (2 == UserManager.getInstance().getAlraRiaAuth()) {
            //认证中
            tv_submit.setText("认证中");
            tv_submit.setBackgroundResource(R.color.gray_white);
        }
        initScopeList();
        initPicList();
        fillBasicInfo();
    }

    /**
     * 所有选择类型都可以点击切换状态，药品类型不可切换
     */
    private void initScopeList() {
        // With no saved scopes, the drug scope is selected by default. Otherwise the selection is
        // replaced by the saved scope names.
        if (aptitude.businessScopes.isEmpty()) {
            selectedScopeNames.add("药品");
        } else {
            selectedScopeNames.clear();
            for (ReqBodyStoreAptitudetails.BusinessScopesBean businessScope : aptitude.businessScopes) {
                selectedScopeNames.add(businessScope.getBusinessScopeName());
            }
        }
        (scopeAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_business_scope, typeList) {
            @Override
            public void convert(BaseViewHolder helper, TypeInfo item) {
                TextView textView = helper.getView(R.id.tv_num);
                ImageView iv_select = helper.getView(R.id.iv_select);
                textView.setText(item.getOptionName());
                if (selectedScopeNames.contains(item.getOptionName())) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.green_bg_t));
                    textView.setBackgroundResource(R.drawable.bg_shape_green_selected_t);
                    iv_select.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    textView.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    iv_select.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps within 500 ms of the last one are ignored.
                if (AppUtils2.isFastClickWithin(500L)) {
                    return;
                }
                if (view.getId() == R.id.ll_item_root) {
                    // Scopes cannot be changed while status is 2.
                    if (UserManager.getInstance().getAlraRiaAuth() == 2) {
                        ToastUtils.showShortToast(mContext, "认证中,无法修改");
                        return;
                    }
                    String scopeName = typeList.get(position).getOptionName();
                    // The drug scope cannot be toggled, so it stays selected whenever the server
                    // lists it and it started selected.
                    if ("药品".equals(scopeName)) {
                        return;
                    }
                    if (selectedScopeNames.contains(scopeName)) {
                        selectedScopeNames.remove(scopeName);
                    } else {
                        selectedScopeNames.add(scopeName);
                    }
                    // The grid is redrawn, then the photo list is rebuilt so certificate cells of
                    // a newly selected scope appear and those of a deselected one disappear.
                    scopeAdapter.notifyDataSetChanged();
                    mergePicItems();
                }
            }
        });
        // Three scope cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_type.setLayoutManager(layoutManager);
        rv_type.setAdapter(scopeAdapter);
        scopeAdapter.notifyDataSetChanged();
    }

    /**
     * 按已选经营范围重新组合需要上传的图片列表
     */
    private void mergePicItems() {
        // Example: aptitudeType 2 gives 5 required cells. With the drug scope and one scope X
        // selected, where X has 2 certificates, and no saved extra pictures, picItems becomes 5 +
        // 2 + 0 + 1 = 8 cells; the drug scope adds none because it has no map entry.
        picItems.clear();
        picItems.addAll(requiredPicTypes);
        for (String name : selectedScopeNames) {
            List<PicUpTypeBean> picUpTypeBeans = scopeCertificateMap.get(name);
            if (picUpTypeBeans != null) {
                picItems.addAll(picUpTypeBeans);
            }
        }
        picItems.addAll(extraPicItems);
        picItems.addAll(otherImageItems);
        // The adapter is notified 300 ms later on uiHandler, after picItems already holds the new
        // contents.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                picAdapter.notifyDataSetChanged();
            }
        }, 300);
    }

    /**
     * 按资质类型初始化需要上传的图片列表
     */
    private void initPicList() {
        // aptitudeType 2 needs five documents and every other value needs three. All of them are
        // marked required (mustFill 1).
        if (2 == aptitude.aptitudeType) {
            requiredPicTypes.add(new PicUpTypeBean("营业执照", 1));
            requiredPicTypes.add(new PicUpTypeBean("药品经营许可证", 1));
            requiredPicTypes.add(new PicUpTypeBean("GSP证书", 1));
            requiredPicTypes.add(new PicUpTypeBean("采购委托书", 1));
            requiredPicTypes.add(new PicUpTypeBean("委托人身份证正反面", 1));
        } else {
            requiredPicTypes.add(new PicUpTypeBean("医疗机构执业许可证", 1));
            requiredPicTypes.add(new PicUpTypeBean("采购委托书", 1));
            requiredPicTypes.add(new PicUpTypeBean("委托人身份证正反面", 1));
        }
        // Copies saved ids, dates and image URLs onto these cells by matching item name.
        applyAptitudeValues(requiredPicTypes);

        // Saved entries named as extra pictures become optional cells that keep their stored
        // image, date and ids.
        for (ReqBodyStoreAptitudetails.ItemListBean itemListBean : aptitude.itemList) {
            if ("其他图片".equals(itemListBean.getItemName())) {
                PicUpTypeBean picUpTypeBean = new PicUpTypeBean();
                picUpTypeBean.setMustFill(0);
                picUpTypeBean.setId(itemListBean.getId());
                picUpTypeBean.setItemValue(itemListBean.getItemValue());
                picUpTypeBean.setItemName(itemListBean.getItemName());
                picUpTypeBean.setItemImg1(itemListBean.getItemImg1());
                picUpTypeBean.setItemId(itemListBean.getItemId());
                extraPicItems.add(picUpTypeBean);
            }
        }

        // One trailing empty optional cell with itemId -1 for adding a new extra picture.
        // submitAptitude drops it if nothing is picked.
        PicUpTypeBean oPicUpTypeBean = new PicUpTypeBean("其他图片", 0);
        oPicUpTypeBean.setItemId(-1);
        otherImageItems.add(oPicUpTypeBean);

        // Initial list shown before the scope reply arrives; mergePicItems replaces it later.
        picItems.addAll(requiredPicTypes);
        picItems.addAll(extraPicItems);
        picItems.addAll(otherImageItems);

        (picAdapter = new BaseAdapter<PicUpTypeBean, BaseViewHolder>(R.layout.item_business_scope_pic_up, picItems) {
            @Override
            public void convert(BaseViewHolder helper, PicUpTypeBean item) {
                // The required badge is shown only for mustFill 1.
                if (item.getMustFill() == 1) {
                    helper.setVisible(R.id.tv_must_fill, true);
                } else {
                    helper.setVisible(R.id.tv_must_fill, false);
                }
                helper.setText(R.id.tv_name, item.getItemName());
                ImageView iv_photo = helper.getView(R.id.iv_photo);
                // The placeholder is set first so a recycled view does not keep another cell's
                // image. A newly picked local path is shown in preference to the uploaded URL.
                iv_photo.setImageResource(R.drawable.ic_up_holder);
                if (!TextUtils.isEmpty(item.getPath())) {
                    AppUtils2.loadImagePath(mContext, iv_photo, item.getPath());
                } else if (!TextUtils.isEmpty(item.getItemImg1())) {
                    AppUtils2.loadImageDefault(mContext, iv_photo, item.getItemImg1());
                }
                // An empty date clears the label, which still stays tappable to open the date
                // picker.
                if (TextUtils.isEmpty(item.getItemValue())) {
                    helper.setText(R.id.tv_end_date, "");
                } else {
                    helper.setText(R.id.tv_end_date, "到期时间: " + item.getItemValue());
                }
                helper.addOnClickListener(R.id.iv_photo);
                helper.addOnClickListener(R.id.tv_end_date);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the position before any dialog opens, because the photo and date
                // callbacks find their target cell only through it.
                selectedPosition = position;
                switch (view.getId()) {
                    case R.id.iv_photo:
                        showDialog();
                        break;
                    case R.id.tv_end_date:
                        showTimePicker();
                        break;
                }
            }
        });
        // Two photo cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_pic.setLayoutManager(layoutManager);
        rv_pic.setAdapter(picAdapter);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * 把已有资质的期限时间、图片以及id赋值给bean，用于展示和提交
     */
    private void applyAptitudeValues(List<PicUpTypeBean> tList) {
        // Matching is by item name, and every cell with that name gets the values. If itemList has
        // several entries with the same name, the last one wins. Each cell's item name must be
        // non-null or equals throws.
        for (ReqBodyStoreAptitudetails.ItemListBean itemListBean : aptitude.itemList) {
            for (PicUpTypeBean picUpTypeBean : tList) {
                if (picUpTypeBean.getItemName().equals(itemListBean.getItemName())) {
                    picUpTypeBean.setId(itemListBean.getId());
                    picUpTypeBean.setItemValue(itemListBean.getItemValue());
                    picUpTypeBean.setItemImg1(itemListBean.getItemImg1());
                    picUpTypeBean.setItemId(itemListBean.getItemId());
                }
            }
        }
    }

    /**
     * 赋值基础数据
     */
    private void fillBasicInfo() {
        // Location text is the province, city and county names and the address joined with no
        // separators.
        et_name.setText(aptitude.enterpriseName);
        tv_area.setText(aptitude.provinceName + aptitude.cityName + aptitude.countyName + aptitude.address);
        loadBusinessScopes();
    }

    /**
     * 加载所有经营类型
     */
    private void loadTypeList() {

        // Replaces typeList only on a non-empty reply but redraws the grid either way.
        ApiRepository.getInstance().getTypeList("mc_store_show_type", new ApiObserver<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> typeInfos) {
                if (typeInfos != null && !typeInfos.isEmpty()) {
                    typeList.clear();
                    typeList.addAll(typeInfos);
                }
                scopeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 从接口按照类型获取所有经营类型
     */
    private void loadBusinessScopes() {

        // A null or empty reply leaves typeList and the map as they were, but the grid refresh and
        // merge at the end still run.
        ApiRepository.getInstance().loadBusinessScopesByType(aptitude.aptitudeType, new ApiObserver<List<BusinessScopeResultBean.ListBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<BusinessScopeResultBean.ListBean> rootBean) {
                if (rootBean != null && !rootBean.isEmpty()) {
                    scopeCertificateMap.clear();
                    typeList.clear();
                    scopeBeans.addAll(rootBean);
                    for (BusinessScopeResultBean.ListBean listBean : rootBean) {
                        String name = listBean.getName();
                        typeList.add(new TypeInfo(name));
                        // The drug scope adds no cells. Its server id is copied into every
                        // required cell's itemId instead.
                        if ("药品".equals(name)) {
                            for (PicUpTypeBean picUpTypeBean : requiredPicTypes) {
                                picUpTypeBean.setItemId(listBean.getId());
                            }
                        } else {
                            String[] splitScope;
                            // Certificate names are split on the full-width comma if one is
                            // present, otherwise on the ASCII comma. Example: "A，B" and "A,B" both
                            // give [A, B], while mixed "A，B,C" gives ["A", "B,C"].
                            if (listBean.getCertificate().contains("，")) {
                                splitScope = listBean.getCertificate().split("，");
                            } else {
                                splitScope = listBean.getCertificate().split(",");
                            }
                            for (String scope : splitScope) {
                                // Creates the scope's list on its first certificate.
                                List<PicUpTypeBean> picUpTypeBeans = scopeCertificateMap.get(name);
                                if (picUpTypeBeans == null) {
                                    picUpTypeBeans = new ArrayList<>();
                                    scopeCertificateMap.put(name, picUpTypeBeans);
                                }
                                // Each certificate becomes a required cell carrying the scope's id
                                // as itemId.
                                PicUpTypeBean picUpTypeBean = new PicUpTypeBean(scope, 1);
                                picUpTypeBean.setItemId(listBean.getId());
                                picUpTypeBeans.add(picUpTypeBean);
                            }
                        }
                    }
                    // Saved values are applied only after every scope list is built, so
                    // certificates load with their stored images and dates.
                    for (List<PicUpTypeBean> value : scopeCertificateMap.values()) {
                        applyAptitudeValues(value);
                    }
                }
                scopeAdapter.notifyDataSetChanged();
                mergePicItems();
            }
        });
    }

    /**
     * 验证所有图片，如果必要图片没有传, 不满足提交
     */
    private void validateAndSubmit() {
        // Stops at the first failing cell, in display order. A required cell needs a local path or
        // an uploaded URL, and also a date. An optional extra-picture cell needs a date only when
        // a new local photo was picked.
        for (PicUpTypeBean picUpTypeBean : picItems) {
            if (picUpTypeBean.getMustFill() == 1) {
                if (TextUtils.isEmpty(picUpTypeBean.getPath()) && TextUtils.isEmpty(picUpTypeBean.getItemImg1())) {
                    ToastUtils.showToast(mContext, "请上传" + picUpTypeBean.getItemName());
                    return;
                }
                if (TextUtils.isEmpty(picUpTypeBean.getItemValue())) {
                    ToastUtils.showToast(mContext, "请选择" + picUpTypeBean.getItemName() + "到期时间");
                    return;
                }
            } else {
                if ("其他图片".equals(picUpTypeBean.getItemName())) {
                    if (!TextUtils.isEmpty(picUpTypeBean.getPath())) {
                        if (TextUtils.isEmpty(picUpTypeBean.getItemValue())) {
                            ToastUtils.showToast(mContext, "请选择" + picUpTypeBean.getItemName() + "到期时间");
                            return;
                        }
                    }
                }
            }
        }
        // The outgoing scope list is rebuilt from the current selection, in sorted order.
        aptitude.businessScopes.clear();
        for (String selectedScope : selectedScopeNames) {
            //选择的那些类型，给接口赋值用的
            aptitude.businessScopes.add(new ReqBodyStoreAptitudetails.BusinessScopesBean(selectedScope));
        }
        // Ids are filled by name match against the server scopes. A selected name with no matching
        // server entry gets no id set here.
        for (BusinessScopeResultBean.ListBean listBean : scopeBeans) {
            for (ReqBodyStoreAptitudetails.BusinessScopesBean scope : aptitude.businessScopes) {
                if (listBean.getName().equals(scope.getBusinessScopeName())) {
                    scope.setBusinessScopeId(listBean.getId());
                    break;
                }
            }
        }
        // The loading dialog is closed either by an upload failure or when the submit call ends.
        showLoadingDialog();
        uploadIndex = 0;
        startUploadTask();
    }

    /**
     * 队列方式上传图片
     */
    private void startUploadTask() {
        // Removing before posting keeps at most one pending run of the task queued.
        taskHandler.removeCallbacks(uploadTask);
        taskHandler.post(uploadTask);
    }

    /**
     * uploadIndex is reset to 0 each time submit starts the upload queue.
     */
    public int uploadIndex = 0;
    public Handler taskHandler = new Handler();
    public Runnable uploadTask = new Runnable() {
        public void run() {
            // Once every cell has been handled, the record is sent.
            if (uploadIndex == picItems.size()) {
                //最后一个图片上传结束后，调接口提交
                submitAptitude();
            } else {
                String path = picItems.get(uploadIndex).getPath();
                // Cells with no local photo, whether already uploaded or never filled, are skipped
                // without a network call.
                if (TextUtils.isEmpty(path)) {
                    uploadIndex++;
                    startUploadTask();
                    return;
                } else {
                    // The object key is a fixed bucket prefix, the user id, "-drugstore-", the
                    // current time formatted by OssUploader, and ".jpg". url is the public address
                    // of that same key.
                    final StringBuffer filename = new StringBuffer();
                    filename.append("example-bucket");
                    filename.append("/");
                    filename.append(UserManager.getInstance().getUserInfo().getId());
                    filename.append("-drugstore-");
                    filename.append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
                    filename.append(".jpg");
                    final StringBuffer url = new StringBuffer();
                    url.append("https://");
                    url.append("example-bucket");
                    url.append(".");
                    url.append("oss-cn-beijing.aliyuncs.com");
                    url.append("/");
                    url.append(filename);
                    AppUtils2.logLongMessage("oss", "url:" + url.toString());
                    // Uploads through the application context, so the upload is not tied to this
                    // Activity's context.
                    OssUploader.getInstance(SampleApplication.getIntance()).upload(path, filename.toString(), new OssUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String info) {
                            // The remote URL goes into itemImg1, which is what submitAptitude
                            // sends. The local path is kept, so a later submit uploads the photo
                            // again.
                            picItems.get(uploadIndex).setItemImg1(url.toString());
                            uploadIndex++;
                            startUploadTask();
                        }

                        @Override
                        public void onFailure(String errCode) {
                            // On failure the queue stops, the loading dialog is closed and the
                            // user can submit again.
                            taskHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ToastUtils.showToast(mContext, "图片上传失败，请重试");
                                }
                            });
                        }
                    });
                }
            }
        }
    };

    /**
     * 组装请求数据，提交审核
     */
    private void submitAptitude() {
        // itemList is rebuilt from picItems in display order. Extra-picture cells with neither a
        // local path nor a URL are left out, for example the empty trailing cell.
        aptitude.itemList.clear();
        for (PicUpTypeBean picUpTypeBean : picItems) {
            ReqBodyStoreAptitudetails.ItemListBean itemListBean = new ReqBodyStoreAptitudetails.ItemListBean();
            itemListBean.setId(picUpTypeBean.getId());
            itemListBean.setItemImg1(picUpTypeBean.getItemImg1());
            itemListBean.setItemName(picUpTypeBean.getItemName());
            itemListBean.setItemValue(picUpTypeBean.getItemValue());
            itemListBean.setItemId(picUpTypeBean.getItemId());
            if ("其他图片".equals(picUpTypeBean.getItemName())) {
                if (TextUtils.isEmpty(picUpTypeBean.getPath()) && TextUtils.isEmpty(picUpTypeBean.getItemImg1())) {
                    continue;
                }
            }
            aptitude.itemList.add(itemListBean);
        }

        ApiRepository.getInstance().updateStoreAptitudes(aptitude, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // Only the body "true" counts as success: it posts an event and closes the screen.
                // Any other body leaves the user here with the dialog closed.
                if ("true".equals(rootBean)) {
                    ToastUtils.showToast(mContext, "提交成功！请等待审核");
                    AppUtils2.postEvent(new EventCenter<>(687));
                    finish();
                }
            }

            @Override
            public void onEndNetwork() {
                // The loading dialog is closed when the network call ends, so it does not stay
                // open after a non-success body.
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            // Status 2 blocks submitting. Status 1 first asks for confirmation because
            // resubmitting sends the record back to review. Any other status submits at once.
            if (UserManager.getInstance().getAlraRiaAuth() == 2) {
                ToastUtils.showShortToast(mContext, "认证中,无法修改");
                return;
            } else if (UserManager.getInstance().getAlraRiaAuth() == 1) {
                MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "温馨提示", "此次提交将重新审核通过后才能继续使用, 是否继续？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button goes on to validation; any other button just
                        // closes the dialog.
                        if (which.equals(DialogAction.POSITIVE)) {
                            validateAndSubmit();
                        }
                    }
                });
                dialog.show();
                return;
            }
            validateAndSubmit();
        }
    }


    private void showTimePicker() {
        // The first call builds the picker with a range starting at the current time; later calls
        // refresh it. Each opening preselects the current time.
        if (timePickerDialog == null) {
            timePickerDialog = new BottomSheetDialog(mContext);
            timePicker = new WheelPickerLayout(mContext);
            String nowTime = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            timePicker.initWithRange(nowTime, "2040-01-01 00:00", nowTime, 0);
            timePickerDialog.setContentView(timePicker);
            timePicker.setWheelPickerClickListener(this);

        } else {
            timePicker.refresh();
        }
        timePicker.setTitle("请选择到期时间");
        timePicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        timePickerDialog.show();
    }

    private void showDialog() {
        // The bottom sheet offers album and camera, and each starts its own permission request.
        if (sourceDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            rootView.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(REQUEST_READ_STORAGE);
                }
            });
            rootView.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(REQUEST_CAMERA);
                }
            });
            sourceDialog = new BottomSheetDialog(this);
            sourceDialog.setContentView(rootView);
        }
        sourceDialog.show();
    }

    private void onCheckPerms(int requestCode) {
        // The sheet is closed before the permission prompt. The request code chooses which
        // permission is asked for and comes back in onPermissionsGranted.
        sourceDialog.dismiss();
        switch (requestCode) {
            case REQUEST_READ_STORAGE:
                PermissionUtils.requestPermissions(this, REQUEST_READ_STORAGE, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case REQUEST_CAMERA:
                PermissionUtils.requestPermissions(this, REQUEST_CAMERA, "请允许使用摄像头", this, CAMERA_PERMISSIONS);
                break;
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // REQUEST_CAMERA opens the selector with the camera flag true; REQUEST_READ_STORAGE opens
        // it with false for the album.
        if (requestCode == REQUEST_CAMERA) {
            //拍照
            openPictureSelector(PictureMimeType.ofImage(), true);//拍照
        } else if (requestCode == REQUEST_READ_STORAGE) {
            openPictureSelector(PictureMimeType.ofImage(), false);//相册
        }
    }

    private void openPictureSelector(int type, boolean check) {
        // Request code 188 is the one onActivityResult matches to read the chosen media.
        PhotoPicker.startSelectionWithCamera(this, type, check, null, 188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with code 188 are handled, and only the first selected item is
        // used.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        for (LocalMedia localMedia : selectList) {
                            Log.i("图片-----》", localMedia.getPath());
                        }
                        LocalMedia localMedia = selectList.get(0);
                        String mImageUrl;
                        // Picks the file to upload: the crop path if cropped but not compressed,
                        // the compress path if compressed, otherwise the original path, turned
                        // into a file path when it does not start with "file".
                        if (localMedia.isCut() && !localMedia.isCompressed()) {
                            // 裁剪过
                            mImageUrl = localMedia.getCutPath();
                        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            mImageUrl = localMedia.getCompressPath();
                        } else {
                            // 原图
                            mImageUrl = localMedia.getPath();
                            // 有可能是Content Uri, 获取所代表的文件路径
                            if (!mImageUrl.startsWith("file")) {
                                mImageUrl = AppUtils2.getRealPathFromUri(mContext, Uri.parse(localMedia.getPath()));
                            }
                        }
                        //赋值路径给bean用来上传图片
                        picItems.get(selectedPosition).setPath(mImageUrl);
                        // Redraws so the cell shows the local image; nothing is uploaded until
                        // submit.
                        picAdapter.notifyDataSetChanged();
                    }
                    break;

            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 996) {
            finish();
        }
    }

    @Override
    public void onCancel() {
        // Closing the date sheet from the picker's cancel button leaves the cell's date as it was.
        dismissDialog();
    }

    public void dismissDialog() {
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
        }
    }

    @Override
    public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        // Area picker callback: keeps the three ids and shows the chosen area text.
        provinceId = mOneId;
        cityId = mTwoId;
        countyId = mThreeId;
        tv_area.setText(area);
        dismissDialog();
    }

    @Override
    public void onSubmit(Long time) {
        // The formatted date is stored on the tapped cell; validation checks this value and
        // submitAptitude sends it.
        String format = AppUtils2.formatTimestamp(time + "");  //日期的格式化
        picItems.get(selectedPosition).setItemValue(format);
        timePickerDialog.dismiss();
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start tracking here pairs with page-end tracking in onPause under the same page
        // name.
        PageTracker.onPageStart(mContext, "AlraRiaMyQualifiAuthActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "AlraRiaMyQualifiAuthActivity");
    }
}
