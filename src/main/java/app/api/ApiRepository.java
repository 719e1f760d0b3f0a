package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetUserOrgList;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.constants.AppConfig;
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
        if (context == null) {
            context = ctx.getApplicationContext();
        }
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
        apiService = new Retrofit.Builder()
                .baseUrl(AppConfig.csHost + "/")
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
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

    /** 注册：发送短信验证码 */
    public void queryPhone(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.sendRegisterClinicCode(phone), observer);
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
}
