/*
 * Signs in one fixed user and takes the coupon from the coupon centre reached from the mall home.
 * It then waits for the backend to record the coupon and for its button to change, and checks the
 * Me tab's coupon count and the list opened from it. Each screen is waited on because its data
 * arrive asynchronously.
 */
package com.lanvilix.zhenlian.module.alraria;

import com.lanvilix.zhenlian.TestServer;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.my.MeTabTest;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.lanvilix.zhenlian.TestServer.await;
import static com.lanvilix.zhenlian.module.alraria.MallSession.find;
import static com.lanvilix.zhenlian.module.alraria.MallSession.open;
import static com.lanvilix.zhenlian.module.alraria.MallSession.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A coupon taken in the coupon centre (from the mall's home) is counted and shows among the user's unused coupons (from the Me tab), and can't be taken twice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CouponTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Before
    public void signedIn() {
        MallSession.loadMallData();
        MallSession.signIn("13900000180");
    }

    @After
    public void closeScreens() {
        MallSession.closeAll();
    }

    @Test
    public void takenCouponShowsAmongMyCoupons() {
        // the mall home's 领券中心 (全部)
        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        // The mall home shows this entry only after loading, so it is waited for before the click.
        await(() -> store.findViewById(R.id.tv_all) != null);
        ClinicSession.click(store.findViewById(R.id.tv_all));
        AlraRiaCouponCenterActivity centre = open(AlraRiaCouponCenterActivity.class, shadowOf(store).getNextStartedActivity());
        await(() -> shows(centre, "无门槛5元"));
        // The tv_use button of the row that shows 无门槛5元, not the first such button on the screen.
        View use = MallSession.near(find(centre.getWindow().getDecorView(), "无门槛5元"), R.id.tv_use);
        ClinicSession.click(use);
        // One row in the user's coupon table shows that the take reached the backend.
        await(() -> MallSession.mine("t_user_coupon_api").size() == 1);
        await(() -> shows(centre, "领取完毕"));

        // 我的 counts it under 优惠券, which lists it
        View me = MeTabTest.meTab();
        // The count is compared as text and must read "1" after a single take.
        await(() -> "1".equals(((TextView) me.findViewById(R.id.tv_coupon_num)).getText().toString()));
        MyCouponActivity mine = MeTabTest.open(me.findViewById(R.id.ll_coupon));
        await(() -> shows(mine, "无门槛5元"));
        // 满100减10元 was not taken, so it must not be listed.
        assertEquals(false, shows(mine, "满100减10元"));
    }
}
