package com.lanvilix.zhenlian.module.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.login.AccountBackend;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationInfoActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.flyco.tablayout.CommonTabLayout;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.constants.AppConfig;
import app.dialog.AuthDialog;
import app.session.UserManager;

import static com.lanvilix.zhenlian.TestServer.await;
import static com.lanvilix.zhenlian.module.alraria.MallSession.find;
import static com.lanvilix.zhenlian.module.alraria.MallSession.shows;
import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab against the backend stand-in, signed in as a clinic owner: each job from the tab's own item. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private int userId;

    @Before
    public void setUp() throws Exception {
        AccountBackend.enableClicks();
        ClinicSession.login("1370000" + (1800 + (int) (Math.random() * 99)), "");
        UserManager.getInstance().setMemberInfo(null);
        com.lanvilix.zhenlian.utils.cache.DiskCache.getInstance(RuntimeEnvironment.getApplication()).put("MemberInfo", "");
        userId = UserManager.getInstance().getUserInfo().getId();
    }

    private static Map<String, Object> record(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The home screen's Me tab, tapped. */
    public static View meTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ClinicSession.click((View) ((CommonTabLayout) home.findViewById(R.id.home_tabs)).getTitleView(3).getParent().getParent());
        return home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    /** Taps a view and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(View tap) {
        click(tap);
        Activity from = (Activity) tap.getContext();
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A row of the tab's function list, by its name. */
    public static View item(View tab, String name) {
        View v = find(tab.findViewById(R.id.rv_set_function_l), name);
        while (v.getId() != R.id.ll_root) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The tab shows the signed-in user; the daily sign-in adds the points and shows as done when the tab opens again. */
    @Test
    public void dailySignInIsKept() {
        View tab = meTab();
        assertEquals(UserManager.getInstance().getUserInfo().getPhone(), ((TextView) tab.findViewById(R.id.tv_phone)).getText().toString());
        TextView signIn = tab.findViewById(R.id.tv_sign_in);
        await(() -> "签到领积分".equals(signIn.getText().toString()));
        click(signIn);
        TextView points = tab.findViewById(R.id.tv_integral_num);
        await(() -> "10".equals(points.getText().toString()));
        TextView signInAgain = meTab().findViewById(R.id.tv_sign_in);
        await(() -> "已签到".equals(signInAgain.getText().toString()));
    }

    /** Me → 我的钱包, as the tab opens it. */
    private Activity wallet() {
        View tab = meTab();
        click(tab.findViewById(R.id.ll_my_wallet));
        Activity host = (Activity) tab.getContext();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(com.lanvilix.zhenlian.module.my.activity.MyWalletActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** 我的钱包 opens with the balance the stand-in keeps; its bill lists the wallet's log with its sums. */
    @Test
    public void walletShowsTheStoredBalance() {
        TestServer.BACKEND.put("t_user_wallet_api", record("id", userId, "money", 12.5, "freezeMoney", 0));
        TestServer.BACKEND.put("t_user_wallet_log_api", record("userId", userId, "type", 1, "memo", "在线接诊", "money", 20.0, "allMoney", 20.0));
        TestServer.BACKEND.put("t_user_wallet_log_api", record("userId", userId, "type", 2, "memo", "提现", "money", 7.5, "allMoney", 12.5));
        Activity wallet = wallet();
        TextView price = wallet.findViewById(R.id.tv_price);
        await(() -> "12.5".equals(price.getText().toString()));

        Activity bill = open(wallet.findViewById(R.id.tv_bill));
        TextView sums = bill.findViewById(R.id.tv_all_money);
        await(() -> sums.getText().toString().equals("支出￥7.5 收入￥20"));
    }

    /** 提现 with only the decimal point typed in the amount asks for the amount instead of crashing. */
    @Test
    public void withdrawalWithOnlyAPointAsksForTheAmount() {
        TestServer.BACKEND.put("t_user_wallet_api", record("id", userId, "money", 12.5, "freezeMoney", 0));
        TestServer.BACKEND.put("t_user_bank_api", record("userId", userId, "type", 2, "bankCard", "wx-openid-1", "bankName", "微信用户"));
        Activity wallet = wallet();
        TextView price = wallet.findViewById(R.id.tv_price);
        View withdraw = wallet.findViewById(R.id.tv_withdraw);
        await(() -> "12.5".equals(price.getText().toString()) && withdraw.isShown());

        Activity form = open(withdraw);
        EditText amount = form.findViewById(R.id.et_price);
        amount.requestFocus();
        amount.setText(".");
        click(form.findViewById(R.id.tv_withdraw));
        assertEquals("请输入提现的金额!", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * 开通会员 with WeChat Pay unpaid leaves the screen open and the user no member; once the
     * stand-in holds a membership (as the payment's notice leaves it) and the screen closes paid, the
     * tab offers 去续费 with its end date.
     */
    @Test
    public void membershipStaysUnpaidThenRenews() {
        TestServer.platform();
        View tab = meTab();
        Activity vip = open(tab.findViewById(R.id.tv_open_member));
        TextView price = vip.findViewById(R.id.tv_price);
        await(() -> price.getText().toString().contains("198"));
        click(vip.findViewById(R.id.tv_confirm));
        // an unpaid order at the chosen price, whose payment is asked for
        await(() -> TestServer.BACKEND.records("t_member_order_api").stream().anyMatch(o -> userId == ((Number) o.get("userId")).intValue()
                && Integer.valueOf(0).equals(o.get("isPay")) && ((Number) o.get("money")).doubleValue() == 198));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(vip.isFinishing());
        assertEquals(null, UserManager.getInstance().getMemberInfo());

        TestServer.BACKEND.put("t_member_api", record("userId", userId, "orgId", UserManager.getInstance().getOrgInfo().getId(), "validEndTime", "2027-12-01 00:00:00"));
        shadowOf((Activity) tab.getContext()).receiveResult(vip.getIntent(), Activity.RESULT_OK, null);
        TextView renew = tab.findViewById(R.id.tv_open_member);
        await(() -> "去续费 >".equals(renew.getText().toString()));
        Activity renewal = open(renew);
        assertEquals("有效期至2027-12-01", ((TextView) renewal.findViewById(R.id.tv_youxiaoqi)).getText().toString());
        renewal.finish();
    }

    /** 我的奖品 lists the prizes the stand-in keeps. */
    @Test
    public void prizesAreListed() {
        TestServer.BACKEND.put("t_lucky_activity_api", record("prizeName", "体温计", "prizeTime", "2026-12-01"));
        Activity gifts = open(item(meTab(), "我的奖品"));
        await(() -> shows(gifts, "体温计"));
    }

    /** 意见反馈 stores the typed text. */
    @Test
    public void feedbackIsStored() {
        Activity advice = open(item(meTab(), "意见反馈"));
        ((EditText) advice.findViewById(R.id.etLoginPassword1)).setText("希望增加夜间模式");
        click(advice.findViewById(R.id.save));
        await(() -> TestServer.BACKEND.records("t_feedback_api").stream()
                .anyMatch(r -> "希望增加夜间模式".equals(r.get("content")) && userId == ((Number) r.get("userId")).intValue()));
        await(advice::isFinishing);
        assertEquals("感谢您的建议！", ShadowToast.getTextOfLatestToast());
    }

    /** 当前版本 lists the platform's editions; one above the clinic's offers the upgrade, whose purchase stays unpaid. */
    @Test
    public void paidEditionStaysLockedUnpaid() {
        TestServer.platform();
        int before = UserManager.getInstance().getOrgInfo().getVersion();
        Activity versions = open(item(meTab(), "当前版本"));
        await(() -> find(versions.findViewById(R.id.live_sliding_tab), "豪华版") != null);
        click((View) find(versions.findViewById(R.id.live_sliding_tab), "豪华版").getParent().getParent());
        await(() -> shows(versions, "升级为豪华版"));
        View upgrade = find(versions.getWindow().getDecorView(), "升级为豪华版");
        while (upgrade.getId() != R.id.ll_up_grade) {
            upgrade = (View) upgrade.getParent();
        }
        Activity buy = open(upgrade);
        assertEquals(com.lanvilix.zhenlian.module.my.activity.SelectVersionBuyActivity.class, buy.getClass());
        click(buy.findViewById(R.id.cb_agreement));
        click(buy.findViewById(R.id.btn_pay));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(buy.isFinishing());
        assertEquals(before, UserManager.getInstance().getOrgInfo().getVersion());
    }

    /**
     * From 认证中心 a doctor fills the qualification form (document type, 职称, area, the certificate and
     * both ID photos) and submits it, the photos' addresses over https; the centre then shows the request under review.
     */
    @Test
    public void doctorVerificationWaitsForReview() throws Exception {
        TestServer.platform();
        View tab = meTab();
        Activity centre = open(item(tab, "认证中心"));
        click(centre.findViewById(R.id.ll_auth_doctor));
        ((AuthDialog) ShadowDialog.getLatestDialog()).btnGo2Aut.performClick();
        UserAuthenticationActivity status = Robolectric.buildActivity(UserAuthenticationActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        await(() -> "去认证".equals(status.submitView.getText().toString()));
        UserAuthenticationInfoActivity form = open(status.submitView);
        await(() -> "身份证".equals(form.tv_id_type.getText().toString()) && !form.areaList.isEmpty() && !form.jobTitleList.isEmpty());
        click(form.tv_job_title);
        ClinicSession.tapInRow(form.typePicker.findViewById(R.id.recyclerView), 2, R.id.ll_item_root);
        click(form.tv_address);
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_confirm).performClick();
        // A certificate photo picked while the file store is out of reach is not kept as uploaded.
        String host = AppConfig.csHost;
        AppConfig.csHost = "http://127.0.0.1:1";
        try {
            AccountBackend.pickPhoto(form, form.iv_id, tmp.newFile());
            await(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppConfig.csHost = host;
        }
        click(form.findViewById(R.id.save));
        assertEquals("请上传您的执业/助理医师资格证书照片", ShadowToast.getTextOfLatestToast());
        for (View photo : Arrays.asList(form.iv_id, form.iv_idcard_front, form.iv_idcard_back)) {
            AccountBackend.pickPhoto(form, photo, tmp.newFile());
        }
        click(form.findViewById(R.id.save));
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals("提交认证成功"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("北京市 北京市 东城区", form.tv_address.getText().toString());
        assertTrue(TestServer.BACKEND.records("t_identity_auth_api").stream().anyMatch(a -> userId == ((Number) a.get("userId")).intValue()
                && String.valueOf(a.get("tidentityAuthItemList")).contains("\"itemValue\":\"主治医师\"")
                && String.valueOf(a.get("tidentityAuthItemList")).contains("https://media-bucket.oss-cn-beijing.aliyuncs.com/")
                && !String.valueOf(a.get("tidentityAuthItemList")).contains("http://")));

        Activity again = open(item(tab, "认证中心"));
        await(() -> "认证中".equals(((TextView) again.findViewById(R.id.tv_auth_doctor_status)).getText().toString()));
    }

    /**
     * The owner's 商户认证 (the clinic's photos on file, as its information form left them) opens the bank form, whose ID card slot
     * shows and opens the ID camera; a card photo the store did not take is asked for again, one it took is kept at its address.
     */
    @Test
    public void merchantFormTakesTheIdCard() throws Exception {
        TestServer.BACKEND.put("t_org_api", record("id", UserManager.getInstance().getOrgInfo().getId(),
                "facadePath", "http://media-bucket.oss-cn-beijing.aliyuncs.com/f.jpg", "waitingAreaPath", "http://media-bucket.oss-cn-beijing.aliyuncs.com/w.jpg"));
        View tab = meTab();
        await(() -> UserManager.getInstance().getOrgInfo().getWaitingAreaPath() != null);
        Activity form = open(open(item(tab, "认证中心")).findViewById(R.id.ll_auth_org_shop));
        View front = form.findViewById(R.id.iv_idcard_front);
        assertTrue(front.isShown());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        click(front);
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(com.baidu.ocr.ui.camera.CameraActivity.class.getName(), camera.getComponent().getClassName());

        // A card photo taken while the file store is out of reach is not kept as uploaded.
        java.nio.file.Files.write(java.nio.file.Paths.get(camera.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH)), new byte[]{1, 2, 3, 4});
        String host = AppConfig.csHost;
        AppConfig.csHost = "http://127.0.0.1:1";
        try {
            shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                    new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT));
            await(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppConfig.csHost = host;
        }
        click(form.findViewById(R.id.save));
        assertEquals("请上传身份证正面照片！", ShadowToast.getTextOfLatestToast());

        // Taken again, the photo is in the store at the address the form keeps for it.
        click(front);
        Intent retake = shadowOf(form).getNextStartedActivity();
        java.nio.file.Files.write(java.nio.file.Paths.get(retake.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH)), new byte[]{1, 2, 3, 4});
        shadowOf(form).receiveResult(retake, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT));
        java.net.URL stored = new java.net.URL(TestServer.BACKEND.baseUrl()
                + new java.net.URL(((UserAuthenticationConfirmActivity) form).autUserInfo.getIdFrontUrl()).getPath().substring(1));
        await(() -> {
            try {
                return ((java.net.HttpURLConnection) stored.openConnection()).getResponseCode() == 200;
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }
}
