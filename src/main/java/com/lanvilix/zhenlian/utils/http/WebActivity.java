/*
 * Shows one of fourteen fixed web pages in a WebView. An int type from the launching Intent picks
 * the page and indexes both titles and urls. init() builds the url and title, optionally filling
 * in a param, ties a progress bar to load progress and loads the page. For TYPE_12 a save menu is
 * shown; tapping it reads the QR image's data URL from the page, splits off the base64 payload and
 * passes it to AppUtils2.downloadQrCode, whose resulting File is inserted into the media store.
 * dataUrl and imageFetched carry state between the page callbacks and the save path.
 */
package com.lanvilix.zhenlian.utils.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.constants.AppConstants;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.session.RegionCodes;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import app.log.XLog;

public class WebActivity extends BaseActivity {

    /**
     * Allowed values for the type extra. Each value is also an index into titles and urls, so both
     * arrays must stay fourteen entries long and in this order.
     */
    @IntDef({TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7,
            TYPE_8, TYPE_9, TYPE_10, TYPE_11, TYPE_12, TYPE_13})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebType {
    }

    /**
     * 邀请代理
     */
    public static final int TYPE_0 = 0;
    /**
     * 取消规则
     */
    public static final int TYPE_1 = 1;
    /**
     * 邀请司机
     */
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    /**
     * 邀请乘客
     */
    public static final int TYPE_5 = 5;
    /**
     * 充值协议
     */
    public static final int TYPE_6 = 6;
    /**
     * 注册协议
     */
    public static final int TYPE_7 = 7;
    /**
     * 用户提现规则
     */
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    /**
     * 司机招聘
     */
    public static final int TYPE_11 = 11;
    /**
     * 我的二维码
     */
    public static final int TYPE_12 = 12;
    /**
     * 司机提现规则
     */
    public static final int TYPE_13 = 13;

    /**
     * Intent extra keys, written by createIntentWithParam and read back in init().
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PARAM = "param";
    /**
     * Indexed by type. The four entries containing %s (types 3, 4, 9 and 10) get the city name for
     * param put into them.
     */
    public static final String[] titles = {"邀请代理", "取消规则", "邀请司机",
            "%s计价规则", "%s计价规则", "邀请乘客", "充值协议", "注册协议", "用户提现规则",
            "%s计价规则", "%s计价规则", "司机招聘", "我的二维码", "司机提现规则"};
    /**
     * Indexed by type, parallel to titles. TYPE_12 loads a bundled asset page rather than a server
     * url.
     */
    public static final String[] urls = {AppConstants.AGENCY_PAGE_URL, AppConstants.CANCEL_PAGE_URL,
            AppConstants.DRIVER_PAGE_URL, AppConstants.DRIVER_FLASH_CAR_RULE_URL,
            AppConstants.DRIVER_UNIQUE_CAR_RULE_URL, AppConstants.GUEST_PAGE_URL, AppConstants.RECHARGE_PAGE_URL,
            AppConstants.REGISTER_PAGE_URL, AppConstants.GUEST_RULES_URL, AppConstants.USER_FLASH_CAR_RULE_URL,
            AppConstants.USER_UNIQUE_CAR_RULE_URL, AppConstants.BECAME_DRIVER_RULE_URL,
            "file:///android_asset/qrcode.html", AppConstants.DRIVER_RULES_URL};


    // Types whose url and title are format strings filled with the param
    public static final ArrayList<Integer> typesWithParam = new ArrayList<>(4);

    @BindView(R.id.pro_bar)
    public ProgressBar mProBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.web_view)
    public WebView mWebView;

    /**
     * Holds the QR image source once it has been read from the page. saveQrImage does nothing
     * while this is null.
     */
    private String dataUrl;

    /**
     * True only for TYPE_12. It controls both the save menu item and the pre-KitKat image capture
     * in onProgressChanged.
     */
    private boolean showChangeMenu = false;
    /**
     * Set once the pre-KitKat image navigation script has been injected, so that script runs at
     * most once per activity.
     */
    private boolean imageFetched = false;

    @Override
    public int getView() {
        return R.layout.activity_web;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Reads type and param, configures the WebView, then loads the url. The arrays are indexed
     * directly by type, so a type outside 0 to 13 throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void init() {
        typesWithParam.add(TYPE_9);
        typesWithParam.add(TYPE_10);
        typesWithParam.add(TYPE_3);
        typesWithParam.add(TYPE_4);

        Intent intent = getIntent();

        // Falls back to TYPE_0 when the extra is absent.
        int type = intent.getIntExtra(WebActivity.EXTRA_TYPE, WebActivity.TYPE_0);
        showChangeMenu = type == TYPE_12;

        String param = intent.getStringExtra(EXTRA_PARAM);
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true);
        setting.setSupportMultipleWindows(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the page has finished loading, so the bar is hidden and reset to 0. Below
                // 100 the bar shows the current percentage.
                if (newProgress == 100) {
                    if (showChangeMenu && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        if (!imageFetched) {
                            // Navigates to an img:// url carrying the first image's src
                            String url = "javascript:window.location.assign('img://'+"
                                    + "document.getElementsByTagName('img')[0].src)";
                            view.loadUrl(url);
                            imageFetched = true;
                        } else if (dataUrl == null) {
                            dataUrl = view.getUrl();
                            mWebView.goBack();
                        }
                    }
                    mProBar.setVisibility(View.GONE);
                    mProBar.setProgress(0);
                } else {
                    mProBar.setVisibility(View.VISIBLE);
                    mProBar.setProgress(newProgress);
                }
            }
        });
        final String url;
        final String title;
        // Example: for type 3, urls[3] is formatted with param, and the city name that
        // RegionCodes.cityName(param) returns replaces the %s in the title.
        if (typesWithParam.contains(type)) {
            url = String.format(urls[type], param);
            title = String.format(titles[type], RegionCodes.cityName(param));
        } else {
            // Other types append param to the base url. createIntent passes an empty string, which
            // leaves the url unchanged.
            url = urls[type] + param;
            title = titles[type];
        }
        mWebView.loadUrl(url);
        mTvTitle.setText(title);
        // A click on any menu item triggers a save. Only menu_change is ever made visible, and
        // only for TYPE_12.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                saveQrCode();
                return true;
            }
        });
    }

    /**
     * On KitKat and later, reads the src of the first img inside the element with id
     * j-qr-code-img-box and stores it in dataUrl before saving. Earlier versions rely on the
     * dataUrl captured during page loading.
     */
    public void saveQrCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:document.getElementById('j-qr-code-img-box').getElementsByTagName(\"img\")[0].src",
                    new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {
                            XLog.debug("value=" + value);
                            dataUrl = value;
                            saveQrImage();
                        }
                    });
        } else {
            saveQrImage();
        }
    }

    /**
     * Expects a data URL such as "data:image/png;base64,ABC". Splitting on commas gives parts[1] =
     * "ABC", the base64 payload that is passed on. Returns silently when nothing was captured or
     * no comma is present.
     */
    private void saveQrImage() {
        if (dataUrl == null) {
            return;
        }
        final String[] parts = dataUrl.split(",");
        if (parts.length < 2) {
            return;
        }
        final String base64Image = parts[1];
        AppUtils2.downloadQrCode(base64Image, new AbstractNextObserver<File>() {
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(File file) {
                try {
                    // Adds the file to the device image gallery, broadcasts a media scan for its
                    // path, then toasts the saved location. insertImage can throw
                    // FileNotFoundException, which is only printed.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getPath(), file.getName(), "my QrCode");
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    String msg = String.format(getString(R.string.save_location_dir), file.getPath());
                    ToastUtils.show(WebActivity.this, msg);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save menu is inflated for every type, but menu_change is shown only for TYPE_12.
        menu.findItem(R.id.menu_change).setVisible(showChangeMenu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Steps back through web history first. Returns false when there is no history, leaving the
     * back press unhandled here.
     */
    @Override
    public boolean onBackEvent() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebView.stopLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy() and must not be used afterwards.
        mWebView.destroy();
    }

    /**
     * Shortcut that passes an empty param, for types whose url takes none.
     */
    public static Intent createIntent(Context context, @WebType int type) {
        return createIntentWithParam(context, type, "");
    }

    public static Intent createIntentWithParam(Context context, @WebType int type, String param) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }
}
