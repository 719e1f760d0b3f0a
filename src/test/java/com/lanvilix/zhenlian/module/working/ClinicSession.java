package com.lanvilix.zhenlian.module.working;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.api.ApiRepository;
import app.session.UserManager;
import app.util2.AppUtils2;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A clinic account in the backend stand-in, logged in as Login does it (token saved, user, clinic and
 * permissions loaded), and the records the workbench jobs start from.
 */
public final class ClinicSession {

    final Map<String, Object> user;
    final long orgId;

    private ClinicSession(Map<String, Object> user) {
        this.user = user;
        this.orgId = ((Number) user.get("orgId")).longValue();
    }

    /** Registers phone/password with the given permissions (role list) and clinic fields, and logs in. */
    public static ClinicSession login(String phone, String roleList, Object... orgFields) {
        TestServer.account(phone, "secret");
        Map<String, Object> user = null;
        for (Map<String, Object> u : TestServer.BACKEND.records("user_api")) {
            if (phone.equals(u.get("phone"))) {
                user = u;
            }
        }
        user.put("roleList", roleList);
        TestServer.BACKEND.put("user_api", user);
        Map<String, Object> org = map("id", user.get("orgId"), "approvalStatus", 1);
        for (int i = 0; i + 1 < orgFields.length; i += 2) {
            org.put((String) orgFields[i], orgFields[i + 1]);
        }
        TestServer.BACKEND.put("t_org_api", org);

        UserTokenBean token = fetch(o -> ApiRepository.getInstance().login(phone, "secret", o));
        AppUtils2.saveTokens(RuntimeEnvironment.getApplication(), token.getAccess_token(), token.getRefresh_token());
        ApiRepository.getInstance().reinit(RuntimeEnvironment.getApplication());
        UserManager.getInstance().setUserToken(token);
        UserInfo info = fetch(o -> ApiRepository.getInstance().fetchUserInfo(o));
        UserManager.getInstance().setUserInfo(info);
        UserManager.getInstance().setPermissions(info.getRoleList());
        OrgInfo orgInfo = fetch(o -> ApiRepository.getInstance().loadCurrentOrg(o));
        UserManager.getInstance().setOrgInfo(orgInfo);
        UserManager.getInstance().setStatus(0);
        return new ClinicSession(user);
    }

    static <T> T fetch(Consumer<Observer<BaseEntity<T>>> request) {
        AtomicReference<BaseEntity<T>> reply = new AtomicReference<>();
        request.accept(new Observer<BaseEntity<T>>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(BaseEntity<T> value) {
                reply.set(value);
            }

            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            public void onComplete() {
            }
        });
        TestServer.await(() -> reply.get() != null);
        return reply.get().getResult();
    }

    /** An order as a prescription (J11) or a sale leaves it: unpaid, with one medicine line. */
    Map<String, Object> order(String patient, double total, Object... fields) {
        Map<String, Object> order = map("orgId", orgId, "orderNo", "CF" + System.nanoTime(), "patientId", patient,
                "userName", patient, "userPhone", "13700000000", "sex", "男", "totalMoney", total, "derateMoney", 0.0,
                "payMoney", 0.0, "refundMoney", 0.0, "isPay", 0, "isRefund", 0, "orderType", "1", "medicineType", RuntimeEnvironment.getApplication().getString(com.lanvilix.zhenlian.R.string.string92),
                "identification", 1, "dispensStatus", 0, "presMode", "初诊", "illnessResult", "感冒",
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "createUserId", user.get("id"), "createUserName", user.get("userName"));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            order.put((String) fields[i], fields[i + 1]);
        }
        order = TestServer.BACKEND.put("t_prescription_order_api", order);
        TestServer.BACKEND.put("t_prescription_order_details_api", map("orderId", String.valueOf(order.get("id")),
                "medicineType", order.get("medicineType"), "medicinalName", "板蓝根", "medicineSerialNo", "M" + order.get("id"),
                "price", total / 2, "commodityCount", 2, "totalRefundGoods", 0));
        return order;
    }

    static Map<String, Object> record(String resource, long id) {
        for (Map<String, Object> r : TestServer.BACKEND.records(resource)) {
            if (((Number) r.get("id")).longValue() == id) {
                return r;
            }
        }
        return null;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** Taps a view inside a list row, as a finger would (the list is laid out first). */
    public static void tapInRow(androidx.recyclerview.widget.RecyclerView list, int position, int viewId) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 4000));
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        android.view.View target = row.itemView.getId() == viewId ? row.itemView : row.itemView.findViewById(viewId);
        clickLater(target);
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife ignores a second click until the
     * frame after the first one.
     */
    public static void click(android.view.View view) {
        clickLater(view, false);
    }

    /**
     * Like {@link #click}, first letting the app's own double-tap guard lapse: it measures wall
     * time, which idling the looper does not move.
     */
    public static void clickLater(android.view.View view) {
        clickLater(view, true);
    }

    private static void clickLater(android.view.View view, boolean waitOutGuard) {
        if (waitOutGuard) {
            try {
                Thread.sleep(app.util2.AppUtils2.MIN_INTERVAL_MS + 50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
