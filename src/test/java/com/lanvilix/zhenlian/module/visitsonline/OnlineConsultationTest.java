/*
 * Drives the online-consultation screens under Robolectric with the backend records held in
 * TestServer.BACKEND. Before each test, a new clinic owner is registered and signed in through the
 * real API calls, and IMService is bound. Every test seeds records, builds each screen from the
 * intent the previous screen started, and acts as the patient by passing TextMessages to
 * IMMessageManager. The private helpers chain together: consultation seeds an inquiry, openChat
 * goes online and opens it, prescribeInChat and formWithMedicines walk the prescribing screens,
 * and payByCode, openOrder and printFromDetail cover payment, order details and printing. Static
 * singletons such as UserManager, the IM managers and BACKEND hold state across these steps.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.inRow;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.patients.ClinicSession;
import com.lanvilix.zhenlian.module.my.activity.CommentEditActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.Pharmacy;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.imcore.entity.TextMessage;
import com.zhangwuji.im.imcore.manager.IMLoginManager;
import com.zhangwuji.im.imcore.manager.IMMessageManager;
import com.zhangwuji.im.imcore.manager.IMUnreadMsgManager;
import com.zhangwuji.im.imcore.service.IMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiRepository;
import app.popup.WorkTableFragment;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.visits.PrescriptionVerifyFragment2;
import app.visits.VisitsOnlineFragment;
import io.reactivex.Observer;

/** The online-consultation inbox, chat, settings, doctor home, review, delivery and card. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConsultationTest {

    @After
    public void closeWindows() {
        // Runs after every test, pass or fail, because of @After.
        TestServer.closeWindows();
    }
    /**
     * Static because JUnit builds a new instance for each test: each test takes the next number,
     * so 1300 gives "1390001300", then "1390001301", and no two tests register the same phone.
     */
    private static int phoneSeq = 1300;
    /**
     * The signed-in doctor's user id, parsed from the login token; it also builds the doctor's IM
     * id as "3" followed by uid.
     */
    private int uid;

    /**
     * Builds a record from alternating keys and values; for example record("id", 7, "status", 1)
     * gives {id=7, status=1}. Each even position must hold a String, or the cast throws. An odd
     * count throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    static Map<String, Object> record(Object... kv) {
        Map<String, Object> r = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    /** A clinic owner allowed to see patients online, signed in as the login screen leaves the session. */
    @Before
    public void signedInDoctor() {
        String phone = "139000" + (phoneSeq++);
        // Registers the account with the backend records before the login call below uses the same
        // phone and password.
        TestServer.account(phone, "pw123456");
        UserTokenBean token = ClinicSession.fetch(o -> ApiRepository.getInstance().login(phone, "pw123456", o));
        Context app = RuntimeEnvironment.getApplication();
        // The tokens are saved and put on the session before reinit, so the repository is rebuilt
        // only once the session holds them.
        AppUtils2.saveTokens(app, token.getAccess_token(), token.getRefresh_token());
        UserManager.getInstance().setUserToken(token);
        ApiRepository.getInstance().reinit(app);
        uid = Integer.parseInt(token.getUserId());
        // Stored before the user info is fetched, so the fetch returns the doctor as allowed to
        // consult online.
        TestServer.BACKEND.put("user_api", record("id", uid, "isCanOnline", 1));
        // Cleared first, so the user info saved on the next line comes only from this fetch.
        UserManager.getInstance().setUserInfo(null);
        UserManager.getInstance().saveUserInfo(ClinicSession.fetch((Observer<BaseEntity<UserInfo>> o) -> ApiRepository.getInstance().fetchUserInfo(o)));
        // The clinic's record is loaded into the session; tests that change t_org_api load it
        // again the same way.
        UserManager.getInstance().setOrgInfo(ClinicSession.fetch((Observer<BaseEntity<OrgInfo>> o) -> ApiRepository.getInstance().loadCurrentOrg(o)));
        // Robolectric binds IMService to the binder of a service it created.
        Application application = RuntimeEnvironment.getApplication();
        // Without this registration, bindService in the app would get no binder and the IM calls
        // later in the tests would have no service behind them.
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, IMService.class),
                Robolectric.setupService(IMService.class).onBind(null));
    }

    private Map<String, Object> consultation(int patientImId, String complaint, int receptionStatus) {
        // The fixed birthday keeps the patient's age the same in every test that does not care
        // about it.
        return consultation(patientImId, complaint, receptionStatus, "1990-01-01");
    }

    private Map<String, Object> consultation(int patientImId, String complaint, int receptionStatus, String birthday) {
        // put returns the stored record, and tests read its "id" to change the same consultation
        // later. The patient's id is 500 plus the last two digits of the IM id, so IM id 2001
        // gives patient 501.
        return TestServer.BACKEND.put("t_online_inquiry_api", record("imUserId", patientImId, "descs", complaint,
                "addtime", "2024-05-01 10:00:00", "statusStr", "待接诊", "status", 1,
                "receptionStatus", receptionStatus, "tpatientUser", record("id", 500 + patientImId % 100,
                        "userName", "张三", "sex", "男", "birthday", birthday, "phone", "13800013001")));
    }

    /** Opens the inbox, goes online (IM login with the get_im_data credentials) and opens the pending row. */
    private OnlineMessageActivity openChat(String complaint) {
        // Holds the doctor's IM account, which going online requests; the IM id has the same "3" +
        // uid form that patientSends addresses.
        TestServer.BACKEND.put("t_online_user_api", record("id", uid, "imUserId", "3" + uid, "imToken", "tok-" + uid));
        VisitsOnlineActivity home = Robolectric.buildActivity(VisitsOnlineActivity.class).setup().get();
        // The inbox caches the IM id under the key uid + "im_user_id"; going online before that
        // arrives would have no credentials.
        TestServer.await(() -> DiskCache.getInstance(home).getString(uid + "im_user_id", null) != null);
        home.findViewById(R.id.ll_open_visiting).performClick();
        // Confirms the tip dialog that opening the visiting state shows.
        home.tipDialog.okButton.performClick();
        // The test waits for a real IM login with the expected id; any message sent before that
        // would find no session.
        TestServer.await(() -> IMLoginManager.instance().isLogined()
                && IMLoginManager.instance().getLoginId() == Integer.parseInt("3" + uid));

        VisitsOnlineFragment pending = (VisitsOnlineFragment) home.pagerAdapter.getItem(0);
        // The row is looked up again after the wait, because the list may reload and move it.
        TestServer.await(() -> rowOf(pending, complaint) >= 0);
        tapInRow(pending.recyclerView, rowOf(pending, complaint), R.id.item_content);
        // Consumes the started intent; the assertion catches a tap that opened some other screen.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(OnlineMessageActivity.class.getName(), chat.getComponent().getClassName());
        OnlineMessageActivity screen = Robolectric.buildActivity(OnlineMessageActivity.class, chat).setup().get();
        // Sending a message needs loginUser, which is filled asynchronously after the screen
        // opens.
        TestServer.await(() -> screen.loginUser != null);
        return screen;
    }

    /** A message from the patient's IM account, delivered as the IM service delivers it. */
    private void patientSends(int patientImId, String tag, String json) {
        TextMessage message = new TextMessage();
        message.setFromId(patientImId);
        // Sent to the doctor's IM id, in the same "3" + uid form that openChat logs in with.
        message.setToId(Integer.parseInt("3" + uid));
        // The unread keys checked in the tests, such as "1_2002", combine this session type with
        // the sender's id.
        message.setSessionType(1);
        message.setMessageTag(tag);
        message.setContent(json);
        // Passing the message to onRecvMessage takes the path an incoming message takes, so unread
        // counts and list refreshes react to it as they would in use.
        IMMessageManager.instance().onRecvMessage(message);
    }

    /**
     * Linear search on the complaint text. It returns the first match, or -1 when the list has no
     * such row; callers wait until the result is at least 0.
     */
    private static int rowOf(VisitsOnlineFragment fragment, String complaint) {
        for (int i = 0; i < fragment.orderList.size(); i++) {
            if (complaint.equals(fragment.orderList.get(i).getDescs())) {
                return i;
            }
        }
        return -1;
    }

    private static String shownText(OnlineMessageActivity screen, int position) {
        // The row is built fresh from the adapter with no convertView, so the check works even if
        // the list was never laid out.
        View row = screen.messageListView.getAdapter().getView(position, null, screen.messageListView);
        return ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString();
    }

    @Test
    public void aConsultationInTheInboxOpensInTheChatAndASentMessageShowsThere() {
        // receptionStatus is 0 here, while most other tests use 1; this is the case the existing
        // comment below describes as pending.
        Map<String, Object> inquiry = consultation(2001, "头痛三天", 0);
        OnlineMessageActivity chat = openChat("头痛三天");
        assertEquals("张三", chat.titleText.getText().toString());

        chat.inputEdit.setText("请问体温多少？");
        chat.sendText.performClick();

        // The list starts empty for this new consultation, so the sent text is message 0.
        assertEquals(1, chat.messages.size());
        assertEquals("请问体温多少？", shownText(chat, 0));
        // The input is cleared only after a successful send; the test without a chat login checks
        // the text stays.
        assertEquals("", chat.inputEdit.getText().toString());
        // Opening a pending consultation receives it and the inbox reloads on return.
        TestServer.await(() -> shadowOf(chat).getResultCode() == Activity.RESULT_OK);
        // The status is compared through String.valueOf so the stored value matches whether it is
        // held as a number or as text.
        TestServer.await(() -> TestServer.BACKEND.records("t_online_inquiry_api").stream()
                .anyMatch(r -> r.get("id").equals(inquiry.get("id")) && "5".equals(String.valueOf(r.get("status")))));
    }

    @Test
    public void aReplyFromThePatientIsCountedUnreadUntilTheChatShowsIt() {
        consultation(2002, "咳嗽一周", 1);
        // The message arrives before any chat is open, so only the unread count records it.
        patientSends(2002, "cloudtalk:text", "{\"content\":\"三十八度\"}");
        assertEquals(1, IMUnreadMsgManager.instance().getUnreadCount("1_2002"));

        OnlineMessageActivity chat = openChat("咳嗽一周");

        // The stored message is loaded into the chat's list when it opens and becomes its last
        // row.
        assertEquals("三十八度", shownText(chat, chat.messages.size() - 1));
        // Opening the chat clears the unread count for the same session key.
        assertEquals(0, IMUnreadMsgManager.instance().getUnreadCount("1_2002"));
    }

    /**
     * From the home screen (the workbench's 在线问诊 advert) to the inbox: a message from a patient whose consultation is done
     * marks their row on 已完成 with its count (that tab does not poll: the message itself redraws it).
     */
    @Test
    public void aPatientsMessageMarksTheirRowInTheInboxOpenedFromTheHomeScreen() {
        Map<String, Object> done = consultation(2011, "牙痛", 1);
        // A put with the first record's id changes that consultation to done (status 2) rather
        // than adding a new one.
        TestServer.BACKEND.put("t_online_inquiry_api", record("id", done.get("id"), "status", 2, "statusStr", "已完成"));
        TestServer.BACKEND.put("t_org_api", record("id", UserManager.getInstance().getOrgInfo().getId(), "approvalStatus", 1)); // a certified clinic
        // Loaded into the session again, so the home screen sees the clinic as certified.
        UserManager.getInstance().setOrgInfo(ClinicSession.fetch((Observer<BaseEntity<OrgInfo>> o) -> ApiRepository.getInstance().loadCurrentOrg(o)));
        // A workbench advert with modelTag1 "interrogation" is the banner that the click below
        // uses to open the inbox.
        TestServer.BACKEND.put("t_advert_space_api", record("space", "app-工作台", "type", 2, "tadverts",
                java.util.Arrays.asList(record("title", "在线问诊", "modelTag1", "interrogation"))));
        HomeActivity home = com.lanvilix.zhenlian.module.working.ClinicSession.home();
        WorkTableFragment workbench = (WorkTableFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        TestServer.await(() -> workbench.bannerCard.getVisibility() == View.VISIBLE);
        // The first child of the first banner page is the advert's view that takes the tap.
        click(((ViewGroup) workbench.bannerView.getChildAt(0)).getChildAt(0));
        VisitsOnlineActivity inbox = com.lanvilix.zhenlian.module.working.ClinicSession.openNext(home, VisitsOnlineActivity.class);
        // Tab 2 is selected before its fragment is read, so the done list loads.
        inbox.viewPager.setCurrentItem(2);
        VisitsOnlineFragment finished = (VisitsOnlineFragment) inbox.pagerAdapter.getItem(2);
        TestServer.await(() -> rowOf(finished, "牙痛") >= 0);

        patientSends(2011, "cloudtalk:text", "{\"content\":\"还是疼\"}");

        // The count view is looked up on each poll, because a redraw can replace the row's views.
        TestServer.await(() -> {
            TextView count = (TextView) inRow(finished.recyclerView, rowOf(finished, "牙痛"), R.id.tv_num_message);
            return count.getVisibility() == View.VISIBLE && "1".equals(count.getText().toString());
        });
    }

    /**
     * 关闭 on a pending row, confirmed after a patient's message reloaded the inbox without an older consultation
     * (its patient withdrew it): the consultation tapped is the one ended (the popup closed whatever row stood
     * at the tapped place by then).
     */
    @Test
    public void closingARowEndsThatConsultationThoughTheInboxReloadedMeanwhile() {
        // Seeded first, so it stands above the tapped consultation in the pending list.
        Map<String, Object> withdrawn = consultation(2021, "肩痛", 1);
        Map<String, Object> tapped = consultation(2022, "眼干", 1);
        com.lanvilix.zhenlian.module.working.ClinicSession.home();
        VisitsOnlineActivity inbox = Robolectric.buildActivity(VisitsOnlineActivity.class).setup().get();
        VisitsOnlineFragment pending = (VisitsOnlineFragment) inbox.pagerAdapter.getItem(0);
        TestServer.await(() -> rowOf(pending, "眼干") >= 0);
        // tv_close opens a confirm popup for that row; the popup is kept so it can be confirmed
        // after the list has changed under it.
        tapInRow(pending.recyclerView, rowOf(pending, "眼干"), R.id.tv_close);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        // Status 3 cancels the first consultation, so the next reload drops it from the pending
        // list.
        TestServer.BACKEND.put("t_online_inquiry_api", record("id", withdrawn.get("id"), "status", 3, "statusStr", "已取消"));
        // A message from the tapped patient makes the inbox reload, without the cancelled row.
        patientSends(2022, "cloudtalk:text", "{\"content\":\"还在吗\"}");
        // The rows have now shifted: the tapped consultation stands where the cancelled one stood.
        TestServer.await(() -> rowOf(pending, "肩痛") < 0);
        // Confirms the popup opened before the reload; the checks below show which consultation it
        // ended.
        click(popup.getContentView().findViewById(R.id.btn_confirm));

        // The tapped consultation is ended with status 2, while the cancelled one keeps status 3.
        TestServer.await(() -> TestServer.BACKEND.records("t_online_inquiry_api").stream()
                .anyMatch(r -> r.get("id").equals(tapped.get("id")) && "2".equals(String.valueOf(r.get("status")))));
        assertTrue(TestServer.BACKEND.records("t_online_inquiry_api").stream()
                .anyMatch(r -> r.get("id").equals(withdrawn.get("id")) && "3".equals(String.valueOf(r.get("status")))));
    }

    /** A patient's message reloads the inbox while a chat covers it: no one's online state is asked until it shows again. */
    @Test
    public void theInboxAsksWhoIsOnlineOnlyWhileItShows() {
        consultation(2031, "腰痛", 1);
        // The patient's IM account, stored as online, is what the inbox's online-state lookup
        // reports.
        TestServer.BACKEND.put("user_api", record("imUserId", 2031, "onlineStatus", 1)); // the patient's chat account, online
        com.lanvilix.zhenlian.module.working.ClinicSession.home();
        // The controller is kept so the inbox can be paused and resumed like a screen that a chat
        // covers.
        org.robolectric.android.controller.ActivityController<VisitsOnlineActivity> opened = Robolectric.buildActivity(VisitsOnlineActivity.class).setup();
        VisitsOnlineFragment pending = (VisitsOnlineFragment) opened.get().pagerAdapter.getItem(0);
        // onlineStatusMap is keyed by Long, so the lookup uses 2031L; a boxed int key would never
        // match.
        TestServer.await(() -> Integer.valueOf(1).equals(pending.onlineStatusMap.get(2031L)));
        opened.pause();
        // Cleared while paused, so any lookup made from now on shows up as an entry.
        pending.onlineStatusMap.clear();
        // A second pending consultation, so the reload below has a new row to show.
        consultation(2032, "背痛", 1);
        patientSends(2031, "cloudtalk:text", "{\"content\":\"还疼\"}");
        TestServer.await(() -> rowOf(pending, "背痛") >= 0);
        // Runs every task due on the main looper within one second, so a lookup the reload
        // scheduled would already have happened.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(pending.onlineStatusMap.isEmpty());
        opened.resume();
        // After resume both patients' states are requested, giving two entries.
        TestServer.await(() -> pending.onlineStatusMap.size() == 2);
    }

    @Test
    public void endingTheConsultationTellsThePatientAndReturnsToTheInbox() {
        consultation(2003, "胃痛", 1);
        OnlineMessageActivity chat = openChat("胃痛");

        // Event 707 is posted through the app's event path, and the chat then finishes.
        AppUtils2.postEvent(new EventCenter<>(707));
        TestServer.await(chat::isFinishing);

        // The chat ends with RESULT_OK, which makes the inbox reload when it returns.
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        List<Message> kept = IMMessageManager.instance().loadHistoryMessages("1_2003");
        // The last stored message of the session tells the patient the consultation has ended.
        assertEquals("cloudtalk:inquiry_end", kept.get(kept.size() - 1).getMessageTag());
        // the inbox lists it as done
        VisitsOnlineFragment done = (VisitsOnlineFragment) Robolectric.buildActivity(VisitsOnlineActivity.class).setup().get().pagerAdapter.getItem(2);
        TestServer.await(() -> rowOf(done, "胃痛") >= 0);
    }

    @Test
    public void withoutTheChatLoginNothingIsSent() {
        consultation(2004, "发热", 1);
        OnlineMessageActivity chat = openChat("发热");
        IMLoginManager.instance().logOut();
        // The screen's copy of the login user is cleared too, so both the IM login and the screen
        // say no one is signed in.
        chat.loginUser = null;

        chat.inputEdit.setText("在吗");
        chat.sendText.performClick();

        // With no login, the send adds nothing to the message list.
        assertEquals(0, chat.messages.size());
        assertEquals("在吗", chat.inputEdit.getText().toString());
    }

    /**
     * Prescribing from the chat: 开方, 添加药品 with the clinic's 成药 ticked, its medicine (added on 药房管理) twice in the box at
     * one a dose, the complaint and diagnosis written, 保存; the chat has the result.
     */
    private OnlineMessageActivity prescribeInChat(int patientImId, String complaint) {
        // The medicine is added at 12.5, the unit price the later totals multiply: two boxes make
        // 25.0.
        Pharmacy.addMedicine(com.lanvilix.zhenlian.module.working.ClinicSession.home(), "安神补脑液", 12.5, 20);
        // One medicine row, tapped on its add_one view after it has been doubled.
        return prescribeInChat(patientImId, complaint, 1, R.id.add_one);
    }

    /**
     * 开方 in the chat on the clinic's one kind of medicine: 添加药品 with that kind ticked, its count medicines in the box,
     * each made two by its + and then given the row's taps (成药's 一次 +), the complaint and diagnosis written, 保存.
     */
    private OnlineMessageActivity prescribeInChat(int patientImId, String complaint, int count, int... taps) {
        consultation(patientImId, complaint, 1);
        // Every call seeds its own consultation, so patientImId must be distinct within a test.
        OnlineMessageActivity chat = openChat(complaint);
        chat.prescribeText.performClick();
        // The intent is kept so that receiveResult on the chat answers this request.
        Intent prescribe = shadowOf(chat).getNextStartedActivityForResult().intent;
        OnlineOpanPerscriptionActivity screen = formWithMedicines(prescribe, count, taps);
        screen.describeEdit.setText(complaint);
        screen.diagnosisEdit.setText("不寐");
        // Assumes the form needs nothing more than the medicines, the complaint and the diagnosis
        // before it saves.
        click(screen.submitText);
        TestServer.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The form's result is handed to the chat by hand, the step that makes the chat show the
        // prescription.
        shadowOf(chat).receiveResult(prescribe, Activity.RESULT_OK, null);
        return chat;
    }

    /** The chat's 开方 form (opened with prescribe) back from 添加药品 with the medicines put in as prescribeInChat does. */
    private OnlineOpanPerscriptionActivity formWithMedicines(Intent prescribe, int count, int... taps) {
        org.robolectric.android.controller.ActivityController<OnlineOpanPerscriptionActivity> opened =
                Robolectric.buildActivity(OnlineOpanPerscriptionActivity.class, prescribe).setup();
        OnlineOpanPerscriptionActivity screen = opened.get();
        // Waits for the clinic's medicine kinds to load; exactly one kind is expected, and callers
        // with more kinds build the form themselves.
        TestServer.await(() -> screen.titleAdapter.getItemCount() == 1);
        click(screen.editMedText);
        // Ticks kind 0 in the popup before 开药 opens the editor for the ticked kinds.
        tapInRow(screen.popupWindow.findViewById(R.id.recyclerView), 0, R.id.ll_item_root);
        click(screen.popupWindow.findViewById(R.id.tv_kaiyao));
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        OnlinePrescriptionActivity editor = Robolectric.buildActivity(OnlinePrescriptionActivity.class, edit).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS); // its tabs come 300 ms on
        // Adds count medicines on the editor's prescription fragment and opens the box listing
        // them.
        ClinicSession.addMedicinesAndOpenBox((FragmentPrescription) editor.prescriptionFragment, count);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(editor.getWindowManager())).getViews();
        // The box is the newest window on the editor's window manager, which is why the last view
        // is taken.
        View box = windows.get(windows.size() - 1);
        for (int i = 0; i < count; i++) {
            // Each row's add view is tapped once, taking the medicine from one to two.
            tapInRow(box.findViewById(R.id.rv_medicine), i, cn.npsmeter.sdk.R.id.add);
            // The extra taps go to the same row; with taps {R.id.add_one} each row also gets one
            // tap on that view.
            for (int tap : taps) {
                tapInRow(box.findViewById(R.id.rv_medicine), i, tap);
            }
        }
        // tv_check closes the editor with its medicines; the test waits until it has finished.
        click(box.findViewById(R.id.tv_check));
        TestServer.await(editor::isFinishing);
        // Pausing and resuming the form is the return it makes when the finished editor no longer
        // covers it.
        opened.pause().resume();
        return screen;
    }

    /** 开方 in the chat: the form shows the patient's allergy and past history, each under its own heading. */
    @Test
    public void thePrescriptionFormShowsThePatientsPastHistory() {
        Map<String, Object> inquiry = consultation(2033, "胸闷", 1);
        // The same consultation is given a patient with allergy and past history, so the form has
        // both to show.
        TestServer.BACKEND.put("t_online_inquiry_api", record("id", inquiry.get("id"), "tpatientUser", record("id", 533, "userName", "张三",
                "sex", "男", "birthday", "1990-01-01", "phone", "13800013001", "allergy", "青霉素", "pastHistory", "高血压")));
        OnlineMessageActivity chat = openChat("胸闷");
        chat.prescribeText.performClick();
        OnlineOpanPerscriptionActivity form = Robolectric.buildActivity(OnlineOpanPerscriptionActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("青霉素", form.allergyText.getText().toString());
        assertEquals("高血压", form.pastHistoryText.getText().toString());
    }

    /** The chat's 开方 on 饮片 and 成药, one medicine each, in the box: the doses set on 饮片 do not multiply 成药's price. */
    @Test
    public void theBoxPricesAPatentMedicineOnceWhateverTheHerbalDoses() {
        Pharmacy.addMedicine(com.lanvilix.zhenlian.module.working.ClinicSession.home(), "安神补脑液", 12.5, 20);
        Pharmacy.addChineseMedicine(com.lanvilix.zhenlian.module.working.ClinicSession.home(), "酸枣仁");
        consultation(2034, "心烦", 1);
        OnlineMessageActivity chat = openChat("心烦");
        chat.prescribeText.performClick();
        OnlineOpanPerscriptionActivity screen = Robolectric.buildActivity(OnlineOpanPerscriptionActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        // Two kinds this time, 成药 and 饮片, each ticked below.
        TestServer.await(() -> screen.titleAdapter.getItemCount() == 2);
        click(screen.editMedText);
        tapInRow(screen.popupWindow.findViewById(R.id.recyclerView), 0, R.id.ll_item_root);
        tapInRow(screen.popupWindow.findViewById(R.id.recyclerView), 1, R.id.ll_item_root);
        click(screen.popupWindow.findViewById(R.id.tv_kaiyao));
        OnlinePrescriptionActivity editor = Robolectric.buildActivity(OnlinePrescriptionActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS); // its tabs come 300 ms on
        FragmentPrescription rx = (FragmentPrescription) editor.prescriptionFragment;
        // Goes through both tabs of the editor and takes the single medicine each shelf lists.
        for (int tab = 0; tab < 2; tab++) {
            click((View) rx.liveSlidingTab.getTitleView(tab).getParent().getParent());
            com.lanvilix.zhenlian.module.patients.widget.FragmentPrescriptionMedicine shelf =
                    (com.lanvilix.zhenlian.module.patients.widget.FragmentPrescriptionMedicine) rx.pagerAdapter.getItem(tab);
            // Each shelf lists exactly the one medicine added for its kind.
            TestServer.await(() -> shelf.medicines.size() == 1);
            tapInRow(shelf.recyclerView, 0, R.id.ll_item_root);
        }
        click(rx.getView().findViewById(R.id.tv_check));
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(editor.getWindowManager())).getViews();
        View box = windows.get(windows.size() - 1);
        // The box opens on the last tab tapped, 饮片, and iv_add raises its doses to two.
        click(box.findViewById(R.id.iv_add)); // the box opens on 饮片, the tab last tapped: two doses
        click((View) ((com.flyco.tablayout.SlidingTabLayout) box.findViewById(R.id.live_sliding_tab)).getTitleView(0).getParent().getParent()); // 成药
        // The 成药 total stays at one unit price, 12.5, rather than being multiplied by the two
        // herbal doses.
        assertEquals("12.5", ((TextView) box.findViewById(R.id.fl_price).findViewById(R.id.tv_price)).getText().toString()); // the total
    }

    /** A fee begun with its decimal point counts as nothing in the total, and 保存 asks for a proper fee. */
    @Test
    public void aFeeBegunWithItsDecimalPointIsNotTakenForANumber() {
        Pharmacy.addMedicine(com.lanvilix.zhenlian.module.working.ClinicSession.home(), "安神补脑液", 12.5, 20);
        consultation(2014, "多梦", 1);
        OnlineMessageActivity chat = openChat("多梦");
        chat.prescribeText.performClick();
        OnlineOpanPerscriptionActivity screen = formWithMedicines(shadowOf(chat).getNextStartedActivityForResult().intent, 1, R.id.add_one);
        // Focus is given before the text is set, as a user types it.
        screen.zhenjinEdit.requestFocus();
        screen.zhenjinEdit.setText(".");
        // 25.0 is two boxes at 12.5 with the fee counted as zero.
        assertEquals("25.0", screen.totalPriceText.getText().toString());
        screen.describeEdit.setText("多梦");
        screen.diagnosisEdit.setText("不寐");
        click(screen.submitText);
        // Saving is refused with a hint, and the screen stays open.
        assertEquals("请输入正确的诊金", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** 编辑药品 again on the form and the other pharmacy taken, its warning agreed to: the form shows no medicine and no price. */
    @Test
    public void switchingThePharmacyEmptiesTheChatPrescription() {
        Pharmacy.addMedicine(com.lanvilix.zhenlian.module.working.ClinicSession.home(), "安神补脑液", 12.5, 20);
        consultation(2007, "头痛", 1);
        OnlineMessageActivity chat = openChat("头痛");
        chat.prescribeText.performClick();
        OnlineOpanPerscriptionActivity screen = formWithMedicines(shadowOf(chat).getNextStartedActivityForResult().intent, 1, R.id.add_one);
        // After the medicine is added, its panel shows with a fee of two boxes at 12.5.
        assertEquals(View.VISIBLE, screen.pillPanel.getVisibility());
        assertEquals("25.0", screen.prescriptionFeeText.getText().toString());
        click(screen.editMedText);
        // Picks whichever pharmacy tab is not selected, so the test works whatever tab the popup
        // opens on.
        View other = screen.popupWindow.findViewById(R.id.tv_tab0).isSelected() ? screen.popupWindow.findViewById(R.id.tv_tab1)
                : screen.popupWindow.findViewById(R.id.tv_tab0);
        click(other);
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("切换药房药品将被清空，你确定要切换嘛？", warning.getContentView().getText().toString());
        click(warning.getActionButton(DialogAction.POSITIVE));
        // Agreeing to the warning empties the medicines, hides the panel and resets the fee to
        // 0.0.
        assertEquals(View.GONE, screen.pillPanel.getVisibility());
        assertEquals("0.0", screen.prescriptionFeeText.getText().toString());
    }

    @Test
    public void aPrescriptionWrittenFromTheChatIsStoredAndAnnouncedToThePatient() {
        OnlineMessageActivity chat = prescribeInChat(2005, "失眠");
        // The prescription is announced in the chat as a message with the prescriptions tag.
        Message last = chat.messages.get(chat.messages.size() - 1);
        assertEquals("cloudtalk:prescriptions", last.getMessageTag());
        // the chat counts it among the patient's prescriptions, and its card, worded, opens it with its medicine as written
        TestServer.await(() -> chat.receptionList.size() == 1 && chat.receptionId != null);
        TestServer.await(() -> "处方：待付款（1种药品）".equals(chat.orderStateText.getText().toString()));
        View card = chat.messageListView.getAdapter().getView(chat.messages.size() - 1, null, chat.messageListView);
        assertEquals("处方已开，点击查看处方", ((TextView) card.findViewById(R.id.tv_detail)).getText().toString());
        card.findViewById(R.id.message_layout).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(PersonalConsiliaDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The card opens the detail with the id of the chat's one prescription as "orderId".
        assertEquals(chat.receptionList.get(0).getId(), opened.getStringExtra("orderId"));
        PersonalConsiliaDetailActivity record = Robolectric.buildActivity(PersonalConsiliaDetailActivity.class, opened).setup().get();
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) record.patentRecycler.getAdapter()).getData().size() == 1);
        assertEquals("失眠", record.describeView.getText().toString());
        // Name, specification and amount joined by spaces: one box per unit, two boxes in all.
        assertEquals("安神补脑液 1 盒/盒 2盒", ((TextView) inRow(record.patentRecycler, 0, R.id.tv_name)).getText() + " "
                + ((TextView) inRow(record.patentRecycler, 0, R.id.tv_guige)).getText() + " " + ((TextView) inRow(record.patentRecycler, 0, R.id.tv_use_way)).getText());
        assertEquals("一次1盒", ((TextView) inRow(record.patentRecycler, 0, R.id.tv_he)).getText().toString());
        // 接诊订单 lists it among the consultation orders waiting for the patient's payment
        DeliverOrderActivity orders = Robolectric.buildActivity(DeliverOrderActivity.class).setup().get();
        // Tab 1 of the orders screen is selected before its fragment is read.
        orders.viewPager.setCurrentItem(1);
        app.visits.ConsultOrderFragment unpaid = (app.visits.ConsultOrderFragment) orders.pagerAdapter.getItem(1);
        TestServer.await(() -> unpaid.receptionOrders.size() == 1 && "不寐".equals(unpaid.receptionOrders.get(0).getIllnessResult()));
        // its row counts its one medicine (two boxes of it)
        assertEquals("共1件，订单金额：", ((TextView) inRow(unpaid.recyclerView, 0, R.id.tv_num)).getText().toString());

        // the clinic's 历史处方 has the visit, its medicine at the single dose written
        com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity history = Robolectric.buildActivity(
                com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity.class).setup().get();
        TestServer.await(() -> history.records.size() == 1);
        tapInRow(history.mRecyclerView, 0, R.id.ll_item_root, 1200); // the history's rows ignore a tap within 1200 ms of the last one
        com.lanvilix.zhenlian.module.patients.activity.MedicalRecordDetail visit = com.lanvilix.zhenlian.module.working.ClinicSession.openNext(
                history, com.lanvilix.zhenlian.module.patients.activity.MedicalRecordDetail.class);
        TestServer.await(() -> visit.onlineMedicines.size() == 1);
        // The history's visit shows the same single dose the prescription was written with.
        assertEquals("一次1盒", ((TextView) inRow(visit.courseRecycler, 0, R.id.tv_he)).getText().toString());

        // at the cashier its order is collected from the patient's WeChat code: the scanner opens
        ReceptionAcitivity cashier = Robolectric.buildActivity(ReceptionAcitivity.class).setup().get();
        payByCode(cashier);
        // Choosing the code payment opens the scanner, checked here by its class name.
        assertEquals("com.yzq.zxinglibrary.android.CaptureActivity", shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cashier's 收款 of the consultation's order: the patient's code is the one way to pay. */
    private static void payByCode(ReceptionAcitivity cashier) {
        // Opens the cashier's receipt popup for the order.
        ReceptionFragment toCollect = com.lanvilix.zhenlian.module.working.ClinicSession.openReceipt(cashier);
        // Exactly one payment way is offered, which is why row 0 is the code payment.
        assertEquals(1, toCollect.receiptPopup.payWays.size());
        tapInRow(toCollect.receiptPopup.findViewById(R.id.rv_live), 0, R.id.ll_item_root);
        // Completing asks for confirmation, and the positive button gives it.
        toCollect.receiptPopup.findViewById(R.id.btn_Compelete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void tappingThePatientsInquiryCardOpensTheConsultationDetails() {
        consultation(2007, "头晕乏力", 1);
        // The inquiry card arrives before the chat opens, so it is the chat's last message.
        patientSends(2007, "cloudtalk:inquiry", "{\"name\":\"张三\",\"sex\":\"男\",\"ageStr\":\"34岁\"}");
        OnlineMessageActivity chat = openChat("头晕乏力");

        View row = chat.messageListView.getAdapter().getView(chat.messages.size() - 1, null, chat.messageListView);
        row.findViewById(R.id.message_layout).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        // The card opens the consultation details screen, checked before it is built.
        assertEquals(ConsultationInfoDetailsActivity.class.getName(), next.getComponent().getClassName());
        ConsultationInfoDetailsActivity details = Robolectric.buildActivity(ConsultationInfoDetailsActivity.class, next).setup().get();

        assertEquals("头晕乏力", ((TextView) details.findViewById(R.id.tv_interview_description)).getText().toString());
        assertEquals("张三", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theConsultationDetailsCountThePatientsAgeInFullYears() {
        // 34 years old tomorrow, so 33 today
        consultation(2012, "耳鸣", 1, java.time.LocalDate.now().plusDays(1).minusYears(34).toString());
        patientSends(2012, "cloudtalk:inquiry", "{\"name\":\"张三\",\"sex\":\"男\",\"ageStr\":\"33岁\"}");
        OnlineMessageActivity chat = openChat("耳鸣");

        View row = chat.messageListView.getAdapter().getView(chat.messages.size() - 1, null, chat.messageListView);
        row.findViewById(R.id.message_layout).performClick();
        ConsultationInfoDetailsActivity details = Robolectric.buildActivity(ConsultationInfoDetailsActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        assertEquals("33岁", ((TextView) details.findViewById(R.id.tv_user_age)).getText().toString());
    }

    @Test
    public void theConsultationFeeAndTheChosenDoctorsAreSavedForTheClinic() {
        long orgId = UserManager.getInstance().getOrgInfo().getId();
        // Two doctors on the clinic's online list: 李医生 with status 1 and 王医生 with status 0.
        TestServer.BACKEND.put("t_online_org_api", record("orgId", orgId, "inquiryCost", 30.0, "tonlineUserList", java.util.Arrays.asList(
                record("userId", uid, "imUserId", 31, "userName", "李医生", "status", 1, "imageTextPrice", 30.0),
                record("userId", uid + 1, "imUserId", 32, "userName", "王医生", "status", 0, "imageTextPrice", 30.0))));
        ConsultingSetActivity screen = Robolectric.buildActivity(ConsultingSetActivity.class).setup().get();
        TestServer.await(() -> screen.consultingSetBean != null);
        // The stored 30.0 is shown as a double, so the text reads "30.0".
        assertEquals("30.0", screen.priceEdit.getText().toString());
        // 王医生 is chosen too
        click(screen.findViewById(R.id.ll_doctors));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        DoctorSelectActivity doctors = Robolectric.buildActivity(DoctorSelectActivity.class, pick).setup().get();
        // Row 1 is 王医生; tapping it adds him to the doctors already chosen.
        tapInRow(doctors.findViewById(R.id.rv_content1), 1, R.id.ll_item_root);
        click(doctors.findViewById(R.id.tv_right));
        // The picker's result code and intent are handed back to the settings screen, since
        // Robolectric does not pass them on its own.
        shadowOf(screen).receiveResult(pick, shadowOf(doctors).getResultCode(), shadowOf(doctors).getResultIntent());

        screen.priceEdit.setText("45");
        // Leaving by the title's left view saves the settings; the screen finishes only after the
        // save.
        screen.titleLeftView.performClick();
        TestServer.await(screen::isFinishing);

        ConsultingSetActivity again = Robolectric.buildActivity(ConsultingSetActivity.class).setup().get();
        TestServer.await(() -> again.consultingSetBean != null);
        assertEquals("45.0", again.priceEdit.getText().toString());
        // A new screen reads the saved values: the fee 45 comes back as "45.0", and the names are
        // joined with a comma after each one.
        assertEquals("已选择：李医生,王医生,", again.doctorsView.getText().toString());
    }

    @Test
    public void aFeeThatIsNotANumberIsRefusedWithAHint() {
        TestServer.BACKEND.put("t_online_org_api", record("orgId", UserManager.getInstance().getOrgInfo().getId(), "inquiryCost", 30.0));
        ConsultingSetActivity screen = Robolectric.buildActivity(ConsultingSetActivity.class).setup().get();
        TestServer.await(() -> screen.consultingSetBean != null);

        // A lone decimal point is not a number, so leaving is refused with a hint.
        screen.priceEdit.setText(".");
        screen.titleLeftView.performClick();

        assertEquals("请输入正确的线上咨询费用！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eachQuickReplySavedInTheSettingsIsOfferedInTheChat() {
        ConsultingSetActivity settings = Robolectric.buildActivity(ConsultingSetActivity.class).setup().get();
        for (String reply : new String[]{"您好，请描述一下症状", "请按时服药"}) {
            click(settings.findViewById(R.id.tv_add));
            Intent edit = shadowOf(settings).getNextStartedActivityForResult().intent;
            CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, edit).setup().get();
            editor.etLoginPassword1.setText(reply);
            click(editor.mTvSave);
            // Each reply's editor result is handed back, so the list grows by one reply each time
            // around.
            shadowOf(settings).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }
        // Both replies are saved in the settings before the chat offers them.
        TestServer.await(() -> settings.replyList.size() == 2);

        consultation(2008, "咳嗽", 1);
        OnlineMessageActivity chat = openChat("咳嗽");
        chat.pluginToggle.performClick();
        List<chat.extension.PluginModule> plugins = chat.pluginPanel.getPlugins();
        // The quick-reply plugin's position among all plugins, from which its page and cell are
        // worked out.
        int index = plugins.indexOf(plugins.stream().filter(p -> p instanceof chat.plugin.QuickReplyPlugin).findFirst().get());
        ViewPager pager = chat.pluginContainer.findViewById(com.lanvilix.wenzt.R.id.rc_view_pager);
        // Eight plugins per page: for example index 10 is on page 1 at cell 2.
        pager.setCurrentItem(index / 8, false);
        // Measuring and laying out the pager at 1080×600 makes it create its page views, which the
        // loop below searches.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        GridView page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            // Each page grid's adapter starts at a multiple of 8; the grid whose start is index /
            // 8 * 8 holds the plugin.
            if (((chat.extension.PluginPanel.PluginGridAdapter) grid.getAdapter()).startIndex == index / 8 * 8) {
                page = grid;
            }
        }
        // The cell's view is built from the adapter at index % 8 and clicked.
        page.getAdapter().getView(index % 8, null, page).performClick();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView offered = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, offered.getAdapter().getCount());
        // The replies are offered in the order they were saved.
        assertEquals("请按时服药", offered.getAdapter().getItem(1));
    }

    @Test
    public void theDoctorHomeCountsTheConsultations() {
        consultation(2006, "腰痛", 1);
        DoctorHomeActivity home = Robolectric.buildActivity(DoctorHomeActivity.class).setup().get();
        // Counts every stored consultation, which the home screen is expected to show in full.
        int expected = TestServer.BACKEND.records("t_online_inquiry_api").size();
        TestServer.await(() -> {
            app.visits.VisitsOnlineFragment2 fragment = (app.visits.VisitsOnlineFragment2)
                    home.getSupportFragmentManager().findFragmentById(R.id.content);
            return fragment != null && fragment.patientsNumberText != null
                    && String.valueOf(expected).equals(fragment.patientsNumberText.getText().toString());
        });
        // the pending tab's title counts the rows it lists
        app.visits.VisitsOnlineFragment2 fragment = (app.visits.VisitsOnlineFragment2)
                home.getSupportFragmentManager().findFragmentById(R.id.content);
        VisitsOnlineFragment pending = (VisitsOnlineFragment) fragment.pagerAdapter.getItem(0);
        // The pending tab's title has the form "待接诊(n)", with n the number of rows it lists.
        TestServer.await(() -> !pending.orderList.isEmpty() && ("待接诊(" + pending.orderList.size() + ")")
                .equals(fragment.tabLayout.getTitleView(0).getText().toString()));
    }

    @Test
    public void aPharmacistGrabsAPendingPrescriptionForReview() {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()); // its 抢单 still open
        // receiveOrderTimeount 30 counts from createTime; created now, the prescription can still
        // be grabbed.
        TestServer.BACKEND.put("t_review_prescription_api", record("prescriptionStatus", 1, "institutionId", "P-1",
                "createTime", now, "receiveOrderTimeount", 30, "medicineType", "中药饮片"));
        VerifyPrescriptionActivity screen = Robolectric.buildActivity(VerifyPrescriptionActivity.class).setup().get();
        PrescriptionVerifyFragment2 grab = (PrescriptionVerifyFragment2) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PrescriptionVerifyFragment2).findFirst().get();
        TestServer.await(() -> grab.rootView != null);
        RecyclerView list = grab.rootView.findViewById(R.id.rv_order);
        TestServer.await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= 1);
        // Other prescriptions may be listed already, so the check compares against this count.
        int before = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();

        // Grabbing row 0 removes it from the list, which the next wait checks.
        tapInRow(list, 0, R.id.btn_handle);

        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == before - 1);
        // it waits on the 审方中 tab
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.verify_viewpager)).setCurrentItem(1);
        app.visits.PrescriptionVerifyFragment3 reviewing = (app.visits.PrescriptionVerifyFragment3) screen.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof app.visits.PrescriptionVerifyFragment3).findFirst().get();
        TestServer.await(() -> reviewing.rootView != null);
        RecyclerView underReview = reviewing.rootView.findViewById(R.id.rv_order);
        TestServer.await(() -> underReview.getAdapter() != null && ((BaseQuickAdapter<?, ?>) underReview.getAdapter()).getData().stream()
                .anyMatch(p -> "P-1".equals(((OrderPrescriptionEntity) p).getInstitutionId())));
    }

    @Test
    public void aGrabbedPrescriptionOpensWithItsMedicinesForReview() {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        TestServer.BACKEND.put("t_review_prescription_api", record("prescriptionStatus", 2, "institutionId", "P-2",
                "createTime", now, "graspTime", now, "examinerTimeount", 30, "medicineType", "中药饮片", "illnessReason", "失眠",
                "illnessResult", "不寐", "totalPrice", 42.0, "saleTotal", 7, "useDay", "一日两次", "take", "",
                "detailList", java.util.Arrays.asList(record("medicinalName", "酸枣仁", "medicineCount", 15, "unit", "g", "pusage", "先煎"),
                        record("medicinalName", "茯神", "medicineCount", 10, "unit", "g", "pusage", ""))));
        VerifyPrescriptionActivity screen = Robolectric.buildActivity(VerifyPrescriptionActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.verify_viewpager)).setCurrentItem(1);
        app.visits.PrescriptionVerifyFragment3 waiting = (app.visits.PrescriptionVerifyFragment3) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.visits.PrescriptionVerifyFragment3).findFirst().get();
        TestServer.await(() -> waiting.rootView != null);
        RecyclerView list = waiting.rootView.findViewById(R.id.rv_order);
        // (a prescription the other test grabbed waits here too)
        TestServer.await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .anyMatch(p -> "P-2".equals(((OrderPrescriptionEntity) p).getInstitutionId())));
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Its row is found by institution id, because other prescriptions may be listed around it.
        tapInRow(list, rows.indexOf(rows.stream().filter(p -> "P-2".equals(((OrderPrescriptionEntity) p).getInstitutionId()))
                .findFirst().get()), R.id.btn_handle);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrescriptionDetailsActivity.class.getName(), next.getComponent().getClassName());
        PrescriptionDetailsActivity details = Robolectric.buildActivity(PrescriptionDetailsActivity.class, next).setup().get();
        RecyclerView drugs = details.findViewById(R.id.drugs_list);
        TestServer.await(() -> drugs.getAdapter() != null && ((BaseQuickAdapter<?, ?>) drugs.getAdapter()).getData().size() == 2);

        assertEquals("中药饮片", ((TextView) details.findViewById(R.id.tv_drugs_type)).getText().toString());
        // The dose count shown is saleTotal, 7.
        assertEquals("7", ((TextView) details.findViewById(R.id.tv_dosage_count)).getText().toString());

        // 通过并签字: the signing page shows the reviewed prescription, and the review is done
        click(details.findViewById(R.id.tv_sign));
        // Confirms the popup that 通过并签字 opens before the signing page starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_ok).performClick();
        // The signing page starts after the confirmation, so the test waits for its intent.
        TestServer.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        PrescriptionSignActivity sign = Robolectric.buildActivity(PrescriptionSignActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        TestServer.await(() -> sign.getSupportFragmentManager().getFragments().stream().anyMatch(page -> page instanceof app.visits.PrescriptionSignFragment
                && ((app.visits.PrescriptionSignFragment) page).rootView != null && ((BaseQuickAdapter<?, ?>) ((RecyclerView) ((app.visits.PrescriptionSignFragment) page)
                .rootView.findViewById(R.id.drugs_list)).getAdapter()).getData().size() == 2));
        // Going back from the signing page starts the list screen, which is built from that
        // intent.
        sign.findViewById(R.id.iv_back).performClick();
        VerifyPrescriptionActivity lists = Robolectric.buildActivity(VerifyPrescriptionActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        ((androidx.viewpager.widget.ViewPager) lists.findViewById(R.id.verify_viewpager)).setCurrentItem(2);
        app.visits.PrescriptionVerifyFragment done = (app.visits.PrescriptionVerifyFragment) lists.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.visits.PrescriptionVerifyFragment).findFirst().get();
        TestServer.await(() -> done.rootView != null && ((BaseQuickAdapter<?, ?>) ((RecyclerView) done.rootView.findViewById(R.id.rv_order)).getAdapter())
                .getData().stream().anyMatch(p -> "P-2".equals(((OrderPrescriptionEntity) p).getInstitutionId())));
        // at its price as it came (the review's edit sends none)
        RecyclerView signed = done.rootView.findViewById(R.id.rv_order);
        List<?> doneRows = ((BaseQuickAdapter<?, ?>) signed.getAdapter()).getData();
        int row = doneRows.indexOf(doneRows.stream().filter(p -> "P-2".equals(((OrderPrescriptionEntity) p).getInstitutionId())).findFirst().get());
        // The price as stored, 42.0, shown with two decimals.
        assertEquals("42.00", ((TextView) inRow(signed, row, R.id.tv_order_money)).getText().toString());
    }

    /**
     * The chat's prescription of two 成药 (one dosed 0.25 g a 粒), two of each, paid with the patient's code, waits to
     * be shipped; its delivery note prints, and it ships. Its row counts its two medicines under each tab it passes.
     */
    @Test
    public void aChatPrescriptionPaidWithThePatientsCodeIsShippedAndItsDeliveryNotePrinted() {
        // Sets up the platform's records; the existing comment names the courier companies among
        // them.
        TestServer.platform(); // its courier companies
        HomeActivity home = com.lanvilix.zhenlian.module.working.ClinicSession.home();
        Pharmacy.addMedicine(home, "安神补脑液", 12.5, 20);
        Pharmacy.addDosedMedicine(home, "银杏叶片", 20);
        // Two medicines, each made two by its + and then given one add_one tap.
        prescribeInChat(2009, "咽痛", 2, R.id.add_one);
        DeliverOrderActivity unpaidOrders = Robolectric.buildActivity(DeliverOrderActivity.class).setup().get();
        unpaidOrders.viewPager.setCurrentItem(1);
        app.visits.ConsultOrderFragment unpaid = (app.visits.ConsultOrderFragment) unpaidOrders.pagerAdapter.getItem(1);
        TestServer.await(() -> unpaid.receptionOrders.size() == 1);
        // The row counts medicines, not boxes: two kinds make 共2件.
        assertEquals("共2件，订单金额：", ((TextView) inRow(unpaid.recyclerView, 0, R.id.tv_num)).getText().toString());
        ReceptionAcitivity cashier = Robolectric.buildActivity(ReceptionAcitivity.class).setup().get();
        payByCode(cashier);
        // Records the code as paid, so the scan below completes the payment.
        TestServer.BACKEND.put("barcode_pay", record("barCode", "6225009", "paid", true)); // the payment service has the patient's payment
        // Answers the scanner the cashier started with the patient's code under "codedContent".
        shadowOf(cashier).receiveResult(shadowOf(cashier).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("codedContent", "6225009"));
        DeliverOrderActivity screen = Robolectric.buildActivity(DeliverOrderActivity.class).setup().get();
        screen.viewPager.setCurrentItem(2);
        app.visits.ConsultOrderFragment toShip = (app.visits.ConsultOrderFragment) screen.pagerAdapter.getItem(2);
        // Waits for the courier list as well, since shipping picks from it below.
        TestServer.await(() -> !toShip.typeList.isEmpty() && toShip.receptionOrders.size() == 1);
        assertEquals("共2件，订单金额：", ((TextView) inRow(toShip.recyclerView, 0, R.id.tv_num)).getText().toString());

        // its delivery note, printed from its detail on the bound printer, lists the medicines, each dose with its unit
        OnlineOrderDetailAcitivity detail = openOrder(screen, toShip);
        TestServer.await(() -> detail.patentMedicines.size() == 2);
        String note = printFromDetail(detail);
        assertTrue(note, note.contains("发货单") && note.contains("开方诊所：" + UserManager.getInstance().getOrgInfo().getOrgName())
                && note.contains("安神补脑液 [") && note.contains(",2盒"));
        assertTrue(note, note.contains("银杏叶片 [0g/粒]")); // the note prints the dose's whole part
        // it goes to the patient of the consultation (the chat's 张三), as its detail shows too
        assertTrue(note, note.contains("收货人：张三") && note.contains("联系电话：13800013001"));
        assertEquals("收货人：张三 13800013001", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());

        tapInRow(toShip.recyclerView, 0, R.id.tv_deliver_goods);
        // Picks courier 0 and enters a tracking number before confirming.
        tapInRow(toShip.typePicker.findViewById(R.id.recyclerView), 0, R.id.ll_item_root);
        ((TextView) toShip.typePicker.findViewById(R.id.et_express_num)).setText("SF1234567890");
        click(toShip.typePicker.findViewById(R.id.tv_confirm));
        // it waits for the patient, under 待收货 with its courier
        TestServer.await(toShip.receptionOrders::isEmpty);
        screen.viewPager.setCurrentItem(3);
        app.visits.ConsultOrderFragment shipped = (app.visits.ConsultOrderFragment) screen.pagerAdapter.getItem(3);
        // Loaded again by hand, because the tab may have read its list before the order shipped.
        shipped.loadOrders(true);
        TestServer.await(() -> shipped.receptionOrders.size() == 1 && "SF1234567890".equals(shipped.receptionOrders.get(0).getExpressNo()));
        // The first courier, picked above, is stored as the order's courier.
        assertEquals("顺丰速运", shipped.receptionOrders.get(0).getExpressName());
        assertEquals("共2件，订单金额：", ((TextView) inRow(shipped.recyclerView, 0, R.id.tv_num)).getText().toString());
    }

    /**
     * A consultation's 中药 order prints its receipt with each of its medicines (the 成药 one: the test above): two 中药饮片
     * added on 药房管理, prescribed from the chat two of each, paid, printed from the order's detail.
     */
    @Test
    public void aChineseMedicineOrdersReceiptListsEachOfItsMedicines() {
        for (String name : new String[]{"酸枣仁", "远志"}) {
            Pharmacy.addChineseMedicine(com.lanvilix.zhenlian.module.working.ClinicSession.home(), name);
        }
        // No extra taps: each of the two medicines is only doubled by its +, so each prescribes
        // two.
        prescribeInChat(2010, "心悸", 2);
        // the patient pays it (the payment service's notice)
        Map<String, Object> order = TestServer.BACKEND.records("t_prescription_order_api").stream()
                .filter(r -> "中药饮片".equals(r.get("medicineType"))).findFirst().get();
        // Marks that order paid and waiting to ship, as the payment notice would.
        TestServer.BACKEND.put("t_prescription_order_api", record("id", order.get("id"), "isPay", 1, "orderStatus", 1, "orderStatusStr", "待发货"));
        DeliverOrderActivity orders = Robolectric.buildActivity(DeliverOrderActivity.class).setup().get();
        orders.viewPager.setCurrentItem(2);
        app.visits.ConsultOrderFragment toShip = (app.visits.ConsultOrderFragment) orders.pagerAdapter.getItem(2);
        TestServer.await(() -> toShip.receptionOrders.size() == 1);
        assertEquals("共2件，订单金额：", ((TextView) inRow(toShip.recyclerView, 0, R.id.tv_num)).getText().toString());
        OnlineOrderDetailAcitivity detail = openOrder(orders, toShip);
        TestServer.await(() -> detail.zyypLayout.isShown());
        assertTrue(detail.findViewById(R.id.tv_fukuan).isShown()); // 打印
        String receipt = printFromDetail(detail);
        for (String name : new String[]{"酸枣仁", "远志"}) { // each line: name [its dose/unit],its count and unit
            // Each line must read as the name, a space, a bracket holding anything up to "/g]",
            // then ",2g"; for example "酸枣仁 [x/g],2g".
            assertTrue(receipt, java.util.regex.Pattern.compile(name + " \\[[^\\]]*/g\\],2g").matcher(receipt).find());
        }
        // The receipt's total quantity line counts the two medicines.
        assertTrue(receipt, receipt.contains("总计数量: 2"));
    }

    /** The list's first order tapped: its detail, once the order's details have come (screens opened before are still on record). */
    private static OnlineOrderDetailAcitivity openOrder(DeliverOrderActivity screen, app.visits.ConsultOrderFragment list) {
        // Row 0 is opened; callers make sure it is the only order listed.
        tapInRow(list.recyclerView, 0, R.id.item_content);
        // peek leaves the intent queued for openNext; the wait goes on until the newest queued
        // screen is the order detail.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null && OnlineOrderDetailAcitivity.class.getName()
                .equals(shadowOf(screen).peekNextStartedActivity().getComponent().getClassName()));
        return com.lanvilix.zhenlian.module.working.ClinicSession.openNext(screen, OnlineOrderDetailAcitivity.class);
    }

    /** 打印 on an order's detail, the phone's Bluetooth on and its printer bound: the text printed. */
    private static String printFromDetail(OnlineOrderDetailAcitivity detail) {
        // Bluetooth on and a printer address set are what printing from the detail needs here.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the phone's Bluetooth is on, its printer bound
        com.xmwdkk.boothprint.base.AppInfo.btAddress = "00:11:22:33:AA:BB";
        // The queue's size before printing, so that the entry at that index is this print's job.
        int before = com.xmwdkk.boothprint.print.PrintQueue.printed().size();
        click(detail.findViewById(R.id.tv_fukuan));
        TestServer.await(() -> com.xmwdkk.boothprint.print.PrintQueue.printed().size() > before);
        // The printed bytes are decoded as GBK to compare them with the Chinese text.
        return new String(com.xmwdkk.boothprint.print.PrintQueue.printed().get(before), java.nio.charset.Charset.forName("GBK"));
    }
}
