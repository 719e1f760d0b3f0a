/*
 * Collects a verification code, either typed in or read by the scanner, posts it as an event and
 * closes. A scan result only fills the text field. Every code, scanned or typed, therefore goes
 * through the same confirm button and the same emptiness check before it is posted.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseChecked;
import com.yzq.zxinglibrary.android.CaptureActivity;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * 微信核销：扫描或输入患者出示的核销码，以事件 679 交回理疗管理页
 */
public class CourseCheckActivity extends BaseActivity {

    public EditText et_code;
    public BodyParameterCourseChecked bodyParameter;

    public static void start(Activity tActivity, int function, BodyParameterCourseChecked reqBodyParameter) {
        Intent intent = new Intent(tActivity, CourseCheckActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("BodyParameterCourseChecked", reqBodyParameter);
        tActivity.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_course_check;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        bodyParameter = getIntent().getParcelableExtra("BodyParameterCourseChecked");
        et_code = findViewById(R.id.et_code);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Request code 1000 is what onActivityResult checks to recognize the scanner's reply.
        findViewById(R.id.tv_scan).setOnClickListener(v -> startActivityForResult(new Intent(mContext, CaptureActivity.class), 1000));
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode(et_code.getText().toString().trim());
            }
        });
    }

    private void submitCode(String code) {
        // Because the caller trims the text, a code of only spaces counts as empty here and shows
        // the toast instead of posting.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(mContext, "请输入核销码！");
            return;
        }
        AppUtils2.postEvent(new EventCenter<>(679, code));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan returns a result code other than RESULT_OK and leaves any typed code in
        // place; the scanned text is read from the codedContent extra.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            et_code.setText(data.getStringExtra("codedContent"));
        }
    }
}
