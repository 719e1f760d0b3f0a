/*
 * Edits the receiving address passed in the intent, or builds a new one, and saves it through the
 * API. The area list comes from DataCacheLoader into areaList and feeds a bottom-sheet wheel
 * picker. The picker's confirm callback writes the province, city and county ids onto
 * receiveAddress and shows the chosen text. Tapping confirm runs validateAndSave, which checks the
 * fields and splits the shown area text into names; submitAddress then posts them with the ids
 * and, on a "true" reply, caches the address as JSON and closes the page. receiveAddress is shared
 * by the switch listener, the picker callback and the save path, and it is assigned in initData.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.PageTracker;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterSaveAddress;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class AddressChangeActivity extends XActivity implements View.OnClickListener, WheelPickerAreaLayout.WheelPickerClickCallback {

    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView addressView;
    private EditText detailEdit;
    private Switch defaultSwitch;
    private TextView titleView;
    private BottomSheetDialog areaDialog;
    private WheelPickerAreaLayout areaPicker;
    public ReceiveAddressBean receiveAddress;
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public Integer townId;
    public List<AreaBean> areaList = new ArrayList<>();


    /**
     * Passing null opens the page in create mode; the bean travels as a parcelable extra under
     * "ReceiveAddressBean".
     */
    public static void start(Context mContext, ReceiveAddressBean addressBean) {
        Intent intent = new Intent(mContext, AddressChangeActivity.class);
        intent.putExtra("ReceiveAddressBean", addressBean);
        mContext.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are reported under the same name, paired across resume and
        // pause.
        PageTracker.onPageStart(context, "MallAddressChange");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "MallAddressChange");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_addrss_change;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titleView = (TextView)findViewById(R.id.tv_title);
        nameEdit = (EditText)findViewById(R.id.tv_name);
        phoneEdit = (EditText)findViewById(R.id.tv_phone);
        addressView = (TextView)findViewById(R.id.tv_address);
        detailEdit = (EditText)findViewById(R.id.et_address);
        defaultSwitch = (Switch)findViewById(R.id.s_default_address);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // setChecked in fillAddressFields also fires this listener when the state changes, which
        // is safe because fillAddressFields assigns receiveAddress first.
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    receiveAddress.setIsDefault(1);
                }else {
                    receiveAddress.setIsDefault(0);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Area loading begins before the fields are filled; the picker can open only once the list
        // is non-empty.
        loadAreas();
        fillAddressFields();
    }

    public void fillAddressFields() {
        // A missing extra means a new address: the title changes and an empty bean is created so
        // that later setters have a target.
        receiveAddress = getIntent().getParcelableExtra("ReceiveAddressBean");
        if (receiveAddress != null) {
            titleView.setText("修改收货地址");
            nameEdit.setText(""+receiveAddress.getName());
            phoneEdit.setText(""+receiveAddress.getPhone());
            // Province, city and county names are joined with no separator for display.
            addressView.setText(receiveAddress.getProvinceName() + receiveAddress.getCityName() + receiveAddress.getCountyName());
            detailEdit.setText(receiveAddress.getDetail());
            if (receiveAddress.getIsDefault() == 1) {
                defaultSwitch.setChecked(true);
            }else {
                defaultSwitch.setChecked(false);
            }
        }else {
            titleView.setText("新建收货地址");
            receiveAddress = new ReceiveAddressBean();
        }
    }

    private void loadAreas() {
        DataCacheLoader.loadAllAreas(activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                // The list is refilled in place, so the next time the picker opens it gets the
                // latest data.
                List<AreaBean> tAreaList = JsonUtils.parseList(jsonStr, AreaBean.class);
                areaList.clear();
                areaList.addAll(tAreaList);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.ll_change_address) {
            // Taps are ignored until the area list has loaded.
            if (areaList.size() > 0) {
                showAreaPicker(areaList);
            }
        } else if (id == R.id.tv_confirm) {
            validateAndSave();
        }
    }

    private void validateAndSave() {
        String lxr_name = nameEdit.getText().toString().trim();
        // Checks run in the order name, phone, area, detail, and stop at the first failure with a
        // toast.
        if ("".equals(lxr_name)) {
            Toast.makeText(this,"请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String lxr_phone = phoneEdit.getText().toString().trim();
        if ("".equals(lxr_phone) || !AppUtils2.isMobileNumber(lxr_phone)) {
            Toast.makeText(this,"请输入正确手机号码！", Toast.LENGTH_SHORT).show();
            return;
        }
        String dizhi = addressView.getText().toString().trim();
        if ("".equals(dizhi)) {
            Toast.makeText(this,"请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String xiangxidizhi = detailEdit.getText().toString().trim();
        if ("".equals(xiangxidizhi)) {
            Toast.makeText(this,"请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean checked = defaultSwitch.isChecked();
        receiveAddress.setIsDefault( checked? 1:0);
        receiveAddress.setName(lxr_name);
        receiveAddress.setPhone(lxr_phone);
        // The area text is split on single spaces: "A B C" sets all three names, "A B" sets only
        // province and city, and a single part or more than three parts leaves the names
        // unchanged.
        String[] split = dizhi.split(" ");
        if (split.length == 1) {

        } else if (split.length == 2) {
            receiveAddress.setProvinceName(split[0]);
            receiveAddress.setCityName(split[1]);
        } else if (split.length == 3) {
            receiveAddress.setProvinceName(split[0]);
            receiveAddress.setCityName(split[1]);
            receiveAddress.setCountyName(split[2]);
        }
        receiveAddress.setDetail(xiangxidizhi);
        // The full address joins the province, city, county and detail with no separators.
        receiveAddress.setAddress(
                receiveAddress.getProvinceName() + receiveAddress.getCityName()+ receiveAddress.getCountyName()+ receiveAddress.getDetail() );

        submitAddress();
    }

    private void submitAddress() {
        BodyParameterSaveAddress reqBodyParameter = new BodyParameterSaveAddress();
        reqBodyParameter.detail = receiveAddress.getDetail();
        reqBodyParameter.provinceName = receiveAddress.getProvinceName();
        reqBodyParameter.provinceId = receiveAddress.getProvinceId();
        reqBodyParameter.cityName = receiveAddress.getCityName();
        reqBodyParameter.cityId = receiveAddress.getCityId();
        reqBodyParameter.countyName = receiveAddress.getCountyName();
        reqBodyParameter.countyId = receiveAddress.getCountyId();
        reqBodyParameter.isDefault = receiveAddress.getIsDefault();
        reqBodyParameter.phone = receiveAddress.getPhone();
        reqBodyParameter.name = receiveAddress.getName();
        // An id of zero or below is sent as null; a positive id is boxed and sent.
        reqBodyParameter.id = receiveAddress.getId() > 0? Integer.valueOf(receiveAddress.getId()):null;

        ApiRepository.getInstance().saveAddress(reqBodyParameter, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // Only the exact string "true" counts as success; any other reply leaves the page
                // open.
                if ("true".equals(rootBean)) {
                    // The saved bean is cached as JSON under "ReceiveAddressBean" before the page
                    // closes.
                    DiskCache.getInstance(context).put("ReceiveAddressBean", JsonUtils.toJson(receiveAddress));
                    Toast.makeText(context, "保存成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
            }
        });
    }

    private void showAreaPicker(List data) {
        // The picker and dialog are created once and reused; only the picker data is reset each
        // time it opens.
        if(areaPicker==null){
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(this);
        }
        if(areaDialog==null){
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

    @Override
    public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        provinceId = mOneId;
        cityId = mTwoId;
        countyId = mThreeId;
        addressView.setText(area);
        receiveAddress.setProvinceId(provinceId);
        // The province id is stored as given, while a null city or county id is stored as 0.
        receiveAddress.setCityId(cityId == null ? 0:cityId);
        receiveAddress.setCountyId(countyId == null ? 0:countyId);
        if (areaDialog != null) {
            areaDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
