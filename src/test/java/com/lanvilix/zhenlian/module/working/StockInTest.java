package com.lanvilix.zhenlian.module.working;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.working.activity.StockManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.StockHistoryFragment;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiRepository;
import app.popup.MedicineStockFragment;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** J19: stock-in raises a medicine's stock; revoking the stock-in takes it off again, once. */
@RunWith(RobolectricTestRunner.class)
public class StockInTest {

    @Before
    public void backend() {
        TestServer.BACKEND.port();
    }

    private static long stock(Map<String, Object> medicine) {
        return Pharmacy.num(Pharmacy.stored("medicine_clinic_api", medicine.get("id")).get("stock"));
    }

    @Test
    public void stockInRaisesTheStockAndRevokingLowersIt() {
        long org = Pharmacy.signIn("13900001901");
        Map<String, Object> medicine = Pharmacy.medicine(org, "黄芪颗粒J19", "中药颗粒袋装", 5, 1.2, 2.0);
        ActivityController<StockManagementAcitivity> c = Robolectric.buildActivity(StockManagementAcitivity.class).setup();
        StockManagementAcitivity screen = c.get();
        MedicineStockFragment stockInTab = (MedicineStockFragment) screen.pagerAdapter.getItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMedicine picker = (FragmentMedicine) stockInTab.getChildFragmentManager().getFragments().get(0);
        TestServer.await(() -> Pharmacy.rows(picker.recyclerView) == 1);

        Pharmacy.clickInRow(screen, picker.recyclerView, 0, R.id.add);
        Pharmacy.clickInRow(screen, picker.recyclerView, 0, R.id.add);
        assertEquals("1", picker.tv_num.getText().toString());
        picker.tv_check.performClick();
        TestServer.await(() -> stock(medicine) == 7);

        screen.liveViewpager.setCurrentItem(1);
        StockHistoryFragment history = (StockHistoryFragment) screen.pagerAdapter.getItem(1);
        TestServer.await(() -> history.stockHistoryList.size() == 1);
        history.cancelStockIn(history.stockHistoryList.get(0).getId(), 0);
        TestServer.await(() -> stock(medicine) == 5);
        c.pause().stop().destroy();
    }

    @Test
    public void aRevokedStockInCannotBeRevokedAgain() {
        long org = Pharmacy.signIn("13900001902");
        Map<String, Object> medicine = Pharmacy.medicine(org, "当归颗粒J19", "中药颗粒袋装", 3, 1.0, 1.5);
        Map<String, Object> line = Pharmacy.record("medicineId", String.valueOf(medicine.get("id")), "count", 4, "fullName", "当归颗粒J19");
        com.lanvilix.zhenlian.module.working.bean.ReqBodyRuKuBean body = new com.lanvilix.zhenlian.module.working.bean.ReqBodyRuKuBean();
        com.lanvilix.zhenlian.module.working.bean.ReqBodyRuKuBean.CommodityParamListBean bean =
                new com.lanvilix.zhenlian.module.working.bean.ReqBodyRuKuBean.CommodityParamListBean();
        bean.medicineId = (String) line.get("medicineId");
        bean.count = 4;
        body.commodityParamList.add(bean);
        String historyId = Pharmacy.call(o -> ApiRepository.getInstance().submitRuku(body, o));
        assertEquals(7, stock(medicine));

        assertEquals("true", Pharmacy.<String>call(o -> ApiRepository.getInstance().removeRecord(historyId, o)));
        assertEquals(3, stock(medicine));
        AtomicReference<BaseEntity<String>> again = new AtomicReference<>();
        ApiRepository.getInstance().removeRecord(historyId, new Observer<BaseEntity<String>>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(BaseEntity<String> value) { again.set(value); }
            @Override public void onError(Throwable e) { }
            @Override public void onComplete() { }
        });
        TestServer.await(() -> again.get() != null);
        assertFalse(again.get().isSuccess());
        assertEquals(3, stock(medicine));
    }
}
