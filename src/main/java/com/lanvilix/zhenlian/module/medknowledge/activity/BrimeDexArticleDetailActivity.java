/*
 * Shows one article in a WebView. launch packs the article's id, its name as the title and a
 * ready-built address into the Intent. init reads the title and address back to fill the header
 * and load the page. Back presses walk the page history before the screen closes.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.medknowledge.bean.ContentDataBean;

/**
 * 文章详情：在网页中打开知识服务的文章页（地址带文章 id 和知识服务的 token）。
 */
public class BrimeDexArticleDetailActivity extends BaseActivity {
    public WebView webView;

    /**
     * The caller builds url. article must not be null, since its id and name are read straight
     * away.
     */
    public static void launch(Activity activity, ContentDataBean.ListBean article, String url) {
        Intent intent = new Intent(activity, BrimeDexArticleDetailActivity.class);
        intent.putExtra("id", article.getId());
        intent.putExtra("title", article.getName());
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_brimedex_article_detail;
    }

    @Override
    public Toolbar getToolbar() {
        // No toolbar is supplied; the layout's own back view closes the screen.
        return null;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.wv);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app. That is what gives onBackPressed a history to walk.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // webView is null only if back is pressed before init has run. Otherwise each press goes
        // back one page, and the activity closes only from the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
