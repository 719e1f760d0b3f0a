/*
 * Runs the settings screen, which leads to help and about pages, a web page, a dial action for the
 * customer service number, and logout. All clicks go through onViewClicked. Logout clears the
 * tokens off the main thread, and only after that opens the phone login screen and closes this
 * one.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.bean.SysParamObj;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.visitstatus.ResumeFlag;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.btn_help)
    public AutoRelativeLayout mBtnHelp;
    @BindView(R.id.btn_about)
    public AutoRelativeLayout mBtnAbout;
    @BindView(R.id.btn_recruit)
    public AutoRelativeLayout mBtnRecruit;
    @BindView(R.id.btn_phone)
    public AutoRelativeLayout mBtnPhone;
    @BindView(R.id.tv_exit)
    public TextView mTvExit;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    private long lastClickTime;

    @Override
    public int getView() {
        return R.layout.activity_setting;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        // The title is set here because the title view belongs to this layout's toolbar.
        tvTitle.setText(AppUtils2.getString2(this,R.string.set));
    }

    /**
     * Requests the system parameter for arguments 4 and sys_customer_service_tel and writes its
     * value into tv_phone. onCheckLogin and onHandleErrorHint are overridden with empty bodies, so
     * those callbacks do nothing for this request.
     */
    private void loadServicePhone() {
        ApiRepository.getInstance().getSysParam(4, "sys_customer_service_tel", new ApiObserver<SysParamObj>(this) {
            @Override
            public void onHandleSuccess(SysParamObj spo) {
                tv_phone.setText(spo.getParamValue());
            }

            @Override
            public void onCheckLogin(BaseEntity<SysParamObj> value) {

            }

            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }

    @OnClick({R.id.btn_help
            , R.id.btn_about
            , R.id.btn_recruit
            , R.id.tv_exit
            , R.id.tv_phone
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_help: {
                startActivity(HelpActivity.class);
                return;
            }
            case R.id.btn_about: {
                startActivity(AboutActivity.class);
                return;
            }
            case R.id.btn_recruit: {
                // Opens WebActivity with the intent built for argument 11.
                startActivity(WebActivity.createIntent(this, 11));
                return;
            }
            case R.id.tv_exit: {
                // The exit item is disabled first, so a second tap cannot start another logout
                // while the first is still running.
                view.setEnabled(false);
                logout();
                return;
            }
            case R.id.tv_phone: {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call. FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000 00000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            }
        }
    }

    private void logout() {
        // Clearing runs on Schedulers.io(). The login screen opens only in onComplete,
        // which comes after the stored and in-memory tokens are cleared.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                clearUserData();
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractNextObserver<Object>() {
                    // Only onComplete is overridden, and the emitter never calls onNext, so
                    // completion is the one signal that the data was cleared.
                    @Override
                    public void onComplete() {
                        startActivity(PhoneLoginActivity.class);
                        finish();
                    }
                });
    }


    /**
     * Posts a ResumeFlag event, overwrites the stored access and refresh tokens with empty
     * strings, and drops the in-memory token. Inside logout it runs on the io scheduler.
     */
    private void clearUserData() {
        AppUtils2.postEvent(new ResumeFlag());
        AppUtils2.saveTokens(this, "", "");
        UserManager.getInstance().setUserToken(null);
    }
}
