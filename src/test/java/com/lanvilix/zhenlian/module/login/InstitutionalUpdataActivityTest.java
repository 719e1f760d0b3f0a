/*
 * Tests the clinic information screen opened the way login opens it: the backend is seeded with an
 * account, two dictionary options and a one-county area tree, the org is fetched and passed in the
 * intent, and the form is then filled through its pickers. Photos are picked with
 * AccountBackend.pickPhoto; one upload is made to fail by pointing AppConfig.csHost at an
 * unreachable host, and the submit is then refused until all four photos are stored. After a
 * successful submit the backend's org record is compared with the form, and storeCopy turns a
 * stored photo URL into a backend URL so the upload can be fetched back.
 */
package com.lanvilix.zhenlian.module.login;

import com.lanvilix.zhenlian.TestServer;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.api.ApiRepository;
import app.constants.AppConfig;
import app.dialog.SuccessDialog;
import io.reactivex.observers.TestObserver;
import stub.backend.Backend;

import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A clinic completes its information (area, address, type, subject, four photos) after login asked for it. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionalUpdataActivityTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }
    private static final String PHONE = "13800000003";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        AccountBackend.enableClicks();
        // The seed gives one clinic type (诊所, code clinic), one subject (内科) and the area chain
        // 北京市 → 北京市 → 东城区, so each picker below has a single choice and the stored ids follow from
        // it.
        backend = AccountBackend.seed("{\"accounts\":[{\"phone\":\"" + PHONE + "\",\"password\":\"abc123\",\"orgName\":\"康宁诊所\"}],"
                + "\"t_dict_option_api\":[{\"typeCode\":\"clinic_type\",\"optionName\":\"诊所\",\"optionCode\":\"clinic\"},"
                + "{\"typeCode\":\"zltype\",\"optionName\":\"内科\",\"optionCode\":\"01\"}],"
                + "\"sys_area_info_api\":[{\"label\":\"北京市\",\"value\":110000,\"children\":[{\"label\":\"北京市\",\"value\":110100,"
                + "\"children\":[{\"label\":\"东城区\",\"value\":110101}]}]}]}");
    }


    /** Opens the screen as Login does, with the clinic loaded by the account's phone. */
    private InstitutionalUpdataActivity open() {
        TestObserver<BaseEntity<OrgResultBean>> org = new TestObserver<>();
        // The org is loaded by phone and every field login passes is put in the intent, so the
        // screen starts with the seeded 康宁诊所.
        ApiRepository.getInstance().getOrg(PHONE, org);
        await(() -> org.valueCount() == 1);
        OrgResultBean bean = org.values().get(0).getResult();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstitutionalUpdataActivity.class)
                .putExtra("orgId", bean.getId()).putExtra("orgName", bean.getOrgName())
                .putExtra("phone", bean.getPhone()).putExtra("OrgResultBean", bean);
        InstitutionalUpdataActivity screen = Robolectric.buildActivity(InstitutionalUpdataActivity.class, intent).setup().get();
        // Both option lists must have arrived before the pickers are opened; the one-second idle
        // then runs delayed main-looper work.
        await(() -> screen.orgTypeList != null && screen.subjectList != null);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return screen;
    }

    /** Area, address, clinic type and subject, each picked as a user does. */
    private static void fillForm(InstitutionalUpdataActivity screen) {
        await(() -> !screen.areaList.isEmpty());
        click(screen, R.id.tv_area);
        ((com.google.android.material.bottomsheet.BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_confirm).performClick();
        screen.et_address.setText("东城区某街1号");
        click(screen, R.id.tv_jigouleibie);
        pickFirst(screen);
        click(screen, R.id.tv_zhenliaokemu);
        pickFirst(screen);
    }

    /**
     * Clinic type and subject share the keshiPopup, so the same row-0 tap picks 诊所 for one and 内科
     * for the other.
     */
    private static void pickFirst(InstitutionalUpdataActivity screen) {
        com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow(
                screen.keshiPopup.getContentView().findViewById(R.id.recyclerView), 0, R.id.ll_item_root);
    }

    @Test
    public void completedInformationIsStoredWithTheUploadedPhotos() throws Exception {
        InstitutionalUpdataActivity screen = open();
        assertEquals("康宁诊所", screen.et_name.getText().toString());
        fillForm(screen);
        // A licence photo picked while the file store is out of reach is not kept as uploaded.
        String host = AppConfig.csHost;
        // Port 1 refuses connections, so this licence upload fails and its path is not kept.
        AppConfig.csHost = "http://127.0.0.1:1";
        try {
            AccountBackend.pickPhoto(screen, screen.findViewById(R.id.photo_front), tmp.newFile());
            await(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppConfig.csHost = host;
        }
        click(screen, R.id.tv_submit);
        // The failed photo leaves the licence missing, so the submit is refused with the licence
        // message first.
        assertEquals("请上传医疗机构执业许可证", ShadowToast.getTextOfLatestToast());
        // All four slots are picked again with the real host, replacing the failed licence photo.
        for (int slot : new int[]{R.id.photo_front, R.id.photo_opposite, R.id.iv_idcard_front, R.id.iv_idcard_back}) {
            AccountBackend.pickPhoto(screen, screen.findViewById(slot), tmp.newFile());
        }
        // Each path is polled until the backend serves it, since uploads finish off the main
        // thread.
        await(() -> uploaded(screen.orgResult.getBusinessPath()) && uploaded(screen.orgResult.getHoldBusinessPath())
                && uploaded(screen.orgResult.getFacadePath()) && uploaded(screen.orgResult.getWaitingAreaPath()));

        click(screen, R.id.tv_submit);
        // Success shows a SuccessDialog; the screen finishes with RESULT_OK only after that dialog
        // is dismissed.
        await(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        ShadowDialog.getLatestDialog().dismiss();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        Map<String, Object> org = backend.records("t_org_api").stream()
                .filter(r -> PHONE.equals(r.get("phone"))).findFirst().get();
        assertEquals("东城区某街1号", org.get("orgAddress"));
        // The type is stored by option code ("clinic"), while the subject is stored by its shown
        // name (内科).
        assertEquals("clinic", org.get("clinicOrgTypeName"));
        assertEquals("内科", org.get("subject"));
        assertEquals(110101, ((Number) org.get("countyId")).intValue());
        assertEquals(screen.orgResult.getFacadePath(), org.get("facadePath"));
        assertTrue(screen.orgResult.getFacadePath().startsWith("https://media-bucket.oss-cn-beijing.aliyuncs.com/media-bucket/"));
        // The photo comes back at that URL's object key from the backend, which stands for the store.
        try (java.io.InputStream in = storeCopy(screen.orgResult.getFacadePath()).openStream()) {
            assertEquals(4, in.readAllBytes()[3]);
        }
    }

    @Test
    public void missingPhotosAreRefused() {
        InstitutionalUpdataActivity screen = open();
        fillForm(screen);
        click(screen, R.id.tv_submit);
        assertEquals("请上传医疗机构执业许可证", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per looper turn). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether the photo shown by this URL (host + "/" + object key) was stored under its key. */
    /** Whether the photo is served at the URL the form stores, as a reader would fetch it. */
    /** The store's https URL, answered by the backend at the same object key. */
    private static java.net.URL storeCopy(String url) throws java.io.IOException {
        // The path of the store URL loses its leading slash and is appended to the backend base,
        // so the backend answers at the same object key.
        return new java.net.URL(TestServer.BACKEND.baseUrl() + new java.net.URL(url).getPath().substring(1));
    }

    private static boolean uploaded(String url) {
        try {
            // A null path or any I/O failure counts as not uploaded, so the await above keeps
            // polling instead of failing.
            return url != null && ((java.net.HttpURLConnection) storeCopy(url).openConnection()).getResponseCode() == 200;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
