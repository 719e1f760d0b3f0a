/*
 * Routes RxJava results for BaseEntity responses to overridable hooks bound to an Activity. Both
 * onNext and onError bail out when the Activity is null or finishing, call onEndNetwork, then
 * either deliver the result through onHandleSuccess or convert the failure into a toast via
 * onHandleErrorHint. Failed bodies also get an onHandleError callback and a 401 re-login check.
 * onCheckLoginToken clears the saved tokens, starts Login and finishes the Activity.
 */
package app.net;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Intent;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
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

/**
 * OB基类
 */
public abstract class ApiObserver<T> implements Observer<BaseEntity<T>> {

    public ApiObserver(Activity activity) {
        this.mContext = activity;
    }

    /**
     * With this constructor mContext stays null, so onNext and onError return at their first check
     * and no hook is ever called.
     */
    public ApiObserver() {

    }

    private Activity mContext;

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * 这里只处理最基本的网络请求场景
     *
     * @param value
     */
    @Override
    public void onNext(BaseEntity<T> value) {
        //页面已经销毁了就不用进行下一步的数据处理
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        onEndNetwork();
        if (value.isSuccess()) {
            // Both success hooks run, in this order: the abstract one-argument form, then the
            // optional form that also receives the envelope's dateTime; a subclass overriding both
            // sees the same result twice.
            onHandleSuccess(value.getResult());
            onHandleSuccess(value.getResult(), value.getDateTime());
        } else {
            onSuccessError(value);
            // When hasLetter returns true, the server message is replaced with a fixed generic
            // one.
            String errorMsg = AppUtils2.hasLetter(value.getErrorMsg()) ? "未知异常,请稍候重试!!!" : value.getErrorMsg();
            onHandleErrorHint(errorMsg);
            onHandleError(value.getError());
            // Kept after the toast, since finishing the Activity first would make
            // onHandleErrorHint skip the message.
            onCheckLogin(value);
        }
    }


    /**
     * 抽象的将方法留给业务类去处理
     * 成功但数据异常,继续捕捉
     *
     * @param value
     */
    public void onSuccessError(BaseEntity<T> value) {
    }

    /**
     * 检查是否需要登录
     *
     * @param value
     */
    public void onCheckLogin(BaseEntity<T> value) {
        // Triggers on the envelope's numeric code 401 or the error bean's string code "401"; a
        // null bean leaves only the numeric test.
        if (401 == value.getErrorCode() ||
                (value.getError() != null && "401".equals(value.getError().getCode()))) {
            onCheckLoginToken();
        }
    }

    //检查
    public void onCheckLoginToken() {
        AppUtils2.saveTokens(mContext, "", "");
        mContext.startActivity(new Intent(mContext, Login.class));
        mContext.finish();
        AppUtils2.postEvent(new ResumeFlag());
    }

    public void onHandleError(BaseErrorBean t) {
    }

    @Override
    public void onError(Throwable e) {
        //页面已经销毁了就不用进行下一步的数据处理
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        //网络请求结束
        onEndNetwork();
        try {
            if (e instanceof SocketTimeoutException ||
                    e instanceof ConnectException ||
                    e instanceof TimeoutException ||
                    e instanceof NetworkErrorException ||
                    e instanceof UnknownHostException) {
                //按网络错误处理
                onHandleErrorHint(AppUtils2.getString2(mContext, R.string.net_error_wait));
                // The synthetic bean carries code "-1" and the same net_error_wait text, so
                // onHandleError can tell connection failures from server-sent errors; HTTP and
                // unknown errors never reach onHandleError.
                BaseErrorBean baseErrorBean = new BaseErrorBean();
                baseErrorBean.setCode("-1");
                baseErrorBean.setMessage(AppUtils2.getString2(mContext, R.string.net_error_wait));
                onHandleError(baseErrorBean);
            } else if (e instanceof HttpException) {
                String errMsg = e.getMessage();
                // getMessage() may be null, in which case the NullPointerException lands in the
                // catch below and shows the unknown-error text.
                if (errMsg.contains("Unauthorized")) {
                    //未授权，重新登录
                    onCheckLoginToken();
                } else {
                    onHandleErrorHint(AppUtils2.getString2(mContext, R.string.yun_error_wait));
                }
            } else {
                //按未知错误处理
                onHandleErrorHint(AppUtils2.getString2(mContext, R.string.unknown_error_wait));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            onHandleErrorHint(AppUtils2.getString2(mContext, R.string.unknown_error_wait));
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onHandleSuccess(T data);


    /**
     * 开放给业务类来重写去得到成功数据
     *
     * @param t
     * @param dateTime
     */
    public void onHandleSuccess(T t, String dateTime) {

    }

    /**
     * 重写的处理错误提示
     *
     * @param msg
     */
    public void onHandleErrorHint(String msg) {
        //页面已经销毁了就不用进行下一步的数据处理
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        // Three exact server messages map to fixed notices shown with showNotice; every other
        // value, null included, is passed to showToast.
        if ("供应商账号".equals(msg)) {
            ToastUtils.showNotice(mContext, "该号码已注册业务员账号，不能注册诊所账号");
        } else if ("无该用户".equals(msg)) {
            ToastUtils.showNotice(mContext, "没有绑定诊所，请输入账号密码登录！");
        } else if ("该医生不存在".equals(msg)) {
            ToastUtils.showNotice(mContext, "请先进行医师资格认证！");
        } else {
            ToastUtils.showToast(mContext, msg);
        }
    }


    /**
     * 做一些网络请求结束的动作
     */
    public void onEndNetwork() {

    }
}
