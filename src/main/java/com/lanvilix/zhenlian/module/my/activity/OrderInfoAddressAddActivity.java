/*
 * Screen for adding a new receiving address or editing an existing one for the user's
 * organization. start passes an optional address bean, and init uses it to choose add or edit mode
 * and to prefill the fields. loadAreas fills the shared areas list, which the region picker needs,
 * and attaches an AddressParser to the paste box. Province, city and area ids live in fields set
 * by the existing bean, the picker or the parser. saveAddress validates the inputs, copies them
 * onto the bean and submits it, and the activity closes when the server replies "true".
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AddressParser;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoAddressAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_org_name)
    public TextView tv_org_name;

    @BindView(R.id.et_user_name)
    public EditText et_user_name;
    @BindView(R.id.et_user_phone)
    public EditText et_user_phone;
    @BindView(R.id.tv_user_address)
    public TextView tv_user_address;
    @BindView(R.id.et_user_address_detail)
    public EditText et_user_address_detail;

    @BindView(R.id.et_address_original)
    public EditText et_address_original;
    @BindView(R.id.s_address)
    public Switch s_address;

    /**
     * A null bean opens the screen in add mode; the extra key must match the one read in init.
     */
    public static void start(Context context, OrgReceiveAddressBean orgReceiveAddressBean){
        Intent intent = new Intent(context, OrderInfoAddressAddActivity.class);
        intent.putExtra("OrgReceiveAddressBean", orgReceiveAddressBean);
        context.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_order_address_add;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Null in add mode until saveAddress creates a bean; in edit mode the received bean is updated
     * in place and resubmitted.
     */
    public OrgReceiveAddressBean address;

    @Override
    public void init() {
        address = getIntent().getParcelableExtra("OrgReceiveAddressBean");
        tv_org_name.setText(UserManager.getInstance().getUserInfo().getOrgName());
        if (address == null){
            mTvTitle.setText("新增收货地址");
        }else{
            mTvTitle.setText("编辑收货地址");
            et_user_name.setText(address.getReceiveName());
            et_user_phone.setText(address.getMobile());
            // Joins the names with single spaces, the same format saveAddress splits to recover
            // province, city and area.
            tv_user_address.setText(address.getProvince() + " " + address.getCity() + " " + address.getArea());
            et_user_address_detail.setText(address.getAddr());
            // Copying the ids lets a save keep the original region when the user never reopens the
            // picker.
            provinceId = address.getProvinceId();
            cityId = address.getCityId();
            areaId = address.getAreaId();
            // The switch is only turned on for flag 1; any other value leaves it in its layout
            // state.
            if (address.getDefaultFlag() == 1)
            s_address.setChecked(true);
        }

        findViewById(R.id.tv_user_address).setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        findViewById(R.id.tv_discern).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        et_user_address_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Only shows a warning on each change once the text reaches 49 characters; input
                // is not cut, so longer text still reaches saveAddress.
                if (s.toString().length()>48){
                    ToastUtils.show(mContext,"最多输入50个字！");
                }
            }
        });
        // The area list must be loaded before the region picker can open and before the paste
        // parser exists.
        loadAreas();
    }

    private void loadAreas() {
        // The callback replaces the contents of areas and builds a new AddressParser bound to the
        // paste box and that list, so every load attaches another parser.
        DataCacheLoader.loadAllAreas(mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<AreaBean> tAreaList = JsonUtils.parseList(jsonStr, AreaBean.class);
                // Clears and refills the list instead of replacing it, so any reference to areas
                // keeps seeing current data.
                areas.clear();
                areas.addAll(tAreaList);

                new AddressParser(mContext,et_address_original,areas) {
                    @Override
                    public void onAddressParsed(AddressParser.AddressBean addressBean) {

                        //收货人，电话，省市区，详细地址
                        et_user_name.setText(addressBean.getName());
                        et_user_phone.setText(addressBean.getMobile());
                        tv_user_address.setText(addressBean.getProvince()+" "+addressBean.getCity()+" "+addressBean.getArea());

                        // The detail address is set in a task posted to the handler, so it lands
                        // after the other fields rather than in this call.
                        OrderInfoAddressAddActivity.this.mHandler.post(()-> showAddress(addressBean));

                        // Overwrites the ids so they match the region names the parser just wrote.
                        provinceId=addressBean.getProvinceId();
                        cityId=addressBean.getCityId();
                        areaId=addressBean.getAreaId();
                    }

                    private void showAddress(AddressParser.AddressBean addressBean) {
                        et_user_address_detail.setText(addressBean.getAddress());

                    }

                };
            }
        });
    }



    public List<AreaBean> areas = new ArrayList<>();
    private BottomSheetDialog areaDialog;
    private WheelPickerAreaLayout areaPicker;
    /**
     * Builds the picker and its bottom sheet the first time, then reuses both and reloads their
     * data on each call. On confirm, the picked ids and text replace the current region, and the
     * sheet closes.
     */
    private void showAreaPicker(List data) {
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(new WheelPickerAreaLayout.WheelPickerClickCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
                    provinceId=mOneId;
                    cityId=mTwoId;
                    areaId=mThreeId;
                    // saveAddress later splits this text on single spaces into province, city and
                    // area.
                    tv_user_address.setText(area);
                    dismissDialog();
                }
            });
        }

        if (areaDialog == null) {
            areaDialog = new BottomSheetDialog(this);
            areaDialog.setContentView(areaPicker);
        }
        areaPicker.setData(data);
        areaDialog.show();
    }


    /**
     * Guards against being called before the sheet was ever created.
     */
    public void dismissDialog() {
        if (areaDialog != null) {
            areaDialog.dismiss();
        }

    }

    /**
     * Null until the edit bean, the picker or the parser supplies them; saveAddress sends them as
     * they are.
     */
    public Integer provinceId,cityId,areaId;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clean:
                et_address_original.setText("");
                break;
            case R.id.tv_user_address:
                // Taps do nothing until loadAreas has filled the list.
                if (areas.size()>0) showAreaPicker(areas);
                break;

            case R. id.tv_save:
                saveAddress();
            break;
        }
    }

    /**
     * Checks, in order, that the name and phone are present, the phone has a valid mobile format,
     * a region is chosen and a detail address is given. The first failure shows a message and
     * returns without saving.
     */
    public void saveAddress(){
        String name = et_user_name.getText().toString();
        if (TextUtils.isEmpty(name)){
            ToastUtils.show(mContext,"请输入您的姓名!");
            return;
        }
        String phone = et_user_phone.getText().toString();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.show(mContext,"请输入您的电话!");
            return;
        }
        if (!AppUtils2.isMobileNumber(phone)){
            Toast.makeText(this, "请输入正确手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }


        // Trimming makes text of only spaces count as no region chosen.
        String addr = tv_user_address.getText().toString().trim();
        if (TextUtils.isEmpty(addr)){
            ToastUtils.show(mContext,"请选择省市区!");
            return;
        }

        String addrdetail = et_user_address_detail.getText().toString();
        if (TextUtils.isEmpty(addrdetail)){
            ToastUtils.show(mContext,"请输入您的详细地址!");
            return;
        }

        // The switch maps to the default flag: on is 1, off is 0.
        int dadefaultFlag = s_address.isChecked()?1:0;
        if (address == null){
            address = new OrgReceiveAddressBean();
        }
        address.setReceiveName(name);
        address.setMobile(phone);
        address.setAddr(addrdetail);
        address.setDefaultFlag(dadefaultFlag);
        // The org id and name come from the org info, while the org name shown in init comes from
        // the user info.
        address.setOrgId(UserManager.getInstance().getOrgInfo().getId());
        address.setCustomerName(UserManager.getInstance().getOrgInfo().getOrgName());
        // Each id is set only with its name. For "A B" the length is 2: province A with
        // provinceId, city B with cityId, and the bean's area and areaId stay as they were.
        String[] addArr = addr.split(" ");
        if (addArr.length>0){
            address.setProvince(addArr[0]);
            address.setProvinceId(provinceId);
            if (addArr.length>1){

                address.setCity(addArr[1]);
                address.setCityId(cityId);
                if (addArr.length>2){
                    address.setArea(addArr[2]);
                    address.setAreaId(areaId);
                }
            }
        }
        // The loading dialog is closed in onEndNetwork; a reply other than "true" leaves the
        // screen open without a message from this class.
        showLoadingDialog();
        ApiRepository.getInstance().saveReceiveAddress(address, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String root) {
                if ("true".equals(root)){
                    OrderInfoAddressAddActivity.this.finish();
                }
            }

            @Override
            public void onEndNetwork() {
                // Calls the base handling before closing this screen's loading dialog.
                super.onEndNetwork();
                OrderInfoAddressAddActivity.this.dismissLoadingDialog();
            }
        });

    }
}
