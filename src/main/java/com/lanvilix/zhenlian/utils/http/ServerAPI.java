/*
 * Declares the Retrofit service contract for the app's server calls. Each abstract method maps one
 * endpoint to an RxJava Observable that carries the decoded reply, wrapped in BaseEntity, or in
 * BaseEntityIM or BaseResultBean for the calls that take a URL at call time. The interface holds
 * no state. Retrofit generates the implementation from the annotations, and the base URL,
 * converters and call adapter come from the Retrofit instance that creates it. Most requests take
 * one of three shapes: query parameters only, a caller-built OkHttp RequestBody posted as-is
 * beside optional query parameters, or a form-encoded body of @Field values.
 */
package com.lanvilix.zhenlian.utils.http;

import circledemo.bean.CircleBean;
import circledemo.bean.ListCircleItem;

import com.alibaba.fastjson.JSONArray;
import com.lanvilix.zhenlian.driver.bean.AuditInfo;
import com.lanvilix.zhenlian.driver.bean.CarInfo;
import com.lanvilix.zhenlian.driver.bean.CityInfo;
import com.lanvilix.zhenlian.driver.working.bean.MainInfo;
import com.lanvilix.zhenlian.hotel.bean.HotelInfo;
import com.lanvilix.zhenlian.hotel.bean.HotelOrderInfo;
import com.lanvilix.zhenlian.hotel.bean.RoomInfo;
import com.lanvilix.zhenlian.module.login.bean.BankResultBean;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ActiviResultBean;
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
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResult;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;
import com.lanvilix.zhenlian.module.my.bean.AgreementBean;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.BillResultBean;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.DeliveryBean;
import com.lanvilix.zhenlian.module.my.bean.DraftOrderMedicine;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordMedicineBean;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.zhenlian.module.my.bean.MemberBean;
import com.lanvilix.zhenlian.module.my.bean.MemberOrderBean;
import com.lanvilix.zhenlian.module.my.bean.MyGiftResultBean;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.my.bean.RecommendCountBean;
import com.lanvilix.zhenlian.module.my.bean.RukuResultBean;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.my.bean.TledgerInfoRootBean;
import com.lanvilix.zhenlian.module.my.bean.WechatBindStatusBean;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPatientsList;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.UpDateBean;
import com.lanvilix.zhenlian.module.patients.info.CommonBackInfo;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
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
import com.lanvilix.zhenlian.module.patients.info.SearchResultBean;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.info.Valid19VResultBean;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.GoodsDetailBean;
import com.lanvilix.zhenlian.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderStatusBean;
import com.lanvilix.zhenlian.module.shop.bean.RefundNumBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;
import com.lanvilix.zhenlian.module.study.bean.CollectCommentList;
import com.lanvilix.zhenlian.module.study.bean.CollectVideoList;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.module.study.bean.MeetingOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.MeetingResultBean;
import com.lanvilix.zhenlian.module.study.bean.MeetintOrderPayBean;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.module.study.bean.VideoSearchResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueDetailBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.QRCodeBean;
import com.lanvilix.zhenlian.module.working.bean.AddCostBean;
import com.lanvilix.zhenlian.module.working.bean.AnalysisRootBean;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.BusinessDataBean;
import com.lanvilix.zhenlian.module.working.bean.ChainOrgDataResultBean;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.ClinicFinancialBean;
import com.lanvilix.zhenlian.module.working.bean.ClinicOrgDataBean;
import com.lanvilix.zhenlian.module.working.bean.ClinicTempResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseCategoryBean;
import com.lanvilix.zhenlian.module.working.bean.CourseCheckedRecordResultBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseServiceResultBean;
import com.lanvilix.zhenlian.module.working.bean.DataResultBean;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean;
import com.lanvilix.zhenlian.module.working.bean.DomainBean;
import com.lanvilix.zhenlian.module.working.bean.FinanceDataBean;
import com.lanvilix.zhenlian.module.working.bean.ImputMedicineResultBean;
import com.lanvilix.zhenlian.module.working.bean.LuckyResultBean;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.zhenlian.module.working.bean.OrderDispensingCount;
import com.lanvilix.zhenlian.module.working.bean.OrderRootBean;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.PermissionsResultBean;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturer;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.zhenlian.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopAreaResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.working.bean.ScanMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.SharePharmacyData;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryRootBean;
import com.lanvilix.zhenlian.module.working.bean.StockMedicineList;
import com.lanvilix.zhenlian.module.working.bean.SupplierListBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageResultBean;
import com.lanvilix.zhenlian.module.working.bean.WorkBean;
import com.lanvilix.zhenlian.user.setting.bean.MemberInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.SysParamObj;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.user.taxi.bean.CostInfo;
import com.lanvilix.zhenlian.user.taxi.bean.LocationInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderPayInfo;
import com.lanvilix.zhenlian.user.taxi.bean.UserPositionInfo;
import com.lanvilix.zhenlian.user.wallet.bean.BalanceStream;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.user.wallet.bean.CashInfo;
import com.lanvilix.zhenlian.user.wallet.bean.CouponInfo;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntityIM;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Methods can be called in any order and share nothing on the client side. Names and endpoints do
 * not map one-to-one: several methods share one path but differ in parameters or result type, and
 * overloads of one name can hit different paths. Check the annotation, not the name, before
 * reusing a method.
 */
public interface ServerAPI {

    @POST("api/base/t_clinic_chain_api/acceptOrRefuseBindClinic")
    Observable<BaseEntity<String>> acceptOrRefuseBindClinic(@Query("type") int type);

    /**
     * orgId is a boxed Long, so a null argument drops the orgId parameter from the URL rather than
     * sending the text null. A null refuseBindReason is dropped the same way.
     */
    @POST("api/base/t_clinic_chain_api/acceptOrRefuseReleaseClinic")
    Observable<BaseEntity<String>> acceptOrRefuseReleaseClinic(@Query("refuseBindReason") String refuseBindReason,
                                                               @Query("orgId") Long orgId);

    /**
     * All four credential values travel URL-encoded in the query string, not in a body. A null for
     * any of them leaves that parameter out.
     */
    @POST("api/base/t_clinic_chain_api/activateBindClinic")
    Observable<BaseEntity<String>> activateBindClinic(@Query("phone") String phone, @Query("password") String password,
                                                      @Query("confirm") String confirm, @Query("code") String code);

    /**
     * Plain GET with phone as the only query parameter; the reply is decoded as a String.
     */
    @GET("api/base/user_api/f/activate_org_code")
    Observable<BaseEntity<String>> activateOrgCode(@Query("phone") String phone);

    /**
     * advertId is a primitive int, so it is always sent, and a caller default of 0 goes out as a
     * real value. The path itself ends in a question mark, and Retrofit adds advertId to that
     * query part.
     */
    @POST("api/openplatform/t_advert_api/add_pv?")
    Observable<BaseEntity<String>> addAdvertPv(@Query("advertId") int advertId);

    @FormUrlEncoded
    @POST("api/user/addBankCard.do")
    Observable<BaseEntity<BankCard>> addBackCard(@Field("uid") String uid,
                                                 @Field("cardid") String cardId);

    /**
     * The RequestBody is posted exactly as the caller built it, so the caller picks the media type
     * and content, and no converter touches it. A null body fails the request with
     * IllegalArgumentException instead of sending an empty one. The other body-only methods below
     * follow the same rule.
     */
    @POST("api/circle/t_comment_api/comment")
    Observable<BaseEntity<String>> addCircleComment(@Body RequestBody requestBody);

    /**
     * Body-only POST under t_org_api; the reply payload is a String, so any structure inside it
     * must be parsed by the caller.
     */
    @POST("api/base/t_org_api/addClinicSupplier")
    Observable<BaseEntity<String>> addClinicSupplier(@Body RequestBody requestBody);

    /**
     * The undo call, delCollect, identifies the item by a topicId path segment, not by a body like
     * this one.
     */
    @POST("api/learning/collect_api/add")
    Observable<BaseEntity<String>> addCollect(@Body RequestBody requestBody);

    /**
     * Adds a comment from a caller-built body; addReply posts to the add_reply sibling of the same
     * comment_api.
     */
    @POST("api/learning/comment_api/add")
    Observable<BaseEntity<String>> addComment(@Body RequestBody requestBody);

    /**
     * The undo call, delLike, needs both topicId and userId as path segments.
     */
    @POST("api/learning/like_api/like")
    Observable<BaseEntity<String>> addLike(@Body RequestBody requestBody);

    /**
     * Unlike most write calls here, the reply is decoded as BaseSuccessBean rather than a String.
     * The other cart calls (changeCountAlraRiaMyCar, delAlraRiaMyCar, getAlraRiaMyCar) share the
     * t_mc_store_goods_car_item_api prefix.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/add_car")
    Observable<BaseEntity<BaseSuccessBean>> addAlraRiaMyCar(@Body RequestBody requestBody);

    /**
     * Body-only POST to medicine_clinic_api/add; addPlatformMedicine and importPlatformMedicine
     * are other calls under the same resource.
     */
    @POST("api/medicine/medicine_clinic_api/add")
    Observable<BaseEntity<String>> addMedicine(@Body RequestBody requestBody);

    /**
     * Posts to save_or_update_patient, and the reply is decoded as a PatientsInfo rather than a
     * bare status string.
     */
    @POST("api/base/user_api/save_or_update_patient")
    Observable<BaseEntity<PatientsInfo>> addPatient(@Body RequestBody requestBody);

    /**
     * Mixes a query value and a body. typeName goes in the URL and is dropped when null, while the
     * RequestBody is sent untouched. The reply is a list of MedicineInfo.
     */
    @POST("api/medicine/medicine_clinic_api/add_platform_medicine")
    Observable<BaseEntity<List<MedicineInfo>>> addPlatformMedicine(@Query("typeName") String typeName, @Body RequestBody requestBody);

    /**
     * Reply to a comment; the body format is whatever the caller builds, as with addComment.
     */
    @POST("api/learning/comment_api/add_reply")
    Observable<BaseEntity<String>> addReply(@Body RequestBody requestBody);

    /**
     * seatCount is a boxed Integer, so null leaves it out of the URL. The reply
     * OrgVersionOrderBean is the same type createVersionOrder returns, although this call goes to
     * the clinic chain order API.
     */
    @POST("api/order/t_clinic_chain_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> addSeatCountOrder(@Query("seatCount") Integer seatCount, @Body RequestBody requestBody);

    /**
     * Posts to admin_save_or_update_user_info and decodes the reply as DoctorInfo.
     */
    @POST("api/base/user_api/admin_save_or_update_user_info")
    Observable<BaseEntity<DoctorInfo>> addUserInfo(@Body RequestBody requestBody);

    /**
     * GET with id placed in the path, so id 42 requests video_list_api/play/42. A null id throws
     * IllegalArgumentException, because path parameters cannot be omitted the way query parameters
     * can.
     */
    @GET("api/learning/video_list_api/play/{id}")
    Observable<BaseEntity<String>> addVideoPlayCount(@Path("id") Long id);

    /**
     * orgId is a primitive long, so it is always present in the query string.
     */
    @POST("api/base/t_clinic_chain_api/applyBindClinic")
    Observable<BaseEntity<String>> applyBindClinic(@Query("orgId") long orgId);

    /**
     * Only the order id travels, in the query string; checkerApplyRefund takes the same orderId
     * plus a status.
     */
    @POST("api/order/t_shared_pharmacy_order_api/apply_refund")
    Observable<BaseEntity<String>> applyRefund(@Query("orderId") String orderId);

    /**
     * Sends the reason as removeBindReason; acceptOrRefuseReleaseClinic uses the different key
     * refuseBindReason.
     */
    @POST("api/base/t_clinic_chain_api/applyReleaseClinic")
    Observable<BaseEntity<String>> applyReleaseClinic(@Query("removeBindReason") String removeBindReason);

    /**
     * Form fields only. duration is formatted with String.valueOf, so 300 becomes "300". The
     * payload type is Object, so its runtime class depends on the configured converter, and
     * callers must not assume a concrete type.
     */
    @FormUrlEncoded
    @POST("api/car/arriveBeginAddrForecast.do")
    Observable<BaseEntity<Object>> arriveBeginAddrForecast(@Field("orderId") String orderId,
                                                           @Field("duration") int duration);

    /**
     * phone and captcha go in the query string of a bodiless POST.
     */
    @POST("api/base/user_api/f/audit_code")
    Observable<BaseEntity<String>> auditCode(@Query("phone") String phone, @Query("captcha") String captcha);

    /**
     * Posts a caller-built body to t_identity_auth_api/save; loadByAuthType and loadByAuthTypeUser
     * read from the same resource.
     */
    @POST("api/base/t_identity_auth_api/save")
    Observable<BaseEntity<String>> authIdentitySave(@Body RequestBody requestBody);

    /**
     * Posts to t_payment_mch_api/save, a different resource from authIdentitySave.
     * loadOrgAuthIdentity reads back from t_payment_mch_api.
     */
    @POST("api/base/t_payment_mch_api/save")
    Observable<BaseEntity<String>> authIdentityUpdata(@Body RequestBody requestBody);

    /**
     * 自动登录
     */
    @POST("api/user/autoLogin.do")
    Observable<BaseEntity<UserTokenBean>> autoLogin(@Header("access_token") String tokenId,
                                                    @Header("uid") String uid);

    /**
     * Body plus three query values. money is a double formatted by toString, so 12.5 gives
     * money=12.5 and 100 gives money=100.0. type and mchOrgId are primitive ints and are always
     * sent.
     */
    @POST("api/base/t_user_withdrawal_api/withdraw")
    Observable<BaseEntity<String>> balanceWithdrawal(@Body RequestBody requestBody, @Query("money") double money,
                                                     @Query("type") int type, @Query("mchOrgId") int mchOrgId);

    /**
     * Driver-side bill for an order, decoded as CostInfo; the user-side billForUser decodes
     * OrderPayInfo from a different path.
     */
    @FormUrlEncoded
    @POST("api/car/billForDriver.do")
    Observable<BaseEntity<CostInfo>> billForDriver(@Field("uid") String uid, @Field("orderId") String orderId);

    /**
     * 获取订单账单信息
     */
    @FormUrlEncoded
    @POST("api/car/billForUser.do")
    Observable<BaseEntity<OrderPayInfo>> billForUser(@Field("uid") String uid,
                                                     @Field("orderId") String orderId);

    /**
     * GET under sms_api with the phone number as the only query value.
     */
    @GET("api/base/sms_api/f/bindActiveSendCode")
    Observable<BaseEntity<String>> bindActiveSendCode(@Query("phone") String phone);

    /**
     * Body-only POST to push_api; savePushCid posts to a different push resource.
     */
    @POST("api/openplatform/push_api/bind_user_device")
    Observable<BaseEntity<String>> bindPush(@Body RequestBody requestBody);

    /**
     * The Java parameter openId maps to the lowercase query key openid. A null unionid or extData
     * is simply omitted. The reply is a WeixinInfo, not a status string.
     */
    @POST("api/base/t_user_wxbind_api/bind_by_userid")
    Observable<BaseEntity<WeixinInfo>> bindWechatByUserid(@Query("openid") String openId, @Query("unionid") String unionid,
                                                          @Query("extData") String extData);

    /**
     * type=1 is written into the path, so this GET takes no arguments, and the value cannot be
     * changed per call.
     */
    @GET("api/openplatform/qr_code_api/bing_org_user?type=1")
    Observable<BaseEntity<String>> bingOrgUser();

    /**
     * orderNo goes in the query and the caller's body is sent beside it. The reply is a status
     * String.
     */
    @POST("api/shop/t_mc_store_goods_order_api/cancel_order")
    Observable<BaseEntity<String>> cancalAlraRiaOrder(@Query("orderNo") String orderNo, @Body RequestBody requestBody);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("api/car/cancelCarOrder.do")
    Observable<BaseEntity<OrderInfo>> cancelCarOrder(@Field("uid") String uid,
                                                     @Field("orderId") String orderId,
                                                     @Field("type") int type,
                                                     @Field("reason") String reason);

    /**
     * Uses the query key cpid, while the matching setCipherCollected uses pid. A caller switching
     * between them must change the key as well as the endpoint.
     */
    @POST("api/medicine/t_medicinal_recipe_api/cancel_collection")
    Observable<BaseEntity<String>> cancelCipherCollected(@Query("cpid") String cpid);

    /**
     * operateType is a primitive int and is always sent. cleanCollectionAlraRia takes the same
     * operateType against clear_by_operate, and setCollectionAlraRia adds an entry from a body
     * only.
     */
    @POST("api/shop/t_mc_store_user_actions_api/cancel_collection")
    Observable<BaseEntity<String>> cancelCollectionAlraRia(@Query("operateType") int operateType, @Body RequestBody requestBody);

    /**
     * Which comment to delete is carried entirely in the body; there is no id parameter in the
     * URL.
     */
    @POST("api/shop/t_mc_store_comment_api/del_comment")
    Observable<BaseEntity<String>> cancelCommentAlraRia(@Body RequestBody requestBody);

    /**
     * Cancels by a primitive int id in the query; a caller default of 0 is sent as id=0.
     */
    @POST("api/shop/t_shop_order_api/cancel_order")
    Observable<BaseEntity<String>> cancelShopOrder(@Query("id") int id);

    /**
     * status is a primitive int form field, so it is always included.
     */
    @FormUrlEncoded
    @POST("api/car/carOperation.do")
    Observable<BaseEntity<String>> carOperation(@Field("uid") String uid, @Field("status") int status);

    /**
     * sum is an int form field. Its unit is whatever the server expects; no conversion happens
     * here.
     */
    @FormUrlEncoded
    @POST("api/user/cash.do")
    Observable<BaseEntity<String>> cashWithdrawals(@Field("uid") String uid,
                                                   @Field("sum") int sum, @Field("bankCard") String bankCard);

    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST("api/user/certifRealName.do")
    Observable<BaseEntity<String>> certifRealName(@Field("uid") String uid,
                                                  @Field("userName") String userName,
                                                  @Field("idCard") String idCard);

    /**
     * Both id and result are query values; result is a primitive int and is always sent.
     */
    @POST("api/circle/t_article_api/change_article_result")
    Observable<BaseEntity<String>> changeArticleResult(@Query("id") String id, @Query("result") int result);

    /**
     * id is a long and count an int, so both are always present. The body is sent alongside them
     * unchanged.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/change_count")
    Observable<BaseEntity<String>> changeCountAlraRiaMyCar(@Query("id") long id, @Query("count") int count,
                                                            @Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("api/base/user_api/f/forget_password")
    Observable<BaseEntity<BaseSuccessBean>> changePassword(@Query("phone") String phone, @Field("password") String password,
                                                           @Field("confirm") String confirm, @Query("captcha") String captcha);

    /**
     * 切换机构
     */
    @POST("api/base/user_api/change_user_org")
    Observable<BaseEntity<String>> changeUserOrg(@Query("orgId") long orgId);

    /**
     * Loads an import task by id from t_import_medicine_task_api and decodes it as
     * ImputMedicineResultBean.
     */
    @POST("api/medicine/t_import_medicine_task_api/load_by_id")
    Observable<BaseEntity<ImputMedicineResultBean>> checkImportPlatformMedicine(@Query("id") String id,
                                                                                @Body RequestBody requestBody);

    /**
     * Body-only POST to check_goods; the reply is a CheckAlraRiaPurchaseGoodsBean.
     */
    @POST("api/shop/t_mc_store_goods_order_api/check_goods")
    Observable<BaseEntity<CheckAlraRiaPurchaseGoodsBean>> checkAlraRiaPurchaseGoods(@Body RequestBody requestBody);

    /**
     * Posts a caller-built body to the taboo-relation API and decodes the reply as
     * Valid19VResultBean.
     */
    @POST("api/medicine/t_medicine_taboo_rel_api/check_medicine_taboo")
    Observable<BaseEntity<Valid19VResultBean>> checkMedicineTaboo(@Body RequestBody requestBody);

    /**
     * GET whose captcha and phone go in the query string. sendRegisterClinicCaptcha, the
     * code-sending side, uses the same sms_api/f/fast prefix.
     */
    @GET("api/base/sms_api/f/fast/click_register_clinic_captcha")
    Observable<BaseEntity<String>> checkRegisterClinicCaptcha(@Query("phone") String phone, @Query("captcha") String captcha);

    /**
     * No arguments; the GET relies on whatever authentication the HTTP client adds. getSignStates
     * is a separate POST to user_api/check_sign_in.
     */
    @GET("api/base/t_lucky_activity_api/checkSignIn")
    Observable<BaseEntity<String>> checkSignIn();

    /**
     * The reply payload is an Integer, so a missing payload arrives as null rather than 0.
     */
    @POST("api/shop/t_mc_store_goods_order_api/check_spike_status")
    Observable<BaseEntity<Integer>> checkSpikeStatus(@Query("orderNo") String orderNo, @Body RequestBody requestBody);

    /**
     * Loads one stock-history record by id as a RukuResultBean. revokeWarehousing acts on the same
     * t_stock_history_api.
     */
    @POST("api/order/t_stock_history_api/load_by_id?")
    Observable<BaseEntity<RukuResultBean>> checkYaoPingRuKu(@Query("id") String id);

    /**
     * status is a primitive int, so a value is always sent with the order id.
     */
    @POST("api/order/t_shared_pharmacy_order_api/checker_apply_refund")
    Observable<BaseEntity<String>> checkerApplyRefund(@Query("orderId") String orderId, @Query("status") int status);

    /**
     * Bulk variant of cancelCollectionAlraRia: same operateType query key, but a clear_by_operate
     * path.
     */
    @POST("api/shop/t_mc_store_user_actions_api/clear_by_operate")
    Observable<BaseEntity<String>> cleanCollectionAlraRia(@Query("operateType") int operateType, @Body RequestBody requestBody);

    /**
     * supplierOrgId is a primitive long and is always sent; there is no body.
     */
    @POST("api/medicine/medicine_clinic_api/clinic_import")
    Observable<BaseEntity<String>> clinicImport(@Query("supplierOrgId") long supplierOrgId);

    /**
     * Same URL and signature as sharedOrderConfirmReceipt, so the two methods produce identical
     * requests.
     */
    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<BaseEntity<String>> clinicSupplierConfirmReceipt(@Query("orderId") String orderId);

    /**
     * Posts to t_mc_store_comment_api/save_or_update. commentStoreGoodsOrder posts to the order
     * API's evaluate endpoint instead.
     */
    @POST("api/shop/t_mc_store_comment_api/save_or_update")
    Observable<BaseEntity<String>> commentOrder(@Body RequestBody requestBody);

    /**
     * Evaluation goes through the goods-order API, not the comment API used by commentOrder.
     */
    @POST("api/shop/t_mc_store_goods_order_api/evaluate")
    Observable<BaseEntity<String>> commentStoreGoodsOrder(@Body RequestBody requestBody);

    /**
     * One of four course-completion calls keyed by detailId. This one sends only the id.
     * completeCourseSms adds phone and code, completeCourseWeixin adds activeCode, and
     * completeCourseValidCode posts code, type, detailId and phone to valid_code. Each sends a
     * body as well.
     */
    @POST("api/medicine/t_course_record_api/complete_course")
    Observable<BaseEntity<String>> completeCourse(@Query("detailId") String detailId, @Body RequestBody requestBody);

    /**
     * phone and code are query values next to detailId; sendCompleteCourseCode is the call that
     * requests a code for a phone and prescriptionId.
     */
    @POST("api/medicine/t_course_record_api/sms_complete_course")
    Observable<BaseEntity<String>> completeCourseSms(@Query("detailId") String detailId, @Query("phone") String phone,
                                                     @Query("code") String code, @Body RequestBody requestBody);

    /**
     * Here type is a String, not an int, so it is sent exactly as given, and a null drops it.
     */
    @POST("api/medicine/t_course_record_api/valid_code")
    Observable<BaseEntity<String>> completeCourseValidCode(@Query("code") String code, @Query("type") String type,
                                                           @Query("detailId") String detailId, @Query("phone") String phone,
                                                           @Body RequestBody requestBody);

    /**
     * activeCode travels in the query string with detailId.
     */
    @POST("api/medicine/t_course_record_api/weixin_complete_course")
    Observable<BaseEntity<String>> completeCourseWeixin(@Query("detailId") String detailId, @Query("activeCode") String activeCode,
                                                        @Body RequestBody requestBody);

    /**
     * Decodes the reply as RefundNumBean. submitRefund and deliverRefund are later calls on the
     * same t_refund_api.
     */
    @POST("api/shop/t_refund_api/compute_refund")
    Observable<BaseEntity<RefundNumBean>> computeRefund(@Body RequestBody requestBody);

    /**
     * 确认账单
     */
    @FormUrlEncoded
    @POST("api/car/confirmBill.do")
    Observable<BaseEntity<String>> confirmBill(@Field("uid") String uid,
                                               @Field("orderId") String orderId,
                                               @Field("tollPrice") String tollPrice);

    /**
     * 确认取消
     */
    @FormUrlEncoded
    @POST("api/car/confirmCancel.do")
    Observable<BaseEntity<String>> confirmCancel(@Field("orderId") String orderId);

    /**
     * A GET, not a POST, even though it confirms an action; id is a query value.
     */
    @GET("api/order/t_prescription_order_api/confirm_dispensing")
    Observable<BaseEntity<String>> confirmDispensing(@Query("id") String id);

    /**
     * Confirms receipt by the query key gid; the other confirm_receipt calls use orderId or
     * orderNo.
     */
    @POST("api/order/t_deliver_goods_log_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmReceipt(@Query("gid") String gid);

    /**
     * Posts to the deliver endpoint with orderNo in the query and the caller's body beside it.
     */
    @POST("api/shop/t_mc_store_goods_order_api/deliver")
    Observable<BaseEntity<String>> confirmReceiptAlraRiaOrder(@Query("orderNo") String orderNo, @Body RequestBody requestBody);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("api/car/createCarOrder.do")
    Observable<BaseEntity<String>> createCarOrder(@Field("uid") String uid,
                                                  @FieldMap Map<String, String> map);

    /**
     * 创建酒店订单
     */
    @FormUrlEncoded
    @POST("api/hotel/createHotelOrder.do")
    Observable<BaseEntity<String>> createHotelOrder(@Field("uid") String uid,
                                                    @Field("hotelId") int hotelId,
                                                    @Field("roomsId") int roomsId,
                                                    @Field("beginDate") String beginDate,
                                                    @Field("endDate") String endDate,
                                                    @Field("linkmanName") String linkmanName,
                                                    @Field("linkmanPhone") String linkmanPhone,
                                                    @Field("roomsNum") int roomsNum);

    /**
     * publicType=1 is fixed in the path. channel, product and orderId are appended as query
     * values, and each one is dropped when null.
     */
    @POST("api/learning/t_live_sign_api/f/create_order_pay?publicType=1")
    Observable<BaseEntity<CommonOrderPayResultBean>> createLiveOrderPay(@Query("channel") String channel,
                                                                        @Query("product") String product, @Query("orderId") String orderId,
                                                                        @Body RequestBody requestBody);

    /**
     * Same shape as createLiveOrderPay without the fixed publicType, and the reply is decoded as
     * MeetintOrderPayBean.
     */
    @POST("api/learning/t_meeting_sign_api/f/create_order_pay")
    Observable<BaseEntity<MeetintOrderPayBean>> createMeeetingOrderPay(@Query("channel") String channel,
                                                                       @Query("product") String product, @Query("orderId") String orderId,
                                                                       @Body RequestBody requestBody);

    /**
     * username is sent as a query value of a bodiless POST; the reply is decoded as
     * ClinicTempResultBean.
     */
    @POST("api/base/t_clinic_chain_api/createNewClinic")
    Observable<BaseEntity<ClinicTempResultBean>> createNewClinic(@Query("username") String username);

    /**
     * Course payment with nullable String channel, product and orderId, returning
     * CommonOrderPayResultBean.
     */
    @POST("api/learning/t_course_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createOrderPay(@Query("channel") String channel,
                                                                    @Query("product") String product, @Query("orderId") String orderId,
                                                                    @Body RequestBody requestBody);

    /**
     * orderId is a primitive int and always sent. userCouponId is a boxed Integer, so null omits
     * it. Example: orderId 5 with a null coupon sends orderId=5 and no userCouponId key.
     */
    @POST("api/order/t_clinic_chain_order_api/create_order_pay")
    Observable<BaseEntity<OrgVersionOrderResultBean>> createSeatCountOrderPay(@Query("channel") String channel,
                                                                              @Query("product") String product, @Query("orderId") int orderId,
                                                                              @Query("userCouponId") Integer userCouponId,
                                                                              @Body RequestBody requestBody);

    /**
     * Shop order payment keyed by orderNo; createStoreOrderPay has the same shape under
     * t_mc_store_goods_order_api.
     */
    @POST("api/shop/t_shop_order_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createShopOrderPay(@Query("channel") String channel,
                                                                        @Query("product") String product, @Query("orderNo") String orderNo,
                                                                        @Body RequestBody requestBody);

    /**
     * Store counterpart of createShopOrderPay; only the path differs.
     */
    @POST("api/shop/t_mc_store_goods_order_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createStoreOrderPay(@Query("channel") String channel,
                                                                         @Query("product") String product, @Query("orderNo") String orderNo,
                                                                         @Body RequestBody requestBody);

    /**
     * Same create_order path as createVersionUpDataOrder. This one names the target by priceId,
     * the other by version, and both accept a nullable seatCount.
     */
    @POST("api/order/t_org_version_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createVersionOrder(@Query("priceId") int priceId,
                                                                   @Query("seatCount") Integer seatCount, @Body RequestBody requestBody);

    /**
     * Same parameter set as createSeatCountOrderPay on the org-version order path. payVersionOrder
     * posts to that API's payment endpoint.
     */
    @POST("api/order/t_org_version_order_api/create_order_pay")
    Observable<BaseEntity<OrgVersionOrderResultBean>> createVersionOrderPay(@Query("channel") String channel,
                                                                            @Query("product") String product, @Query("orderId") int orderId,
                                                                            @Query("userCouponId") Integer userCouponId,
                                                                            @Body RequestBody requestBody);

    /**
     * Shares its URL with createVersionOrder but sends version instead of priceId. Only the query
     * key differs.
     */
    @POST("api/order/t_org_version_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createVersionUpDataOrder(@Query("version") int version,
                                                                         @Query("seatCount") Integer seatCount, @Body RequestBody requestBody);

    /**
     * courseId, videoId and couponId are Strings and publicType a boxed Long, so any null is
     * omitted from the query rather than sent.
     */
    @POST("api/learning/t_course_api/video_pay_order")
    Observable<BaseEntity<VideoOrderResultBean>> createVideoOrder(@Query("courseId") String courseId,
                                                                  @Query("videoId") String videoId, @Query("couponId") String couponId,
                                                                  @Query("publicType") Long publicType,
                                                                  @Body RequestBody requestBody);

    // 删除处方
    @POST("api/medicine/t_medicinal_recipe_api/delete")
    Observable<BaseEntity<String>> delCipherPrescription(@Query("id") String pid);

    /**
     * Deletes an article by a String id in the query.
     */
    @POST("api/circle/t_article_api/delete")
    Observable<BaseEntity<String>> delCircle(@Query("id") String id);

    /**
     * Deletes a comment by a String id, under the comment resource that addCircleComment posts to.
     */
    @POST("api/circle/t_comment_api/delete")
    Observable<BaseEntity<String>> delCircleComment(@Query("id") String id);

    /**
     * topicId fills the path segment, so it cannot be null: a null throws IllegalArgumentException
     * instead of omitting the parameter.
     */
    @POST("api/learning/collect_api/cancel/{topicId}")
    Observable<BaseEntity<String>> delCollect(@Path("topicId") String topicId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path
     * part of the base URL. Paths without the slash are appended to the base URL's path instead.
     */
    @POST("/api/order/t_purchase_order_api/delete?")
    Observable<BaseEntity<String>> delDraftOrder(@Query("id") String id);

    // 删除历史处方的指定处方
    @POST("api/medicine/t_institution_patient_api/delete")
    Observable<BaseEntity<String>> delHistoryPrescription(@Query("id") String pid);

    /**
     * Both values are path segments. userId is a primitive int, so 7 gives cancel/{topicId}/7.
     */
    @POST("api/learning/like_api/cancel/{topicId}/{userId}")
    Observable<BaseEntity<String>> delLike(@Path("topicId") String topicId, @Path("userId") int userId);

    /**
     * ids is one query value. Several ids must already be joined into that single string by the
     * caller, in whatever format the server accepts.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/del_car")
    Observable<BaseEntity<String>> delAlraRiaMyCar(@Query("ids") String ids, @Body RequestBody requestBody);

    /**
     * id is a boxed Integer, so a null id drops the parameter entirely.
     */
    @POST("api/base/t_online_auto_reply_api/delete")
    Observable<BaseEntity<String>> delOnlineAutoReply(@Query("id") Integer id);

    /**
     * Which patient to delete is carried in the body; there is no id in the URL.
     */
    @POST("api/base/t_patient_user_api/delete")
    Observable<BaseEntity<String>> delPatient(@Body RequestBody requestBody);

    /**
     * Deletes by id in the query only. onlineDeleteOrder posts to delete_order and needs a body.
     */
    @POST("api/order/t_prescription_order_api/delete")
    Observable<BaseEntity<String>> delPrescriptionOrder(@Query("id") String id);

    /**
     * Takes no arguments and posts an empty body; the request has no item id of its own.
     */
    @POST("api/circle/t_read_api/delete")
    Observable<BaseEntity<String>> delRead();

    /**
     * Deletes a shared pharmacy order by a String id.
     */
    @POST("api/order/t_shared_pharmacy_order_api/delete")
    Observable<BaseEntity<String>> delSharedPharmacyOrder(@Query("id") String id);

    /**
     * id is a primitive int query value, and the body is sent beside it.
     */
    @POST("api/base/t_course_package_api/delete")
    Observable<BaseEntity<String>> deleteCoursePackage(@Query("id") int id, @Body RequestBody requestBody);

    /**
     * Posts to shift_delete rather than delete. Apart from the path, the shape matches
     * deleteCoursePackage.
     */
    @POST("api/base/t_course_price_api/shift_delete")
    Observable<BaseEntity<String>> deleteCourseService(@Query("id") int id,
                                                       @Body RequestBody requestBody);

    /**
     * id is a primitive long, so it is always sent, together with the body.
     */
    @POST("api/base/t_receive_address_api/delete")
    Observable<BaseEntity<String>> deleteReceiveAddress(@Query("id") long id, @Body RequestBody requestBody);

    /**
     * Deletes through t_user_role_api from a body. roleDelete uses t_role_api with an int id in
     * the query instead.
     */
    @POST("api/base/t_user_role_api/delete_role")
    Observable<BaseEntity<String>> deleteRole(@Body RequestBody requestBody);

    /**
     * The reply is decoded as CommonBackInfo, unlike the other tag calls, which return a String or
     * a list.
     */
    @POST("api/base/t_tags_api/delete")
    Observable<BaseEntity<CommonBackInfo>> deleteTag(@Query("tagName") String tagName);

    /**
     * Deletes from t_user_bank_api by a long id. saveWechatInfo and loadUserBindStatus use the
     * same resource.
     */
    @POST("api/base/t_user_bank_api/delete")
    Observable<BaseEntity<String>> deleteWechatInfo(@Query("id") long id, @Body RequestBody requestBody);

    /**
     * Body-only POST under the shared pharmacy order API; onlineDeliverGoods is a separate
     * prescription-order call.
     */
    @POST("api/order/t_shared_pharmacy_order_api/deliver_goods")
    Observable<BaseEntity<String>> deliverGoods(@Body RequestBody requestBody);

    /**
     * trefundId is a primitive long and always sent. A null expressCompany or expressNumber is
     * omitted from the query.
     */
    @POST("api/shop/t_refund_api/deliver_refund")
    Observable<BaseEntity<String>> deliverRefund(@Body RequestBody requestBody, @Query("trefundId") long trefundId,
                                                 @Query("expressCompany") String expressCompany,
                                                 @Query("expressNumber") String expressNumber);

    // 修改账号密码
    @FormUrlEncoded
    @POST("api/base/user_api/edit_password")
    Observable<BaseEntity<String>> editPassword(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    /**
     * id is a primitive int query value; upDateInquiryStatus and updateReceptionStatus change the
     * same inquiry API by id and status.
     */
    @POST("api/base/t_online_inquiry_api/end_inquiry")
    Observable<BaseEntity<String>> endInquiry(@Query("id") int id);

    /**
     * 评价行程
     */
    @FormUrlEncoded
    @POST("api/car/evaluateCarOrder.do")
    Observable<BaseEntity<String>> evaluateCarOrder(@Field("uid") String uid,
                                                    @Field("type") int type,
                                                    @Field("orderId") String orderId,
                                                    @Field("evalScore") int evalScore,
                                                    @Field("evalContent") String evalContent,
                                                    @Field("isHide") boolean isHide);

    /**
     * pageNum and pageSize are primitive ints, so both are always sent, and the filter lives in
     * the body. The body-only overload goes to a different resource and returns a plain list.
     */
    @POST("api/base/t_org_additional_cost_api/load_by_entity")
    Observable<BaseEntity<ParseAdditionCost>> getAdditionalCost(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                @Body RequestBody requestBody);

    /**
     * Overload of getAdditionalCost with no paging: it hits
     * t_additional_cost_api/load_all_by_entity and decodes a list of
     * PrescriptionInfo.TadditionalCostListBean.
     */
    @POST("api/base/t_additional_cost_api/load_all_by_entity")
    Observable<BaseEntity<List<PrescriptionInfo.TadditionalCostListBean>>> getAdditionalCost(@Body RequestBody requestBody);

    /**
     * space is the only query value; the reply is a list of AdvertResultBean. addAdvertPv is the
     * paired call that records a view by advertId.
     */
    @POST("api/openplatform/t_advert_space_api/load_by_space?")
    Observable<BaseEntity<List<AdvertResultBean>>> getAdvert(@Query("space") String space);

    /**
     * Form-encoded cityCode and advPosition; advPosition is a primitive int and is always
     * included.
     */
    @FormUrlEncoded
    @POST("api/sys/getAdvertising.do")
    Observable<BaseEntity<AdvertisementInfo>> getAdvertisement(@Field("cityCode") String cityCode,
                                                               @Field("advPosition") int advPosition);

    /**
     * Form fields uid and type. setCommonAddr writes to the same user API through a field map.
     */
    @FormUrlEncoded
    @POST("api/user/getCommonAddr.do")
    Observable<BaseEntity<List<UserAddrInfo>>> getAllAddr(@Field("uid") String uid, @Field("type") int type);

    /**
     * No arguments and an empty POST body; the reply is a list of String names.
     */
    @POST("api/medicine/t_disease_info_api/get_all_disease_name")
    Observable<BaseEntity<List<String>>> getAllDiseaseName();

    /**
     * Body-only POST; the reply is decoded as DataResultBean.
     */
    @POST("api/order/t_prescription_order_api/arrears_order_price")
    Observable<BaseEntity<DataResultBean>> getArrearsOrderPrice(@Body RequestBody requestBody);

    /**
     * uid is the only form field. getUserBalanceDetail decodes the same UserBalance type from a
     * different path.
     */
    @FormUrlEncoded
    @POST("api/user/getBalance.do")
    Observable<BaseEntity<UserBalance>> getBalance(@Field("uid") String uid);

    /**
     * 获取用户流水明细
     */
    @FormUrlEncoded
    @POST("api/user/getBalanceDetail.do")
    Observable<BaseEntity<List<BalanceStream>>> getBalanceDetail(@Field("uid") String uid, @Field("type") int type);

    /**
     * Form field uid only; the reply is a list of BankCard, the type addBackCard also returns.
     */
    @FormUrlEncoded
    @POST("api/user/myBankCards.do")
    Observable<BaseEntity<List<BankCard>>> getBankCards(@Field("uid") String uid);

    /**
     * Paged with primitive pageNum and pageSize plus a filter body; the reply is a BillResultBean.
     */
    @POST("api/base/t_user_wallet_log_api/load_by_entity")
    Observable<BaseEntity<BillResultBean>> getBillList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                       @Body RequestBody requestBody);

    /**
     * The GET overload takes only enterpriseType and returns just the inner list of
     * BusinessScopeResultBean.ListBean.
     */
    @GET("api/shop/t_mc_store_business_scope_api/load_business_scope")
    Observable<BaseEntity<List<BusinessScopeResultBean.ListBean>>> getBusinessScope(@Query("enterpriseType") int enterpriseType);

    /**
     * The POST overload is paged and filtered by a body, and returns the whole
     * BusinessScopeResultBean wrapper rather than its inner list.
     */
    @POST("api/shop/t_mc_store_business_scope_api/load_by_entity")
    Observable<BaseEntity<BusinessScopeResultBean>> getBusinessScope(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * GET with barCode as a query value. The reply is a list, because a barcode may match more
     * than one ScanMedicineBean.
     */
    @GET("api/medicine/medicine_clinic_api/getByBarCode")
    Observable<BaseEntity<List<ScanMedicineBean>>> getByBarCode(@Query("barCode") String barCode);

    /**
     * GET by orderId that returns a single SharmacyOrderListResultBean.ListBean, not a page.
     */
    @GET("api/order/t_shared_pharmacy_order_api/get_by_prescription_order_id")
    Observable<BaseEntity<SharmacyOrderListResultBean.ListBean>> getByPrescriptionOrderId(@Query("orderId") String orderId);

    /**
     * version is a primitive int; the reply is decoded as UpDateBean.
     */
    @POST("api/base/app_publish_api/getByVersion")
    Observable<BaseEntity<UpDateBean>> getByVersion(@Query("version") int version);

    /**
     * 获取当前登录用户汽车信息
     */
    @FormUrlEncoded
    @POST("api/user/myCarInfo.do")
    Observable<BaseEntity<CarInfo>> getCarList(@Field("uid") String uid);

    /**
     * 获取行程详情
     */
    @FormUrlEncoded
    @POST("api/car/getCarOrderDetail.do")
    Observable<BaseEntity<OrderInfo>> getCarOrderDetail(@Field("uid") String uid,
                                                        @Field("orderId") String orderId);

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("api/car/getCarOrderList.do")
    Observable<BaseEntity<List<OrderInfo>>> getCarOrderList(@Field("uid") String uid,
                                                            @Field("longitude") double longitude,
                                                            @Field("latitude") double latitude);

    /**
     * 获取用户提现剩余金额
     */
    @FormUrlEncoded
    @POST("api/user/getCashMoney.do")
    Observable<BaseEntity<CashInfo>> getCashMoney(@Field("uid") String uid);

    /**
     * Form field uid only. The payload is an Integer, so a missing value arrives as null.
     */
    @FormUrlEncoded
    @POST("api/user/getCertificationStatus.do")
    Observable<BaseEntity<Integer>> getCertifyStatus(@Field("uid") String uid);

    /**
     * type is a primitive int query value next to the body; the reply is a list of
     * ClinicFinancialBean.
     */
    @POST("api/analysis/clinic_report_api/get_chain_clinic_management_report")
    Observable<BaseEntity<List<ClinicFinancialBean>>> getChainClinicManagementReport(@Query("type") int type,
                                                                                     @Body RequestBody requestBody);

    /**
     * Same type-plus-body shape as the management report, but the reply is a single
     * ClinicOrgDataBean.
     */
    @POST("api/analysis/clinic_report_api/chain_org_data")
    Observable<BaseEntity<ClinicOrgDataBean>> getChainOrgData(@Query("type") int type, @Body RequestBody requestBody);

    /**
     * Ranking variant of getChainOrgData; the reply is a list of ChainOrgDataResultBean.
     */
    @POST("api/analysis/clinic_report_api/chain_org_data_rank")
    Observable<BaseEntity<List<ChainOrgDataResultBean>>> getChainOrgDataRank(@Query("type") int type,
                                                                             @Body RequestBody requestBody);

    /**
     * Paged collection list; the reply uses the same CipherBean type as the other medicinal recipe
     * lists.
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_collection_prescription_list")
    Observable<BaseEntity<CipherBean>> getCipherCollectList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                            @Body RequestBody requestBody);

    /**
     * Adds a primitive int type to the paging values; the filter body is sent unchanged.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list")
    Observable<BaseEntity<CipherBean>> getCipherPrescriptionList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                 @Query("type") int type, @Body RequestBody requestBody);

    /**
     * Same parameters as getCipherPrescriptionList, but posts to the by_group endpoint.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list_by_group")
    Observable<BaseEntity<CipherBean>> getCipherPrescriptionListByGroup(@Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize, @Query("type") int type,
                                                                        @Body RequestBody requestBody);

    /**
     * 获取所有地市
     */
    @POST("api/sys/getCityList.do")
    Observable<BaseEntity<List<CityInfo>>> getCityList();

    /**
     * Form field cityCode only; the payload is an Integer that is null when absent.
     */
    @FormUrlEncoded
    @POST("api/car/getCityStatus.do")
    Observable<BaseEntity<Integer>> getCityStatus(@Field("cityCode") String cityCode);

    /**
     * GET with primitive orgId and a nullable userId. startTime and endTime are sent as
     * caller-formatted strings, with no date conversion here.
     */
    @GET("api/base/statistics_api/clinic_business_data")
    Observable<BaseEntity<BusinessDataBean>> getClinicBusinessData(@Query("orgId") long orgId,
                                                                   @Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                   @Query("userId") Integer userId);

    /**
     * Same parameters and BusinessDataBean result as getClinicBusinessData, but served from
     * analysis/clinic_report_api instead of statistics_api.
     */
    @GET("api/analysis/clinic_report_api/clinic_business_data")
    Observable<BaseEntity<BusinessDataBean>> getClinicBusinessData2(@Query("orgId") long orgId,
                                                                    @Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                    @Query("userId") Integer userId);

    /**
     * A POST carrying only query values, so Retrofit adds an empty body. userId is boxed and
     * dropped when null.
     */
    @POST("api/base/statistics_api/clinic_finance_data")
    Observable<BaseEntity<FinanceDataBean>> getClinicFinanceData(@Query("orgId") long orgId, @Query("startTime") String startTime,
                                                                 @Query("endTime") String endTime, @Query("userId") Integer userId);

    /**
     * Same path, parameters and result type as getMedicineList, so the two calls produce identical
     * requests.
     */
    @POST("api/medicine/medicine_clinic_api/page")
    Observable<BaseEntity<ParseMedicineList>> getClinicMedicineList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody requestBody);

    /**
     * Body-only POST under t_medicinal_recipe_api; the reply is a list of
     * PlatformManufacturerInfo.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_clinic_supplier_org")
    Observable<BaseEntity<List<PlatformManufacturerInfo>>> getClinicSupplierOrg(@Body RequestBody requestBody);

    /**
     * Form field uid only; the reply is a list of CouponInfo.
     */
    @FormUrlEncoded
    @POST("api/user/getCouponList.do")
    Observable<BaseEntity<List<CouponInfo>>> getCouponList(@Field("uid") String uid);

    /**
     * 获取用户优惠券数量
     */
    @FormUrlEncoded
    @POST("api/user/getCouponNum.do")
    Observable<BaseEntity<String>> getCouponNum(@Field("uid") String uid);

    /**
     * Body-only load_all_by_entity with no paging; saveCourseType writes categories back through
     * batch_save.
     */
    @POST("api/base/t_course_category_api/load_all_by_entity")
    Observable<BaseEntity<List<CourseCategoryBean>>> getCourseCategory(@Body RequestBody requestBody);

    /**
     * Same path as getCourseServiceDetailList, but this method decodes the page as
     * ParseMedicineList instead of CourseServiceResultBean.
     */
    @POST("api/base/t_course_price_api/load_by_entity")
    Observable<BaseEntity<ParseMedicineList>> getCourseList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                            @Body RequestBody requestBody);

    /**
     * Non-paged list of package detail rows filtered by the body.
     */
    @POST("api/base/t_course_package_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<CoursePackageDetailBean>>> getCoursePackageDetailList(@Body RequestBody requestBody);

    /**
     * Paged course packages; saveCoursePackage and deleteCoursePackage act on the same resource.
     */
    @POST("api/base/t_course_package_api/load_by_entity")
    Observable<BaseEntity<CoursePackageResultBean>> getCoursePackageList(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Paged and filtered by a body; the reply is decoded as CourseRecordResultBean.
     */
    @POST("api/medicine/t_institution_prescription_detail_api/get_course_prescription_detail_list")
    Observable<BaseEntity<CourseRecordResultBean>> getCoursePrescriptionDetailList(@Query("pageNum") int pageNum,
                                                                                   @Query("pageSize") int pageSize,
                                                                                   @Body RequestBody requestBody);

    /**
     * prescriptionId goes in the query and the body beside it; the reply is a list, not a page.
     */
    @POST("api/medicine/t_course_record_api/load_all_by_prescription_id")
    Observable<BaseEntity<List<CourseCheckedRecordResultBean>>> getCourseRecordDetail(@Query("prescriptionId") String prescriptionId,
                                                                                      @Body RequestBody requestBody);

    /**
     * Shares its URL with getCourseList. Only the decoded type differs, so pick the method whose
     * bean matches the fields the caller reads.
     */
    @POST("api/base/t_course_price_api/load_by_entity")
    Observable<BaseEntity<CourseServiceResultBean>> getCourseServiceDetailList(@Query("pageNum") int pageNum,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Body RequestBody requestBody);

    /**
     * 获取参数字典列表
     */
    @FormUrlEncoded
    @POST("api/sys/getParamList.do")
    Observable<BaseEntity<SysParamObj>> getCustomerServicePhoneNo(@Field("paramType") int paramType,
                                                                  @Field("paramKey") String paramKey);

    /**
     * Overload keyed by query values. A null expressNumber or expressName is left out, so the
     * order can be sent with only orderId.
     */
    @POST("api/order/t_deliver_goods_details_api/load_deliver_goods_details")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getDeliverGoodsDetailList(@Query("orderId") String orderId,
                                                                               @Query("expressNumber") String expressNumber,
                                                                               @Query("expressName") String expressName);

    /**
     * Body-only overload against load_all_by_entity; it returns the same list of
     * RecordMedicineInfo as the query-keyed version.
     */
    @POST("api/order/t_deliver_goods_details_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getDeliverGoodsDetailList(@Body RequestBody requestBody);

    /**
     * Paged list of deliver-goods logs; confirmReceipt acts on the same t_deliver_goods_log_api.
     */
    @POST("api/order/t_deliver_goods_log_api/get_deliver_goods_list")
    Observable<BaseEntity<DeliverGoodsResultBean>> getDeliverGoodsList(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Body RequestBody requestBody);

    /**
     * orgId, pageNum and pageSize are primitives and always sent. userId is boxed and dropped when
     * null, and the time bounds are plain strings.
     */
    @POST("api/base/statistics_api/disease_analysis")
    Observable<BaseEntity<AnalysisRootBean>> getDiseaseAnalysisData(@Query("orgId") long orgId, @Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize, @Query("startTime") String startTime,
                                                                    @Query("endTime") String endTime,
                                                                    @Query("userId") Integer userId);

    /**
     * GET with name and a primitive int dType; the reply is a list of DiseaseBean.
     */
    @GET("api/medicine/t_disease_info_api/get_list_by_name")
    Observable<BaseEntity<List<DiseaseBean>>> getDiseaseListByName(@Query("name") String name, @Query("dType") int dType);

    /**
     * Paged patient list from t_patient_user_api; getPatientsList returns the same
     * ParsePatientsList type from user_api.
     */
    @POST("api/base/t_patient_user_api/load_doctor_patient")
    Observable<BaseEntity<ParsePatientsList>> getDoctorPatientsList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody requestBody);

    /**
     * Paged doctor list from user_api/getList; getOrgDoctorsInfo returns the same ParseDoctorsList
     * type from get_org_user.
     */
    @POST("api/base/user_api/getList")
    Observable<BaseEntity<ParseDoctorsList>> getDoctorsInfo(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                            @Body RequestBody requestBody);

    /**
     * The leading slash resolves this path from the host root, like the other t_purchase_order_api
     * draft calls.
     */
    @POST("/api/order/t_purchase_order_api/load_all_by_entity")
    Observable<BaseEntity<List<OrderBean>>> getDraftOrderList(@Body RequestBody requestBody);

    /**
     * 获取司机信息
     */
    @FormUrlEncoded
    @POST("api/car/driverIndex.do")
    Observable<BaseEntity<MainInfo>> getDriverInfo(@Field("uid") String uid);

    /**
     * The id fills the path segment, so it cannot be null.
     */
    @GET("api/learning/expert_api/{id}")
    Observable<BaseEntity<FamousTeacherInfo>> getFamousTeacherDetial(@Path("id") String id);

    /**
     * Body-only POST to get_generate_order_data; getGenerateOrder2 hits the
     * get_generate_order_data2 variant with the same result type.
     */
    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data")
    Observable<BaseEntity<AlraRiaOrderResultBean>> getGenerateOrder(@Body RequestBody requestBody);

    /**
     * Identical signature to getGenerateOrder; only the path suffix differs.
     */
    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data2")
    Observable<BaseEntity<AlraRiaOrderResultBean>> getGenerateOrder2(@Body RequestBody requestBody);

    /**
     * Product by a primitive int id; the reply is a ShopRootBean.ListBean, the element type of
     * getShopList pages.
     */
    @POST("api/shop/t_product_api/load_by_id_more")
    Observable<BaseEntity<ShopRootBean.ListBean>> getGoodsById(@Query("id") int id);

    /**
     * Uses the productId key and decodes GoodsDetailBean, unlike getGoodsById, which uses id.
     */
    @POST("api/shop/t_product_api/get_by_product_id")
    Observable<BaseEntity<GoodsDetailBean>> getGoodsDetail(@Query("productId") int productId);

    /**
     * String id in the query plus a body; the reply is a single RecordInfo.
     */
    @POST("api/medicine/t_institution_patient_api/load_by_id")
    Observable<BaseEntity<RecordInfo>> getHistoryPrescriptionById(@Query("id") String id, @Body RequestBody requestBody);

    /**
     * Same path as getRecordList, but with pageSize and the body in a different parameter order.
     */
    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<BaseEntity<ParseRecordList>> getHistoryPrescriptionList(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * 获取酒店订单
     */
    @FormUrlEncoded
    @POST("api/hotel/getHotelOrder.do")
    Observable<BaseEntity<List<HotelOrderInfo>>> getHotelOrder(@Field("uid") String uid);

    /**
     * 获取酒店房间信息
     */
    @FormUrlEncoded
    @POST("api/hotel/getHotelRooms.do")
    Observable<BaseEntity<List<RoomInfo>>> getHotelRooms(@Field("hotelId") int hotelId);

    /**
     * 获取酒店
     */
    @FormUrlEncoded
    @POST("api/hotel/getHotels.do")
    Observable<BaseEntity<List<HotelInfo>>> getHotels(@Field("hotelName") String hotelName);

    /**
     * onlineUserId is a primitive int query value; the reply is decoded as IMDataBean.
     */
    @POST("api/base/t_online_user_api/f/get_im_data")
    Observable<BaseEntity<IMDataBean>> getIMData(@Query("onlineUserId") int onlineUserId);

    /**
     * Non-paged invoice list; updateInvoice writes one back and returns the saved InvoiceBean.
     */
    @POST("api/shop/t_mc_store_invoice_api/load_all_by_entity")
    Observable<BaseEntity<List<InvoiceBean>>> getInvoiceList(@Body RequestBody requestBody);

    /**
     * GET with liveId only; the reply is a raw String.
     */
    @GET("api/learning/t_live_api/isWhiteListForLive")
    Observable<BaseEntity<String>> getIsWhiteListForLive(@Query("liveId") String liveId);

    /**
     * Body-only load_all_by_entity; the reply is a list of DomainBean.
     */
    @POST("api/base/t_corss_domain_interface_api/load_all_by_entity")
    Observable<BaseEntity<List<DomainBean>>> getLoadDomainEntity(@Body RequestBody requestBody);

    /**
     * Same query keys as getLogisticsInfoDetail, but under the openplatform express API; the reply
     * is a raw String.
     */
    @POST("api/openplatform/express_logistics_api/search_by_trackingNumber2")
    Observable<BaseEntity<String>> getLogisticsDetail(@Query("phoneticTranscription") String phoneticTranscription,
                                                      @Query("expressNum") String expressNum);

    /**
     * Body-only list of LogsiticsInfoBean under the shop deliver API.
     */
    @POST("api/shop/t_deliver_api/load_all_by_entity")
    Observable<BaseEntity<List<LogsiticsInfoBean>>> getLogisticsInfo(@Body RequestBody requestBody);

    /**
     * Same query keys and String reply as getLogisticsDetail, served by the purchase order API.
     */
    @POST("api/order/t_purchase_order_api/search_by_trackingNumber2")
    Observable<BaseEntity<String>> getLogisticsInfoDetail(@Query("phoneticTranscription") String phoneticTranscription,
                                                          @Query("expressNum") String expressNum);

    /**
     * No arguments and an empty POST body; the reply is MakeMoneyResultBean.
     */
    @POST("api/shop/t_make_money_user_api/clinic/get_make_money_data")
    Observable<BaseEntity<MakeMoneyResultBean>> getMakeMoneyData();

    /**
     * GET overload: orgIds is one string, so several ids must already be joined by the caller. The
     * reply is a list of PurchaseHomeBean.
     */
    @GET("api/medicine/commodity_api/get_manufacturer")
    Observable<BaseEntity<List<PurchaseHomeBean>>> getManufacturer(@Query("orgIds") String orgIds);

    /**
     * The POST overload goes to medicine_api, takes a body instead of orgIds, and returns
     * PlatformManufacturer items.
     */
    @POST("api/medicine/medicine_api/get_manufacturer")
    Observable<BaseEntity<List<PlatformManufacturer>>> getManufacturer(@Body RequestBody requestBody);

    /**
     * Body-only POST under t_org_api returning a list of PlatformManufacturerInfo.
     */
    @POST("api/base/t_org_api/get_manufacturer_list")
    Observable<BaseEntity<List<PlatformManufacturerInfo>>> getManufacturerList(@Body RequestBody requestBody);

    /**
     * Paged goods entries of the user's store actions, decoded as MedListResultBean.
     */
    @POST("api/shop/t_mc_store_user_actions_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> getAlraRiaActionList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody requestBody);

    /**
     * Shop variant of getAlraRiaActionList; the reply is decoded as MedShopResultBean.
     */
    @POST("api/shop/t_mc_store_user_actions_api/load_shop_by_entity")
    Observable<BaseEntity<MedShopResultBean>> getAlraRiaActionShopList(@Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Paged activities, decoded as ActiviResultBean.
     */
    @POST("api/shop/t_mc_store_activity_api/load_by_entity")
    Observable<BaseEntity<ActiviResultBean>> getAlraRiaActivi(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody requestBody);

    /**
     * Paged goods inside activities; the reply reuses MedListResultBean.
     */
    @POST("api/shop/t_mc_store_goods_activity_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> getAlraRiaActivityGoods(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * goodsId is a primitive long and always sent with the paging values.
     */
    @POST("api/shop/t_mc_store_comment_api/load_by_goods_id")
    Observable<BaseEntity<MedGoodsCommentResultBean>> getAlraRiaCommentList(@Query("goodsId") long goodsId,
                                                                             @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                             @Body RequestBody requestBody);

    /**
     * Paged goods list sharing MedListResultBean with the action and activity lists.
     */
    @POST("api/shop/t_mc_store_goods_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> getAlraRiaGoods(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody requestBody);

    /**
     * excludZeroActivity is a boxed Integer, so passing null leaves the filter out of the URL.
     */
    @POST("api/shop/t_mc_store_goods_api/get_by_id")
    Observable<BaseEntity<MedGoodsInfo>> getAlraRiaGoodsById(@Query("id") long id,
                                                              @Query("excludZeroActivity") Integer excludZeroActivity);

    /**
     * expressType, commodityCount and commodityPrice are fixed in the path, so only id varies per
     * call.
     */
    @POST("api/order/t_freight_template_api/get_postage?&expressType=1&commodityCount=1&commodityPrice=0")
    Observable<BaseEntity<String>> getAlraRiaGoodsFreight(@Query("id") int id);

    /**
     * The cart page is returned as AlraRiaCarResultBean.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/get_my_car")
    Observable<BaseEntity<AlraRiaCarResultBean>> getAlraRiaMyCar(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Body RequestBody requestBody);

    /**
     * Paged comments of the user; the reply is MedGoodsUserCommentResultBean.
     */
    @POST("api/shop/t_mc_store_comment_api/load_user_comment")
    Observable<BaseEntity<MedGoodsUserCommentResultBean>> getAlraRiaUserCommentList(@Query("pageNum") int pageNum,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Body RequestBody requestBody);

    /**
     * Paged recipe list, decoded as the same CipherBean as the collection list.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_list")
    Observable<BaseEntity<CipherBean>> getMedicinalRecipeList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                              @Body RequestBody requestBody);

    /**
     * medicineId goes in the query of a bodiless POST.
     */
    @POST("api/medicine/medicine_clinic_api/get_by_medicine_id")
    Observable<BaseEntity<MedicineInfo>> getMedicineDetail(@Query("medicineId") String medicineId);

    /**
     * Same request as getClinicMedicineList.
     */
    @POST("api/medicine/medicine_clinic_api/page")
    Observable<BaseEntity<ParseMedicineList>> getMedicineList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                              @Body RequestBody requestBody);

    /**
     * GET with keyWord and typeName; a null typeName is omitted from the query.
     */
    @GET("api/medicine/medicine_clinic_api/get_medicine_list_by_name")
    Observable<BaseEntity<SearchResultBean>> getMedicineListByName(@Query("keyWord") String keyWord,
                                                                   @Query("typeName") String typeName);

    /**
     * Decodes user.setting.bean.MemberInfo, not the module.my.bean.MemberInfo that getMemberStates
     * uses.
     */
    @FormUrlEncoded
    @POST("api/user/myMemberList.do")
    Observable<BaseEntity<List<MemberInfo>>> getMemberList(@Field("uid") String uid);

    /**
     * memberPriceId is a primitive long and always sent. userCouponId is a boxed Long and dropped
     * when null.
     */
    @GET("api/order/t_member_order_api/get_member_order")
    Observable<BaseEntity<MemberOrderBean>> getMemberOrder(@Query("memberPriceId") long memberPriceId,
                                                           @Query("userCouponId") Long userCouponId);

    /**
     * The fully qualified type is needed because another MemberInfo class is imported.
     */
    @GET("api/base/t_member_api/load_by_user_id")
    Observable<BaseEntity<com.lanvilix.zhenlian.module.my.bean.MemberInfo>> getMemberStates();

    /**
     * Paged course list; the reply is VideoCourseListBean, shared with queryVideoList and
     * queryPlatformVideoList.
     */
    @POST("api/learning/t_course_api/get_my_course_page")
    Observable<BaseEntity<VideoCourseListBean>> getMyCoursePage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                @Body RequestBody requestBody);

    /**
     * longitude and latitude are doubles formatted by String.valueOf, so 120.5 becomes "120.5".
     */
    @FormUrlEncoded
    @POST("api/car/getNearbyCarList.do")
    Observable<BaseEntity<List<UserPositionInfo>>> getNearbyCarList(@Field("longitude") double longitude,
                                                                    @Field("latitude") double latitude);

    /**
     * Overload with no arguments that hits get_use_auto_reply and returns only the ListBean list.
     */
    @POST("api/base/t_online_auto_reply_api/get_use_auto_reply")
    Observable<BaseEntity<List<OnlineReplyResultBean.ListBean>>> getOnlineAutoReplyList();

    /**
     * Paged overload that returns the whole OnlineReplyResultBean.
     */
    @POST("api/base/t_online_auto_reply_api/load_by_entity")
    Observable<BaseEntity<OnlineReplyResultBean>> getOnlineAutoReplyList(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Both ids are primitive longs, so both are always sent.
     */
    @POST("api/base/t_online_user_api/f/public_load_by_id")
    Observable<BaseEntity<OnlineDoctorInfo>> getOnlineDoctorInfo(@Query("userId") long userId,
                                                                 @Query("onlinePatientId") long onlinePatientId);

    /**
     * Paged inquiry list filtered by the body.
     */
    @POST("api/base/t_online_inquiry_api/load_by_entity")
    Observable<BaseEntity<OnlineResultBean>> getOnlineInquiryList(
            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * orgId is a primitive long; the reply is ConsultingSetBean.
     */
    @POST("api/base/t_online_org_api/load_by_id")
    Observable<BaseEntity<ConsultingSetBean>> getOnlineOrgSet(@Query("orgId") long orgId);

    /**
     * GET with primitive orgId and userId, decoded as QRCodeBean.
     */
    @GET("api/openplatform/qr_code_api/online_qr_code")
    Observable<BaseEntity<QRCodeBean>> getOnlineQRCode(@Query("orgId") long orgId, @Query("userId") int userId);

    /**
     * Same resource as getPurchaseOrderDetailList, but resolved from the host root and decoded as
     * DraftOrderMedicine.
     */
    @POST("/api/order/t_purchase_order_details_api/get_purchase_order_detail_list?")
    Observable<BaseEntity<List<DraftOrderMedicine>>> getOrderDetail(@Query("orderId") String orderId);

    /**
     * No arguments; the reply is a list of OrderDispensingCount.
     */
    @GET("api/order/t_prescription_order_api/order_dispensing_count")
    Observable<BaseEntity<List<OrderDispensingCount>>> getOrderDispensingCount();

    /**
     * payType is a primitive int and always sent; the reply is decoded as PayInfo.
     */
    @POST("api/shop/t_payment_api/app_payment")
    Observable<BaseEntity<PayInfo>> getOrderPaySign(@Query("orderNo") String orderNo, @Query("payType") int payType);

    /**
     * Looks up an organization by phone and returns OrgResultBean.
     */
    @POST("api/base/t_org_api/f/load_by_phone")
    Observable<BaseEntity<OrgResultBean>> getOrgByPhone(@Query("phone") String phone);

    /**
     * Paged doctor list returning the same ParseDoctorsList type as getDoctorsInfo.
     */
    @POST("api/base/user_api/get_org_user")
    Observable<BaseEntity<ParseDoctorsList>> getOrgDoctorsInfo(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody requestBody);

    /**
     * 加载当前机构数据
     */
    @POST("/api/base/t_org_api/current_org")
    Observable<BaseEntity<OrgInfo>> getOrgInfo();

    /**
     * Overload that loads by a primitive int id, resolved from the host root.
     */
    @POST("/api/base/t_org_api/load_by_id?")
    Observable<BaseEntity<OrgInfo>> getOrgInfo(@Query("id") int id);

    /**
     * Uses the same current_org path as the argument-free getOrgInfo, but relative to the base
     * URL. It adds phone as a query value and decodes OrgResultBean.
     */
    @POST("api/base/t_org_api/current_org")
    Observable<BaseEntity<OrgResultBean>> getOrgLoadByPhone(@Query("phone") String phone);

    /**
     * Same path and parameters as loadByEntity, decoded as StockMedicineList instead of
     * TledgerInfoRootBean.
     */
    @POST("api/medicine/t_ledger_info_api/load_by_entity")
    Observable<BaseEntity<StockMedicineList>> getPancunMedicineHisList(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Paged overload on t_inventory_record_api, decoded as InventoryRecordResultBean.
     */
    @POST("api/medicine/t_inventory_record_api/load_by_entity")
    Observable<BaseEntity<InventoryRecordResultBean>> getPancunRecordList(@Query("pageNum") int pageNum,
                                                                          @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Body-only overload on the detail resource; the reply is a list of
     * InventoryRecordMedicineBean.
     */
    @POST("api/medicine/t_inventory_record_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<InventoryRecordMedicineBean>>> getPancunRecordList(@Body RequestBody requestBody);

    /**
     * userId is a primitive long query value.
     */
    @POST("api/base/user_api/get_patient_info")
    Observable<BaseEntity<PatientsInfo>> getPatientInfo(@Query("userId") long userId);

    /**
     * This overload takes a BodyParameterPatientsList, which the configured converter serializes.
     * The RequestBody overload posts to the same URL with a pre-built body.
     */
    @POST("api/base/user_api/get_patient_list")
    Observable<BaseEntity<ParsePatientsList>> getPatientsList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                              @Body BodyParameterPatientsList body);

    /**
     * The same endpoint as the BodyParameterPatientsList overload, but the caller supplies the raw
     * body.
     */
    @POST("api/base/user_api/get_patient_list")
    Observable<BaseEntity<ParsePatientsList>> getPatientsList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                              @Body RequestBody requestBody);

    /**
     * Paged list from get_patrol_patient_list, decoded as ParsePatientsList.
     */
    @POST("api/base/t_patient_user_api/get_patrol_patient_list")
    Observable<BaseEntity<ParsePatientsList>> getPatrolPatientsList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody requestBody);

    /**
     * Paged patrol order list sharing ReceptionRootBean with getPrescriptionOrderList.
     */
    @POST("api/order/t_prescription_order_api/get_patrol_prescription_order_list")
    Observable<BaseEntity<ReceptionRootBean>> getPatrolPrescriptionOrderList(@Query("pageNum") int pageNum,
                                                                             @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * uid, payPlatType and type are explicit form fields, and the map adds more. A null map, key
     * or value throws IllegalArgumentException. A map key that repeats an explicit name is sent
     * twice.
     */
    @FormUrlEncoded
    @POST("api/payment/getPaySign.do")
    Observable<BaseEntity<PayInfo>> getPaySign(@Field("uid") String uid, @Field("payPlatType") int payPlatType,
                                               @Field("type") int type, @FieldMap Map<String, String> map);

    /**
     * Overload that sends only a body, to video_appPayment, and returns the same PayInfo type.
     */
    @POST("api/learning/t_course_api/video_appPayment")
    Observable<BaseEntity<PayInfo>> getPaySign(@Body RequestBody requestBody);

    /**
     * No arguments and an empty POST body; the reply is a raw String.
     */
    @POST("api/base/t_payment_bank_api/load_by_entity")
    Observable<BaseEntity<String>> getPaymentBank();

    /**
     * Looks up a bank by name and returns BankResultBean.
     */
    @POST("api/base/t_payment_bank_api/load_by_name")
    Observable<BaseEntity<BankResultBean>> getPaymentBankByName(@Query("bankName") String bankName);

    /**
     * Same URL as loadOrderStateById. This method keeps the payload as a raw String, while the
     * other decodes ReceptionRootBean.ListBean.
     */
    @POST("api/order/t_prescription_order_api/load_by_id")
    Observable<BaseEntity<String>> getPersriptionDetail(@Query("id") String id);

    /**
     * GET with the same orgIds shape as the GET overload of getManufacturer.
     */
    @GET("api/medicine/commodity_api/getPlatformManufacturer")
    Observable<BaseEntity<List<PurchaseHomeBean>>> getPlatformManufacturer(@Query("orgIds") String orgIds);

    /**
     * Paged platform medicine library from medicine_api.
     */
    @POST("api/medicine/medicine_api/get_list")
    Observable<BaseEntity<ParseMedicineList>> getPlatformMedicineLibList(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Same parameters as getPlatformMedicineLibList, but served by medicine_clinic_api.
     */
    @POST("api/medicine/medicine_clinic_api/get_platform_medicine")
    Observable<BaseEntity<ParseMedicineList>> getPlatformMedicineList(@Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * inquiryId goes in the query beside the body; the reply is one RecordInfo.
     */
    @POST("api/medicine/t_institution_patient_api/load_by_inquiry_id")
    Observable<BaseEntity<RecordInfo>> getPrescriptionByInquiryId(@Query("inquiryId") String inquiryId, @Body RequestBody requestBody);

    /**
     * patientUserId is a primitive int and always sent.
     */
    @POST("api/medicine/t_institution_patient_api/get_prescription_by_patient")
    Observable<BaseEntity<RecordInfo>> getPrescriptionByPatient(@Query("patientUserId") int patientUserId, @Body RequestBody requestBody);

    /**
     * Paged list decoded as ReceptionRootBean.
     */
    @POST("api/order/t_prescription_order_api/get_prescription_order_list")
    Observable<BaseEntity<ReceptionRootBean>> getPrescriptionOrderList(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * supplierOrgId is a boxed Long, so null drops it. priceSystemId is a String and is also
     * dropped when null.
     */
    @POST("api/medicine/commodity_price_api/get_purchase_commodity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getPurchaseCommodity(@Query("prescriptionId") String prescriptionId,
                                                                          @Query("supplierOrgId") Long supplierOrgId,
                                                                          @Query("priceSystemId") String priceSystemId);

    /**
     * Same resource as getOrderDetail, but relative to the base URL and decoded as
     * RecordMedicineInfo.
     */
    @POST("api/order/t_purchase_order_details_api/get_purchase_order_detail_list")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getPurchaseOrderDetailList(@Query("orderId") String orderId);

    /**
     * Paged purchase orders decoded as OrderRootBean.
     */
    @POST("api/order/t_purchase_order_api/get_purchase_order_list")
    Observable<BaseEntity<OrderRootBean>> getPurchaseOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody requestBody);

    /**
     * Groups are decoded as TypeInfo, the same type as the dictionary lookup getTypeCode.
     */
    @POST("api/base/t_medicinal_recipe_group_api/load_all_by_entity")
    Observable<BaseEntity<List<TypeInfo>>> getRecipeGroup(@Body RequestBody requestBody);

    /**
     * Body-only POST returning RecommendCountBean.
     */
    @POST("api/base/t_user_recommend_api/get_recommend_count")
    Observable<BaseEntity<RecommendCountBean>> getRecommendCount(@Body RequestBody requestBody);

    /**
     * Same URL as getHistoryPrescriptionList, with the same parameters and result type.
     */
    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<BaseEntity<ParseRecordList>> getRecordList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * pid goes in the query of a bodiless POST.
     */
    @POST("api/medicine/t_institution_prescription_detail_api/get_prescription_detail_list")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getRecordMedicine(@Query("pid") String pid);

    /**
     * GET with institutionId and a nullable orgId.
     */
    @GET("api/medicine/t_institution_prescription_api/get_list_by_institution_id")
    Observable<BaseEntity<List<RecordMedicineResultBean>>> getRecordMedicineInstitution(@Query("institutionId") String institutionId, @Query("orgId") Long orgId);

    /**
     * Like getRecordMedicineInstitution, but the nullable key is medicineOrgId.
     */
    @GET("api/medicine/t_institution_prescription_api/get_institution_medicine_list")
    Observable<BaseEntity<List<RecordMedicineResultBean>>> getRecordMedicineListInstitution(@Query("institutionId") String institutionId, @Query("medicineOrgId") Long medicineOrgId);

    /**
     * orderId and patientId are query values next to the body; the reply is a list of AddCostBean.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_additional_cost_list")
    Observable<BaseEntity<List<AddCostBean>>> getRefundAdditionalCostList(@Query("orderId") String orderId,
                                                                          @Query("patientId") String patientId, @Body RequestBody requestBody);

    /**
     * The payload is left as a raw String for the caller to parse.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list")
    Observable<BaseEntity<String>> getRefundMedicineList(@Query("orderId") String orderId);

    /**
     * Same shape as getRefundMedicineList on the open-batch variant path.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list_by_open_batch")
    Observable<BaseEntity<String>> getRefundMedicineListByOpenBatch(@Query("orderId") String orderId);

    /**
     * No arguments; the reply is decoded as WorkBean.
     */
    @GET("api/base/statistics_api/report_count")
    Observable<BaseEntity<WorkBean>> getReportCount();

    /**
     * GET to valid_pic_code with phone only.
     */
    @GET("api/base/user_api/f/valid_pic_code")
    Observable<BaseEntity<String>> getSMS(@Query("phone") String phone);

    /**
     * GET to sms_api registe_clinic with phone only; validSaveOrgPicCode is the user_api sibling.
     */
    @GET("api/base/sms_api/f/registe_clinic")
    Observable<BaseEntity<String>> getSaveOrgPicCodd(@Query("phone") String phone);

    /**
     * Form fields uid and orderId.
     */
    @FormUrlEncoded
    @POST("api/car/getShareCoupon.do")
    Observable<BaseEntity<String>> getShareCoupon(@Field("uid") String uid, @Field("orderId") String orderId);

    /**
     * orgId is a primitive long; the reply is SharePharmacyData.
     */
    @POST("api/analysis/order_api/get_shared_order_info")
    Observable<BaseEntity<SharePharmacyData>> getSharedOrderInfo(@Query("orgId") long orgId);

    /**
     * Flat detail rows as RecordMedicineInfo; getSharedPharmacyOrderDetail2 returns the grouped
     * form.
     */
    @GET("api/order/t_shared_pharmacy_order_detail_api/get_by_order_id?")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getSharedPharmacyOrderDetail(@Query("orderId") String orderId);

    /**
     * Grouped variant, decoded as SharmacyOrderMedicineBean.
     */
    @GET("api/order/t_shared_pharmacy_order_detail_api/get_group_by_order_id?")
    Observable<BaseEntity<List<SharmacyOrderMedicineBean>>> getSharedPharmacyOrderDetail2(@Query("orderId") String orderId);

    /**
     * Paged list decoded as SharmacyOrderListResultBean.
     */
    @POST("api/order/t_shared_pharmacy_order_api/load_by_entity")
    Observable<BaseEntity<SharmacyOrderListResultBean>> getSharedPharmacyOrderList(@Query("pageNum") int pageNum,
                                                                                   @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * No arguments and an empty POST body.
     */
    @POST("api/shop/t_shop_order_api/get_shop_car")
    Observable<BaseEntity<ShopCarBean>> getShopCar();

    /**
     * Paged product list decoded as ShopRootBean.
     */
    @POST("api/shop/t_product_api/load_by_entity")
    Observable<BaseEntity<ShopRootBean>> getShopList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                     @Body RequestBody requestBody);

    /**
     * Paged shop orders decoded as OrderResultBean.
     */
    @POST("api/shop/t_shop_order_api/load_by_entity")
    Observable<BaseEntity<OrderResultBean>> getShopOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                             @Body RequestBody requestBody);

    /**
     * Body-only POST; the postage comes back as a String.
     */
    @POST("api/shop/t_shop_order_api/get_shop_postage")
    Observable<BaseEntity<String>> getShopPostage(@Body RequestBody requestBody);

    /**
     * Body-only POST to check_sign_in, a different endpoint from the GET checkSignIn.
     */
    @POST("api/base/user_api/check_sign_in")
    Observable<BaseEntity<String>> getSignStates(@Body RequestBody requestBody);

    /**
     * Paged list decoded as StockHistoryRootBean.
     */
    @POST("api/order/t_stock_history_api/get_stock_history_list")
    Observable<BaseEntity<StockHistoryRootBean>> getStockHistoryList(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Paged subject list decoded as SubjectBean.
     */
    @POST("api/circle/t_subject_api/load_by_entity")
    Observable<BaseEntity<SubjectBean>> getSubjectList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                       @Body RequestBody requestBody);

    /**
     * The leading slash resolves this path from the host root.
     */
    @POST("/api/base/t_clinic_supplier_sale_rel_api/load_all_by_entity")
    Observable<BaseEntity<List<SupplierBean>>> getSupplierList(@Body RequestBody requestBody);

    /**
     * Paged supplier commodity list decoded as ParseMedicineList.
     */
    @POST("api/medicine/commodity_api/page")
    Observable<BaseEntity<ParseMedicineList>> getSupplierMedicineList(@Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Body-only POST returning a single MedicineInfo.
     */
    @POST("api/medicine/commodity_price_api/one")
    Observable<BaseEntity<MedicineInfo>> getSupplierMedicinePrcie(@Body RequestBody requestBody);

    /**
     * Same paging shape as getSupplierMedicineList on get_list_and_clinic_stock.
     */
    @POST("api/medicine/commodity_api/get_list_and_clinic_stock")
    Observable<BaseEntity<ParseMedicineList>> getSupplierMedicineStockList(@Query("pageNum") int pageNum,
                                                                           @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Paged supplier organizations decoded as SupplierListBean.
     */
    @POST("api/base/t_clinic_supplier_sale_rel_api/get_supplier_org_list")
    Observable<BaseEntity<SupplierListBean>> getSupplierOrgList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                @Body RequestBody requestBody);

    /**
     * tagName is the only query value; the reply is a list of PatientsInfo.
     */
    @POST("api/base/user_api/get_patient_list_by_tag_name")
    Observable<BaseEntity<List<PatientsInfo>>> getTPList(@Query("tagName") String tagName);

    /**
     * The payload is declared as a fastjson JSONArray, so the configured converter must be able to
     * produce one.
     */
    @POST("api/base/t_tags_api/load_tag_name_list_by_org_id")
    Observable<BaseEntity<JSONArray>> getTagList(@Query("orgId") long orgId);

    /**
     * Paged list decoded as BtMacRootBean.
     */
    @POST("api/shop/t_tequipmentDetail_detail_api/load_by_entity?")
    Observable<BaseEntity<BtMacRootBean>> getTeqMacList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                        @Body RequestBody requestBody);

    /**
     * Same GET as getTypeInfo, decoded into a list of TypeInfo.
     */
    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<BaseEntity<List<TypeInfo>>> getTypeCode(@Query("typeCode") String typeCode);

    /**
     * Same request as getTypeCode, but the payload is kept as a raw String.
     */
    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<BaseEntity<String>> getTypeInfo(@Query("typeCode") String typeCode);

    /**
     * Form field uid only; the reply is the same UserBalance type as getBalance.
     */
    @FormUrlEncoded
    @POST("api/user/getUserBalanceDetail.do")
    Observable<BaseEntity<UserBalance>> getUserBalanceDetail(@Field("uid") String uid);

    /**
     * Form field uid only; the reply is AuditInfo.
     */
    @FormUrlEncoded
    @POST("api/user/getUserDriverRemarks.do")
    Observable<BaseEntity<AuditInfo>> getUserDriverRemarks(@Field("uid") String uid);

    /**
     * 获取用户信息
     */
    @GET("api/base/user_api/info")
    Observable<BaseEntity<UserInfo>> getUserInfo();

    /**
     * Overload that sends a form POST with uid to api/user/getUserInfo.do and decodes
     * UserTokenBean. The argument-free getUserInfo is a GET returning UserInfo.
     */
    @FormUrlEncoded
    @POST("api/user/getUserInfo.do")
    Observable<BaseEntity<UserTokenBean>> getUserInfo(@Field("uid") String uid);

    /**
     * 获取当前帐号所属的机构列表
     */
    @POST("api/base/t_org_api/get_user_org_list?")
    Observable<BaseEntity<List<OrgInfo>>> getUserOrgList(@Body RequestBody requestBody);

    /**
     * Form field uid only; the reply is LocationInfo.
     */
    @FormUrlEncoded
    @POST("api/user/getUserPosition.do")
    Observable<BaseEntity<LocationInfo>> getUserPosition(@Field("uid") String uid);

    /**
     * Body-only POST returning a String.
     */
    @POST("api/base/t_payment_account_api/get_validate_code")
    Observable<BaseEntity<String>> getValidateCode(@Body RequestBody requestBody);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("api/user/getVerifCode.do")
    Observable<BaseEntity<String>> getVerifCode(@Field("phone") String phone);

    /**
     * The id fills the path, so a null id throws.
     */
    @GET("api/learning/t_course_api/{id}")
    Observable<BaseEntity<VideoCourseInfo>> getVideoCourseInfo(@Path("id") String id);

    /**
     * id is a boxed Long in the query, so a null id is dropped rather than rejected.
     */
    @POST("api/learning/video_list_api/load_by_id")
    Observable<BaseEntity<VideoInfo>> getVideoUrl(@Query("id") Long id);

    /**
     * No arguments; the count comes back as a String.
     */
    @POST("api/shop/t_mc_store_activity_api/get_zero_purchase_count")
    Observable<BaseEntity<String>> getZeroPurchaseCount();

    /**
     * Form fields uid and orderId; the reply is the updated OrderInfo.
     */
    @FormUrlEncoded
    @POST("api/car/grabCarOrder.do")
    Observable<BaseEntity<OrderInfo>> grabCarOrder(@Field("uid") String uid,
                                                   @Field("orderId") String orderId);

    /**
     * Body-only POST. checkImportPlatformMedicine loads an import task from
     * t_import_medicine_task_api by id.
     */
    @POST("api/medicine/medicine_clinic_api/import_platform_medicine")
    Observable<BaseEntity<String>> importPlatformMedicine(@Body RequestBody requestBody);

    /**
     * No arguments and an empty POST body.
     */
    @POST("api/base/t_online_org_api/init_online_org")
    Observable<BaseEntity<String>> initOnlineOrgSet();

    /**
     * Body-only insert. loadNJList and loadNJDetail read the same urinalysis data back.
     */
    @POST("api/base/t_urinalysis_result_api/insert")
    Observable<BaseEntity<String>> insertNJDetil(@Body RequestBody requestBody);

    /**
     * Body-only insert under t_article_api; loadByArticle reads the same resource.
     */
    @POST("api/circle/t_article_api/insert")
    Observable<BaseEntity<String>> insertarticle(@Body RequestBody requestBody);

    /**
     * String id in the query plus a body.
     */
    @POST("api/base/t_notices_api/already_read")
    Observable<BaseEntity<String>> isRead(@Query("id") String id, @Body RequestBody requestBody);

    /**
     * 保存处方
     */
    @POST("api/medicine/t_institution_patient_api/save_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> kaiChuFang(@Body RequestBody requestBody);

    /**
     * Posts to save_patient_prescription, and decodes the same OpenPerscriptionResultBean as
     * kaiChuFang.
     */
    @POST("api/medicine/t_institution_patient_api/save_patient_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> kaiChuFangOnline(@Body RequestBody requestBody);

    /**
     * Picture variant, posting to save_pic_prescription with the same result type.
     */
    @POST("api/medicine/t_institution_patient_api/save_pic_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> kaiChuFangOnlinePic(@Body RequestBody requestBody);

    /**
     * The leading slash resolves this path from the host root; id is a primitive int.
     */
    @POST("/api/base/t_agreement_api/f/load_by_id")
    Observable<BaseEntity<AgreementBean>> loadAgreement(@Query("id") int id);

    /**
     * Decodes the areas as a list of AreaBean.
     */
    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<BaseEntity<List<AreaBean>>> loadAllArea();

    /**
     * Same request as loadAllArea, with the payload kept as a raw String.
     */
    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<BaseEntity<String>> loadAllAreaRStr();

    /**
     * GET with prescriptionId only.
     */
    @GET("api/medicine/t_medicinal_recipe_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadAllByEntityId(@Query("prescriptionId") String prescriptionId);

    /**
     * Paged list decoded as CouponResultAllBean.
     */
    @POST("api/base/t_coupon_api/get_pending_list")
    Observable<BaseEntity<CouponResultAllBean>> loadAllCoupon(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                              @Body RequestBody requestBody);

    /**
     * No arguments; the reply is a list of DepartmentalBean.
     */
    @POST("api/base/t_departmental_positions_api/load_tree")
    Observable<BaseEntity<List<DepartmentalBean>>> loadAllDepartmental();

    /**
     * No arguments; the reply is a list of PermissionsResultBean.
     */
    @POST("api/base/t_role_model_api/load_all_model")
    Observable<BaseEntity<List<PermissionsResultBean>>> loadAllModel();

    /**
     * Raw String payload. loadGroupOrderDetailsByEntity hits the grouped endpoint and decodes
     * typed beans.
     */
    @POST("api/order/t_prescription_order_details_api/load_all_by_entity")
    Observable<BaseEntity<String>> loadAllOrderDetailsByEntity(@Body RequestBody requestBody);

    /**
     * Body-only list decoded as ProcessBean.
     */
    @POST("api/medicine/t_process_medicine_api/load_all_by_entity")
    Observable<BaseEntity<List<ProcessBean>>> loadAllProcess(@Body RequestBody requestBody);

    /**
     * Body-only list decoded as CircleMessageBean.
     */
    @POST("api/circle/t_read_api/load_all_by_entity")
    Observable<BaseEntity<List<CircleMessageBean>>> loadAllRead(@Body RequestBody requestBody);

    /**
     * Body-only list of stock detail rows as RecordMedicineInfo.
     */
    @POST("api/order/t_stock_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadAllStockDetailsByEntity(@Body RequestBody requestBody);

    /**
     * Body-only list decoded as OrgVersionResultBean.
     */
    @POST("api/base/t_org_version_api/load_all_version")
    Observable<BaseEntity<List<OrgVersionResultBean>>> loadAllVersionPrice(@Body RequestBody requestBody);

    /**
     * The body is declared before id, but parameter order does not affect the request: id always
     * goes in the query.
     */
    @POST("api/base/t_user_wallet_api/load_or_create_by_id")
    Observable<BaseEntity<BalanceBean>> loadBalance(@Body RequestBody requestBody, @Query("id") long id);

    /**
     * Paged overload decoded as CircleBean.
     */
    @POST("api/circle/t_article_api/load_by_entity")
    Observable<BaseEntity<CircleBean>> loadByArticle(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                     @Body RequestBody requestBody);

    /**
     * Overload by a String id, decoded as a single ListCircleItem.
     */
    @POST("api/circle/t_article_api/load_by_id")
    Observable<BaseEntity<ListCircleItem>> loadByArticle(@Query("id") String id);

    /**
     * Both values are primitive ints and always sent.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type")
    Observable<BaseEntity<DoctorAutBean>> loadByAuthType(@Query("userId") int userId, @Query("authType") int authType);

    /**
     * Same parameters as loadByAuthType on the load_by_auth_type_user path.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type_user")
    Observable<BaseEntity<DoctorAutBean>> loadByAuthTypeUser(@Query("userId") int userId, @Query("authType") int authType);

    /**
     * Same request as getPancunMedicineHisList, decoded as TledgerInfoRootBean.
     */
    @POST("api/medicine/t_ledger_info_api/load_by_entity")
    Observable<BaseEntity<TledgerInfoRootBean>> loadByEntity(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                             @Body RequestBody requestBody);

    /**
     * inquiryId is a primitive int query value.
     */
    @POST("api/order/t_prescription_order_api/load_by_inquiry_id")
    Observable<BaseEntity<ReceptionRootBean.ListBean>> loadByInquiryId(@Query("inquiryId") int inquiryId);

    /**
     * typeName and pid are Strings and orgId a boxed Long, so each is dropped when null.
     */
    @POST("api/medicine/t_medicinal_recipe_detail_api/load_by_pid")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadByPId(@Query("typeName") String typeName, @Query("pid") String pid,
                                                               @Query("orgId") Long orgId);

    /**
     * GET with phone only; the reply is OrgInfo.
     */
    @GET("api/base/t_org_api/loadByPhoneForClinic")
    Observable<BaseEntity<OrgInfo>> loadByPhoneForClinic(@Query("phone") String phone);

    /**
     * pid plus a nullable orgId; there is no typeName here.
     */
    @POST("api/medicine/t_medicinal_recipe_detail_api/load_all_by_prescription_id")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadByPrescriptionId(@Query("pid") String pid,
                                                                          @Query("orgId") Long orgId);

    /**
     * Same three query keys as loadByPId, but the reply is a list of ValidStateMedicineInfo.
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_not_org_medicine_id_list")
    Observable<BaseEntity<List<ValidStateMedicineInfo>>> loadByPrescriptionId4org(@Query("typeName") String typeName,
                                                                                  @Query("pid") String pid, @Query("orgId") Long orgId);

    /**
     * Paging is fixed in the path at page 1 with size 200, so this method takes no arguments.
     */
    @POST("api/base/t_role_api/load_by_user?pageNum=1&pageSize=200")
    Observable<BaseEntity<List<UserRoleBean>>> loadByUser();

    /**
     * Same GET as loadOrgVersionPrice, with the same parameter and result type.
     */
    @GET("api/base/t_org_version_api/load_by_version")
    Observable<BaseEntity<OrgVersionResultBean>> loadByVersion(@Query("version") int version);

    /**
     * Body-only POST returning a list of ReceiveAddressBean; saveDefaultReceiveAddress writes to
     * the same resource.
     */
    @POST("api/base/t_receive_address_api/load_by_use_list")
    Observable<BaseEntity<List<ReceiveAddressBean>>> loadDefaultReceiveAddress(@Body RequestBody requestBody);

    /**
     * Grouped order details decoded as SharmacyOrderMedicineBean.
     */
    @POST("api/order/t_prescription_order_details_api/load_group_by_entity")
    Observable<BaseEntity<List<SharmacyOrderMedicineBean>>> loadGroupOrderDetailsByEntity(@Body RequestBody requestBody);

    /**
     * orgId is a primitive long. issueId is a boxed Integer and is dropped when null.
     */
    @POST("api/circle/t_online_issue_org_api/f/load_issue_org")
    Observable<BaseEntity<List<OnlineInquiryIssueBean>>> loadIssueDetail(@Query("orgId") long orgId,
                                                                         @Query("issueId") Integer issueId);

    /**
     * Body-only POST returning OnlineInquiryIssueDetailBean.
     */
    @POST("api/circle/t_online_issue_user_api/f/load_issue_patient")
    Observable<BaseEntity<OnlineInquiryIssueDetailBean>> loadIssuePatient(@Body RequestBody requestBody);

    /**
     * id is a primitive long query value, sent alongside the body.
     */
    @POST("api/shop/t_mc_store_shop_api/load_by_id?")
    Observable<BaseEntity<MedShopInfo>> loadAlraRiaDetail(@Query("id") long id, @Body RequestBody requestBody);

    /**
     * GET by orgId returning the same ReqBodyStoreAptitudetails type as loadStoreAptitudeDetails.
     */
    @GET("api/shop/t_mc_store_shop_api/load_shop_by_id")
    Observable<BaseEntity<ReqBodyStoreAptitudetails>> loadAlraRiaIdDetail(@Query("orgId") long orgId);

    /**
     * orderNo goes in the query; the reply is one order ListBean.
     */
    @POST("api/shop/t_mc_store_goods_order_api/load_by_order_no")
    Observable<BaseEntity<AlraRiaOrderListResultBean.ListBean>> loadAlraRiaOrderDetail(@Query("orderNo") String orderNo,
                                                                                         @Body RequestBody requestBody);

    /**
     * Paged order list decoded as AlraRiaOrderListResultBean.
     */
    @POST("api/shop/t_mc_store_goods_order_api/load_by_entity")
    Observable<BaseEntity<AlraRiaOrderListResultBean>> loadAlraRiaOrderList(@Query("pageNum") int pageNum,
                                                                              @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * useType is a primitive int and always sent with the body.
     */
    @POST("api/base/t_clinic_medicine_type_rel_api/load_medicine_type")
    Observable<BaseEntity<List<OrgMedicineTypeBean>>> loadMedicineType(@Query("useType") int useType, @Body RequestBody requestBody);

    /**
     * Decodes the module.my.bean MemberInfo type.
     */
    @POST("api/base/t_member_grade_api/load_all_by_entity")
    Observable<BaseEntity<List<com.lanvilix.zhenlian.module.my.bean.MemberInfo>>> loadMemberGrade(@Body RequestBody requestBody);

    /**
     * Body-only list decoded as MemberBean.
     */
    @POST("api/order/t_member_price_api/load_all_by_entity")
    Observable<BaseEntity<List<MemberBean>>> loadMemberPrice(@Body RequestBody requestBody);

    /**
     * Detail rows decoded as NJDetailBean.DataBean.DetailDataBean.
     */
    @POST("api/base/t_urinalysis_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<NJDetailBean.DataBean.DetailDataBean>>> loadNJDetail(@Body RequestBody requestBody);

    /**
     * Result rows decoded as NJDetailBean.DataBean.
     */
    @POST("api/base/t_urinalysis_result_api/load_all_by_entity")
    Observable<BaseEntity<List<NJDetailBean.DataBean>>> loadNJList(@Body RequestBody requestBody);

    /**
     * The leading slash resolves this path from the host root, and the request has no arguments.
     */
    @POST("/api/base/t_oem_config_clinic_api/f/load_config")
    Observable<BaseEntity<OemConfigBean>> loadOemConfig();

    /**
     * orderDetailId is a primitive long; the reply is OrderStatusBean.
     */
    @POST("api/shop/t_refund_api/load_by_order_detail_id_newest")
    Observable<BaseEntity<OrderStatusBean>> loadOrderDetail(@Body RequestBody requestBody, @Query("orderDetailId") long orderDetailId);

    /**
     * Same URL as getPersriptionDetail, but with a typed reply.
     */
    @POST("api/order/t_prescription_order_api/load_by_id")
    Observable<BaseEntity<ReceptionRootBean.ListBean>> loadOrderStateById(@Query("id") String id);

    /**
     * GET with orgId only; the reply is OrgAuthBean.
     */
    @GET("api/base/t_payment_mch_api/load_by_id")
    Observable<BaseEntity<OrgAuthBean>> loadOrgAuthIdentity(@Query("orgId") long orgId);

    /**
     * Same request as loadByVersion.
     */
    @GET("api/base/t_org_version_api/load_by_version")
    Observable<BaseEntity<OrgVersionResultBean>> loadOrgVersionPrice(@Query("version") int version);

    /**
     * String id in the query; the count comes back as a String.
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_count")
    Observable<BaseEntity<String>> loadPrescriptionCount(@Query("id") String id);

    /**
     * The reply is decoded as PrescriptionOrderBean.
     */
    @POST("api/order/t_shared_pharmacy_order_api/load_by_id")
    Observable<BaseEntity<PrescriptionOrderBean>> loadSharedOrderStateById(@Query("id") String id);

    /**
     * GET with a primitive long orgId; the config is returned as a raw String.
     */
    @GET("api/base/t_shared_pharmacy_config_api/load_by_org_id")
    Observable<BaseEntity<String>> loadSharedPharmacyConfig(@Query("orgId") long orgId);

    /**
     * GET with no arguments.
     */
    @GET("api/shop/t_mc_store_aptitude_api/load_by_id_all")
    Observable<BaseEntity<ReqBodyStoreAptitudetails>> loadStoreAptitudeDetails();

    /**
     * Paged list decoded as SystemMessageResultBean.
     */
    @POST("api/base/t_notices_api/load_by_entity")
    Observable<BaseEntity<SystemMessageResultBean>> loadSystemMessage(@Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Body-only list decoded as DrugTypeBean.
     */
    @POST("api/shop/t_mc_store_goods_type_api/load_tree")
    Observable<BaseEntity<List<DrugTypeBean>>> loadTypeTree(@Body RequestBody requestBody);

    @POST
    Observable<BaseEntityIM<String>> loadUrl(@Url String url);

    @POST
    Observable<BaseEntity<String>> loadUrl(@Url String url, @Body RequestBody requestBody);

    /**
     * supplierOrgId, orderType and orderAmount are primitives and always sent. orderAmount uses
     * Double.toString, so 50 gives orderAmount=50.0.
     */
    @POST("api/base/t_user_coupon_api/get_maximum_user_coupons")
    Observable<BaseEntity<CouponsMaxBean>> loadUsableCoupon(@Query("supplierOrgId") long supplierOrgId, @Query("orderType") int orderType,
                                                            @Query("orderAmount") double orderAmount, @Body RequestBody requestBody);

    /**
     * userId and type are primitives, sent with the body.
     */
    @POST("api/base/t_user_bank_api/load_by_user_id")
    Observable<BaseEntity<WechatBindStatusBean>> loadUserBindStatus(@Query("userId") long userId, @Query("type") int type,
                                                                    @Body RequestBody requestBody);

    /**
     * onlineUserId is a primitive int; the reply is OnlineUserDataBean.
     */
    @POST("api/base/t_online_inquiry_api/load_user_count")
    Observable<BaseEntity<OnlineUserDataBean>> loadUserCount(@Query("onlineUserId") int onlineUserId);

    /**
     * useSection is a boxed Integer and is omitted when null. status and the paging values are
     * always sent.
     */
    @POST("api/base/t_user_coupon_api/load_by_status")
    Observable<BaseEntity<CouponResultBean>> loadUserCoupon(@Query("status") int status, @Query("useSection") Integer useSection,
                                                            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                            @Body RequestBody requestBody);

    /**
     * No arguments; the roles come back as a raw String.
     */
    @POST("api/base/t_role_api/load_user_roles")
    Observable<BaseEntity<String>> loadUserRoles();

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("api/base/app_login/f/login?from=app")
    Observable<BaseEntity<UserTokenBean>> login(@Field("username") String username,
                                                @Field("password") String password,
                                                @Field("openid") String openid,
                                                @Field("unionid") String unionid,
                                                @Field("extData") String extData,
                                                @Field("type") String type);

    /**
     * 退出登录
     */
    @POST("api/base/app_login_api/f/logout")
    Observable<BaseEntity<String>> logout(@Query("token") String token);

    /**
     * activityTypeCode is fixed in the path, so this GET takes no arguments.
     */
    @GET("api/base/t_lucky_activity_api/luckyActivityAndPrizeFront?activityTypeCode=app_circle_lucky")
    Observable<BaseEntity<LuckyResultBean>> luckyActivityAndPrize();

    @GET("api/base/t_lucky_activity_api/luckyCurrPersonPageList?pageNum=1&pageSize=10")
    Observable<BaseEntity<MyGiftResultBean>> luckyCurrPersonPageList(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize);

    /**
     * 获取行程列表
     */
    @FormUrlEncoded
    @POST("api/car/marchList.do")
    Observable<BaseEntity<List<OrderInfo>>> marchList(@Field("uid") String uid, @Field("type") int type);

    /**
     * 修改目的地
     */
    @FormUrlEncoded
    @POST("api/car/modifyDestination.do")
    Observable<BaseEntity<String>> modifyDestination(@Field("uid") String uid,
                                                     @Field("orderId") String orderId,
                                                     @Field("newAddr") String newAddr,
                                                     @Field("longitude") double longitude,
                                                     @Field("latitude") double latitude);

    /**
     * 修改订单状态
     */
    @FormUrlEncoded
    @POST("api/car/modifyOrderStatus.do")
    Observable<BaseEntity<OrderInfo>> modifyOrderStatus(@Field("uid") String uid,
                                                        @Field("orderId") String orderId,
                                                        @Field("status") int status);

    /**
     * The body is declared before id; id still goes in the query.
     */
    @POST("api/order/t_prescription_order_api/cancel_order")
    Observable<BaseEntity<String>> onlineCandelOrder(@Body RequestBody requestBody, @Query("id") String id);

    /**
     * Posts to delete_order with a body, unlike the body-free delPrescriptionOrder.
     */
    @POST("api/order/t_prescription_order_api/delete_order")
    Observable<BaseEntity<String>> onlineDeleteOrder(@Body RequestBody requestBody, @Query("id") String id);

    /**
     * orderId and three express values go in the query, and each null value is dropped.
     */
    @POST("api/order/t_prescription_order_api/deliver_goods")
    Observable<BaseEntity<String>> onlineDeliverGoods(@Body RequestBody requestBody, @Query("orderId") String orderId,
                                                      @Query("expressName") String expressName, @Query("expressCode") String expressCode,
                                                      @Query("expressNo") String expressNo);

    /**
     * Confirms receipt by orderNo under the shop deliver API.
     */
    @POST("api/shop/t_deliver_api/confirm_receipt")
    Observable<BaseEntity<String>> orderConfirmReceipt(@Query("orderNo") String orderNo);

    /**
     * Shares its URL with orderPpayment, but has no userCouponId and decodes
     * CommonOrderPayResultBean.
     */
    @POST("api/order/t_prescription_order_api/payment")
    Observable<BaseEntity<CommonOrderPayResultBean>> orderPayment(@Query("orderId") String orderId,
                                                                  @Query("barCode") String barCode, @Query("orderType") String orderType,
                                                                  @Query("payType") int payType,
                                                                  @Query("derateMoney") double derateMoney, @Body RequestBody requestBody);

    /**
     * Adds a nullable userCouponId and decodes PaymentOrderResultBean from the same payment URL.
     * derateMoney is formatted by toString.
     */
    @POST("api/order/t_prescription_order_api/payment")
    Observable<BaseEntity<PaymentOrderResultBean>> orderPpayment(@Query("orderId") String orderId, @Query("barCode") String barCode,
                                                                 @Query("derateMoney") double derateMoney, @Query("orderType") String orderType,
                                                                 @Query("payType") int payType, @Query("userCouponId") Long userCouponId,
                                                                 @Body RequestBody requestBody);

    /**
     * 保存或更新机构信息
     */
    @POST("api/base/t_org_api/save_or_update")
    Observable<BaseEntity<String>> orgUpdate(@Body RequestBody requestBody);

    /**
     * id is an int and payMoney a double, so 99 is sent as payMoney=99.0.
     */
    @POST("api/order/t_org_version_order_api/payment")
    Observable<BaseEntity<String>> payVersionOrder(@Query("id") int id, @Query("payMoney") double payMoney,
                                                   @Body RequestBody requestBody);

    /**
     * Body-only POST on the t_org_api path segment /f/.
     */
    @POST("api/base/t_org_api/f/perfect_clinic_info")
    Observable<BaseEntity<String>> perfectClinicInfo(@Body RequestBody requestBody);

    /**
     * 订单预取消
     */
    @FormUrlEncoded
    @POST("api/car/preCancelCarOrder.do")
    Observable<BaseEntity<String>> preCancelCarOrder(@Field("uid") String uid,
                                                     @Field("type") int type,
                                                     @Field("orderId") String orderId);

    /**
     * All four values are form fields; distance, duration and carType are primitive ints and
     * always sent.
     */
    @FormUrlEncoded
    @POST("api/car/preCharge.do")
    Observable<BaseEntity<List<CostInfo>>> preCharge(@Field("distance") int distance,
                                                     @Field("duration") int duration,
                                                     @Field("carType") int carType,
                                                     @Field("cityCode") String cityCode);

    /**
     * The leading slash resolves this path from the host root; the reply is BaseSuccessBean.
     */
    @POST("/api/order/t_purchase_order_api/purchase_order")
    Observable<BaseEntity<BaseSuccessBean>> purchaseOrderList(@Body RequestBody requestBody);

    /**
     * GET with paging values only.
     */
    @GET("api/base/t_clinic_chain_api/queryApplyReleasePageList")
    Observable<BaseEntity<RetailShopResultBean>> queryApplyReleasePageList(@Query("pageNum") int pageNum,
                                                                           @Query("pageSize") int pageSize);

    /**
     * No arguments; the reply is a list of RetailShopAreaResultBean.
     */
    @GET("api/base/t_clinic_chain_api/queryChildAreaList")
    Observable<BaseEntity<List<RetailShopAreaResultBean>>> queryChildAreaList();

    /**
     * No arguments; the reply is a single ListBean.
     */
    @GET("api/base/t_clinic_chain_api/queryChildByOrgId")
    Observable<BaseEntity<RetailShopResultBean.ListBean>> queryChildByOrgId();

    /**
     * A POST with paging and a body, unlike the GET release list.
     */
    @POST("api/base/t_clinic_chain_api/queryChildPageList")
    Observable<BaseEntity<RetailShopResultBean>> queryChildPageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody requestBody);

    /**
     * Paged list decoded as CollectVideoList.
     */
    @POST("api/learning/collect_api/list?")
    Observable<BaseEntity<CollectVideoList>> queryCollectVideoList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Body RequestBody requestBody);

    /**
     * Overload that adds topicId, decoded as CommentBean.
     */
    @POST("api/learning/comment_api/list?")
    Observable<BaseEntity<CommentBean>> queryCommentList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                         @Query("topicId") String topicId, @Body RequestBody requestBody);

    /**
     * Same URL without topicId, decoded as CollectCommentList.
     */
    @POST("api/learning/comment_api/list?")
    Observable<BaseEntity<CollectCommentList>> queryCommentList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                @Body RequestBody requestBody);

    /**
     * GET with no arguments; the reply is DeliveryBean.
     */
    @GET("api/base/t_lucky_activity_api/queryDeliveryInfo")
    Observable<BaseEntity<DeliveryBean>> queryDeliveryInfo();

    /**
     * Same path and parameters as queryVideoListNoLogin.
     */
    @POST("api/learning/t_course_api/get_package")
    Observable<BaseEntity<VideoResultBean>> queryFamousTeacherList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Body RequestBody requestBody);

    /**
     * orgId is a primitive long; the reply is a raw String.
     */
    @GET("api/base/t_clinic_chain_api/queryIsBind?")
    Observable<BaseEntity<String>> queryIsBind(@Query("orgId") long orgId);

    /**
     * String id plus a body; the reply is LiveInfo.
     */
    @POST("api/learning/t_live_api/load_by_id_more")
    Observable<BaseEntity<LiveInfo>> queryLiveDetail(@Query("id") String id, @Body RequestBody requestBody);

    /**
     * Paged list decoded as LiveResultBean.
     */
    @POST("api/learning/t_live_api/load_by_show_entity")
    Observable<BaseEntity<LiveResultBean>> queryLiveList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                         @Body RequestBody requestBody);

    /**
     * id here is a primitive int, unlike queryLiveDetail's String id.
     */
    @POST("api/learning/t_meeting_api/f/load_by_id")
    Observable<BaseEntity<MeetingInfo>> queryMeetingDetail(@Query("id") int id, @Body RequestBody requestBody);

    /**
     * Paged list decoded as MeetingResultBean.
     */
    @POST("api/learning/t_meeting_api/load_by_show_entity")
    Observable<BaseEntity<MeetingResultBean>> queryMeetingList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody requestBody);

    /**
     * GET with no arguments returning one ListBean.
     */
    @GET("api/base/t_clinic_chain_api/queryParentBind")
    Observable<BaseEntity<RetailShopResultBean.ListBean>> queryParentBind();

    /**
     * GET with no arguments returning RetailShopParentResultBean.
     */
    @GET("api/base/t_clinic_chain_api/queryParentByOrgId")
    Observable<BaseEntity<RetailShopParentResultBean>> queryParentByOrgId();

    /**
     * Paged list decoded as VideoCourseListBean.
     */
    @POST("api/learning/t_course_api/get_platform_video_list")
    Observable<BaseEntity<VideoCourseListBean>> queryPlatformVideoList(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Paged list decoded as FamousTeacherResultBean.
     */
    @POST("api/learning/expert_api/page_list")
    Observable<BaseEntity<FamousTeacherResultBean>> queryTeacherList(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Paged list sharing VideoCourseListBean with the other course lists.
     */
    @POST("api/learning/t_course_api/list?")
    Observable<BaseEntity<VideoCourseListBean>> queryVideoList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody requestBody);

    /**
     * Same request as queryFamousTeacherList.
     */
    @POST("api/learning/t_course_api/get_package")
    Observable<BaseEntity<VideoResultBean>> queryVideoListNoLogin(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                  @Body RequestBody requestBody);

    /**
     * No arguments; the reply is LiveTypes.
     */
    @POST("api/learning/t_course_api/query_condition")
    Observable<BaseEntity<LiveTypes>> query_condition();

    /**
     * payMoney and derateMoney are doubles formatted by toString, and a null payment string is
     * dropped.
     */
    @POST("api/order/t_prescription_order_api/receivables")
    Observable<BaseEntity<String>> receivablesPrescriptionOrder(@Query("orderId") String orderId,
                                                                @Query("payment") String payment, @Query("payMoney") double payMoney,
                                                                @Query("derateMoney") double derateMoney,
                                                                @Body RequestBody requestBody);

    /**
     * couponId is a primitive long and always sent.
     */
    @POST("api/base/t_user_coupon_api/receive_coupon")
    Observable<BaseEntity<String>> receiveCoupon(@Query("couponId") long couponId, @Body RequestBody requestBody);

    /**
     * Body-only POST under t_clinic_refund_api.
     */
    @POST("api/order/t_clinic_refund_api/refund")
    Observable<BaseEntity<String>> refund(@Body RequestBody requestBody);

    /**
     * Refunds by orderId under the prescription order API.
     */
    @POST("api/order/t_prescription_order_api/refund")
    Observable<BaseEntity<String>> refundPrescriptionOrder(@Query("orderId") String orderId);

    /**
     * Overload that sends every value, password included, as a URL query parameter; a null openid,
     * unionid or extData is dropped.
     */
    @POST("api/base/t_org_api/f/fast/register_clinic?")
    Observable<BaseEntity<String>> registerClinic(@Query("phone") String phone, @Query("userName") String userName,
                                                  @Query("password") String password, @Query("openid") String openid,
                                                  @Query("unionid") String unionid,
                                                  @Query("extData") String extData);

    /**
     * Overload that puts captcha in the query and the registration data in the body.
     */
    @POST("api/base/t_org_api/f/register_clinic?")
    Observable<BaseEntity<String>> registerClinic(@Query("captcha") String captcha, @Body RequestBody requestBody);

    /**
     * Body-only POST returning a list of String.
     */
    @POST("api/medicine/medicine_clinic_api/repeat_medicine")
    Observable<BaseEntity<List<String>>> repeatMedicine(@Body RequestBody requestBody);

    /**
     * Revokes by a String id on t_stock_history_api.
     */
    @POST("api/order/t_stock_history_api/revoke_warehousing")
    Observable<BaseEntity<String>> revokeWarehousing(@Query("id") String id);

    /**
     * id is a primitive int query value.
     */
    @POST("api/base/t_role_api/delete?")
    Observable<BaseEntity<String>> roleDelete(@Query("id") int id);

    /**
     * Body-only save_or_update on t_course_package_api.
     */
    @POST("api/base/t_course_package_api/save_or_update")
    Observable<BaseEntity<String>> saveCoursePackage(@Body RequestBody requestBody);

    /**
     * The reply is decoded as CourseResultBean.
     */
    @POST("api/medicine/t_institution_patient_api/save_course_prescription")
    Observable<BaseEntity<CourseResultBean>> saveCoursePrescription(@Body RequestBody requestBody);

    /**
     * Body-only save_or_update on t_course_price_api.
     */
    @POST("api/base/t_course_price_api/save_or_update")
    Observable<BaseEntity<String>> saveCourseService(@Body RequestBody requestBody);

    /**
     * Posts to batch_save.
     */
    @POST("api/base/t_course_category_api/batch_save")
    Observable<BaseEntity<String>> saveCourseType(@Body RequestBody requestBody);

    /**
     * Body-only save on t_receive_address_api.
     */
    @POST("api/base/t_receive_address_api/save_or_update")
    Observable<BaseEntity<String>> saveDefaultReceiveAddress(@Body RequestBody requestBody);

    /**
     * The reply is BaseSuccessBean.
     */
    @POST("api/medicine/t_medicinal_recipe_api/save_or_update")
    Observable<BaseEntity<BaseSuccessBean>> saveMedicinalRecipe(@Body RequestBody requestBody);

    /**
     * captcha goes in the query next to the body; sendMeetingVerificationCode is the call that
     * requests a code for a phone.
     */
    @POST("api/learning/t_meeting_sign_api/f/save_meeting_sign")
    Observable<BaseEntity<MeetingOrderResultBean>> saveMeetingSign(@Query("captcha") String captcha, @Body RequestBody requestBody);

    /**
     * Body-only save on t_online_auto_reply_api.
     */
    @POST("api/base/t_online_auto_reply_api/save_or_update")
    Observable<BaseEntity<String>> saveOnlineAutoReply(@Body RequestBody requestBody);

    /**
     * Body-only save on t_push_user_info_api.
     */
    @POST("api/openplatform/t_push_user_info_api/save_or_update")
    Observable<BaseEntity<String>> savePushCid(@Body RequestBody requestBody);

    /**
     * Body-only POST to save_stock_order.
     */
    @POST("api/medicine/medicine_clinic_api/save_stock_order")
    Observable<BaseEntity<String>> saveStockOrder(@Body RequestBody requestBody);

    /**
     * Body-only save on t_mc_store_aptitude_api.
     */
    @POST("api/shop/t_mc_store_aptitude_api/save_or_update")
    Observable<BaseEntity<String>> saveStoreAptitude(@Body RequestBody requestBody);

    /**
     * Body-only POST to save_or_update_by_aptitude.
     */
    @POST("api/shop/t_mc_store_shop_auth_item_api/save_or_update_by_aptitude")
    Observable<BaseEntity<String>> saveStoreAptitudePic(@Body RequestBody requestBody);

    /**
     * tagName goes in the query with the body.
     */
    @POST("api/base/t_tags_api/set_user_list_by_tags")
    Observable<BaseEntity<String>> saveTag(@Query("tagName") String tagName, @Body RequestBody requestBody);

    /**
     * userId is a primitive int.
     */
    @POST("api/base/t_tags_api/set_user_tags")
    Observable<BaseEntity<String>> saveUserTags(@Query("userId") int userId, @Body RequestBody requestBody);

    /**
     * Body-only save on t_user_bank_api.
     */
    @POST("api/base/t_user_bank_api/save_or_update")
    Observable<BaseEntity<String>> saveWechatInfo(@Body RequestBody requestBody);

    /**
     * isSave is a primitive int and always sent; the reply is AlraRiaOrderResult.
     */
    @POST("api/shop/t_mc_store_goods_order_api/save_zero_purchase_order")
    Observable<BaseEntity<AlraRiaOrderResult>> saveZeroPurchaseOrder(@Body RequestBody requestBody, @Query("isSave") int isSave);

    /**
     * userId, keyword, type and showEntrance are each dropped when null, so the search can run
     * with paging alone.
     */
    @POST("api/learning/t_course_api/f/search")
    Observable<BaseEntity<VideoSearchResultBean>> searchVideoList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                  @Query("userId") Long userId, @Query("keyword") String keyword,
                                                                  @Query("type") String type,
                                                                  @Query("showEntrance") String showEntrance, @Body RequestBody requestBody);

    /**
     * Body-only POST to drug_sale returning BaseSuccessBean.
     */
    @POST("api/order/t_prescription_order_api/drug_sale")
    Observable<BaseEntity<BaseSuccessBean>> sellMedicine(@Body RequestBody requestBody);

    /**
     * GET that sends phone; verifyBindingWechat checks the captcha that comes back.
     */
    @GET("api/base/sms_api/f/fast/binding_we_chat")
    Observable<BaseEntity<String>> sendBindingWechatCaptcha(@Query("phone") String phone);

    /**
     * phone and prescriptionId go in the query with a body.
     */
    @POST("api/base/sms_api/send_complete_course_code")
    Observable<BaseEntity<String>> sendCompleteCourseCode(@Query("phone") String phone, @Query("prescriptionId") String prescriptionId,
                                                          @Body RequestBody requestBody);

    /**
     * A POST with only phone in the query.
     */
    @POST("api/learning/t_meeting_sign_api/f/send_meeting_verification_code")
    Observable<BaseEntity<String>> sendMeetingVerificationCode(@Query("phone") String phone);

    /**
     * GET with phone only.
     */
    @GET("api/base/sms_api/f/fast/send_register_clinic_captcha")
    Observable<BaseEntity<String>> sendRegisterClinicCaptcha(@Query("phone") String phone);

    /**
     * The reply is decoded as ParseStep1.
     */
    @POST("api/medicine/t_institution_patient_api/diagnosis")
    Observable<BaseEntity<ParseStep1>> sendStep1(@Body RequestBody requestBody);

    /**
     * Posts to warehousing; checkYaoPingRuKu and revokeWarehousing act on the stock-history
     * records.
     */
    @POST("api/medicine/medicine_clinic_api/warehousing")
    Observable<BaseEntity<String>> sendYaoPingRuKu(@Body RequestBody requestBody);

    /**
     * code is the only query value.
     */
    @POST("api/base/t_system_burying_log_api/buried_point")
    Observable<BaseEntity<String>> setBuriedPoint(@Query("code") String code);

    /**
     * Uses the query key pid; cancelCipherCollected uses cpid.
     */
    @POST("api/medicine/t_medicinal_recipe_api/collection")
    Observable<BaseEntity<String>> setCipherCollected(@Query("pid") String pid);

    /**
     * Body-only collection add.
     */
    @POST("api/shop/t_mc_store_user_actions_api/collection")
    Observable<BaseEntity<String>> setCollectionAlraRia(@Body RequestBody requestBody);

    /**
     * uid is an explicit form field and the map supplies the rest. A null map, key or value throws
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("api/user/setCommonAddr.do")
    Observable<BaseEntity<String>> setCommonAddr(@Field("uid") String uid, @FieldMap Map<String, String> map);

    /**
     * Shares by id; unShareCipherPrescription reverses it with the same id key.
     */
    @POST("api/medicine/t_medicinal_recipe_api/share")
    Observable<BaseEntity<String>> shareCipherPrescription(@Query("id") String pid);

    /**
     * Shares to a clinic via share_clinic with the same id key.
     */
    @POST("api/medicine/t_medicinal_recipe_api/share_clinic")
    Observable<BaseEntity<String>> shareClinicCipherPrescription(@Query("id") String pid);

    /**
     * Identical request to clinicSupplierConfirmReceipt.
     */
    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<BaseEntity<String>> sharedOrderConfirmReceipt(@Query("orderId") String orderId);

    /**
     * Body-only list decoded as ProcessRecordBean.
     */
    @POST("api/order/t_process_medicine_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<ProcessRecordBean>>> sharedOrderLoadAllProcess(@Body RequestBody requestBody);

    /**
     * Body-only POST to update_list.
     */
    @POST("api/shop/t_make_money_user_log_api/update_list")
    Observable<BaseEntity<String>> showMakeMoneyDialog(@Body RequestBody requestBody);

    /**
     * The reply is decoded as UserInfo.
     */
    @POST("api/base/user_api/sign_in")
    Observable<BaseEntity<UserInfo>> signIn(@Body RequestBody requestBody);

    /**
     * The reply is decoded as LiveOrderResultBean.
     */
    @POST("api/learning/t_live_sign_api/f/save_live_sign")
    Observable<BaseEntity<LiveOrderResultBean>> signLive(@Body RequestBody requestBody);

    /**
     * orgId is a boxed Long and dropped when null; type is a primitive int.
     */
    @POST("api/base/t_clinic_chain_api/stopOrStartClinic")
    Observable<BaseEntity<String>> stopOrStartClinic(@Query("orgId") Long orgId, @Query("type") int type,
                                                     @Body RequestBody requestBody);

    /**
     * Body-only submit returning BaseSuccessBean.
     */
    @POST("api/shop/t_mc_store_goods_order_api/submit_order")
    Observable<BaseEntity<BaseSuccessBean>> submitOrder(@Body RequestBody requestBody);

    /**
     * Body-only submit returning AddCarResultBean.
     */
    @POST("api/shop/t_shop_order_api/submit_order")
    Observable<BaseEntity<AddCarResultBean>> submitOrderList(@Body RequestBody requestBody);

    /**
     * Body-only POST to submit_refund.
     */
    @POST("api/shop/t_refund_api/submit_refund")
    Observable<BaseEntity<String>> submitRefund(@Body RequestBody requestBody);

    /**
     * Body-only submit of a zero-purchase order.
     */
    @POST("api/shop/t_mc_store_goods_order_api/submit_zero_purchase_order")
    Observable<BaseEntity<BaseSuccessBean>> submitZeroPurchaseOrder(@Body RequestBody requestBody);

    /**
     * All three ints are always sent, so 0 means an explicit zero.
     */
    @POST("api/medicine/t_batch_medicine_clinic_api/take_inventory")
    Observable<BaseEntity<String>> takeInventory(@Query("inventoryType") int inventoryType, @Query("batchManage") int batchManage,
                                                 @Query("calculation") int calculation, @Body RequestBody requestBody);

    /**
     * stock is a primitive long, while retailPrice travels as a caller-formatted String.
     */
    @POST("api/medicine/medicine_clinic_api/take_stock")
    Observable<BaseEntity<String>> takeStockClinicMedicineList(@Query("medicineId") String medicineId,
                                                               @Query("retailPrice") String retailPrice, @Query("stock") long stock);

    /**
     * Reverses shareCipherPrescription by id.
     */
    @POST("api/medicine/t_medicinal_recipe_api/unShare")
    Observable<BaseEntity<String>> unShareCipherPrescription(@Query("id") String id);

    /**
     * appid is the only query value.
     */
    @POST("api/base/t_user_wxbind_api/unbind_by_userid")
    Observable<BaseEntity<String>> unbindWechatByUserid(@Query("appid") String appid);

    /**
     * Body-only POST under base_order_api.
     */
    @POST("api/order/base_order_api/unlock_medicine_stock")
    Observable<BaseEntity<String>> unlockStock(@Body RequestBody requestBody);

    /**
     * id and status are primitive ints.
     */
    @POST("api/base/t_online_inquiry_api/update_status")
    Observable<BaseEntity<String>> upDateInquiryStatus(@Query("id") int id, @Query("status") int status);

    /**
     * 行程中更新地点
     */
    @FormUrlEncoded
    @POST("api/car/positionReport.do")
    Observable<BaseEntity<Object>> updataTravelinglocation(@Field("uid") String uid,
                                                           @Field("orderId") String orderId,
                                                           @Field("type") int type,
                                                           @Field("longitude") double longitude,
                                                           @Field("latitude") double latitude,
                                                           @Field("distance") long distance);

    /**
     * Form fields; the payload is typed Object.
     */
    @FormUrlEncoded
    @POST("api/user/updataUserPosition.do")
    Observable<BaseEntity<Object>> updatalocation(@Field("uid") String uid,
                                                  @Field("type") int type,
                                                  @Field("longitude") double longitude,
                                                  @Field("latitude") double latitude);

    /**
     * Body-only save on t_feedback_api.
     */
    @POST("api/base/t_feedback_api/save_or_update")
    Observable<BaseEntity<String>> updateFeedback(@Body RequestBody requestBody);

    /**
     * The reply is the saved InvoiceBean.
     */
    @POST("api/shop/t_mc_store_invoice_api/save_or_update")
    Observable<BaseEntity<InvoiceBean>> updateInvoice(@Body RequestBody requestBody);

    /**
     * newPhone and captcha go in the query.
     */
    @POST("api/base/user_api/update_new_phone")
    Observable<BaseEntity<String>> updateNewPhone(@Query("newPhone") String newPhone, @Query("captcha") String captcha);

    /**
     * Body-only save on t_online_org_api.
     */
    @POST("api/base/t_online_org_api/save_or_update")
    Observable<BaseEntity<String>> updateOnlineOrg(@Body RequestBody requestBody);

    /**
     * userId and onlineStatus are primitive ints.
     */
    @POST("api/base/t_online_user_api/update_online_status")
    Observable<BaseEntity<String>> updateOnlineStatus(@Body RequestBody requestBody, @Query("userId") int userId,
                                                      @Query("onlineStatus") int onlineStatus);

    /**
     * Body-only save on the shared pharmacy order API.
     */
    @POST("api/order/t_shared_pharmacy_order_api/save_or_update")
    Observable<BaseEntity<String>> updateOrderInfo(@Body RequestBody requestBody);

    /**
     * Body-only POST to update_setting.
     */
    @POST("api/base/t_org_api/update_setting")
    Observable<BaseEntity<String>> updateOrgSetting(@Body RequestBody requestBody);

    /**
     * Overload with a scale query value, sent with the body.
     */
    @POST("api/medicine/medicine_clinic_api/update_price")
    Observable<BaseEntity<String>> updatePriceClinicMedicine(@Query("scale") String scale, @Body RequestBody requestBody);

    /**
     * Body-only overload that posts to batch_update_medicine.
     */
    @POST("api/medicine/medicine_clinic_api/batch_update_medicine")
    Observable<BaseEntity<String>> updatePriceClinicMedicine(@Body RequestBody requestBody);

    /**
     * Sibling of upDateInquiryStatus on update_reception_status.
     */
    @POST("api/base/t_online_inquiry_api/update_reception_status")
    Observable<BaseEntity<String>> updateReceptionStatus(@Query("id") int id, @Query("status") int status);

    /**
     * Body-only save on t_role_api.
     */
    @POST("api/base/t_role_api/save_or_update")
    Observable<BaseEntity<String>> updateRolePermisss(@Body RequestBody requestBody);

    /**
     * Body-only POST to update_selective.
     */
    @POST("api/base/user_api/update_selective")
    Observable<BaseEntity<String>> updateSelective(@Body RequestBody requestBody);

    /**
     * Renames a tag from oldTagName to newTagName.
     */
    @POST("api/base/t_tags_api/edit_tag_name")
    Observable<BaseEntity<String>> updateTag(@Query("oldTagName") String oldTagName, @Query("newTagName") String newTagName);

    /**
     * Body-only save on user_api.
     */
    @POST("api/base/user_api/save_or_update")
    Observable<BaseEntity<String>> updateUser(@Body RequestBody requestBody);

    /**
     * The payload is an Integer, which is null when absent.
     */
    @GET("api/base/t_lucky_activity_api/userSignInContinuousCountForShow")
    Observable<BaseEntity<Integer>> userSignInContinuousCountForShow();

    /**
     * GET on a caller-supplied URL, decoded into BaseResultBean instead of BaseEntity.
     */
    @GET
    Observable<BaseResultBean<String>> vDaiFuGetData(@Url String url);

    /**
     * POST variant of vDaiFuGetData with a body.
     */
    @POST
    Observable<BaseResultBean<String>> vDaiFuPostData(@Url String url, @Body RequestBody requestBody);

    /**
     * goodsId is a primitive long.
     */
    @POST("api/shop/t_mc_store_goods_api/valid_purchase_goods")
    Observable<BaseEntity<BaseSuccessBean>> validAlraRiaPurchaseGoods(@Query("goodsId") long goodsId, @Body RequestBody requestBody);

    /**
     * orgId is a boxed Long and dropped when null.
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_info")
    Observable<BaseEntity<String>> validPrescriptionInfo(@Body RequestBody requestBody, @Query("orgId") Long orgId);

    /**
     * pid and a nullable orgId.
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_medicine")
    Observable<BaseEntity<String>> validPrescriptionMedicine(@Query("pid") String pid, @Query("orgId") Long orgId);

    /**
     * orderId and a nullable orgId.
     */
    @POST("api/medicine/t_institution_patient_api/valid_receivables_medicine")
    Observable<BaseEntity<String>> validReceivablesMedicine(@Query("orderId") String orderId, @Query("orgId") Long orgId);

    /**
     * GET with phone only.
     */
    @GET("api/base/user_api/f/valid_save_org_pic_code")
    Observable<BaseEntity<String>> validSaveOrgPicCode(@Query("phone") String phone);

    /**
     * openid, unionid and extData are each dropped when null.
     */
    @GET("api/base/sms_api/f/fast/verify_binding_we_chat")
    Observable<BaseEntity<String>> verifyBindingWechat(@Query("phone") String phone, @Query("captcha") String captcha,
                                                       @Query("openid") String openid, @Query("unionid") String unionid,
                                                       @Query("extData") String extData);

    /**
     * phone and captcha go in the query of a bodiless POST.
     */
    @POST("api/base/user_api/verify_code")
    Observable<BaseEntity<String>> verifyCode(@Query("phone") String phone, @Query("captcha") String captcha);
}
