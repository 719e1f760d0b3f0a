/*
 * Hosts the online-visit home screen by adding a VisitsOnlineFragment2 into the container layout
 * during init. It also carries status bar helpers: a colour or the gradient drawable is applied to
 * the system status bar background view not at once but from an idle handler, and
 * StatusBarIdleHandler and StatusBarLayoutListener call back through the static
 * setStatusBarBackground to reach the private applying method. ImmersionBar setup colours the bar
 * and enables keyboard handling.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.visits.VisitsOnlineFragment2;

public class DoctorHomeActivity extends BaseActivity {
    private static final int BACKGROUND_RESOURCE_ID = R.drawable.bg_t_gradient_main_color4shallow5;
    public View statusBarView;

    public static void setStatusBarBackground(DoctorHomeActivity activity, int resId) {
        activity.applyStatusBarBackground(resId);
    }

    /**
     * Launches this screen from any activity, with no extras.
     */
    public static void start(Activity tActivity) {
        Intent intent = new Intent(tActivity, DoctorHomeActivity.class);
        tActivity.startActivity(intent);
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
        loadHomeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void loadHomeFragment() {
        // Uses add rather than replace, so each call stacks another fragment in R.id.content.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, new VisitsOnlineFragment2())
                .commit();
    }

    @Override
    public boolean onImmersionBar() {
        return true;
    }

    /**
     * 设置状态栏渐变背景
     */
    private boolean setupFullScreen() {
        applyGradientBackground();
        return false;
    }

    /**
     * 配置 Immersion Bar
     */
    private boolean setupImmersionBar() {
        if (statusBarView != null) {
            setStatusBarBackgroundDelayed(R.color.main_color);
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                .keyboardEnable(true)
                .init();
        return false;
    }

    /**
     * 应用渐变背景
     */
    private void applyGradientBackground() {
        // The gradient is only queued on API 21 and above; older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarBackgroundDelayed(BACKGROUND_RESOURCE_ID);
        }
    }

    /**
     * 使用 IdleHandler 设置状态栏背景
     * @param resId 资源ID
     */
    private void setStatusBarBackgroundDelayed(int resId) {
        // Queued on the calling thread's message queue, so the background is set only after
        // pending messages, such as a pending layout pass, are handled.
        Looper.myQueue().addIdleHandler(new StatusBarIdleHandler(this, resId));
    }

    /**
     * 设置状态栏背景
     * @param resId 资源ID
     */
    private void applyStatusBarBackground(int resId) {
        // The system status bar background view is looked up once by its android-package id and
        // cached; later calls reuse it, and if none is found only an error is logged.
        if (statusBarView == null) {
            int resourceId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(resourceId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(resId);
        } else {
            Log.e("LLL", "statusBarView is null.");
        }
    }
}
