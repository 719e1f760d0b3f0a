package com.lanvilix.zhenlian.module.alraria;

import android.content.Intent;
import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;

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

/** J41: a coupon taken in the mall's coupon centre shows among the user's unused coupons, and can't be taken twice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CouponTest {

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
        AlraRiaCouponCenterActivity centre = open(AlraRiaCouponCenterActivity.class, new Intent().putExtra("function", 1));
        await(() -> shows(centre, "无门槛5元"));
        View use = MallSession.near(find(centre.getWindow().getDecorView(), "无门槛5元"), R.id.tv_use);
        use.performClick();
        await(() -> MallSession.mine("t_user_coupon_api").size() == 1);
        await(() -> shows(centre, "领取完毕"));

        MyCouponActivity mine = open(MyCouponActivity.class, null);
        await(() -> shows(mine, "无门槛5元"));
        assertEquals(false, shows(mine, "满100减10元"));
    }
}
