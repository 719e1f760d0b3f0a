/*
 * Each test signs in a new user with a certified store and drives the mall screens: the goods page
 * and its buy popup, the cart tab, the confirm screen, the order list and its tabs, the
 * checkstand, the review screen and the address form. State is checked on both sides: in the
 * backend tables read through orders() and cartLine(), and on the screens by their text. MallRules
 * moves an order forward in BACKEND between user steps, and later screen checks are awaited until
 * the screens reload. Screens started for a result get their answer through receiveResult.
 */
package com.lanvilix.zhenlian.module.alraria;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaAddressChangeActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCheckstandActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedEvaluateActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderComfirmActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderMyActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stub.backend.MallRules;

import static com.lanvilix.zhenlian.TestServer.BACKEND;
import static com.lanvilix.zhenlian.TestServer.await;
import static com.lanvilix.zhenlian.module.alraria.MallSession.open;
import static com.lanvilix.zhenlian.module.alraria.MallSession.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods go into the cart from their page, the amount changes in the cart, the order is
 * submitted and waits unpaid in the order list (no WeChat app here), where it can be cancelled;
 * goods bought right away from the page they open from the mall's home are paid from the order
 * list's checkstand, then shipped, received and reviewed, each tab of the list following, and the
 * review shows on the goods page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MallOrderTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    /**
     * Static so each test, run on a new instance, signs in under a fresh number and has its own
     * orders and cart.
     */
    private static int users = 0;

    @Before
    public void certifiedClinicSignedIn() {
        MallSession.loadMallData();
        MallSession.signIn("1390000015" + users++);
        MallSession.certifiedStore();
    }

    /**
     * Read on every call, so awaits see each new order state.
     */
    private static List<Map<String, Object>> orders() {
        return MallSession.mine("t_mc_store_goods_order_api");
    }

    /**
     * The newest cart line, or null once the cart is empty; the tests wait on this to see an order
     * clear the cart.
     */
    private static Map<String, Object> cartLine() {
        List<Map<String, Object>> lines = MallSession.mine("t_mc_store_goods_car_item_api");
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    /** Taps the goods on the mall's home and opens its page. */
    private static AlraRiaMedDetailActivity goodsPage(MedicineStoreActivity store, String goods) {
        // Tapping the row's root, not its add button, starts the goods page.
        MallSession.tapGoods(store, goods, R.id.item_study_root);
        AlraRiaMedDetailActivity detail = open(AlraRiaMedDetailActivity.class, shadowOf(store).getNextStartedActivity());
        // The page loads its goods asynchronously; returning earlier would let callers tap an
        // empty page.
        await(() -> shows(detail, goods));
        return detail;
    }

    @After
    public void closeScreens() {
        MallSession.closeAll();
    }

    /** 立即购买 on the goods page, confirmed in its popup: the order's confirm screen. */
    private static AlraRiaOrderComfirmActivity buyNow(AlraRiaMedDetailActivity detail) {
        detail.findViewById(R.id.tv_buy).performClick();
        // tv_check confirms the popup opened by 立即购买 at its default amount.
        detail.buyPopup.getContentView().findViewById(R.id.tv_check).performClick();
        // peek waits without taking the intent; open then consumes it.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return open(AlraRiaOrderComfirmActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    /** Opens the order list from the mall's 我的 tab with the row of this id (查看全部, 待付款 …). */
    private static AlraRiaOrderMyActivity myOrders(MedicineStoreActivity store, int row) {
        // Tab 3 is the mall's 我的; row is the id of the entry clicked there.
        MallSession.tapTab(store, 3);
        ClinicSession.click(store.findViewById(row));
        return open(AlraRiaOrderMyActivity.class, shadowOf(store).getNextStartedActivity());
    }

    /** The order list's page of this tab (全部, 待付款, 待发货, 待收货, 待评价). */
    private static View tab(AlraRiaOrderMyActivity list, int position) {
        // Looked up again on every call, so awaits see reloaded lists.
        return list.pagerAdapter.getItem(position).getView();
    }

    private static void showTab(AlraRiaOrderMyActivity list, int position) {
        ((View) list.tabLayout.getTitleView(position).getParent().getParent()).performClick();
        MallSession.settle();
    }

    private static boolean shown(View v) {
        // A missing view counts as not shown, so checks for a button that is absent don't throw.
        return v != null && v.isShown();
    }

    @Test
    public void cartToUnpaidOrderThenCancel() {
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        AlraRiaMedDetailActivity detail = goodsPage(store, "阿莫西林胶囊");
        // Opens the buy popup for the cart; + then raises the amount from 1 to 2 before
        // confirming.
        detail.findViewById(R.id.tv_add_car).performClick();
        View popup = detail.buyPopup.getContentView();
        popup.findViewById(R.id.tv_add).performClick();
        popup.findViewById(R.id.tv_check).performClick();
        // The backend line must hold 2 before the cart tab is opened.
        await(() -> cartLine() != null && "2".equals(String.valueOf(cartLine().get("skuCount"))));

        MallSession.tapTab(store, 2);
        // The cart's amount field must show the same 2 before it is tapped.
        await(() -> store.findViewById(R.id.tv_num) != null && "2".equals(((TextView) store.findViewById(R.id.tv_num)).getText().toString()));
        ClinicSession.click(store.findViewById(R.id.tv_add)); // the cart line's guard
        // One + in the cart takes the line from 2 to 3.
        await(() -> "3".equals(String.valueOf(cartLine().get("skuCount"))));
        store.findViewById(R.id.recordcode).performClick();
        // Select-all chooses the only line: 3 × 12.5 = 37.5.
        await(() -> shows(store, "￥37.5"));
        store.findViewById(R.id.tv_confirm).performClick();
        await(() -> shadowOf(store).peekNextStartedActivity() != null);

        AlraRiaOrderComfirmActivity confirm = open(AlraRiaOrderComfirmActivity.class, shadowOf(store).getNextStartedActivity());
        await(() -> shows(confirm, "37.5"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Submitting stores the order in the backend; with no WeChat app it stays UN_PAY.
        await(() -> orders().size() == 1);
        Map<String, Object> order = orders().get(0);
        assertEquals("UN_PAY", order.get("compositiveState"));
        assertEquals(37.5, ((Number) order.get("totalAmount")).doubleValue(), 0.001);
        // The ordered line leaves the cart.
        await(() -> cartLine() == null);

        // 我的 → 查看全部, then the 待付款 tab, where it is cancelled: the 全部 tab seen before no
        // longer offers to pay it
        AlraRiaOrderMyActivity list = myOrders(store, R.id.tv_all_order);
        // Both the goods and its pay button must show on 全部 first, so the last check compares
        // against a known state.
        await(() -> shows(tab(list, 0), "阿莫西林胶囊") && shows(tab(list, 0), "去付款"));
        showTab(list, 1);
        await(() -> shows(tab(list, 1), "阿莫西林胶囊"));
        tab(list, 1).findViewById(R.id.tv_cancel_order).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "CANCEL".equals(orders().get(0).get("compositiveState")));
        // Each tab reloads after the state change, so both are awaited rather than asserted.
        await(() -> !shows(tab(list, 1), "阿莫西林胶囊"));
        await(() -> !shows(tab(list, 0), "去付款"));
    }

    @Test
    public void boughtRightAwayThenPaidReceivedAndReviewed() {
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        AlraRiaMedDetailActivity detail = goodsPage(store, "布洛芬缓释胶囊");
        AlraRiaOrderComfirmActivity confirm = buyNow(detail);
        // Bought right away at the default amount of one: 3.0.
        await(() -> shows(confirm, "应付总金额：￥ 3.0"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        await(() -> orders().size() == 1);
        // Buying right away leaves the cart empty.
        assertEquals(null, cartLine());
        // The order number keys the backend steps done through MallRules.
        String orderNo = (String) orders().get(0).get("orderNo");

        // 我的 → 待付款: paid in WeChat, its notice comes in; 去付款 on the checkstand is told it is
        // paid, and the order leaves 待付款 for 待发货
        AlraRiaOrderMyActivity list = myOrders(store, R.id.ll_wait_obligation);
        await(() -> shows(tab(list, 1), "布洛芬缓释胶囊"));
        // The payment is marked in BACKEND before 去付款 is tapped, so the checkstand's confirm finds
        // the order already paid.
        MallRules.pay(BACKEND, orderNo);
        tab(list, 1).findViewById(R.id.tv_pay).performClick();
        AlraRiaCheckstandActivity checkstand = open(AlraRiaCheckstandActivity.class, shadowOf(list).getNextStartedActivity());
        await(() -> shows(checkstand, "微信支付 ￥ 3.0"));
        checkstand.findViewById(R.id.tv_confirm).performClick();
        // The checkstand finishes itself once it is told the order is paid.
        await(checkstand::isFinishing);
        await(() -> !shows(tab(list, 1), "布洛芬缓释胶囊"));
        showTab(list, 2);
        await(() -> shows(tab(list, 2), "布洛芬缓释胶囊"));

        // shipped; received on the 全部 tab, which then offers its review, and no more once reviewed
        MallRules.ship(BACKEND, orderNo);
        showTab(list, 0);
        await(() -> shows(tab(list, 0), "布洛芬缓释胶囊") && shown(tab(list, 0).findViewById(R.id.tv_confirm_receipt)));
        tab(list, 0).findViewById(R.id.tv_confirm_receipt).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming receipt moves the order to UN_COMMENT, and the review button then shows on
        // its row.
        await(() -> "UN_COMMENT".equals(orders().get(0).get("compositiveState")));
        await(() -> shows(tab(list, 0), "布洛芬缓释胶囊") && shown(tab(list, 0).findViewById(R.id.tv_comment)));
        tab(list, 0).findViewById(R.id.tv_comment).performClick();
        AlraRiaMedEvaluateActivity review = open(AlraRiaMedEvaluateActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) review.findViewById(R.id.etLoginPassword1)).setText("药品正品，发货很快");
        review.findViewById(R.id.save).performClick();
        // Saving the review completes the order, after which its review button must be gone.
        await(() -> "COMPLETE".equals(orders().get(0).get("compositiveState")));
        await(() -> shows(tab(list, 0), "布洛芬缓释胶囊") && !shown(tab(list, 0).findViewById(R.id.tv_comment)));

        // A new goods page started from the first one's intent, so it loads the goods again, now
        // with the review.
        AlraRiaMedDetailActivity again = open(AlraRiaMedDetailActivity.class, detail.getIntent());
        await(() -> shows(again, "商品评价")); // its tabs come with the goods' answer
        ((ViewGroup) ((ViewGroup) again.tabLayout).getChildAt(0)).getChildAt(1).performClick();
        await(() -> shows(again, "药品正品，发货很快"));
    }

    /** The intent as the system hands it to the screen it starts: written to a parcel and read back. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so reading begins where writing did.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Lets parcelable extras of the app's own classes be read back from the copy.
        copy.setExtrasClassLoader(MallOrderTest.class.getClassLoader());
        return copy;
    }

    /** The receiver changed from the order's confirm screen is the one the order is placed for. */
    @Test
    public void orderPlacedForTheReceiverChangedOnConfirm() {
        TestServer.platform();
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        AlraRiaMedDetailActivity detail = goodsPage(store, "布洛芬缓释胶囊");
        AlraRiaOrderComfirmActivity confirm = buyNow(detail);
        // Waits for both the price and the current receiver before changing it.
        await(() -> shows(confirm, "应付总金额：￥ 3.0") && shows(confirm, "张医生"));
        confirm.findViewById(R.id.ll_change_address).performClick();
        ShadowActivity.IntentForResult toForm = shadowOf(confirm).getNextStartedActivityForResult();
        // The form gets a parcelled copy, as it would from the system, rather than the confirm
        // screen's own intent object.
        AlraRiaAddressChangeActivity form = open(AlraRiaAddressChangeActivity.class, parceled(toForm.intent));
        ((EditText) form.findViewById(R.id.tv_name)).setText("王医生");
        // The condition holds the area pick until the form's area list has loaded.
        MallSession.pickAreaAndSave(form, () -> !form.areaList.isEmpty());
        // Hands the form's result code and intent back to the confirm screen, under the request
        // that was made with toForm.intent.
        shadowOf(confirm).receiveResult(toForm.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        await(() -> shows(confirm, "王医生"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        await(() -> orders().size() == 1);
        // The placed order carries the new receiver name.
        assertEquals("王医生", orders().get(0).get("receiver"));
    }

    /** 我的 → 收货地址: the receiver changed on its form is listed once the form is saved. */
    @Test
    public void receiverChangedFromMyAddresses() {
        TestServer.platform();
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        MallSession.tapTab(store, 3);
        ClinicSession.click(store.findViewById(R.id.ll_receiver_address));
        ContainerActivity addresses = open(ContainerActivity.class, shadowOf(store).getNextStartedActivity());
        await(() -> shows(addresses, "张医生"));
        // The change button of the row that shows the current receiver.
        MallSession.near(MallSession.find(addresses.getWindow().getDecorView(), "张医生"), R.id.tv_change).performClick();
        ShadowActivity.IntentForResult toForm = shadowOf(addresses).getNextStartedActivityForResult();
        AlraRiaAddressChangeActivity form = open(AlraRiaAddressChangeActivity.class, toForm.intent);
        ((EditText) form.findViewById(R.id.tv_name)).setText("王医生");
        MallSession.pickAreaAndSave(form, () -> !form.areaList.isEmpty());
        // Saving writes the receiver to the organisation's aptitude row before the list gets the
        // result back.
        assertEquals("王医生", MallSession.mineOfOrg("t_mc_store_aptitude_api").get(0).get("receiver"));
        shadowOf(addresses).receiveResult(toForm.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The list must show the new name and the address picked in the form.
        await(() -> shows(addresses, "王医生") && shows(addresses, "东城区文一路3号"));
    }
}
