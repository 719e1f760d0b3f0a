/*
 * Drives the knowledge flow under Robolectric: a signed-in user reaches the knowledge home from
 * the study grid, the test waits for the seeded article to show, then taps its row and checks the
 * URL loaded by the detail screen's web view. The knowledge token is read only after the list has
 * loaded, and that same token must end the article URL, so the detail screen has to reuse the
 * token the list screen obtained. Each started activity is taken from its shadow's started-intent
 * queue and built with setup() before its views are read.
 */
package com.lanvilix.zhenlian.module.study;

import static com.lanvilix.zhenlian.module.study.StudyTestSupport.find;
import static com.lanvilix.zhenlian.module.study.StudyTestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexArticleDetailActivity;
import com.lanvilix.zhenlian.module.medknowledge.activity.MedicineKnowHomeActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.constants.AppConfig;

/** The study tab's 分享赚钱 opens the knowledge home, where the articles the knowledge service (its host set to the stand-in) holds list and open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class KnowledgeTest {

    @After
    public void closeWindows() {
        // Runs after every test so that windows left open do not carry over into the next one.
        TestServer.closeWindows();
    }

    @Test
    public void articlesListAndOpen() {
        StudyTestSupport.signIn("13900001631");
        // The knowledge host must point at the test backend before the knowledge home is built,
        // because its requests go out as it loads.
        AppConfig.knowledgeHost = TestServer.BACKEND.baseUrl();
        // Clearing the token means the later non-empty check proves the token was obtained during
        // this test.
        BrimeDexUserDataUtils.getInstance().setUserToken(""); // no knowledge token from an earlier test
        TestServer.BACKEND.put("knowledge/content/classList", record("classType", "1", "classTypeCn", "养生"));
        // The returned map is kept for its "id" entry, which the test never sets itself and later
        // expects inside the article URL.
        Map<String, Object> article = TestServer.BACKEND.put("knowledge/content/list", record("name", "冬季养生要点",
                "coverUrl", "", "browseCount", 12, "browseReward", 0.5));

        HomeActivity main = StudyTestSupport.knowledgeFromStudyGrid();
        MedicineKnowHomeActivity home = Robolectric.buildActivity(MedicineKnowHomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The title appearing means the list request has completed, and only then is the token
        // read.
        TestServer.await(() -> find(home.getWindow().getDecorView(), "冬季养生要点") != null);
        String token = BrimeDexUserDataUtils.getInstance().getUserToken();
        assertTrue(!token.isEmpty());

        View row = find(home.getWindow().getDecorView(), "冬季养生要点");
        // The found text sits inside the row, so parents are climbed until the view with id
        // ll_root, the one whose click opens the article.
        while (row.getId() != R.id.ll_root) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BrimeDexArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        BrimeDexArticleDetailActivity detail = Robolectric.buildActivity(BrimeDexArticleDetailActivity.class, open).setup().get();
        // The URL is also passed as the message of the next assertion, so a failure prints it.
        String url = shadowOf(detail.webView).getLastLoadedUrl();
        // For an article with id 5 and token abc, the URL must contain "id=5" and end with
        // "tokenUser=abc".
        assertTrue(url, url.contains("id=" + article.get("id")) && url.endsWith("tokenUser=" + token));
    }
}
