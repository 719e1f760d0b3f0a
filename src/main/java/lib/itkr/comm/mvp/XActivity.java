/*
 * Base screen that ties a presenter, an optional EventBus subscription, a swipe-back helper, an
 * immersive status bar and a loading dialog to the activity lifecycle. onCreate first restores any
 * saved session and then runs the subclass hooks in a fixed order: bindUI, bindEvent and initView
 * when a layout is given, and initData in every case. Subclasses change behaviour by overriding
 * hooks such as useEventBus, onImmersionBar, getOptionsMenuId and onBackEvent. On a ResumeToggle
 * event, one screen clears the stored tokens. It then either logs in again with the stored
 * credentials and reloads user and organisation info, or posts ResumeFlag so that subscribed
 * screens close and the login screen opens.
 */
package lib.itkr.comm.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.noober.background.BackgroundLibrary;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import androidx.annotation.Nullable;

import app.api.ApiRepository;

import org.greenrobot.eventbus.EventBus;

import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;

import com.afollestad.materialdialogs.MaterialDialog;

import mvpbase.BasePresenter;
import mvpbase.BaseView;
import mvpbase.LifecycleDelegate;
import mvpbase.LifecycleDelegateFactory;

import app.net.ApiObserver;

import app.session.UserManager;

import org.greenrobot.eventbus.Subscribe;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import app.visitstatus.ResumeFlag;
import app.visitstatus.ResumeToggle;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
public abstract class XActivity<P extends BasePresenter> extends
		AppCompatActivity implements BaseView<P>, BGASwipeBackHelper.Delegate {

	private P presenter;
	public Activity activity;
	public Context context;
	public MaterialDialog loadingDialog;
	/**
	 * Created while the activity is constructed, so it posts to the thread that built the
	 * activity.
	 */
	public Handler handler = new Handler();
	public BGASwipeBackHelper mSwipeBackHelper;

	/**
	 * Set by the first finish() call; once it is true, finish() closes the screen directly instead
	 * of going through the swipe helper.
	 */
	public boolean finishRequested = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Runs before super.onCreate, so a rebuilt activity has its token, user info and
		// re-initialised ApiRepository back before any later setup.
		reSetSaveInstanceState(savedInstanceState);
		// The helper is built here, before super.onCreate; onBackPressed and
		// onSwipeBackLayoutExecuted use it without a null check.
		initSwipeBackFinish();
		BackgroundLibrary.inject(this);
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		// The dialog is built here, so showLoadingDialog must not be called before onCreate.
		loadingDialog = AppUtils2.buildSimpleDialog(this, "请稍等", "加载中...");
		if (useEventBus()) {
			EventBus.getDefault().register(this);
		}
		// Creates and attaches the presenter before the layout and data hooks run, so those hooks
		// can use it.
		getPresenter();
		if (onImmersionBar()) {
			ImmersionBar.with(this).fitsSystemWindows(true)
					.statusBarColor(R.color.main_color).keyboardEnable(true)
					.init();// 必须调用方可应用以上所配置的参数。 沉浸式状态栏
		}

		// A layout id of zero or below skips setContentView and the three view hooks, while
		// initData still runs with the saved state.
		if (getLayoutId() > 0) {
			setContentView(getLayoutId());
			bindUI(null);
			bindEvent();
			initView();
		}
		initData(savedInstanceState);
	}

	public boolean onImmersionBar() {
		return true;
	}

	// 保存登录信息，重建时由 reSetSaveInstanceState 恢复
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read in reSetSaveInstanceState.
		outState.putParcelable("getUserTokenBean", UserManager.getInstance().getUserToken());
		outState.putParcelable("getUserInfo", UserManager.getInstance().getUserInfo());
		super.onSaveInstanceState(outState);
	}

	public void reSetSaveInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			UserManager.getInstance().setUserToken(savedInstanceState.getParcelable("getUserTokenBean"));
			UserManager.getInstance().setUserInfo(savedInstanceState.getParcelable("getUserInfo"));
			// Called after the restored token is set, in the same order that login uses after a
			// successful sign-in.
			ApiRepository.getInstance().reinit(this);
		}
	}

	@Override
	public void bindUI(View rootView) {

	}

	public void bindEvent() {

	}

	private LifecycleDelegate lifecycleDelegate;

	/**
	 * 获取生命周期代理类
	 */
	public LifecycleDelegate getLifecycleDelegate() {
		if (lifecycleDelegate == null) {
			// Built lazily from the activity field, which is set only in onCreate, so a call made
			// before onCreate passes null.
			lifecycleDelegate = LifecycleDelegateFactory.createDelegate(activity);
		}
		return lifecycleDelegate;
	}

	public P getPresenter() {
		if (presenter == null) {
			// If a subclass's createPresenter returns null, it gets no presenter, and the null
			// check below skips attaching.
			presenter = createPresenter();
		}
		// Re-attaches this view whenever the presenter reports itself detached, so every non-null
		// result is attached.
		if (presenter != null && !presenter.isViewAttached()) {
			presenter.attachView(this);
		}
		return presenter;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
		getLifecycleDelegate().resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		getLifecycleDelegate().pause();
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public boolean useEventBus() {
		return false;
	}

	@Override
	public void onDestroy() {
		if (useEventBus()) {
			EventBus.getDefault().unregister(this);
		}
		// presenter 解绑
		if (getPresenter() != null) {
			// getPresenter re-attaches a detached presenter first, so detachView is called on an
			// attached presenter here.
			getPresenter().detachView();
		}

		getLifecycleDelegate().destory();
		// Cleared so that no reference to the presenter or the delegate is kept after destruction.
		presenter = null;
		lifecycleDelegate = null;
		try {
			// Any exception from the framework's onDestroy is dropped, after the cleanup above has
			// already run.
			super.onDestroy();
		} catch (Exception ignored) {

		}

	}

	/**
	 * 显示弹窗
	 */
	public void showLoadingDialog() {
		loadingDialog.show();
	}

	/**
	 * 消除弹窗
	 */
	public void dismissLoadingDialog() {
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// An id of zero or below inflates nothing, and the default returns 0.
		if (getOptionsMenuId() > 0) {
			getMenuInflater().inflate(getOptionsMenuId(), menu);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public int getOptionsMenuId() {
		return 0;
	}

	@Override
	public void initView() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed only when onBackEvent returns true; otherwise the default
			// key handling runs.
			if (onBackEvent()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 使用返回上一界面监听，需要监听时复写此方法，并返回true
	 */
	public boolean onBackEvent() {
		return false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onExitEvent(ResumeFlag event) {
		// Received on the main thread only by screens whose useEventBus returns true, and each of
		// them closes itself.
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onExitEvent(ResumeToggle event) {
		// Only the first open screen that hears the event handles it.
		if (event == BaseActivity.handledToggle) return;
		// The static field is shared by all screens, so every other screen that gets this same
		// event instance treats it as already handled.
		BaseActivity.handledToggle = event;
		// The stored tokens are cleared before choosing between logging in again and showing the
		// login screen.
		AppUtils2.saveTokens(context, "", "");
		String password = AppUtils2.getPassword(context);
		if ("".equals(password)) {
			// With no stored password, ResumeFlag tells every subscribed screen to close, and then
			// the login screen is opened.
			AppUtils2.postEvent(new ResumeFlag());
			startActivity(Login.class);
		} else {
			String username = AppUtils2.getUsername(activity);
			login(username, password);
		}
	}

	/**
	 * 登录
	 */
	public void login(String username, String password) {
		// On success, three steps run in order: store the tokens, re-initialise the repository,
		// then call getUserInfo, which in turn calls getOrgInfo.
		ApiRepository.getInstance().login(username, password, new ApiObserver<UserTokenBean>(this) {
			@Override
			public void onHandleSuccess(UserTokenBean userTokenBean) {
				AppUtils2.saveTokens(context, userTokenBean.getAccess_token(),
						userTokenBean.getRefresh_token());
				UserManager.getInstance().setUserToken(userTokenBean);
				ApiRepository.getInstance().reinit(context);
				getUserInfo();
			}

			@Override
			public void onHandleError(BaseErrorBean t) {
				super.onHandleError(t);
				// On failure, the same exit path as an empty password runs: subscribed screens
				// close, the login screen opens and this screen finishes.
				AppUtils2.postEvent(new ResumeFlag());
				context.startActivity(new Intent(context,Login.class));
				activity.finish();
			}
		});
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo() {
		ApiRepository.getInstance().fetchUserInfo(new ApiObserver<UserInfo>(activity) {

			@Override
			public void onHandleSuccess(UserInfo uInfo) {
				UserManager.getInstance().saveUserInfo(uInfo);
				getOrgInfo();
			}
		});
	}
	/**
	 * 获取机构信息
	 */
	public void getOrgInfo() {
		// Cached JSON under the OrgInfo key is applied first, so organisation info is set before
		// the network reply arrives; the reply then replaces it through saveOrgInfo.
		String orgInfo = DiskCache.getInstance(context).get("OrgInfo");
		if (!MoneyFormatter.isEmpty(orgInfo)) {
			OrgInfo mOrgInfo = JsonUtils.fromJson(orgInfo, OrgInfo.class);
			UserManager.getInstance().setOrgInfo(mOrgInfo);
		}
		// context holds this activity, so the cast refers to the same object.
		ApiRepository.getInstance().loadCurrentOrg(new ApiObserver<OrgInfo>((Activity) context) {
			@Override
			public void onHandleSuccess(OrgInfo orgInfo) {
				UserManager.getInstance().saveOrgInfo(orgInfo);
			}

		});

	}

	public void startActivity(Class<? extends Activity> activity) {
		startActivity(activity, (Intent) null);
	}

	public void startActivity(Class<? extends Activity> activity, Intent intent) {
		// 判断用户是否登录做跳转
		if (!UserManager.getInstance().isLoggedIn()) {
			// When the user is not logged in, the requested target is dropped: this screen closes
			// and the login screen opens instead.
			this.finish();
			startActivity(new Intent(this.activity, Login.class));
			return;
		}

		if (intent == null) {
			intent = new Intent();
		} else {
			// The caller's intent is copied, so setting the class below leaves the original
			// unchanged.
			intent = new Intent(intent);
		}
		intent.setClass(this, activity);
		startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the immersive status bar after a configuration change.
		ImmersionBar.with(this).init();
	}

	/**
	 * 滑动返回
	 */
	private void initSwipeBackFinish() {
		// This activity acts as both the host and the delegate of the helper; the settings below
		// define the swipe-back look and its trigger threshold.
		mSwipeBackHelper = new BGASwipeBackHelper(this, this);

		mSwipeBackHelper.setSwipeBackEnable(true);
		mSwipeBackHelper.setIsWeChatStyle(true);
		mSwipeBackHelper.setIsNeedShowShadow(true);
		mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
		mSwipeBackHelper.setIsOnlyTrackingLeftEdge(false);
		mSwipeBackHelper.setIsShadowAlphaGradient(true);
		mSwipeBackHelper.setSwipeBackThreshold(0.3f);
		mSwipeBackHelper.setIsNavigationBarOverlap(false);
	}

	/**
	 * 是否支持滑动返回。这里在父类中默认返回 true 来支持滑动返回，如果某个界面不想支持滑动返回则重写该方法返回 false 即可
	 */
	@Override
	public boolean isSupportSwipeBack() {
		return true;
	}

	@Override
	public void onSwipeBackLayoutSlide(float slideOffset) {
	}

	@Override
	public void onSwipeBackLayoutCancel() {
	}

	/**
	 * 开始滑动返回
	 */
	@Override
	public void onSwipeBackLayoutExecuted() {
		mSwipeBackHelper.swipeBackward();
	}

	/**
	 * 返回键：正在滑动时不处理，否则交给滑动返回关闭界面
	 */
	@Override
	public void onBackPressed() {
		if (mSwipeBackHelper.isSliding()) {
			return;
		}
		mSwipeBackHelper.backward();
	}

	@Override
	public void finish() {
		// Only the first call goes to the helper; any later call closes the screen directly, so
		// repeated finish() calls cannot reach the helper again.
		if (finishRequested) {
			super.finish();
			return;
		}
		finishRequested = true;

		if (mSwipeBackHelper != null) {
			mSwipeBackHelper.backward();
		} else {
			// Reached only when finish() runs before initSwipeBackFinish has built the helper.
			super.finish();
		}
	}

	@Override
	@SuppressLint("RestrictedApi")
	public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		if (mSwipeBackHelper != null) {
			// Plays the helper's forward animation after every launch that passes through this
			// method.
			mSwipeBackHelper.executeForwardAnim();
		}
	}
}
