/*
 * A reusable text-editing screen that returns what the user typed. A caller launches it through
 * start with a title, starting text, hint and button label as extras, and init copies these into
 * the views. Tapping save trims the input and rejects empty text with a toast. Otherwise it
 * returns the trimmed text under the "content" key with RESULT_OK and closes, so the caller should
 * match REQUEST_CODE in onActivityResult.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.util2.ToastUtils;

/**
 * 通用文本编辑界面，保存后将内容返回给调用方
 */
public class CommentEditActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult so callers can tell this screen's result apart in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 9533;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.save)
    public TextView mTvSave;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.etLoginPassword1)
    public EditText etLoginPassword1;


    public static void start(Activity context, String actionBarTitle, String content, String input_hint, String Confirm) {
        Intent intent = new Intent(context, CommentEditActivity.class);
        intent.putExtra("title", actionBarTitle);
        intent.putExtra("content", content);
        intent.putExtra("hint", input_hint);
        // The key is spelled "confrim" here and in init, so both spellings must change together.
        intent.putExtra("confrim", Confirm);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getView() {
        // The feedback screen uses this same layout, which is why the input field id is
        // etLoginPassword1.
        return R.layout.activity_advice;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String hint = getIntent().getStringExtra("hint");
        String confrim = getIntent().getStringExtra("confrim");
        mTvTitle.setText(title);
        etLoginPassword1.setText(content);
        etLoginPassword1.setHint(hint);
        mTvSave.setText(confrim);
    }

    @OnClick(R.id.save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                saveComment();
                break;
        }
    }

    /**
     * 校验输入内容，不为空时作为结果返回
     */
    private void saveComment() {

        // Trimming turns whitespace-only input such as "   " into "", which the check below
        // rejects. The returned text also loses its leading and trailing spaces.
        String content = etLoginPassword1.getText().toString().trim();
        if ("".equals(content)) {
            ToastUtils.show(mContext, "不能为空，请重新输入！");
            return;
        }

        Intent intent = new Intent();
        // The result uses the same "content" key as the starting-text extra, so callers read the
        // edited value back under that name.
        intent.putExtra("content", content);
        setResult(RESULT_OK, intent);
        finish();
    }
}
