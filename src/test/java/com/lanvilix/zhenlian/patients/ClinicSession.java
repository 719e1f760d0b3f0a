package com.lanvilix.zhenlian.patients;

import android.content.Context;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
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

/** A clinic owner signed in through the app's own calls, kept in the session as Login keeps it. */
public final class ClinicSession {

    private ClinicSession() {
    }

    private static <T> T fetch(java.util.function.Consumer<Observer<BaseEntity<T>>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(new Observer<BaseEntity<T>>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(BaseEntity<T> value) { result.set(value.getResult()); }
            @Override public void onError(Throwable e) { }
            @Override public void onComplete() { }
        });
        TestServer.await(() -> result.get() != null);
        return result.get();
    }

    /** Signs in (creating the account and its clinic in the stand-in) and returns the clinic's id. */
    public static long signIn(String phone) {
        return signIn(phone, "prescription,patient_info");
    }

    /** The same, with the role's permissions as Login keeps them. */
    public static long signIn(String phone, String permissions) {
        TestServer.account(phone, "pw123456");
        UserTokenBean token = fetch(o -> ApiRepository.getInstance().login(phone, "pw123456", o));
        Context app = RuntimeEnvironment.getApplication();
        AppUtils2.saveTokens(app, token.getAccess_token(), token.getRefresh_token());
        UserManager.getInstance().setUserToken(token);
        UserManager.getInstance().setIdentityType(1);
        ApiRepository.getInstance().reinit(app);
        UserInfo user = fetch(o -> ApiRepository.getInstance().fetchUserInfo(o));
        UserManager.getInstance().setUserInfo(user);
        OrgInfo org = fetch(o -> ApiRepository.getInstance().loadCurrentOrg(o));
        UserManager.getInstance().setOrgInfo(org);
        UserManager.getInstance().setPermissions(permissions);
        return org.getId();
    }

    /** A patient of the clinic as the stand-in keeps it (a user record of type 1). */
    public static Map<String, Object> patient(long orgId, String name, String phone, String sex) {
        Map<String, Object> p = new HashMap<>();
        p.put("userName", name);
        p.put("phone", phone);
        p.put("sex", sex);
        p.put("birthday", "1980-01-01 00:00:00");
        p.put("userType", 1);
        p.put("orgId", orgId);
        return TestServer.BACKEND.put("user_api", p);
    }
}
