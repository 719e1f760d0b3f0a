/*
 * Base for the app's fragments. It inflates the layout a subclass names, binds views with
 * ButterKnife and can register with EventBus. Once the view exists it runs initView, then
 * initData, then a one-time lazy load when the fragment is visible. Navigation helpers send users
 * who are not logged in to Login and finish the host. Every activity start goes through the host,
 * which must be a BaseActivity.
 */
package com.lanvilix.zhenlian.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import app.session.UserManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import app.util2.AppUtils2;

public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Set in the older onAttach(Activity) callback. openActivity uses it to finish the host, and
     * startActivity casts it to BaseActivity.
     */
    protected Activity mActivity = null;
    protected Context mContext = null;
    /** The host and context under the names the fragments of the app.net base use. */
    protected AppCompatActivity activity = null;
    protected Context context = null;
    /**
     * Root view. onCreateView inflates it only while it is null, and nothing here clears it, so a
     * recreated view reuses the first one.
     */
    protected View mView;
    protected Unbinder bind = null;
    protected static String TAG_LOG;
    /**
     * Set in onCreate and onCreateView; setUserVisibleHint ignores hints that arrive before it is
     * true.
     */
    protected boolean isCreated = false;

    protected abstract int getContentViewLayoutID();

    public abstract void initView();

    public abstract void initData();

    public boolean isBackPressed() {
        return false;
    }
    /**
     * Read in both onCreate and onDestroy, so it must return the same value each time or
     * registration and unregistration fall out of step.
     */
    protected abstract boolean isBindEventBusHere();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        this.context = context;
        // getActivity() is cast to AppCompatActivity, so the host must be one.
        activity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = this.getClass().getSimpleName();
        parseArguments();
        // Registers only when the subclass asks; EventBus throws if the registered fragment has no
        // @Subscribe method.
        if (isBindEventBusHere())
            EventBus.getDefault().register(this);
        isCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            if (getContentViewLayoutID() != 0) {
                mView = inflater.inflate(getContentViewLayoutID(), container, false);
            } else {
                mView = super.onCreateView(inflater, container, savedInstanceState);
            }
        }

        isCreated = true;
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取屏幕宽高
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Views are bound before initView runs, so subclasses can use their bound fields there.
        bind = ButterKnife.bind(this, view);
        // Marks the view as ready before the lazy check below, which needs this flag.
        isViewPrepared = true;
        initView();
        initData();

        // Covers a fragment that is already visible when its view is created, such as one shown
        // outside a ViewPager, whose visibility hint stays true by default.
        lazyFetchDataIfPrepared();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ButterKnife binding is released in onDestroy rather than onDestroyView, so bound
        // fields live as long as the fragment.
        if (bind != null)
            bind.unbind();
        if (isBindEventBusHere())
            EventBus.getDefault().unregister(this);
    }

    /**
     * 统计fragment 开始显示
     */
    public void umengPageStart() {
    }

    /**
     * 统计页面结束显示
     */
    public void umengPageEnd() {
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated)
            return;
        if (isVisibleToUser) {
            // The first visible hint after the view is ready triggers lazyInitData; later hints do
            // nothing because hasFetchData stays true.
            lazyFetchDataIfPrepared();
        }
        if (isVisibleToUser) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    /**
     * Set once the lazy load has run. It is protected, so a subclass can clear it to allow another
     * lazy load.
     */
    protected boolean hasFetchData;

    /**
     * Runs lazyInitData at most once. For example, a ViewPager page created off screen has its
     * hint false, so it waits here until setUserVisibleHint(true) arrives.
     */
    private void lazyFetchDataIfPrepared() {
        // 用户可见fragment && 没有加载过数据 && 视图已准备完毕
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            hasFetchData = true;
            lazyInitData();
        }
    }

    /**
     * fragment可见时的数据加载
     */
    protected abstract void lazyInitData();

    private boolean isViewPrepared; // 标识fragment视图已经初始化完毕

    private MaterialDialog loadingProgress;

    /** 加载中提示，app.net 时代的子类使用 */
    public void showLoading() {
        if (loadingProgress == null) {
            loadingProgress = AppUtils2.buildSimpleDialog(getActivity(), "请稍等", "加载中...");
        }
        loadingProgress.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called or the dialog is already hidden.
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
    }

    /** 读取参数，在 onCreate 中调用 */
    public void parseArguments() {
    }

    /** 扫码，结果以请求码 1000 回到 onActivityResult（codedContent） */
    public void startScan() {
        startActivityForResult(new Intent(getActivity(), com.yzq.zxinglibrary.android.CaptureActivity.class), 1000);
    }

    /** Clicks on the views with these ids go to onClick. */
    public void setClickListeners(int... ids) {
        // Needs mView, so call it after onCreateView; an id that is missing from the layout throws
        // a NullPointerException.
        for (int id : ids) {
            mView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /** A view of this fragment's layout. */
    public <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Logger.e("");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial opens a dialog that leads the user to the app's system settings page.
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.permissions_request)
                .setRationale(R.string.permissions_hint)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .build()
                .show();
    }



    /**
     * 跳转对应Activity
     *
     * @param cls
     */
    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * 跳转对应Activity
     *
     * @param cls
     * @param bundle
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        // When the user is not logged in, the target is ignored: Login opens instead and the host
        // activity finishes.
        if (!UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(mActivity, Login.class);
            startActivity(intent);
            mActivity.finish();
        } else {
            Intent intent = new Intent(getActivity(), cls);
            if (bundle != null) {
                intent.putExtras(bundle);
                // Only calls with a bundle get SINGLE_TOP. If an instance is already on top, it
                // receives the extras through onNewIntent instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            startActivity(intent);
        }
    }

    /**
     * 跳转对应Activity
     *
     * @param cls
     */
    public void openActivity(String cls) {
        openActivity(cls, null);
    }

    /**
     * 跳转对应Activity
     *
     * @param cls
     * @param bundle
     */
    public void openActivity(String cls, Bundle bundle) {
        if (!UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(mActivity, Login.class);
            startActivity(intent);
            mActivity.finish();
        } else {
            // The string is used as an intent action, not a class name, so the target must declare
            // a matching intent filter.
            Intent intent = new Intent(cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    /**
     * 通过所属的BaseActivity启动
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        // Every start from this fragment, including the navigation helpers, goes to the host; a
        // host that is not a BaseActivity throws ClassCastException.
        BaseActivity base = (BaseActivity) mActivity;
        base.startActivity(intent);
    }

    /**
     * 返回到指定activity
     *
     * @param cls
     */
    public void returnActivity(Class<?> cls) {
        returnActivity(cls, null);
    }

    /**
     * 返回到指定activity
     *
     * @param cls
     * @param bundle
     */
    public void returnActivity(Class<?> cls, Bundle bundle) {
        // Unlike openActivity, this method makes no login check.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // REORDER_TO_FRONT brings an existing instance of the target forward instead of creating a
        // new one; setFlags replaces any flags set earlier on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 返回到指定activity
     *
     * @param cls
     */
    public void returnActivity(String cls) {
        returnActivity(cls, null);
    }

    /**
     * 返回到指定activity
     *
     * @param cls
     * @param bundle
     */
    public void returnActivity(String cls, Bundle bundle) {
        Intent intent = new Intent(cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}
