package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.lanvilix.zhenlian.module.login.bean.BankResultBean;
import com.lanvilix.zhenlian.driver.bean.AuditInfo;
import com.lanvilix.zhenlian.driver.bean.CarInfo;
import com.lanvilix.zhenlian.driver.bean.CityInfo;
import com.lanvilix.zhenlian.driver.bean.DriverRegisterInfo;
import com.lanvilix.zhenlian.driver.working.bean.MainInfo;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.bean.AgreementBean;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterAuthGetCode;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterAuthUser;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterUpdateAutUserInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetUserOrgList;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.user.setting.bean.MemberInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.SysParamObj;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.user.taxi.bean.CostInfo;
import com.lanvilix.zhenlian.user.taxi.bean.LocationInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderPayInfo;
import com.lanvilix.zhenlian.user.taxi.bean.UserPositionInfo;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.user.wallet.bean.CashInfo;
import com.lanvilix.zhenlian.user.wallet.bean.CouponInfo;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.http.FileAPI;
import com.lanvilix.zhenlian.utils.http.ServerAPI;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.constants.AppConfig;
import app.net.ApiObserver;
import app.session.UserManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import circledemo.bean.CircleBean;
import circledemo.bean.ListCircleItem;
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.WechatBindStatusBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;
import com.lanvilix.zhenlian.module.study.bean.CollectCommentList;
import com.lanvilix.zhenlian.module.study.bean.CollectVideoList;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.module.study.bean.MeetingOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.MeetingResultBean;
import com.lanvilix.zhenlian.module.study.bean.MeetintOrderPayBean;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.module.study.bean.VideoSearchResultBean;

/**
 * 接口仓库：在 ApiService 之上，每个方法请求一个接口，结果在主线程交给观察者。
 * 登录后的 access_token（user_config）以 Authorization: Bearer 头发送。
 */
public class ApiRepository {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final ApiRepository INSTANCE = new ApiRepository();

    private Context context;
    private ApiService apiService;
    private FileAPI fileApi;
    private ServerAPI serverApi;
    private IWXAPI wxApi;

    public static ApiRepository getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        reinit(ctx);
    }

    /** 按当前服务地址和保存的 token 重建客户端 */
    public void reinit(Context ctx) {
        context = ctx.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        final String token = sp.getString("access_token", "");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    if (!TextUtils.isEmpty(token)) {
                        builder.header("Authorization", "Bearer " + token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.csHost + "/")
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        fileApi = retrofit.create(FileAPI.class);
        serverApi = retrofit.create(ServerAPI.class);
    }

    /** 旧版接口（HttpUtils 使用），与 apiService 共用地址和 token */
    public ServerAPI getServerApi() {
        return serverApi;
    }

    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        return wxApi;
    }

    private static RequestBody json(Object body) {
        return RequestBody.create(JSON_TYPE, body instanceof String ? (String) body : JSON.toJSONString(body));
    }

    private static <T> void call(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // ---------------------------------------------------------------- 登录、注册、账号

    public void login(String username, String password, Observer<BaseEntity<UserTokenBean>> observer) {
        call(apiService.loginApp(null, username, password, null, null, null, null), observer);
    }

    public void loginWithAppId(String appId, String username, String password, String openid, String unionid,
                               String extData, String type, Observer<BaseEntity<UserTokenBean>> observer) {
        call(apiService.loginApp(appId, username, password, openid, unionid, extData, type), observer);
    }

    public void fetchUserInfo(Observer<BaseEntity<UserInfo>> observer) {
        call(apiService.getUserInfo(), observer);
    }

    public void loadUserOrgs(ReqBodyGetUserOrgList body, Observer<BaseEntity<List<OrgInfo>>> observer) {
        call(apiService.getUserOrgList(json(body)), observer);
    }

    public void loadOrgDetail(long orgId, Observer<BaseEntity<String>> observer) {
        call(apiService.changeUserOrg(orgId), observer);
    }

    public void loadCurrentOrg(Observer<BaseEntity<OrgInfo>> observer) {
        call(apiService.getOrgInfo(), observer);
    }

    public void loadOemConfig(Observer<BaseEntity<OemConfigBean>> observer) {
        call(apiService.loadOemConfig(), observer);
    }

    public void getOrg(String phone, Observer<BaseEntity<OrgResultBean>> observer) {
        call(apiService.loadOrgByPhone(phone), observer);
    }

    /** 注册：发送短信验证码（与 loginByCode、registerWithWechat 同属快速注册） */
    public void queryPhone(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.getRegisterClinicCode(phone), observer);
    }

    /** 微信注册：发送短信验证码 */
    public void checkPhoneRegistered(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.sendBindingWeChatCode(phone), observer);
    }

    /** 注册：校验短信验证码，"true"/"false" */
    public void loginByCode(String phone, String code, Observer<BaseEntity<String>> observer) {
        call(apiService.verifyRegisterClinicCaptcha(phone, code), observer);
    }

    public void bindWechat(String appId, String phone, String code, String openid, String unionid, String extData,
                           Observer<BaseEntity<String>> observer) {
        call(apiService.verifyBindingWeChat(appId, phone, code, openid, unionid, extData), observer);
    }

    public void registerWithWechat(String phone, String userName, String password, String openid, String unionid,
                                   String extData, Observer<BaseEntity<String>> observer) {
        call(apiService.fastRegisterClinic(phone, userName, password, openid, unionid, extData), observer);
    }

    /** 激活：机构二维码 */
    public void fetchCaptcha(Observer<BaseEntity<String>> observer) {
        call(apiService.getShareBitmap(), observer);
    }

    /** 激活：短信验证码 */
    public void requestVerifyCodeByPhone(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.getActiveCode(phone), observer);
    }

    public void checkPhone(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.getActivateOrgCode(phone), observer);
    }

    public void bindPhone(String phone, String code, Observer<BaseEntity<String>> observer) {
        call(apiService.verifyCode(phone, code), observer);
    }

    /** 激活并设置密码 */
    public void resetPasswordByPhone(String phone, String password, String code, Observer<BaseEntity<String>> observer) {
        call(apiService.activateBindClinic(phone, password, password, code), observer);
    }

    /** 以短信验证码重设密码 */
    public void register(String phone, String password, String code, Observer<BaseEntity<BaseSuccessBean>> observer) {
        call(apiService.forgetPassword(phone, password, password, code), observer);
    }

    /** 忘记密码：发送短信验证码 */
    public void sendPasswordResetCode(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.getValidPicCode(phone), observer);
    }

    public void changePassword(long userId, String password, String newPassword, Observer<BaseEntity<String>> observer) {
        call(apiService.editPassword(userId, password, newPassword), observer);
    }

    public void logout(String token, Observer<BaseEntity<String>> observer) {
        call(apiService.logout(token), observer);
    }

    /** 机构注册（旧）：发送短信验证码 */
    public void sendPhoneCode(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.sendRegisterClinicCode(phone), observer);
    }

    /** 机构注册（旧）：验证码和机构资料 */
    public void submitRecord(String captcha, BaseReqBody body, Observer<BaseEntity<String>> observer) {
        call(apiService.registerClinic(captcha, json(body)), observer);
    }

    public void loadAgreement(int id, Observer<BaseEntity<AgreementBean>> observer) {
        call(apiService.loadAgreement(id), observer);
    }

    // ---------------------------------------------------------------- 机构、认证

    public void getOrgByPhone(String phone, Observer<BaseEntity<OrgResultBean>> observer) {
        call(apiService.loadOrgByPhone(phone), observer);
    }

    /** 完善机构资料（提交认证） */
    public void submitPatientInfo(BodyParameterPrefectInfo body, Observer<BaseEntity<String>> observer) {
        call(apiService.perfectClinicInfo(json(body)), observer);
    }

    public void updatePatientInfo(BodyParameterPrefectInfo body, Observer<BaseEntity<String>> observer) {
        call(apiService.updateOrgSetting(json(body)), observer);
    }

    public void getTypeList(String typeCode, Observer<BaseEntity<List<TypeInfo>>> observer) {
        call(apiService.loadInfoByCode(typeCode), observer);
    }

    public void loadBankByName(String bankName, Observer<BaseEntity<BankResultBean>> observer) {
        call(apiService.loadBankByName(bankName), observer);
    }

    /** 收款账户：银行预留手机验证码 */
    public void requestAuthCode(BodyParameterAuthGetCode body, Observer<BaseEntity<String>> observer) {
        call(apiService.getPaymentValidateCode(json(body)), observer);
    }

    public void updateAuthUserInfo(BodyParameterUpdateAutUserInfo body, Observer<BaseEntity<String>> observer) {
        call(apiService.savePaymentMch(json(body)), observer);
    }

    /** 医师资格认证 */
    public void submitAuthUser(BodyParameterAuthUser body, Observer<BaseEntity<String>> observer) {
        call(apiService.saveIdentityAuth(json(body)), observer);
    }

    public void bindToken(String token, Observer<BaseEntity<String>> observer) {
        call(apiService.bindUserDevice(json(Collections.singletonMap("token", token))), observer);
    }

    // ---------------------------------------------------------------- 基础数据

    public void loadByTypeCode(String typeCode, Observer<BaseEntity<String>> observer) {
        call(apiService.loadDictOptionJson(typeCode), observer);
    }

    public void loadNames(Observer<BaseEntity<List<String>>> observer) {
        call(apiService.getAllDiseaseNames(), observer);
    }

    public void loadSupplierState(Observer<BaseEntity<String>> observer) {
        call(apiService.loadAllAreaJson(), observer);
    }

    public void getAdvertisement(String cityCode, int position, Observer<BaseEntity<AdvertisementInfo>> observer) {
        call(apiService.getAdvertising(cityCode, position), observer);
    }

    public void verifyCode(String code, Observer<BaseEntity<String>> observer) {
        call(apiService.verifyCode(null, code), observer);
    }

    // ---------------------------------------------------------------- 出行、司机、钱包（旧版 .do 接口，uid 取当前登录用户）

    private static String uid() {
        return UserManager.getInstance().getUserToken().getUserId();
    }

    private static int identity() {
        return UserManager.getInstance().getIdentityType();
    }

    /** 手机号登录：短信验证码 */
    public void requestSmsCode(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.getVerifyCode(phone), observer);
    }

    public void loginByToken(String token, String uid, Observer<BaseEntity<UserTokenBean>> observer) {
        call(apiService.autoLogin(token, uid), observer);
    }

    /** 按 uid 取用户（司机）信息 */
    public void refreshUserToken(String uid, Observer<BaseEntity<UserTokenBean>> observer) {
        call(apiService.getUserTokenInfo(uid), observer);
    }

    public void getSysParam(int paramType, String paramKey, Observer<BaseEntity<SysParamObj>> observer) {
        call(apiService.getSysParams(paramType, paramKey), observer);
    }

    public void getCityList(Observer<BaseEntity<List<CityInfo>>> observer) {
        call(apiService.getCityList(), observer);
    }

    public void getCityStatus(String cityCode, Observer<BaseEntity<Integer>> observer) {
        call(apiService.getCityStatus(cityCode), observer);
    }

    public void saveUserAddr(String uid, UserAddrInfo info, Observer<BaseEntity<String>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("address", info.getAddress());
        params.put("longitude", String.valueOf(info.getLongitude()));
        params.put("latitude", String.valueOf(info.getLatitude()));
        call(apiService.setCommonAddress(uid, params), observer);
    }

    public void getNearbyDrivers(double longitude, double latitude, Observer<BaseEntity<List<UserPositionInfo>>> observer) {
        call(apiService.getNearbyCars(longitude, latitude), observer);
    }

    public void getDriverLocation(String driverId, Observer<BaseEntity<LocationInfo>> observer) {
        call(apiService.getUserPosition(driverId), observer);
    }

    /** 下单叫车，结果为订单号；localId 为预约时间（-1 表示实时单） */
    public void createTaxiOrder(int carType, String cityCode, String placeStart, String placeEnd, String preCharge,
                                double longStart, double latStart, double longEnd, double latEnd, long localId,
                                Observer<BaseEntity<String>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(carType));
        params.put("cityCode", cityCode);
        params.put("placeStart", placeStart);
        params.put("placeEnd", placeEnd);
        params.put("preCharge", preCharge);
        params.put("longStart", String.valueOf(longStart));
        params.put("latStart", String.valueOf(latStart));
        params.put("longEnd", String.valueOf(longEnd));
        params.put("latEnd", String.valueOf(latEnd));
        params.put("isAppoint", localId == -1 ? "0" : "1");
        if (localId != -1) {
            params.put("beginTime", String.valueOf(localId));
        }
        call(apiService.createCarOrder(uid(), params), observer);
    }

    public void getOrderInfo(String orderId, Observer<BaseEntity<OrderInfo>> observer) {
        call(apiService.getCarOrderDetail(uid(), orderId), observer);
    }

    /** 司机抢单 */
    public void getOrderDetail(String orderId, ApiObserver<OrderInfo> observer) {
        call(apiService.grabCarOrder(uid(), orderId), observer);
    }

    public void updateOrderStatus(String orderId, int status, Observer<BaseEntity<OrderInfo>> observer) {
        call(apiService.modifyOrderStatus(uid(), orderId, status), observer);
    }

    /** 行程中修改目的地 */
    public void updateEndAddress(String newAddr, double longitude, double latitude, Observer<BaseEntity<String>> observer) {
        call(apiService.modifyDestination(uid(), UserManager.getInstance().getUserToken().getOrderId(), newAddr,
                longitude, latitude), observer);
    }

    /** 取消订单前查询取消费用 */
    public void confirmOrder(String orderId, Observer<BaseEntity<String>> observer) {
        call(apiService.preCancelCarOrder(uid(), identity(), orderId), observer);
    }

    public void rejectOrder(String orderId, String reason, Observer<BaseEntity<OrderInfo>> observer) {
        call(apiService.cancelCarOrder(uid(), orderId, identity(), reason), observer);
    }

    /** 确认对方已取消的订单 */
    public void cancelOrder(String orderId, Observer<BaseEntity<String>> observer) {
        call(apiService.confirmCancelCarOrder(orderId), observer);
    }

    public void getOrderStatus3(String orderId, Observer<BaseEntity<String>> observer) {
        call(apiService.confirmCancelCarOrder(orderId), observer);
    }

    public void getPaymentInfo(String orderId, Observer<BaseEntity<OrderPayInfo>> observer) {
        call(apiService.getUserBill(uid(), orderId), observer);
    }

    public void getOrderCost(String orderId, Observer<BaseEntity<CostInfo>> observer) {
        call(apiService.getDriverBill(uid(), orderId), observer);
    }

    public void payTollFee(String orderId, String tollPrice, Observer<BaseEntity<String>> observer) {
        call(apiService.confirmBill(uid(), orderId, tollPrice), observer);
    }

    public void submitEvaluation(String orderId, int score, String content, boolean isHide, Observer<BaseEntity<String>> observer) {
        call(apiService.evaluateCarOrder(uid(), identity(), orderId, score, content, isHide), observer);
    }

    /** 分享后领取优惠券 */
    public void finishOrder(String orderId, Observer<BaseEntity<String>> observer) {
        call(apiService.getShareCoupon(uid(), orderId), observer);
    }

    public void getMarchList(int type, Observer<BaseEntity<List<OrderInfo>>> observer) {
        call(apiService.getMarchList(uid(), type), observer);
    }

    /** 支付签名；type：1 行程，2 会员，3 充值 */
    public void payOrder(int payPlatType, String orderId, int money, int vipType, int type, Observer<BaseEntity<PayInfo>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("money", String.valueOf(money));
        params.put("vipType", String.valueOf(vipType));
        call(apiService.getPaySign(uid(), payPlatType, type, params), observer);
    }

    // 司机

    public void getWorkingInfo(Observer<BaseEntity<MainInfo>> observer) {
        call(apiService.getDriverIndex(uid()), observer);
    }

    public void getNearbyOrders(double longitude, double latitude, Observer<BaseEntity<List<OrderInfo>>> observer) {
        call(apiService.getCarOrders(uid(), longitude, latitude), observer);
    }

    /** 出车/收车 */
    public void updateDriverStatus(int status, Observer<BaseEntity<String>> observer) {
        call(apiService.operateCar(uid(), status), observer);
    }

    public void getCarInfo(Observer<BaseEntity<CarInfo>> observer) {
        call(apiService.getMyCarInfo(uid()), observer);
    }

    public void getAuditInfo(Observer<BaseEntity<AuditInfo>> observer) {
        call(apiService.getDriverAuditInfo(uid()), observer);
    }

    /** 司机注册：资料和证件照片一起以 multipart 上传 */
    @SuppressWarnings("unchecked")
    public void uploadDriverRegister(Context ctx, DriverRegisterInfo info, Observer<BaseEntity<String>> observer) {
        Map<String, RequestBody> parts = new HashMap<>();
        Map<String, String> fields = new HashMap<>();
        fields.put("uid", info.getUid());
        fields.put("cityCode", info.getCityCode());
        fields.put("city", info.getCity());
        fields.put("name", info.getName());
        fields.put("idCard", info.getIdCard());
        fields.put("firstDraw", String.valueOf(info.getFirstDraw()));
        fields.put("carStyle", info.getCarStyle());
        fields.put("plateNumber", info.getPlateNumber());
        fields.put("carOwner", info.getCarOwner());
        fields.put("carRegistDate", String.valueOf(info.getCarRegistDate()));
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getValue() != null) {
                parts.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"), e.getValue()));
            }
        }
        Map<String, File> files = new HashMap<>();
        files.put("picOfDriverLicence", info.getPicOfDriverLicence());
        files.put("picOfDriverLicenceBack", info.getPicOfDriverLicenceBack());
        files.put("picOfDriverPermit", info.getPicOfDriverPermit());
        files.put("picOfDriverPermitBack", info.getPicOfDriverPermitBack());
        for (Map.Entry<String, File> e : files.entrySet()) {
            if (e.getValue() != null) {
                parts.put(e.getKey() + "\"; filename=\"" + e.getValue().getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), e.getValue()));
            }
        }
        call((Observable) fileApi.driverRegister(parts), observer);
    }

    // 钱包

    public void getUserBalance(Observer<BaseEntity<UserBalance>> observer) {
        call(apiService.getUserBalance(uid()), observer);
    }

    public void getWalletBalance(Observer<BaseEntity<UserBalance>> observer) {
        call(apiService.getUserBalanceDetail(uid()), observer);
    }

    /** 优惠券张数 */
    public void queryUserState(String uid, Observer<BaseEntity<String>> observer) {
        call(apiService.getCouponCount(uid), observer);
    }

    public void getUserCoupons(String uid, Observer<BaseEntity<List<CouponInfo>>> observer) {
        call(apiService.getCouponList(uid), observer);
    }

    public void getBankCards(String uid, Observer<BaseEntity<List<BankCard>>> observer) {
        call(apiService.getMyBankCards(uid), observer);
    }

    /** 绑定银行卡 */
    public void getBankCard(String cardNumber, Observer<BaseEntity<BankCard>> observer) {
        call(apiService.addBankCard(uid(), cardNumber), observer);
    }

    public void withdrawCash(int sum, String bankCard, Observer<BaseEntity<String>> observer) {
        call(apiService.cashWithdraw(uid(), sum, bankCard), observer);
    }

    public void getCashRecords(Observer<BaseEntity<CashInfo>> observer) {
        call(apiService.getCashMoney(uid()), observer);
    }

    /** 我邀请的会员 */
    public void getMemberInfo(String uid, Observer<BaseEntity<List<MemberInfo>>> observer) {
        call(apiService.getMemberList(uid), observer);
    }

    // ---------------------------------------------------------------- 学习：课程、会议、直播

    /** 课程分类（学习页标签） */
    public void getLiveTypes(Observer<BaseEntity<LiveTypes>> observer) {
        call(apiService.getCourseQueryCondition(), observer);
    }

    /** 广告位（学习、会议、直播首页的轮播） */
    public void loadAdverts(String space, Observer<BaseEntity<List<AdvertResultBean>>> observer) {
        call(apiService.loadAdvertBySpace(space), observer);
    }

    /** 课程包分页（课程首页、按类型的课程列表、名师的课程） */
    public void loadVideoCoursePage(int pageNum, int pageSize, Object body, Observer<BaseEntity<VideoResultBean>> observer) {
        call(apiService.getCoursePackages(pageNum, pageSize, json(body)), observer);
    }

    public void loadVideoCourseList(int pageNum, int pageSize, Object body, Observer<BaseEntity<VideoResultBean>> observer) {
        call(apiService.getStudyInfo(pageNum, pageSize, json(body)), observer);
    }

    public void loadVideoCourseInfo(String id, Observer<BaseEntity<VideoCourseInfo>> observer) {
        call(apiService.getVideoCourseInfo(id), observer);
    }

    public void loadVideoInfo(int id, Observer<BaseEntity<VideoInfo>> observer) {
        call(apiService.loadVideo((long) id), observer);
    }

    /** 记一次播放 */
    public void loadItemById(int videoId, Observer<BaseEntity<String>> observer) {
        call(apiService.playVideo((long) videoId), observer);
    }

    public void searchVideoCourses(int pageNum, int pageSize, int userId, String keyword, String type, String showEntrance,
                                   Observer<BaseEntity<VideoSearchResultBean>> observer) {
        call(apiService.searchCourses(pageNum, pageSize, (long) userId, keyword, type, showEntrance, json("{}")), observer);
    }

    public void loadFamousTeachers(int pageNum, int pageSize, Object body, Observer<BaseEntity<FamousTeacherResultBean>> observer) {
        call(apiService.loadFamousTeachers(pageNum, pageSize, json(body)), observer);
    }

    public void getVideoComments(int pageNum, int pageSize, String topicId, Object body, Observer<BaseEntity<CommentBean>> observer) {
        call(apiService.loadComments(pageNum, pageSize, topicId, json(body)), observer);
    }

    public void getCollectedComments(int pageNum, int pageSize, Object body, Observer<BaseEntity<CollectCommentList>> observer) {
        call(apiService.loadCollectComments(pageNum, pageSize, json(body)), observer);
    }

    public void loadCollectedVideos(int pageNum, int pageSize, Object body, Observer<BaseEntity<CollectVideoList>> observer) {
        call(apiService.loadCollectedVideos(pageNum, pageSize, json(body)), observer);
    }

    public void addComment(Object body, Observer<BaseEntity<String>> observer) {
        call(apiService.addComment(json(body)), observer);
    }

    public void addReply(Object body, Observer<BaseEntity<String>> observer) {
        call(apiService.addCommentReply(json(body)), observer);
    }

    /** 收藏课程或评论 */
    public void collectComment(Object body, Observer<BaseEntity<String>> observer) {
        call(apiService.addCollect(json(body)), observer);
    }

    /** 取消收藏 */
    public void queryTopic(String topicId, int userId, Observer<BaseEntity<String>> observer) {
        call(apiService.cancelCollect(topicId), observer);
    }

    public void likeComment(Object body, Observer<BaseEntity<String>> observer) {
        call(apiService.addLike(json(body)), observer);
    }

    /** 取消点赞 */
    public void updateTopicStatus(String topicId, int userId, Observer<BaseEntity<String>> observer) {
        call(apiService.cancelLike(topicId, userId), observer);
    }

    /** 视频购买下单 */
    public void createVideoOrder(String courseId, String videoId, String couponId, long publicType, Object body,
                                 Observer<BaseEntity<VideoOrderResultBean>> observer) {
        call(apiService.createVideoPayOrder(courseId, videoId, couponId, publicType, json(body)), observer);
    }

    public void payVideoOrder(String channel, String product, String orderId, Object body,
                              Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        call(apiService.payCourseOrder(channel, product, orderId, json(body)), observer);
    }

    /** 可用的最大优惠券 */
    public void queryMaxCoupon(long supplierOrgId, int orderType, double orderAmount, Observer<BaseEntity<CouponsMaxBean>> observer) {
        call(apiService.getMaxCoupons(supplierOrgId, orderType, orderAmount, json("{}")), observer);
    }

    public void loadMeetings(int pageNum, int pageSize, Observer<BaseEntity<MeetingResultBean>> observer) {
        call(apiService.getMeetList(pageNum, pageSize, json("{}")), observer);
    }

    public void loadMeetingDetail(int id, Observer<BaseEntity<MeetingInfo>> observer) {
        call(apiService.loadMeetingById(id, json("{}")), observer);
    }

    /** 会议报名（带短信验证码） */
    public void signMeeting(String captcha, Object body, Observer<BaseEntity<MeetingOrderResultBean>> observer) {
        call(apiService.saveMeetingSign(captcha, json(body)), observer);
    }

    public void payMeetingOrder(String channel, String product, String orderId, Object body,
                                Observer<BaseEntity<MeetintOrderPayBean>> observer) {
        call(apiService.payMeetingOrder(channel, product, orderId, json(body)), observer);
    }

    public void loadLives(Object body, int pageNum, int pageSize, Observer<BaseEntity<LiveResultBean>> observer) {
        call(apiService.loadLives(pageNum, pageSize, json(body)), observer);
    }

    public void loadLiveInfo(String id, Observer<BaseEntity<LiveInfo>> observer) {
        call(apiService.loadLiveInfo(id, json("{}")), observer);
    }

    public void getLiveInfo(String id, Observer<BaseEntity<LiveInfo>> observer) {
        loadLiveInfo(id, observer);
    }

    /** "true"：白名单用户，直播课程不限试看 */
    public void isWhiteListForLive(String liveId, Observer<BaseEntity<String>> observer) {
        call(apiService.isWhiteListForLive(liveId), observer);
    }

    public void signLive(Object body, Observer<BaseEntity<LiveOrderResultBean>> observer) {
        call(apiService.saveLiveSign(json(body)), observer);
    }

    public void payLiveOrder(String channel, String product, String orderId, Object body,
                             Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        call(apiService.payLiveOrder(channel, product, orderId, json(body)), observer);
    }

    // ---------------------------------------------------------------- 医案圈

    public void loadCircles(int pageNum, Object body, Observer<BaseEntity<CircleBean>> observer) {
        call(apiService.loadCircleArticles(pageNum, 10, json(body)), observer);
    }

    public void loadCircleItem(String id, Observer<BaseEntity<ListCircleItem>> observer) {
        call(apiService.loadCircleArticle(id), observer);
    }

    /** 发布医案 */
    public void addCircle(Object body, Observer<BaseEntity<String>> observer) {
        call(apiService.insertCircleArticle(json(body)), observer);
    }

    /** 删除医案 */
    public void loadCircleMessages(String id, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteCircleArticle(id), observer);
    }

    /** 改医案状态 */
    public void reviewItem(String id, int result, Observer<BaseEntity<String>> observer) {
        call(apiService.changeArticleResult(id, result), observer);
    }

    /** 评论、回复、点赞（operateType） */
    public void addCircleComment(Object body, Observer<BaseEntity<String>> observer) {
        call(apiService.addCircleComment(json(body)), observer);
    }

    /** 删除评论或取消点赞 */
    public void deleteCircle(String id, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteCircleComment(id), observer);
    }

    /** 医案圈新消息 */
    public void getCircleMessages(Observer<BaseEntity<List<CircleMessageBean>>> observer) {
        call(apiService.loadCircleMessages(json("{}")), observer);
    }

    public void markCircleMessagesRead(Observer<BaseEntity<String>> observer) {
        call(apiService.clearCircleMessages(), observer);
    }

    /** 医案主题 */
    public void listSubjects(int pageNum, Object body, Observer<BaseEntity<SubjectBean>> observer) {
        call(apiService.loadSubjectBean(pageNum, 10, json(body)), observer);
    }

    // ---------------------------------------------------------------- 知识服务（文章、邀请、提现）

    /** 知识服务的地址在设置 AppConfig.knowledgeHost 时换成它的协议和主机 */
    private static String knowledgeUrl(String url) {
        if (TextUtils.isEmpty(AppConfig.knowledgeHost)) {
            return url;
        }
        return AppConfig.knowledgeHost.replaceAll("/+$", "") + url.replaceFirst("^https?://[^/]+", "");
    }

    private static String withQuery(String url, Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return knowledgeUrl(url);
        }
        okhttp3.HttpUrl.Builder builder = okhttp3.HttpUrl.parse(knowledgeUrl(url)).newBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return builder.build().toString();
    }

    public void getWithParams(String url, Map<String, ?> params, BaseObserverMK<String> observer) {
        call(apiService.getUrlResult(withQuery(url, params)), observer);
    }

    public void getByUrl(String url, Map<String, ?> params, BaseObserverMK<String> observer) {
        getWithParams(url, params, observer);
    }

    public void postJsonWithSource(String url, Map<String, ?> params, BaseObserverMK<String> observer) {
        call(apiService.postUrlForResult(knowledgeUrl(url), json(params)), observer);
    }

    /** 提现用的微信绑定状态 */
    public void loadWechatBindStatus(int userId, int type, Observer<BaseEntity<WechatBindStatusBean>> observer) {
        call(apiService.loadUserWechatStatus(userId, type, json("{}")), observer);
    }

    /** 绑定提现微信 */
    public void bindWechat(Object body, Observer<BaseEntity<String>> observer) {
        call(apiService.bindUserLiCai(json(body)), observer);
    }

    /** 解绑提现微信 */
    public void cancelOrder(long id, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteLiCai(id, json("{}")), observer);
    }
}
