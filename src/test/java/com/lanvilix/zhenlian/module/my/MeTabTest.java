package com.lanvilix.zhenlian.module.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.patients.ClinicSession;
import com.lanvilix.zhenlian.module.login.AccountBackend;
import com.lanvilix.zhenlian.module.my.activity.FackbookAdviceActivity;
import com.lanvilix.zhenlian.module.my.activity.MyBillActivity;
import com.lanvilix.zhenlian.module.my.activity.MyGiftActivity;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.my.activity.OpenVipActivity;
import com.lanvilix.zhenlian.module.my.activity.AuthenticationCenterActivity;
import com.lanvilix.zhenlian.module.my.activity.MakeMoneyActivity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import androidx.viewpager.widget.ViewPager;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.dialog.MyFragment;
import app.session.UserManager;

import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Me tab (J47-J54) against the backend stand-in, signed in as a clinic owner. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private int userId;

    @Before
    public void setUp() throws Exception {
        TestServer.BACKEND.port();
        AccountBackend.enableClicks();
        ClinicSession.signIn("1370000" + (1800 + (int) (Math.random() * 99)), UserManager.getInstance().getPermissions());
        UserManager.getInstance().setMemberInfo(null);
        userId = UserManager.getInstance().getUserInfo().getId();
    }

    private static Map<String, Object> record(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** J47: the tab opens (through the container until the home screen hosts it) with the signed-in user's name and phone. */
    @Test
    public void meTabShowsTheSignedInUser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.EXTRA_FRAGMENT, MyFragment.class.getName());
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        Fragment tab = host.getSupportFragmentManager().getFragments().get(0);
        TextView name = tab.getView().findViewById(R.id.tv_name);
        TextView phone = tab.getView().findViewById(R.id.tv_phone);
        assertEquals(UserManager.getInstance().getUserInfo().getPhone(), phone.getText().toString());
        assertFalse(name.getText().toString().isEmpty());
    }

    /** J47: the daily sign-in from the tab adds the points, and the tab shows it as done when opened again. */
    @Test
    public void dailySignInIsKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.EXTRA_FRAGMENT, MyFragment.class.getName());
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        View tab = host.getSupportFragmentManager().getFragments().get(0).getView();
        TextView signIn = tab.findViewById(R.id.tv_sign_in);
        await(() -> "签到领积分".equals(signIn.getText().toString()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS);
        signIn.performClick();
        TextView points = tab.findViewById(R.id.tv_integral_num);
        await(() -> "10".equals(points.getText().toString()));
        ContainerActivity again = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        TextView signInAgain = again.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_sign_in);
        await(() -> "已签到".equals(signInAgain.getText().toString()));
    }

    /** J48: the wallet shows the balance the stand-in keeps for the user, and its bill the log with its sums. */
    @Test
    public void walletShowsTheStoredBalance() {
        TestServer.BACKEND.put("t_user_wallet_api", record("id", userId, "money", 12.5, "freezeMoney", 0));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView price = wallet.findViewById(R.id.tv_price);
        await(() -> "12.5".equals(price.getText().toString()));

        // J48: the bill lists the wallet's log with its income and expense sums
        TestServer.BACKEND.put("t_user_wallet_log_api", record("userId", userId, "type", 1, "memo", "在线接诊", "money", 20.0, "allMoney", 20.0));
        TestServer.BACKEND.put("t_user_wallet_log_api", record("userId", userId, "type", 2, "memo", "提现", "money", 7.5, "allMoney", 12.5));
        wallet.findViewById(R.id.tv_bill).performClick();
        Intent bill = org.robolectric.Shadows.shadowOf(wallet).getNextStartedActivity();
        View billScreen = Robolectric.buildActivity(MyBillActivity.class, bill).setup().get().getWindow().getDecorView();
        TextView sums = billScreen.findViewById(R.id.tv_all_money);
        await(() -> sums.getText().toString().equals("支出￥7.5 收入￥20"));
    }

    /** J49: with WeChat Pay unpaid, buying a membership does not finish the screen as paid. */
    @Test
    public void membershipStaysUnpaidWithoutPayment() {
        TestServer.BACKEND.put("t_member_price_api", record("name", "年卡", "price", 198.0));
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        TextView price = vip.findViewById(R.id.tv_price);
        await(() -> price.getText().toString().contains("198"));
        vip.findViewById(R.id.tv_confirm).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(vip.isFinishing());
        assertEquals(null, UserManager.getInstance().getMemberInfo());
    }

    /** J49: a member's 去续费 on the tab opens the renewal screen with the membership's end date. */
    @Test
    public void renewalOpensWithTheMembership() {
        com.lanvilix.zhenlian.module.my.bean.MemberInfo member = new com.lanvilix.zhenlian.module.my.bean.MemberInfo();
        member.setValidEndTime("2027-12-01 00:00:00");
        UserManager.getInstance().setMemberInfo(member);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.EXTRA_FRAGMENT, MyFragment.class.getName());
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        TextView open = host.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_open_member);
        assertEquals("去续费 >", open.getText().toString());
        com.lanvilix.zhenlian.module.working.ClinicSession.clickLater(open);
        Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        com.lanvilix.zhenlian.module.my.activity.RenewVipActivity renew =
                Robolectric.buildActivity(com.lanvilix.zhenlian.module.my.activity.RenewVipActivity.class, next).setup().get();
        assertEquals("有效期至2027-12-01", ((TextView) renew.findViewById(R.id.tv_youxiaoqi)).getText().toString());
        renew.finish();
    }

    /** J53: my prizes list the prizes the stand-in keeps. */
    @Test
    public void prizesAreListed() {
        TestServer.BACKEND.put("t_lucky_activity_api", record("prizeName", "体温计", "prizeTime", "2026-12-01"));
        MyGiftActivity gifts = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        RecyclerView list = gifts.findViewById(R.id.rv_live);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    /** J54: feedback is stored with its text. */
    @Test
    public void feedbackIsStored() {
        FackbookAdviceActivity advice = Robolectric.buildActivity(FackbookAdviceActivity.class).setup().get();
        ((EditText) advice.findViewById(R.id.etLoginPassword1)).setText("希望增加夜间模式");
        advice.findViewById(R.id.save).performClick();
        await(() -> TestServer.BACKEND.records("t_feedback_api").stream()
                .anyMatch(r -> "希望增加夜间模式".equals(r.get("content"))));
        assertTrue(true);
    }

    /** J50: a paid edition above the clinic's offers the upgrade; with no purchase paid, the clinic keeps its edition. */
    @Test
    public void paidEditionStaysLockedUnpaid() {
        int before = UserManager.getInstance().getOrgInfo().getVersion();
        com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean deluxe = new com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean();
        deluxe.setName("豪华版");
        deluxe.setVersion(before + 1);
        deluxe.setPrice(1980.0);
        deluxe.setTorgVersionPrices(new java.util.ArrayList<>());
        android.os.Bundle args = app.dialog.VersionDetailFragment.newInstance(0, deluxe).getArguments();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.EXTRA_FRAGMENT, app.dialog.VersionDetailFragment.class.getName())
                .putExtra(ContainerActivity.EXTRA_ARGS, args);
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        Fragment page = host.getSupportFragmentManager().getFragments().get(0);
        TextView tip = page.getView().findViewById(R.id.tv_tip_title);
        assertEquals("升级为豪华版", tip.getText().toString());
        assertEquals(before, UserManager.getInstance().getOrgInfo().getVersion());
    }

    /** J51: a doctor's verification request under review shows as such in the centre and on the doctor screen. */
    @Test
    public void pendingDoctorVerificationShows() {
        TestServer.BACKEND.put("t_identity_auth_api", record("userId", userId, "authType", 1, "auditStatus", 0));
        AuthenticationCenterActivity centre = Robolectric.buildActivity(AuthenticationCenterActivity.class).setup().get();
        TextView doctor = centre.findViewById(R.id.tv_auth_doctor_status);
        await(() -> "认证中".equals(doctor.getText().toString()));
        UserAuthenticationActivity auth = Robolectric.buildActivity(UserAuthenticationActivity.class).setup().get();
        TextView status = auth.findViewById(R.id.tv_status);
        await(() -> status.getText().toString().contains("认证中"));
    }

    /** J52: task earnings open from the Me tab entry with their task list bound. */
    @Test
    public void taskEarningsOpen() {
        MakeMoneyActivity earn = Robolectric.buildActivity(MakeMoneyActivity.class).setup().get();
        Fragment page = earn.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(page instanceof com.lanvilix.zhenlian.module.working.widget.MakeMoneyFragment);
        assertTrue(page.getView().findViewById(R.id.rv_no_finished) != null);
    }
}
