/*
 * Shows a fixed product information screen. The layout supplies the content, and init only sets
 * the header title and makes the back control close the activity.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

/**
 * 尿检试纸产品介绍
 */
public class NDFJieShaoAcitivity extends BaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_ndf_info;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("产品介绍");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
