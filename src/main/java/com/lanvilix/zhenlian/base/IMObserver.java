/*
 * RxJava observer for BaseEntityIM responses. If its activity is missing or finishing it stops
 * early; otherwise it passes the getData payload to onHandleSuccess or runs the business-error
 * path with a toast, onHandleError and a 401 check. onError maps network, HTTP and other failures
 * to toast strings, and an Unauthorized HTTP error or a 401 code clears the tokens, opens Login,
 * finishes the activity and posts an ExitEvent.
 */
package com.lanvilix.zhenlian.base;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Intent;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.driver.working.event.ExitEvent;
import com.lanvilix.zhenlian.module.login.Login;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntityIM;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class IMObserver<T> implements Observer<BaseEntityIM<T>> {
    /**
     * Set only by the constructor; if it is null, onNext and onError return before any hook runs.
     */
    private Activity mContext;

    protected IMObserver(Activity context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    protected abstract void onHandleSuccess(T t);

    @Override
    public void onNext(BaseEntityIM<T> t) {
        // Returns before onEndNetwork, so a finishing screen gets no callbacks at all.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        onEndNetwork();

        if (t.isSuccess()) {
            // The success payload comes from getData, not from getResult as in BaseEntity.
            onHandleSuccess(t.getData());
        } else {

            onSuccessError(t);
            String erroStr="未知异常,请稍候重试!!!";
            // The server text is used only when AppUtils2.hasLetter rejects it; otherwise the generic
            // message is shown.
            if(!AppUtils2.hasLetter(t.getErrorMsg())){
                erroStr=t.getErrorMsg();
            }

            //提示错误信息
            onHandleErrorHint(erroStr);

            //业务错误信息 code msg
            onHandleError(t.getError());

            // Checked last, since onCheckLoginToken may finish the activity that the earlier hooks
            // still use.
            onCheckLogin(t);
        }

    }
    /**
     * 检查登录，是否要重新登录
     *
     * @param t
     */
    protected void onCheckLogin(BaseEntityIM<T> t) {
        // Re-login happens when either the numeric error code is 401 or the error object's code
        // string is "401"; if the error object is null, only the number is checked.
        if (401 == t.getErrorCode() || (t.getError() != null && "401".equals(t.getError().getCode()))) {
            onCheckLoginToken();
        }
    }

    protected void onCheckLoginToken() {
        // Tokens are cleared before Login starts; the activity then finishes and an ExitEvent is
        // posted.
        AppUtils2.saveTokens(mContext, "", "");
        mContext.startActivity(new Intent(mContext, Login.class));
        mContext.finish();
        AppUtils2.postEvent(new ExitEvent());
    }

    /**
     * 业务请求失败时调用
     *
     * @param t
     */
    protected void onSuccessError(BaseEntityIM<T> t) {
    }

    /**
     * 结束网络
     */
    protected void onEndNetwork() {
    }

    /**
     * 判断是否出错，出错时调用
     */
    protected void onHandleErrorHint(String msg) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        // Three known server messages map to longer explanations shown long; anything else is
        // shown short unchanged.
        if ("供应商账号".equals(msg)) {
            ToastUtils.showLong(mContext, "该号码已注册业务员账号，不能注册诊所账号");
        } else if ("无该用户".equals(msg)) {
            ToastUtils.showLong(mContext, "没有绑定诊所，请输入账号密码登录！");
        } else if ("该医生不存在".equals(msg)) {
            ToastUtils.showLong(mContext, "请先进行医师资格认证！");
        } else ToastUtils.showShort(mContext, msg);
    }

    /**
     * 判断是否发生错误，发生异常调用
     */
    @Override
    public void onError(Throwable e) {

        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        onEndNetwork();
        try {

            // Network failures also go to onHandleError as code "-1" with the network text,
            // letting subclasses react to them.
            if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof TimeoutException || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
                onHandleErrorHint(AppUtils2.getString2(mContext, R.string.net_error_wait));
                BaseErrorBean errorBean = new BaseErrorBean();
                errorBean.setCode("-1");
                errorBean.setMessage(AppUtils2.getString2(mContext, R.string.net_error_wait));
                onHandleError(errorBean);
            } else if (e instanceof HttpException) {
                // An Unauthorized HTTP error is handled like a 401 and forces re-login.
                if (e.getMessage().contains("Unauthorized")) {
                    onCheckLoginToken();
                } else {
                    // Other HTTP errors only get a toast, without calling onHandleError.
                    onHandleErrorHint(AppUtils2.getString2(mContext, R.string.yun_error_wait));
                }
            } else {
                onHandleErrorHint(AppUtils2.getString2(mContext, R.string.unknown_error_wait));
            }

        } catch (Exception e1) {
            // An exception thrown while sorting the error, such as one from a null message, falls
            // back to the unknown-error toast.
            e1.printStackTrace();
            onHandleErrorHint(AppUtils2.getString2(mContext, R.string.unknown_error_wait));
        }

    }

    /**
     * 业务错误
     */
    public void onHandleError(BaseErrorBean baseErrorBean) {

    }

    @Override
    public void onComplete() {
    }
}
