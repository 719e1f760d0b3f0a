package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.map;
import static com.lanvilix.zhenlian.module.working.ClinicSession.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.SystemMessageDetailActivity;
import com.lanvilix.zhenlian.module.working.activity.SystemMessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.dialog.EditReasonPopup;

/** J10: system messages and a branch's request to unbind from this clinic. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

    @Test
    public void readsANoticeAndRefusesAnUnbindRequestWithAReason() {
        ClinicSession s = ClinicSession.login("13810000011", "diagnotor", "version", 4);
        Map<String, Object> notice = TestServer.BACKEND.put("t_notices_api", map("orgId", s.orgId, "title", "系统升级",
                "description", "今晚升级", "createTime", "2026-01-01 10:00:00"));
        Map<String, Object> branchOrg = TestServer.BACKEND.put("t_org_api", map("orgName", "东门店", "phone", "13710000011"));
        Map<String, Object> chain = TestServer.BACKEND.put("t_clinic_chain_api", map("porgId", s.orgId, "orgId", branchOrg.get("id"),
                "orgName", "东门店", "status", 3, "removeBindApply", 1, "removeBindReason", "搬迁"));

        SystemMessageListActivity list = Robolectric.buildActivity(SystemMessageListActivity.class).setup().get();
        TestServer.await(() -> list.messages.size() == 2);
        assertEquals("系统升级", list.messages.get(0).getTitle());
        assertTrue(list.messages.get(1).getDescription().contains("东门店"));

        ClinicSession.tapInRow(list.mRecyclerView, 0, R.id.ll_item_root);
        Intent read = shadowOf(list).getNextStartedActivity();
        Robolectric.buildActivity(SystemMessageDetailActivity.class, read).setup();
        TestServer.await(() -> Integer.valueOf(1).equals(record("t_notices_api", (Long) notice.get("id")).get("isRead")));

        ClinicSession.tapInRow(list.mRecyclerView, 1, R.id.ll_item_root);
        SystemMessageDetailActivity unbind = Robolectric.buildActivity(SystemMessageDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        unbind.findViewById(R.id.tv_agreement_no).performClick();
        EditReasonPopup reason = (EditReasonPopup) ShadowDialog.getLatestDialog();
        reason.okButton.performClick();
        assertEquals("请输入理由", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.et_reason)).setText("手续未办完");
        reason.okButton.performClick();
        TestServer.await(unbind::isFinishing);
        Map<String, Object> after = record("t_clinic_chain_api", (Long) chain.get("id"));
        assertEquals(0, after.get("removeBindApply"));
        assertEquals("手续未办完", after.get("refuseBindReason"));
    }
}
