/*
 * Loads a caller-supplied URL in a WebView under a caller-supplied title, with JavaScript and DOM
 * storage turned on. Both values travel as intent extras set by startWebActivity, and the back
 * control steps through the page history before closing the screen.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

/**
 * 网页（帮助、客服、分享赚钱、广告链接等）：标题和地址由调用方传入
 */
public class WebActivity extends BaseActivity {

    public TextView titleView;
    public WebView webView;

    public static void startWebActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Delegates to startWebActivity with the same arguments.
     */
    public static void opanWebActivity(Activity activity, String title, String url) {
        startWebActivity(activity, title, url);
    }

    @Override
    public int getView() {
        return R.layout.activity_web_page;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {
        titleView = findViewById(R.id.tv_title);
        titleView.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // webView is assigned only a few lines below; the listener reads it on a later
                // click, by which time init has set it.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app, which builds the history that the back control walks.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
