package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.lanvilix.zhenlian.module.login.bean.BankResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ActiviResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResult;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.BusinessScopeResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.CheckAlraRiaPurchaseGoodsBean;
import com.lanvilix.zhenlian.module.alraria.bean.DrugTypeBean;
import com.lanvilix.zhenlian.module.alraria.bean.InvoiceBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsUserCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActionList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyDelComment;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedCarAdd;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderComment;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterSaveAddress;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterLogisticsInfo;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderRefund;
import com.lanvilix.zhenlian.module.shop.bean.GoodsDetailBean;
import com.lanvilix.zhenlian.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.OrderStatusBean;
import com.lanvilix.zhenlian.module.shop.bean.RefundNumBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.module.study.bean.VideoSearchResultBean;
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

    // ---------------------------------------------------------------- 药优选商城

    public void fetchMedList(int pageNum, ReqBodyMedList body, Observer<BaseEntity<MedListResultBean>> observer) {
        call(apiService.loadMedGoods(pageNum, 10, json(body)), observer);
    }

    public void fetchMedListByActivity(int pageNum, int pageSize, ReqBodyMedListActivi body, Observer<BaseEntity<MedListResultBean>> observer) {
        call(apiService.loadActivityGoods(pageNum, pageSize, json(body)), observer);
    }

    public void fetchActivities(int pageNum, ReqBodyActivi body, Observer<BaseEntity<ActiviResultBean>> observer) {
        call(apiService.loadActivities(pageNum, 10, json(body)), observer);
    }

    /** 浏览记录、收藏的商品 */
    public void loadActionListPage(int pageNum, int pageSize, ReqBodyActionList body, Observer<BaseEntity<MedListResultBean>> observer) {
        call(apiService.loadUserActionGoods(pageNum, pageSize, json(body)), observer);
    }

    /** 关注的店铺 */
    public void loadShopPage(int pageNum, int pageSize, Observer<BaseEntity<MedShopResultBean>> observer) {
        call(apiService.loadCollectedShops(pageNum, pageSize, json("{}")), observer);
    }

    public void loadShopById(long id, Observer<BaseEntity<MedShopInfo>> observer) {
        call(apiService.loadMedShop(id, json("{}")), observer);
    }

    public void queryGoodsByIdExcludingZero(long id, Integer excludZeroActivity, Observer<BaseEntity<MedGoodsInfo>> observer) {
        call(apiService.getMedGoodsInfo(id, excludZeroActivity), observer);
    }

    public void loadDrugTypeTree(Observer<BaseEntity<List<DrugTypeBean>>> observer) {
        call(apiService.loadDrugTypeTree(json("{}")), observer);
    }

    public void fetchGoodsComments(long goodsId, int pageNum, int pageSize, Observer<BaseEntity<MedGoodsCommentResultBean>> observer) {
        call(apiService.loadGoodsComments(goodsId, pageNum, pageSize, json("{}")), observer);
    }

    public void fetchUserComments(int pageNum, int pageSize, Observer<BaseEntity<MedGoodsUserCommentResultBean>> observer) {
        call(apiService.loadUserComments(pageNum, pageSize, json("{}")), observer);
    }

    /** 评论、回复、点赞 */
    public void submitComment(ReqBodyOrderComment body, Observer<BaseEntity<String>> observer) {
        call(apiService.saveStoreComment(json(body)), observer);
    }

    /** 订单商品评价 */
    public void updateComment(ReqBodyOrderComment body, Observer<BaseEntity<String>> observer) {
        call(apiService.evaluateAlraRiaOrder(json(body)), observer);
    }

    public void deleteComments(List<ReqBodyDelComment> body, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteStoreComment(json(body)), observer);
    }

    /** 收藏商品或关注店铺 */
    public void saveCollection(ReqBodySetCollection body, Observer<BaseEntity<String>> observer) {
        call(apiService.collectStoreGoods(json(body)), observer);
    }

    /** 取消收藏（operateType 1 商品，2 店铺） */
    public void operateCollection(int operateType, List<Object> body, Observer<BaseEntity<String>> observer) {
        call(apiService.cancelStoreCollection(operateType, json(body)), observer);
    }

    public void cancelCollection(int operateType, List<Object> body, Observer<BaseEntity<String>> observer) {
        call(apiService.cancelStoreCollection(operateType, json(body)), observer);
    }

    /** 清空浏览记录等 */
    public void submitOperationType(int operateType, Observer<BaseEntity<String>> observer) {
        call(apiService.clearUserActions(operateType, json("{}")), observer);
    }

    public void fetchCart(Observer<BaseEntity<AlraRiaCarResultBean>> observer) {
        call(apiService.getAlraRiaCar(1, 100, json("{}")), observer);
    }

    public void addToCart(ReqBodyMedCarAdd body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        call(apiService.addAlraRiaCar(json(body)), observer);
    }

    public void queryByIdAndCount(long id, int count, Observer<BaseEntity<String>> observer) {
        call(apiService.changeCarItemCount(id, count, json("{}")), observer);
    }

    public void deleteByIds(String ids, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteCarItems(ids, json("{}")), observer);
    }

    /** 校验店铺资质能否购买此商品 */
    public void removeFromCart(long goodsId, Observer<BaseEntity<BaseSuccessBean>> observer) {
        call(apiService.validPurchaseGoods(goodsId, json("{}")), observer);
    }

    public void checkPurchase(ReqBodyOrderDataBean body, Observer<BaseEntity<CheckAlraRiaPurchaseGoodsBean>> observer) {
        call(apiService.checkPurchaseGoods(json(body)), observer);
    }

    /** 生单数据 */
    public void createOrder(ReqBodyOrderDataBean body, Observer<BaseEntity<AlraRiaOrderResultBean>> observer) {
        call(apiService.getGenerateOrderData(json(body)), observer);
    }

    /** 按所选优惠券、活动重算金额 */
    public void submitOrder(ReqBodyOrderDataBean body, Observer<BaseEntity<AlraRiaOrderResultBean>> observer) {
        call(apiService.getGenerateOrderData2(json(body)), observer);
    }

    /** 0元购生单数据 */
    public void saveOrder(ReqBodyOrderDataBean body, int isSave, Observer<BaseEntity<AlraRiaOrderResult>> observer) {
        call(apiService.saveZeroPurchaseOrder(json(body), isSave), observer);
    }

    /** 提交订单 */
    public void confirmOrder(ReqBodyOrderBean body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        call(apiService.submitAlraRiaOrder(json(body)), observer);
    }

    /** 提交0元购订单 */
    public void cancelOrder(ReqBodyOrderBean body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        call(apiService.submitZeroPurchaseOrder(json(body)), observer);
    }

    /** 秒杀订单状态 */
    public void getOrderStatus(String orderNo, Observer<BaseEntity<Integer>> observer) {
        call(apiService.checkSpikeStatus(orderNo, json("{}")), observer);
    }

    public void payByChannel(String channel, String product, String orderNo, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        call(apiService.payAlraRiaOrder(channel, product, orderNo, json("{}")), observer);
    }

    /** 药优选订单详情 */
    public void getOrderDetail(String orderNo, Observer<BaseEntity<AlraRiaOrderListResultBean.ListBean>> observer) {
        call(apiService.loadAlraRiaOrderByNo(orderNo, json("{}")), observer);
    }

    public void fetchOrderList(int pageNum, int pageSize, ReqBodyOrderList body, Observer<BaseEntity<AlraRiaOrderListResultBean>> observer) {
        call(apiService.loadAlraRiaOrders(pageNum, pageSize, json(body)), observer);
    }

    /** 取消订单 */
    public void refundOrder(String orderNo, Observer<BaseEntity<String>> observer) {
        call(apiService.cancelAlraRiaOrder(orderNo, json("{}")), observer);
    }

    /** 确认收货 */
    public void confirmReceipt(String orderNo, Observer<BaseEntity<String>> observer) {
        call(apiService.deliverAlraRiaOrder(orderNo, json("{}")), observer);
    }

    public void confirmReceive(String orderNo, Observer<BaseEntity<String>> observer) {
        call(apiService.deliverAlraRiaOrder(orderNo, json("{}")), observer);
    }

    public void fetchInvoices(Observer<BaseEntity<List<InvoiceBean>>> observer) {
        call(apiService.loadInvoices(json("{}")), observer);
    }

    public void saveInvoice(InvoiceBean body, Observer<BaseEntity<InvoiceBean>> observer) {
        call(apiService.saveInvoice(json(body)), observer);
    }

    public void loadStoreAptitudes(Observer<BaseEntity<ReqBodyStoreAptitudetails>> observer) {
        call(apiService.loadAptitudeDetails(), observer);
    }

    public void saveStoreAptitudes(ReqBodyStoreAptitudetails body, Observer<BaseEntity<String>> observer) {
        call(apiService.saveAptitude(json(body)), observer);
    }

    /** 资质照片 */
    public void updateStoreAptitudes(ReqBodyStoreAptitudetails body, Observer<BaseEntity<String>> observer) {
        call(apiService.saveShopAuthItemByAptitude(json(body)), observer);
    }

    public void loadBusinessScopesByType(Integer enterpriseType, Observer<BaseEntity<List<BusinessScopeResultBean.ListBean>>> observer) {
        call(apiService.loadBusinessScope(enterpriseType), observer);
    }

    /** 0元购剩余次数 */
    public void fetchBanners(Observer<BaseEntity<String>> observer) {
        call(apiService.getZeroPurchaseCount(), observer);
    }

    /** 运费模板的运费 */
    public void fetchRecordById(int freightTemplateId, Observer<BaseEntity<String>> observer) {
        call(apiService.getPostage(freightTemplateId), observer);
    }

    public void loadAdverts(String space, Observer<BaseEntity<List<AdvertResultBean>>> observer) {
        call(apiService.loadAdvertBySpace(space), observer);
    }

    /** 意见反馈 */
    public void submitBaseRequest(BaseReqBody body, Observer<BaseEntity<String>> observer) {
        call(apiService.addBugToServer(json(body)), observer);
    }

    // ---------------------------------------------------------------- 优惠券

    /** 领取优惠券 */
    public void fetchCouponInfo(long couponId, Observer<BaseEntity<String>> observer) {
        call(apiService.receiveCoupon(couponId, json("{}")), observer);
    }

    /** 领券中心：可领的优惠券（source 不上传） */
    public void loadAllCoupons(int source, int pageNum, int pageSize, BodyParameterLoadCoupon body, Observer<BaseEntity<CouponResultAllBean>> observer) {
        call(apiService.getPendingCoupons(pageNum, pageSize, json(body)), observer);
    }

    public void loadCouponPage(int status, int pageNum, int pageSize, BodyParameterLoadCoupon body, Observer<BaseEntity<CouponResultBean>> observer) {
        call(apiService.loadCouponByStatus(status, body.useSection, pageNum, pageSize, json(body)), observer);
    }

    public void queryMaxCoupon(long supplierOrgId, int orderType, double orderAmount, Observer<BaseEntity<CouponsMaxBean>> observer) {
        call(apiService.getMaxCoupons(supplierOrgId, orderType, orderAmount, json("{}")), observer);
    }

    // ---------------------------------------------------------------- 收货地址、物流、打印机

    public void loadReceiveAddresses(BodyParameterLoadAddress body, Observer<BaseEntity<List<ReceiveAddressBean>>> observer) {
        call(apiService.loadReceiveAddressesInUse(json(body)), observer);
    }

    public void saveAddress(BodyParameterSaveAddress body, Observer<BaseEntity<String>> observer) {
        call(apiService.saveReceiveAddress(json(body)), observer);
    }

    public void deleteAddress(long id, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteReceiveAddress(id, json("{}")), observer);
    }

    public void queryExpress(String phoneticTranscription, String expressNum, Observer<BaseEntity<String>> observer) {
        call(apiService.getLogisticsInfo(phoneticTranscription, expressNum), observer);
    }

    public void queryExpressTrace(String expressCode, String expressNumber, Observer<BaseEntity<String>> observer) {
        call(apiService.getLogisticsInfo(expressCode, expressNumber), observer);
    }

    public void getLogistics(String phoneticTranscription, String expressNum, Observer<BaseEntity<String>> observer) {
        call(apiService.getLogisticsInfo(phoneticTranscription, expressNum), observer);
    }

    /** 允许使用的蓝牙打印机 */
    public void getBtMacList(ReqBodyMacList body, Observer<BaseEntity<BtMacRootBean>> observer) {
        call(apiService.loadBtMacs(1, 100, json(body)), observer);
    }

    public void getMacList(ReqBodyMacList body, Observer<BaseEntity<BtMacRootBean>> observer) {
        call(apiService.loadBtMacs(1, 100, json(body)), observer);
    }

    // ---------------------------------------------------------------- 商城

    /** 加入购物车（提交整个购物车） */
    public void addToCart(ShopCarBean body, Observer<BaseEntity<AddCarResultBean>> observer) {
        call(apiService.submitOrder(json(body)), observer);
    }

    public void submitShopCar(ShopCarBean body, Observer<BaseEntity<AddCarResultBean>> observer) {
        call(apiService.submitOrder(json(body)), observer);
    }

    public void saveShopPostage(List<BodyParameterShopPostage> body, Observer<BaseEntity<String>> observer) {
        call(apiService.getShopPostage(json(body)), observer);
    }

    public void addShopCar(ShopCarBean body, Observer<BaseEntity<AddCarResultBean>> observer) {
        call(apiService.submitOrder(json(body)), observer);
    }

    public void getShopCar(Observer<BaseEntity<ShopCarBean>> observer) {
        call(apiService.getShopCar(), observer);
    }

    public void getShopPostage(List<BodyParameterShopPostage> body, Observer<BaseEntity<String>> observer) {
        call(apiService.getShopPostage(json(body)), observer);
    }

    /** 商品图文详情 */
    public void getGoodsDetail(int productId, Observer<BaseEntity<GoodsDetailBean>> observer) {
        call(apiService.getGoodsDetail(productId), observer);
    }

    public void getGoodsInfo(int productId, Observer<BaseEntity<ShopRootBean.ListBean>> observer) {
        call(apiService.getProductInfo(productId), observer);
    }

    public void getAddressList(BodyParameterLoadAddress body, Observer<BaseEntity<List<ReceiveAddressBean>>> observer) {
        call(apiService.loadReceiveAddressesInUse(json(body)), observer);
    }

    public void getLogisticsInfo(BodyParameterLogisticsInfo body, Observer<BaseEntity<List<LogsiticsInfoBean>>> observer) {
        call(apiService.getLogsiticsInfoSever(json(body)), observer);
    }

    public void getLogisticsDetail(String phoneticTranscription, String expressNum, Observer<BaseEntity<String>> observer) {
        call(apiService.getLogisticsInfo(phoneticTranscription, expressNum), observer);
    }

    public void requestOrderPay(String channel, String product, String orderNo, ReqBodyVideoPay body, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        call(apiService.payShopOrder(channel, product, orderNo, json(body)), observer);
    }

    public void queryRefundCount(BodyParameterOrderRefund body, Observer<BaseEntity<RefundNumBean>> observer) {
        call(apiService.computeRefund(json(body)), observer);
    }

    public void applyOrderRefund(BodyParameterOrderRefund body, Observer<BaseEntity<String>> observer) {
        call(apiService.submitRefund(json(body)), observer);
    }

    public void loadOrderStatus(long orderDetailId, Observer<BaseEntity<OrderStatusBean>> observer) {
        call(apiService.loadNewestRefundStatus(json("{}"), orderDetailId), observer);
    }

    /** 退货寄回 */
    public void shipOrderDetail(long refundId, String expressCompany, String expressNumber, Observer<BaseEntity<String>> observer) {
        call(apiService.deliverRefund(json("{}"), refundId, expressCompany, expressNumber), observer);
    }

    // ---------------------------------------------------------------- 视频课程

    public void searchVideos(int pageNum, int pageSize, long userId, String keyword, String type, String showEntrance,
                             Observer<BaseEntity<VideoSearchResultBean>> observer) {
        call(apiService.searchCourses(pageNum, pageSize, userId, keyword, type, showEntrance, json("{}")), observer);
    }

    /** 已购视频 */
    public void loadVideoCourseListAlt(int pageNum, int pageSize, ReqBodyVideoCourse body, Observer<BaseEntity<VideoCourseListBean>> observer) {
        call(apiService.loadMyCourses(pageNum, pageSize, json(body)), observer);
    }
}
