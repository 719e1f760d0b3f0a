/*
 * Shows the About screen: the base activity inflates the layout from getView and uses the bar from
 * getToolbar, then init sets the title, and tapping the service telephone row opens the dialer.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;


    @Override
    public int getView() {
        return R.layout.activity_about;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(R.string.setting_item_about);
    }
    @OnClick(R.id.service_telephone)
    public void onViewClicked() {
        // ACTION_DIAL only fills the number into the dialer and leaves the call to the user, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0100 12345678"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
