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
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordMedicineBean;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineHisList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetInventoryRecordList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodySupplier;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyTakeInventory;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyUpdatePrice;
import com.lanvilix.zhenlian.module.my.bean.RukuResultBean;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterSupplierList;
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean;
import com.lanvilix.zhenlian.module.working.bean.PermissionsResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddSupplierBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddUserBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyRuKuBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryList;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUpdataRolePermiss;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUpdateStock;
import com.lanvilix.zhenlian.module.working.bean.ScanMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryDetailRootBean;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryRootBean;
import com.lanvilix.zhenlian.module.working.bean.StockMedicineList;
import com.lanvilix.zhenlian.module.working.bean.SupplierListBean;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyDeliverGoods;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyDraftOrder;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetSharmacyOrderList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyPurchaseRequest;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.OrderRootBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayEntity;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.RefundValidCouponBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPayQC;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPurchaseRefund;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPurchaseRefundOrderList;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUnLockStock;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgConfigInfo;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.working.bean.PayWayBean;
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

    // ---------------------------------------------------------------- 药房、入库、盘存

    public void listClinicMedicines(int pageNum, ReqBodyGetClinicMedicineList body, Observer<BaseEntity<ParseMedicineList>> observer) {
        call(apiService.getClinicMedicinePage(pageNum, 20, json(body)), observer);
    }

    /** 按比率批量改零售价 */
    public void updateMedicinePrice(String scale, ReqBodyUpdatePrice body, Observer<BaseEntity<String>> observer) {
        call(apiService.updatePrice(scale, json(body)), observer);
    }

    /** 批量改库存、零售价、货位号 */
    public void updateStock(ReqBodyUpdateStock body, Observer<BaseEntity<String>> observer) {
        call(apiService.batchUpdateMedicine(json(body)), observer);
    }

    public void updateRetailStock(String medicineId, String retailPrice, int stock, Observer<BaseEntity<String>> observer) {
        call(apiService.takeStock(medicineId, retailPrice, stock), observer);
    }

    /** 从供应商导入药品 */
    public void loadSupplierOrg(long supplierOrgId, Observer<BaseEntity<String>> observer) {
        call(apiService.importClinicMedicine(supplierOrgId), observer);
    }

    public void loadSuppliers(ReqBodySupplier body, Observer<BaseEntity<List<SupplierBean>>> observer) {
        call(apiService.getSupplierBeans(json(body)), observer);
    }

    public void scanMedicine(String barCode, Observer<BaseEntity<List<ScanMedicineBean>>> observer) {
        call(apiService.getMedicinesByBarCode(barCode), observer);
    }

    /** 从平台药品库添加到本诊所药房 */
    public void importMedicines(String typeName, List<ReqBodyAddMedicineBean> list, Observer<BaseEntity<List<MedicineInfo>>> observer) {
        call(apiService.addPlatformMedicine(typeName, json(list)), observer);
    }

    public void loadStockHistory(int pageNum, ReqBodyStockHistoryList body, Observer<BaseEntity<StockHistoryRootBean>> observer) {
        call(apiService.getTimeStates(pageNum, 20, json(body)), observer);
    }

    public void loadStockHistoryDetail(int pageNum, ReqBodyStockHistoryList body, Observer<BaseEntity<StockHistoryDetailRootBean>> observer) {
        call(apiService.loadStockHistoryDetails(pageNum, 20, json(body)), observer);
    }

    public void listStockHistory(ReqBodyStockHistoryDetail body, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        call(apiService.getYaoWuDetailsList(json(body)), observer);
    }

    public void loadRukuResult(String id, Observer<BaseEntity<RukuResultBean>> observer) {
        call(apiService.loadStockHistory(id), observer);
    }

    /** 撤销入库 */
    public void removeRecord(String stockHistoryId, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteRukuClinicInfo(stockHistoryId), observer);
    }

    /** 直接入库 */
    public void submitRuku(ReqBodyRuKuBean body, Observer<BaseEntity<String>> observer) {
        call(apiService.uploadDepositoryInfo(json(body)), observer);
    }

    /** 保存入库单 */
    public void saveRuku(ReqBodyRuKuBean body, Observer<BaseEntity<String>> observer) {
        call(apiService.addDirectlyOrderPurchanse(json(body)), observer);
    }

    public void submitInventoryCount(int inventoryType, int calculation, Integer stockType, List<ReqBodyTakeInventory> list,
                                     Observer<BaseEntity<String>> observer) {
        call(apiService.takeInventory(inventoryType, 0, calculation, stockType, json(list)), observer);
    }

    public void listInventoryRecords(int pageNum, ReqBodyGetInventoryRecordList body, Observer<BaseEntity<InventoryRecordResultBean>> observer) {
        call(apiService.loadInventoryRecords(pageNum, 20, json(body)), observer);
    }

    public void listInventoryRecordMedicines(ReqBodyGetInventoryRecordList body, Observer<BaseEntity<List<InventoryRecordMedicineBean>>> observer) {
        call(apiService.loadInventoryRecordDetails(json(body)), observer);
    }

    /** 药品台账 */
    public void listClinicMedicineHistory(int pageNum, ReqBodyGetClinicMedicineHisList body, Observer<BaseEntity<StockMedicineList>> observer) {
        call(apiService.getAccountBooks(pageNum, 20, json(body)), observer);
    }

    // ---------------------------------------------------------------- 供应商、用户、角色

    public void searchSuppliers(int pageNum, BodyParameterSupplierList body, Observer<BaseEntity<SupplierListBean>> observer) {
        call(apiService.getSupplierOrgList(pageNum, 20, json(body)), observer);
    }

    public void addSupplier(ReqBodyAddSupplierBean body, Observer<BaseEntity<String>> observer) {
        call(apiService.addClinicSupplier(json(body)), observer);
    }

    public void searchDoctors(int pageNum, BodyParameterDoctorsList body, Observer<BaseEntity<ParseDoctorsList>> observer) {
        call(apiService.getUserList(pageNum, 20, json(body)), observer);
    }

    public void addUser(ReqBodyAddUserBean body, Observer<BaseEntity<DoctorInfo>> observer) {
        call(apiService.onSaveDoctorInfo(json(body)), observer);
    }

    /** 删除用户：解除其在本机构的角色 */
    public void submitBaseRequest2(BaseReqBody body, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteRoleInfo(json(body)), observer);
    }

    public void loadUserRoles(Observer<BaseEntity<List<UserRoleBean>>> observer) {
        call(apiService.loadUserRoles(), observer);
    }

    /** 删除角色 */
    public void loadStringById(int id, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteRole(id), observer);
    }

    public void loadDepartments(Observer<BaseEntity<List<DepartmentalBean>>> observer) {
        call(apiService.loadDepartmentTree(), observer);
    }

    public void loadPermissions(Observer<BaseEntity<List<PermissionsResultBean>>> observer) {
        call(apiService.getAllPermissions(), observer);
    }

    public void updateRolePermissions(ReqBodyUpdataRolePermiss body, Observer<BaseEntity<String>> observer) {
        call(apiService.saveRole(json(body)), observer);
    }

    // ---------------------------------------------------------------- 采购、收货、退货、共享药房订单

    public void listPurchaseOrdersPage(int pageNum, int pageSize, ReqBodyPurchaseRequest body, Observer<BaseEntity<OrderRootBean>> observer) {
        call(apiService.getMainOrderList(pageNum, pageSize, json(body)), observer);
    }

    /** 采购草稿 */
    public void loadDraftOrders(ReqBodyDraftOrder body, Observer<BaseEntity<List<OrderBean>>> observer) {
        call(apiService.loadAllPurchaseOrder(json(body)), observer);
    }

    public void loadOrderMedicines(String orderId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        call(apiService.getPurchaseOrderDetails(orderId), observer);
    }

    /** 删除采购单 */
    public void loadStringRecord(String orderId, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteMainPurchaseOrder(orderId), observer);
    }

    /** 采购单备注 */
    public void updateOrderRemark(String orderId, String remark, Observer<BaseEntity<String>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", orderId);
        body.put("orderBak", remark);
        call(apiService.savePurchaseOrder(json(body)), observer);
    }

    /** 处方的采购价（按供应商和价格体系） */
    public void getPrescriptionMedicines(String prescriptionId, Long supplierOrgId, String priceSystemId,
                                         Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        call(apiService.getPurchaseInfo(prescriptionId, supplierOrgId, priceSystemId), observer);
    }

    /** 微信支付采购单：下单取支付参数 */
    public void createPayOrder(String channel, String product, String orderId, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        call(apiService.payPurchaseOrder(channel, product, orderId, json("{}")), observer);
    }

    /** 供货商的销售设置（支付方式） */
    public void getPayWay(int supplierOrgId, Observer<BaseEntity<PayWayEntity>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("orgId", supplierOrgId);
        call(apiService.getOrderAutoSureTime(json(body)), observer);
    }

    public void payByQrCode(ReqBodyPayQC body, Observer<BaseEntity<PaymentOrderResultBean>> observer) {
        call(apiService.payBaseOrder(json(body)), observer);
    }

    public void payByCard(ReqBodyPayQC body, Observer<BaseEntity<PaymentOrderResultBean>> observer) {
        call(apiService.pressClickOrder(json(body)), observer);
    }

    public void unlockStock(ReqBodyUnLockStock body, Observer<BaseEntity<String>> observer) {
        call(apiService.unlockMedicineStock(json(body)), observer);
    }

    /** 收货单（发货记录） */
    public void listDeliverGoodsLogsPage(int pageNum, ReqBodyDeliverGoodsLogDetail body, Observer<BaseEntity<DeliverGoodsResultBean>> observer) {
        call(apiService.getExpressList(pageNum, 20, json(body)), observer);
    }

    public void listDeliverGoodsLogs(ReqBodyDeliverGoodsLogDetail body, Observer<BaseEntity<DeliverGoodsResultBean>> observer) {
        call(apiService.getExpressList(1, 200, json(body)), observer);
    }

    /** 一次发货的药品 */
    public void loadGidMedicines(String gid, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("gid", gid);
        call(apiService.loadDeliverGoodsDetails(json(body)), observer);
    }

    public void loadDeliveryDetails(String orderId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        call(apiService.requestOrderDetail(orderId, null, null), observer);
    }

    /** 收货单确认收货 */
    public void loadComments(String gid, Observer<BaseEntity<String>> observer) {
        call(apiService.confirmDeliverReceipt(gid), observer);
    }

    public void queryExpressTrace(String expressCode, String expressNumber, Observer<BaseEntity<String>> observer) {
        call(apiService.getLogisticsInfo(expressCode, expressNumber), observer);
    }

    public void loadOrgInfo(long orgId, Observer<BaseEntity<OrgInfo>> observer) {
        call(apiService.getMyInfoInfo(orgId), observer);
    }

    /** 部分退货可用优惠 */
    public void loadRefundCoupons(ReqBodyPurchaseRefund body, Observer<BaseEntity<RefundValidCouponBean>> observer) {
        call(apiService.validRefundCoupon(json(body)), observer);
    }

    /** 整单退货可用优惠 */
    public void checkRefundCoupon(ReqBodyPurchaseRefund body, Observer<BaseEntity<RefundValidCouponBean>> observer) {
        call(apiService.validRefundCouponAll(json(body)), observer);
    }

    /** 部分退货 */
    public void submitPurchaseRefund(ReqBodyPurchaseRefund body, Observer<BaseEntity<String>> observer) {
        call(apiService.applySupplierRefund(json(body)), observer);
    }

    /** 整单退货 */
    public void applyPurchaseRefund(ReqBodyPurchaseRefund body, Observer<BaseEntity<String>> observer) {
        call(apiService.applySupplierRefundAll(json(body)), observer);
    }

    public void listRefundOrdersPage(int pageNum, ReqBodyPurchaseRefundOrderList body, Observer<BaseEntity<RefundOrderResultBean>> observer) {
        call(apiService.loadRefundOrders(pageNum, 20, json(body)), observer);
    }

    public void listSharmacyOrdersPage(int pageNum, ReqBodyGetSharmacyOrderList body, Observer<BaseEntity<SharmacyOrderListResultBean>> observer) {
        call(apiService.loadSharedPharmacyOrders(pageNum, 20, json(body)), observer);
    }

    public void getOrderListItem(String prescriptionOrderId, Observer<BaseEntity<SharmacyOrderListResultBean.ListBean>> observer) {
        call(apiService.getSharedOrderByPrescriptionOrderId(prescriptionOrderId), observer);
    }

    public void getOrderMedicines(String orderId, Observer<BaseEntity<List<SharmacyOrderMedicineBean>>> observer) {
        call(apiService.getSharedOrderMedicineGroups(orderId), observer);
    }

    public void loadPrescriptionOrder(String id, Observer<BaseEntity<PrescriptionOrderBean>> observer) {
        call(apiService.loadSharedPharmacyOrder(id), observer);
    }

    /** 共享药房订单：加工记录（发货前检查） */
    public void loadOrderProcessRecords(String orderId, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderId);
        call(apiService.loadSingelFreamerk(json(body)), observer);
    }

    /** 共享药房订单：发货 */
    public void deliverGoods(ReqBodyDeliverGoods body, Observer<BaseEntity<String>> observer) {
        call(apiService.deliverSharedPharmacyOrder(json(body)), observer);
    }

    /** 共享药房订单：确认送达 */
    public void closeOrder(String orderId, Observer<BaseEntity<String>> observer) {
        call(apiService.confirmSharedPharmacyOrderReceipt(orderId), observer);
    }

    /** 共享药房订单：确认收货 */
    public void queryOrder(String orderId, Observer<BaseEntity<String>> observer) {
        call(apiService.confirmSharedPharmacyReceipt(orderId), observer);
    }

    /** 共享药房订单：申请退款 */
    public void queryOrderInfo(String orderId, Observer<BaseEntity<String>> observer) {
        call(apiService.applySharedPharmacyRefund(orderId), observer);
    }

    /** 共享药房订单：同意（1）或拒绝（2）退款 */
    public void updateOrderStatus2(String orderId, int status, Observer<BaseEntity<String>> observer) {
        call(apiService.checkerApplyRefund(orderId, status), observer);
    }

    /** 共享药房订单：删除 */
    public void getOrderSummary(String orderId, Observer<BaseEntity<String>> observer) {
        call(apiService.deleteSharedPharmacyOrder(orderId), observer);
    }

    /** 共享药房订单：备注或期望送达时间 */
    public void updateOrderDelivery(String orderId, String orderBak, String expectedDeliveryTime, Observer<BaseEntity<String>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", orderId);
        body.put("orderBak", orderBak);
        body.put("expectedDeliveryTime", expectedDeliveryTime);
        call(apiService.saveSharedPharmacyOrder(json(body)), observer);
    }

    public void loadOrgConfig(Integer orgId, Observer<BaseEntity<ShareOrgConfigInfo>> observer) {
        call(apiService.loadSharedPharmacyConfig(orgId), observer);
    }

    public void loadShareAccountMoney(Integer orgId, long userId, Observer<BaseEntity<ShareOrgAccountMoney>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("orgId", orgId);
        body.put("userId", userId);
        call(apiService.getShareAccountMoney(json(body)), observer);
    }

    public void queryExpressNets(String json, Observer<BaseEntity<List<ExpressNetEntity>>> observer) {
        call(apiService.getExpressNetList(json(json)), observer);
    }

    /** 蓝牙打印机白名单 */
    public void queryBtMacs(ReqBodyMacList body, Observer<BaseEntity<BtMacRootBean>> observer) {
        call(apiService.loadBtMacs(1, 100, json(body)), observer);
    }

    /** 本机构的收款方式 */
    public void getPayWays(Observer<BaseEntity<List<PayWayBean>>> observer) {
        call(apiService.loadOrgGatherings(), observer);
    }

    public void getPatientInfo(long userId, Observer<BaseEntity<PatientsInfo>> observer) {
        call(apiService.getpatientInfoOnSearch(userId), observer);
    }
}
