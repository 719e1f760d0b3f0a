/*
 * Turns RxJava callbacks for BaseEntityIM responses into overridable hooks tied to one Activity.
 * onNext and onError drop the event when the Activity is null or finishing, then call onEndNetwork
 * and branch. A successful body goes to the abstract onHandleSuccess. A failed body or thrown
 * error becomes a toast through onHandleErrorHint, and failed bodies and connection errors also
 * reach onHandleError. A 401 result or an "Unauthorized" HTTP error runs onCheckLoginToken, which
 * clears stored tokens, opens Login and finishes the Activity.
 */
package app.net;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Intent;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntityIM;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import app.visitstatus.ResumeFlag;

import retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public abstract class ApiImObserver<T> implements Observer<BaseEntityIM<T>> {

    public ApiImObserver(Activity activity) {
        this.activity = activity;
    }

    private Activity activity;

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * 这里只处理最基本的网络请求场景
     *
     * @param value
     */
    @Override
    public void onNext(BaseEntityIM<T> value) {
        //页面已经销毁了就不用进行下一步的数据处理
        if (activity == null || activity.isFinishing()) {
            return;
        }
        onEndNetwork();
        if (value.isSuccess()) {
            onHandleSuccess(value.getData());
        } else {
            onSuccessError(value);
            // If AppUtils2.hasLetter returns true for the server message, a fixed generic message
            // is shown instead of the server text.
            String errorMsg = AppUtils2.hasLetter(value.getErrorMsg()) ? "未知异常,请稍候重试!!!" : value.getErrorMsg();
            onHandleErrorHint(errorMsg);
            onHandleError(value.getError());
            // Runs last because onCheckLoginToken finishes the Activity, and onHandleErrorHint's
            // isFinishing guard would then suppress the toast above.
            onCheckLogin(value);
        }
    }

    /**
     * 抽象的将方法留给业务类去处理
     * 成功但数据异常,继续捕捉
     *
     * @param value
     */
    public void onSuccessError(BaseEntityIM<T> value) {
    }

    /**
     * 检查是否需要登录
     *
     * @param value
     */
    public void onCheckLogin(BaseEntityIM<T> value) {
        // Either signal triggers re-login: the envelope's numeric error code 401, or the nested
        // error bean's string code "401"; a null bean leaves only the numeric test.
        if (401 == value.getErrorCode() ||
                (value.getError() != null && "401".equals(value.getError().getCode()))) {
            onCheckLoginToken();
        }
    }

    //检查
    public void onCheckLoginToken() {
        // Has no null guard of its own; both callers in this class reach it only after checking
        // the Activity.
        AppUtils2.saveTokens(activity, "", "");
        activity.startActivity(new Intent(activity, Login.class));
        activity.finish();
        AppUtils2.postEvent(new ResumeFlag());
    }

    public void onHandleError(BaseErrorBean t) {
    }

    @Override
    public void onError(Throwable e) {
        //页面已经销毁了就不用进行下一步的数据处理
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //网络请求结束
        onEndNetwork();
        try {
            // Only these connection-level failures also reach onHandleError, with a synthetic bean
            // of code "-1" that sets them apart from server error beans; other exceptions only get
            // a toast.
            if (e instanceof SocketTimeoutException ||
                    e instanceof ConnectException ||
                    e instanceof TimeoutException ||
                    e instanceof NetworkErrorException ||
                    e instanceof UnknownHostException) {
                //按网络错误处理
                onHandleErrorHint(AppUtils2.getString2(activity, R.string.net_error_wait));
                BaseErrorBean baseErrorBean = new BaseErrorBean();
                baseErrorBean.setCode("-1");
                baseErrorBean.setMessage(AppUtils2.getString2(activity, R.string.net_error_wait));
                onHandleError(baseErrorBean);
            } else if (e instanceof HttpException) {
                String errMsg = e.getMessage();
                // A null exception message throws NullPointerException here, which the catch below
                // turns into the unknown-error toast.
                if (errMsg.contains("Unauthorized")) {
                    //未授权，重新登录
                    onCheckLoginToken();
                } else {
                    onHandleErrorHint(AppUtils2.getString2(activity, R.string.yun_error_wait));
                }
            } else {
                //按未知错误处理
                onHandleErrorHint(AppUtils2.getString2(activity, R.string.unknown_error_wait));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            onHandleErrorHint(AppUtils2.getString2(activity, R.string.unknown_error_wait));
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Success的动作由业务类来做
     *
     * @param data
     */
    public abstract void onHandleSuccess(T data);

    /**
     * 重写的处理错误提示
     *
     * @param msg
     */
    public void onHandleErrorHint(String msg) {
        //页面已经销毁了就不用进行下一步的数据处理
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Three exact server messages are swapped for fixed notices shown with showNotice;
        // anything else, null included, goes to showToast unchanged.
        if ("供应商账号".equals(msg)) {
            ToastUtils.showNotice(activity, "该号码已注册业务员账号，不能注册诊所账号");
        } else if ("无该用户".equals(msg)) {
            ToastUtils.showNotice(activity, "没有绑定诊所，请输入账号密码登录！");
        } else if ("该医生不存在".equals(msg)) {
            ToastUtils.showNotice(activity, "请先进行医师资格认证！");
        } else{
            ToastUtils.showToast(activity, msg);
        }
    }

    /**
     * 做一些网络请求结束的动作
     */
    public void onEndNetwork() {

    }
}
