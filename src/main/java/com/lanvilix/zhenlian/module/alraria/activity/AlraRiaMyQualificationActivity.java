/*
 * Screen where a store edits its qualification record (name, type, region and street address) and
 * then moves on to AlraRiaMyQualifiAuthActivity. initData seeds the record from the launching
 * intent and starts a server fetch that replaces the record and then fills the views. It also adds
 * a two-entry type list and loads the region tree through DataCacheLoader. Every edit is written
 * into the shared aptitudeBody, except the chosen type, which stays in the aptitudeType field
 * until saveAptitude copies it in. Submitting checks the four inputs and asks for confirmation
 * when an existing record changes type. It then saves, and a reply of "true" opens the next screen
 * with the record.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import app.api.ApiRepository;
import app.dialog2.TypeSelectPopup;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.PageTracker;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 我的资质
 */
public class AlraRiaMyQualificationActivity extends XActivity implements View.OnClickListener, WheelPickerAreaLayout.WheelPickerClickCallback {
    private TextView titleView;
    private EditText nameEdit;
    private TextView typeView;
    private TextView addressView;
    private EditText detailAddressEdit;
    /**
     * Region tree for the address picker. It stays empty until DataCacheLoader calls back, and the
     * address row ignores taps while it is empty.
     */
    public List<AreaBean> areaList = new ArrayList<>();
    /**
     * Record that is edited and later sent to saveStoreAptitudes. It is replaced wholesale, first
     * by the intent extra and then by the server reply, so no other reference to an earlier
     * instance stays current.
     */
    public ReqBodyStoreAptitudetails aptitudeBody = new ReqBodyStoreAptitudetails();
    /**
     * Type options. initData puts 医疗机构 with id 1 at index 0 and 药房 with id 2 at index 1, and both
     * initViews and the type popup read entries by position.
     */
    public List<TypeInfo> typeList = new ArrayList<>();
    /**
     * Bottom sheet and wheel picker for the region choice, built on first use in showAreaPicker
     * and reused afterwards.
     */
    private BottomSheetDialog areaDialog;
    private WheelPickerAreaLayout areaPicker;

    /**
     * Static entry points used from the network and dialog callbacks below to reach the private
     * initViews, saveAptitude and goToAuth.
     */
    public static void callInitView(AlraRiaMyQualificationActivity activity) {
        activity.initViews();
    }

    public static void callSaveAptitude(AlraRiaMyQualificationActivity activity) {
        activity.saveAptitude();
    }

    public static void callGoToAuth(AlraRiaMyQualificationActivity activity) {
        activity.goToAuth();
    }

    /**
     * Opens this screen with a function code and an optional record. loadAptitude reads the record
     * back under the same key "ReqBodyStoreAptitudetails", so the two keys must match.
     */
    public static void start(Context context, int function, ReqBodyStoreAptitudetails tBean) {
        Intent intent = new Intent(context, AlraRiaMyQualificationActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("ReqBodyStoreAptitudetails", tBean);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "AlraRiaMyQualificationActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "AlraRiaMyQualificationActivity");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_my_qualification;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Any event with code 687 closes this screen; null events and other codes are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 687:
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titleView = findViewById(R.id.tv_title);
        nameEdit = findViewById(R.id.tv_name);
        typeView = findViewById(R.id.tv_type);
        addressView = findViewById(R.id.tv_address);
        detailAddressEdit = findViewById(R.id.et_address);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_type).setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The server callback started here ends in initViews, which reads typeList by index, so
        // the two type entries must already exist when that reply is handled.
        loadAptitude();

        typeList.add(new TypeInfo("医疗机构", 1));
        typeList.add(new TypeInfo("药房", 2));

        loadAreaData();

        // Empty hook called last in initData; override it to add setup after the loads have been
        // started.
        onExtraInit();
    }

    public void onExtraInit() {
    }

    /**
     * Each callback replaces areaList with the parsed JSON; clearing the list first keeps a
     * repeated callback from adding duplicates.
     */
    private void loadAreaData() {
        DataCacheLoader.loadAllAreas(activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<AreaBean> tAreaList = JsonUtils.parseList(jsonStr, AreaBean.class);
                areaList.clear();
                areaList.addAll(tAreaList);
            }
        });
    }

    /**
     * Fetches the "enterprise_type" options and replaces the two default types only when the reply
     * is non-empty; a null or empty reply keeps the defaults.
     */
    private void loadEnterpriseTypes() {
        ApiRepository.getInstance().getTypeList("enterprise_type", new ApiObserver<List<TypeInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> typeInfos) {
                if (typeInfos == null || typeInfos.isEmpty()) {
                    return;
                }
                typeList.clear();
                typeList.addAll(typeInfos);
            }
        });
    }

    /**
     * The intent's record, or a blank one, is used until the server answers. The reply then
     * replaces it completely and again falls back to a blank record on null.
     */
    private void loadAptitude() {
        //资质信息
        aptitudeBody = getIntent().getParcelableExtra("ReqBodyStoreAptitudetails");
        if (aptitudeBody == null) {
            aptitudeBody = new ReqBodyStoreAptitudetails();
        }
        ApiRepository.getInstance().loadStoreAptitudes(new ApiObserver<ReqBodyStoreAptitudetails>(activity) {
            @Override
            public void onHandleSuccess(ReqBodyStoreAptitudetails rootBean) {
                aptitudeBody = rootBean;
                if (aptitudeBody == null) {
                    aptitudeBody = new ReqBodyStoreAptitudetails();
                }
                // Publishes the shop status to UserManager before the views are filled, treating a
                // missing status as 0.
                UserManager.getInstance().setAlraRiaAuth(aptitudeBody.shopStatus == null ? 0 : aptitudeBody.shopStatus);
                AlraRiaMyQualificationActivity.callInitView(AlraRiaMyQualificationActivity.this);
            }
        });
    }

    /**
     * Copies the record into the views. Type 1 shows the first entry's name and any other value
     * shows the second, so with the defaults 1 shows 医疗机构 and 2 shows 药房. The region line joins
     * the three names with no separator and is set only when provinceName is present.
     */
    private void initViews() {
        if (aptitudeBody != null) {
            nameEdit.setText(aptitudeBody.enterpriseName);

            if (aptitudeBody.aptitudeType == 1) {
                typeView.setText(typeList.get(0).getOptionName());
            } else {
                typeView.setText(typeList.get(1).getOptionName());
            }
            // Seeds the selected type from the record, so a submit without a type change does not
            // raise the type-change prompt.
            aptitudeType = aptitudeBody.aptitudeType;
            if (aptitudeBody.provinceName != null) {
                addressView.setText(aptitudeBody.provinceName + aptitudeBody.cityName + aptitudeBody.countyName);
            }
            detailAddressEdit.setText(aptitudeBody.address);
        }
    }

    /**
     * Type id chosen on this screen. validateAndSubmit compares it with the record's stored type,
     * and saveAptitude writes it into the record.
     */
    public int aptitudeType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm://下一步
                validateAndSubmit();
                break;
            case R.id.tv_type://选择类型
                // Passes the type name currently shown so the popup can start from it.
                showTypePicker(typeView.getText().toString());
                break;
            case R.id.ll_change_address:
                // Taps made before the region data has loaded do nothing.
                if (areaList.size() > 0) {
                    showAreaPicker(areaList);
                }
                break;
            default:
                break;
        }
    }

    public static TextView getTypeView(AlraRiaMyQualificationActivity activity){
        return activity.typeView;
    }

    public TypeSelectPopup typeDialog;
    /**
     * The popup and its listener are built once, and the item list is handed over only at that
     * point. The current text is passed on every open.
     */
    private void showTypePicker(String selected) {
        if (typeDialog == null) {
            typeDialog = new TypeSelectPopup(context);
            typeDialog.setOnItemSelectListener(new TypeSelectPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int statePosition, TypeInfo stateItem) {
                    getTypeView(AlraRiaMyQualificationActivity.this).setText(stateItem.getOptionName());
                    aptitudeBody.enterpriseTypeName = stateItem.getOptionName();
                    // Takes the id from typeList at the chosen position; with the default list,
                    // position 1 gives id 2.
                    aptitudeType = typeList.get(statePosition).getId();
                }
            });
            typeDialog.updateItems(typeList);
        }
        typeDialog.selectText(selected);
        typeDialog.showPopupWindow();
    }

    /**
     * Checks name, type, region and street address in that order and stops with a toast at the
     * first blank one. Only then are the values written into the record.
     */
    private void validateAndSubmit() {
        String lxr_name = nameEdit.getText().toString().trim();
        if ("".equals(lxr_name)) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = typeView.getText().toString().trim();
        if ("".equals(type)) {
            Toast.makeText(this, "请选择类型！", Toast.LENGTH_SHORT).show();
            return;
        }
        String dizhi = addressView.getText().toString().trim();
        if ("".equals(dizhi)) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String xiangxidizhi = detailAddressEdit.getText().toString().trim();
        if ("".equals(xiangxidizhi)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        aptitudeBody.enterpriseName = lxr_name;
        // Region text is split on single spaces. "A B" sets province A and city B, and "A B C"
        // also sets county C. Any other piece count, such as the space-free text set by initViews,
        // leaves the stored names unchanged.
        String[] split = dizhi.split(" ");
        if (split.length == 2) {
            aptitudeBody.provinceName = split[0];
            aptitudeBody.cityName = split[1];
        } else if (split.length == 3) {
            aptitudeBody.provinceName = split[0];
            aptitudeBody.cityName = split[1];
            aptitudeBody.countyName = split[2];
        }
        aptitudeBody.address = xiangxidizhi;
        // A record that has an orgId and whose stored type differs from the chosen one needs
        // confirmation. Only the positive button clears itemList and businessScopes and saves; any
        // other choice abandons the submit.
        if(aptitudeBody.orgId != null && !(aptitudeBody.aptitudeType.intValue() == aptitudeType)) {
            MaterialDialog dialog = AppUtils2.buildDialog(activity,
                    "温馨提示",
                    "修改企业类型后，会删除相关资质图片，是否继续修改？",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {
                                aptitudeBody.itemList.clear();
                                aptitudeBody.businessScopes.clear();
                                callSaveAptitude(AlraRiaMyQualificationActivity.this);
                            }
                        }
                    });
            dialog.show();
            return;
        }
        // New records, and records whose type is unchanged, are saved without a prompt.
        saveAptitude();
    }

    /**
     * Hands the record to AlraRiaMyQualifiAuthActivity as a parcelable extra under the same key
     * the intent uses.
     */
    private void goToAuth() {
        Intent intent = new Intent();
        intent.putExtra("ReqBodyStoreAptitudetails", aptitudeBody);
        startActivity(AlraRiaMyQualifiAuthActivity.class, intent);
    }

    private void saveAptitude() {
        // The chosen type goes into the record only here, just before the request.
        aptitudeBody.aptitudeType = aptitudeType;
        showLoadingDialog();
        ApiRepository.getInstance().saveStoreAptitudes(aptitudeBody, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // Only the exact string "true" moves on to the next screen; any other reply leaves
                // the user here.
                if ("true".equals(rootBean)) {
                    callGoToAuth(AlraRiaMyQualificationActivity.this);
                }
            }

            // Hides the loading dialog that saveAptitude opened, once the request ends.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                AlraRiaMyQualificationActivity.this.dismissLoadingDialog();
            }
        });
    }

    //显示地址选择
    private void showAreaPicker(List data) {
        // The picker and sheet are created once and reused, but the region data is pushed in again
        // on every open.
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

    @Override
    public void onCancel() {
        areaDialog.dismiss();
    }

    /**
     * Stores the three chosen ids and the display text. validateAndSubmit later derives the region
     * names from that text.
     */
    @Override
    public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        aptitudeBody.provinceId = mOneId;
        aptitudeBody.cityId = mTwoId;
        aptitudeBody.countyId = mThreeId;
        addressView.setText(area);
        if (null != areaDialog)
            areaDialog.dismiss();
    }
}
