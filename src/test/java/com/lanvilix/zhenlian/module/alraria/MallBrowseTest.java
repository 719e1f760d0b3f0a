package com.lanvilix.zhenlian.module.alraria;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaSearchActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.alraria.AlraRiaHomeFragment;
import app.alraria.MedListFragment;

import static com.lanvilix.zhenlian.module.alraria.MallSession.open;
import static com.lanvilix.zhenlian.module.alraria.MallSession.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall's home shows the goods from the data file; its search bar finds goods by name; its seckill entry lists the seckill goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MallBrowseTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Before
    public void signedIn() {
        MallSession.loadMallData();
        MallSession.signIn("13900000141");
    }

    @After
    public void closeScreens() {
        MallSession.closeAll();
    }

    /** ... and, scrolled down, offers 返回顶部, which takes it back to its top (the button was an empty box of no size). */
    @Test
    public void homeShowsTheGoodsOfTheDataFile() {
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        TestServer.await(() -> shows(store, "阿莫西林胶囊"));
        TestServer.await(() -> shows(store, "布洛芬缓释胶囊"));

        AlraRiaHomeFragment home = (AlraRiaHomeFragment) store.pagerAdapter.getItem(0);
        View page = home.getView();
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 800);
        home.contentScroll.scrollTo(0, 300);
        View toTop = page.findViewById(R.id.ll_to_top);
        assertEquals(View.VISIBLE, toTop.getVisibility());
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 800);
        assertTrue(toTop.getWidth() > 0 && toTop.getHeight() > 0);
        assertTrue(shows(toTop, "返回顶部"));
        ClinicSession.click(toTop);
        TestServer.await(() -> home.contentScroll.getScrollY() == 0);
    }

    /** The mall's search, with this word typed and searched: its results screen. */
    private ContainerActivity searchResults(String word) {
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        TestServer.await(() -> store.findViewById(R.id.ll_search) != null);
        ClinicSession.click(store.findViewById(R.id.ll_search));
        AlraRiaSearchActivity search = open(AlraRiaSearchActivity.class, shadowOf(store).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        search.findViewById(R.id.tv_search).performClick();

        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), list.getComponent().getClassName());
        return open(ContainerActivity.class, list);
    }

    @Test
    public void searchFindsGoodsByName() {
        ContainerActivity results = searchResults("布洛芬");
        TestServer.await(() -> shows(results, "布洛芬缓释胶囊"));
        assertFalse(shows(results, "阿莫西林胶囊"));
    }

    /**
     * On the search results, 筛选 with a lowest price of only "." keeps the popup open and the goods shown
     * (Double.valueOf threw NumberFormatException in the popup's 确定 and the app crashed).
     */
    @Test
    public void aPriceOfOnlyADotDoesNotCrashTheFilter() {
        ContainerActivity results = searchResults("布洛芬");
        TestServer.await(() -> shows(results, "布洛芬缓释胶囊"));
        MedListFragment list = (MedListFragment) results.getSupportFragmentManager().getFragments().get(0);

        ClinicSession.click(results.findViewById(R.id.ll_shaixuan));
        TestServer.await(() -> list.filterPopup != null && list.filterPopup.isShowing());
        ((EditText) list.filterPopup.findViewById(R.id.et_start_price)).setText(".");
        ClinicSession.click(list.filterPopup.findViewById(R.id.tv_confirm));
        assertTrue(list.filterPopup.isShowing());
        assertTrue(shows(results, "布洛芬缓释胶囊"));
    }

    /**
     * Pulled up at the end of its goods, the home keeps them and tells there are no more (the page past the
     * last answers the last again; needs loadmore.lead.diff: the backend stand-in answered it empty, and the
     * home took that for no goods at all, emptied its list and said 没有查询到相关信息！).
     */
    @Test
    public void pullingUpAtTheEndKeepsTheGoods() {
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        TestServer.await(() -> shows(store, "阿莫西林胶囊"));
        AlraRiaHomeFragment home = (AlraRiaHomeFragment) store.pagerAdapter.getItem(0);
        TestServer.await(() -> home.refreshLayout.getState() == RefreshState.None);

        ClinicSession.pullUp(home.refreshLayout, home.getView().findViewById(R.id.nsv_content));
        TestServer.await(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(store, "阿莫西林胶囊"));
    }

    /** A goods page's 店铺, tapped from the mall's home: that shop's goods with its header loaded. */
    private static ContainerActivity shopOf(MedicineStoreActivity store, String goods, String followers) {
        MallSession.tapGoods(store, goods, R.id.item_study_root);
        AlraRiaMedDetailActivity detail = open(AlraRiaMedDetailActivity.class, shadowOf(store).getNextStartedActivity());
        TestServer.await(() -> shows(detail, goods));
        ClinicSession.click(detail.findViewById(R.id.ll_store));
        ContainerActivity list = open(ContainerActivity.class, shadowOf(detail).getNextStartedActivity());
        TestServer.await(() -> shows(list, followers));
        return list;
    }

    /** Followed on its own page, a shop counts one follower more, and another shop's list open behind it keeps its count (it counted the follow as its own). */
    @Test
    public void followingOneShopLeavesAnotherShopsCountAlone() {
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        ContainerActivity first = shopOf(store, "阿莫西林胶囊", "12 人关注");
        ContainerActivity second = shopOf(store, "头孢克肟分散片", "3 人关注");
        ClinicSession.click(second.findViewById(R.id.tv_title));
        ContainerActivity shop = open(ContainerActivity.class, shadowOf(second).getNextStartedActivity());
        ClinicSession.click(shop.findViewById(R.id.tv_all));
        TestServer.await(() -> shows(second, "4 人关注"));
        assertTrue(shows(first, "12 人关注"));
    }

    /** The home's 更多秒杀 opens the seckill zone, which lists the goods on seckill only. */
    @Test
    public void seckillZoneListsTheSeckillGoods() {
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        TestServer.await(() -> store.findViewById(R.id.tv_all_skill) != null);
        ClinicSession.click(store.findViewById(R.id.tv_all_skill));
        ContainerActivity seckill = open(ContainerActivity.class, shadowOf(store).getNextStartedActivity());
        TestServer.await(() -> shows(seckill, "感冒灵颗粒"));
        assertFalse(shows(seckill, "阿莫西林胶囊"));
    }
}
