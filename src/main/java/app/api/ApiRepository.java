package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanvilix.zhenlian.module.my.bean.DraftOrderMedicine;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyNjDetail;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyNjList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionVo;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyOrgUpdata;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterAddPatient;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDinagnosis;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPatientsList;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.zhenlian.module.patients.bean.ObjectKaiChufang;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.SaveTags;
import com.lanvilix.zhenlian.module.patients.info.ParseAdditionCost;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.ParsePatientsList;
import com.lanvilix.zhenlian.module.patients.info.ParseRecordList;
import com.lanvilix.zhenlian.module.patients.info.ParseStep1;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.patients.info.Valid19VResultBean;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayBean;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescription;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescriptionSupplier;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySellMedicine;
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

    // ---------------------------------------------------------------- 患者、处方、协定处方、售药、尿检

    private static Map<String, Object> orgBody(Long orgId) {
        Map<String, Object> body = new HashMap<>();
        body.put("orgId", orgId);
        return body;
    }

    public void getPatientsList(int pageNum, int pageSize, BodyParameterPatientsList body, Observer<BaseEntity<ParsePatientsList>> observer) {
        call(apiService.getPatientsList(pageNum, pageSize, body), observer);
    }

    /** 新增或修改患者（body 带 id 时为修改） */
    public void addPatient(BodyParameterAddPatient body, Observer<BaseEntity<PatientsInfo>> observer) {
        call(apiService.savePatient(json(body)), observer);
    }

    /** 删除患者：body 只带 id */
    public void updatePatient(BodyParameterAddPatient body, Observer<BaseEntity<String>> observer) {
        call(apiService.deletePatientUser(json(body)), observer);
    }

    public void getPatientInfo(Integer userId, Observer<BaseEntity<PatientsInfo>> observer) {
        call(apiService.getpatientInfoOnSearch(userId), observer);
    }

    /** 机构的患者标签 */
    public void loadJsonByTypecode(long orgId, Observer<BaseEntity<JSONArray>> observer) {
        call(apiService.loadTagNames(orgId), observer);
    }

    public void saveTagsForPlan(int userId, SaveTags body, Observer<BaseEntity<String>> observer) {
        call(apiService.setUserTags(userId, json(body)), observer);
    }

    public void loadTagPatients(String tagName, Observer<BaseEntity<List<PatientsInfo>>> observer) {
        call(apiService.getTagsList(tagName), observer);
    }

    /** 标签下的患者整体替换为 userIds */
    public void saveTagUsers(String tagName, List<Integer> userIds, Observer<BaseEntity<String>> observer) {
        call(apiService.setUserListByTags(tagName, json(userIds)), observer);
    }

    public void renameTag(String oldTagName, String newTagName, Observer<BaseEntity<String>> observer) {
        call(apiService.editTagName(oldTagName, newTagName), observer);
    }

    @SuppressWarnings("unchecked")
    public void deleteTag(String tagName, Observer<BaseEntity<Object>> observer) {
        call((Observable) apiService.deleteTag(tagName), observer);
    }

    /** 开方选药：本药房某类型的药品 */
    public void listPrescriptionMedicines(int pageNum, BodyParameterMedicineList body, Observer<BaseEntity<ParseMedicineList>> observer) {
        call(apiService.getMedicinalClient(pageNum, 20, json(body)), observer);
    }

    public void submitDiagnosis(BodyParameterDinagnosis body, Observer<BaseEntity<ParseStep1>> observer) {
        call(apiService.requestDiagnosis(json(body)), observer);
    }

    public void openPrescription(ObjectKaiChufang body, Observer<BaseEntity<OpenPerscriptionResultBean>> observer) {
        call(apiService.savePerscription(json(body)), observer);
    }

    /** 库存、用量校验 */
    public void checkMedicineStock(Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> body,
                                   Long orgId, Observer<BaseEntity<String>> observer) {
        call(apiService.validPrescriptionInfo(json(body), orgId), observer);
    }

    public void submitMapWithOrg(Map body, Long orgId, Observer<BaseEntity<String>> observer) {
        call(apiService.validPrescriptionInfo(json(body), orgId), observer);
    }

    /** 十九畏、十八反等配伍禁忌 */
    public void checkMedicineTaboo(List<PrescriptionInfo.TinstitutionPrescriptionListBean> body, Observer<BaseEntity<Valid19VResultBean>> observer) {
        call(apiService.check19vMedicine(json(body)), observer);
    }

    public void getAdditionalCostList(int pageNum, Observer<BaseEntity<ParseAdditionCost>> observer) {
        call(apiService.loadOrgAdditionalCosts(pageNum, 100, json(new BaseReqBody())), observer);
    }

    public void listAdditionalCosts(ReqBodyPrecriptionOrderDetail body, Observer<BaseEntity<List<PrescriptionInfo.TadditionalCostListBean>>> observer) {
        call(apiService.loadAdditionalCosts(json(body)), observer);
    }

    /** 机构的加工方式 */
    public void fetchProcessRecords(BaseReqBody body, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        call(apiService.loadFreamerk(json(body)), observer);
    }

    /** 一张处方的加工记录 */
    public void loadInstitutionProcessRecords(String institutionId, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("institutionId", institutionId);
        call(apiService.loadSingelFreamerk(json(body)), observer);
    }

    public void getDoctorList(int pageNum, int pageSize, Long orgId, Observer<BaseEntity<ParseDoctorsList>> observer) {
        call(apiService.getUserList(pageNum, pageSize, json(orgBody(orgId))), observer);
    }

    public void loadDoctorsByOrg(int pageNum, int pageSize, Long orgId, Observer<BaseEntity<ParseDoctorsList>> observer) {
        getDoctorList(pageNum, pageSize, orgId, observer);
    }

    public void getReceptionByOrderId(String orderId, Observer<BaseEntity<ReceptionRootBean.ListBean>> observer) {
        call(apiService.loadPrescriptionOrder(orderId), observer);
    }

    public void updateOrg(ReqBodyOrgUpdata body, Observer<BaseEntity<String>> observer) {
        call(apiService.changeOrgInfo(json(body)), observer);
    }

    public void listRecords(int pageNum, BodyParameterRecordList body, Observer<BaseEntity<ParseRecordList>> observer) {
        call(apiService.getPatientsRecordList(pageNum, 20, json(body)), observer);
    }

    public void loadPrescriptionHistory(int pageNum, ReqBodyHistoryPrescriptionVo body, Observer<BaseEntity<ParseRecordList>> observer) {
        call(apiService.getPatientRecordPage(pageNum, 20, json(body)), observer);
    }

    public void getRecordById(String id, Observer<BaseEntity<RecordInfo>> observer) {
        call(apiService.loadRecordById(id, json(new BaseReqBody())), observer);
    }

    /** 患者最近一次处方 */
    public void getRecordByPatient(int patientUserId, BodyParameterRecordList body, Observer<BaseEntity<RecordInfo>> observer) {
        call(apiService.getPrescriptionByPatient(patientUserId, json(body)), observer);
    }

    /** 删除病历 */
    public void resetRecord(String id, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteRecord(id), observer);
    }

    public void getRecordMedicineResults(String institutionId, Long medicineOrgId, Observer<BaseEntity<List<RecordMedicineResultBean>>> observer) {
        call(apiService.getMedicinalClientPrescription(institutionId, medicineOrgId), observer);
    }

    public void getRecordMedicineResultsByOrg(String institutionId, Long orgId, Observer<BaseEntity<List<RecordMedicineResultBean>>> observer) {
        call(apiService.requestInstitutionMedicineListInfo(institutionId, orgId), observer);
    }

    /** 历史处方药品在本机构的有效状态，按处方类型分组的 JSON */
    public void getPidOrgInfo(String pid, Long orgId, Observer<BaseEntity<String>> observer) {
        call(apiService.validPrescriptionMedicine(pid, orgId), observer);
    }

    public void loadDraftOrderMedicines(String orderId, Observer<BaseEntity<List<DraftOrderMedicine>>> observer) {
        call(apiService.loadDetailOrderInfo(orderId), observer);
    }

    public void sellMedicine(ReqBodySellMedicine body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        call(serverApi.sellMedicine(json(body)), observer);
    }

    public void getPrescriptionOrderDetail(ReqBodyPrecriptionOrderDetail body, Observer<BaseEntity<List<SharmacyOrderMedicineBean>>> observer) {
        call(apiService.loadOrderMedicineGroups(json(body)), observer);
    }

    public void getPayWays(Observer<BaseEntity<List<PayWayBean>>> observer) {
        call(apiService.loadOrgGatherings(), observer);
    }

    public void loadShopCart(Observer<BaseEntity<ShopCarBean>> observer) {
        call(apiService.getShopCar(), observer);
    }

    // 协定处方

    public void listCipherPrescriptions(int pageNum, int type, Long orgId, ReqBodyCipherPrescription body, Observer<BaseEntity<CipherBean>> observer) {
        call(apiService.getCipherList(pageNum, 20, type, orgId, json(body)), observer);
    }

    public void queryCipherPrescriptions(int pageNum, int type, Long orgId, ReqBodyCipherPrescription body, Observer<BaseEntity<CipherBean>> observer) {
        call(apiService.getCipherListByGroup(pageNum, 20, type, orgId, json(body)), observer);
    }

    /** 我的收藏 */
    public void listCipherPrescriptionsSimple(int pageNum, ReqBodyCipherPrescription body, Observer<BaseEntity<CipherBean>> observer) {
        call(apiService.loadCollectedPrescriptions(pageNum, 20, json(body)), observer);
    }

    /** 供应商处方 */
    public void listCipherBySupplier(int pageNum, ReqBodyCipherPrescriptionSupplier body, Observer<BaseEntity<CipherBean>> observer) {
        call(apiService.getRecipeList(pageNum, 20, json(body)), observer);
    }

    public void loadManufacturers(Observer<BaseEntity<List<PlatformManufacturerInfo>>> observer) {
        call(apiService.getManufacturerList(json(new BaseReqBody())), observer);
    }

    public void loadPlatformManufacturers(Observer<BaseEntity<List<PlatformManufacturerInfo>>> observer) {
        call(apiService.getClinicSupplierOrgs(json(new BaseReqBody())), observer);
    }

    /** 协定处方分组 */
    public void loadTypes(Observer<BaseEntity<List<TypeInfo>>> observer) {
        call(apiService.requestTypeList(json(new BaseReqBody())), observer);
    }

    public void savePrescription(ReaBodyAddPrescrip body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        call(apiService.saveMedicinalRecipe(json(body)), observer);
    }

    /** 收藏 */
    public void getPidStatus(String pid, Observer<BaseEntity<String>> observer) {
        call(apiService.collectRecipe(pid), observer);
    }

    /** 取消收藏 */
    public void getCpidInfo(String cpid, Observer<BaseEntity<String>> observer) {
        call(apiService.cancelCollectRecipe(cpid), observer);
    }

    /** 共享到平台 */
    public void getIdDetail(String id, Observer<BaseEntity<String>> observer) {
        call(apiService.shareRecipe(id), observer);
    }

    /** 共享到诊所 */
    public void getIdInfo(String id, Observer<BaseEntity<String>> observer) {
        call(apiService.shareRecipeToClinic(id), observer);
    }

    /** 取消共享 */
    public void getIdRecord(String id, Observer<BaseEntity<String>> observer) {
        call(apiService.unShareRecipe(id), observer);
    }

    public void getDetailById(String id, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteRecipe(id), observer);
    }

    /** 协定处方使用次数 */
    public void getPidDetail(String id, Observer<BaseEntity<String>> observer) {
        call(apiService.getPresciption(id), observer);
    }

    public void getMedicinesForPid(String prescriptionId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        call(apiService.getCipherDetailsInfo(prescriptionId), observer);
    }

    public void getRecipeMedicineList(String pid, String orgId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        call(apiService.loadRecipeDetailsByPrescriptionId(pid, TextUtils.isEmpty(orgId) ? null : Long.valueOf(orgId)), observer);
    }

    public void getMedicinesByTypeAndPid(String typeName, String pid, Long orgId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        call(apiService.requestMedicinalClickCicher(typeName, pid, orgId), observer);
    }

    public void getValidStateMedicines(String typeName, String pid, Long orgId, Observer<BaseEntity<List<ValidStateMedicineInfo>>> observer) {
        call(apiService.loadInvalidRecipeMedicines(typeName, pid, orgId), observer);
    }

    // 尿检

    public void submitNjDetail(NJDetailBean.DataBean body, Observer<BaseEntity<String>> observer) {
        call(apiService.uploadUricalysisResult(json(body)), observer);
    }

    public void loadNjList(ReqBodyNjList body, Observer<BaseEntity<List<NJDetailBean.DataBean>>> observer) {
        call(apiService.loadUrinalysisResults(json(body)), observer);
    }

    public void loadNjDetails(ReqBodyNjDetail body, Observer<BaseEntity<List<NJDetailBean.DataBean.DetailDataBean>>> observer) {
        call(apiService.loadSingleNJDetails(json(body)), observer);
    }
}
