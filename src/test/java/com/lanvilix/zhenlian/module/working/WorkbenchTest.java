/*
 * Checks the workbench fragment on the home screen's tab0 against seeded backend data. It covers
 * today's figures after two sales, the function grids allowed by the login's permissions, and
 * where each banner advert leads. It also covers the certification notice for an uncertified
 * doctor and the share-to-earn entry. Each test signs in through ClinicSession, and windows are
 * closed after every test.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.popup.WorkTableFragment;

/** The workbench dashboard (with its doctor-certification notice) and share to earn, on the home screen's workbench tab. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {

    /**
     * Closes leftover windows after every test, whether it passed or failed.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    /**
     * Maps the grid's beans to their names in order, so a grid compares as an ordered list.
     */
    private static List<String> names(List<FunctionBean> items) {
        List<String> names = new ArrayList<>();
        for (FunctionBean f : items) {
            names.add(f.getName());
        }
        return names;
    }

    /** Today's figures after a collected and an uncollected sale, the grid of the role, and the banner's adverts (the session goes to the app's own pages alone). */
    @Test
    public void showsTodaysFiguresTheGridTheRoleAllowsAndItsAdverts() {
        // The permission list decides which grid entries appear. Functions left out of it are
        // missing from both asserted lists.
        ClinicSession s = ClinicSession.login("13810000001",
                "diagnotor,sell_drugs,cashier,pharmacy_management,the_dispensing_management,outlet_management,intelligent_analysis,yi_share",
                "dispensManage", 0);
        // Seeds the workbench advert space with three adverts. The first is an in-app module link,
        // the second a linkType 3 page on the test host, and the third a linkType 3 page on
        // another site.
        TestServer.BACKEND.put("t_advert_space_api", map("space", "app-工作台", "type", 2, "tadverts", Arrays.asList(
                map("title", "药优选上新", "modelTag1", "drug_store", "linkThirdId", "12"),
                map("title", "义诊", "linkType", 3, "linkOut", "http://127.0.0.1/yizhen?from=app"),
                map("title", "外站", "linkType", 3, "linkOut", "http://ad.example/yizhen?from=app"))));
        // Keeps the controller so the activity can be paused and resumed later.
        ActivityController<HomeActivity> run = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = run.get();
        // The two figures awaited below both come to 50.0 after the sales made here.
        Pharmacy.addMedicine(home, "板蓝根", 50, 10);
        // The first sale is collected in cash.
        ClinicSession.collectInCash(ClinicSession.openReceipt(ClinicSession.sell(home)));
        assertEquals(ReceptionAcitivity.class.getName(), ClinicSession.openFromWorkbench(home, "收银管理").getComponent().getClassName());
        // The second sale is left uncollected.
        ClinicSession.sell(home);

        // Cycles pause and resume so the workbench can load again; the wait below then polls until
        // the new figures appear.
        run.pause().resume();
        WorkTableFragment f = (WorkTableFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        // Figures 3 and 4 both read 50.0, and the banner must be visible before its pages are
        // tapped.
        TestServer.await(() -> f.dataList.get(3).getNum() == 50.0 && f.dataList.get(4).getNum() == 50.0
                && f.bannerCard.getVisibility() == View.VISIBLE);
        assertEquals(0, f.dataList.get(2).getImgSrc());   // 门诊数量: sales to no patient are no visits
        // Only functions the permissions allow appear, and in this order.
        assertEquals(Arrays.asList("看病就诊", "直接售药"), names(f.mainFunctionList));
        assertEquals(Arrays.asList("收银管理", "药房管理", "分享赚钱", "门店管理"), names(f.functionList));
        assertEquals(View.VISIBLE, f.aiAnalysisText.getVisibility());

        // The banner's first child holds one page per advert, indexed in advert order.
        ViewGroup pages = (ViewGroup) f.bannerView.getChildAt(0);
        click(pages.getChildAt(0));
        // With no permission for that module, a toast is shown and no activity starts.
        assertEquals("您的账号暂时没有药优选权限！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        ClinicSession.click(pages.getChildAt(1));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The link already has a query, so the session is appended with &: token, then userId
        // equal to the signed-in user's id.
        assertTrue(web.getStringExtra("url").matches("http://127\\.0\\.0\\.1/yizhen\\?from=app&token=.+&userId=" + s.user.get("id")));
        // Moves the pager without animation so the third advert's page is reachable at once.
        f.bannerView.getViewPager().setCurrentItem(1, false);   // swiping on brings in the third advert, on another site
        ClinicSession.click(pages.getChildAt(2));
        // A page on another site gets its link unchanged, with no token or userId added.
        assertEquals("http://ad.example/yizhen?from=app", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    /** A doctor not yet certified is asked to certify above the figures; the notice leads to the Me tab. */
    @Test
    public void anUncertifiedDoctorIsAskedToCertify() {
        // loginMarked sets the is_patrol_doctor flag without any certification.
        ClinicSession.loginMarked("13810000004", "is_patrol_doctor", "diagnotor");
        HomeActivity home = ClinicSession.home();
        WorkTableFragment f = (WorkTableFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        TestServer.await(() -> f.doctorAuthLayout.getVisibility() == View.VISIBLE);
        assertEquals("未认证，请先完成医师认证 >>", f.doctorAuthText.getText().toString());
        ClinicSession.click(f.doctorAuthLayout);
        // The notice switches the home to tab3, the Me tab.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab3").isVisible());
    }

    /** 分享赚钱 opens WeChat's mini program; with no WeChat app here the SDK declines and nothing else opens. */
    @Test
    public void shareToEarnOpensNothingWithoutWeChat() {
        ClinicSession.login("13810000003", "yi_share");
        HomeActivity home = ClinicSession.home();
        // openFromWorkbench gives null when no activity was started.
        assertNull(ClinicSession.openFromWorkbench(home, "分享赚钱"));
    }
}
