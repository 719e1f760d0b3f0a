/*
 * Hosts a web page in a WebView and waits until the signed-in user has an org id before loading
 * AppConfig.miniWebUrl with the stored access token and that id appended. Page script reaches
 * native code through JsBridge, registered as "android". Through it the page can share a link,
 * save a base64 image to the album, close the activity, start a WeChat order payment, run a
 * token-binding login flow, and toggle a navigation bar by posting an event. Payment outcomes come
 * back through onPayEvent or onResume and are passed to the page by calling getPaymentStatus with
 * 1 or 2. File chooser requests open the camera, and the photo is handed back in onActivityResult.
 */
package com.lanvilix.zhenlian.utils.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

import app.api.ApiRepository;
import app.constants.AppConfig;
import app.constants.AppConstants;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PermissionUtils;
import app.util2.ShareUtils;
import app.util2.ToastUtils;
import app.visitstatus.ResumeFlag;

import com.example.administrator.myapplication.bean.PayEvent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PurchaseHomeWebFragment extends BaseFragment {

	@BindView(R.id.back)
	public LinearLayout back;
	@BindView(R.id.tv_title)
	public TextView mTvTitle;
	@BindView(R.id.tv_close)
	public TextView tv_close;
	private WebView mWebView;
	public String currentUrl;

	/**
	 * Handles message 101 as a poll on the main looper. While orgId is null or 0 it re-posts
	 * itself every 1000 ms. Once the id is known it loads the URL; for example, orgId 42 gives
	 * miniWebUrl + "&token=<token>&clinicOrgId=42". The log line leaves the token out.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			if (msg.what == 101) {
				// Assumes getUserInfo() is non-null whenever the poll runs.
				Long orgId = UserManager.getInstance().getUserInfo().getOrgId();
				if (orgId == null || orgId == 0L) {
					Message message = Message.obtain();
					message.what = 101;
					handler.sendMessageDelayed(message, 1000);
				} else {
					String token = AppUtils2.getSharedPreferences(context, "user_config")
							.getString("access_token", "");
					String url = AppConfig.miniWebUrl + "&token=" + token
							+ "&clinicOrgId=" + orgId;
					currentUrl = url;
					mWebView.loadUrl(url);
					AppUtils2.logLongMessage("web_url", AppConfig.miniWebUrl + "&clinicOrgId=" + orgId);
				}
			}
		}
	};

	/**
	 * One request code covers every chooser path, so onActivityResult tells them apart only by
	 * which callback field is set.
	 */
	private static final int REQUEST_FILE_CHOOSER = 1;
	/**
	 * Filled by the openFileChooser overloads. uploadMessageAboveL is filled by onShowFileChooser.
	 * onActivityResult answers and clears whichever is set.
	 */
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessageAboveL;
	/**
	 * Set as a side effect of createCameraIntent and read back in onActivityResult to find the
	 * photo.
	 */
	private String cameraFilePath = null;


	private WebChromeClient chromeClient = new WebChromeClient() {
		// 网页选择文件时打开相机拍照
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			// A null callback leaves any pending callback in place and opens no camera.
			if (uploadMsg == null) {
				return;
			}
			uploadMessage = uploadMsg;
			startActivityForResult(createCameraIntent(), REQUEST_FILE_CHOOSER);
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
										 FileChooserParams fileChooserParams) {
			// Returning false tells the WebView no chooser was shown. Returning true commits to
			// calling filePathCallback later, which onActivityResult does even when the result is
			// null.
			if (filePathCallback == null) {
				return false;
			}
			uploadMessageAboveL = filePathCallback;
			startActivityForResult(createCameraIntent(), REQUEST_FILE_CHOOSER);
			return true;
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			AppUtils2.logLongMessage("lll", "onCreateWindow");
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}


		// These overloads carry no @Override; they match hidden callbacks that older WebView
		// versions invoke.
		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

			if (uploadMsg == null) {
				return;
			}

			uploadMessage = uploadMsg;

			startActivityForResult(createCameraIntent(), REQUEST_FILE_CHOOSER);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
									String capture) {

			if (uploadMsg == null) {
				return;
			}

			uploadMessage = uploadMsg;

			startActivityForResult(createCameraIntent(), REQUEST_FILE_CHOOSER);
		}

		// Creates a DCIM subfolder and names the target file <currentTimeMillis>.jpg, so each
		// capture gets its own file. The camera is told to write there through EXTRA_OUTPUT.
		private Intent createCameraIntent() {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "niaojian");
			cameraDataDir.mkdirs();
			cameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
			return cameraIntent;
		}

	};


	@Override
	public int getLayoutId() {
		return R.layout.fragment_webview_no_title;
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void setupWebView() {
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.getSettings().setUseWideViewPort(true);
		// Network images stay blocked until onPageFinished lifts the block, so the page text can
		// lay out first.
		mWebView.getSettings().setBlockNetworkImage(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebView.HitTestResult hitTestResult = view.getHitTestResult();
				if (TextUtils.isEmpty(hitTestResult.getExtra()) || hitTestResult.getType() == 0) {
					Log.e("重定向", "重定向: " + hitTestResult.getType() + " && EXTRA（）" + hitTestResult.getExtra() + "------");
					Log.e("重定向", "GetURL: " + view.getUrl() + "\n" + "getOriginalUrl()" + view.getOriginalUrl());
					Log.d("重定向", "URL: " + url);
				}
				view.loadUrl(url);
				return false;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels that load, and nothing else is shown to the user.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Guards against a late callback after destroyWebView has nulled mWebView or the
				// views are gone.
				if (mWebView == null || mTvTitle == null || mWebView.getSettings() == null) {
					return;
				}
				dismissLoadingDialog();
				mWebView.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}
		});
		mWebView.setWebChromeClient(chromeClient);
		mWebView.addJavascriptInterface(new JsBridge(context), "android");
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		initView();
	}

	public void initView() {
		// The title bar is hidden, so the "loading" text set next sits in a hidden view. The
		// loading dialog is the visible progress indicator.
		findViewById(R.id.rl_tilte).setVisibility(View.GONE);
		mTvTitle.setText("加载中...");
		setupWebView();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// The first poll fires after 101 ms and later polls every second. The dialog shown here is
		// dismissed in onPageFinished.
		Message message = Message.obtain();
		message.what = 101;
		handler.sendMessageDelayed(message, 101);
		showLoadingDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_FILE_CHOOSER) {
			// Returns when neither callback is pending, so a stale result is ignored.
			if (uploadMessage == null && uploadMessageAboveL == null) {
				return;
			}
			// A gallery-style result carries its Uri in intent.getData(). A canceled or failed
			// result yields null.
			Uri result = (intent != null && resultCode == Activity.RESULT_OK) ? intent.getData() : null;
			// 拍照返回时没有 intent，使用拍照保存的文件
			if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
				File cameraFile = new File(cameraFilePath);
				if (cameraFile.exists()) {
					result = Uri.fromFile(cameraFile);
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
				}
			}
			// Both callbacks are always answered and then cleared, even with null on cancel, so
			// the page is not left waiting.
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
			if (uploadMessageAboveL != null) {
				// A single Uri is wrapped in a one-element array; null stays null rather than
				// becoming an empty array.
				uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
				uploadMessageAboveL = null;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending poll messages are dropped before the WebView is torn down, so a late poll cannot
		// reach a destroyed view.
		handler.removeMessages(101);
		destroyWebView();
	}

	/**
	 * Returns true when page history absorbed the back press. On false the caller should handle
	 * back itself.
	 */
	public boolean goBack() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public boolean isLazyLoad() {
		return false;
	}

	/**
	 * Detaches the view from its parent first, then stops loading, disables script, clears history
	 * and blanks the page before destroy(). mWebView is nulled only if destroy() does not throw.
	 */
	public void destroyWebView() {
		if (mWebView != null) {
			ViewParent parent = mWebView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(mWebView);
			}
			mWebView.stopLoading();
			mWebView.getSettings().setJavaScriptEnabled(false);
			mWebView.clearHistory();
			mWebView.loadUrl("about:blank");
			mWebView.removeAllViews();
			try {
				mWebView.destroy();
				mWebView = null;
			} catch (Throwable ignored) {
			}
		}
	}


	public class JsBridge {

		private Context context;

		public JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void shareToWeiXin(String url, String picUrl, String title, String content) {
			// Only url, title and content are shared; the image is a bundled icon. The listener
			// ignores every outcome.
			ShareUtils.shareWebByImageId((Activity) context, url, title, content, R.mipmap.ic_log, AppConstants.SHARE_PLATFORMS, new UMShareListener() {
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
			});
		}


		@JavascriptInterface
		public void saveImageToSysAlbum(String data) {
			AppUtils2.logLongMessage("lll", "saveImageToSysAlbum: " + data);
			if (data != null) {
				// Expects a data URL of the form "<header>,<base64>" and keeps the part after the
				// first comma. Input with no comma throws ArrayIndexOutOfBoundsException. Saving
				// happens only once onPermissionsGranted sees code 10010.
				String[] strings = data.split(",");
				imageData = strings[1];
				PermissionUtils.requestPermissions(activity, 10010, "请打开存储权限。", PurchaseHomeWebFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		}

		@JavascriptInterface
		public void close() {
			activity.finish();
		}

		@JavascriptInterface
		public void go2CodeScan() {
			startCodeScan();
		}

		@JavascriptInterface
		public void getPaySign(String orderId) {
			requestWechatPay(orderId);
		}

		@JavascriptInterface
		public void go2NativeLogin() {
			requestRootCheck();
		}

		//是否展示H5 navigatorBar
		@JavascriptInterface
		public void showNavigationBar(String showBar) {
			sendNavBarEvent(showBar);
		}
	}

	/**
	 * Only the exact string "true" posts event 544 with (true, 1). Anything else, including null,
	 * posts (false, 0).
	 */
	private void sendNavBarEvent(String showBar) {
		AppUtils2.logLongMessage("lll", "showBar:" + showBar);
		if ("true".equals(showBar)) {
			AppUtils2.postEvent(new EventCenter<Boolean>(544, true, 1));
		} else {
			AppUtils2.postEvent(new EventCenter<Boolean>(544, false, 0));

		}
	}

	/**
	 * startTrial is triggered from onEndNetwork, not from onHandleSuccess.
	 */
	private void requestRootCheck() {
		String token = AppUtils2.getSharedPreferences(context, "user_config")
				.getString("access_token", "");
		ApiRepository.getInstance().bindToken(token, new ApiObserver<String>(activity) {
			@Override
			public void onHandleSuccess(String isFirst) {
				"true".equals(isFirst);
			}

			@Override
			public void onEndNetwork() {
				super.onEndNetwork();
				startTrial();
			}
		});
	}

	/**
	 * Resets the counter stored under userId + "tryUse" (id 7 gives "7tryUse") to 0 and posts
	 * event 559. After 200 ms on the application handler it posts ResumeFlag, records first use,
	 * opens Login and finishes the activity.
	 */
	private void startTrial() {
		DiskCache.getInstance(context).put(UserManager.getInstance().getUserInfo().getId() + "tryUse", Integer.valueOf(0));
		AppUtils2.postEvent(new EventCenter<>(559));
		SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AppUtils2.postEvent(new ResumeFlag());
				saveFirstUseRecord();
				openActivity(Login.class);
				activity.finish();
			}
		}, 200);
	}

	public void saveFirstUseRecord() {
		SharedPreferences sp = context.getSharedPreferences("first_use_record", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("first_use", true);
		editor.apply();
		editor.commit();
	}

	/**
	 * Together these two flags make sure a payment result is reported to the page at most once per
	 * requestWechatPay call.
	 */
	private boolean paymentPending = false;
	private boolean awaitingPayResult;

	public void requestWechatPay(String orderId) {
		paymentPending = false;
		awaitingPayResult = true;
		// A code of 1 means the order is already paid, so only a toast is shown. Any other code
		// with non-empty data is parsed as PayInfo and handed to the WeChat payment call.
		ApiRepository.getInstance().payCommonOrder("WECHAT", "WECHAT_APP", orderId, new ApiObserver<CommonOrderPayResultBean>(activity) {
			@Override
			public void onHandleSuccess(CommonOrderPayResultBean commonOrderPayResultBean) {
				if (commonOrderPayResultBean != null) {
					if (commonOrderPayResultBean.getCode() == 1) { //成功支付
						ToastUtils.showSuccess(activity, "支付成功！请等待我司发货！");
					} else {
						if (!TextUtils.isEmpty(commonOrderPayResultBean.getData())) {
							PayInfo payInfo = JsonUtils.fromJson(commonOrderPayResultBean.getData(), PayInfo.class);
							AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
							});
						}
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Whichever runs first while awaitingPayResult is true reports the status: this method or
		// onPayEvent. If this method runs first, it reports 2 and clears the flag, and a later
		// PayEvent does nothing.
		if (!paymentPending && awaitingPayResult) {
			// Formats to "javascript:getPaymentStatus(2)".
			mWebView.loadUrl(String.format("javascript:getPaymentStatus(%s)", 2));
			paymentPending = true;
			awaitingPayResult = false;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPayEvent(PayEvent event) {
		paymentPending = true;
		// Returning here also skips removeStickyEvent, so the sticky event stays posted.
		if (!awaitingPayResult) return;
		awaitingPayResult = false;
		if (event.isSuccess()) {
			mWebView.loadUrl(String.format("javascript:getPaymentStatus(%s)", 1));
		} else {
			mWebView.loadUrl(String.format("javascript:getPaymentStatus(%s)", 2));
		}
		EventBus.getDefault().removeStickyEvent(event);
	}
    /**
     * Holds the base64 payload between the bridge call and the permission callback.
     */
    public String imageData;

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		super.onPermissionsGranted(requestCode, perms);
		// 10010 matches the code passed to requestPermissions in saveImageToSysAlbum.
		if (requestCode == 10010) {
			saveQrCodeImage();
		}
	}

	private void saveQrCodeImage() {
		// UI work is posted to the main-looper handler because this save may not run on the main
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog();
			}
		});
		// The name carries currentTimeMillis, for example yaoQingCode<millis>.png, so each save
		// gets a new file.
		File imageDir = new File(AppConstants.IMAGE_DIR, String.format("yaoQingCode%s.png", System.currentTimeMillis()));
		if (imageDir.exists()) {
			imageDir.delete();
		}
		imageDir.getParentFile().mkdirs();
		boolean success = AppUtils2.saveBase64ToFile(imageData, imageDir.getPath());
		if (success) {
			try {
				// Inserts a copy into MediaStore and also broadcasts a scan of the saved file
				// itself.
				MediaStore.Images.Media.insertImage(activity.getContentResolver(),
						imageDir.getPath(), imageDir.getName(), "my QrCode");
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(imageDir);
				intent.setData(uri);
				activity.sendBroadcast(intent);
				String imageDirPath = String.format("已保存到本地目录%1$s", imageDir.getPath());
				handler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						ToastUtils.show(activity, imageDirPath);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						ToastUtils.show(activity, "保存失败");
					}
				});
			}
		} else {
			ToastUtils.show(activity, "保存失败");
		}
	}

}
