/*
 * Hosts one fragment chosen by an integer "function" extra. launch puts the extra into the intent,
 * and init (an override of BaseActivity) calls showFunctionFragment. That method reads the extra
 * back and adds the chosen fragment into R.id.content of the container layout. The status bar is
 * coloured through ImmersionBar, and no toolbar is supplied.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.brimedex.home.BrimeDexHomeFragment;
import app.dialog2.TextItemView;

public class MedicineKnowHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 进入首页
     */
    public static void launch(Activity tActivity, int function) {
        Intent intent = new Intent(tActivity, MedicineKnowHomeActivity.class);
        // The extra is read back under the same "function" key in showFunctionFragment, so the two
        // strings must stay identical.
        intent.putExtra("function", function);
        tActivity.startActivity(intent);
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_brimedex)             //沉浸状态栏的颜色
                .keyboardEnable(true).init();
        return false;
    }

    @Override
    public int getView() {
        return R.layout.activity_container;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        showFunctionFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 显示功能fragment
     */
    public void showFunctionFragment() {
        // TextItemView is the fallback for any value other than 0; for example, launch(activity,
        // 3) shows a TextItemView.
        Fragment tFragment = new TextItemView();
        // A missing extra reads as 0, so starting this activity without launch still opens the
        // home fragment.
        switch (getIntent().getIntExtra("function", 0)) {//选择打开的功能
            case 0://首页
                tFragment = new BrimeDexHomeFragment();
                break;
        }
        // The fragment is added rather than replaced, so each call puts one more fragment into
        // R.id.content.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, tFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
