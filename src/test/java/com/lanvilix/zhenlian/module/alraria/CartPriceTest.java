package com.lanvilix.zhenlian.module.alraria;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderComfirmActivity;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedCarAdd;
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

import app.alraria.ShopCarFragment;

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
 * J37, the cart's price rules: the total is price times amount over the chosen lines, select-all
 * chooses every line of every shop, nothing chosen cannot be ordered, and a seckill line is cut
 * to what the seckill's stock and per-order quota allow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CartPriceTest {
    private static int users = 0;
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

    private void openCart(int... skuAndCount) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < skuAndCount.length; i += 2) {
            AlraRiaShopingCar.getInstance().addStoreCar(new ReqBodyMedCarAdd(skuAndCount[i], skuAndCount[i + 1]), host);
        }
        await(() -> MallSession.mine("t_mc_store_goods_car_item_api").size() == skuAndCount.length / 2);
        cart = open(ContainerActivity.class, new Intent().putExtra(ContainerActivity.EXTRA_FRAGMENT, ShopCarFragment.class.getName()));
        await(() -> AlraRiaShopingCar.getInstance().getCarSize() == skuAndCount.length / 2
                && cart.findViewById(R.id.tv_num) != null);
        MallSession.settle();
    }

    /** Taps the choice box of the cart line showing this goods name. */
    private void choose(String goods) {
        MallSession.near(find(cart.findViewById(R.id.rv_live), goods), R.id.checkBox).performClick();
        MallSession.settle();
    }

    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    @Test
    public void totalIsPriceTimesAmountOverChosenLines() {
        openCart(1011, 2, 1021, 1, 1031, 1);
        assertEquals("￥0.0", text(R.id.tv_total_price));
        choose("阿莫西林胶囊");
        choose("布洛芬缓释胶囊");
        assertEquals("￥28.0", text(R.id.tv_total_price));
        assertEquals("结算(2)", text(R.id.tv_confirm));

        cart.findViewById(R.id.recordcode).performClick();
        MallSession.settle();
        assertEquals("￥46.8", text(R.id.tv_total_price));
        assertEquals("结算(3)", text(R.id.tv_confirm));
    }

    @Test
    public void nothingChosenCannotBeOrdered() {
        openCart(1011, 1);
        cart.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择您需要购买的药品！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void seckillLineIsCutToStockAndQuota() {
        openCart(1041, 3);
        choose("感冒灵颗粒");
        cart.findViewById(R.id.tv_confirm).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("秒杀"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("该秒杀商品库存5件，限购2件，故只能买2件。", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        Intent next = shadowOf(cart).getNextStartedActivity();
        ReqBodyOrderDataBean data = next.getParcelableExtra("ReqBodyOrderDataBean");
        assertEquals("SECKILL", data.orderType);
        assertEquals(2, data.orders.get(0).details.get(0).skuCount);
        AlraRiaOrderComfirmActivity confirm = open(AlraRiaOrderComfirmActivity.class, next);
        await(() -> shows(confirm, "应付总金额：￥ 19.8"));
        assertFalse(shows(confirm, "45.0"));
    }
}
