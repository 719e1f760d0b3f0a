/*
 * Test helpers for the mall screens. They seed TestServer.BACKEND from mall.json, sign a user in
 * through ApiRepository, copy the token, user and clinic into AppUtils2 and UserManager, and then
 * drive Robolectric activities by finding text and clicking views. Tests call loadMallData and
 * signIn first, because certifiedStore, mine and mineOfOrg read the user that signIn leaves in
 * UserManager. Every activity built through open is kept in OPENED until closeAll ends it. settle
 * and TestServer.await give the main looper and the reply threads time between a tap and the check
 * that follows it.
 */
package com.lanvilix.zhenlian.module.alraria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.api.ApiRepository;
import app.session.UserManager;
import app.util2.AppUtils2;
import io.reactivex.observers.TestObserver;

/** The mall's data file in the backend stand-in and a signed-in user, as after Login. */
public final class MallSession {

    private MallSession() {
    }

    /** Loads the mall data (once per test JVM is enough, but loading again only updates the same records). */
    public static void loadMallData() {
        try {
            // If mall.json is not on the test classpath, getResource returns null. The
            // NullPointerException that follows is caught like any load or URI failure and
            // rethrown unchecked, so callers need no throws clause.
            TestServer.BACKEND.load(new File(MallSession.class.getResource("/mall.json").toURI()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in with a fresh account and keeps the token, user and clinic as the login screens do. */
    public static void signIn(String phone) {
        // The account, the login call and the saved credentials all use the same fixed password.
        // Changing one of them alone would break the login.
        TestServer.account(phone, "pw123456");
        TestObserver<BaseEntity<UserTokenBean>> login = new TestObserver<>();
        ApiRepository.getInstance().login(phone, "pw123456", login);
        // The observer is filled from another thread, so the helper polls until exactly one reply
        // has arrived before reading values().get(0). The order of the steps matters: setUserToken
        // runs before reinit, and the user and clinic requests below run on the rebuilt client.
        TestServer.await(() -> login.valueCount() == 1);
        UserTokenBean token = login.values().get(0).getResult();
        Context app = RuntimeEnvironment.getApplication();
        AppUtils2.saveTokens(app, token.getAccess_token(), token.getRefresh_token());
        AppUtils2.saveUserCredentials(app, phone, "pw123456");
        UserManager.getInstance().setUserToken(token);
        ApiRepository.getInstance().reinit(app);
        TestObserver<BaseEntity<UserInfo>> info = new TestObserver<>();
        ApiRepository.getInstance().fetchUserInfo(info);
        TestServer.await(() -> info.valueCount() == 1);
        // The stored UserInfo supplies getId and getOrgId to mine, mineOfOrg and certifiedStore.
        // Calling those before signIn fails at getUserInfo().
        UserManager.getInstance().setUserInfo(info.values().get(0).getResult());
        TestObserver<BaseEntity<OrgInfo>> org = new TestObserver<>();
        ApiRepository.getInstance().loadCurrentOrg(org);
        TestServer.await(() -> org.valueCount() == 1);
        UserManager.getInstance().setOrgInfo(org.values().get(0).getResult());
    }

    /** The clinic is verified and its store qualification certified (as the platform's review leaves them). */
    public static void certifiedStore() {
        long orgId = UserManager.getInstance().getUserInfo().getOrgId();
        Map<String, Object> org = new LinkedHashMap<>();
        org.put("id", orgId);
        org.put("approvalStatus", 1);
        // Two records are put into the backend: the clinic with approvalStatus 1, and its store
        // aptitude with shopStatus 1 plus the enterprise and receiver fields.
        TestServer.BACKEND.put("t_org_api", org);
        Map<String, Object> aptitude = new LinkedHashMap<>();
        aptitude.put("orgId", orgId);
        aptitude.put("shopStatus", 1);
        aptitude.put("enterpriseName", "测试诊所");
        aptitude.put("receiver", "张医生");
        aptitude.put("receiverPhone", "13900000000");
        aptitude.put("receiverFullAddress", "浙江省杭州市西湖区文一路3号");
        TestServer.BACKEND.put("t_mc_store_aptitude_api", aptitude);
        // The current clinic is fetched again so that the OrgInfo held by UserManager reflects the
        // records just put, not the one loaded at signIn.
        TestObserver<BaseEntity<OrgInfo>> o = new TestObserver<>();
        ApiRepository.getInstance().loadCurrentOrg(o);
        TestServer.await(() -> o.valueCount() == 1);
        UserManager.getInstance().setOrgInfo(o.values().get(0).getResult());
    }

    /**
     * Taps a view in the mall home's row of this goods (the row itself for item_study_root), the
     * home's own double-tap guard lapsed first.
     */
    public static void tapGoods(MedicineStoreActivity store, String goods, int id) {
        // find below ignores visibility and returns null on a miss, so the goods text must be
        // showing first. The pace call then lets MIN_INTERVAL_MS pass so that the screen's
        // double-tap guard does not swallow the click.
        TestServer.await(() -> shows(store, goods));
        com.lanvilix.zhenlian.module.working.ClinicSession.pace(AppUtils2.MIN_INTERVAL_MS);
        // The climb starts from the first TextView whose text contains the goods name and goes up
        // to the enclosing item_study_root. The text must lie inside such a row, because the loop
        // has no other stop.
        View row = find(store.getWindow().getDecorView(), goods);
        while (row.getId() != R.id.item_study_root) {
            row = (View) row.getParent();
        }
        (id == R.id.item_study_root ? row : row.findViewById(id)).performClick();
        // settle runs after the click so that the screen it leads to, and that screen's requests,
        // can run before the caller checks anything.
        settle();
    }

    /** Taps the mall's bottom tab at this position (首页, 分类, 购物车, 我的). */
    public static void tapTab(MedicineStoreActivity store, int position) {
        ((View) store.tabLayout.getTitleView(position).getParent().getParent()).performClick();
        // The click goes to the grandparent of the tab's title view, not to the title. settle then
        // lets the tab switch and start its loads.
        settle();
    }

    /** The signed-in user's records of a resource in the stand-in, oldest first. */
    public static List<Map<String, Object>> mine(String resource) {
        // Both sides go through String.valueOf, so a record's userId matches whatever number type
        // the backend stored it as.
        String me = String.valueOf(UserManager.getInstance().getUserInfo().getId());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : TestServer.BACKEND.records(resource)) {
            if (me.equals(String.valueOf(r.get("userId")))) {
                found.add(r);
            }
        }
        return found;
    }

    /** The signed-in user's clinic's records of a resource in the stand-in. */
    public static List<Map<String, Object>> mineOfOrg(String resource) {
        // This matches the same way as mine, but on the clinic's orgId, so records made by anyone
        // in the clinic are included.
        String org = String.valueOf(UserManager.getInstance().getUserInfo().getOrgId());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : TestServer.BACKEND.records(resource)) {
            if (org.equals(String.valueOf(r.get("orgId")))) {
                found.add(r);
            }
        }
        return found;
    }

    /** Lets the screens finish what the last replies started (list rebinds, follow-up requests). */
    public static void settle() {
        // Each of the 20 rounds runs 100 ms of main-looper time and then sleeps 30 ms of real
        // time. That is about 2 s of looper time and 0.6 s of wall time, and the sleeps let reply
        // threads post their results back to the looper between rounds.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, so a caller or runner that checks it still sees
                // the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The list is static, so it is shared by every test in the JVM. closeAll empties it after each
     * test.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * The intent is copied before setClass, so the caller's intent stays as it was. ShopOrderTest
     * relies on this when it opens toAddresses twice. A null intent becomes an empty one, and
     * setup carries the activity through to resumed.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        Intent i = intent == null ? new Intent() : new Intent(intent);
        i.setClass(RuntimeEnvironment.getApplication(), cls);
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        OPENED.add(c);
        return c.get();
    }

    /** Ends the screens a test opened, so they stop listening to the app's events. */
    public static void closeAll() {
        for (ActivityController<?> c : OPENED) {
            try {
                // Each screen is paused, stopped and destroyed in lifecycle order. A
                // RuntimeException from a screen that already ended is swallowed, so the remaining
                // screens still get closed.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // The list is cleared so that the next test does not try to close these controllers again.
        OPENED.clear();
    }

    /** Whether a visible text under the view contains the text. */
    public static boolean shows(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree. A null view, such as a findViewById
        // miss, counts as not showing.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matching uses contains, so a fragment such as a price or a status word is enough.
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

    /**
     * The search covers the whole decor view of the activity, dialogs excluded.
     */
    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The nearest view with this id in the row around v: v's parents are searched outwards. */
    public static View near(View v, int id) {
        // The search starts at v and then goes to each ancestor. findViewById on an ancestor
        // searches all of its descendants, so the match under the closest ancestor wins. The climb
        // stops when a parent is no longer a View, and the method returns null if nothing matched.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            View found = p.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view under root whose text contains the text. */
    public static View find(View v, String text) {
        // Unlike shows, this ignores visibility. It searches depth first in child order and
        // returns the first TextView whose text contains the string.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * On an address form (its areas loaded): picks the area wheel's first county, types the
     * street and saves; the form closes.
     */
    public static void pickAreaAndSave(Activity form, java.util.function.BooleanSupplier areasLoaded) {
        // The area wheel is built from the loaded areas, so they must be present first. Confirming
        // the newest dialog without scrolling keeps each wheel's first entry. The last step waits
        // until the form finishes after saving.
        TestServer.await(areasLoaded);
        form.findViewById(R.id.ll_change_address).performClick();
        ((com.google.android.material.bottomsheet.BottomSheetDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .findViewById(R.id.tv_confirm).performClick();
        ((android.widget.EditText) form.findViewById(R.id.et_address)).setText("文一路3号");
        form.findViewById(R.id.tv_confirm).performClick();
        TestServer.await(form::isFinishing);
    }

}
