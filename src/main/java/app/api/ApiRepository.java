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
import com.lanvilix.zhenlian.config.ConfigDatas;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetSharmacyOrderList;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterConsultingSet;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterSaveReply;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueDetailBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.QRCodeBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ReqBodyInquiryIssueDetail;
import com.lanvilix.zhenlian.module.visitsonline.bean.ReqBodyOnlineStates;
import com.lanvilix.zhenlian.module.visitsonline.bean.SignPrescriptionEntity;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCoursePrescriptionSave;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntityIM;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.info.Valid19VResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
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

    // ---------------------------------------------------------------- 在线问诊、审方、快递下单、名片

    public void loadImData(int userId, Observer<BaseEntity<IMDataBean>> observer) {
        call(apiService.getIMData(userId), observer);
    }

    public void updateOnlineUserStatus(int userId, int onlineStatus, Observer<BaseEntity<String>> observer) {
        call(apiService.updateOnlineStatus(json(new HashMap<>()), userId, onlineStatus), observer);
    }

    /** 患者在聊天服务上是否在线 */
    public void loadUserOnlineStatus(ReqBodyOnlineStates body, Observer<BaseEntityIM<String>> observer) {
        call(apiService.postUrlIm(ConfigDatas.URL_IM_LOGINSERVER + "/api/user/online_status?uid=" + body.uid), observer);
    }

    public void loadDoctorAuth(int userId, int authType, Observer<BaseEntity<DoctorAutBean>> observer) {
        call(apiService.getAuthorTypeInfo(userId, authType), observer);
    }

    public void loadDoctorAuthByType(int userId, int authType, Observer<BaseEntity<DoctorAutBean>> observer) {
        call(apiService.getUserAuthTypeInfo(userId, authType), observer);
    }

    public void loadOnlineDoctor(int userId, long onlinePatientId, Observer<BaseEntity<OnlineDoctorInfo>> observer) {
        call(apiService.loadOnlineDoctor(userId, onlinePatientId), observer);
    }

    public void loadOnlineUser(int onlineUserId, Observer<BaseEntity<OnlineUserDataBean>> observer) {
        call(apiService.loadOnlineUserCount(onlineUserId), observer);
    }

    public void loadOrgVersion(int version, BaseReqBody body, Observer<BaseEntity<OrgVersionResultBean>> observer) {
        call(apiService.loadOrgVersion(version), observer);
    }

    public void closeInquiry(int id, Observer<BaseEntity<String>> observer) {
        call(apiService.endInquiryToServer(id), observer);
    }

    /** 接诊状态 */
    public void updateInquiryStatus(int id, int status, Observer<BaseEntity<String>> observer) {
        call(apiService.updateReceptionStatus(id, status), observer);
    }

    /** 问诊记录状态 */
    public void updateInquiryState(int id, int status, Observer<BaseEntity<String>> observer) {
        call(apiService.editInquiryStatus(id, status), observer);
    }

    /** 问诊所开处方的订单 */
    public void getInquiryDetail(int inquiryId, Observer<BaseEntity<ReceptionRootBean.ListBean>> observer) {
        call(apiService.loadPrescriptionOrderByInquiryId(inquiryId), observer);
    }

    public void getInquiryInfo(String orderId, Observer<BaseEntity<ReceptionRootBean.ListBean>> observer) {
        call(apiService.loadPrescriptionOrder(orderId), observer);
    }

    public void getReceptionList(int pageNum, ReqBodyPrecriptionOrderList body, Observer<BaseEntity<ReceptionRootBean>> observer) {
        call(apiService.getPrescriptionOrders(pageNum, 15, json(body)), observer);
    }

    /** 问诊的病历（处方图片） */
    public void getRecordInfo(String inquiryId, Observer<BaseEntity<RecordInfo>> observer) {
        call(apiService.loadRecordByInquiryId(inquiryId, json(new HashMap<>())), observer);
    }

    public void getRecordMedicines(String institutionId, Long orgId, Observer<BaseEntity<List<RecordMedicineResultBean>>> observer) {
        call(apiService.requestInstitutionMedicineListInfo(institutionId, orgId), observer);
    }

    /** 病历的加工记录 */
    public void getProcessRecords(String institutionId, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("institutionId", institutionId);
        call(apiService.loadSingelFreamerk(json(body)), observer);
    }

    public void getOrgMedicineTypes(int useType, Observer<BaseEntity<List<OrgMedicineTypeBean>>> observer) {
        call(apiService.loadOrgMedicineTypes(useType, json(new HashMap<>())), observer);
    }

    public void searchDiseases(String name, int dType, Observer<BaseEntity<List<DiseaseBean>>> observer) {
        call(apiService.getDiseasesByName(name, dType), observer);
    }

    /** 启用的快捷回复 */
    public void getOnlineReplies(Observer<BaseEntity<List<OnlineReplyResultBean.ListBean>>> observer) {
        call(apiService.getUsedAutoReplies(), observer);
    }

    public void loadOnlineReplyList(Observer<BaseEntity<List<OnlineReplyResultBean.ListBean>>> observer) {
        call(apiService.getUsedAutoReplies(), observer);
    }

    public void saveOnlineReply(BodyParameterSaveReply body, Observer<BaseEntity<String>> observer) {
        call(apiService.saveAutoReply(json(body)), observer);
    }

    /** 删除快捷回复 */
    public void loadRecordById(Integer id, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteAutoReply(id), observer);
    }

    public void loadConsultingSet(long orgId, Observer<BaseEntity<ConsultingSetBean>> observer) {
        call(apiService.loadConsultingSet(orgId), observer);
    }

    public void saveConsultingSettings(BodyParameterConsultingSet body, Observer<BaseEntity<String>> observer) {
        call(apiService.saveOnlineOrg(json(body)), observer);
    }

    public void loadQrCode(long orgId, int userId, Observer<BaseEntity<QRCodeBean>> observer) {
        call(apiService.getOrgQRCOdeToServer(orgId, userId), observer);
    }

    /** 机构的问诊单 */
    public void getInquiryIssues(long orgId, Integer issueId, Observer<BaseEntity<List<OnlineInquiryIssueBean>>> observer) {
        call(apiService.loadIssueOrg(orgId, issueId), observer);
    }

    public void postInquiryIssueDetail(ReqBodyInquiryIssueDetail body, Observer<BaseEntity<OnlineInquiryIssueDetailBean>> observer) {
        call(apiService.loadIssuePatient(json(body)), observer);
    }

    public void loadCoursePackages(int pageNum, BodyParameterCourseManagement body, Observer<BaseEntity<CoursePackageResultBean>> observer) {
        call(apiService.loadCoursePackages(pageNum, 15, json(body)), observer);
    }

    public void loadCoursePackageDetails(BodyParameterCourseManagement body, Observer<BaseEntity<List<CoursePackageDetailBean>>> observer) {
        call(apiService.loadCoursePackageDetails(json(body)), observer);
    }

    public void saveCoursePrescription(BodyParameterCoursePrescriptionSave body, Observer<BaseEntity<CourseResultBean>> observer) {
        call(apiService.saveCoursePerscription(json(body)), observer);
    }

    // 审方

    public void getPrescriptionChecks(int pageNum, int pageSize, BaseReqBody body, Observer<BaseEntity<OrderPrescriptionCheckingEntity>> observer) {
        call(apiService.loadReviewPrescriptions(pageNum, pageSize, json(body)), observer);
    }

    /** 抢单 */
    public void checkPrescription(int id, Observer<BaseEntity<String>> observer) {
        call(apiService.graspPrescription(id), observer);
    }

    public void getPrescriptionDetail(String institutionId, Observer<BaseEntity<OrderPrescriptionEntity>> observer) {
        call(apiService.getLosedOrder(institutionId), observer);
    }

    public void getExaminer(int userId, int authType, Observer<BaseEntity<ExaminerEntity>> observer) {
        call(apiService.getExaminerInfo(userId, authType), observer);
    }

    public void submitPrescription(String json, Observer<BaseEntity<String>> observer) {
        call(apiService.submitSingPrescription(json(json)), observer);
    }

    public void getSignPrescription(String institutionId, Observer<BaseEntity<SignPrescriptionEntity>> observer) {
        call(apiService.singPrescription(institutionId), observer);
    }

    // 快递下单

    public void loadReceptionPage(int pageNum, ReqBodyPrecriptionOrderList body, Observer<BaseEntity<ReceptionRootBean>> observer) {
        call(apiService.getPrescriptionOrders(pageNum, 15, json(body)), observer);
    }

    public void loadReceptionItem(String id, Observer<BaseEntity<ReceptionRootBean.ListBean>> observer) {
        call(apiService.loadPrescriptionOrder(id), observer);
    }

    public void listPharmacyOrders(int pageNum, ReqBodyGetSharmacyOrderList body, Observer<BaseEntity<SharmacyOrderListResultBean>> observer) {
        call(apiService.loadSharedPharmacyOrders(pageNum, 15, json(body)), observer);
    }

    /** 取消处方订单 */
    public void receiveOrder(String id, Observer<BaseEntity<String>> observer) {
        call(apiService.cancelPrescriptionOrder(json(new HashMap<>()), id), observer);
    }

    /** 删除处方订单 */
    public void submitOrderAction(String id, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteOrder(json(new HashMap<>()), id), observer);
    }

    /** 发货 */
    public void shipOrder(String orderId, String expressName, String expressCode, String expressNo, Observer<BaseEntity<String>> observer) {
        call(apiService.deliverPrescriptionOrder(json(new HashMap<>()), orderId, expressName, expressCode, expressNo), observer);
    }

    // 版本购买

    public void queryMaxCoupon(long supplierOrgId, int orderType, double orderAmount, Observer<BaseEntity<CouponsMaxBean>> observer) {
        call(apiService.getMaxCoupons(supplierOrgId, orderType, orderAmount, json(new HashMap<>())), observer);
    }

    public void createVersionOrder(int priceId, Integer seatCount, Observer<BaseEntity<OrgVersionOrderBean>> observer) {
        call(apiService.createOrgVersionOrder(priceId, seatCount, json(new HashMap<>())), observer);
    }

    public void confirmVersionOrder(String channel, String product, int orderId, Integer userCouponId, Observer<BaseEntity<OrgVersionOrderResultBean>> observer) {
        call(apiService.payOrgVersionOrder(channel, product, orderId, userCouponId, json(new HashMap<>())), observer);
    }

    public void getOrderList(int pageNum, BodyParameterOrderList body, Observer<BaseEntity<OrderResultBean>> observer) {
        call(apiService.getShopOrderList(pageNum, 15, json(body)), observer);
    }

    // 在线开方

    public void openPrescription(PrescriptionInfo body, Observer<BaseEntity<OpenPerscriptionResultBean>> observer) {
        call(apiService.savePerscription(json(body)), observer);
    }

    /** 拍照处方（由药房录入药品） */
    public void openPrescriptionOnline(PrescriptionInfo body, Observer<BaseEntity<OpenPerscriptionResultBean>> observer) {
        call(apiService.savePicPrescription(json(body)), observer);
    }

    public void submitMapWithOrg(Map body, Long orgId, Observer<BaseEntity<String>> observer) {
        call(apiService.validPrescriptionInfo(json(body), orgId), observer);
    }

    /** 十九畏、十八反等配伍禁忌 */
    public void checkMedicineTaboo(List<PrescriptionInfo.TinstitutionPrescriptionListBean> body, Observer<BaseEntity<Valid19VResultBean>> observer) {
        call(apiService.check19vMedicine(json(body)), observer);
    }

    // 处方订单详情（与 p8、p10 相同）

    /** 一张处方的加工记录 */
    public void loadInstitutionProcessRecords(String institutionId, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("institutionId", institutionId);
        call(apiService.loadSingelFreamerk(json(body)), observer);
    }

    public void getRecordById(String id, Observer<BaseEntity<RecordInfo>> observer) {
        call(apiService.loadRecordById(id, json(new BaseReqBody())), observer);
    }

    public void getRecordMedicineResults(String institutionId, Long medicineOrgId, Observer<BaseEntity<List<RecordMedicineResultBean>>> observer) {
        call(apiService.getMedicinalClientPrescription(institutionId, medicineOrgId), observer);
    }

    public void queryExpressTrace(String expressCode, String expressNumber, Observer<BaseEntity<String>> observer) {
        call(apiService.getLogisticsInfo(expressCode, expressNumber), observer);
    }

    /** 共享药房订单：确认收货 */
    public void queryOrder(String orderId, Observer<BaseEntity<String>> observer) {
        call(apiService.confirmSharedPharmacyReceipt(orderId), observer);
    }

    /** 共享药房订单：删除 */
    public void getOrderSummary(String orderId, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteSharedPharmacyOrder(orderId), observer);
    }

    /** 蓝牙打印机白名单 */
    public void queryBtMacs(ReqBodyMacList body, Observer<BaseEntity<BtMacRootBean>> observer) {
        call(apiService.loadBtMacs(1, 100, json(body)), observer);
    }
}
