/*
 * Logs a clinic account in the way the Login screen does, and drives the app's screens as a user
 * would. login registers the account through TestServer and writes its role list and clinic fields
 * into the backend records. It then runs the real login, user-info and current-org requests
 * through fetch, storing the results in UserManager and the disk cache; screen tests start with
 * it. The screen helpers build activities from the intents the app starts. The tap helpers lay out
 * lists and wait out the app's static fast-click guards, then idle the main looper so each tap's
 * posted work runs before the next step.
 */
package com.lanvilix.zhenlian.module.working;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.api.ApiRepository;
import app.popup.WorkTableFragment;
import app.session.UserManager;
import app.util2.AppUtils2;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A clinic account in the backend stand-in, logged in as Login does it (token saved, user, clinic and
 * permissions loaded); the home screen's workbench and the sale the cashier jobs start from.
 */
public final class ClinicSession {

    final Map<String, Object> user;
    public final long orgId;

    private ClinicSession(Map<String, Object> user) {
        this.user = user;
        // orgId may be stored as any Number type, so it is read through longValue.
        this.orgId = ((Number) user.get("orgId")).longValue();
    }

    /** Registers phone/password with the given permissions (role list) and clinic fields, and logs in. */
    public static ClinicSession login(String phone, String roleList, Object... orgFields) {
        // Registering creates the user record that is then looked up by phone. If several records
        // share that phone, the loop keeps the last one.
        TestServer.account(phone, "secret");
        Map<String, Object> user = null;
        for (Map<String, Object> u : TestServer.BACKEND.records("user_api")) {
            if (phone.equals(u.get("phone"))) {
                user = u;
            }
        }
        // The role list is written before logging in so that fetchUserInfo returns it and
        // setPermissions applies it.
        user.put("roleList", roleList);
        TestServer.BACKEND.put("user_api", user);
        // The clinic record takes the user's orgId as its id and approvalStatus 1. orgFields are
        // read as name/value pairs: ("seatCount", 2) puts seatCount=2, and a trailing name without
        // a value is dropped by the i + 1 < length bound.
        Map<String, Object> org = map("id", user.get("orgId"), "approvalStatus", 1);
        for (int i = 0; i + 1 < orgFields.length; i += 2) {
            org.put((String) orgFields[i], orgFields[i + 1]);
        }
        TestServer.BACKEND.put("t_org_api", org);

        // Each fetch blocks until its request answers. The token is saved and the API client
        // reinitialised before user info is requested, so the later requests go out with it.
        UserTokenBean token = fetch(o -> ApiRepository.getInstance().login(phone, "secret", o));
        AppUtils2.saveTokens(RuntimeEnvironment.getApplication(), token.getAccess_token(), token.getRefresh_token());
        ApiRepository.getInstance().reinit(RuntimeEnvironment.getApplication());
        UserManager.getInstance().setUserToken(token);
        UserInfo info = fetch(o -> ApiRepository.getInstance().fetchUserInfo(o));
        UserManager.getInstance().setUserInfo(info);
        UserManager.getInstance().setPermissions(info.getRoleList());
        OrgInfo orgInfo = fetch(o -> ApiRepository.getInstance().loadCurrentOrg(o));
        UserManager.getInstance().setOrgInfo(orgInfo);
        com.lanvilix.zhenlian.utils.cache.DiskCache.getInstance(RuntimeEnvironment.getApplication()).put("OrgInfo", app.util2.JsonUtils.toJson(orgInfo)); // as Login keeps it
        UserManager.getInstance().setStatus(0);
        return new ClinicSession(user);
    }

    /** As {@link #login}, for an account the platform marked with a flag of its login (is_patrol_doctor, is_pharmacy_owner …). */
    public static ClinicSession loginMarked(String phone, String flag, String roleList) {
        TestServer.account(phone, "secret");
        Map<String, Object> user = TestServer.BACKEND.records("user_api").stream()
                .filter(u -> phone.equals(u.get("phone"))).findFirst().get();
        // The flag is written as 1 on the user record before logging in, so the user info fetched
        // at login carries it.
        user.put(flag, 1);
        TestServer.BACKEND.put("user_api", user);
        return login(phone, roleList);
    }

    /**
     * Turns one callback-style API call into a blocking call. The observer keeps the onNext value
     * and the await polls until it arrives; onError fails the test with an AssertionError wrapping
     * the cause. The reply's getResult() is returned, so a reply without a result gives null.
     */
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

    /** The home screen as Login opens it, on its workbench tab. */
    public static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps the workbench item of that name (once the role's grid is shown) and returns the screen it starts. */
    public static Intent openFromWorkbench(HomeActivity home, String name) {
        // tab0 is the workbench fragment. The await covers the grid filling in after the
        // permissions load. The item may sit in either the main grid or the other function grid,
        // and the main grid is checked first.
        WorkTableFragment f = (WorkTableFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        TestServer.await(() -> position(f.mainFunctionList, name) >= 0 || position(f.functionList, name) >= 0);
        boolean main = position(f.mainFunctionList, name) >= 0;
        tapInRow(main ? f.mainFunctionRecyclerView : f.functionRecyclerView,
                position(main ? f.mainFunctionList : f.functionList, name), com.lanvilix.zhenlian.R.id.ll_item_root);
        // The intent the tap started is returned, and callers build the screen from it.
        return org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
    }

    /**
     * Returns the index of the first item with exactly that name, or -1.
     */
    private static int position(List<FunctionBean> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Direct sale from the workbench's 直接售药: the shelf's first medicine into the box, settled on the
     * payment popup as it comes (the whole amount, the first way to pay); returns the cashier the sale opens.
     */
    public static ReceptionAcitivity sell(HomeActivity home) {
        return settle(open(SellDrugsAcitivity.class, openFromWorkbench(home, "直接售药")));
    }

    /** The sale's medicine and payment, as {@link #sell}. */
    public static ReceptionAcitivity settle(SellDrugsAcitivity sale) {
        return settle(sale, popup -> { });
    }

    /** As {@link #settle(SellDrugsAcitivity)}, doing what is asked on the payment popup before paying. */
    public static ReceptionAcitivity settle(SellDrugsAcitivity sale, java.util.function.Consumer<app.popup.PaymentInputPopup> onPayment) {
        // The sale's current fragment is its prescription. One medicine is added and the box
        // opened through the patients package's helper.
        FragmentPrescription rx = (FragmentPrescription) sale.currentFragment;
        com.lanvilix.zhenlian.patients.ClinicSession.addMedicinesAndOpenBox(rx, 1);
        // The box is the topmost window the window manager holds, so its tv_check is taken from
        // the last view in the list.
        List<android.view.View> windows = ((ShadowWindowManagerImpl) Shadow.extract(sale.getWindowManager())).getViews();
        click(windows.get(windows.size() - 1).findViewById(com.lanvilix.zhenlian.R.id.tv_check));
        // The popup must be showing with its pay ways loaded before onPayment runs. Only then is
        // row 0, the first way to pay, tapped and the completion confirmed in the MaterialDialog.
        TestServer.await(() -> sale.payPopup != null && sale.payPopup.isShowing() && !sale.payPopup.payWays.isEmpty());
        onPayment.accept(sale.payPopup);
        tapInRow(sale.payPopup.findViewById(com.lanvilix.zhenlian.R.id.rv_live), 0, com.lanvilix.zhenlian.R.id.ll_item_root);
        click(sale.payPopup.findViewById(com.lanvilix.zhenlian.R.id.btn_Compelete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Once the sale screen finishes, the cashier screen it started is built and returned.
        TestServer.await(sale::isFinishing);
        return open(ReceptionAcitivity.class, org.robolectric.Shadows.shadowOf(sale).getNextStartedActivity());
    }

    /** The cashier's 待收款 tab with its first order's 收款 popup open. */
    public static ReceptionFragment openReceipt(ReceptionAcitivity cashier) {
        // Page 0 of the cashier pager is the 待收款 list. Row 0's tv_function opens the receipt
        // popup, which is waited for until it shows with its pay ways loaded.
        ReceptionFragment toCollect = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        TestServer.await(() -> !toCollect.dataList.isEmpty());
        tapInRow(toCollect.mRecyclerView, 0, com.lanvilix.zhenlian.R.id.tv_function);
        TestServer.await(() -> toCollect.receiptPopup != null && toCollect.receiptPopup.isShowing()
                && !toCollect.receiptPopup.payWays.isEmpty());
        return toCollect;
    }

    /** Collects the open receipt in cash (现金, the first way to pay), the amount as typed. */
    public static void collectInCash(ReceptionFragment toCollect) {
        // Waits for all six pay ways, so that row 0 is the cash way. Success is detected only
        // through the 收款成功！ toast.
        TestServer.await(() -> toCollect.receiptPopup.payWays.size() == 6);
        tapInRow(toCollect.receiptPopup.findViewById(com.lanvilix.zhenlian.R.id.rv_live), 0, com.lanvilix.zhenlian.R.id.ll_item_root);
        click(toCollect.receiptPopup.findViewById(com.lanvilix.zhenlian.R.id.btn_Compelete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(() -> "收款成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds the next screen of that class the activity starts (passing over other starts, such as
     * Bluetooth's), once it has started it: a screen may open on the answer to the tap's request.
     */
    public static <T extends android.app.Activity> T openNext(android.app.Activity from, Class<T> screen) {
        AtomicReference<Intent> started = new AtomicReference<>();
        try {
            // Each poll drains the started-activity queue, skipping intents without a component or
            // for another class, until one names the wanted class. Skipped intents are consumed by
            // getNextStartedActivity.
            TestServer.await(() -> {
                for (Intent i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity(); i != null;
                        i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) {
                    if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                        started.set(i);
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError timedOut) {
            // A timeout is reported as an AssertionError naming the screen instead of the generic
            // one.
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        return open(screen, started.get());
    }

    /** Builds the screen an intent of the app starts, as the system would. */
    public static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // Robolectric's setup runs create, start, post-create, resume and visible, so the returned
        // screen has been shown.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Finds a record whose id matches when compared as a long, whatever Number type stored it.
     * Returns null when no record has that id.
     */
    static Map<String, Object> record(String resource, long id) {
        for (Map<String, Object> r : TestServer.BACKEND.records(resource)) {
            if (((Number) r.get("id")).longValue() == id) {
                return r;
            }
        }
        return null;
    }

    /**
     * Builds an insertion-ordered map from name/value pairs, turning names into strings with
     * String.valueOf. A trailing unpaired name is ignored, so map("a", 1, "b") gives {a=1}.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** Taps a view inside a list row, as a finger would (the list is laid out first). */
    public static void tapInRow(androidx.recyclerview.widget.RecyclerView list, int position, int viewId) {
        // Uses the app's own fast-click window, AppUtils2.MIN_INTERVAL_MS, as the guard.
        tapInRow(list, position, viewId, app.util2.AppUtils2.MIN_INTERVAL_MS);
    }

    /** As {@link #tapInRow(androidx.recyclerview.widget.RecyclerView, int, int)}, for a row whose guard drops a tap within guardMs of the last one. */
    public static void tapInRow(androidx.recyclerview.widget.RecyclerView list, int position, int viewId, long guardMs) {
        pace(guardMs);
        tap(inRow(list, position, viewId));
    }

    /** A view of a list row as the list shows it now (the list is laid out first). */
    public static android.view.View inRow(androidx.recyclerview.widget.RecyclerView list, int position, int viewId) {
        // The list is measured 1080 wide and at most 4000 tall, then laid out at least 4000 tall.
        // Only rows that fit in that height get view holders to look up.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 4000));
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // The id may name the row's root itself, such as ll_item_root, or a view inside it.
        return row.itemView.getId() == viewId ? row.itemView : row.itemView.findViewById(viewId);
    }

    /**
     * Scrolls a list to its end and pulls it up there, as a finger does to load its next page (the
     * list's footer comes into view and the list asks for the page).
     */
    public static void pullUp(com.scwang.smart.refresh.layout.SmartRefreshLayout refresh, android.view.View list) {
        // A RecyclerView is scrolled to its last adapter position; any other view is scrolled far
        // down by a large offset.
        if (list instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) list;
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        } else {
            list.scrollBy(0, 1_000_000);
        }
        // 100 ms of looper time lets the scroll settle and the footer come into view before the
        // gesture starts.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts at the centre of the width, three quarters of the way down. It moves up
        // 40 px every 16 ms for ten steps, so the up event lands 400 px higher at t+176 ms, a
        // pull-up past the list's end.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() * 3 / 4f;
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 176, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
        // Idling after the gesture lets the page request go out.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view as a user does, at a user's pace ({@link #pace}), and lets the main looper run:
     * ButterKnife ignores a second click until the frame after the first one.
     */
    public static void click(android.view.View view) {
        click(view, app.util2.AppUtils2.MIN_INTERVAL_MS);
    }

    /** As {@link #click}, for a view whose guard drops a tap that comes within guardMs of the last guarded one. */
    public static void click(android.view.View view, long guardMs) {
        pace(guardMs);
        tap(view);
    }

    private static void tap(android.view.View view) {
        // performClick runs the listener directly, and idling the main looper then runs whatever
        // it posted.
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the app's tap guards take a tap again, as they would a user's: AppUtils2.isFastClickWithin
     * (the window given) and the photo picker's DoubleUtils (800 ms) drop a tap that comes within their window
     * of their last guarded one, whose wall time they keep in a static field (it outlives a test, and idling
     * the looper does not move it). Then a frame runs, as one does before a finger lands: it shows what has
     * come back meanwhile and lifts ButterKnife's guard.
     */
    public static void pace(long guardMs) {
        waitPast(app.util2.AppUtils2.class, guardMs);
        waitPast(com.luck.picture.lib.tools.DoubleUtils.class, 800);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void waitPast(Class<?> guard, long windowMs) {
        // The guard's static lastClickTime is read by reflection, and the wait lasts until the
        // window plus 20 ms has passed on the wall clock. For example, last 1000 with window 800
        // sleeps until 1820, and a last time already further back means no wait.
        long last = org.robolectric.util.ReflectionHelpers.<Long>getStaticField(guard, "lastClickTime");
        for (long left = last + windowMs + 20 - System.currentTimeMillis(); left > 0;
                left = last + windowMs + 20 - System.currentTimeMillis()) {
            try {
                // Sleeps the remainder and then rechecks, in case the sleep ended early.
                Thread.sleep(left);
            } catch (InterruptedException e) {
                // An interrupt restores the thread's flag and ends the wait early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
