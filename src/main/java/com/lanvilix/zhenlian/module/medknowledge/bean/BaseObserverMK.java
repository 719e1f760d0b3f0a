/*
 * An RxJava Observer base that turns each BaseResultBean response or failure into feedback on the
 * bound Activity. onNext and onError do nothing when the activity is null or finishing; otherwise
 * they call onEndNetwork first. On success, getData goes to the abstract onHandleSuccess. A failed
 * result runs onSuccessError, then a toast through onHandleErrorHint, then onCheckLogin. Login
 * expiry, seen as code 401 or as an HTTP error whose message contains "Unauthorized", clears the
 * tokens, opens Login and finishes the activity.
 */
package com.lanvilix.zhenlian.module.medknowledge.bean;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Intent;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import io.reactivex.Observer;

import retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.disposables.Disposable;

import app.visitstatus.ResumeFlag;

public abstract class BaseObserverMK<T> implements Observer<BaseResultBean<T>> {
    private Activity mContext;

    public BaseObserverMK(Activity context) {
        mContext = context;

    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResultBean<T> t) {
        // Skipping a finishing activity keeps toasts and callbacks from running against a screen
        // that is closing.
        if (mContext != null && !mContext.isFinishing()) {
            onEndNetwork();
            if (t.isSuccess()) {
                onHandleSuccess(t.getData());
            } else {
                onSuccessError(t);
                // When AppUtils2.hasLetter reports true for the server message, a fixed generic
                // text is shown instead of that message.
                onHandleErrorHint(AppUtils2.hasLetter(t.getMsg()) ? "未知异常,请稍候重试!!!" : t
                        .getMsg());
                // The login check runs after the hint, so the error toast is shown before any
                // redirect to Login.
                onCheckLogin(t);
            }
        }
    }

    public abstract void onHandleSuccess(T t);

    /**
     * 返回成功但是有错误的回调
     */
    public void onSuccessError(BaseResultBean<T> t) {

    }

    /**
     * 登录超时的情况
     */
    public void onCheckLogin(BaseResultBean<T> t) {
        if (401 == t.getCode()) {// 账号登录超时
            onCheckLoginToken();
        } else if (t.getMsg() != null) {
            if ("401".equals(t.getCode())) {// 账号登录超时
                onCheckLoginToken();
            }
        }
    }

    /**
     * 触发登录过期标记的方法
     */
    public void onCheckLoginToken() {
        // Order: empty the stored tokens, open Login, finish this activity, then post a ResumeFlag
        // event.
        AppUtils2.saveTokens(mContext, "", "");
        mContext.startActivity(new Intent(mContext, Login.class));
        mContext.finish();
        AppUtils2.postEvent(new ResumeFlag());
    }

    /**
     * 网络异常  其他错误的回调
     */
    public void onHandleError(BaseErrorBean t) {

    }

    @Override
    public void onError(Throwable e) {
        if (mContext != null && !mContext.isFinishing()) {
            onEndNetwork();
            try {
                // Only these connection-type failures reach onHandleError, with code "-1" and the
                // net_error_wait text; HTTP and other errors only show a hint.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException
                        || e instanceof TimeoutException
                        || e instanceof NetworkErrorException
                        || e instanceof UnknownHostException) {
                    onHandleErrorHint(AppUtils2.getString2(mContext, R.string.net_error_wait));
                    BaseErrorBean t = new BaseErrorBean();
                    t.setCode("-1");
                    t.setMessage(AppUtils2.getString2(mContext, R.string.net_error_wait));
                    onHandleError(t);
                } else if (e instanceof HttpException) {
                    // An HttpException whose message contains "Unauthorized" is handled as an
                    // expired login rather than as a server error.
                    if (e.getMessage().contains("Unauthorized")) {
                        //登录状态已失效的情况
                        onCheckLoginToken();
                    } else {
                        onHandleErrorHint(AppUtils2.getString2(mContext, R.string
                                .yun_error_wait));
                    }
                } else {
                    onHandleErrorHint(AppUtils2.getString2(mContext, R.string.unknown_error_wait));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                onHandleErrorHint(AppUtils2.getString2(mContext, R.string.unknown_error_wait));
            }

        }
    }

    /**
     * 处理异常提示
     */
    public void onHandleErrorHint(String hint) {
        if (mContext != null && !mContext.isFinishing()) {
            // Three specific server messages are replaced by fixed tips through showTip; any other
            // text is shown unchanged through showMessage.
            if ("供应商账号".equals(hint)) {
                ToastUtils.showTip(mContext, "该号码已注册业务员账号，不能注册诊所账号");
            } else if ("无该用户".equals(hint)) {
                ToastUtils.showTip(mContext, "没有绑定诊所，请输入账号密码登录！");
            } else if ("该医生不存在".equals(hint)) {
                ToastUtils.showTip(mContext, "请先进行医师资格认证！");
            } else {
                ToastUtils.showMessage(mContext, hint);
            }
        }
    }


    /**
     * Hook called before result handling in both onNext and onError; onComplete does not call it.
     */
    public void onEndNetwork() {

    }

    @Override
    public void onComplete() {

    }


}
