/*
 * Collects a new supplier's name, contact, phone, region and street address, checks them in order,
 * and sends them to ApiRepository.addSupplier, closing the screen on success. init loads the
 * region list through DataCacheLoader into areas. Tapping the address field opens a wheel picker
 * in a bottom sheet, but only once that list is non-empty. The picker reports back through
 * onConfirm, which stores the province, city and county ids and shows the chosen text; submit
 * later copies those ids into the request. A loading dialog covers the request and is dismissed in
 * onEndNetwork.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddSupplierBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.PageTracker;

import com.afollestad.materialdialogs.MaterialDialog;

import app.net.ApiObserver;

import app.api.ApiRepository;

/**
 * Serves as the area picker's callback, so onCancel and onConfirm are called from the picker shown
 * inside the bottom sheet.
 */
public class AddSupplierActivity extends BaseActivity implements WheelPickerAreaLayout.WheelPickerClickCallback {

    private LinearLayout backLayout;//返回
    private TextView confirmView;//确定

    private EditText supplierNameEdit;//供应商名称
    private EditText contactNameEdit;//联系人姓名
    private EditText contactPhoneEdit;//手机号码
    private TextView addressView;//所属地址
    private EditText detailAddressEdit;//详细地址
    private EditText remarkEdit;//备注

    private BottomSheetDialog bottomSheetDialog;
    private WheelPickerAreaLayout areaPicker;//省市区

    /**
     * Only onConfirm sets these region ids. They stay null until the user confirms a choice, and
     * submit sends whatever they hold.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public Integer spareId;

    /**
     * Filled asynchronously by loadAreas. It is empty until that callback fires, and tapping the
     * address field does nothing while it is empty.
     */
    public List<AreaBean> areas = new ArrayList<>();


    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back);
        confirmView = (TextView) findViewById(R.id.confirm);

        supplierNameEdit = (EditText) findViewById(R.id.et_gys_name);
        contactNameEdit = (EditText) findViewById(R.id.et_lxr_name);
        contactPhoneEdit = (EditText) findViewById(R.id.et_lxr_phone);
        addressView = (TextView) findViewById(R.id.tv_dizhi);
        detailAddressEdit = (EditText) findViewById(R.id.et_xiangxidizhi);
        remarkEdit = (EditText) findViewById(R.id.et_beizhu);

    }

    @Override
    public int getView() {
        return R.layout.activity_add_supplier;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // tracked once.
        PageTracker.onPageStart(mContext, "SupplierAdd");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "SupplierAdd");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // Views must be bound first, because every later step reads these fields.
        initViews();
        loadAreas();
        AppUtils2.submitCode("201202500", mActivity);
    }


    @OnClick({R.id.back, R.id.save, R.id.confirm, R.id.tv_dizhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.tv_dizhi://所在地址
                if (areas.size() > 0) {
                    showAreaPicker(areas);
                }
                break;
            case R.id.save://保存
                submit();
                break;
        }
    }

    /**
     * Clears before adding, so a repeated callback replaces the list instead of duplicating it.
     */
    private void loadAreas() {
        DataCacheLoader.loadAllAreas(mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<AreaBean> tAreaList = JsonUtils.parseList(
                        jsonStr,
                        AreaBean.class);
                areas.clear();
                areas.addAll(tAreaList);
            }
        });
    }

    /**
     * Checks run in screen order and stop at the first failure with one toast. For example, a
     * filled supplier name with an empty contact name stops at the second check. The phone must
     * also pass AppUtils2.isMobileNumber. The remark is optional and may be sent empty.
     */
    private void submit() {
        String gys_name = supplierNameEdit.getText().toString().trim(); //供应商名称
        if ("".equals(gys_name)) {
            Toast.makeText(this, "请输入供应商名称!", Toast.LENGTH_SHORT).show();
            return;
        }
        String lxr_name = contactNameEdit.getText().toString().trim(); //联系人名称
        if ("".equals(lxr_name)) {
            Toast.makeText(this, "请输入联系人名称!", Toast.LENGTH_SHORT).show();
            return;
        }
        String lxr_phone = contactPhoneEdit.getText().toString().trim();//联系人手机号
        if ("".equals(lxr_phone)) {
            Toast.makeText(this, "请输入联系人手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtils2.isMobileNumber(lxr_phone)) {
            Toast.makeText(this, "请输入正确手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The address is checked by its displayed text, which only onConfirm sets, so a non-empty
        // value means a picker choice was confirmed.
        String dizhi = addressView.getText().toString().trim();//地址
        if ("".equals(dizhi)) {
            Toast.makeText(this, "请选择地址!", Toast.LENGTH_SHORT).show();
            return;
        }
        String xiangxidizhi = detailAddressEdit.getText().toString().trim();//详细地址
        if ("".equals(xiangxidizhi)) {
            Toast.makeText(this, "请输入详细地址!", Toast.LENGTH_SHORT).show();
            return;
        }
        String beizhu = remarkEdit.getText().toString().trim();//备注
        // 显示 loading dialog
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(
                mContext, "", "加载中...");
        loadingDialog.show();
        ReqBodyAddSupplierBean reqBody = new ReqBodyAddSupplierBean();
        reqBody.orgName = gys_name;
        reqBody.userName = lxr_name;
        reqBody.phone = lxr_phone;
        reqBody.cityId = cityId;
        reqBody.countyId = countyId;
        reqBody.provinceId = provinceId;
        reqBody.orgAddress = xiangxidizhi;
        reqBody.remark = beizhu;

        // 发起请求
        ApiRepository.getInstance().addSupplier(reqBody, new ApiObserver<String>(
                mActivity) {
            // Finishing here is the only way the screen closes after a save; otherwise the form
            // stays as filled.
            @Override
            public void onHandleSuccess(String obj) {
                //添加供应商成功
                AddSupplierActivity.this.finish();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // 销毁 loading dialog
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }


    /**
     * The picker and its bottom sheet are built once and reused. Data is pushed in on every open,
     * so the wheels show the current areas list.
     */
    private void showAreaPicker(List data) {
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(this);
        }

        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(areaPicker);
        }
        areaPicker.setData(data);
        bottomSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // The dialog is created alongside the picker in showAreaPicker, so it already exists
        // whenever the picker can call back.
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        //确认
        this.provinceId = mOneId;
        this.cityId = mTwoId;
        this.countyId = mThreeId;
        addressView.setText(area);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

}
