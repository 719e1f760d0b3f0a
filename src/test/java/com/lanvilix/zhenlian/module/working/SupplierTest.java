package com.lanvilix.zhenlian.module.working;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.AddSupplierActivity;
import com.lanvilix.zhenlian.module.working.activity.SupplierManagementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J21: a supplier added by the clinic shows in its supplier list. */
@RunWith(RobolectricTestRunner.class)
public class SupplierTest {

    @Before
    public void backend() {
        TestServer.BACKEND.port();
    }

    @Test
    public void anAddedSupplierIsListed() {
        long org = Pharmacy.signIn("13900002101");
        ActivityController<AddSupplierActivity> add = Robolectric.buildActivity(AddSupplierActivity.class).setup();
        AddSupplierActivity form = add.get();
        ((EditText) form.findViewById(R.id.et_gys_name)).setText("康达医药J21");
        ((EditText) form.findViewById(R.id.et_lxr_name)).setText("王经理");
        ((EditText) form.findViewById(R.id.et_lxr_phone)).setText("13800138021");
        ((TextView) form.findViewById(R.id.tv_dizhi)).setText("北京市 北京市 东城区");
        ((EditText) form.findViewById(R.id.et_xiangxidizhi)).setText("东直门大街1号");
        form.findViewById(R.id.save).performClick();
        TestServer.await(form::isFinishing);

        ActivityController<SupplierManagementActivity> list = Robolectric.buildActivity(SupplierManagementActivity.class).setup();
        SupplierManagementActivity suppliers = list.get();
        TestServer.await(() -> suppliers.suppliers.size() == 1);
        assertEquals("康达医药J21", suppliers.suppliers.get(0).getOrgName());
        add.pause().stop().destroy();
        list.pause().stop().destroy();
    }
}
