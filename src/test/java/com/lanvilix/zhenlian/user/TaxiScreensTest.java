/*
 * Checks the older ride, driver, hotel and wallet screens against rows that @Before seeds into
 * TestServer.BACKEND after signing in through ApiRepository's login. One test opens every screen
 * and checks each gets through setup. The others drive single flows: licence photos from the
 * camera and the album, picking a ride's start and end, dialing the other party, going on and off
 * duty then receiving a GPS fix, withdrawal with no card, the time picker, and ending a trip.
 * Tests that tap views directly end with TestServer.enableClicks.
 */
package com.lanvilix.zhenlian.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.alraria.MallSession;
import com.lanvilix.zhenlian.driver.business.OrderDetailActivity;
import com.lanvilix.zhenlian.driver.business.OrderInfoActivity;
import com.lanvilix.zhenlian.driver.info.DriverInfoActivity;
import com.lanvilix.zhenlian.driver.info.UploadActivity;
import com.lanvilix.zhenlian.driver.working.activity.ChangeOrderActivity;
import com.lanvilix.zhenlian.driver.working.activity.WorkingActivity;
import com.lanvilix.zhenlian.hotel.activity.HotelDetailActivity;
import com.lanvilix.zhenlian.hotel.activity.OrderFillActivity;
import com.lanvilix.zhenlian.hotel.activity.OrderFinishActivity;
import com.lanvilix.zhenlian.user.taxi.activity.CancelOrderActivity;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.wallet.BankCardActivity;
import com.lanvilix.zhenlian.user.wallet.CardAddActivity;
import com.lanvilix.zhenlian.user.wallet.CostDetailActivity;
import com.lanvilix.zhenlian.user.wallet.CouponsActivity;
import com.lanvilix.zhenlian.user.wallet.UserAuditActivity;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;
import com.lanvilix.zhenlian.utils.activity.ImageActivity;
import com.lanvilix.zhenlian.driver.info.MyCarActivity;
import com.lanvilix.zhenlian.driver.working.activity.DriverRegisterActivity;
import com.lanvilix.zhenlian.driver.working.activity.WaitOrderActivity;
import com.lanvilix.zhenlian.hotel.activity.SearchHotelActivity;
import com.lanvilix.zhenlian.user.setting.activity.AboutActivity;
import com.lanvilix.zhenlian.user.setting.activity.HelpActivity;
import com.lanvilix.zhenlian.user.setting.activity.InviteActivity;
import com.lanvilix.zhenlian.user.setting.activity.LoginChooseActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.setting.activity.StartActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserInfoActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserTravelActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserVipActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.activity.EvaluationActivity;
import com.lanvilix.zhenlian.user.taxi.activity.MainActivity;
import com.lanvilix.zhenlian.user.taxi.activity.SearchActivity;
import com.lanvilix.zhenlian.user.wallet.BuyVipActivity;
import com.lanvilix.zhenlian.user.wallet.CashWithdrawalsActivity;
import com.lanvilix.zhenlian.user.wallet.RechargeMoneyActivity;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.utils.localtion.UpdateLocationUtils;
import com.lanvilix.zhenlian.utils.server.LocationService;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.api.ApiRepository;
import app.session.UserManager;
import app.util2.AppUtils2;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The older ride/driver/hotel/wallet screens open signed in and show what they load from the backend. */
@RunWith(RobolectricTestRunner.class)
public class TaxiScreensTest {

    /**
     * Closes leftover windows after each test.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }
    private static final String PHONE = "13900000031";

    /** Signs in through the app's login call and keeps the session as the login screens do. */
    private static String signIn(String phone) {
        // Registers the account and password on the backend before the real login call uses them.
        TestServer.account(phone, "pw123456");
        AtomicReference<UserTokenBean> token = new AtomicReference<>();
        // onError is left empty, so a failed login shows up as the wait below timing out.
        ApiRepository.getInstance().login(phone, "pw123456", new Observer<BaseEntity<UserTokenBean>>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(BaseEntity<UserTokenBean> value) { token.set(value.getResult()); }
            @Override public void onError(Throwable e) { }
            @Override public void onComplete() { }
        });
        TestServer.await(() -> token.get() != null);
        Context app = RuntimeEnvironment.getApplication();
        // Stores the tokens in app storage and on UserManager, sets identity type 1, then
        // reinitialises the repository. reinit comes last, after the tokens are in place.
        AppUtils2.saveTokens(app, token.get().getAccess_token(), token.get().getRefresh_token());
        UserManager.getInstance().setUserToken(token.get());
        UserManager.getInstance().setIdentityType(1);
        ApiRepository.getInstance().reinit(app);
        // The returned user id is what the seeded rows use as uid, tying them to this account.
        return token.get().getUserId();
    }

    /**
     * Takes alternating key and value arguments. An odd count throws
     * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
     * key keeps its last value.
     */
    private static Map<String, Object> record(Object... kv) {
        Map<String, Object> r = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    /**
     * Builds an explicit intent for the class and copies in the given extras, if any. setup() then
     * takes the activity through create, start and resume.
     */
    private static Activity open(Class<? extends Activity> cls, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Set before each test to the signed-in user's id.
     */
    private String uid;

    @Before
    public void signedInWithData() {
        uid = signIn(PHONE);
        // One ride order R1 for the user, with the fare fields the screens read. The start place,
        // score and prices seeded here are the texts the tests wait to see.
        TestServer.BACKEND.put("car", record("uid", uid, "orderId", "R1", "type", 1, "status", 7,
                "placeStart", "火车站", "placeEnd", "机场", "orderPriceUser", "12", "modifyTime", 1700000000000L,
                "score", "4.9", "orderNum", "3", "account", "88", "totalPrice", "12", "startPrice", "8",
                "mileagePrice", "4", "slowPrice", "0", "longPrice", "0", "servicePrice", "0", "nightPrice", "0",
                "couponPrice", "0", "tollPrice", "0", "oilSubsidy", "0", "balance", "20"));
        // The city row the screens load.
        TestServer.BACKEND.put("sys", record("cityCode", "430100", "city", "长沙市"));
        // The user row. The VIP screen shows its phone with the middle four digits masked, the car
        // screen its plate number, and the withdrawal screen its amounts.
        TestServer.BACKEND.put("user", record("uid", uid, "phone", "13912345678", "rank", 1,
                "level1AgentCount", 2, "level2AgentCount", 3, "availableUserBalance", "10", "getMoney", "5",
                "rechargeBalance", "10", "rewardBalance", "0", "consumeRewardBalance", "0", "driverOrderBalance", "0",
                "userBalanceMoney", "10", "curreGetMoney", "5", "getMoneyTotal", "0", "userGetingMoney", "0",
                "carType", "轿车", "plateNumber", "湘A12345", "driverRegistStatus", 0,
                "couponSum", "5", "beginTime", "1700000000000", "endTime", "1800000000000",
                "bankCardId", "6222000011112222", "bankName", "工商银行"));
        // One hotel row, found below by typing its name into the search field.
        TestServer.BACKEND.put("hotel", record("uid", "0", "hotelId", 1, "hotelName", "如家", "hotelType", 1,
                "hotelAddname", "五一店", "hotelAddr", "长沙", "price", "199", "freeParking", 1));
    }

    @Test
    public void screensOpenAndShowTheirData() {
        // Each screen is opened and then polled until a seeded value shows, which proves it loaded
        // from the backend.
        Activity travel = open(UserTravelActivity.class, null);
        TestServer.await(() -> MallSession.shows(travel.getWindow().getDecorView(), "火车站"));
        Activity vip = open(UserVipActivity.class, null);
        TestServer.await(() -> MallSession.shows(vip.getWindow().getDecorView(), "139****5678"));
        Activity hotels = open(SearchHotelActivity.class, null);
        ((TextView) hotels.findViewById(R.id.et_hotel)).setText("如家");
        // The hotel search answers the name typed into et_hotel.
        TestServer.await(() -> MallSession.shows(hotels.getWindow().getDecorView(), "如家"));
        Activity car = open(MyCarActivity.class, null);
        TestServer.await(() -> MallSession.shows(car.getWindow().getDecorView(), "湘A12345"));
        Activity driver = open(WaitOrderActivity.class, null);
        // The waiting-for-orders screen shows the driver's seeded score.
        TestServer.await(() -> MallSession.shows(driver.getWindow().getDecorView(), "4.9"));

        // The legacy login hands back the wallet with the token; the withdrawal screen reads its cards there.
        UserBalance balance = new UserBalance();
        // Builds the wallet the withdrawal screen reads from the token: balances plus one bank
        // card.
        balance.setRechargeBalance("10");
        balance.setRewardBalance("0");
        balance.setConsumeRewardBalance("0");
        BankCard card = new BankCard();
        card.setBankCardId("6222000011112222");
        card.setBankName("工商银行");
        // A mutable ArrayList is passed, not the immutable singletonList itself.
        balance.setUserBankCardList(new ArrayList<>(Collections.singletonList(card)));
        UserManager.getInstance().getUserToken().setUserBalance(balance);

        // Extras for screens that need input. order passes the order id as a String, while ride
        // passes an OrderInfo under the same key.
        Intent search = new Intent().putExtra("hint", "起点");
        Intent order = new Intent().putExtra("order_id", "R1");
        OrderInfo r1 = new OrderInfo();
        r1.setOrderId("R1");
        Intent ride = new Intent().putExtra("order_id", r1);
        Intent images = new Intent().putStringArrayListExtra(ImageActivity.EXTRA_FILE, new ArrayList<>());
        // The web screen's intent comes from its own factory with TYPE_7.
        Intent web = WebActivity.createIntent(RuntimeEnvironment.getApplication(), WebActivity.TYPE_7);
        // Each pair is a screen class and its extras; null means a plain intent.
        for (Object[] s : new Object[][]{{StartActivity.class, null}, {LoginChooseActivity.class, null},
                {SettingActivity.class, null}, {AboutActivity.class, null}, {HelpActivity.class, null},
                {InviteActivity.class, null}, {UserInfoActivity.class, null}, {MainActivity.class, null},
                {SearchActivity.class, search}, {EvaluationActivity.class, order}, {WebActivity.class, web},
                {BuyVipActivity.class, null}, {RechargeMoneyActivity.class, null},
                {CashWithdrawalsActivity.class, null}, {DriverRegisterActivity.class, null},
                {WalletActivity.class, null}, {CouponsActivity.class, null}, {BankCardActivity.class, null},
                {CardAddActivity.class, null}, {CostDetailActivity.class, null}, {UserAuditActivity.class, null},
                {CancelOrderActivity.class, order}, {ChangeOrderActivity.class, order}, {WorkingActivity.class, null},
                {OrderInfoActivity.class, ride}, {OrderDetailActivity.class, ride}, {DriverInfoActivity.class, null},
                {UploadActivity.class, null}, {HotelDetailActivity.class, null}, {OrderFillActivity.class, null},
                {OrderFinishActivity.class, null}, {ImageActivity.class, images}}) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) s[0], (Intent) s[1]);
            // Only checks that each screen got through setup without throwing and has a content
            // root.
            assertNotNull(a.getWindow().getDecorView().findViewById(android.R.id.content));
        }
        // Lets the screens' replies arrive while the test still runs, so a failing callback fails it.
        long settled = System.currentTimeMillis() + 1500;
        // Polls the clock for 1.5 seconds, keeping the test alive while the replies arrive.
        TestServer.await(() -> System.currentTimeMillis() > settled);
    }

    /** The licence's two sides, each photographed from its own slot: 立即上传 hands back the front's picture and the opposite's. */
    @Test
    public void eachSideOfTheLicenceKeepsItsOwnPhoto() throws Exception {
        // Grants CAMERA up front; the helper then expects an activity started for result after the
        // choice is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // tv_sxt is the camera choice. The picture is written to the file named by EXTRA_OUTPUT's
        // last segment under IMAGE_DIR, and null is returned because the camera's result carries
        // no data.
        eachSideIsHandedBack(R.id.tv_sxt, (camera, jpeg) -> {
            android.net.Uri shot = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT); // the camera saves its picture there
            java.nio.file.Files.write(new java.io.File(app.constants.AppConstants.IMAGE_DIR, shot.getLastPathSegment()).toPath(), jpeg);
            return null;
        });
    }

    /** A licence's sides picked from an album that gives no file path, as recent phones' pickers do, are handed back. */
    @Test
    public void licencePhotosPickedFromTheAlbumAreKept() throws Exception {
        // Grants storage reading, then uses the album choice tv_xc.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        eachSideIsHandedBack(R.id.tv_xc, (album, jpeg) -> {
            // A content Uri with a registered stream has no file path, so the form must read the
            // picture through the content resolver.
            android.net.Uri picked = android.net.Uri.parse("content://com.android.providers.media.photopicker/media/1");
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(jpeg));
            return new Intent().setData(picked);
        });
    }

    /** How a picture asked for reaches the licence form: the result to hand back, once the picture is where it is looked for. */
    private interface PictureSource {
        /**
         * Places the picture where the form looks for it and returns the result intent, which may
         * be null.
         */
        Intent deliver(Intent asked, byte[] jpeg) throws Exception;
    }

    /** Each side of the licence filled by the dialog's given choice, a wide picture then a tall one; 立即上传 hands back each side's own. */
    private void eachSideIsHandedBack(int choice, PictureSource source) throws Exception {
        // A phone's shared storage stays where the app's folders were first placed (each test here gets a new one).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(app.constants.AppConstants.IMAGE_DIR.getParentFile().getParentFile().toPath());
        // TAG "licence" is also the key the result list is read under after 立即上传.
        Activity upload = open(UploadActivity.class, new Intent().putExtra(UploadActivity.TAG, "licence"));
        // Each entry is a side's view id, width and height. The front is 80x40 and the back 40x80,
        // so swapped photos fail the check.
        int[][] sides = {{R.id.layout_to_camera, 80, 40}, {R.id.layout_to_camera_second, 40, 80}};
        for (int[] side : sides) {
            upload.findViewById(side[0]).performClick();
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
            // The choice started an activity for result; its intent is what the source answers.
            Intent asked = shadowOf(upload).getNextStartedActivityForResult().intent;
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            // A blank bitmap of the side's size, compressed as JPEG at quality 90.
            android.graphics.Bitmap.createBitmap(side[1], side[2], android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
            shadowOf(upload).receiveResult(asked, Activity.RESULT_OK, source.deliver(asked, jpeg.toByteArray()));
            // Runs the main looper so the result is handled before the next side is tapped.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        upload.findViewById(R.id.upload_now).performClick();
        // The two paths come back in side order: front, then back.
        ArrayList<String> photos = shadowOf(upload).getResultIntent().getStringArrayListExtra("licence");
        for (int i = 0; i < 2; i++) {
            android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
            // Decodes bounds only; for example the front's file must decode as 80x40.
            size.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(photos.get(i), size);
            assertEquals(sides[i][1] + "x" + sides[i][2], size.outWidth + "x" + size.outHeight);
        }
        TestServer.enableClicks();
    }

    /** A rider with no order yet picks the start and then the end, and the idle view shows both. */
    @Test
    public void theIdleViewShowsTheStartAndEndPicked() {
        Activity main = open(MainActivity.class, null);
        for (Object[] pick : new Object[][]{{R.id.tv_start_address, "火车站"}, {R.id.tv_end_address, "机场"}}) {
            // Each field opens the address search for result; the reply's addrInfo then fills that
            // same field.
            TextView field = main.findViewById((int) pick[0]);
            field.performClick();
            Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
            UserAddrInfo addr = new UserAddrInfo();
            addr.setAddress((String) pick[1]);
            shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("addrInfo", addr));
            // Runs the main looper so the result reaches the field before it is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(pick[1], field.getText().toString());
        }
        TestServer.enableClicks();
    }

    /** A rider whose order a driver has taken taps 联系司机, and the dialer opens with the driver's number. */
    @Test
    public void theRiderCallsTheDriverWhoTookTheOrder() {
        // Seeds a driver row D1 with its car details and an order R2 in status 2 taken by D1.
        TestServer.BACKEND.put("user", record("uid", "D1", "phone", "13800000001",
                "carInfo", record("driverName", "王师傅", "plateNumber", "湘A54321", "carType", "轿车")));
        TestServer.BACKEND.put("car", record("uid", uid, "orderId", "R2", "status", 2, "uidDriver", "D1",
                "placeStart", "火车站", "placeEnd", "机场"));
        UserTokenBean token = UserManager.getInstance().getUserToken();
        // The token's order id and status make the main screen load R2 as a taken order.
        token.setOrderId("R2");
        token.setOrderStatus(2);
        Activity main = open(MainActivity.class, null);
        // Waits until the driver's name has loaded before tapping 联系司机.
        TestServer.await(() -> MallSession.shows(main.getWindow().getDecorView(), "王师傅"));
        main.findViewById(R.id.tv_call_phone).performClick();
        // The dialer intent carries tel: followed by D1's phone.
        assertEquals("tel:13800000001", shadowOf(main).getNextStartedActivity().getDataString());
        TestServer.enableClicks();
    }

    /** A driver on the way to the rider taps 联系乘客, and the dialer opens with the rider's number. */
    @Test
    public void theDriverCallsTheRiderOnTheWay() {
        UserTokenBean token = UserManager.getInstance().getUserToken();
        // Puts R1 in the token as status 2, on the way to the rider.
        token.setOrderId("R1");
        token.setOrderStatus(2);
        // Grants the base permissions the working screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.constants.AppConstants.BASE_PERMISSIONS);
        Activity working = open(WorkingActivity.class, null);
        // The panel names the seeded start place as the destination.
        TestServer.await(() -> MallSession.shows(working.getWindow().getDecorView(), "去火车站"));
        // The rider's details load behind the panel; the driver taps again until the dialer opens.
        TestServer.await(() -> {
            working.findViewById(R.id.tv_call).performClick();
            return shadowOf(working).peekNextStartedActivity() != null;
        });
        // The number is the rider's phone from the seeded user row.
        assertEquals("tel:13912345678", shadowOf(working).getNextStartedActivity().getDataString());
        TestServer.enableClicks();
    }

    /** A driver taps 出车, 收车 and 出车 again: the next GPS fix still reaches the app. */
    @Test
    public void theDriverBackOnDutyFollowsTheGpsAgain() {
        // a driver of their own, whose uploaded positions stay with them
        TestServer.BACKEND.put("car", record("uid", signIn("13900000032"), "score", "4.8", "orderNum", "0", "account", "0"));
        // The test signs in as a second account, whose car row is seeded on the line above.
        android.app.Application application = RuntimeEnvironment.getApplication();
        // Grants location permissions so the service can listen for GPS.
        shadowOf(application).grantPermissions(app.constants.AppConstants.LOCATION_PERMISSIONS);
        // The system binds the location service for the screen.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        // Registers the service's binder, so a bindService call for LocationService connects to
        // this created instance.
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, LocationService.class), service.get().onBind(new Intent()));
        Activity driver = open(WaitOrderActivity.class, null);
        // The button reads 出车 while off duty.
        TestServer.await(() -> MallSession.shows(driver.getWindow().getDecorView(), "出车"));
        // Each tap flips the label; after three taps it reads 收车, so the driver is on duty.
        for (String next : new String[]{"收车", "出车", "收车"}) {
            driver.findViewById(R.id.btn_order).performClick();
            TestServer.await(() -> MallSession.shows(driver.findViewById(R.id.btn_order), next));
            // Lets pending work finish and re-enables clicks before the next tap.
            MallSession.settle();
            TestServer.enableClicks();
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.23);
        fix.setLongitude(112.94);
        fix.setTime(System.currentTimeMillis());
        // Sends one GPS fix through the shadow LocationManager.
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Exact double equality holds because the same latitude value is passed through unchanged.
        TestServer.await(() -> UpdateLocationUtils.getInstance().getNowLatitude() == 28.23);
        // Destroys the service the test created.
        service.destroy();
    }

    /** A user whose wallet holds no bank card yet opens the withdrawal screen and sees the amounts. */
    @Test
    public void theWithdrawalScreenOpensBeforeAnyBankCardIsAdded() {
        // An empty wallet, with no bank card list.
        UserManager.getInstance().getUserToken().setUserBalance(new UserBalance());
        Activity cash = open(CashWithdrawalsActivity.class, null);
        // The ¥5 comes from the seeded user row.
        TestServer.await(() -> MallSession.shows(cash.getWindow().getDecorView(), "本次可提现余额¥5"));
    }

    /** The ride's time picker, set to a time tomorrow (as it is late at night), hands back that time tomorrow. */
    @Test
    public void theRideTimePickerKeepsATimeTomorrow() {
        Calendar today = Calendar.getInstance();
        // %tF formats yyyy-MM-dd, so start is today at 00:00 and tomorrow is the next day's date.
        String start = String.format(Locale.CHINA, "%tF 00:00", today);
        today.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = String.format(Locale.CHINA, "%tF", today);
        // Any activity serves as the picker's context; AboutActivity needs no extras.
        WheelPickerLayout picker = new WheelPickerLayout(open(AboutActivity.class, null));
        // Range runs from today 00:00 to tomorrow 23:55 in 5-minute steps, with tomorrow 08:00
        // preselected.
        picker.initWithInterval(start, tomorrow + " 23:55", tomorrow + " 08:00", 5, WheelPickerLayout.TYPE_DAY_HOUR);
        AtomicReference<Long> picked = new AtomicReference<>();
        picker.setWheelPickerClickListener(new WheelPickerLayout.PickerClickListener() {
            @Override public void onCancel() { }
            @Override public void onSubmit(Long millis) { picked.set(millis); }
        });
        // Confirming without scrolling submits the preselected time.
        picker.findViewById(R.id.tv_confirm).performClick();
        // Formats the submitted millis back to text, so tomorrow 08:00 must come out.
        assertEquals(tomorrow + " 08:00", AppUtils2.formatTime("yyyy-MM-dd HH:mm", picked.get()));
    }

    /** A driver on a trip taps 到达目的地 at the end, confirms, and the fare screen opens. */
    @Test
    public void theDriverEndsTheTripAndTheFareScreenOpens() {
        UserTokenBean token = UserManager.getInstance().getUserToken();
        // Status 3 puts order R1 on its trip for the working screen.
        token.setOrderId("R1");
        token.setOrderStatus(3);
        Activity working = open(WorkingActivity.class, null);
        // Waits for the working screen to build its btn_rob button.
        TestServer.await(() -> working.findViewById(R.id.btn_rob) != null);
        // The location service reports the car's position during the trip.
        UpdateLocationUtils.getInstance().onUpdateOrderLocation(28.19, 112.97, 0f, System.currentTimeMillis(), 0f, 0f, "机场");
        // The end-of-trip dialog is tested only after the location update has been recorded.
        TestServer.await(UpdateLocationUtils.getInstance()::isUpdate);

        working.findViewById(R.id.btn_rob).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("到达目的地", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming opens OrderInfoActivity, the fare screen.
        assertEquals(OrderInfoActivity.class.getName(), shadowOf(working).getNextStartedActivity().getComponent().getClassName());
        TestServer.enableClicks();
    }
}
