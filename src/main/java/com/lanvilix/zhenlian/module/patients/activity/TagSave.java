/*
 * Creates a tag for patients handed in by the caller. init copies the serialized patient list from
 * the intent, and saving sends the trimmed tag name together with those patients' ids. The screen
 * closes with REQUEST_TAG_ADD only after the request succeeds; an empty name shows a toast and
 * sends nothing.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.ToastUtils;

/**
 * 新建标签：为选中的患者（selectedPatients）打上输入的标签，成功后以结果码 103 返回
 */
public class TagSave extends BaseActivity {
    public EditText inputTag;

    /**
     * Filled once in init. It stays empty if the intent carries no list, in which case the tag is
     * saved with no ids.
     */
    public List<PatientsInfo> selectedPatients = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_tag_save;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init() {
        inputTag = findViewById(R.id.input_tag);
        findViewById(R.id.back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.savetag).setOnClickListener(this::onViewClicked);
        // The extra is read as Serializable and cast without a check, so the caller must put a
        // serializable List of PatientsInfo. A missing extra gives null and is skipped.
        List<PatientsInfo> list = (List<PatientsInfo>) getIntent().getSerializableExtra("selectedPatients");
        if (list != null) {
            selectedPatients.addAll(list);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.savetag:
                saveTag();
                break;
            default:
                break;
        }
    }

    private void saveTag() {
        String tagName = inputTag.getText().toString().trim();
        if (TextUtils.isEmpty(tagName)) {
            ToastUtils.show(mContext, "请输入标签名称");
            return;
        }
        List<Integer> userIds = new ArrayList<>();
        for (PatientsInfo info : selectedPatients) {
            userIds.add(info.getId());
        }
        // Nothing here finishes the screen on failure, so the typed name remains for another try.
        ApiRepository.getInstance().saveTagUsers(tagName, userIds, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                setResult(PatientAddTagActivity.REQUEST_TAG_ADD);
                finish();
            }
        });
    }
}
