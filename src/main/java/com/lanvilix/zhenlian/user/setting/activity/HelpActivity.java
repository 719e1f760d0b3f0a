/*
 * Shows the help screen with three entries that open web pages. init caches the city code and tags
 * each entry with a page type, chosen by the user's identity type. A click reads the tag back, and
 * openPage starts the page, passing the city code for every type except 7.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import app.util2.ToastUtils;

import app.session.UserManager;

import com.lanvilix.zhenlian.utils.localtion.UpdateLocationUtils;

/**
 * 帮助界面
 */
public class HelpActivity extends BaseActivity {

	@BindView(R.id.tool_bar)
	public AutoToolbar mToolBar;
	@BindView(R.id.tv_title)
	public TextView mTvTitle;
	@BindView(R.id.rl_fast)
	public AutoRelativeLayout mRlFast;
	@BindView(R.id.rl_private)
	public AutoRelativeLayout mRlPrivate;
	@BindView(R.id.rl_register)
	public AutoRelativeLayout mRlRegister;

	private String location;

	private boolean pendingLocate;


	@Override
	public int getView() {
		return R.layout.activity_help;
	}

	@Override
	public Toolbar getToolbar() {
		return mToolBar;
	}


	@Override
	public void init() {
		location = UpdateLocationUtils.getInstance().getCityCode();
		TextUtils.isEmpty(location);

		mTvTitle.setText(R.string.setting_item_help);
		// Identity type 1 gets page types 9 and 10 for the first two entries, and any other
		// identity gets 3 and 4; the register entry is 7 for everyone.
		if (UserManager.getInstance().getIdentityType() == 1) {
			mRlFast.setTag(9);
			mRlPrivate.setTag(10);
		} else {
			mRlFast.setTag(3);
			mRlPrivate.setTag(4);
		}
		mRlRegister.setTag(7);
	}

	@OnClick({R.id.rl_fast, R.id.rl_private, R.id.rl_register})
	public void onViewClicked(View view) {
		// All three bound views get an Integer tag in init, so this cast unboxes it; e.g. the
		// private entry for identity type 1 yields 10.
		int configType = (int) view.getTag();
		openPage(configType);
	}

	public void openPage(int configType) {
		// The city code may still be empty at init, so it is fetched again on each click until it
		// is known.
		if (TextUtils.isEmpty(location)) {
			location = UpdateLocationUtils.getInstance().getCityCode();
		}
		if (configType == 7){
			startActivity(WebActivity.createIntent(this, configType));
		}else if (!TextUtils.isEmpty(location)) {
			startActivity(WebActivity.createIntentWithParam(this, configType, location));
		} else {
			ToastUtils.show(this, "正在定位中,请稍候");
			pendingLocate = true;
		}
	}

}
