/*
 * Hosts one YiAnQuanFragment built from the "id" and "titleId" string extras and passes the back
 * key to it first. There is no toolbar (getToolbar returns null): the layout's own back view
 * finishes the page, and init adds the fragment into fl_container.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;

/**
 * 医案详情：一条医案（"id"）或一个主题下的医案（"titleId"），可点赞、评论、回复。
 */
public class YiAnQuanDetailActivity extends BaseActivity {
    public YiAnQuanFragment fragment;

    @Override
    public int getView() {
        return R.layout.activity_yianquan_detail;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The -1 values and the 1 are passed as they stand. Either extra may be null when the
        // caller sets only one of them.
        fragment = YiAnQuanFragment.newInstance(-1, -1, -1, -1, 1,
                getIntent().getStringExtra("id"), getIntent().getStringExtra("titleId"));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 评论框打开时返回键先关闭评论框
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment.handleBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
