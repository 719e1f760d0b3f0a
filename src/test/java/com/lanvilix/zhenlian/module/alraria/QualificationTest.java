package com.lanvilix.zhenlian.module.alraria;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualifiAuthActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.session.UserManager;
import stub.backend.MallRules;

import static com.lanvilix.zhenlian.TestServer.BACKEND;
import static com.lanvilix.zhenlian.TestServer.await;
import static com.lanvilix.zhenlian.module.alraria.MallSession.open;
import static com.lanvilix.zhenlian.module.alraria.MallSession.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J38: the clinic applies for its store qualification; the application waits for review and the
 * mall's Me tab says so, then shows it certified after the platform's review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class QualificationTest {

    @Before
    public void signedIn() {
        MallSession.loadMallData();
        MallSession.signIn("13900000170");
    }

    @After
    public void closeScreens() {
        MallSession.closeAll();
    }

    @Test
    public void applicationWaitsForReviewThenIsCertified() {
        AlraRiaMyQualificationActivity form = open(AlraRiaMyQualificationActivity.class, new Intent().putExtra("function", 0));
        ((EditText) form.findViewById(R.id.tv_name)).setText("测试诊所");
        ((TextView) form.findViewById(R.id.tv_type)).setText("诊所");
        ((TextView) form.findViewById(R.id.tv_address)).setText("浙江省 杭州市 西湖区");
        ((EditText) form.findViewById(R.id.et_address)).setText("文一路3号");
        form.findViewById(R.id.tv_confirm).performClick();

        await(() -> !MallSession.mineOfOrg("t_mc_store_aptitude_api").isEmpty());
        Map<String, Object> applied = MallSession.mineOfOrg("t_mc_store_aptitude_api").get(0);
        assertEquals("测试诊所", applied.get("enterpriseName"));
        assertEquals("西湖区", applied.get("countyName"));
        assertEquals(2, ((Number) applied.get("shopStatus")).intValue());
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent photos = shadowOf(form).getNextStartedActivity();
        assertEquals(AlraRiaMyQualifiAuthActivity.class.getName(), photos.getComponent().getClassName());
        AlraRiaMyQualifiAuthActivity auth = open(AlraRiaMyQualifiAuthActivity.class, photos);
        await(() -> shows(auth, "测试诊所"));

        MedicineStoreActivity store = open(MedicineStoreActivity.class, null);
        store.viewPager.setCurrentItem(3);
        await(() -> shows(store, "认证中"));
        MallSession.closeAll();

        MallRules.review(BACKEND, UserManager.getInstance().getUserInfo().getOrgId(), 1);
        MedicineStoreActivity again = open(MedicineStoreActivity.class, null);
        again.viewPager.setCurrentItem(3);
        await(() -> shows(again, "已认证"));
    }
}
