package com.lanvilix.zhenlian.module.alraria;

import android.content.Intent;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.activity.MyOrderFragment;
import com.lanvilix.zhenlian.module.shop.activity.MyOrderActivity;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api.ApiRepository;
import io.reactivex.observers.TestObserver;
import stub.backend.MallRules;

import static com.lanvilix.zhenlian.TestServer.BACKEND;
import static com.lanvilix.zhenlian.TestServer.await;
import static com.lanvilix.zhenlian.module.alraria.MallSession.open;
import static com.lanvilix.zhenlian.module.alraria.MallSession.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J40: 我的订单 opens on the goods-order tab the caller names (function 1-4: 待付款, 待发货,
 * 待收货, 退款) and lists the clinic's orders there; function 5 opens the video orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MyOrdersTest {

    private static int users = 0;

    @Before
    public void signedIn() {
        MallSession.loadMallData();
        MallSession.signIn("1390000040" + users++);
    }

    @After
    public void closeScreens() {
        MallSession.closeAll();
    }

    /** A shop order of one product line, submitted as the checkout does; its number. */
    private static String shopOrder(int productId, int skuId, double price, int count) {
        ShopCarBean order = new ShopCarBean();
        order.setOrderStatus(0);
        order.setReceiver("李护士");
        ShopCarBean.TorderDetailsBean line = new ShopCarBean.TorderDetailsBean();
        line.setProductId(productId);
        line.setSkuId(skuId);
        line.setSkuPrice(price);
        line.setSkuNum(count);
        order.getTorderDetails().add(line);
        TestObserver<BaseEntity<AddCarResultBean>> r = new TestObserver<>();
        ApiRepository.getInstance().submitShopCar(order, r);
        await(() -> r.valueCount() == 1);
        return r.values().get(0).getResult().getOrderNo();
    }

    private static int goodsTab(MyOrderActivity a) {
        MyOrderFragment goods = (MyOrderFragment) a.adapter.getItem(0);
        return ((CommonTabLayout) goods.getView().findViewById(R.id.common_tab_layout)).getCurrentTab();
    }

    /** The order list on the goods tab's current page. */
    private static android.view.View currentList(MyOrderActivity a) {
        MyOrderFragment goods = (MyOrderFragment) a.adapter.getItem(0);
        androidx.viewpager.widget.ViewPager pages = goods.getView().findViewById(R.id.base_view_pager);
        androidx.fragment.app.FragmentPagerAdapter adapter = (androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter();
        return adapter.getItem(pages.getCurrentItem()).getView();
    }

    @Test
    public void functionOpensItsTab() {
        String shipped = shopOrder(302, 3021, 39.9, 1);
        MallRules.pay(BACKEND, shipped);
        MallRules.ship(BACKEND, shipped);
        shopOrder(301, 3011, 25.0, 1);

        MyOrderActivity receiving = open(MyOrderActivity.class, new Intent().putExtra("function", 3));
        assertEquals(0, receiving.viewPager.getCurrentItem());
        assertEquals(3, goodsTab(receiving));
        await(() -> shows(currentList(receiving), "电子体温计") && shows(currentList(receiving), "物流详情"));
        MallSession.settle();
        assertTrue(!shows(currentList(receiving), "医用外科口罩"));

        MyOrderActivity unpaid = open(MyOrderActivity.class, new Intent().putExtra("function", 1));
        assertEquals(1, goodsTab(unpaid));
        await(() -> shows(currentList(unpaid), "医用外科口罩") && shows(currentList(unpaid), "去付款"));
        assertTrue(!shows(currentList(unpaid), "电子体温计"));

        MyOrderActivity videos = open(MyOrderActivity.class, new Intent().putExtra("function", 5));
        assertEquals(1, videos.viewPager.getCurrentItem());
        assertEquals(1, videos.tabLayout.getCurrentTab());
        assertEquals(0, goodsTab(videos));
    }
}
