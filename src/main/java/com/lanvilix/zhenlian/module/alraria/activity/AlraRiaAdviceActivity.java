/*
 * Shows a feedback form with the organisation name and phone taken from the logged-in session. It
 * sends the trimmed text to the server and closes once the reply is "true".
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.PageTracker;

public class AlraRiaAdviceActivity extends BaseActivity {

    /**
     * These fields are public because the generated binder assigns them directly.
     */
    @BindView(R.id.etLoginPassword1)
    public EditText etLoginPassword1;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_store)//药店名称
    public TextView tv_store;
    @BindView(R.id.tv_phone)//电话号码
    public TextView tv_phone;


    @Override
    public int getView() {
        return R.layout.activity_alraria_advice;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume(){
        // Page tracking starts here and is ended under the same page name in onPause.
        PageTracker.onPageStart(mContext,"AlraRiaAdviceActivity");
        super.onResume();
    }

    @Override
    public void onPause(){
        PageTracker.onPageEnd(mContext,"AlraRiaAdviceActivity");
        super.onPause();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("问题反馈");
        mToolBar.setBackgroundResource(R.color.green_bg_t);
        // Reads the organisation info from the UserManager session each time the screen is set up.
        tv_store.setText(UserManager.getInstance().getOrgInfo().getOrgName());
        tv_phone.setText(UserManager.getInstance().getOrgInfo().getPhone());
    }

    @OnClick({R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                submitAdvice();
                break;

        }
    }

    private void submitAdvice() {
        String adviceContent=etLoginPassword1.getText().toString().trim();
        // Text that is only whitespace is treated as empty and is not sent.
        if("".equals(adviceContent)){
            Toast.makeText(this,"请输入您的建议！",Toast.LENGTH_SHORT).show();
            return;
        }

        // The feedback text goes in the content field of a base request body.
        BaseReqBody reqBody=new BaseReqBody(true);
        reqBody.content=adviceContent;

        ApiRepository.getInstance().submitBaseRequest(reqBody, new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String s) {
                // Only a "true" reply thanks the user and closes the screen; any other reply
                // leaves the text in place.
                if("true".equals(s)){
                    Toast.makeText(AlraRiaAdviceActivity.this.mContext,"感谢您的建议！",Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        });
    }
}
