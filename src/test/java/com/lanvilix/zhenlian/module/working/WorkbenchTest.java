package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.constants.AppConfig;
import app.popup.WorkTableFragment;

/** J09 workbench dashboard and J29 share to earn, on the workbench tab. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {

    private static List<String> names(List<FunctionBean> items) {
        List<String> names = new ArrayList<>();
        for (FunctionBean f : items) {
            names.add(f.getName());
        }
        return names;
    }

    private static int indexOf(WorkTableFragment f, String name) {
        return names(f.functionList).indexOf(name);
    }

    @Test
    public void showsTodaysFiguresAndTheGridTheRoleAllows() {
        ClinicSession s = ClinicSession.login("13810000001",
                "diagnotor,cashier,the_dispensing_management,outlet_management,intelligent_analysis,yi_share", "dispensManage", 0);
        s.order("张三", 100, "isPay", 2, "payMoney", 80.0);
        s.order("李四", 50);
        TestServer.BACKEND.put("t_advert_space_api", map("space", "app-工作台", "type", 2,
                "tadverts", Collections.singletonList(map("title", "义诊", "imgUrl", "http://127.0.0.1/a.png"))));

        WorkTableFragment f = Robolectric.buildActivity(WorkbenchHost.class).setup().get().fragment;
        TestServer.await(() -> f.dataList.get(5).getNum() == 20.0 && f.dataList.get(4).getNum() == 50.0
                && f.dataList.get(3).getNum() == 80.0 && f.bannerCard.getVisibility() == View.VISIBLE);
        assertEquals(2, f.dataList.get(0).getImgSrc());
        assertEquals(Collections.singletonList("看病就诊"), names(f.mainFunctionList));
        assertEquals(java.util.Arrays.asList("收银管理", "分享赚钱", "门店管理"), names(f.functionList));
        assertEquals(View.VISIBLE, f.aiAnalysisText.getVisibility());

        f.itemChildListener.onItemChildClick(f.functionAdapter, null, indexOf(f, "收银管理"));
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(ReceptionAcitivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anAdvertForTheMedicineStoreNeedsThatPermission() {
        ClinicSession.login("13810000002", "diagnotor", "mcShowStatus", 0);
        WorkTableFragment f = Robolectric.buildActivity(WorkbenchHost.class).setup().get().fragment;
        EventBus.getDefault().post(new EventCenter<>(693, "12"));
        assertEquals("您的账号暂时没有药优选权限！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
    }

    @Test
    public void shareToEarnOpensTheMiniProgramOrTheSharePage() {
        ClinicSession s = ClinicSession.login("13810000003", "yi_share");
        WorkTableFragment f = Robolectric.buildActivity(WorkbenchHost.class).setup().get().fragment;
        // No WeChat app here: the SDK declines the mini program and nothing else opens.
        f.itemChildListener.onItemChildClick(f.functionAdapter, null, indexOf(f, "分享赚钱"));
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());

        EventBus.getDefault().post(new EventCenter<>(670, AppConfig.shareUrl));
        Intent web = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertTrue(url.startsWith(AppConfig.shareUrl + "&token="));
        assertTrue(url.endsWith("&userId=" + s.user.get("id")));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView view = page.webView;
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertFalse(url.contains("token=&"));
    }
}
