package com.lanvilix.zhenlian.module.working;

import static org.junit.Assert.assertEquals;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.AnalysisIntelligentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J28: this week's business and money figures, computed by the stand-in from the clinic's orders. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    @Test
    public void businessAndFinanceFiguresOfThisWeek() {
        ClinicSession s = ClinicSession.login("13850000001", "intelligent_analysis");
        s.order("老患者", 20, "createTime", "2020-01-02 09:00:00", "isPay", 1, "payMoney", 20.0);
        s.order("老患者", 100, "presMode", "复诊", "isPay", 1, "payMoney", 100.0, "refundMoney", 30.0);
        s.order("新患者", 60, "isPay", 1, "payMoney", 50.0, "derateMoney", 10.0);
        s.order("买药的", 15, "orderType", "2");

        AnalysisIntelligentActivity analysis = Robolectric.buildActivity(AnalysisIntelligentActivity.class).setup().get();
        TestServer.await(() -> analysis.businessItems.get(0).getImgSrc() == 2);
        assertEquals(2, analysis.businessItems.get(1).getImgSrc());   // 新增患者: 新患者, 买药的
        assertEquals(1, analysis.businessItems.get(2).getImgSrc());   // 老患者就诊
        assertEquals(1, analysis.businessItems.get(3).getImgSrc());   // 初诊
        assertEquals(1, analysis.businessItems.get(4).getImgSrc());   // 复诊
        assertEquals(1, analysis.businessItems.get(8).getImgSrc());   // 直接售药
        assertEquals(120.0, analysis.businessItems.get(9).getNum(), 0.001);  // 实收 100 - 30 + 50
        assertEquals(160.0, analysis.businessItems.get(10).getNum(), 0.001); // 处方金额

        analysis.tv_tab.performClick();
        ClinicSession.tapInRow(analysis.filterPopup.findViewById(R.id.folder_list), 1, R.id.ll_item_root);
        TestServer.await(() -> analysis.financeItems.size() == 2 && analysis.financeItems.get(1).getNum() == 30.0);
        assertEquals(150.0, analysis.financeItems.get(0).getNum(), 0.001);
    }
}
