package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.AnalysisIntelligentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.popup.WorkTableFragment;

/** J28: this week's business and money figures of the clinic's sales, one collected and one not, opened from the workbench header. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void showsTheWeeksSalesAndWhatWasReceived() {
        ClinicSession.login("13850000001", "sell_drugs,cashier,intelligent_analysis,pharmacy_management");
        HomeActivity home = ClinicSession.home();
        Pharmacy.addMedicine(home, "板蓝根", 50, 10);
        ClinicSession.collectInCash(ClinicSession.openReceipt(ClinicSession.sell(home)));
        ClinicSession.sell(home);

        WorkTableFragment workbench = (WorkTableFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        View header = workbench.aiAnalysisText;   // the figures' header, 智能分析 on it, opens the analysis
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        click(header);
        AnalysisIntelligentActivity analysis = ClinicSession.open(AnalysisIntelligentActivity.class, shadowOf(home).getNextStartedActivity());
        TestServer.await(() -> analysis.businessItems.get(8).getImgSrc() == 2);   // 直接售药
        assertEquals(50.0, analysis.businessItems.get(9).getNum(), 0.001);       // 实收
        assertEquals(100.0, analysis.businessItems.get(11).getNum(), 0.001);     // 售药金额

        click(analysis.tv_tab);
        ClinicSession.tapInRow(analysis.filterPopup.findViewById(R.id.folder_list), 1, R.id.ll_item_root);
        TestServer.await(() -> analysis.financeItems.size() == 2 && analysis.financeItems.get(0).getNum() == 50.0);
    }
}
