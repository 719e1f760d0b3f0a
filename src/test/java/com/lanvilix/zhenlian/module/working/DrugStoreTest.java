package com.lanvilix.zhenlian.module.working;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.DrugStoreManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.MedicineStandLibActivity;
import com.lanvilix.zhenlian.module.working.widget.DrugStoreFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import app.api.ApiRepository;

/** J17: the pharmacy catalogue: medicines join it from the standard library; stock and prices are edited in it. */
@RunWith(RobolectricTestRunner.class)
public class DrugStoreTest {

    @Before
    public void backend() {
        TestServer.BACKEND.port();
    }

    @Test
    public void aStandardLibraryMedicineJoinsThePharmacyAndCanBePrescribed() {
        long org = Pharmacy.signIn("13900001701");
        TestServer.BACKEND.put("platform_medicine", Pharmacy.record("fullName", "复方甘草片J17", "typeName", "中西成药",
                "manufacturer", "测试药厂", "spec", "100片/瓶", "purchasePrice", 5.0, "retailPrice", 8.5, "barCode", "6901234567017"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicineStandLibActivity.class).putExtra("typeName", "中西成药");
        ActivityController<MedicineStandLibActivity> c = Robolectric.buildActivity(MedicineStandLibActivity.class, intent).setup();
        MedicineStandLibActivity lib = c.get();
        TestServer.await(() -> Pharmacy.rows(lib.recyclerView) == 1);

        Pharmacy.clickInRow(lib, lib.recyclerView, 0, 0);
        lib.findViewById(R.id.tv_imported_drugs).performClick();

        TestServer.await(() -> TestServer.BACKEND.records("medicine_clinic_api").stream()
                .anyMatch(m -> "复方甘草片J17".equals(m.get("fullName")) && Pharmacy.num(m.get("orgId")) == org));
        // The clinic's catalogue, which the prescription screens search, now has it.
        ReqBodyGetClinicMedicineList search = new ReqBodyGetClinicMedicineList("甘草", null, null);
        search.typeName = "中西成药";
        ParseMedicineList found = Pharmacy.call(o -> ApiRepository.getInstance().listClinicMedicines(1, search, o));
        assertEquals("复方甘草片J17", found.getList().get(0).getFullName());
        c.pause().stop().destroy();
    }

    @Test
    public void stockAndPriceEditsReachTheMedicine() {
        long org = Pharmacy.signIn("13900001702");
        Map<String, Object> medicine = Pharmacy.medicine(org, "布洛芬缓释胶囊J17", "中西成药", 10, 2.0, 3.0);
        ActivityController<DrugStoreManagementAcitivity> c = Robolectric.buildActivity(DrugStoreManagementAcitivity.class).setup();
        DrugStoreManagementAcitivity screen = c.get();
        screen.liveViewpager.setCurrentItem(1);
        DrugStoreFragment westernTab = (DrugStoreFragment) screen.pagerAdapter.getItem(1);
        TestServer.await(() -> westernTab.medicineList.size() == 1);

        westernTab.medicineAdapter.selectAll(true);
        EventBus.getDefault().post(new EventCenter<>(530, 25));
        TestServer.await(() -> Pharmacy.num(Pharmacy.stored("medicine_clinic_api", medicine.get("id")).get("stock")) == 25);

        westernTab.medicineAdapter.selectAll(true);
        EventBus.getDefault().post(new EventCenter<>(513, "1.5"));
        TestServer.await(() -> "3.0".equals(String.valueOf(Pharmacy.stored("medicine_clinic_api", medicine.get("id")).get("retailPrice"))));
        c.pause().stop().destroy();
    }
}
