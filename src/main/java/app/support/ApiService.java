/*
 * Retrofit interface that declares the app's HTTP endpoints and wraps each response body in
 * ApiResponse inside an ApiCall. Relative paths resolve against the Retrofit base URL, while
 * checkUpdate gives a full URL and so goes to its own host.
 */
package app.support;

import com.example.administrator.myapplication.bean.Info;
import com.example.administrator.myapplication.bean.OrderPayBean;
import com.example.administrator.myapplication.bean.UpDateBean;
import com.example.administrator.myapplication.bean.UserInfo;

import okhttp3.RequestBody;

import network.ApiCall;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService
{
    /**
     * Because the path is an absolute URL, Retrofit ignores the base URL here, and the version
     * number is sent as a query parameter even though the method is POST.
     */
    @POST("https://update-host.example/app/ver.json")
    ApiCall<ApiResponse<UpDateBean>> checkUpdate(@Query("version") int version);

    @POST("api/openplatform/t_push_user_info_api/save_or_update")
    ApiCall<ApiResponse<String>> uploadPushUserInfo(@Body RequestBody body);

    @FormUrlEncoded
    @POST("api/base/app_login/f/login")
    ApiCall<ApiResponse<UserInfo>> login(@Field("username") String username, @Field("password") String password);

    @GET("api/medicine/t_institution_patient_api/f/statistical_info_tv")
    ApiCall<ApiResponse<Info>> getStatisticalInfo();

    @POST("api/openplatform/push_api/bind_user_device")
    ApiCall<ApiResponse<String>> bindUserDevice(@Body RequestBody body);

    /**
     * The channel, product and order id go into the query string, while the request body carries
     * the rest of the payload.
     */
    @POST("api/learning/t_meeting_sign_api/f/create_order_pay")
    ApiCall<ApiResponse<OrderPayBean>> createOrderPay(@Query("channel") String channel, @Query("product") String product, @Query("orderId") String out_trade_no, @Body RequestBody requestBody);

}
