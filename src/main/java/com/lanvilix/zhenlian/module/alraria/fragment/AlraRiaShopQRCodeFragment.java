/*
 * Inflates the shop QR code layout and binds its two text views. fillListData, the click handler
 * and the event subscriber have empty bodies, so nothing is filled in and no action is taken.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class AlraRiaShopQRCodeFragment extends XLazyFragment implements View.OnClickListener {
    TextView tv_qiyemingc, tv_qiyeleix;
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tv_qiyemingc = rootView.findViewById(R.id.tv_qiyemingc);
        tv_qiyeleix = rootView.findViewById(R.id.tv_qiyeleix);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void fillListData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_qrcode;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
    }
}
