/*
 * Each test signs in a new user with a certified store, adds goods through the mall screens,
 * switches to the cart tab and reads the cart page's views by id. openCart and showCart wait until
 * the backend cart holds every added unit and the cart singleton holds every line before anything
 * is tapped. cartView reaches the page through the cart field that showCart sets, so showCart must
 * run first. The seckill test also follows the confirm dialog into the order intent and the
 * confirm screen.
 */
package com.lanvilix.zhenlian.module.alraria;

import com.lanvilix.zhenlian.TestServer;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderComfirmActivity;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.lanvilix.zhenlian.TestServer.await;
import static com.lanvilix.zhenlian.module.alraria.MallSession.find;
import static com.lanvilix.zhenlian.module.alraria.MallSession.open;
import static com.lanvilix.zhenlian.module.alraria.MallSession.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart's price rules (goods added from the mall's home and its 热销专区, the cart tab tapped): the total is price times amount over the chosen lines, select-all
 * chooses every line of every shop, nothing chosen cannot be ordered, and a seckill line is cut
 * to what the seckill's stock and per-order quota allow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CartPriceTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }
    /**
     * Static so the count survives JUnit's new instance per test; each test signs in as a fresh
     * number, 13900000160 then 13900000161 and so on, and so has its own cart.
     */
    private static int users = 0;
    /**
     * Set by showCart; cartView, choose and text all read the cart page through it.
     */
    private Activity cart;

    @Before
    public void cartWithLines() {
        MallSession.loadMallData();
        MallSession.signIn("1390000016" + users++);
        MallSession.certifiedStore();
    }

    @After
    public void closeScreens() {
        MallSession.closeAll();
    }

    /** Adds goods from the mall home's grid (its 加入购物车 button, one per tap), then taps the cart tab. */
    private void openCart(String... goods) {
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        for (String g : goods) {
            MallSession.tapGoods(store, g, R.id.tv_add_car);
        }
        // goods.length is the number of taps, which showCart compares with the summed skuCount,
        // not with the number of lines.
        showCart(store, goods.length);
    }

    private void showCart(MedicineStoreActivity store, int items) {
        // Adds are asynchronous, so this waits until the skuCount total of the backend cart
        // reaches the number of taps.
        await(() -> MallSession.mine("t_mc_store_goods_car_item_api").stream()
                .mapToInt(l -> ((Number) l.get("skuCount")).intValue()).sum() == items);
        MallSession.tapTab(store, 2);
        cart = store;
        // The line count is read only after every add is stored; the screen is then awaited until
        // the local cart holds that many lines and the amount field exists.
        int lines = MallSession.mine("t_mc_store_goods_car_item_api").size();
        await(() -> AlraRiaShopingCar.getInstance().getCarSize() == lines && cartView().findViewById(R.id.tv_num) != null);
        MallSession.settle();
    }

    /** The cart tab's page. */
    private View cartView() {
        // Tab 2 of the pager is the cart; its fragment's view is looked up again on every call.
        return ((androidx.fragment.app.FragmentPagerAdapter) ((MedicineStoreActivity) cart).viewPager.getAdapter()).getItem(2).getView();
    }

    /** Taps the choice box of the cart line showing this goods name. */
    private void choose(String goods) {
        // find locates the goods name inside the cart list and near picks the check box of that
        // same row; each tap toggles the choice.
        ClinicSession.click(MallSession.near(find(cartView().findViewById(R.id.rv_live), goods), R.id.checkBox));
        MallSession.settle();
    }

    private String text(int id) {
        return ((TextView) cartView().findViewById(id)).getText().toString();
    }

    @Test
    public void totalIsPriceTimesAmountOverChosenLines() {
        openCart("阿莫西林胶囊", "阿莫西林胶囊", "布洛芬缓释胶囊", "头孢克肟分散片");
        // Lines start unchosen, so the total is zero.
        assertEquals("￥0.0", text(R.id.tv_total_price));
        choose("阿莫西林胶囊");
        choose("布洛芬缓释胶囊");
        // 28.0 is one line of two 阿莫西林胶囊 at 12.5 plus one 布洛芬缓释胶囊 at 3.0; 结算(2) counts chosen
        // lines, not units.
        assertEquals("￥28.0", text(R.id.tv_total_price));
        assertEquals("结算(2)", text(R.id.tv_confirm));

        cartView().findViewById(R.id.recordcode).performClick();
        MallSession.settle();
        // Select-all adds the 头孢克肟分散片 line, worth 46.8 − 28.0 = 18.8, and the count becomes 3.
        assertEquals("￥46.8", text(R.id.tv_total_price));
        assertEquals("结算(3)", text(R.id.tv_confirm));
    }

    @Test
    public void nothingChosenCannotBeOrdered() {
        openCart("阿莫西林胶囊");
        cartView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择您需要购买的药品！", ShadowToast.getTextOfLatestToast());
        // No order screen may be started.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void seckillLineIsCutToStockAndQuota() {
        // the home's 热销专区, its 加入购物车 on the seckill goods (its own page offers no cart while
        // the seckill runs), then the cart's + twice
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        // The home loads asynchronously, so the 热销专区 entry is waited for before it is tapped.
        await(() -> store.findViewById(R.id.ll_hot) != null);
        ClinicSession.click(store.findViewById(R.id.ll_hot));
        ContainerActivity zone = open(ContainerActivity.class, shadowOf(store).getNextStartedActivity());
        await(() -> shows(zone, "感冒灵颗粒"));
        View add = MallSession.near(find(zone.getWindow().getDecorView(), "感冒灵颗粒"), R.id.tv_add_car);
        assertTrue(add.isShown());
        ClinicSession.click(add);
        showCart(store, 1);
        ClinicSession.click(cartView().findViewById(R.id.tv_add));
        // Each + is confirmed in the backend before the next tap, so the two requests don't
        // overlap and the count ends at 3.
        await(() -> ((Number) MallSession.mine("t_mc_store_goods_car_item_api").get(0).get("skuCount")).intValue() == 2);
        ClinicSession.click(cartView().findViewById(R.id.tv_add));
        await(() -> ((Number) MallSession.mine("t_mc_store_goods_car_item_api").get(0).get("skuCount")).intValue() == 3);
        MallSession.settle();
        choose("感冒灵颗粒");
        cartView().findViewById(R.id.tv_confirm).performClick();
        // Other dialogs may appear first, so the wait picks the MaterialDialog whose text mentions
        // 秒杀.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("秒杀"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The line held 3; with stock 5 and a quota of 2, the dialog caps it at 2, the smaller
        // limit.
        assertEquals("该秒杀商品库存5件，限购2件，故只能买2件。", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // Accepting the dialog starts the order screen, with the reduced amount in its parcelable
        // extra.
        Intent next = shadowOf(cart).getNextStartedActivity();
        ReqBodyOrderDataBean data = next.getParcelableExtra("ReqBodyOrderDataBean");
        assertEquals("SECKILL", data.orderType);
        assertEquals(2, data.orders.get(0).details.get(0).skuCount);
        AlraRiaOrderComfirmActivity confirm = open(AlraRiaOrderComfirmActivity.class, next);
        await(() -> shows(confirm, "应付总金额：￥ 19.8"));
        assertFalse(shows(confirm, "45.0"));
    }
}
