package com.lanvilix.zhenlian.driver.working.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.lanvilix.zhenlian.R;

import com.lanvilix.zhenlian.driver.working.event.CloseEvent;

import com.lanvilix.zhenlian.base.BaseHolder;

import app.util2.AppUtils2;

/**
 * Panel with a single button that ends the trip: it posts a CloseEvent, which WorkingActivity answers.
 */
public class CloseHolder extends BaseHolder{
    @Override
    public View onFindView(ViewGroup parent) {
        return LayoutInflater.from(mContext)
                .inflate(R.layout.working_holder_close, parent, false);
    }

    @Override
    public void init() {

    }

    @OnClick(R.id.btn_rob)
    public void onViewClicked() {
        AppUtils2.postEvent(new CloseEvent());
    }
}
