package com.lanvilix.zhenlian.module.working;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;


import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.api.ApiRepository;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Test support for the pharmacy, stock, staff and purchasing screens: a signed-in clinic and its records. */
final class Pharmacy {
    static final String PERMISSIONS = "drug_warehouse,purchasing_application,library_history,sharing_drug_orders";

    private Pharmacy() {
    }

    /** Signs in as the app does after login: token, user, clinic and the permissions of its role. Returns the clinic id. */
    static long signIn(String phone) {
        return com.lanvilix.zhenlian.patients.ClinicSession.signIn(phone, PERMISSIONS);
    }

    /** Waits for one backend answer through the app's own ApiRepository call. */
    static <T> T call(Consumer<Observer<BaseEntity<T>>> request) {
        AtomicReference<BaseEntity<T>> answer = new AtomicReference<>();
        request.accept(new Observer<BaseEntity<T>>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(BaseEntity<T> value) { answer.set(value); }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onComplete() { }
        });
        TestServer.await(() -> answer.get() != null);
        return answer.get().getResult();
    }

    static Map<String, Object> record(Object... kv) {
        Map<String, Object> r = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    /** A medicine in this clinic's pharmacy. */
    static Map<String, Object> medicine(long org, String name, String type, int stock, double purchasePrice, double retailPrice) {
        Map<String, Object> m = TestServer.BACKEND.put("medicine_clinic_api", record("orgId", org, "fullName", name,
                "typeName", type, "stock", stock, "purchasePrice", purchasePrice, "retailPrice", retailPrice,
                "status", 1, "delTag", 0, "unit", "盒", "packUnit", "盒", "unitNo", 1, "manufacturer", "测试药厂"));
        m.put("medicineId", String.valueOf(m.get("id")));
        m.put("medicinalId", String.valueOf(m.get("id")));
        return m;
    }

    static Map<String, Object> stored(String resource, Object id) {
        for (Map<String, Object> r : TestServer.BACKEND.records(resource)) {
            if (String.valueOf(r.get("id")).equals(String.valueOf(id))) {
                return r;
            }
        }
        return null;
    }

    static long num(Object o) {
        return new java.math.BigDecimal(String.valueOf(o)).longValue();
    }

    /** Rows of data in a list (its empty view is not one). */
    static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Lets the app's own double-tap guards (at most two seconds) pass the next tap. */
    static void pastClickGuard() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Clicks a child view of a list row, as a finger on that row would. */
    static void clickInRow(Activity activity, RecyclerView list, int position, int viewId) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        View target = viewId == 0 ? row.itemView : row.itemView.findViewById(viewId);
        target.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
