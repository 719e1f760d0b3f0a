/*
 * Hosts one fragment in the fl_container layout. The fragment is chosen by the string key in the
 * launching intent's extras and fetched from the FragmentNavigator singleton. init takes the
 * support fragment manager, adds the fragment and hides the toolbar. When the key or the cached
 * fragment is missing, the activity calls finish.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.common.FragmentNavigator;
import com.lanvilix.zhenlian.base.BaseFragment;
import androidx.fragment.app.FragmentManager;

public class OnFragmentAcitivity extends BaseActivity {
    /**
     * Extra name under which callers pass the fragment's lookup key.
     */
    public static final String KEY_FRAGMENT = "fragmentKey";
    private FragmentManager fragmentManager;

    /**
     * Fragment added in showFragment, kept so that onDestroy can refer to it.
     */
    public BaseFragment cacheFragment;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @Override
    public int getView() {
        return R.layout.activity_on_fragment;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // This must be set before showFragment, which uses it to add the fragment.
        fragmentManager = getSupportFragmentManager();
        showFragment();
        mToolBar.setVisibility(View.GONE);
    }

    public void showFragment() {

        Log.d("OnFragmentAcitivity", "commweb initview " + this.toString());
        String key_fragment = getIntent().getExtras().getString(KEY_FRAGMENT);
        FragmentNavigator webFragmentManager = FragmentNavigator.getInstance();
        if(webFragmentManager==null | TextUtils.isEmpty(key_fragment)){
            finish();
        }
        cacheFragment = webFragmentManager.getFragment(key_fragment);
        if(cacheFragment != null){
            Log.d("OnFragmentAcitivity", "mWebCacheFragment" + cacheFragment.toString());
            fragmentManager.beginTransaction().add(R.id.fl_container, cacheFragment).commit();
        }else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Any exception here is printed and swallowed, so super.onDestroy still runs.
        try{ Log.d("OnFragmentAcitivity", "commweb onDestroy" + this.toString());
            fragmentManager.beginTransaction().remove(cacheFragment);
          }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
