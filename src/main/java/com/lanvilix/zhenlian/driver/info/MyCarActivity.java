/*
 * Shows the current user's car. init sets the title and requests getCarInfo, and on success the
 * type and plate number rows are filled with localized label prefixes; a null result leaves the
 * rows unchanged.
 */
package com.lanvilix.zhenlian.driver.info;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.bean.CarInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;

public class MyCarActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.tv_color)
    public TextView mTvColor;
    @BindView(R.id.tv_number)
    public TextView mTvNumber;


    @Override
    public int getView() {
        return R.layout.activity_my_car;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText(R.string.may_car);
        initView();
    }

    public void initView() {
        ApiRepository.getInstance().getCarInfo(new ApiObserver<CarInfo>(this) {

            @Override
            public void onHandleSuccess(CarInfo info) {
                if(info != null){
                    // Each row is the label string followed directly by the value, with no
                    // separator added here.
                    mTvType.setText(AppUtils2.getString2(MyCarActivity.this, R.string.car_type2) + info.getCarType());
                    mTvNumber.setText(AppUtils2.getString2(MyCarActivity.this, R.string.license_number2) + info.getPlateNumber());
                }
            }
        });
    }
}
