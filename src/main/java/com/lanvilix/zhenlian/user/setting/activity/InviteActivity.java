/*
 * Shows an invite screen with three tabs, each backed by its own fragment in a ViewPager, and
 * opens web pages when share events arrive. init builds the tab titles and fragments, hands both
 * lists to the pager adapter and then links the tab layout to the pager. Share events are handled
 * on the main thread, and any type other than -1 starts a web page for that type. Activity results
 * are also forwarded to UMShareAPI.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.fragment.InviteAgentFragment;
import com.lanvilix.zhenlian.user.setting.fragment.InviteDriverFragment;
import com.lanvilix.zhenlian.user.setting.fragment.InviteUserFragment;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoTableLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;

import com.lanvilix.zhenlian.user.setting.event.ShareEvent;

import app.util2.AppUtils2;

public class InviteActivity extends BaseActivity implements UMShareListener {

	@BindView(R.id.tool_bar)
	public AutoToolbar toolBar;

	@BindView(R.id.tv_title)
	public TextView tvTitle;

	@BindView(R.id.invite_table)
	public AutoTableLayout table;
	@BindView(R.id.invite_viewpager)
	public ViewPager viewPager;

	/**
	 * tabTitles and fragments are filled in the same order in initTabs, so the same index refers
	 * to matching entries in both.
	 */
	private List<String> tabTitles;
	private List<Fragment> fragments;

	private BaseFragmentPagerAdapter adapter;

	@Override
	public int getView() {
		return R.layout.activity_invite;
	}

	@Override
	public Toolbar getToolbar() {
		return toolBar;
	}

	@Override
	public void init() {
		tvTitle.setText(AppUtils2.getString2(this, R.string.invite_friends));

		// initTabs must run before the adapter is built, because it fills both lists the adapter
		// takes.
		initTabs();

		adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps both neighbours of any page alive, so with three tabs every fragment
		// stays created once the pager has shown it.
		viewPager.setOffscreenPageLimit(2);

		table.setupWithViewPager(viewPager);
	}

	public void initTabs(){
		tabTitles = new ArrayList<>();
		tabTitles.add(AppUtils2.getString2(this, R.string.invite_users));
		tabTitles.add(AppUtils2.getString2(this, R.string.invite_driver));
		tabTitles.add(AppUtils2.getString2(this, R.string.invite_agency));

		for(int i = 0; i < tabTitles.size(); i++){
			table.addTab(table.newTab().setText(tabTitles.get(i)));
		}

		fragments = new ArrayList<>();
		fragments.add(new InviteUserFragment());
		fragments.add(new InviteDriverFragment());
		fragments.add(new InviteAgentFragment());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShareEvent(ShareEvent event){
		// -1 means there is no page to open; any other value goes to WebActivity as the page type.
		if(event.getType() != -1){
			startActivity(WebActivity.createIntent(this, event.getType()));
		} else {
			event.getShareType();
		}
	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {

	}

	@Override
	public void onResult(SHARE_MEDIA share_media) {

	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {

	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
