/*
 * Hosts one WebView that loads a fixed remote site and keeps link navigation inside it, while tel,
 * sms, mailto and geo links go to other apps through dispatchSchemeIntent. Any file-upload request
 * from the page starts the camera instead of a picker. The chrome client stores the page's
 * callback in uploadMessage or uploadMessages and the target photo path in cameraPath, and
 * onActivityResult later reads those fields to return the photo or null. Back presses step through
 * the WebView history first, and onDestroy detaches and destroys the view.
 */
package com.example.administrator.myapplication;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lanvilix.wenzt.R;

import java.io.File;

public class WebActivity extends AppCompatActivity {

    private WebView webView;

    /**
     * Pending callback from the single-Uri chooser hooks. It is set before the camera starts and
     * cleared once onActivityResult delivers a value.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser, which expects an array. Only one is kept, and an
     * older one is answered with null before it is replaced.
     */
    private ValueCallback<Uri[]> uploadMessages;
    private static final int FILE_CHOOSER_REQUEST_CODE = 0x01;
    /**
     * Path the camera is told to write to. Each chooser request overwrites it, so only the latest
     * photo can be returned.
     */
    private String cameraPath = null;

    public static final String SMS_SCHEME = "sms:";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        long timeStamp=System.currentTimeMillis()/1000;
        String web_url="http://app.xxwei.cn";
        webView = findViewById(R.id.webView);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBlockNetworkImage(true);//页面加载完成前先不加载网络图片
        webView.getSettings().setDomStorageEnabled(true);//启用localStorage和sessionStorage
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);//可以读取缓存
        //把内置的JS打开
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);//关闭内置的缩放工具
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setAllowFileAccessFromFileURLs(false);  //file URL中的JS不访问其他文件
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);//启用或禁止WebView访问文件数据
        webView.clearCache(true);
        webView.clearHistory();
        this.webView.setWebViewClient(new WebViewClient() {
            //页面载入完成
            @Override
            public void onPageFinished(WebView view, String url) {
                // Images were blocked during loading in initView, and unblocking them here lets
                // them load once the page is done.
                webView.getSettings().setBlockNetworkImage(false);
                // Reaching a URL containing wap/index drops the history, so Back from there leaves
                // the activity instead of returning to earlier pages.
                if(url.contains("wap/index")){
                    webView.clearHistory();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (dispatchSchemeIntent(url)) {
                    return true;
                }
                // Any URL that is not a handled scheme loads in this same WebView, and returning
                // true tells it the load is already dealt with.
                view.loadUrl(url);
                return true;
            }
        });
        this.webView.setWebChromeClient(chromeClient);
        this.webView.loadUrl(web_url);
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The earlier request is answered with null so it is closed out before its callback is
            // replaced.
            if (uploadMessages != null) {
                uploadMessages.onReceiveValue(null);
            }
            uploadMessages = filePathCallback;
            startActivityForResult(createCameraIntent(), FILE_CHOOSER_REQUEST_CODE);
            // Returning true tells WebView that the app owns filePathCallback and will call it
            // later.
            return true;
        }

        // These overloads have no @Override because WebChromeClient does not declare them, and
        // older WebView versions look them up by name.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (uploadMsg == null) {
                return;
            }
            uploadMessage = uploadMsg;
            startActivityForResult(createCameraIntent(), FILE_CHOOSER_REQUEST_CODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (uploadMsg == null) {
                return;
            }
            uploadMessage = uploadMsg;
            startActivityForResult(createCameraIntent(), FILE_CHOOSER_REQUEST_CODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (uploadMsg == null) {
                return;
            }
            uploadMessage = uploadMsg;
            startActivityForResult(createCameraIntent(), FILE_CHOOSER_REQUEST_CODE);
        }

        // 调用此方法时拍照
        private Intent createCameraIntent() {
            // Each call names a fresh file from the current millisecond inside a subfolder of
            // public DCIM. mkdirs simply returns false if the folder already exists.
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "niaojian");
            cameraDataDir.mkdirs();
            cameraPath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            // The output URI goes through FileProvider with this authority, so the folder must be
            // within the provider's configured paths or getUriForFile throws
            // IllegalArgumentException.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebActivity.this, "com.lanvilix.wenzt", new File(cameraPath)));
            return cameraIntent;
        }
    };

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with another request code, or with no pending callback, are ignored.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || (uploadMessage == null && uploadMessages == null)) {
            return;
        }

        Uri result = null;
        // A cancelled result leaves result null, and that null is still delivered below so the
        // page's pending request ends.
        if (intent != null && resultCode == RESULT_OK) {
            result = intent.getData();
        }
        // 拍照返回时没有intent，从拍照路径取图片
        if (result == null && intent == null && resultCode == RESULT_OK) {
            // The file exists only if the camera actually saved a photo to the path set by the
            // latest createCameraIntent call.
            File cameraFile = new File(cameraPath);
            if (cameraFile.exists()) {
                result = Uri.fromFile(cameraFile);
                // 更新相册
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
            }
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        if (uploadMessages != null) {
            // The array callback gets null rather than an empty array when nothing was picked or
            // taken.
            uploadMessages.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessages = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseWebView();
    }

    /**
     * 释放WebView
     */
    public void releaseWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();

            // The view is removed from its parent before being destroyed, because destroy expects
            // a view that is no longer attached.
            if (parent != null) {
                ViewGroup vg = (ViewGroup) parent;
                vg.removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            // Loading about:blank replaces the current page before the view is torn down.
            webView.loadUrl("about:blank");
            webView.removeAllViews();

            // Any throwable from destroy is swallowed, and in that case webView stays non-null.
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable e) {

            }
        }
    }

    /**
     * 处理拨打电话、发短信、发邮件、定位等Scheme协议的URL
     */
    private boolean dispatchSchemeIntent(String url) {
        // Only these four prefixes are handed off, and geo links match only in the exact
        // geo:0,0?q= form. True is returned even when no app handles the intent, so the WebView
        // never tries to load such a URL itself.
        if (url.startsWith("tel:") || url.startsWith(SMS_SCHEME)
                || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }
}
