/*
 * A Robolectric test that applies for the clinic's store qualification through the real screens
 * against TestServer.BACKEND. Before each test, the platform is set up, the mall data is loaded
 * and a fresh account signs in. After each test, windows and opened screens are closed. The test
 * checks the submitted aptitude record, follows the form to the photo screen, and then reopens the
 * mall's fourth tab twice: once while the application waits, and once after MallRules.review.
 */
package com.lanvilix.zhenlian.module.alraria;

import com.lanvilix.zhenlian.TestServer;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualifiAuthActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.session.UserManager;
import stub.backend.MallRules;

import static com.lanvilix.zhenlian.TestServer.BACKEND;
import static com.lanvilix.zhenlian.TestServer.await;
import static com.lanvilix.zhenlian.module.alraria.MallSession.open;
import static com.lanvilix.zhenlian.module.alraria.MallSession.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the mall's 我的 tab the clinic applies for its store qualification (type and area
 * picked), its photos' screen offering the platform's business scopes; the application waits for
 * review and the tab says so, then shows it certified after the platform's review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class QualificationTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Before
    public void signedIn() {
        // Setup order matters: platform first, then the mall data, then signIn, which needs the
        // backend ready.
        TestServer.platform();
        MallSession.loadMallData();
        MallSession.signIn("13900000170");
    }

    @After
    public void closeScreens() {
        MallSession.closeAll();
    }

    @Test
    public void applicationWaitsForReviewThenIsCertified() {
        // This seeds a single enterprise_type option, so the type dialog's row 0 is that clinic
        // option.
        BACKEND.put("t_dict_option_api", map("typeCode", "enterprise_type", "optionName", "诊所", "optionCode", "clinic"));
        // the mall's 我的 tab, its 去认证 row
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        // Position 3 is the fourth bottom tab, the one holding ll_identification.
        MallSession.tapTab(store, 3);
        await(() -> shows(store.findViewById(R.id.ll_identification), "去认证"));
        ClinicSession.click(store.findViewById(R.id.ll_identification));
        // The store only records the started intent. open builds the form from a copy of it.
        AlraRiaMyQualificationActivity form = open(AlraRiaMyQualificationActivity.class, shadowOf(store).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.tv_name)).setText("测试诊所");
        // The area list must be loaded before the address row is tapped, or the area wheel has
        // nothing to confirm.
        await(() -> !form.areaList.isEmpty());
        ClinicSession.click(form.findViewById(R.id.tv_type));
        // Tapping row 0 picks the enterprise type seeded above.
        ClinicSession.tapInRow(form.typeDialog.getContentView().findViewById(R.id.recyclerView), 0, R.id.ll_item_root);
        ClinicSession.click(form.findViewById(R.id.ll_change_address));
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_confirm).performClick();
        ((EditText) form.findViewById(R.id.et_address)).setText("文一路3号");
        ClinicSession.click(form.findViewById(R.id.tv_confirm));

        // The submit goes out asynchronously, so the test waits for the clinic's aptitude record
        // before reading it.
        await(() -> !MallSession.mineOfOrg("t_mc_store_aptitude_api").isEmpty());
        Map<String, Object> applied = MallSession.mineOfOrg("t_mc_store_aptitude_api").get(0);
        assertEquals("测试诊所", applied.get("enterpriseName"));
        assertEquals("东城区", applied.get("countyName")); // the platform's area tree
        // The application is stored with shopStatus 2. certifiedStore writes 1 directly instead.
        assertEquals(2, ((Number) applied.get("shopStatus")).intValue());
        // After submitting, the form starts the photo screen, whose intent is checked and then
        // opened.
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent photos = shadowOf(form).getNextStartedActivity();
        assertEquals(AlraRiaMyQualifiAuthActivity.class.getName(), photos.getComponent().getClassName());
        AlraRiaMyQualifiAuthActivity auth = open(AlraRiaMyQualifiAuthActivity.class, photos);
        await(() -> shows(auth, "测试诊所") && shows(auth, "医疗器械")); // the platform's business scopes for its type

        // A new store screen is opened so that the tab loads the qualification state again instead
        // of showing what was cached.
        MedicineStoreActivity again = open(MedicineStoreActivity.class, null);
        MallSession.tapTab(again, 3);
        await(() -> shows(again, "认证中"));
        // The earlier screens are closed before the review, so only the screen opened afterwards
        // reacts to the new state.
        MallSession.closeAll();

        // MallRules.review takes the clinic's orgId and the value 1.
        MallRules.review(BACKEND, UserManager.getInstance().getUserInfo().getOrgId(), 1);
        MedicineStoreActivity reviewed = open(MedicineStoreActivity.class, null);
        MallSession.tapTab(reviewed, 3);
        await(() -> shows(reviewed, "已认证"));
    }

    /**
     * Arguments alternate key then value, and each key must be a String. An odd count fails on
     * kv[i + 1].
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
