package com.lanvilix.zhenlian.patients;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.clickLater;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.AddPrescripAcitivity;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J15 agreed prescriptions: one created in AddPrescripAcitivity is listed in CipherPrescriptionActivity under 我的创建. */
@RunWith(RobolectricTestRunner.class)
public class AgreedPrescriptionTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void aCreatedAgreedPrescriptionIsListed() {
        TestServer.platform();
        ClinicSession.signIn("13900000851");
        CipherPrescriptionActivity list = Robolectric.buildActivity(CipherPrescriptionActivity.class).setup().get();
        click(list.tv_title_left);
        AddPrescripAcitivity add = Robolectric.buildActivity(AddPrescripAcitivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.et_name)).setText("银翘散");
        click(add.tv_title_left);
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.tv_keshi));
        tapInRow(add.popupWindow.findViewById(R.id.recyclerView), 0, R.id.ll_item_root); // the platform's departments
        ((TextView) add.findViewById(R.id.et_zhuzhi)).setText("风热感冒");
        ((TextView) add.findViewById(R.id.et_function)).setText("辛凉透表");
        clickLater(add.tv_title_left);
        TestServer.await(add::isFinishing);

        showTab(list, 0); // 我的创建
        TestServer.await(() -> !list.cipherList.isEmpty());
        assertEquals("银翘散", list.cipherList.get(0).getPname());
        assertEquals("风热感冒", list.cipherList.get(0).getTreatment());
        assertEquals("内科", list.cipherList.get(0).getKeshi());
        showTab(list, 3); // 厂商共享方: no clinic's own
        TestServer.await(list.cipherList::isEmpty);
    }

    private static void showTab(CipherPrescriptionActivity list, int position) {
        TestServer.await(() -> list.refresh.getState() == RefreshState.None);
        click(list.tv_tab);
        tapInRow(list.tabPopup.findViewById(R.id.rv_options), position, R.id.ll_item_root);
    }
}
