package com.lanvilix.zhenlian.module.alraria;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedEvaluateActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderComfirmActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderMyActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
 * J37: goods go into the cart from their page, the amount changes in the cart, the order is
 * submitted and waits unpaid in the order list (no WeChat app here), where it can be cancelled;
 * goods bought right away from the page they open from the mall's home are, once paid and
 * shipped, received and reviewed, and the review shows on the goods page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MallOrderTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    private static int users = 0;

    @Before
    public void certifiedClinicSignedIn() {
        MallSession.loadMallData();
        MallSession.signIn("1390000015" + users++);
        MallSession.certifiedStore();
    }

    private static List<Map<String, Object>> orders() {
        return MallSession.mine("t_mc_store_goods_order_api");
    }

    private static Map<String, Object> cartLine() {
        List<Map<String, Object>> lines = MallSession.mine("t_mc_store_goods_car_item_api");
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    /** Taps the goods on the mall's home and opens its page. */
    private static AlraRiaMedDetailActivity goodsPage(MedicineStoreActivity store, String goods) {
        MallSession.tapGoods(store, goods, R.id.item_study_root);
        AlraRiaMedDetailActivity detail = open(AlraRiaMedDetailActivity.class, shadowOf(store).getNextStartedActivity());
        await(() -> shows(detail, goods));
        return detail;
    }

    @After
    public void closeScreens() {
        MallSession.closeAll();
    }

    @Test
    public void cartToUnpaidOrderThenCancel() {
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        AlraRiaMedDetailActivity detail = goodsPage(store, "阿莫西林胶囊");
        detail.findViewById(R.id.tv_add_car).performClick();
        View popup = detail.buyPopup.getContentView();
        popup.findViewById(R.id.tv_add).performClick();
        popup.findViewById(R.id.tv_check).performClick();
        await(() -> cartLine() != null && "2".equals(String.valueOf(cartLine().get("skuCount"))));

        MallSession.tapTab(store, 2);
        await(() -> store.findViewById(R.id.tv_num) != null && "2".equals(((TextView) store.findViewById(R.id.tv_num)).getText().toString()));
        store.findViewById(R.id.tv_add).performClick();
        await(() -> "3".equals(String.valueOf(cartLine().get("skuCount"))));
        store.findViewById(R.id.recordcode).performClick();
        await(() -> shows(store, "￥37.5"));
        store.findViewById(R.id.tv_confirm).performClick();
        await(() -> shadowOf(store).peekNextStartedActivity() != null);

        AlraRiaOrderComfirmActivity confirm = open(AlraRiaOrderComfirmActivity.class, shadowOf(store).getNextStartedActivity());
        await(() -> shows(confirm, "37.5"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        await(() -> orders().size() == 1);
        Map<String, Object> order = orders().get(0);
        assertEquals("UN_PAY", order.get("compositiveState"));
        assertEquals(37.5, ((Number) order.get("totalAmount")).doubleValue(), 0.001);
        await(() -> cartLine() == null);

        AlraRiaOrderMyActivity list = open(AlraRiaOrderMyActivity.class, new Intent().putExtra("function", 1));
        await(() -> shows(list, "待付款") && shows(list, "阿莫西林胶囊"));
        list.findViewById(R.id.tv_cancel_order).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "CANCEL".equals(orders().get(0).get("compositiveState")));
        await(() -> !shows(list, "阿莫西林胶囊"));
    }

    @Test
    public void boughtRightAwayThenReceivedAndReviewed() {
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        AlraRiaMedDetailActivity detail = goodsPage(store, "布洛芬缓释胶囊");
        detail.findViewById(R.id.tv_buy).performClick();
        detail.buyPopup.getContentView().findViewById(R.id.tv_check).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        AlraRiaOrderComfirmActivity confirm = open(AlraRiaOrderComfirmActivity.class, shadowOf(detail).getNextStartedActivity());
        await(() -> shows(confirm, "应付总金额：￥ 3.0"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        await(() -> orders().size() == 1);
        assertEquals(null, cartLine());
        String orderNo = (String) orders().get(0).get("orderNo");
        MallRules.pay(BACKEND, orderNo);
        MallRules.ship(BACKEND, orderNo);

        AlraRiaOrderMyActivity list = open(AlraRiaOrderMyActivity.class, new Intent().putExtra("function", 3));
        await(() -> shows(list, "布洛芬缓释胶囊"));
        list.findViewById(R.id.tv_confirm_receipt).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "UN_COMMENT".equals(orders().get(0).get("compositiveState")));

        AlraRiaOrderMyActivity toReview = open(AlraRiaOrderMyActivity.class, new Intent().putExtra("function", 4));
        await(() -> shows(toReview, "布洛芬缓释胶囊") && toReview.findViewById(R.id.tv_comment) != null
                && toReview.findViewById(R.id.tv_comment).isShown());
        toReview.findViewById(R.id.tv_comment).performClick();
        AlraRiaMedEvaluateActivity review = open(AlraRiaMedEvaluateActivity.class, shadowOf(toReview).getNextStartedActivity());
        ((EditText) review.findViewById(R.id.etLoginPassword1)).setText("药品正品，发货很快");
        review.findViewById(R.id.save).performClick();
        await(() -> "COMPLETE".equals(orders().get(0).get("compositiveState")));

        AlraRiaMedDetailActivity again = open(AlraRiaMedDetailActivity.class, detail.getIntent());
        ((ViewGroup) ((ViewGroup) again.tabLayout).getChildAt(0)).getChildAt(1).performClick();
        await(() -> shows(again, "药品正品，发货很快"));
    }
}
