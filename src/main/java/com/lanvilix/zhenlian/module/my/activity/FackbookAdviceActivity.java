/*
 * Collects user feedback and submits it. The screen reuses the text-editing layout and reports
 * page start and end to PageTracker under "ModuleMyAdviceAdd". On save, the trimmed text is
 * checked for emptiness and then sent as the content of a BaseReqBody through ApiRepository. The
 * screen shows thanks and closes only when the server's result string is exactly "true". Any other
 * success result leaves it open.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.util2.PageTracker;

import app.api.ApiRepository;

import app.net.ApiObserver;

/**
 * 意见反馈界面
 */
public class FackbookAdviceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.etLoginPassword1)
    public EditText etLoginPassword1;

    @Override
    public int getView() {
        return R.layout.activity_advice;
    }

    @Override
    public void onResume() {
        // Start is recorded before super.onResume and end before super.onPause, so every visible
        // period is bracketed by a matching pair under the same page name.
        PageTracker.onPageStart(mContext, "ModuleMyAdviceAdd");
        super.onResume();
    }

    @Override
    public void onPause() {
        PageTracker.onPageEnd(mContext, "ModuleMyAdviceAdd");
        super.onPause();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // The title is fixed here instead of read from the intent. The save button keeps whatever
        // label the layout gives it.
        mTvTitle.setText("意见反馈");
    }

    @OnClick(R.id.save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                submitAdvice();
                break;
        }
    }

    /**
     * 提交意见
     */
    private void submitAdvice() {

        String adviceContent = etLoginPassword1.getText().toString().trim();
        // Whitespace-only input trims to "" and is stopped here, so no request is sent.
        if ("".equals(adviceContent)) {
            Toast.makeText(this, "请输入您的建议！", Toast.LENGTH_SHORT).show();
            return;
        }

        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.content = adviceContent;
        // The observer is tied to this activity, and its onHandleSuccess receives the server's
        // string result.
        ApiRepository.getInstance().submitBaseRequest(baseReqBody, new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String result) {
                // A result such as "false" shows nothing and keeps the screen open, so the user
                // can try again.
                if ("true".equals(result)) {
                    Toast.makeText(getContextOf(FackbookAdviceActivity.this), "感谢您的建议！", Toast.LENGTH_SHORT).show();
                    FackbookAdviceActivity.this.finish();
                }
            }
        });
    }

    /**
     * Static accessor for the activity's mContext, which the anonymous observer uses to show the
     * toast.
     */
    public static Context getContextOf(FackbookAdviceActivity fackbookAdviceActivity) {
        return fackbookAdviceActivity.mContext;
    }
}
