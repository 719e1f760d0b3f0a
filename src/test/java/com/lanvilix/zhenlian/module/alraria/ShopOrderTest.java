/*
 * Drives the platform shop end to end on Robolectric: screens are opened with MallSession.open
 * from the intents each previous screen started, so every step depends on the one before it, while
 * order and cart state is read back from the backend's tables through orders() and cartLines().
 * Backend rules from MallRules move an order to paid and shipped where no payment app can, and
 * ApiRepository calls build an order directly when only its later screens matter. Each test signs
 * in as a fresh user so orders and carts from other tests stay out of the lists it checks.
 * AppConfig.csHost is switched to an unreachable host for a moment to make a photo upload fail,
 * and is put back in a finally block.
 */
package com.lanvilix.zhenlian.module.alraria;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.login.AccountBackend;
import com.lanvilix.zhenlian.module.my.MeTabTest;
import com.lanvilix.zhenlian.module.shop.activity.AddressChangeActivity;
import com.lanvilix.zhenlian.module.shop.activity.AddressSelectActivity;
import com.lanvilix.zhenlian.module.shop.activity.CheckstandActivity;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.activity.MyOrderActivity;
import com.lanvilix.zhenlian.module.shop.activity.OrderComfirmActivity;
import com.lanvilix.zhenlian.module.shop.activity.SelectRefundTypeActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopCarActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderRefundActivity;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.api.ApiRepository;
import app.constants.AppConfig;
import app.popup.WheelSelectPopup;
import app.session.UserManager;
import io.reactivex.observers.TestObserver;
import stub.backend.MallRules;

import static com.lanvilix.zhenlian.TestServer.BACKEND;
import static com.lanvilix.zhenlian.TestServer.await;
import static com.lanvilix.zhenlian.module.alraria.MallSession.open;
import static com.lanvilix.zhenlian.module.alraria.MallSession.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The platform shop lists its products; one goes into the cart from its page, the cart is
 * checked out (to the signed-in user, no address saved; one made in its address picker is listed there) to an unpaid order (no WeChat app here) listed under 待付款; once the payment
 * notice marks it paid and it is shipped, it is received from 待收货, and a whole-order refund, sent once its photo is stored, moves it under 退款.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShopOrderTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    /**
     * Suffix of the sign-in phone number, raised once per test, so the first test signs in as
     * 13900000390 and the next as 13900000391.
     */
    private static int users = 0;

    @Before
    public void signedIn() {
        // Platform mode is set before the mall data is loaded and the user signed in, as the shop
        // screens in this class need.
        TestServer.platform();
        MallSession.loadMallData();
        MallSession.signIn("1390000039" + users++);
    }

    @After
    public void closeScreens() {
        MallSession.closeAll();
    }

    /**
     * The signed-in user's shop orders as the backend stores them; orderStatus in these rows is 0
     * while unpaid, 3 once received and 4 once refunded, as the tests below read it.
     */
    private static List<Map<String, Object>> orders() {
        return MallSession.mineOfOrg("t_shop_order_api");
    }

    /**
     * The cast is unchecked because a row holds its order lines as a plain Object under
     * torderDetails.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cartLines() {
        List<Map<String, Object>> car = MallSession.mine("t_shop_car");
        // With no cart row yet this gives an empty list rather than failing on get(0); otherwise
        // only the first cart row's lines are returned.
        return car.isEmpty() ? java.util.Collections.emptyList() : (List<Map<String, Object>>) car.get(0).get("torderDetails");
    }

    /**
     * Gives each test fresh files to hand to the photo picker; JUnit deletes them afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cartToUnpaidOrderThenPaidAndRefunded() throws Exception {
        ShopActivity shop = open(ShopActivity.class, null);
        await(() -> shows(shop, "医用外科口罩") && shows(shop, "电子体温计"));
        // The product is found by its shown title, then its row root is clicked, since the title
        // view alone does not open the goods page.
        View title = MallSession.find(shop.getWindow().getDecorView(), "医用外科口罩");
        MallSession.near(title, R.id.item_study_root).performClick();
        Intent goods = shadowOf(shop).getNextStartedActivity();
        // The started intent is read before the goods page is built, so the product id it carries
        // can be checked against the item tapped.
        assertEquals(301, goods.getIntExtra("productId", 0));

        GoodsDetailActivity detail = open(GoodsDetailActivity.class, goods);
        await(() -> shows(detail, "库存：500"));
        // tv_add raises the popup's quantity by one from its start, so tv_check adds 2 units; the
        // await checks both the backend row and the app's in-memory ShopingCar, which can update
        // at different moments.
        detail.findViewById(R.id.tv_add_car).performClick();
        View popup = detail.specPopup.getContentView();
        popup.findViewById(R.id.tv_add).performClick();
        popup.findViewById(R.id.tv_check).performClick();
        await(() -> cartLines().size() == 1 && "2".equals(String.valueOf(cartLines().get(0).get("skuNum"))));
        await(() -> ShopingCar.getInstance().getShopList().size() == 1);

        ShopCarActivity cart = open(ShopCarActivity.class, null);
        await(() -> shows(cart, "医用外科口罩") && shows(cart, "50只/盒"));
        // The line must be ticked, or the cart's confirm has no goods to check out.
        cart.findViewById(R.id.checkBox).performClick();
        cart.findViewById(R.id.tv_confirm).performClick();
        Intent toConfirm = shadowOf(cart).getNextStartedActivity();

        OrderComfirmActivity confirm = open(OrderComfirmActivity.class, toConfirm);
        // with no address saved, the order goes to the signed-in user
        String phone = UserManager.getInstance().getUserInfo().getPhone();
        // The confirm screen shows 50.0 for the two units, and the signed-in user's own phone
        // stands in as the receiver while no address exists.
        await(() -> shows(confirm, "50.0") && shows(confirm, phone));
        // its address picker's 新建: a receiving address saved there is listed there
        confirm.findViewById(R.id.ll_change_address).performClick();
        Intent toAddresses = shadowOf(confirm).getNextStartedActivity();
        AddressSelectActivity addresses = open(AddressSelectActivity.class, toAddresses);
        addresses.findViewById(R.id.tv_add_address).performClick();
        AddressChangeActivity address = open(AddressChangeActivity.class, shadowOf(addresses).getNextStartedActivity());
        ((EditText) address.findViewById(R.id.tv_name)).setText("王医生");
        ((EditText) address.findViewById(R.id.tv_phone)).setText("13800000039");
        // The area list must be loaded before an area can be picked; the street that appears in
        // the listed address comes from this helper, not from this test.
        MallSession.pickAreaAndSave(address, () -> !address.areaList.isEmpty());
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // The address list is reopened with its first intent, so a new instance loads its entries
        // from the backend again and the saved address has to come from there.
        AddressSelectActivity listed = open(AddressSelectActivity.class, toAddresses);
        await(() -> shows(listed, "王医生") && shows(listed, "北京市北京市东城区文一路3号"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        Intent toPay = shadowOf(confirm).getNextStartedActivity();

        CheckstandActivity checkstand = open(CheckstandActivity.class, toPay);
        await(() -> shows(checkstand, "微信支付 ￥ 50.0"));
        // Without a payment app the order is still created, with orderStatus 0 and the cart
        // emptied, which the following asserts check.
        checkstand.findViewById(R.id.tv_confirm).performClick();
        await(() -> orders().size() == 1);
        Map<String, Object> order = orders().get(0);
        assertEquals(0, ((Number) order.get("orderStatus")).intValue());
        assertEquals(50.0, ((Number) order.get("totalMoney")).doubleValue(), 0.001);
        assertEquals(phone, order.get("receiverPhone"));
        await(() -> cartLines().isEmpty());

        MyOrderActivity unpaid = open(MyOrderActivity.class, new Intent().putExtra("function", 1));
        await(() -> shows(unpaid, "医用外科口罩") && shows(unpaid, "去付款"));
        // Opening the unpaid list must not change the order; settle lets pending work finish
        // before the status is read.
        MallSession.settle();
        assertEquals(0, ((Number) orders().get(0).get("orderStatus")).intValue());

        // Paid and shipped are set on the backend directly, giving the order the state the 待收货 tab
        // lists.
        MallRules.pay(BACKEND, (String) order.get("orderNo"));
        MallRules.ship(BACKEND, (String) order.get("orderNo"));
        MyOrderActivity shipped = open(MyOrderActivity.class, new Intent().putExtra("function", 3));
        await(() -> shows(shipped, "确认收货"));
        MallSession.find(shipped.getWindow().getDecorView(), "确认收货").performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> ((Number) orders().get(0).get("orderStatus")).intValue() == 3);

        MyOrderActivity paid = open(MyOrderActivity.class, new Intent().putExtra("function", 0));
        await(() -> shows(paid, "整单退款"));
        MallSession.find(paid.getWindow().getDecorView(), "整单退款").performClick();
        Intent refundType = shadowOf(paid).getNextStartedActivity();

        SelectRefundTypeActivity type = open(SelectRefundTypeActivity.class, refundType);
        type.findViewById(R.id.cl_refund).performClick();
        ShopOrderRefundActivity refund = open(ShopOrderRefundActivity.class, shadowOf(type).getNextStartedActivity());
        // The reason wheel is opened only after the reasons have loaded, so its confirm picks the
        // first of them, 商品质量问题.
        await(() -> !refund.reasonList.isEmpty());
        refund.findViewById(R.id.tv_apply_result).performClick();
        WheelSelectPopup reasons = refund.selectPopup;
        reasons.getContentView().findViewById(R.id.tv_confirm).performClick();
        await(() -> shows(refund, "商品质量问题"));
        ((EditText) refund.findViewById(R.id.et_explain)).setText("包装破损");
        // a photo the file store does not take files no refund; sent again, once stored, it does
        String host = AppConfig.csHost;
        // Port 1 on localhost refuses connections, so the photo upload fails at once.
        AppConfig.csHost = "http://127.0.0.1:1";
        try {
            AccountBackend.pickPhoto(refund, ((RecyclerView) refund.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.fiv), tmp.newFile());
            refund.findViewById(R.id.tv_confirm).performClick();
            await(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so that a failing await cannot leave later tests uploading to
            // the dead host.
            AppConfig.csHost = host;
        }
        // Status 3 after the failed upload shows no refund request reached the backend.
        assertEquals(3, ((Number) orders().get(0).get("orderStatus")).intValue());
        // The same form is sent again with the real host, so the photo uploads and the refund
        // moves the order to status 4 for the full 50.0.
        refund.findViewById(R.id.tv_confirm).performClick();
        await(() -> ((Number) orders().get(0).get("orderStatus")).intValue() == 4);
        assertEquals(50.0, ((Number) orders().get(0).get("refundMoney")).doubleValue(), 0.001);

        MyOrderActivity refunds = open(MyOrderActivity.class, new Intent().putExtra("function", 4));
        await(() -> shows(refunds, "医用外科口罩") && shows(refunds, "退款"));
    }

    /** A shipped order's detail offers 申请退款 on its goods while the 13 days after shipping last. */
    @Test
    public void shippedOrderDetailOffersARefund() {
        // The order is built through ApiRepository instead of the cart screens: one unit of
        // product 301, sku 3011, at 25.0, then paid and shipped on the backend.
        ShopCarBean car = new ShopCarBean();
        car.setOrderStatus(0);
        ShopCarBean.TorderDetailsBean line = new ShopCarBean.TorderDetailsBean();
        line.setProductId(301);
        line.setSkuId(3011);
        line.setSkuNum(1);
        line.setSkuPrice(25.0);
        car.getTorderDetails().add(line);
        TestObserver<BaseEntity<AddCarResultBean>> made = new TestObserver<>();
        ApiRepository.getInstance().submitShopCar(car, made);
        // TestObserver delivers on another thread; awaiting one value makes the order number safe
        // to read.
        await(() -> made.valueCount() == 1);
        String orderNo = made.values().get(0).getResult().getOrderNo();
        MallRules.pay(BACKEND, orderNo);
        MallRules.ship(BACKEND, orderNo);

        MyOrderActivity shipped = open(MyOrderActivity.class, new Intent().putExtra("function", 3));
        await(() -> shows(shipped, "医用外科口罩") && shows(shipped, "确认收货"));
        // The row root next to the 确认收货 button opens the order detail; clicking the button itself
        // would confirm receipt.
        MallSession.near(MallSession.find(shipped.getWindow().getDecorView(), "确认收货"), R.id.item_root).performClick();
        ShopOrderDetailAcitivity detail = open(ShopOrderDetailAcitivity.class, shadowOf(shipped).getNextStartedActivity());
        await(() -> shows(detail, "医用外科口罩"));
        assertTrue(shows(detail, "申请退款"));
    }

    /**
     * With the 10 points of the daily sign-in, 2 x 5-point goods are exchanged (积分兑换) and left unpaid
     * (no WeChat app); the order's 去付款 opens the checkstand with its points.
     */
    @Test
    public void unpaidPointsOrderIsPaidWithItsPoints() {
        // The daily sign-in on the 我的 tab gives the 10 points the exchange below spends, and the
        // await on 10 makes sure they are counted before shopping.
        View me = MeTabTest.meTab();
        TextView signIn = me.findViewById(R.id.tv_sign_in);
        await(() -> "签到领积分".equals(signIn.getText().toString()));
        ClinicSession.click(signIn);
        await(() -> "10".equals(((TextView) me.findViewById(R.id.tv_integral_num)).getText().toString()));

        ShopActivity shop = open(ShopActivity.class, null);
        await(() -> shows(shop, "电子体温计"));
        MallSession.near(MallSession.find(shop.getWindow().getDecorView(), "电子体温计"), R.id.item_study_root).performClick();
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, shadowOf(shop).getNextStartedActivity());
        await(() -> shows(detail, "5积分"));
        detail.findViewById(R.id.tv_buy).performClick();
        View popup = detail.specPopup.getContentView();
        // One tap of tv_add makes 2 units, so 2 × 5 points is exactly the 10 the user holds, and
        // only then is the points-buy button expected to be visible.
        popup.findViewById(R.id.tv_add).performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_buy_integral).getVisibility());
        popup.findViewById(R.id.tv_buy_integral).performClick();
        OrderComfirmActivity confirm = open(OrderComfirmActivity.class, shadowOf(detail).getNextStartedActivity());
        await(() -> shows(confirm, "10积分") && shows(confirm, "积分兑换"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        CheckstandActivity exchange = open(CheckstandActivity.class, shadowOf(confirm).getNextStartedActivity());
        await(() -> shows(exchange, "积分支付 -10"));
        exchange.findViewById(R.id.tv_confirm).performClick();
        // As with money orders, payment is not completed here, so the order stays unpaid under
        // 去付款.
        await(() -> orders().size() == 1);

        MyOrderActivity unpaid = open(MyOrderActivity.class, new Intent().putExtra("function", 1));
        await(() -> shows(unpaid, "电子体温计") && shows(unpaid, "去付款"));
        MallSession.find(unpaid.getWindow().getDecorView(), "去付款").performClick();
        CheckstandActivity checkstand = open(CheckstandActivity.class, shadowOf(unpaid).getNextStartedActivity());
        // The checkstand opened from the order shows the same 10-point cost as the one opened at
        // exchange time.
        await(() -> shows(checkstand, "10积分") && shows(checkstand, "积分支付 -10"));
    }

    /** 0 typed as the quantity in a goods' spec popup is refused: nothing goes into the cart. */
    @Test
    public void zeroQuantityIsNotAddedToTheCart() {
        // The goods page is opened directly with product 301 rather than from the shop list.
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("productId", 301));
        await(() -> shows(detail, "库存：500"));
        detail.findViewById(R.id.tv_add_car).performClick();
        View popup = detail.specPopup.getContentView();
        ((EditText) popup.findViewById(R.id.tv_num)).setText("0");
        popup.findViewById(R.id.tv_check).performClick();
        assertEquals("请输入购买数量！", ShadowToast.getTextOfLatestToast());
        // settle lets any request the click may have started finish, so an empty cart is not just
        // a request still on its way.
        MallSession.settle();
        assertTrue(cartLines().isEmpty());
    }
}
