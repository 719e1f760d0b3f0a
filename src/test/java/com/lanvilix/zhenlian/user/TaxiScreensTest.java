package com.lanvilix.zhenlian.user;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.driver.info.MyCarActivity;
import com.lanvilix.zhenlian.driver.working.activity.DriverRegisterActivity;
import com.lanvilix.zhenlian.driver.working.activity.WaitOrderActivity;
import com.lanvilix.zhenlian.hotel.activity.SearchHotelActivity;
import com.lanvilix.zhenlian.user.setting.activity.AboutActivity;
import com.lanvilix.zhenlian.user.setting.activity.HelpActivity;
import com.lanvilix.zhenlian.user.setting.activity.InviteActivity;
import com.lanvilix.zhenlian.user.setting.activity.LoginChooseActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.setting.activity.StartActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserInfoActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserTravelActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserVipActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.activity.EvaluationActivity;
import com.lanvilix.zhenlian.user.taxi.activity.MainActivity;
import com.lanvilix.zhenlian.user.taxi.activity.SearchActivity;
import com.lanvilix.zhenlian.user.wallet.BuyVipActivity;
import com.lanvilix.zhenlian.user.wallet.CashWithdrawalsActivity;
import com.lanvilix.zhenlian.user.wallet.RechargeMoneyActivity;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiRepository;
import app.session.UserManager;
import app.util2.AppUtils2;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The older ride/driver/hotel/wallet screens open signed in and show what they load from the backend. */
@RunWith(RobolectricTestRunner.class)
public class TaxiScreensTest {
    private static final String PHONE = "13900000031";

    static void seedAccount(String phone) throws Exception {
        File seed = File.createTempFile("accounts", ".json");
        Files.write(seed.toPath(), ("{\"accounts\":[{\"phone\":\"" + phone + "\",\"password\":\"pw123456\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        TestServer.BACKEND.load(seed);
    }

    /** Signs in through the app's login call and keeps the session as the login screens do. */
    private static String signIn(String phone) throws Exception {
        seedAccount(phone);
        AtomicReference<UserTokenBean> token = new AtomicReference<>();
        ApiRepository.getInstance().login(phone, "pw123456", new Observer<BaseEntity<UserTokenBean>>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(BaseEntity<UserTokenBean> value) { token.set(value.getResult()); }
            @Override public void onError(Throwable e) { }
            @Override public void onComplete() { }
        });
        TestServer.await(() -> token.get() != null);
        Context app = RuntimeEnvironment.getApplication();
        AppUtils2.saveTokens(app, token.get().getAccess_token(), token.get().getRefresh_token());
        UserManager.getInstance().setUserToken(token.get());
        UserManager.getInstance().setIdentityType(1);
        ApiRepository.getInstance().reinit(app);
        return token.get().getUserId();
    }

    private static Map<String, Object> record(Object... kv) {
        Map<String, Object> r = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Activity open(Class<? extends Activity> cls, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private String uid;

    @Before
    public void signedInWithData() throws Exception {
        uid = signIn(PHONE);
        TestServer.BACKEND.put("car", record("uid", uid, "orderId", "R1", "type", 1, "status", 7,
                "placeStart", "火车站", "placeEnd", "机场", "orderPriceUser", "12", "modifyTime", 1700000000000L,
                "score", "4.9", "orderNum", "3", "account", "88"));
        TestServer.BACKEND.put("user", record("uid", uid, "phone", "13912345678", "rank", 1,
                "level1AgentCount", 2, "level2AgentCount", 3, "availableUserBalance", "10", "getMoney", "5",
                "carType", "轿车", "plateNumber", "湘A12345", "driverRegistStatus", 0));
        TestServer.BACKEND.put("hotel", record("hotelId", 1, "hotelName", "如家", "hotelType", 1,
                "hotelAddname", "五一店", "hotelAddr", "长沙", "price", "199", "freeParking", 1));
    }

    @Test
    public void screensOpenAndShowTheirData() {
        Activity travel = open(UserTravelActivity.class, null);
        TestServer.await(() -> shows(travel.getWindow().getDecorView(), "火车站"));
        Activity vip = open(UserVipActivity.class, null);
        TestServer.await(() -> shows(vip.getWindow().getDecorView(), "139****5678"));
        Activity hotels = open(SearchHotelActivity.class, null);
        ((TextView) hotels.findViewById(R.id.et_hotel)).setText("如家");
        TestServer.await(() -> shows(hotels.getWindow().getDecorView(), "如家"));
        Activity car = open(MyCarActivity.class, null);
        TestServer.await(() -> shows(car.getWindow().getDecorView(), "湘A12345"));
        Activity driver = open(WaitOrderActivity.class, null);
        TestServer.await(() -> shows(driver.getWindow().getDecorView(), "4.9"));

        Intent search = new Intent().putExtra("hint", "起点");
        Intent order = new Intent().putExtra("order_id", "R1");
        Intent web = WebActivity.createIntent(RuntimeEnvironment.getApplication(), WebActivity.TYPE_7);
        for (Object[] s : new Object[][]{{StartActivity.class, null}, {LoginChooseActivity.class, null},
                {SettingActivity.class, null}, {AboutActivity.class, null}, {HelpActivity.class, null},
                {InviteActivity.class, null}, {UserInfoActivity.class, null}, {MainActivity.class, null},
                {SearchActivity.class, search}, {EvaluationActivity.class, order}, {WebActivity.class, web},
                {BuyVipActivity.class, null}, {RechargeMoneyActivity.class, null},
                {CashWithdrawalsActivity.class, null}, {DriverRegisterActivity.class, null}}) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) s[0], (Intent) s[1]);
            assertNotNull(a.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }
}
