/*
 * Seeds eleven prescriptions awaiting review, then opens the manual-verify screen as a user marked
 * isCheckDoctor and finds its PrescriptionVerifyFragment2. It waits for a first page of ten rows
 * with the refresh layout idle, pulls up to load more, and waits for eleven rows. Counting
 * distinct institution ids shows the second page added the eleventh prescription rather than
 * repeating one.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import app.visits.PrescriptionVerifyFragment2;

/** A pharmacist's 抢单 lists ten prescriptions awaiting review a page; pulled up at its end, it shows the next page too. */
@RunWith(RobolectricTestRunner.class)
public class GrabListNextPageTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void pullingUpAtTheEndShowsTheNextPrescriptions() {
        ClinicSession.loginMarked("13900003301", "isCheckDoctor", "");
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()); // their 抢单 still open
        // i from 1 to 11 gives institution ids P-1 to P-11, one more than a page of ten, so the
        // second page holds exactly one.
        for (int i = 1; i <= 11; i++) {
            TestServer.BACKEND.put("t_review_prescription_api", record("prescriptionStatus", 1, "institutionId", "P-" + i,
                    "createTime", now, "receiveOrderTimeount", 30, "medicineType", "中药饮片"));
        }
        HomeActivity home = ClinicSession.home();
        ClinicSession.click(home.findViewById(R.id.cv_manual_verify));
        VerifyPrescriptionActivity screen = ClinicSession.openNext(home, VerifyPrescriptionActivity.class);
        PrescriptionVerifyFragment2 grab = (PrescriptionVerifyFragment2) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PrescriptionVerifyFragment2).findFirst().get();
        // rootView is set only once the fragment's view exists, so the waits and lookups below
        // depend on it.
        TestServer.await(() -> grab.rootView != null);
        RecyclerView list = grab.rootView.findViewById(R.id.rv_order);
        SmartRefreshLayout refresh = grab.rootView.findViewById(R.id.refresh);
        // The supplier reads the adapter's data again on every call, so each wait sees the current
        // rows rather than a snapshot.
        Supplier<List<?>> shown = () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Requiring RefreshState.None as well as ten rows means the pull-up starts from an idle
        // layout, after the first load has finished.
        TestServer.await(() -> list.getAdapter() != null && shown.get().size() == 10 && refresh.getState() == RefreshState.None);

        ClinicSession.pullUp(refresh, list);
        TestServer.await(() -> shown.get().size() == 11);
        // Eleven distinct institution ids mean P-1 to P-11 each appear once, with no row shown
        // twice.
        assertEquals(11, shown.get().stream().map(p -> ((OrderPrescriptionEntity) p).getInstitutionId()).distinct().count());
    }

    /**
     * Builds a map like StudyTestSupport.record, which is package-private in another package and
     * so cannot be reached from here: alternating String keys and values, a later duplicate key
     * wins.
     */
    private static Map<String, Object> record(Object... kv) {
        Map<String, Object> r = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }
}
