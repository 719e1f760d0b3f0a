/*
 * Shows a web page passed in through the launching intent inside a WebView, with an optional title
 * bar, and moves HTML5 video into a full-screen landscape container when the page asks for it.
 * start packs the title and URL into the intent, and init reads them back, wires the back buttons,
 * configures the WebView through initWebView and then loads the URL. The chrome client and the
 * activity share customView, customViewCallback and videoview: onShowCustomView fills them,
 * onHideCustomView clears them, and the back key and hideCustomView use the same state to leave
 * full screen before leaving the page. onDestroy tears the WebView down through releaseWebView.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.util2.PageTracker;

import app.visitstatus.ResumeFlag;

public class LiveAcitivity extends BaseActivity {

    @BindView(R.id.wv)
    public WebView webView;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.video_view)
    public FrameLayout videoview;
    /**
     * Kept so hideCustomView can call this same client's onHideCustomView from outside the WebView
     * callbacks; it is assigned in initWebView, so it is null until init has run.
     */
    private WebChromeClient chromeClient;
    /**
     * Holds the last orientation reported to onConfigurationChanged; it starts as portrait.
     */
    private Boolean isPortrait=true;
    /**
     * The full-screen video view handed over by onShowCustomView; it is non-null exactly while a
     * video is shown in videoview, which is what hasCustomView tests.
     */
    private View customView;
    /**
     * Callback from the same onShowCustomView call, told in onHideCustomView that the view has
     * been dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private String title;

    @Override
    public void onExitEvent(ResumeFlag event) {

    }


    @Override
    public int getView() {
        return R.layout.activity_live;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "LiveAcitivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "LiveAcitivity");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * Stores the title under "title" and the page URL under "url", the two keys init reads back.
     */
    public static void start(Activity tActivity, String title, String data) {
        Intent intent = new Intent(tActivity, LiveAcitivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", data);
        tActivity.startActivity(intent);
    }


    @Override
    public void init() {
        String title = getIntent().getStringExtra("title");
        // An empty or missing title hides the whole title bar and shows the separate rl_back
        // control instead, so the page still offers a way out.
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.rl_title).setVisibility(View.GONE);
            findViewById(R.id.rl_back).setVisibility(View.VISIBLE);
        } else {
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(title);
        }
        // The URL is read here but loaded only after initWebView, so both clients are in place
        // before the first load.
        String url = getIntent().getStringExtra("url");
        // Both back controls finish the activity directly, without stepping back through WebView
        // history as the back key does.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initWebView();
        webView.loadUrl(url);
    }

    public void initWebView(){
        //设置缓存
        String cacheDirPath = Environment.getExternalStorageDirectory().toString()+"/liveintroduce";
        // The cache path is a liveintroduce folder under the external storage root, and it is set
        // before app caching is switched on below.
        webView.getSettings().setAppCachePath(cacheDirPath);
        // JavaScript must be on for the page's scripts, including the alerts that onJsAlert turns
        // into native dialogs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding with the page.
                handler.cancel();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // The client is stored in chromeClient in the same expression so hideCustomView can reach
        // it later.
        webView.setWebChromeClient(chromeClient = new WebChromeClient() {
            private Bitmap defaultPoster;
            private View loadingView;

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
            {
                // Shows the page's alert text in a native dialog with an empty title. It is not
                // cancelable, so the ok button is the only way to close it, and returning true
                // tells the WebView the alert is handled and the script waits for
                // result.confirm().
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext).setTitle("").setMessage(message).setPositiveButton("ok",
                        new AlertDialog.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                result.confirm();
                            }
                        });
                dialogBuilder.setCancelable(false);
                dialogBuilder.create();
                dialogBuilder.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Entering full screen makes the status bar transparent and stops fitting system
                // windows, then forces landscape and hides the page and the title bar.
                ImmersionBar.with(mActivity)
                        .fitsSystemWindows(false)
                        .transparentStatusBar()
                        .keyboardEnable(true)
                        .init();
                LiveAcitivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                LiveAcitivity.this.webView.setVisibility(View.GONE);
                LiveAcitivity.this.rl_title.setVisibility(View.GONE);
                // If a view is already shown, the new one is declined through its own callback and
                // the existing view stays in videoview.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                } else {
                    // Otherwise the view goes into videoview, and both it and its callback are
                    // remembered for onHideCustomView.
                    videoview.addView(view);
                    customView = view;
                    customViewCallback = callback;
                    videoview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHideCustomView() {
                // Returns early when no view is shown, so a second hide call changes nothing.
                if (customView == null) {
                    return;
                }
                // Reverses onShowCustomView: the status bar fits system windows again with the
                // main color, and the screen is forced back to portrait.
                ImmersionBar.with(mActivity)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.main_color)
                        .keyboardEnable(true)
                        .init();
                LiveAcitivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                customView.setVisibility(View.GONE);
                videoview.removeView(customView);
                // Clearing customView is what makes hasCustomView report false and lets the next
                // onShowCustomView accept a new view.
                customView = null;
                videoview.setVisibility(View.GONE);
                customViewCallback.onCustomViewHidden();
                LiveAcitivity.this.webView.setVisibility(View.VISIBLE);
                LiveAcitivity.this.rl_title.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            /**
             * 视频未设置 poster 时显示的默认图
             */
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Decodes the drawable on first use, and later calls return the same Bitmap.
                if (defaultPoster == null) {
                    defaultPoster = BitmapFactory.decodeResource(
                            getResources(), R.drawable.video_icon);
                }
                return defaultPoster;
            }

            /**
             * 视频的加载过程中显示
             */
            @Override
            public View getVideoLoadingProgressView() {
                // Inflated once with no parent and reused for each later video load.
                if (loadingView == null) {
                    loadingView = LayoutInflater.from(
                            mContext).inflate(
                            R.layout.load_dialog, null);
                }
                return loadingView;
            }
        });
        // The cache and history are cleared right after setup and before init loads the URL, so
        // each visit starts with an empty back stack.
        webView.clearCache(true);
        webView.clearHistory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are recorded; any other orientation value leaves isPortrait
        // unchanged.
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_LANDSCAPE://切换到横屏
                Log.i("webview", "   现在是横屏1");
                isPortrait=false;
                break ;
            case Configuration.ORIENTATION_PORTRAIT://切换到竖屏
                Log.i("webview", "   现在是竖屏1");
                isPortrait=true;
                break ;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: leave full-screen video first, then step back in WebView history, and
        // only on the first page blank the WebView and finish. Every back key press returns true
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasCustomView()) {
                hideCustomView();
                return true;
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // The page is swapped for about:blank before finishing so the live page's
                    // content stops.
                    webView.loadUrl("about:blank");
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Steps back in WebView history when possible; otherwise the default back handling runs.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public boolean hasCustomView() {
        return customView != null;
    }

    /**
     * Routes through the chrome client so leaving full screen follows the same steps whether the
     * WebView or the back key triggers it.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first, and then the WebView is released.
        releaseWebView();
    }

    public void releaseWebView() {
        // The null check covers a repeat call, since webView is set to null after a successful
        // destroy.
        if(webView!=null) {
            // The WebView is detached from its parent before loading is stopped, JavaScript is
            // switched off and history is cleared; it is then blanked, stripped of child views and
            // destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();

            webView.loadUrl("about:blank");
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ex) {

            }
        }
    }

    public class VideoChromeClient extends WebChromeClient
    {

    }
}
