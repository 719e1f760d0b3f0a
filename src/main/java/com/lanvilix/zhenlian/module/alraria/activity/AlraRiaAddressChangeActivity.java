/*
 * Lets the user edit the receiving address held in an aptitude bean passed in by start(). Name,
 * phone and address fields are filled from the bean. A province/city/county is chosen from a wheel
 * picker in a bottom sheet, fed by the area list loaded at startup. On confirm the fields are
 * validated, written back into the same bean and posted to the server. On a "true" reply the
 * updated bean is returned to the caller as the activity result.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.PageTracker;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class AlraRiaAddressChangeActivity extends XActivity implements  View.OnClickListener,WheelPickerAreaLayout.WheelPickerClickCallback{
    private TextView titleView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText enterpriseEdit;
    private TextView addressView;
    private EditText detailEdit;
    /**
     * Filled asynchronously by loadAreas; until the callback runs this list stays empty and the
     * picker cannot be opened.
     */
    public List<AreaBean> areaList = new ArrayList<>();
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public Integer townId;
    private BottomSheetDialog bottomSheet;
    private WheelPickerAreaLayout areaPicker;
    /**
     * The bean under edit; submitForm and onConfirm change this same object, and saveToServer
     * sends it back to the caller as the result.
     */
    public AlraRiaOrderResultBean.AptitudeBean aptitude;


    /**
     * Uses request code 9950; the caller should read the result extra under the same key that is
     * used here and in saveToServer.
     */
    public static void start(Activity activity, AlraRiaOrderResultBean.AptitudeBean aptitude){
        Intent intent = new Intent(activity, AlraRiaAddressChangeActivity.class);
        intent.putExtra("AlraRiaOrderResultBean.AptitudeBean",aptitude);
        activity.startActivityForResult(intent,9950);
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
    public void onResume(){
        super.onResume();
        PageTracker.onPageStart(context,"AlraRiaAddressChange");
    }

    @Override
    public void onPause(){
        super.onPause();
        PageTracker.onPageEnd(context,"AlraRiaAddressChange");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_addrss_change;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titleView= (TextView) findViewById(R.id.tv_title);
        nameEdit= (EditText) findViewById(R.id.tv_name);
        phoneEdit= (EditText) findViewById(R.id.tv_phone);
        enterpriseEdit= (EditText) findViewById(R.id.tv_enterprise_name);
        addressView= (TextView) findViewById(R.id.tv_address);
        detailEdit= (EditText) findViewById(R.id.et_address);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the area load first, but its callback may arrive after fillFields has already
        // shown the bean's values.
        loadAreas();
        fillFields();
    }

    public void fillFields(){
        // The extra key must match the one written by start().
        aptitude=getIntent().getParcelableExtra("AlraRiaOrderResultBean.AptitudeBean");
        if(aptitude!=null){
            titleView.setText("修改收货地址");
            nameEdit.setText(aptitude.getReceiver());
            phoneEdit.setText(aptitude.getReceiverPhone());
            // The names are joined with no separator, so when submitForm later splits this text on
            // spaces it gets one part and keeps the bean's existing names.
            addressView.setText(aptitude.getProvinceName()+aptitude.getCityName()+aptitude.getCountyName());
            detailEdit.setText(aptitude.getAddress());
            enterpriseEdit.setText(aptitude.getEnterpriseName());
            // When an existing bean is edited, the enterprise name is shown but cannot be changed.
            enterpriseEdit.setEnabled(false);
        }
    }

    private void loadAreas() {
        DataCacheLoader.loadAllAreas(activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<AreaBean> tAreaList = JsonUtils.parseArray(jsonStr, AreaBean.class);
                areaList.clear();
                areaList.addAll(tAreaList);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_change_address:
                // Tapping before the areas have loaded does nothing.
                if (areaList.size() > 0) {
                    showAreaPicker(areaList);
                }
                break;
            case R.id.tv_confirm:
                submitForm();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast; only after all five
     * pass does it change the bean and save.
     */
    private void submitForm() {
        String lxr_name=nameEdit.getText().toString().trim();
        if("".equals(lxr_name)){
            Toast.makeText(this,"请输入名称",Toast.LENGTH_SHORT).show();
            return;
        }
        String lxr_phone=phoneEdit.getText().toString().trim();
        if("".equals(lxr_phone)||(!AppUtils2.isMobileNumber(lxr_phone))){
            Toast.makeText(this,"请输入正确手机号码！",Toast.LENGTH_SHORT).show();
            return;
        }
        String enterpriseName=enterpriseEdit.getText().toString().trim();
        if("".equals(enterpriseName)){
            Toast.makeText(this,"请输入药店名称",Toast.LENGTH_SHORT).show();
            return;
        }
        String dizhi=addressView.getText().toString().trim();
        if("".equals(dizhi)){
            Toast.makeText(this,"请选择地址",Toast.LENGTH_SHORT).show();
            return;
        }
        String xiangxidizhi=detailEdit.getText().toString().trim();
        if("".equals(xiangxidizhi)){
            Toast.makeText(this,"请输入详细地址",Toast.LENGTH_SHORT).show();
            return;
        }

        aptitude.setReceiver(lxr_name);
        aptitude.setReceiverPhone(lxr_phone);
        // Picker text with spaces, such as "P C D", splits into 3 parts and replaces all three
        // names; "P C" replaces only province and city. One part, or more than three, leaves the
        // names unchanged.
        String[] split = dizhi.split(" ");
        if (split.length == 1) {
            //.只有一段时保留原有的省市区名称
        } else if (split.length == 2) {
            aptitude.setProvinceName(split[0]);
            aptitude.setCityName(split[1]);
        } else if (split.length == 3) {
            aptitude.setProvinceName(split[0]);
            aptitude.setCityName(split[1]);
            aptitude.setCountyName(split[2]);
        }
        aptitude.setAddress(xiangxidizhi);
        aptitude.setEnterpriseName(enterpriseName);

        // Built by joining the province, city and county names and the detail address with no
        // separators.
        aptitude.setReceiverFullAddress(aptitude.getProvinceName()+aptitude.getCityName()+aptitude.getCountyName()+aptitude.getAddress());

        saveToServer();
    }

    private void saveToServer(){
        // The area ids come from onConfirm if the picker was used, otherwise from the bean as
        // passed in.
        ReqBodyStoreAptitudetails reqBodyParameter=new ReqBodyStoreAptitudetails();
        reqBodyParameter.provinceName=aptitude.getProvinceName();
        reqBodyParameter.provinceId=aptitude.getProvinceId();
        reqBodyParameter.cityName=aptitude.getCityName();
        reqBodyParameter.cityId=aptitude.getCityId();
        reqBodyParameter.countyName=aptitude.getCountyName();
        reqBodyParameter.countyId=aptitude.getCountyId();
        // Holds the ids in the order province, city, county; city and county may be 0 when
        // onConfirm received null for them.
        List<Integer> allArea=new ArrayList<>();
        allArea.add(reqBodyParameter.provinceId);
        allArea.add(reqBodyParameter.cityId);
        allArea.add(reqBodyParameter.countyId);
        reqBodyParameter.allArea=allArea;

        reqBodyParameter.address=aptitude.getAddress();
        reqBodyParameter.receiverFullAddress=aptitude.getReceiverFullAddress();
        reqBodyParameter.receiverPhone=aptitude.getReceiverPhone();
        reqBodyParameter.receiver=aptitude.getReceiver();
        reqBodyParameter.enterpriseName=aptitude.getEnterpriseName();
        // These two request fields are sent explicitly as null.
        reqBodyParameter.itemList=null;
        reqBodyParameter.businessScopes=null;

        ApiRepository.getInstance().saveStoreAptitudes(reqBodyParameter,new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // Only the literal string "true" counts as success; any other reply leaves the
                // screen open with no message.
                if("true".equals(rootBean)){
                    Toast.makeText(AlraRiaAddressChangeActivity.this.context,"保存成功！",Toast.LENGTH_SHORT).show();
                    //.把修改后的资质信息返回给调用方
                    Intent intent=new Intent();
                    // Same key as in start(), so the caller gets back the edited bean.
                    intent.putExtra("AlraRiaOrderResultBean.AptitudeBean",aptitude);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
            }
        });
    }

    /**
     * Creates the picker and the sheet once and reuses them; new data is set on every open so the
     * latest list is shown.
     */
    private void showAreaPicker(List data) {
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(this);
        }
        if (bottomSheet == null) {
            bottomSheet = new BottomSheetDialog(this);
            bottomSheet.setContentView(areaPicker);
        }
        areaPicker.setData(data);
        bottomSheet.show();
    }

    /**
     * Closes the sheet and leaves the current selection unchanged.
     */
    @Override
    public void onCancel() {
        bottomSheet.dismiss();
    }

    /**
     * Stores the chosen ids and shows the picker's area text, which submitForm later splits on
     * spaces. The province id is copied as given, while a null city or county id is stored as 0.
     */
    @Override
    public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        provinceId = mOneId;
        cityId = mTwoId;
        countyId = mThreeId;
        addressView.setText(area);

        aptitude.setProvinceId(provinceId);
        aptitude.setCityId(cityId==null?0:cityId);
        aptitude.setCountyId(countyId==null?0:countyId);

        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
