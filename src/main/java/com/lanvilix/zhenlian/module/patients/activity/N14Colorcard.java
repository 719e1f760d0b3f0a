/*
 * Shows the uran_bsk title over the activity_uran_colorcard layout and hands its bound AutoToolbar
 * to BaseActivity as the toolbar.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class N14Colorcard extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    @Override
    public int getView() {
        return R.layout.activity_uran_colorcard;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // The title is set once in init, after the bound title view is available.
        mTvTitle.setText(R.string.uran_bsk);
    }
}
