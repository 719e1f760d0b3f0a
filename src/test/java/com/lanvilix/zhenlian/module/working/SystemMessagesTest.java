/*
 * A Robolectric test that stores a notice, binds a branch through ChainStoreTest's helpers and
 * then alters that chain record directly in TestServer's backend. Those changes stand in for the
 * branch's own steps of accepting and asking to unbind. The test reads both messages from the
 * workbench's message list. It then checks that opening the notice marks it read, and that
 * refusing the unbind request needs a reason.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.map;
import static com.lanvilix.zhenlian.module.working.ClinicSession.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SystemMessageDetailActivity;
import com.lanvilix.zhenlian.module.working.activity.SystemMessageListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.dialog.EditReasonPopup;
import app.popup.WorkTableFragment;

/** System messages (the workbench badges the unread ones), and the unbind request of a branch this clinic bound on 门店管理, refused with a reason. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void readsANoticeAndRefusesAnUnbindRequestWithAReason() {
        ClinicSession s = ClinicSession.login("13810000011", "outlet_management", "version", 4, "seatCount", 1);
        // The stored map comes back with the id used later to reread the notice.
        Map<String, Object> notice = TestServer.BACKEND.put("t_notices_api", map("orgId", s.orgId, "title", "系统升级",
                "description", "今晚升级", "createTime", "2026-01-01 10:00:00"));
        // A second account for the clinic that is bound as a branch.
        TestServer.account("13710000011", "secret"); // the clinic that becomes the branch
        HomeActivity home = ClinicSession.home();
        ChainStoreTest.sendBind(ChainStoreTest.openAddClinic(ClinicSession.open(RetailShopManagementAcitivity.class,
                ClinicSession.openFromWorkbench(home, "门店管理"))), "13710000011");
        // Waits until the bind request is stored as this clinic's one branch record.
        TestServer.await(() -> ChainStoreTest.branches(s).size() == 1);
        // The branch accepts on its side and later asks to leave, with its reason.
        Map<String, Object> chain = ChainStoreTest.branches(s).get(0);
        // Status 3 with removeBindApply 1 marks the bind as accepted and an unbind request as
        // pending, with its reason.
        chain.putAll(map("status", 3, "removeBindApply", 1, "removeBindReason", "搬迁"));
        TestServer.BACKEND.put("t_clinic_chain_api", chain);

        WorkTableFragment workbench = (WorkTableFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        // the unread notice shows on the workbench's 消息
        TestServer.await(() -> workbench.badge != null && ((android.view.View) workbench.badge).getVisibility() == android.view.View.VISIBLE);
        ClinicSession.click(workbench.getView().findViewById(R.id.iv_message));
        SystemMessageListActivity list = ClinicSession.openNext(home, SystemMessageListActivity.class);
        // Two messages are expected in order: the notice first, then the unbind request, which
        // names the branch's phone.
        TestServer.await(() -> list.messages.size() == 2);
        assertEquals("系统升级", list.messages.get(0).getTitle());
        assertTrue(list.messages.get(1).getDescription().contains("13710000011"));

        ClinicSession.tapInRow(list.mRecyclerView, 0, R.id.ll_item_root);
        ClinicSession.open(SystemMessageDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // Opening the notice's detail sets isRead to 1 in the backend, so the test waits for the
        // stored value.
        TestServer.await(() -> Integer.valueOf(1).equals(record("t_notices_api", (Long) notice.get("id")).get("isRead")));

        ClinicSession.tapInRow(list.mRecyclerView, 1, R.id.ll_item_root);
        SystemMessageDetailActivity unbind = ClinicSession.open(SystemMessageDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // The refuse button opens the reason popup.
        ClinicSession.click(unbind.findViewById(R.id.tv_agreement_no));
        EditReasonPopup reason = (EditReasonPopup) ShadowDialog.getLatestDialog();
        // With no reason typed, OK shows a toast and the detail stays open.
        ClinicSession.click(reason.okButton);
        assertEquals("请输入理由", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.et_reason)).setText("手续未办完");
        ClinicSession.click(reason.okButton);
        // With a reason typed, the refusal is sent and the detail closes.
        TestServer.await(unbind::isFinishing);
        Map<String, Object> after = record("t_clinic_chain_api", ((Number) chain.get("id")).longValue());
        // The refusal clears the pending request and stores the reason given.
        assertEquals(0, after.get("removeBindApply"));
        assertEquals("手续未办完", after.get("refuseBindReason"));
    }
}
