/*
 * Collects a driver's registration details on one screen and submits them to the server. init
 * fills the city spinner from a server list. The two photo rows open UploadActivity and get the
 * chosen image paths back in onActivityResult. The two date rows share one bottom-sheet wheel
 * picker, and mIsRegister decides which row it fills. On submit, onCheckFromInfo copies each field
 * into mInfo and rejects the form if anything is missing; only then does onUploadInfo send it, and
 * success sets the user's driver registration status to 1 and closes the screen.
 */
package com.lanvilix.zhenlian.driver.info;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.bean.CityInfo;
import com.lanvilix.zhenlian.driver.bean.DriverRegisterInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import app.log.XLog;

/**
 * Implements the picker listener so the shared WheelPickerLayout reports cancel and submit back to
 * this activity.
 */
public class DriverInfoActivity extends BaseActivity implements WheelPickerLayout.PickerClickListener{
    /**
     * Serves as the extra key both when image lists are sent to UploadActivity and when they are
     * read back from the result Intent, so both sides must use the same value.
     */
    public static final String TAG = "image";
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.sp_city)
    public Spinner mSpCity;
    @BindView(R.id.tv_driving_photo)
    public TextView mTvDrivingPhoto;
    @BindView(R.id.et_driver_name)
    public EditText mEtDriverName;
    @BindView(R.id.et_driver_idcard)
    public EditText mEtDriverIdcard;
    @BindView(R.id.tv_first_date)
    public TextView mTvFirstDate;
    @BindView(R.id.tv_registration_photo)
    public TextView mTvRegistrationPhoto;
    @BindView(R.id.et_car_type)
    public EditText mEtCarType;
    @BindView(R.id.et_car_owner)
    public EditText mEtCarOwner;
    @BindView(R.id.submit_audit)
    public Button mSubmitAudit;
    @BindView(R.id.tv_register_date)
    public TextView mTvRegisterDate;
    @BindView(R.id.et_car_number)
    public EditText mEtCarNumber;


    /**
     * Image paths returned for the registration photo (request code DRIVING); null until that
     * upload comes back with RESULT_OK.
     */
    private ArrayList<String> mTravel;
    /**
     * Image paths returned for the driving photo; onCheckFromInfo reads index 0 as the front and
     * index 1 as the back.
     */
    private ArrayList<String> mDrving;
    private WheelPickerLayout mView;
    /**
     * Chosen dates in milliseconds; 0 means not yet picked, and onCheckFromInfo then rejects the
     * form.
     */
    private long mFirstTime = 0;
    private long mRegister = 0;
    private String mCarType;
    /**
     * Set just before the picker opens so onSubmit knows which date row the picked value belongs
     * to.
     */
    private boolean mIsRegister;
    private String mCarOwner;
    private String mCarNumber;
    private String mName;
    private String mIdCard;
    /**
     * Request code for the driving-photo upload.
     */
    public static final int TRAVEL = 1;
    /**
     * DRIVING is 16 (1<<4). It is also the request code for the registration-photo upload, and
     * onActivityResult tests for it.
     */
    public static final int DRIVING = 1<<4;
    private BottomSheetDialog mSheetDialog;
    private List<String> mCityList;;
    /**
     * Server city list; spinner position i matches index i because mCityList is rebuilt from it in
     * the same order.
     */
    private List<CityInfo> mInfos;
    private String mCityCode = null;
    private String mCityName;
    private ArrayAdapter mAdapter;
    /**
     * Created lazily by onCheckFromInfo and reused across submit attempts.
     */
    private DriverRegisterInfo mInfo;


    @Override
    public int getView() {
        return R.layout.activity_driver_info;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText(getResources().getString(R.string.driver_info));
        // Seeds both date tags with the current time so the picker opens on now until a date is
        // chosen; onSubmit later replaces the tag.
        mTvFirstDate.setTag(System.currentTimeMillis());
        mTvRegisterDate.setTag(System.currentTimeMillis());

        // Starts with one hard-coded entry so the spinner has something to show until the server
        // list replaces it.
        mCityList = new ArrayList<String>(){
            {
                add("长沙市");
            }
        };
        //实例化适配器
        mAdapter = new ArrayAdapter(this, R.layout.city_spinner_item, mCityList);
        //设置下拉框的下拉选项样式
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCity.setAdapter(mAdapter);
        mSpCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Before the server list arrives mInfos is null, so selecting the hard-coded entry
                // leaves the city code and name unset.
                if(mInfos != null){
                    mCityCode = mInfos.get(position).getCityCode();
                    mCityName = mInfos.get(position).getCity();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // On success the server list replaces the spinner entries; passing an empty city keeps any
        // existing mCityCode.
        ApiRepository.getInstance().getCityList(new ApiObserver<List<CityInfo>>(this) {

            @Override
            public void onHandleSuccess(List<CityInfo> strings) {
                onUpdateSelectCity("",strings);
            }
        });

    }
    /**
     * Rebuilds the spinner entries from the given cities, then selects the one whose code equals
     * city, or the current mCityCode when city is empty. With codes [A, B, C] and city B the
     * spinner ends on position 1; with no match it stays on 0. A null list keeps the old entries
     * but still tries to match.
     */
    private void onUpdateSelectCity(String city,List<CityInfo> strings){
        if(strings != null){
            mInfos = strings;
            mCityList.clear();
            int index= 0;
            for(int i=0;i<strings.size();i++){
                CityInfo info = strings.get(i);
                mCityList.add(info.getCity());
            }
            // Resets the spinner to the first entry; a code match below overrides this.
            mSpCity.setSelection(index);
            mAdapter.notifyDataSetChanged();
        }
        if(!TextUtils.isEmpty(city)){
            mCityCode = city;
        }
        // Matching needs both a code and a list.
        if(mCityCode == null || mInfos == null){
            return;
        }
        for(int i=0;i<mInfos.size();i++){
            if(mCityCode.equals(mInfos.get(i).getCityCode())){
                mSpCity.setSelection(i);
                break;
            }
        }

    }

    @OnClick({R.id.driving_photo, R.id.first_date, R.id.registration_photo, R.id.register_date,R.id.submit_audit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.driving_photo:
                // This uses request code TRAVEL, while the registration photo uses DRIVING (16).
                // onActivityResult treats any code other than 16 as this result.
                startActivityForResult(UploadActivity.getIntent(this, DriverInfoActivity.TRAVEL, mDrving, TAG),DriverInfoActivity.TRAVEL);
                break;
            case R.id.first_date:
                mIsRegister = false;
                // The tag holds the date last shown in this row, so the picker reopens on it.
                showBottomDialog((Long) mTvFirstDate.getTag());
                break;
            case R.id.registration_photo:
                startActivityForResult(UploadActivity.getIntent(this, DriverInfoActivity.DRIVING, mTravel, TAG),DriverInfoActivity.DRIVING);
                break;
            case R.id.register_date:
                mIsRegister = true;
                showBottomDialog((Long) mTvRegisterDate.getTag());
                break;
            case R.id.submit_audit:
                // onCheckFromInfo also fills mInfo, so it must run before onUploadInfo.
                if(!onCheckFromInfo()){
                    ToastUtils.showToast(this, R.string.please_perfect_info);
                    return;
                }
                onUploadInfo(mInfo);
                break;
        }
    }

    /**
     * 上传司机信息
     */
    private void onUploadInfo(DriverRegisterInfo info) {
        // The progress dialog is dismissed from onEndNetwork, not in the success handler.
        MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(this, R.string.register_ing,R.string.on_submit_register_wait);
        dialog.show();
        ApiRepository.getInstance().uploadDriverRegister(this, info,new ApiObserver<String>(this) {
            @Override
            public void onEndNetwork() {
                dialog.dismiss();
            }

            @Override
            public void onHandleSuccess(String s) {
                XLog.info("注册成功");
                // Records status 1 on the session's token before the screen closes.
                UserManager.getInstance().getUserToken().setDriverRegistStatus(1);
                DriverInfoActivity.this.finish();
            }
        });
    }

    /**
     * 判断信息是否齐全
     */
    private boolean onCheckFromInfo() {

        // One info object is reused, so values set by a failed attempt remain until the next pass
        // overwrites them.
        if(mInfo == null){
            mInfo = new DriverRegisterInfo();
        }
        //判断照片是否已选择
        if(mDrving == null || mTravel == null || mDrving.size() == 0 || mTravel.size() == 0){
            return false;
        }
        // Each photo list is read with the front image at index 0 and the back image at index 1.
        mInfo.setPicOfDriverLicence(new File(mDrving.get(0)));
        mInfo.setPicOfDriverLicenceBack(new File(mDrving.get(1)));
        mInfo.setPicOfDriverPermit(new File(mTravel.get(0)));
        mInfo.setPicOfDriverPermitBack(new File(mTravel.get(1)));
        //检查EditText是否输入
        mName = mEtDriverName.getText().toString().trim();
        if(!TextUtils.isEmpty(mName)){
            mInfo.setName(mName);
        }else{
            return false;
        }
        mIdCard = mEtDriverIdcard.getText().toString().trim();
        if(!TextUtils.isEmpty(mIdCard)){
            mInfo.setIdCard(mIdCard);
        }else{
            return false;
        }
        //检查时间是否选择
        if(mFirstTime == 0 || mRegister == 0){
            return false;
        }else{
            mInfo.setFirstDraw(mFirstTime);
            mInfo.setCarRegistDate(mRegister);
        }
        mCarNumber = mEtCarNumber.getText().toString().trim();
        if(!TextUtils.isEmpty(mCarNumber)){
            mInfo.setPlateNumber(mCarNumber);
        }else{
            return false;
        }
        mCarType = mEtCarType.getText().toString().trim();
        if(!TextUtils.isEmpty(mCarType)){
            mInfo.setCarStyle(mCarType);
        }else{
            return false;
        }
        mCarOwner = mEtCarOwner.getText().toString().trim();
        mCarType = mCarOwner;
        if(!TextUtils.isEmpty(mCarType)){
            mInfo.setCarOwner(mCarOwner);
        }else{
            return false;
        }
        // City fields are copied without a check, so they stay null when no server city has been
        // selected.
        mInfo.setCityCode(mCityCode);
        mInfo.setCity(mCityName);
        return true;

    }


    /**
     * Builds the sheet and picker on first use, allowing dates from 1970-01-01 00:00 up to the
     * current minute, and afterwards only refreshes them; every call then moves the wheels to
     * date.
     */
    private void showBottomDialog(long date) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mView = new WheelPickerLayout(this);
            String now = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            mView.initWithRange("1970-01-01 00:00", now, now, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.refresh();
        }
        mView.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm",date));
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // Closes the sheet without changing either date.
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long date) {
        // The row shows only the day, while the field and the tag keep the full millisecond value.
        String data = AppUtils2.formatTime("yyyy-MM-dd",date);
        if(mIsRegister){
            mRegister = date;
            mTvRegisterDate.setText(data);
            mTvRegisterDate.setTag(date);
        }else {
            mFirstTime = date;
            mTvFirstDate.setText(data);
            mTvFirstDate.setTag(date);
        }
        mSheetDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed upload leaves the earlier lists and labels unchanged.
        if(Activity.RESULT_OK == resultCode){
            // The registration-photo result (DRIVING) fills mTravel. Every other OK
            // result fills mDrving.
            if(requestCode == DRIVING){
                // getStringArrayListExtra returns null when the extra is absent, which leaves the
                // field null and makes onCheckFromInfo reject the form.
                mTravel = data.getStringArrayListExtra(TAG);
                mTvRegistrationPhoto.setText(R.string.already_update);
            }else{
                mDrving = data.getStringArrayListExtra(TAG);
                mTvDrivingPhoto.setText(R.string.already_update);
            }

        }

    }

    /**
     * Swallows Back and shows a warning unless it is pressed again within 2000 ms of the last
     * press; returning false lets it through. With presses at 0 and 1500 ms the second one passes,
     * but a second press at 2500 ms warns again. mLastBackTime is not declared here, so it comes
     * from BaseActivity.
     */
    @Override
    public boolean onBackEvent() {
        if(System.currentTimeMillis() - mLastBackTime < 2000){
            return false;
        }
        mLastBackTime = System.currentTimeMillis();
        ToastUtils.showToast(this, R.string.warn_driver_register_finished);
        return true;
    }
}
