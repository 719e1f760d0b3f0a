package com.lanvilix.zhenlian.module.study;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiRepository;
import app.session.UserManager;
import app.util2.AppUtils2;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Signing in through the app's login call, seeding records, and finding shown text, for the study/circle/knowledge tests. */
final class StudyTestSupport {
    private StudyTestSupport() {
    }

    private static <T> Observer<BaseEntity<T>> into(AtomicReference<T> ref) {
        return new Observer<BaseEntity<T>>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(BaseEntity<T> value) { ref.set(value.getResult()); }
            @Override public void onError(Throwable e) { }
            @Override public void onComplete() { }
        };
    }

    /** Logs in and keeps the session (token, user) as the login screen does. */
    static UserInfo signIn(String phone) {
        TestServer.account(phone, "pw123456");
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<UserTokenBean> token = new AtomicReference<>();
        ApiRepository.getInstance().login(phone, "pw123456", into(token));
        TestServer.await(() -> token.get() != null);
        AppUtils2.saveTokens(app, token.get().getAccess_token(), token.get().getRefresh_token());
        UserManager.getInstance().setUserToken(token.get());
        ApiRepository.getInstance().reinit(app);
        AtomicReference<UserInfo> user = new AtomicReference<>();
        ApiRepository.getInstance().fetchUserInfo(into(user));
        TestServer.await(() -> user.get() != null);
        UserManager.getInstance().setUserInfo(user.get());
        return user.get();
    }

    static Map<String, Object> record(Object... kv) {
        Map<String, Object> r = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
