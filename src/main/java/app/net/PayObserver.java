/*
 * Handles payment responses carrying PayInfo and picks which payment path a subclass should start.
 * onNext dispatches a successful result by its status and appid to one of three abstract hooks. A
 * failed result instead shows the raw server message, calls onErrorHandled and checks for a 401.
 * onError maps the exception to a toast and logs it through XLog in every case.
 */
package app.net;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.user.setting.activity.PhoneLoginActivity;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import app.visitstatus.ResumeFlag;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import app.log.XLog;

public abstract class PayObserver implements Observer<BaseEntity<PayInfo>> {

    private Activity activity;

    public PayObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseEntity<PayInfo> value) {
        //页面已经销毁了就不用进行下一步的数据处理
        if (activity.isFinishing()) {
            return;
        }
        //请求结束
        onRequestEnd();
        if (value.isSuccess()) {
            //成功时的回调
            PayInfo data = value.getResult();
            // Checked in this order, so a positive status wins even when an appid is present;
            // status 0 with an empty or null appid goes to onNoAppidPay, and status 0 with any
            // appid goes to onAppPay.
            if (data.getYaobaPayStatus() > 0) {
                //支付状态大于0
                onStatusPay(data);
            } else if (TextUtils.isEmpty(data.getAppid())) {
                //没有appid
                onNoAppidPay(data);
            } else {
                //APP支付
                onAppPay(data);
            }
        } else {
            // The server message is toasted as is, with no generic replacement, before
            // onErrorHandled runs.
            onHandleErrorHint(value.getErrorMsg());
            onErrorHandled();

            //检查是否需要重新登录
            onCheckLogin(value);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        //页面已经销毁了就不用进行下一步的数据处理
        if (activity.isFinishing()) {
            return;
        }
        //请求结束
        onRequestEnd();
        try {
            // SocketTimeoutException and HttpException are not in this list, so they get the
            // unknown-error text.
            if (e instanceof ConnectException ||
                    e instanceof TimeoutException ||
                    e instanceof NetworkErrorException ||
                    e instanceof UnknownHostException) {
                //按网络请求失败处理
                onHandleErrorHint(AppUtils2.getString2(activity, R.string.net_error_wait));
            } else {
                //按未知异常处理
                onHandleErrorHint(AppUtils2.getString2(activity, R.string.unknown_error_wait));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            //记录异常
            XLog.errorWithThrowable("", e);
        }
    }

    /**
     * 错误处理后的回调
     */
    public void onErrorHandled() {
    }

    /**
     * 检查是否需要重新登录
     *
     * @param value
     */
    public void onCheckLogin(BaseEntity<PayInfo> value) {
        // Only the numeric code is checked; the event is posted and PhoneLoginActivity started
        // before finishing, and stored tokens are left untouched.
        if (401 == value.getErrorCode()) {
            AppUtils2.postEvent(new ResumeFlag());
            activity.startActivity(new Intent(activity, PhoneLoginActivity.class));
            activity.finish();
        }
    }

    /**
     * @param msg 错误消息
     */
    public void onHandleErrorHint(String msg) {
        // Has no isFinishing guard, so direct calls from a subclass toast regardless of the
        // Activity's state.
        ToastUtils.showToast(activity, msg);
    }

    /**
     * 请求结束时的回调
     */
    public void onRequestEnd() {
    }


    /**
     * 支付状态大于0时的支付
     *
     * @param payInfo
     */
    public abstract void onStatusPay(PayInfo payInfo);

    /**
     * 走APP支付
     *
     * @param payInfo
     */
    public abstract void onAppPay(PayInfo payInfo);


    /**
     * 无appid支付
     *
     * @param payInfo
     */
    public abstract void onNoAppidPay(PayInfo payInfo);
}
