package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.record;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.MedDispensingDetailActivity;
import com.lanvilix.zhenlian.module.working.activity.MedDispensingManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J26 dispensing: paid orders wait to be dispensed; confirming one moves it to dispensed. */
@RunWith(RobolectricTestRunner.class)
public class DispensingTest {

    @Test
    public void countsAndDispensesAPaidOrder() {
        ClinicSession s = ClinicSession.login("13830000001", "the_dispensing_management", "dispensManage", 1);
        Map<String, Object> order = s.order("孙七", 40, "isPay", 1, "payMoney", 40.0);
        s.order("周八", 10);
        MedDispensingManagementActivity list = Robolectric.buildActivity(MedDispensingManagementActivity.class).setup().get();
        TestServer.await(() -> list.orderList.size() == 1 && "1".equals(list.tv_weifa.getText().toString()));
        assertEquals("孙七", list.orderList.get(0).getUserName());

        tapInRow(list.mRecyclerView, 0, R.id.tv_detil);
        Intent open = shadowOf(list).getNextStartedActivity();
        MedDispensingDetailActivity detail = Robolectric.buildActivity(MedDispensingDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.tv_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(detail::isFinishing);
        assertEquals("发药成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, record("t_prescription_order_api", (Long) order.get("id")).get("dispensStatus"));

        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        TestServer.await(() -> "1".equals(list.tv_yifa.getText().toString()) && list.orderList.isEmpty());
        assertEquals("没有查询到相关信息！", ShadowToast.getTextOfLatestToast());
    }
}
