/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation at runtime, and each method returns an RxJava Observable that sends its request
 * when subscribed. Most methods post an OkHttp RequestBody that the caller builds and put scalar
 * arguments into the query string. Methods marked FormUrlEncoded send form fields instead, and
 * most of those target the .do paths. Responses are decoded into BaseEntity, BaseResultBean or
 * BaseEntityIM wrappers around the imported bean types, so the Retrofit instance's converter must
 * handle each of those types. The interface holds no state, so nothing in it forces an order of
 * calls, such as sending a code before verifying it or creating an order before paying for it.
 */
package app.api;

import circledemo.bean.CircleBean;
import circledemo.bean.ListCircleItem;

import com.alibaba.fastjson.JSONArray;
import com.lanvilix.zhenlian.driver.bean.AuditInfo;
import com.lanvilix.zhenlian.driver.bean.CarInfo;
import com.lanvilix.zhenlian.driver.bean.CityInfo;
import com.lanvilix.zhenlian.driver.working.bean.MainInfo;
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
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyPurchaseRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyStreamRootBean;
import com.lanvilix.zhenlian.module.my.bean.AgreementBean;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.BillResultBean;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponInfoEntity;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.DeliveryBean;
import com.lanvilix.zhenlian.module.my.bean.DraftOrderMedicine;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordMedicineBean;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.zhenlian.module.my.bean.MemberBean;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.MemberOrderBean;
import com.lanvilix.zhenlian.module.my.bean.MyGiftResultBean;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.my.bean.RecommendCountBean;
import com.lanvilix.zhenlian.module.my.bean.RukuResultBean;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.my.bean.TledgerInfoRootBean;
import com.lanvilix.zhenlian.module.my.bean.WechatBindStatusBean;
import com.lanvilix.zhenlian.module.my.bean.WxBindEntity;
import com.lanvilix.zhenlian.module.my.bean.WxRqCodeUrlEntity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPatientsList;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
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
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueDetailBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.PostFreightEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.QRCodeBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.SignPrescriptionEntity;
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
import com.lanvilix.zhenlian.module.working.bean.ManufacturerListEntity;
import com.lanvilix.zhenlian.module.working.bean.OrderDispensingCount;
import com.lanvilix.zhenlian.module.working.bean.OrderRootBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayEntity;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.PermissionsResultBean;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturer;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.zhenlian.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.RefundValidCouponBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopAreaResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.working.bean.ScanMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgConfigInfo;
import com.lanvilix.zhenlian.module.working.bean.SharePharmacyData;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryDetailRootBean;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryRootBean;
import com.lanvilix.zhenlian.module.working.bean.StockMedicineList;
import com.lanvilix.zhenlian.module.working.bean.SupplierListBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageResultBean;
import com.lanvilix.zhenlian.module.working.bean.WorkBean;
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

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import io.reactivex.Observable;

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
 * Retrofit checks each method's annotations on first use and fails that call if they are
 * malformed. The Observable return type needs an RxJava 2 call adapter registered on the Retrofit
 * instance. For every parameter, Retrofit builds the URL from its annotation and ignores where the
 * parameter sits in the signature. A boxed Query, Field or Header argument that is null is left
 * out of the request, but a primitive argument is always sent.
 */
public interface ApiService {

    /**
     * The RequestBody is sent unchanged, with its own content type, and nothing is added to the
     * query, so the body alone identifies what is collected; cancelCollect undoes this by topic id
     * in the path.
     */
    @POST("api/learning/collect_api/add")
    Observable<BaseEntity<String>> addCollect(@Body RequestBody body);

    /**
     * A plain GET with one query value; a null phone drops the parameter rather than sending it
     * empty.
     */
    @GET("api/base/user_api/f/valid_pic_code")
    Observable<BaseEntity<String>> getValidPicCode(@Query("phone") String phone);

    /**
     * Upsert on the t_online_org_api resource; initOnlineOrg and loadConsultingSet use the same
     * resource prefix with other actions.
     */
    @POST("api/base/t_online_org_api/save_or_update")
    Observable<BaseEntity<String>> saveOnlineOrg(@Body RequestBody body);

    /**
     * GET with the phone in the query; the payload comes back typed only as a String.
     */
    @GET("api/base/sms_api/f/bindActiveSendCode")
    Observable<BaseEntity<String>> getActiveCode(@Query("phone") String phone);

    /**
     * The body carries the diagnosis input, and the payload is decoded as ParseStep1.
     */
    @POST("api/medicine/t_institution_patient_api/diagnosis")
    Observable<BaseEntity<ParseStep1>> requestDiagnosis(@Body RequestBody body);

    /**
     * The caller-built body is posted to an admin upsert; the saved or updated record is decoded
     * as DoctorInfo.
     */
    @POST("api/base/user_api/admin_save_or_update_user_info")
    Observable<BaseEntity<DoctorInfo>> onSaveDoctorInfo(@Body RequestBody body);

    /**
     * Paging goes in the query and the filter in the body; for example pageNum 2 with pageSize 10
     * adds "?pageNum=2&pageSize=10" and leaves the body untouched.
     */
    @POST("api/circle/t_article_api/load_by_entity")
    Observable<BaseEntity<CircleBean>> loadCircleArticles(@Query("pageNum") int pageNum,
                                                    @Query("pageSize") int pageSize,
                                                    @Body RequestBody body);

    /**
     * The int type is the only input, so the POST goes out with an empty body, which Retrofit
     * supplies when a POST has no body parameter.
     */
    @POST("api/base/t_clinic_chain_api/acceptOrRefuseBindClinic")
    Observable<BaseEntity<String>> acceptOrRefuseBindClinic(@Query("type") int type);

    /**
     * The id is a boxed Integer; passing null sends the POST with no id query parameter at all.
     */
    @POST("api/base/t_online_auto_reply_api/delete")
    Observable<BaseEntity<String>> deleteAutoReply(@Query("id") Integer id);

    /**
     * Same path as getCityData, but this method types the payload as a String, while getCityData
     * decodes it into a list of AreaBean.
     */
    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<BaseEntity<String>> loadAllAreaJson();

    /**
     * The primitive id is always in the query; the body travels alongside it, and the result is
     * decoded as MeetingInfo.
     */
    @POST("api/learning/t_meeting_api/f/load_by_id")
    Observable<BaseEntity<MeetingInfo>> loadMeetingById(@Query("id") int id,
                                                  @Body RequestBody body);

    /**
     * A body-only upsert; any shop or aptitude identifiers must already be inside the RequestBody.
     */
    @POST("api/shop/t_mc_store_shop_auth_item_api/save_or_update_by_aptitude")
    Observable<BaseEntity<String>> saveShopAuthItemByAptitude(@Body RequestBody body);

    /**
     * GET paging with no body; both page values are primitives, so both are sent on every call.
     */
    @GET("api/base/t_clinic_chain_api/queryApplyReleasePageList")
    Observable<BaseEntity<RetailShopResultBean>> queryApplyReleasePageList(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize);

    /**
     * useType is always sent as a query value; the body filters, and the payload is a list of
     * OrgMedicineTypeBean.
     */
    @POST("api/base/t_clinic_medicine_type_rel_api/load_medicine_type")
    Observable<BaseEntity<List<OrgMedicineTypeBean>>> loadOrgMedicineTypes(@Query("useType") int useType,
                                                                    @Body RequestBody body);

    /**
     * The feedback content comes entirely from the body; the reply payload is exposed only as a
     * String.
     */
    @POST("api/base/t_feedback_api/save_or_update")
    Observable<BaseEntity<String>> addBugToServer(@Body RequestBody body);

    /**
     * Decodes into a list of the nested PrescriptionInfo.TadditionalCostListBean type, so changes
     * to that nested class change what this call can read.
     */
    @POST("api/base/t_additional_cost_api/load_all_by_entity")
    Observable<BaseEntity<List<PrescriptionInfo.TadditionalCostListBean>>> loadAdditionalCosts(@Body RequestBody body);

    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST("api/user/certifRealName.do")
    Observable<BaseEntity<String>> certifyRealName(@Field("uid") String uid,
                                             @Field("userName") String userName,
                                             @Field("idCard") String idCard);

    /**
     * The body selects the account, and the payload is ShareOrgAccountMoney.
     */
    @POST("api/base/t_account_balance_api/get_account_money")
    Observable<BaseEntity<ShareOrgAccountMoney>> getShareAccountMoney(@Body RequestBody body);

    /**
     * Same freight-template resource as getPurchaseExpressList but with the get_express_list
     * action; both return lists of ExpressNetEntity.
     */
    @POST("api/order/t_freight_template_api/get_express_list")
    Observable<BaseEntity<List<ExpressNetEntity>>> getExpressNetList(@Body RequestBody body);

    /**
     * 设置常用地址
     */
    @FormUrlEncoded
    @POST("api/user/setCommonAddr.do")
    Observable<BaseEntity<String>> setCommonAddress(@Field("uid") String uid,
                                              @FieldMap Map<String, String> params);

    /**
     * Pages auto replies; getUsedAutoReplies returns a list of this result's nested ListBean type
     * without paging.
     */
    @POST("api/base/t_online_auto_reply_api/load_by_entity")
    Observable<BaseEntity<OnlineReplyResultBean>> loadAutoReplies(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize,
                                                            @Body RequestBody body);

    /**
     * Upsert of a course package; loadCoursePackages and deleteCoursePackage use the same
     * t_course_package_api resource.
     */
    @POST("api/base/t_course_package_api/save_or_update")
    Observable<BaseEntity<String>> saveCoursePackage(@Body RequestBody body);

    /**
     * bankName is percent-encoded into the query, so spaces and non-ASCII characters are safe to
     * pass as typed.
     */
    @POST("api/base/t_payment_bank_api/load_by_name")
    Observable<BaseEntity<BankResultBean>> loadBankByName(@Query("bankName") String bankName);

    /**
     * The String id is sent as a query value with an empty POST body.
     */
    @POST("api/circle/t_article_api/delete")
    Observable<BaseEntity<String>> deleteCircleArticle(@Query("id") String id);

    /**
     * Sends only the phone; saveMeetingSign later takes a captcha query value, but nothing in this
     * interface ties the two calls together.
     */
    @POST("api/learning/t_meeting_sign_api/f/send_meeting_verification_code")
    Observable<BaseEntity<String>> sendMeetingVerificationCode(@Query("phone") String phone);

    /**
     * GET with orgId as a long and userId as an int; both are primitives and so are always
     * present.
     */
    @GET("api/openplatform/qr_code_api/online_qr_code")
    Observable<BaseEntity<QRCodeBean>> getOrgQRCOdeToServer(@Query("orgId") long orgId,
                                                      @Query("userId") int userId);

    /**
     * useSection is a boxed Integer; for example loadCouponByStatus(1, null, 1, 20, body) produces
     * "status=1&pageNum=1&pageSize=20", with no useSection key.
     */
    @POST("api/base/t_user_coupon_api/load_by_status")
    Observable<BaseEntity<CouponResultBean>> loadCouponByStatus(@Query("status") int status,
                                                          @Query("useSection") Integer useSection,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize,
                                                          @Body RequestBody body);

    /**
     * Form-encoded POST; uid and orderId become form fields, and a null one is omitted from the
     * body.
     */
    @FormUrlEncoded
    @POST("api/car/billForDriver.do")
    Observable<BaseEntity<CostInfo>> getDriverBill(@Field("uid") String uid,
                                             @Field("orderId") String orderId);

    /**
     * Paged POST with a filter body; the result type VideoCourseListBean is shared with
     * loadCourseList and loadMyCourses.
     */
    @POST("api/learning/t_course_api/get_platform_video_list")
    Observable<BaseEntity<VideoCourseListBean>> getPlatformVideoList(@Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize,
                                                               @Body RequestBody body);

    /**
     * 获取用户优惠券数量
     */
    @FormUrlEncoded
    @POST("api/user/getCouponNum.do")
    Observable<BaseEntity<String>> getCouponCount(@Field("uid") String uid);

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment the
     * base URL carries.
     */
    @POST("/api/order/t_purchase_order_api/load_by_id")
    Observable<BaseEntity<OrderBean>> loadPurchaseOrderById(@Query("id") String id,
                                                      @Body RequestBody body);

    /**
     * Only pageNum and pageSize are primitives; userId, keyword, type and showEntrance each
     * disappear from the query when null, so a search with only a keyword sends just that keyword
     * and paging.
     */
    @POST("api/learning/t_course_api/f/search")
    Observable<BaseEntity<VideoSearchResultBean>> searchCourses(@Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("userId") Long userId,
                                                          @Query("keyword") String keyword,
                                                          @Query("type") String type,
                                                          @Query("showEntrance") String showEntrance,
                                                          @Body RequestBody body);

    /**
     * The id fills the {id} segment and is percent-encoded, so "a/b" becomes "a%2Fb"; a null id
     * makes Retrofit throw instead of sending.
     */
    @GET("api/learning/expert_api/{id}")
    Observable<BaseEntity<FamousTeacherInfo>> getFamousTeacherInfo(@Path("id") String id);

    /**
     * Same endpoint as loadCourseServices, but the payload is decoded as ParseMedicineList rather
     * than CourseServiceResultBean.
     */
    @POST("api/base/t_course_price_api/load_by_entity")
    Observable<BaseEntity<ParseMedicineList>> getDefaultPrices(@Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize,
                                                         @Body RequestBody body);

    /**
     * The body describes the supplier to link; the payload is only a String.
     */
    @POST("api/base/t_org_api/addClinicSupplier")
    Observable<BaseEntity<String>> addClinicSupplier(@Body RequestBody body);

    /**
     * Form fields paramType (always sent, since it is an int) and paramKey (dropped when null).
     */
    @FormUrlEncoded
    @POST("api/sys/getParamList.do")
    Observable<BaseEntity<SysParamObj>> getSysParams(@Field("paramType") int paramType,
                                               @Field("paramKey") String paramKey);

    /**
     * 签名后提交
     */
    @POST("api/medicine/t_review_prescription_api/editReviewPrescription")
    Observable<BaseEntity<String>> submitSingPrescription(@Body RequestBody info);

    /**
     * Same path and result type as getClinicMedicinePage; the Java parameter named size is sent
     * under the query name pageSize.
     */
    @POST("api/medicine/medicine_clinic_api/page")
    Observable<BaseEntity<ParseMedicineList>> getMedicinalClient(@Query("pageNum") int pageNum,
                                                           @Query("pageSize") int size,
                                                           @Body RequestBody body);

    /**
     * tagName goes in the query; the result is decoded as CommonBackInfo rather than a String.
     */
    @POST("api/base/t_tags_api/delete")
    Observable<BaseEntity<CommonBackInfo>> deleteTag(@Query("tagName") String tagName);

    /**
     * The body alone describes the account for which a validation code is requested.
     */
    @POST("api/base/t_payment_account_api/get_validate_code")
    Observable<BaseEntity<String>> getPaymentValidateCode(@Body RequestBody body);

    /**
     * The query names differ from the Java names: perNum is sent as prescriptionId and sharmacyId
     * as supplierOrgId; a null Long supplierOrgId is omitted.
     */
    @POST("api/medicine/commodity_price_api/get_purchase_commodity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getPurchaseInfo(@Query("prescriptionId") String perNum,
                                                               @Query("supplierOrgId") Long sharmacyId,
                                                               @Query("priceSystemId") String priceSystemId);

    /**
     * inventoryType, batchManage and calculation are ints and always sent, while a null stockType
     * is dropped; for example (1, 0, 1, null, body) sends
     * "inventoryType=1&batchManage=0&calculation=1".
     */
    @POST("api/medicine/t_batch_medicine_clinic_api/take_inventory")
    Observable<BaseEntity<String>> takeInventory(@Query("inventoryType") int inventoryType,
                                           @Query("batchManage") int batchManage,
                                           @Query("calculation") int calculation,
                                           @Query("stockType") Integer stockType,
                                           @Body RequestBody body);

    /**
     * Batch edit driven entirely by the body content.
     */
    @POST("api/medicine/medicine_clinic_api/batch_update_medicine")
    Observable<BaseEntity<String>> batchUpdateMedicine(@Body RequestBody body);

    /**
     * Likes are added through a body here, but cancelLike removes one through two path segments
     * rather than a body.
     */
    @POST("api/learning/like_api/like")
    Observable<BaseEntity<String>> addLike(@Body RequestBody body);

    /**
     * Same endpoint as getAccountBooks, but decoded as TledgerInfoRootBean instead of
     * StockMedicineList.
     */
    @POST("api/medicine/t_ledger_info_api/load_by_entity")
    Observable<BaseEntity<TledgerInfoRootBean>> loadLedgerInfo(@Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize,
                                                         @Body RequestBody body);

    /**
     * GET with no parameters; which organisation is queried is not given here.
     */
    @GET("api/base/t_clinic_chain_api/queryParentByOrgId")
    Observable<BaseEntity<RetailShopParentResultBean>> getRetailShop();

    /**
     * userId is a boxed Integer and is left out when null; startTime and endTime are sent as the
     * caller formats them. getClinicBusinessReport is the same call under the analysis path.
     */
    @GET("api/base/statistics_api/clinic_business_data")
    Observable<BaseEntity<BusinessDataBean>> getBusinessData(@Query("orgId") long orgId,
                                                       @Query("startTime") String startTime,
                                                       @Query("endTime") String endTime,
                                                       @Query("userId") Integer userId);

    /**
     * type and status are both ints and are sent in the query with an empty POST body.
     */
    @POST("api/base/t_user_wxbind_api/change_enable_auth")
    Observable<BaseEntity<String>> changeBindingStatus(@Query("type") int type,
                                                 @Query("status") int status);

    /**
     * Paged query plus filter body; the result is CouponResultAllBean, unlike loadCouponByStatus.
     */
    @POST("api/base/t_coupon_api/get_pending_list")
    Observable<BaseEntity<CouponResultAllBean>> getPendingCoupons(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize,
                                                            @Body RequestBody body);

    /**
     * The page_stream_all action; loadAccountStreams uses page on the same resource and decodes
     * into the same type.
     */
    @POST("api/base/t_account_balance_stream_api/page_stream_all")
    Observable<BaseEntity<AccountMoneyStreamRootBean>> loadAllAccountStreams(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Body RequestBody body);

    /**
     * Paging in the query and the filter in the body; the result type is shared with
     * getPlatformVideoList.
     */
    @POST("api/learning/t_course_api/list?")
    Observable<BaseEntity<VideoCourseListBean>> loadCourseList(@Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize,
                                                         @Body RequestBody body);

    /**
     * Saves a stock order from the body; the reply payload is a String.
     */
    @POST("api/medicine/medicine_clinic_api/save_stock_order")
    Observable<BaseEntity<String>> addDirectlyOrderPurchanse(@Body RequestBody body);

    /**
     * submit_zero_purchase_order decodes into BaseSuccessBean, while the save_zero_purchase_order
     * variant returns AlraRiaOrderResult.
     */
    @POST("api/shop/t_mc_store_goods_order_api/submit_zero_purchase_order")
    Observable<BaseEntity<BaseSuccessBean>> submitZeroPurchaseOrder(@Body RequestBody body);

    /**
     * No parameters, so an empty body is posted.
     */
    @POST("api/shop/t_shop_order_api/get_shop_car")
    Observable<BaseEntity<ShopCarBean>> getShopCar();

    /**
     * Three optional query strings; any that is null is dropped from the URL.
     */
    @POST("api/order/t_deliver_goods_details_api/load_deliver_goods_details")
    Observable<BaseEntity<List<RecordMedicineInfo>>> requestOrderDetail(@Query("orderId") String orderId,
                                                                  @Query("expressNumber") String expressNumber,
                                                                  @Query("expressName") String expressName);

    /**
     * The make_payment action; payBaseOrder posts to payment on the same base_order_api with the
     * same result type.
     */
    @POST("api/order/base_order_api/make_payment")
    Observable<BaseEntity<PaymentOrderResultBean>> pressClickOrder(@Body RequestBody body);

    /**
     * detailId and activeCode go in the query and the RequestBody carries the rest; completeCourse
     * and smsCompleteCourse are sibling actions on t_course_record_api.
     */
    @POST("api/medicine/t_course_record_api/weixin_complete_course")
    Observable<BaseEntity<String>> executePlan(@Query("detailId") String detailId,
                                         @Query("activeCode") String activeCode,
                                         @Body RequestBody request);

    /**
     * id and status are primitives in the query, sent with an empty body.
     */
    @POST("api/base/t_online_inquiry_api/update_status")
    Observable<BaseEntity<String>> editInquiryStatus(@Query("id") int id, @Query("status") int status);

    @POST
    Observable<BaseResultBean<String>> postUrlForResult(@Url String url,
                                                  @Body RequestBody body);

    /**
     * The by-open-batch variant of getRefundMedicines; both expose the payload only as a String.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list_by_open_batch")
    Observable<BaseEntity<String>> getRefundMedicinesByOpenBatch(@Query("orderId") String orderId);

    /**
     * Pages wallet log entries into BillResultBean.
     */
    @POST("api/base/t_user_wallet_log_api/load_by_entity")
    Observable<BaseEntity<BillResultBean>> loadWalletBills(@Query("pageNum") int pageNum,
                                                     @Query("pageSize") int pageSize,
                                                     @Body RequestBody body);

    /**
     * 获取用户可提现金额
     */
    @FormUrlEncoded
    @POST("api/user/getCashMoney.do")
    Observable<BaseEntity<CashInfo>> getCashMoney(@Field("uid") String uid);

    /**
     * Same action name as getLogisticsInfo but under the openplatform path; both send
     * phoneticTranscription and expressNum as query values.
     */
    @POST("api/openplatform/express_logistics_api/search_by_trackingNumber2")
    Observable<BaseEntity<String>> searchLogisticsByTrackingNumber(@Query("phoneticTranscription") String phoneticTranscription,
                                                             @Query("expressNum") String expressNum);

    /**
     * 供应商查询
     */
    @GET("api/medicine/commodity_api/get_manufacturer")
    Observable<BaseEntity<List<PurchaseHomeBean>>> getSupplieList(@Query("orgIds") String orgId);

    /**
     * The fast-register captcha; sendRegisterClinicCode uses a different sms path, and
     * verifyRegisterClinicCaptcha checks a phone and captcha pair.
     */
    @GET("api/base/sms_api/f/fast/send_register_clinic_captcha")
    Observable<BaseEntity<String>> getRegisterClinicCode(@Query("phone") String phone);

    /**
     * GET by phone; the result is OrgInfo, unlike loadOrgByPhone, which returns OrgResultBean.
     */
    @GET("api/base/t_org_api/loadByPhoneForClinic")
    Observable<BaseEntity<OrgInfo>> loadOrgByPhoneForClinic(@Query("phone") String phone);

    /**
     * The Java parameter size is sent as pageSize.
     */
    @POST("api/order/t_deliver_goods_log_api/get_deliver_goods_list")
    Observable<BaseEntity<DeliverGoodsResultBean>> getExpressList(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int size,
                                                            @Body RequestBody body);

    /**
     * seatCount is a boxed Integer and is omitted when null; the order created here is paid
     * through payClinicChainOrder, which takes an int orderId.
     */
    @POST("api/order/t_clinic_chain_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createClinicChainOrder(@Query("seatCount") Integer seatCount,
                                                                 @Body RequestBody body);

    /**
     * derateMoney is a double turned to text, so 5 is sent as "5.0"; a null userCouponId is
     * omitted. payPrescriptionOrderOnline posts to the same path without userCouponId.
     */
    @POST("api/order/t_prescription_order_api/payment")
    Observable<BaseEntity<PaymentOrderResultBean>> payPrescriptionOrder(@Query("orderId") String orderId,
                                                                  @Query("barCode") String barCode,
                                                                  @Query("derateMoney") double derateMoney,
                                                                  @Query("orderType") String orderType,
                                                                  @Query("payType") int payType,
                                                                  @Query("userCouponId") Long userCouponId,
                                                                  @Body RequestBody body);

    /**
     * The stock to unlock is described entirely by the body.
     */
    @POST("api/order/base_order_api/unlock_medicine_stock")
    Observable<BaseEntity<String>> unlockMedicineStock(@Body RequestBody body);

    /**
     * The rank variant of getChainOrgData; type is an int and is always sent.
     */
    @POST("api/analysis/clinic_report_api/chain_org_data_rank")
    Observable<BaseEntity<List<ChainOrgDataResultBean>>> getChainOrgDataRank(@Query("type") int type,
                                                                       @Body RequestBody body);

    /**
     * The saved invoice comes back decoded as InvoiceBean, which loadInvoices also returns in a
     * list.
     */
    @POST("api/shop/t_mc_store_invoice_api/save_or_update")
    Observable<BaseEntity<InvoiceBean>> saveInvoice(@Body RequestBody body);

    /**
     * phone and prescriptionId go in the query; smsCompleteCourse takes the phone and code back
     * with a detailId.
     */
    @POST("api/base/sms_api/send_complete_course_code")
    Observable<BaseEntity<String>> sendCompleteCourseCode(@Query("phone") String phone,
                                                    @Query("prescriptionId") String prescriptionId,
                                                    @Body RequestBody body);

    /**
     * 提现到银行卡
     */
    @FormUrlEncoded
    @POST("api/user/cash.do")
    Observable<BaseEntity<String>> cashWithdraw(@Field("uid") String uid,
                                          @Field("sum") int sum,
                                          @Field("bankCard") String bankCard);

    /**
     * The Java reason argument is sent as refuseBindReason; orgId is a boxed Long and is dropped
     * when null.
     */
    @POST("api/base/t_clinic_chain_api/acceptOrRefuseReleaseClinic")
    Observable<BaseEntity<String>> acceptOrRefuseReleaseClinic(@Query("refuseBindReason") String reason,
                                                         @Query("orgId") Long orgId);

    /**
     * The query type=1 is fixed in the path; getWxRqCodeUirl calls the same endpoint with type and
     * t supplied by the caller.
     */
    @GET("api/openplatform/qr_code_api/bing_org_user?type=1")
    Observable<BaseEntity<String>> getShareBitmap();

    /**
     * Revokes a warehousing record by id sent in the query, with an empty body.
     */
    @POST("api/order/t_stock_history_api/revoke_warehousing")
    Observable<BaseEntity<String>> deleteRukuClinicInfo(@Query("id") String id);

    /**
     * Same result type for each page; saveCoursePackage and deleteCoursePackage write to this
     * resource.
     */
    @POST("api/base/t_course_package_api/load_by_entity")
    Observable<BaseEntity<CoursePackageResultBean>> loadCoursePackages(@Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Body RequestBody body);

    /**
     * The activityTypeCode is fixed in the path, so changing the activity means editing the
     * annotation.
     */
    @GET("api/base/t_lucky_activity_api/luckyActivityAndPrizeFront?activityTypeCode=app_circle_lucky")
    Observable<BaseEntity<LuckyResultBean>> getLuckyActions();

    /**
     * The count comes back typed as a String, so callers convert it themselves.
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_count")
    Observable<BaseEntity<String>> getPresciption(@Query("id") String id);

    /**
     * Replies go through add_reply; top-level comments use addComment on the same comment_api.
     */
    @POST("api/learning/comment_api/add_reply")
    Observable<BaseEntity<String>> addCommentReply(@Body RequestBody body);

    /**
     * Returns a list of PlatformManufacturerInfo, the same type getManufacturerList decodes.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_clinic_supplier_org")
    Observable<BaseEntity<List<PlatformManufacturerInfo>>> getClinicSupplierOrgs(@Body RequestBody body);

    /**
     * The Java parameter size is sent as pageSize; the result is OrderRootBean.
     */
    @POST("api/order/t_purchase_order_api/get_purchase_order_list")
    Observable<BaseEntity<OrderRootBean>> getMainOrderList(@Query("pageNum") int pageNum,
                                                     @Query("pageSize") int size,
                                                     @Body RequestBody body);

    /**
     * Loads one order by the id query with an empty body; the payload is PrescriptionOrderBean.
     */
    @POST("api/order/t_shared_pharmacy_order_api/load_by_id")
    Observable<BaseEntity<PrescriptionOrderBean>> loadSharedPharmacyOrder(@Query("id") String id);

    /**
     * A batch save of categories from the body; getServerCategor reads them back from the same
     * resource.
     */
    @POST("api/base/t_course_category_api/batch_save")
    Observable<BaseEntity<String>> changeServerCategor(@Body RequestBody body);

    /**
     * The payment action; pressClickOrder uses make_payment with the same body and result type.
     */
    @POST("api/order/base_order_api/payment")
    Observable<BaseEntity<PaymentOrderResultBean>> payBaseOrder(@Body RequestBody body);

    /**
     * The payload is a list of strings rather than a bean.
     */
    @POST("api/medicine/medicine_clinic_api/repeat_medicine")
    Observable<BaseEntity<List<String>>> checkRepeatMedicine(@Body RequestBody body);

    /**
     * The body comes first in the signature, but the URL still carries orgId, which is dropped
     * when null.
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_info")
    Observable<BaseEntity<String>> validPrescriptionInfo(@Body RequestBody body,
                                                   @Query("orgId") Long orgId);

    /**
     * 乘客请求附近车
     */
    @FormUrlEncoded
    @POST("api/car/getNearbyCarList.do")
    Observable<BaseEntity<List<UserPositionInfo>>> getNearbyCars(@Field("longitude") double longitude,
                                                           @Field("latitude") double latitude);

    /**
     * Takes a primitive long id in the query plus a body; bindUserLiCai writes to the same
     * t_user_bank_api.
     */
    @POST("api/base/t_user_bank_api/delete")
    Observable<BaseEntity<String>> deleteLiCai(@Query("id") long id, @Body RequestBody body);

    /**
     * Body-only action on the supplier refund order resource.
     */
    @POST("api/order/t_supplier_refund_order_api/send_back")
    Observable<BaseEntity<String>> sendBackRefundOrder(@Body RequestBody body);

    /**
     * 提交乘客评价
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
     * Returns the addresses marked for use as a list of ReceiveAddressBean.
     */
    @POST("api/base/t_receive_address_api/load_by_use_list")
    Observable<BaseEntity<List<ReceiveAddressBean>>> loadReceiveAddressesInUse(@Body RequestBody body);

    /**
     * The leading slash resolves this path from the host root rather than under any base path.
     */
    @POST("/api/order/t_purchase_order_api/purchase_order")
    Observable<BaseEntity<BaseSuccessBean>> purchase_order(@Body RequestBody body);

    /**
     * The int id is the only input; an empty body is posted.
     */
    @POST("api/base/t_online_inquiry_api/end_inquiry")
    Observable<BaseEntity<String>> endInquiryToServer(@Query("id") int id);

    /**
     * Body-only; the reply is decoded as BaseSuccessBean.
     */
    @POST("api/order/t_prescription_order_api/drug_sale_type")
    Observable<BaseEntity<BaseSuccessBean>> setDrugSaleType(@Body RequestBody body);

    /**
     * type is an int and is always sent; the result is a list of ClinicFinancialBean.
     */
    @POST("api/analysis/clinic_report_api/get_chain_clinic_management_report")
    Observable<BaseEntity<List<ClinicFinancialBean>>> getChainClinicManagementReport(@Query("type") int type,
                                                                               @Body RequestBody body);

    /**
     * Shares its path with createOrgVersionOrderByVersion; this method sends priceId, the other
     * sends version, and both drop a null seatCount.
     */
    @POST("api/order/t_org_version_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createOrgVersionOrder(@Query("priceId") int priceId,
                                                                @Query("seatCount") Integer seatCount,
                                                                @Body RequestBody body);

    /**
     * The three query strings are each left out when null; the body carries the rest.
     */
    @POST("api/order/base_order_api/purchase_order_payment")
    Observable<BaseEntity<CommonOrderPayResultBean>> payPurchaseOrder(@Query("channel") String channel,
                                                                @Query("product") String product,
                                                                @Query("orderId") String orderId,
                                                                @Body RequestBody body);

    /**
     * An int id in the query and an empty body; the address is saved through addShopAddress.
     */
    @POST("api/shop/t_shop_user_addr_api/delete")
    Observable<BaseEntity<String>> deleteShopAddress(@Query("id") int id);

    /**
     * 获取城市是否开通
     */
    @FormUrlEncoded
    @POST("api/car/getCityStatus.do")
    Observable<BaseEntity<Integer>> getCityStatus(@Field("cityCode") String cityCode);

    /**
     * The query loginType=2 is fixed in the path, and no body is sent beyond Retrofit's empty one.
     */
    @POST("api/base/app_login_api/burying_point?loginType=2")
    Observable<BaseEntity<String>> reportLoginBuryingPoint();

    /**
     * The article content is carried entirely by the body.
     */
    @POST("api/circle/t_article_api/insert")
    Observable<BaseEntity<String>> insertCircleArticle(@Body RequestBody body);

    /**
     * Pages prescriptions marked by collectRecipe; the result type CipherBean is also used by
     * getCipherList.
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_collection_prescription_list")
    Observable<BaseEntity<CipherBean>> loadCollectedPrescriptions(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize,
                                                            @Body RequestBody body);

    /**
     * pid is a string; orgId is a boxed Long and is omitted when null.
     */
    @POST("api/medicine/t_medicinal_recipe_detail_api/load_all_by_prescription_id")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadRecipeDetailsByPrescriptionId(@Query("pid") String pid,
                                                                                 @Query("orgId") Long orgId);

    /**
     * Upsert of a store comment; deleteStoreComment removes one through a body as well.
     */
    @POST("api/shop/t_mc_store_comment_api/save_or_update")
    Observable<BaseEntity<String>> saveStoreComment(@Body RequestBody body);

    /**
     * The Java priceId is sent under the query name id; payMoney is a double, so 12.5 goes out as
     * "12.5".
     */
    @POST("api/order/t_org_version_order_api/payment")
    Observable<BaseEntity<String>> commitOrgVersionOrder(@Query("id") int priceId, @Query("payMoney") double payMoney,
                                                   @Body RequestBody body);

    /**
     * Unpaged GET returning the nested ListBean type; loadBusinessScopes returns the enclosing
     * paged bean.
     */
    @GET("api/shop/t_mc_store_business_scope_api/load_business_scope")
    Observable<BaseEntity<List<BusinessScopeResultBean.ListBean>>> loadBusinessScope(@Query("enterpriseType") int enterpriseType);

    /**
     * The medicines to check travel in the body; the verdict is Valid19VResultBean.
     */
    @POST("api/medicine/t_medicine_taboo_rel_api/check_medicine_taboo")
    Observable<BaseEntity<Valid19VResultBean>> check19vMedicine(@Body RequestBody body);

    /**
     * The phone and captcha travel in the URL query; the password and its confirmation in the form body.
     */
    @FormUrlEncoded
    @POST("api/base/user_api/f/forget_password")
    Observable<BaseEntity<BaseSuccessBean>> forgetPassword(@Query("phone") String phone,
                                                     @Field("password") String password,
                                                     @Field("confirm") String confirm,
                                                     @Query("captcha") String captcha);

    /**
     * userId is a primitive long. The old and new passwords are form fields.
     */
    @FormUrlEncoded
    @POST("api/base/user_api/edit_password")
    Observable<BaseEntity<String>> editPassword(@Query("userId") long userId,
                                          @Field("oldPwd") String oldPwd,
                                          @Field("newPwd") String newPwd);

    /**
     * Pages prescriptions for review into OrderPrescriptionCheckingEntity.
     */
    @POST("api/medicine/t_review_prescription_api/load_by_entity")
    Observable<BaseEntity<OrderPrescriptionCheckingEntity>> loadReviewPrescriptions(@Query("pageNum") int pageNum,
                                                                              @Query("pageSize") int pageSize,
                                                                              @Body RequestBody body);

    /**
     * Both the new phone and the captcha travel in the query.
     */
    @POST("api/base/user_api/update_new_phone")
    Observable<BaseEntity<String>> updateNewPhone(@Query("newPhone") String newPhone,
                                            @Query("captcha") String captcha);

    /**
     * The payload is typed as fastjson's JSONArray rather than a bean list, so the converter must
     * be able to produce that type.
     */
    @POST("api/base/t_tags_api/load_tag_name_list_by_org_id")
    Observable<BaseEntity<JSONArray>> loadTagNames(@Query("orgId") long orgId);

    /**
     * A long orgId in the query; the reply payload is a String.
     */
    @POST("api/base/user_api/change_user_org")
    Observable<BaseEntity<String>> changeUserOrg(@Query("orgId") long orgId);

    /**
     * Single refund application; applySupplierRefundAll and the valid_coupon checks sit on the
     * same resource.
     */
    @POST("api/order/t_supplier_refund_order_api/apply_refund")
    Observable<BaseEntity<String>> applySupplierRefund(@Body RequestBody body);

    /**
     * Pages inquiries into OnlineResultBean.
     */
    @POST("api/base/t_online_inquiry_api/load_by_entity")
    Observable<BaseEntity<OnlineResultBean>> loadOnlineInquiries(@Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize,
                                                           @Body RequestBody body);

    /**
     * Upsert on the shared pharmacy order resource, built from the body.
     */
    @POST("api/order/t_shared_pharmacy_order_api/save_or_update")
    Observable<BaseEntity<String>> saveSharedPharmacyOrder(@Body RequestBody body);

    /**
     * The Java id argument is sent as institutionId.
     */
    @GET("api/medicine/t_review_prescription_api/getLast")
    Observable<BaseEntity<OrderPrescriptionEntity>> getLosedOrder(@Query("institutionId") String id);

    /**
     * Paged medicine search with clinic stock, decoded into the same ParseMedicineList type as
     * several other medicine pages.
     */
    @POST("api/medicine/commodity_api/get_list_and_clinic_stock")
    Observable<BaseEntity<ParseMedicineList>> getCommoditiesWithClinicStock(@Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Body RequestBody body);

    /**
     * Same path and signature as confirmSharedPharmacyOrderReceipt, so the two methods are
     * interchangeable on the wire.
     */
    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmSharedPharmacyReceipt(@Query("orderId") String orderId);

    /**
     * GET carrying only the phone in the query.
     */
    @GET("api/base/user_api/f/valid_save_org_pic_code")
    Observable<BaseEntity<String>> getValidSaveOrgPicCode(@Query("phone") String phone);

    /**
     * Uses load_by_auth_type, while getUserAuthTypeInfo and getExaminerInfo use
     * load_by_auth_type_user.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type")
    Observable<BaseEntity<DoctorAutBean>> getAuthorTypeInfo(@Query("userId") int userId,
                                                      @Query("authType") int authType);

    /**
     * gid is the only input; history prices are decoded into a list of RecordMedicineInfo.
     */
    @POST("api/order/t_deliver_goods_details_api/load_all_history_price")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadHistoryPrices(@Query("gid") String gid);

    /**
     * All six values, password included, go in the URL query; any null one is dropped.
     */
    @POST("api/base/t_org_api/f/fast/register_clinic?")
    Observable<BaseEntity<String>> fastRegisterClinic(@Query("phone") String phone,
                                                @Query("userName") String userName,
                                                @Query("password") String password,
                                                @Query("openid") String openid,
                                                @Query("unionid") String unionid,
                                                @Query("extData") String extData);

    /**
     * 乘客预取消原单
     */
    @FormUrlEncoded
    @POST("api/car/preCancelCarOrder.do")
    Observable<BaseEntity<String>> preCancelCarOrder(@Field("uid") String uid,
                                               @Field("type") int type,
                                               @Field("orderId") String orderId);

    /**
     * The MemberInfo here is the imported module.my.bean type, not the user.setting.bean type that
     * getMemberList names in full.
     */
    @POST("api/base/t_member_grade_api/load_all_by_entity")
    Observable<BaseEntity<List<MemberInfo>>> loadMemberGrades(@Body RequestBody body);

    /**
     * The package details selected by the body are decoded into a list of CoursePackageDetailBean.
     */
    @POST("api/base/t_course_package_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<CoursePackageDetailBean>>> loadCoursePackageDetails(@Body RequestBody body);

    /**
     * Platform manufacturers selected by the body are decoded into a list of PlatformManufacturer.
     */
    @POST("api/medicine/medicine_api/get_manufacturer")
    Observable<BaseEntity<List<PlatformManufacturer>>> getPlatformManufacturers(@Body RequestBody body);

    /**
     * Paged POST returning the same RetailShopResultBean type as queryApplyReleasePageList.
     */
    @POST("api/base/t_clinic_chain_api/queryChildPageList")
    Observable<BaseEntity<RetailShopResultBean>> queryChildClinics(@Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize,
                                                             @Body RequestBody body);

    /**
     * No body parameter, so an empty body is posted; the bank list comes back only as a String.
     */
    @POST("api/base/t_payment_bank_api/load_by_entity")
    Observable<BaseEntity<String>> loadAllBanks();

    /**
     * money, type and mchOrgId are primitives and always present; for example money 100 is sent as
     * "100.0".
     */
    @POST("api/base/t_user_withdrawal_api/withdraw")
    Observable<BaseEntity<String>> getPayOut(@Body RequestBody body, @Query("money") double money,
                                       @Query("type") int type, @Query("mchOrgId") int mchOrgId);

    /**
     * A primitive long supplierOrgId in the query and an empty body.
     */
    @POST("api/medicine/medicine_clinic_api/clinic_import")
    Observable<BaseEntity<String>> importClinicMedicine(@Query("supplierOrgId") long supplierOrgId);

    /**
     * Form fields orderId and duration; the payload is typed as Object, so its shape is left to
     * the converter.
     */
    @FormUrlEncoded
    @POST("api/car/arriveBeginAddrForecast.do")
    Observable<BaseEntity<Object>> arriveBeginAddrForecast(@Field("orderId") String orderId,
                                                     @Field("duration") int duration);

    /**
     * pageNum=1 and pageSize=200 are fixed in the path, so only that first page of 200 is ever
     * requested.
     */
    @POST("api/base/t_role_api/load_by_user?pageNum=1&pageSize=200")
    Observable<BaseEntity<List<UserRoleBean>>> loadUserRoles();

    /**
     * The recipe in the body is saved, and BaseSuccessBean is returned.
     */
    @POST("api/medicine/t_medicinal_recipe_api/save_or_update")
    Observable<BaseEntity<BaseSuccessBean>> saveMedicinalRecipe(@Body RequestBody body);

    /**
     * pid is always a string value; a null orgId is omitted.
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_medicine")
    Observable<BaseEntity<String>> validPrescriptionMedicine(@Query("pid") String pid,
                                                       @Query("orgId") Long orgId);

    /**
     * Inserts one result from the body; loadUrinalysisResults reads results back.
     */
    @POST("api/base/t_urinalysis_result_api/insert")
    Observable<BaseEntity<String>> uploadUricalysisResult(@Body RequestBody info);

    /**
     * The id goes in the query and the body is sent alongside; the payload is LiveInfo.
     */
    @POST("api/learning/t_live_api/load_by_id_more")
    Observable<BaseEntity<LiveInfo>> loadLiveInfo(@Query("id") String id,
                                            @Body RequestBody body);

    /**
     * 确认取消原单
     */
    @FormUrlEncoded
    @POST("api/car/confirmCancel.do")
    Observable<BaseEntity<String>> confirmCancelCarOrder(@Field("orderId") String orderId);

    /**
     * GET by orderId; the result is a list of grouped SharmacyOrderMedicineBean.
     */
    @GET("api/order/t_shared_pharmacy_order_detail_api/get_group_by_order_id?")
    Observable<BaseEntity<List<SharmacyOrderMedicineBean>>> getSharedOrderMedicineGroups(@Query("orderId") String orderId);

    /**
     * Reverses shareRecipe on the same recipe id.
     */
    @POST("api/medicine/t_medicinal_recipe_api/unShare")
    Observable<BaseEntity<String>> unShareRecipe(@Query("id") String id);

    /**
     * The live id is the only query value; the answer is typed as a String.
     */
    @GET("api/learning/t_live_api/isWhiteListForLive")
    Observable<BaseEntity<String>> isWhiteListForLive(@Query("liveId") String liveId);

    /**
     * 获取临时诊所机构信息
     */
    @POST("api/base/t_clinic_chain_api/createNewClinic")
    Observable<BaseEntity<ClinicTempResultBean>> getTempClinicInfo(@Query("username") String username);

    /**
     * Adds the item described by the body; getAlraRiaCar reads the cart back.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/add_car")
    Observable<BaseEntity<BaseSuccessBean>> addAlraRiaCar(@Body RequestBody body);

    /**
     * The int productId is always sent.
     */
    @POST("api/shop/t_product_api/get_by_product_id")
    Observable<BaseEntity<GoodsDetailBean>> getGoodsDetail(@Query("productId") int productId);

    /**
     * advertId is an int and is always sent; the result is a String.
     */
    @POST("api/openplatform/t_advert_api/add_pv?")
    Observable<BaseEntity<String>> instertPV(@Query("advertId") int advertId);

    /**
     * No input, so an empty body is posted; the payload is a list of strings.
     */
    @POST("api/medicine/t_disease_info_api/get_all_disease_name")
    Observable<BaseEntity<List<String>>> getAllDiseaseNames();

    /**
     * orderNo goes in the query and the body is sent with it; the payload is an Integer.
     */
    @POST("api/shop/t_mc_store_goods_order_api/check_spike_status")
    Observable<BaseEntity<Integer>> checkSpikeStatus(@Query("orderNo") String orderNo,
                                               @Body RequestBody body);

    /**
     * 预估计费
     */
    @FormUrlEncoded
    @POST("api/car/preCharge.do")
    Observable<BaseEntity<List<CostInfo>>> preChargeCost(@Field("distance") int distance,
                                                   @Field("duration") int duration,
                                                   @Field("carType") int carType,
                                                   @Field("cityCode") String cityCode);

    /**
     * Same shape as cancelStoreCollection: an int operateType plus a body.
     */
    @POST("api/shop/t_mc_store_user_actions_api/clear_by_operate")
    Observable<BaseEntity<String>> clearUserActions(@Query("operateType") int operateType,
                                              @Body RequestBody body);

    /**
     * Same path and result type as getMedicinalClient.
     */
    @POST("api/medicine/medicine_clinic_api/page")
    Observable<BaseEntity<ParseMedicineList>> getClinicMedicinePage(@Query("pageNum") int pageNum,
                                                              @Query("pageSize") int pageSize,
                                                              @Body RequestBody body);

    /**
     * The pid is sent as a query value; cancelCollectRecipe reverses it using a cpid value.
     */
    @POST("api/medicine/t_medicinal_recipe_api/collection")
    Observable<BaseEntity<String>> collectRecipe(@Query("pid") String pid);

    /**
     * Body-based collect on the user actions resource.
     */
    @POST("api/shop/t_mc_store_user_actions_api/collection")
    Observable<BaseEntity<String>> collectStoreGoods(@Body RequestBody body);

    /**
     * The int onlineUserId is always sent; the result is OnlineUserDataBean.
     */
    @POST("api/base/t_online_inquiry_api/load_user_count")
    Observable<BaseEntity<OnlineUserDataBean>> loadOnlineUserCount(@Query("onlineUserId") int onlineUserId);

    /**
     * The Java id argument is sent as pid.
     */
    @POST("api/medicine/t_institution_prescription_detail_api/get_prescription_detail_list")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getNeedUpLoadDetail(@Query("pid") String id);

    /**
     * Decodes into ProcessRecordBean, the same type loadSingelFreamerk returns from the
     * process_medicine_detail path.
     */
    @POST("api/medicine/t_process_medicine_api/load_all_by_entity")
    Observable<BaseEntity<List<ProcessRecordBean>>> loadFreamerk(@Body RequestBody body);

    /**
     * The Java orgId is sent as medicineOrgId and omitted when null.
     */
    @GET("api/medicine/t_institution_prescription_api/get_institution_medicine_list")
    Observable<BaseEntity<List<RecordMedicineResultBean>>> getMedicinalClientPrescription(@Query("institutionId") String institutionId,
                                                                                     @Query("medicineOrgId") Long orgId);

    /**
     * inquiryId goes in the query and the body travels alongside; the result is RecordInfo, as for
     * loadRecordById.
     */
    @POST("api/medicine/t_institution_patient_api/load_by_inquiry_id")
    Observable<BaseEntity<RecordInfo>> loadRecordByInquiryId(@Query("inquiryId") String inquiryId,
                                                       @Body RequestBody body);

    /**
     * Paged POST with a filter body, decoded into FamousTeacherResultBean.
     */
    @POST("api/learning/expert_api/page_list")
    Observable<BaseEntity<FamousTeacherResultBean>> loadFamousTeachers(@Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Body RequestBody body);

    /**
     * GET with no parameters, returning a single nested ListBean rather than a page.
     */
    @GET("api/base/t_clinic_chain_api/queryChildByOrgId")
    Observable<BaseEntity<RetailShopResultBean.ListBean>> queryChildByOrgId();

    /**
     * The goods in the body are checked, and CheckAlraRiaPurchaseGoodsBean is returned.
     */
    @POST("api/shop/t_mc_store_goods_order_api/check_goods")
    Observable<BaseEntity<CheckAlraRiaPurchaseGoodsBean>> checkPurchaseGoods(@Body RequestBody body);

    /**
     * Same path and parameters as getExaminerInfo, but decoded into DoctorAutBean instead of
     * ExaminerEntity.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type_user")
    Observable<BaseEntity<DoctorAutBean>> getUserAuthTypeInfo(@Query("userId") int userId,
                                                        @Query("authType") int authType);

    /**
     * isSave is a primitive int and is always sent; the order comes back as AlraRiaOrderResult.
     */
    @POST("api/shop/t_mc_store_goods_order_api/save_zero_purchase_order")
    Observable<BaseEntity<AlraRiaOrderResult>> saveZeroPurchaseOrder(@Body RequestBody body,
                                                                @Query("isSave") int isSave);

    /**
     * All four values, the password and its confirmation included, are sent as URL query
     * parameters, and any null one is dropped.
     */
    @POST("api/base/t_clinic_chain_api/activateBindClinic")
    Observable<BaseEntity<String>> activateBindClinic(@Query("phone") String phone,
                                                @Query("password") String password,
                                                @Query("confirm") String confirm,
                                                @Query("code") String code);

    /**
     * Paged cart listing decoded into AlraRiaCarResultBean.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/get_my_car")
    Observable<BaseEntity<AlraRiaCarResultBean>> getAlraRiaCar(@Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize,
                                                           @Body RequestBody body);

    /**
     * type is an int; the body filters, and the data comes back as ClinicOrgDataBean.
     */
    @POST("api/analysis/clinic_report_api/chain_org_data")
    Observable<BaseEntity<ClinicOrgDataBean>> getChainOrgData(@Query("type") int type,
                                                        @Body RequestBody body);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("api/user/getVerifCode.do")
    Observable<BaseEntity<String>> getVerifyCode(@Field("phone") String phone);

    /**
     * 获取用户车辆信息
     */
    @FormUrlEncoded
    @POST("api/user/myCarInfo.do")
    Observable<BaseEntity<CarInfo>> getMyCarInfo(@Field("uid") String uid);

    /**
     * The patient to delete is described by the body.
     */
    @POST("api/base/t_patient_user_api/delete")
    Observable<BaseEntity<String>> deletePatientUser(@Body RequestBody body);

    /**
     * 获取城市列表
     */
    @POST("api/sys/getCityList.do")
    Observable<BaseEntity<List<CityInfo>>> getCityList();

    /**
     * A primitive long orgId in the query and an empty body.
     */
    @POST("api/analysis/order_api/get_shared_order_info")
    Observable<BaseEntity<SharePharmacyData>> getSharedOrderInfo(@Query("orgId") long orgId);

    /**
     * The single article is decoded as ListCircleItem from the circledemo package, not CircleBean.
     */
    @POST("api/circle/t_article_api/load_by_id")
    Observable<BaseEntity<ListCircleItem>> loadCircleArticle(@Query("id") String id);

    /**
     * Paged users decoded into ParseDoctorsList, the same type getUserList returns.
     */
    @POST("api/base/user_api/get_org_user")
    Observable<BaseEntity<ParseDoctorsList>> getOrgUsers(@Query("pageNum") int pageNum,
                                                   @Query("pageSize") int pageSize,
                                                   @Body RequestBody body);

    /**
     * GET by orderId returning a single nested ListBean of SharmacyOrderListResultBean.
     */
    @GET("api/order/t_shared_pharmacy_order_api/get_by_prescription_order_id")
    Observable<BaseEntity<SharmacyOrderListResultBean.ListBean>> getSharedOrderByPrescriptionOrderId(@Query("orderId") String orderId);

    /**
     * The body selects the commodity price, and MedicineInfo is returned.
     */
    @POST("api/medicine/commodity_price_api/one")
    Observable<BaseEntity<MedicineInfo>> getMedicineSale(@Body RequestBody body);

    /**
     * The type tree is decoded into a list of DrugTypeBean.
     */
    @POST("api/shop/t_mc_store_goods_type_api/load_tree")
    Observable<BaseEntity<List<DrugTypeBean>>> loadDrugTypeTree(@Body RequestBody body);

    /**
     * code, type, detailId and phone are all strings and each is omitted when null; the body
     * travels with them.
     */
    @POST("api/medicine/t_course_record_api/valid_code")
    Observable<BaseEntity<String>> validCourseCode(@Query("code") String code,
                                             @Query("type") String type,
                                             @Query("detailId") String detailId,
                                             @Query("phone") String phone,
                                             @Body RequestBody body);

    /**
     * The body comes first in the signature, but orderId and the three express values go in the
     * query.
     */
    @POST("api/order/t_prescription_order_api/deliver_goods")
    Observable<BaseEntity<String>> deliverPrescriptionOrder(@Body RequestBody body,
                                                      @Query("orderId") String orderId,
                                                      @Query("expressName") String expressName,
                                                      @Query("expressCode") String expressCode,
                                                      @Query("expressNo") String expressNo);

    /**
     * Top-level comment; replies use addCommentReply.
     */
    @POST("api/learning/comment_api/add")
    Observable<BaseEntity<String>> addComment(@Body RequestBody body);

    /**
     * 未签名处方单
     */
    @GET("api/medicine/t_review_prescription_api/getReviewPrescription")
    Observable<BaseEntity<SignPrescriptionEntity>> singPrescription(@Query("institutionId") String key);

    /**
     * Decodes into the nested NJDetailBean.DataBean; loadSingleNJDetails goes one level deeper to
     * DetailDataBean.
     */
    @POST("api/base/t_urinalysis_result_api/load_all_by_entity")
    Observable<BaseEntity<List<NJDetailBean.DataBean>>> loadUrinalysisResults(@Body RequestBody body);

    /**
     * GET by a primitive long orgId; loadAptitudeDetails returns the same type with no parameters.
     */
    @GET("api/shop/t_mc_store_shop_api/load_shop_by_id")
    Observable<BaseEntity<ReqBodyStoreAptitudetails>> loadShopAptitude(@Query("orgId") long orgId);

    /**
     * A form-encoded POST whose only field is uid.
     */
    @FormUrlEncoded
    @POST("api/car/driverIndex.do")
    Observable<BaseEntity<MainInfo>> getDriverIndex(@Field("uid") String uid);

    /**
     * Deletes through a body, while deleteRole deletes by an int id.
     */
    @POST("api/base/t_user_role_api/delete_role")
    Observable<BaseEntity<String>> deleteRoleInfo(@Body RequestBody body);

    /**
     * No input, so an empty body is posted; the result is LiveTypes.
     */
    @POST("api/learning/t_course_api/query_condition")
    Observable<BaseEntity<LiveTypes>> getCourseQueryCondition();

    /**
     * Form fields uid and orderId; the payload is a String.
     */
    @FormUrlEncoded
    @POST("api/car/getShareCoupon.do")
    Observable<BaseEntity<String>> getShareCoupon(@Field("uid") String uid,
                                            @Field("orderId") String orderId);

    /**
     * GET with no parameters; the count is decoded as an Integer.
     */
    @GET("api/base/t_lucky_activity_api/userSignInContinuousCountForShow")
    Observable<BaseEntity<Integer>> getSignInContinuousCount();

    /**
     * Returns UserTokenBean, the same type loginApp and autoLogin return.
     */
    @FormUrlEncoded
    @POST("api/user/getUserInfo.do")
    Observable<BaseEntity<UserTokenBean>> getUserTokenInfo(@Field("uid") String uid);

    /**
     * A long orgId in the query and an empty body.
     */
    @POST("api/base/t_online_org_api/load_by_id")
    Observable<BaseEntity<ConsultingSetBean>> loadConsultingSet(@Query("orgId") long orgId);

    /**
     * A selective user update carried entirely by the body.
     */
    @POST("api/base/user_api/update_selective")
    Observable<BaseEntity<String>> updateUserSelective(@Body RequestBody body);

    /**
     * The recipe id goes in the query; unShareRecipe reverses this.
     */
    @POST("api/medicine/t_medicinal_recipe_api/share")
    Observable<BaseEntity<String>> shareRecipe(@Query("id") String id);

    /**
     * The stock detail rows are decoded into a list of RecordMedicineInfo.
     */
    @POST("api/order/t_stock_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getYaoWuDetailsList(@Body RequestBody body);

    /**
     * The order is submitted from the body, and BaseSuccessBean is returned.
     */
    @POST("api/shop/t_mc_store_goods_order_api/submit_order")
    Observable<BaseEntity<BaseSuccessBean>> submitAlraRiaOrder(@Body RequestBody body);

    /**
     * topicId fills a path segment and is percent-encoded; a null topicId makes Retrofit throw
     * instead of sending.
     */
    @POST("api/learning/collect_api/cancel/{topicId}")
    Observable<BaseEntity<String>> cancelCollect(@Path("topicId") String topicId);

    /**
     * The Java size is sent as pageSize.
     */
    @POST("api/shop/t_product_api/load_by_entity")
    Observable<BaseEntity<ShopRootBean>> getProductAllList(@Query("pageNum") int pageNum, @Query("pageSize") int size,
                                                     @Body RequestBody body);

    /**
     * Names the user.setting.bean MemberInfo in full because the module.my.bean MemberInfo is the
     * one imported.
     */
    @FormUrlEncoded
    @POST("api/user/myMemberList.do")
    Observable<BaseEntity<List<com.lanvilix.zhenlian.user.setting.bean.MemberInfo>>> getMemberList(@Field("uid") String uid);

    /**
     * GET sending a register code by phone, on a different sms path from getRegisterClinicCode.
     */
    @GET("api/base/sms_api/f/registe_clinic")
    Observable<BaseEntity<String>> sendRegisterClinicCode(@Query("phone") String phone);

    /**
     * detailId goes in the query plus a body; compare executePlan and smsCompleteCourse.
     */
    @POST("api/medicine/t_course_record_api/complete_course")
    Observable<BaseEntity<String>> completeCourse(@Query("detailId") String detailId,
                                            @Body RequestBody body);

    /**
     * patientUserId is a primitive int and is always sent.
     */
    @POST("api/medicine/t_institution_patient_api/get_prescription_by_patient")
    Observable<BaseEntity<RecordInfo>> getPrescriptionByPatient(@Query("patientUserId") int patientUserId,
                                                          @Body RequestBody body);

    /**
     * The payload is a Double, so a missing value decodes to null rather than 0.
     */
    @POST("api/base/t_account_balance_api/page_count")
    Observable<BaseEntity<Double>> loadDetailEFY(@Body RequestBody request);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("api/base/app_login/f/login?from=app")
    Observable<BaseEntity<UserTokenBean>> loginApp(@Field("appId") String appId,
                                             @Field("username") String username,
                                             @Field("password") String password,
                                             @Field("openid") String openid,
                                             @Field("unionid") String unionid,
                                             @Field("extData") String extData,
                                             @Field("type") String type);

    /**
     * The leading slash resolves this path from the host root.
     */
    @POST("/api/base/t_clinic_supplier_sale_rel_api/getSupplierList")
    Observable<BaseEntity<List<SupplierBean>>> getSupplierBeans(@Body RequestBody body);

    /**
     * Lists shop addresses; addShopAddress and deleteShopAddress write to the same resource.
     */
    @POST("api/shop/t_shop_user_addr_api/load_all_by_entity")
    Observable<BaseEntity<List<OrgReceiveAddressBean>>> getShopAddressList(@Body RequestBody body);

    /**
     * type is an int and always sent, while a null orgId is dropped; the result type is shared
     * with getCipherList.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list_by_group")
    Observable<BaseEntity<CipherBean>> getCipherListByGroup(@Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("type") int type,
                                                      @Query("orgId") Long orgId,
                                                      @Body RequestBody body);

    /**
     * tollPrice is sent as a form string, so its number format is up to the caller.
     */
    @FormUrlEncoded
    @POST("api/car/confirmBill.do")
    Observable<BaseEntity<String>> confirmBill(@Field("uid") String uid,
                                         @Field("orderId") String orderId,
                                         @Field("tollPrice") String tollPrice);

    /**
     * The plain refund list; getRefundMedicinesByOpenBatch is the batch variant.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list")
    Observable<BaseEntity<String>> getRefundMedicines(@Query("orderId") String orderId);

    /**
     * Paged shared pharmacy orders decoded into SharmacyOrderListResultBean.
     */
    @POST("api/order/t_shared_pharmacy_order_api/load_by_entity")
    Observable<BaseEntity<SharmacyOrderListResultBean>> loadSharedPharmacyOrders(@Query("pageNum") int pageNum,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Body RequestBody body);

    /**
     * The address upsert is built from the body; deleteReceiveAddress removes by a long id.
     */
    @POST("api/base/t_receive_address_api/save_or_update")
    Observable<BaseEntity<String>> saveReceiveAddress(@Body RequestBody body);

    /**
     * Same path, parameters and result type as getCoursePackages.
     */
    @POST("api/learning/t_course_api/get_package")
    Observable<BaseEntity<VideoResultBean>> getStudyInfo(@Query("pageNum") int pageNum,
                                                   @Query("pageSize") int pageSize,
                                                   @Body RequestBody body);

    /**
     * The id is percent-encoded into the path, and a null id throws.
     */
    @GET("api/learning/t_course_api/{id}")
    Observable<BaseEntity<VideoCourseInfo>> getVideoCourseInfo(@Path("id") String id);

    /**
     * orderNo goes in the query plus a body.
     */
    @POST("api/shop/t_mc_store_goods_order_api/deliver")
    Observable<BaseEntity<String>> deliverAlraRiaOrder(@Query("orderNo") String orderNo,
                                                  @Body RequestBody body);

    /**
     * Posts a BodyParameterPatientsList rather than a RequestBody, so the registered request
     * converter serializes it; getPatientsListByBody calls the same path with a raw body.
     */
    @POST("api/base/user_api/get_patient_list")
    Observable<BaseEntity<ParsePatientsList>> getPatientsList(@Query("pageNum") int pageNum,
                                                        @Query("pageSize") int size,
                                                        @Body BodyParameterPatientsList body);

    /**
     * The deliver goods details selected by the body are decoded into a list of
     * RecordMedicineInfo.
     */
    @POST("api/order/t_deliver_goods_details_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadDeliverGoodsDetails(@Body RequestBody body);

    /**
     * Paged user list decoded into ParseDoctorsList.
     */
    @POST("api/base/user_api/getList")
    Observable<BaseEntity<ParseDoctorsList>> getUserList(@Query("pageNum") int pageNum,
                                                   @Query("pageSize") int pageSize,
                                                   @Body RequestBody body);

    /**
     * Paged stock history details decoded into StockHistoryDetailRootBean.
     */
    @POST("api/order/t_stock_detail_api/pages")
    Observable<BaseEntity<StockHistoryDetailRootBean>> loadStockHistoryDetails(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Body RequestBody body);

    /**
     * orderId is a primitive int, while userCouponId is a boxed Integer and is dropped when null.
     */
    @POST("api/order/t_clinic_chain_order_api/create_order_pay")
    Observable<BaseEntity<OrgVersionOrderResultBean>> payClinicChainOrder(@Query("channel") String channel,
                                                                    @Query("product") String product,
                                                                    @Query("orderId") int orderId,
                                                                    @Query("userCouponId") Integer userCouponId,
                                                                    @Body RequestBody body);

    /**
     * retailPrice travels as a string, while stock is a long and always sent.
     */
    @POST("api/medicine/medicine_clinic_api/take_stock")
    Observable<BaseEntity<String>> takeStock(@Query("medicineId") String medicineId,
                                       @Query("retailPrice") String retailPrice,
                                       @Query("stock") long stock);

    /**
     * Paged goods decoded into MedListResultBean, shared with loadUserActionGoods and
     * loadActivityGoods.
     */
    @POST("api/shop/t_mc_store_goods_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> loadMedGoods(@Query("pageNum") int pageNum,
                                                     @Query("pageSize") int pageSize,
                                                     @Body RequestBody body);

    /**
     * Saves from the body and returns OpenPerscriptionResultBean, as the other save_*prescription
     * calls do.
     */
    @POST("api/medicine/t_institution_patient_api/save_pic_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> savePicPrescription(@Body RequestBody body);

    /**
     * The int onlineUserId is always sent with an empty body.
     */
    @POST("api/base/t_online_user_api/f/get_im_data")
    Observable<BaseEntity<IMDataBean>> getIMData(@Query("onlineUserId") int onlineUserId);

    /**
     * Sign-up from the body; payLiveOrder then pays through a separate path.
     */
    @POST("api/learning/t_live_sign_api/f/save_live_sign")
    Observable<BaseEntity<LiveOrderResultBean>> saveLiveSign(@Body RequestBody body);

    /**
     * expressType, commodityCount and commodityPrice are fixed in the path and always sent; the
     * caller's id is appended after them.
     */
    @POST("api/order/t_freight_template_api/get_postage?&expressType=1&commodityCount=1&commodityPrice=0")
    Observable<BaseEntity<String>> getPostage(@Query("id") int id);

    /**
     * Paged user action goods decoded into MedListResultBean.
     */
    @POST("api/shop/t_mc_store_user_actions_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> loadUserActionGoods(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize,
                                                            @Body RequestBody body);

    /**
     * 绑定银行卡
     */
    @FormUrlEncoded
    @POST("api/user/addBankCard.do")
    Observable<BaseEntity<BankCard>> addBankCard(@Field("uid") String uid,
                                           @Field("cardid") String cardid);

    /**
     * Same endpoint as getShareBitmap; type and the long t value are both primitives, so a
     * changing t makes each request URL different.
     */
    @GET("api/openplatform/qr_code_api/bing_org_user")
    Observable<BaseEntity<WxRqCodeUrlEntity>> getWxRqCodeUirl(@Query("type") int type, @Query("t") long time);

    /**
     * A long id in the query plus a body; the result is MedShopInfo.
     */
    @POST("api/shop/t_mc_store_shop_api/load_by_id?")
    Observable<BaseEntity<MedShopInfo>> loadMedShop(@Query("id") long id,
                                              @Body RequestBody body);

    /**
     * The long id is sent under the query name userId.
     */
    @POST("api/base/user_api/get_patient_info")
    Observable<BaseEntity<PatientsInfo>> getpatientInfoOnSearch(@Query("userId") long id);

    /**
     * The leading slash resolves from the host root; the id is a query value.
     */
    @POST("/api/order/t_purchase_order_api/delete?")
    Observable<BaseEntity<String>> deleteMainPurchaseOrder(@Query("id") String id);

    /**
     * Paged platform medicine list decoded into ParseMedicineList.
     */
    @POST("api/medicine/medicine_api/get_list")
    Observable<BaseEntity<ParseMedicineList>> getPlatformMedicineList(@Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize,
                                                                @Body RequestBody body);

    /**
     * GET with no input; the result is a String.
     */
    @GET("api/base/t_lucky_activity_api/checkSignIn")
    Observable<BaseEntity<String>> checkSignIn();

    /**
     * Three primitives are always sent; startTime and endTime are dropped when null, and a null
     * userId is dropped too.
     */
    @POST("api/base/statistics_api/disease_analysis")
    Observable<BaseEntity<AnalysisRootBean>> getDiseaseAnalysis(@Query("orgId") long orgId,
                                                           @Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("startTime") String startTime,
                                                           @Query("endTime") String endTime,
                                                           @Query("userId") Integer userId);

    /**
     * Same path as loadCollectComments, but this method adds topicId and decodes into CommentBean.
     */
    @POST("api/learning/comment_api/list?")
    Observable<BaseEntity<CommentBean>> loadComments(@Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize,
                                               @Query("topicId") String topicId,
                                               @Body RequestBody body);

    /**
     * The auto reply is saved from the body; deleteAutoReply removes one by id.
     */
    @POST("api/base/t_online_auto_reply_api/save_or_update")
    Observable<BaseEntity<String>> saveAutoReply(@Body RequestBody requestBody);

    /**
     * appid is the only query value.
     */
    @POST("api/base/t_user_wxbind_api/unbind_by_userid")
    Observable<BaseEntity<String>> unbindWechat(@Query("appid") String appid);

    /**
     * Paged device listing decoded into BtMacRootBean.
     */
    @POST("api/shop/t_tequipmentDetail_detail_api/load_by_entity?")
    Observable<BaseEntity<BtMacRootBean>> loadBtMacs(@Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize,
                                               @Body RequestBody body);

    /**
     * name is sent as typeName and patientId as pid; a null orgId is omitted.
     */
    @POST("api/medicine/t_medicinal_recipe_detail_api/load_by_pid")
    Observable<BaseEntity<List<RecordMedicineInfo>>> requestMedicinalClickCicher(@Query("typeName") String name,
                                                                           @Query("pid") String patientId,
                                                                           @Query("orgId") Long orgId);

    /**
     * The orderId is the only input; checkerApplyRefund adds a status value.
     */
    @POST("api/order/t_shared_pharmacy_order_api/apply_refund")
    Observable<BaseEntity<String>> applySharedPharmacyRefund(@Query("orderId") String orderId);

    /**
     * The Java id is sent as institutionId; a null orgId is dropped.
     */
    @GET("api/medicine/t_institution_prescription_api/get_list_by_institution_id")
    Observable<BaseEntity<List<RecordMedicineResultBean>>> requestInstitutionMedicineListInfo(@Query("institutionId") String id,
                                                                                        @Query("orgId") Long orgId);

    /**
     * Same shape as editInquiryStatus but with the update_reception_status action.
     */
    @POST("api/base/t_online_inquiry_api/update_reception_status")
    Observable<BaseEntity<String>> updateReceptionStatus(@Query("id") int id, @Query("status") int status);

    /**
     * The body filters, and a list of OrgVersionResultBean is returned.
     */
    @POST("api/base/t_org_version_api/load_all_version")
    Observable<BaseEntity<List<OrgVersionResultBean>>> loadAllOrgVersions(@Body RequestBody body);

    /**
     * Paged activity goods decoded into MedListResultBean.
     */
    @POST("api/shop/t_mc_store_goods_activity_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> loadActivityGoods(@Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize,
                                                          @Body RequestBody body);

    /**
     * id goes in the query plus a body; the result is RecordInfo.
     */
    @POST("api/medicine/t_institution_patient_api/load_by_id")
    Observable<BaseEntity<RecordInfo>> loadRecordById(@Query("id") String id,
                                                @Body RequestBody body);

    /**
     * First generate-order variant; getGenerateOrderData2 posts to a second action with the same
     * result type.
     */
    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data")
    Observable<BaseEntity<AlraRiaOrderResultBean>> getGenerateOrderData(@Body RequestBody body);

    /**
     * Same shape as cancelPrescriptionOrder: the body first, then the order id sent as id.
     */
    @POST("api/order/t_prescription_order_api/delete_order")
    Observable<BaseEntity<String>> deleteOrder(@Body RequestBody requestBody, @Query("id") String orderId);

    /**
     * 订单状态修改
     */
    @FormUrlEncoded
    @POST("api/car/modifyOrderStatus.do")
    Observable<BaseEntity<OrderInfo>> modifyOrderStatus(@Field("uid") String uid,
                                                  @Field("orderId") String orderId,
                                                  @Field("status") int status);

    /**
     * 检测最新版本
     */
    @POST("api/base/app_publish_api/getByVersion")
    Observable<BaseEntity<UpDateBean>> getAppVersion(@Query("version") int version);

    /**
     * Loads one stock history entry by id into RukuResultBean.
     */
    @POST("api/order/t_stock_history_api/load_by_id?")
    Observable<BaseEntity<RukuResultBean>> loadStockHistory(@Query("id") String id);

    /**
     * A form field uid; the status comes back as an Integer.
     */
    @FormUrlEncoded
    @POST("api/user/getCertificationStatus.do")
    Observable<BaseEntity<Integer>> getCertificationStatus(@Field("uid") String uid);

    /**
     * The body selects the issue, and OnlineInquiryIssueDetailBean is returned.
     */
    @POST("api/circle/t_online_issue_user_api/f/load_issue_patient")
    Observable<BaseEntity<OnlineInquiryIssueDetailBean>> loadIssuePatient(@Body RequestBody body);

    /**
     * Same path as loadPrescriptionOrderJson, but decoded into the nested
     * ReceptionRootBean.ListBean.
     */
    @POST("api/order/t_prescription_order_api/load_by_id")
    Observable<BaseEntity<ReceptionRootBean.ListBean>> loadPrescriptionOrder(@Query("id") String id);

    /**
     * The form field uid only; a list of CouponInfo is returned.
     */
    @FormUrlEncoded
    @POST("api/user/getCouponList.do")
    Observable<BaseEntity<List<CouponInfo>>> getCouponList(@Field("uid") String uid);

    /**
     * Returns AddCarResultBean rather than an order bean.
     */
    @POST("api/shop/t_shop_order_api/submit_order")
    Observable<BaseEntity<AddCarResultBean>> submitOrder(@Body RequestBody body);

    /**
     * A primitive long orgId in the query.
     */
    @GET("api/base/t_clinic_chain_api/queryIsBind?")
    Observable<BaseEntity<String>> queryIsBind(@Query("orgId") long orgId);

    /**
     * The all-items variant of applySupplierRefund.
     */
    @POST("api/order/t_supplier_refund_order_api/apply_refund_all")
    Observable<BaseEntity<String>> applySupplierRefundAll(@Body RequestBody body);

    /**
     * The platform medicines to import are described by the body.
     */
    @POST("api/medicine/medicine_clinic_api/import_platform_medicine")
    Observable<BaseEntity<String>> daoruPlateformMedicinal(@Body RequestBody body);

    /**
     * The three query strings are dropped when null; the body carries the rest.
     */
    @POST("api/learning/t_meeting_sign_api/f/create_order_pay")
    Observable<BaseEntity<MeetintOrderPayBean>> payMeetingOrder(@Query("channel") String channel,
                                                          @Query("product") String product,
                                                          @Query("orderId") String orderId,
                                                          @Body RequestBody body);

    /**
     * GET returning a list of OrderDispensingCount.
     */
    @GET("api/order/t_prescription_order_api/order_dispensing_count")
    Observable<BaseEntity<List<OrderDispensingCount>>> getOrderDispensingCount();

    /**
     * Reads the messages selected by the body; clearCircleMessages deletes them with an empty
     * body.
     */
    @POST("api/circle/t_read_api/load_all_by_entity")
    Observable<BaseEntity<List<CircleMessageBean>>> loadCircleMessages(@Body RequestBody body);

    /**
     * Same path as loadLedgerInfo, but decoded into StockMedicineList.
     */
    @POST("api/medicine/t_ledger_info_api/load_by_entity")
    Observable<BaseEntity<StockMedicineList>> getAccountBooks(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                        @Body RequestBody body);

    /**
     * The body selects the deliveries, and a list of LogsiticsInfoBean is returned.
     */
    @POST("api/shop/t_deliver_api/load_all_by_entity")
    Observable<BaseEntity<List<LogsiticsInfoBean>>> getLogsiticsInfoSever(@Body RequestBody body);

    /**
     * Same action as loadDetailOrderInfo, but without a leading slash and decoded into
     * RecordMedicineInfo.
     */
    @POST("api/order/t_purchase_order_details_api/get_purchase_order_detail_list")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getPurchaseOrderDetails(@Query("orderId") String orderId);

    /**
     * No input; the gathering options are a list of PayWayBean.
     */
    @POST("api/base/t_org_gathering_api/load_org_gathering_all")
    Observable<BaseEntity<List<PayWayBean>>> loadOrgGatherings();

    /**
     * Leading-slash variant of the purchase order detail call, decoded into DraftOrderMedicine.
     */
    @POST("/api/order/t_purchase_order_details_api/get_purchase_order_detail_list?")
    Observable<BaseEntity<List<DraftOrderMedicine>>> loadDetailOrderInfo(@Query("orderId") String id);

    /**
     * Checks the coupon for a single refund; validRefundCouponAll checks it for all items.
     */
    @POST("api/order/t_supplier_refund_order_api/valid_coupon")
    Observable<BaseEntity<RefundValidCouponBean>> validRefundCoupon(@Body RequestBody body);

    /**
     * GET with six query strings; each null one is omitted.
     */
    @GET("api/base/sms_api/f/fast/verify_binding_we_chat")
    Observable<BaseEntity<String>> verifyBindingWeChat(@Query("appId") String appId,
                                                 @Query("phone") String phone,
                                                 @Query("captcha") String captcha,
                                                 @Query("openid") String openid,
                                                 @Query("unionid") String unionid,
                                                 @Query("extData") String extData);

    /**
     * Upsert of push user info from the body; bindUserDevice is a separate push call.
     */
    @POST("api/openplatform/t_push_user_info_api/save_or_update")
    Observable<BaseEntity<String>> uploadClientId(@Body RequestBody body);

    /**
     * Identical path and parameter to loadOrgVersion, with the same result type.
     */
    @GET("api/base/t_org_version_api/load_by_version")
    Observable<BaseEntity<OrgVersionResultBean>> loadOrgPriceByVersion(@Query("version") int version);

    /**
     * id is a long and count an int, both always sent.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/change_count")
    Observable<BaseEntity<String>> changeCarItemCount(@Query("id") long id,
                                                @Query("count") int count,
                                                @Body RequestBody body);

    /**
     * 查询用户账户余额信息
     */
    @FormUrlEncoded
    @POST("api/user/getBalance.do")
    Observable<BaseEntity<UserBalance>> getUserBalance(@Field("uid") String uid);

    /**
     * The refund amounts are computed from the body into RefundNumBean.
     */
    @POST("api/shop/t_refund_api/compute_refund")
    Observable<BaseEntity<RefundNumBean>> computeRefund(@Body RequestBody body);

    /**
     * GET with no parameters, returning one ListBean.
     */
    @GET("api/base/t_clinic_chain_api/queryParentBind")
    Observable<BaseEntity<RetailShopResultBean.ListBean>> getChildShopServerInfo();

    /**
     * Paged scopes; loadBusinessScope returns the unpaged nested list.
     */
    @POST("api/shop/t_mc_store_business_scope_api/load_by_entity")
    Observable<BaseEntity<BusinessScopeResultBean>> loadBusinessScopes(@Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Body RequestBody body);

    /**
     * Paged notices decoded into SystemMessageResultBean.
     */
    @POST("api/base/t_notices_api/load_by_entity")
    Observable<BaseEntity<SystemMessageResultBean>> loadNotices(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                          @Body RequestBody body);

    /**
     * Both values go in request headers, not the query; a null header is not sent at all.
     */
    @POST("api/user/autoLogin.do")
    Observable<BaseEntity<UserTokenBean>> autoLogin(@Header("access_token") String accessToken,
                                              @Header("uid") String uid);

    /**
     * The refund is described entirely by the body.
     */
    @POST("api/order/t_clinic_refund_api/refund")
    Observable<BaseEntity<String>> refundClinicOrder(@Body RequestBody body);

    /**
     * A body-only binding call on the openplatform push API.
     */
    @POST("api/openplatform/push_api/bind_user_device")
    Observable<BaseEntity<String>> bindUserDevice(@Body RequestBody body);

    /**
     * GET returning a list of RetailShopAreaResultBean.
     */
    @GET("api/base/t_clinic_chain_api/queryChildAreaList")
    Observable<BaseEntity<List<RetailShopAreaResultBean>>> queryChildAreas();

    /**
     * No parameters, so an empty body is posted.
     */
    @POST("api/base/t_online_org_api/init_online_org")
    Observable<BaseEntity<String>> initOnlineOrg();

    /**
     * Paged stock history decoded into StockHistoryRootBean.
     */
    @POST("api/order/t_stock_history_api/get_stock_history_list")
    Observable<BaseEntity<StockHistoryRootBean>> getTimeStates(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                         @Body RequestBody body);

    /**
     * Upsert on the aptitude resource from the body.
     */
    @POST("api/shop/t_mc_store_aptitude_api/save_or_update")
    Observable<BaseEntity<String>> saveAptitude(@Body RequestBody body);

    /**
     * Posts to the clinic medicine add action with the body as given.
     */
    @POST("api/medicine/medicine_clinic_api/add")
    Observable<BaseEntity<String>> changeDepositoryNumber(@Body RequestBody body);

    /**
     * Paged subjects decoded into SubjectBean.
     */
    @POST("api/circle/t_subject_api/load_by_entity")
    Observable<BaseEntity<SubjectBean>> loadSubjectBean(@Query("pageNum") int pageNum,
                                                  @Query("pageSize") int pageSize,
                                                  @Body RequestBody body);

    /**
     * hotelId, roomsId and roomsNum are ints and always sent; the dates are strings in whatever
     * format the caller uses.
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
     * The token goes in the query.
     */
    @POST("api/base/app_login_api/f/logout")
    Observable<BaseEntity<String>> logout(@Query("token") String token);

    /**
     * goodsId is a long and always sent along with the paging values.
     */
    @POST("api/shop/t_mc_store_comment_api/load_by_goods_id")
    Observable<BaseEntity<MedGoodsCommentResultBean>> loadGoodsComments(@Query("goodsId") long goodsId,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Body RequestBody body);

    /**
     * 根据手机号查询默认机构数据
     */
    @POST("api/base/t_org_api/f/load_by_phone")
    Observable<BaseEntity<OrgResultBean>> loadOrgByPhone(@Query("phone") String phone);

    /**
     * 获取常用地址
     */
    @FormUrlEncoded
    @POST("api/user/getCommonAddr.do")
    Observable<BaseEntity<List<UserAddrInfo>>> getCommonAddresses(@Field("uid") String uid,
                                                            @Field("type") int type);

    /**
     * 获取用户余额明细
     */
    @FormUrlEncoded
    @POST("api/user/getBalanceDetail.do")
    Observable<BaseEntity<List<BalanceStream>>> getBalanceDetails(@Field("uid") String uid,
                                                            @Field("type") int type);

    /**
     * The body comes first, then orderDetailId as a long query value.
     */
    @POST("api/shop/t_refund_api/load_by_order_detail_id_newest")
    Observable<BaseEntity<OrderStatusBean>> loadNewestRefundStatus(@Body RequestBody body,
                                                             @Query("orderDetailId") long orderDetailId);

    /**
     * The groups selected by the body are decoded into a list of TypeInfo.
     */
    @POST("api/base/t_medicinal_recipe_group_api/load_all_by_entity")
    Observable<BaseEntity<List<TypeInfo>>> requestTypeList(@Body RequestBody body);

    /**
     * Same result type as getUserBalance but a different .do action.
     */
    @FormUrlEncoded
    @POST("api/user/getUserBalanceDetail.do")
    Observable<BaseEntity<UserBalance>> getUserBalanceDetail(@Field("uid") String uid);

    /**
     * The String-typed twin of loadPrescriptionOrder on the same path.
     */
    @POST("api/order/t_prescription_order_api/load_by_id")
    Observable<BaseEntity<String>> loadPrescriptionOrderJson(@Query("id") String id);

    /**
     * Same endpoint as getDefaultPrices, but decoded into CourseServiceResultBean.
     */
    @POST("api/base/t_course_price_api/load_by_entity")
    Observable<BaseEntity<CourseServiceResultBean>> loadCourseServices(@Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Body RequestBody body);

    /**
     * The int id is always sent with the body.
     */
    @POST("api/base/t_course_price_api/shift_delete")
    Observable<BaseEntity<String>> deleteDefaultPrices(@Query("id") int id,
                                                 @Body RequestBody body);

    /**
     * The medicineId is the only input; an empty body is posted.
     */
    @POST("api/medicine/medicine_clinic_api/get_by_medicine_id")
    Observable<BaseEntity<MedicineInfo>> getClinicMedicineById(@Query("medicineId") String medicineId);

    /**
     * The page action; loadPurchaseAccountBalances uses purchase_page on the same resource.
     */
    @POST("api/base/t_account_balance_api/page")
    Observable<BaseEntity<AccountMoneyRootBean>> loadAccountBalances(@Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize,
                                                               @Body RequestBody body);

    /**
     * Detail counterpart of loadFreamerk with the same result type.
     */
    @POST("api/order/t_process_medicine_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<ProcessRecordBean>>> loadSingelFreamerk(@Body RequestBody body);

    /**
     * A null orgId is dropped while the int type is always sent; the body travels along.
     */
    @POST("api/base/t_clinic_chain_api/stopOrStartClinic")
    Observable<BaseEntity<String>> stopOrStartClinic(@Query("orgId") Long orgId,
                                               @Query("type") int type,
                                               @Body RequestBody body);

    /**
     * The evaluation content is carried by the body.
     */
    @POST("api/shop/t_mc_store_goods_order_api/evaluate")
    Observable<BaseEntity<String>> evaluateAlraRiaOrder(@Body RequestBody body);

    /**
     * Paged collected videos decoded into CollectVideoList.
     */
    @POST("api/learning/collect_api/list?")
    Observable<BaseEntity<CollectVideoList>> loadCollectedVideos(@Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize,
                                                           @Body RequestBody body);

    /**
     * The id is sent as cpid, not pid as collectRecipe uses.
     */
    @POST("api/medicine/t_medicinal_recipe_api/cancel_collection")
    Observable<BaseEntity<String>> cancelCollectRecipe(@Query("cpid") String cpid);

    /**
     * Form fields uid and an int type; a list of OrderInfo is returned.
     */
    @FormUrlEncoded
    @POST("api/car/marchList.do")
    Observable<BaseEntity<List<OrderInfo>>> getMarchList(@Field("uid") String uid,
                                                   @Field("type") int type);

    /**
     * Same endpoint as getStudyInfo.
     */
    @POST("api/learning/t_course_api/get_package")
    Observable<BaseEntity<VideoResultBean>> getCoursePackages(@Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize,
                                                        @Body RequestBody body);

    /**
     * The leading slash resolves from the host root; id is an int.
     */
    @POST("/api/base/t_agreement_api/f/load_by_id")
    Observable<BaseEntity<AgreementBean>> loadAgreement(@Query("id") int id);

    /**
     * Patients for one tag name, decoded into a list of PatientsInfo.
     */
    @POST("api/base/user_api/get_patient_list_by_tag_name")
    Observable<BaseEntity<List<PatientsInfo>>> getTagsList(@Query("tagName") String tagName);

    /**
     * The recipe id is sent in the query with an empty body.
     */
    @POST("api/medicine/t_medicinal_recipe_api/delete")
    Observable<BaseEntity<String>> deleteRecipe(@Query("id") String id);

    /**
     * An int inquiryId; the result is the same ListBean as loadPrescriptionOrder.
     */
    @POST("api/order/t_prescription_order_api/load_by_inquiry_id")
    Observable<BaseEntity<ReceptionRootBean.ListBean>> loadPrescriptionOrderByInquiryId(@Query("inquiryId") int inquiryId);

    /**
     * The three query strings are omitted when null.
     */
    @POST("api/learning/t_course_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> payCourseOrder(@Query("channel") String channel,
                                                              @Query("product") String product,
                                                              @Query("orderId") String orderId,
                                                              @Body RequestBody body);

    /**
     * Same resource as getCurrentOrgByPhone but with a leading slash, so it resolves from the host
     * root, and it sends no phone.
     */
    @POST("/api/base/t_org_api/current_org")
    Observable<BaseEntity<OrgInfo>> getOrgInfo();

    /**
     * Same GET as loadDictOptionJson, but decoded into a list of TypeInfo.
     */
    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<BaseEntity<List<TypeInfo>>> loadInfoByCode(@Query("typeCode") String code);

    /**
     * The body describes the payment, and PayInfo is returned.
     */
    @POST("api/learning/t_course_api/video_appPayment")
    Observable<BaseEntity<PayInfo>> payVideo(@Body RequestBody body);

    /**
     * Paged orders; getPatrolPrescriptionOrders returns the same type from a separate action.
     */
    @POST("api/order/t_prescription_order_api/get_prescription_order_list")
    Observable<BaseEntity<ReceptionRootBean>> getPrescriptionOrders(@Query("pageNum") int pageNum,
                                                              @Query("pageSize") int pageSize,
                                                              @Body RequestBody body);

    /**
     * The price options selected by the body are decoded into a list of MemberBean.
     */
    @POST("api/order/t_member_price_api/load_all_by_entity")
    Observable<BaseEntity<List<MemberBean>>> loadMemberPrices(@Body RequestBody body);

    /**
     * typeName and pid are dropped when null, as is a null orgId.
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_not_org_medicine_id_list")
    Observable<BaseEntity<List<ValidStateMedicineInfo>>> loadInvalidRecipeMedicines(@Query("typeName") String typeName,
                                                                             @Query("pid") String pid,
                                                                             @Query("orgId") Long orgId);

    /**
     * 保存视频问诊会话患者信息（及新增处方单）
     */
    @POST("api/medicine/t_institution_patient_api/save_course_prescription")
    Observable<BaseEntity<CourseResultBean>> saveCoursePerscription(@Body RequestBody request);

    /**
     * GET with no parameters returning UserInfo.
     */
    @GET("api/base/user_api/info")
    Observable<BaseEntity<UserInfo>> getUserInfo();

    /**
     * The id is sent as a query value with the body, on the already_read action.
     */
    @POST("api/base/t_notices_api/already_read")
    Observable<BaseEntity<String>> revokeNotice(@Query("id") String id, @Body RequestBody body);

    /**
     * orderNo goes in the query plus a body.
     */
    @POST("api/shop/t_mc_store_goods_order_api/cancel_order")
    Observable<BaseEntity<String>> cancelAlraRiaOrder(@Query("orderNo") String orderNo,
                                                 @Body RequestBody body);

    /**
     * No input, so an empty body is posted; a list of PermissionsResultBean is returned.
     */
    @POST("api/base/t_role_model_api/load_all_model")
    Observable<BaseEntity<List<PermissionsResultBean>>> getAllPermissions();

    /**
     * Paged lives decoded into LiveResultBean.
     */
    @POST("api/learning/t_live_api/load_by_show_entity")
    Observable<BaseEntity<LiveResultBean>> loadLives(@Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize,
                                               @Body RequestBody body);

    /**
     * The body is posted and UserInfo is returned; checkUserSignIn is the separate check action.
     */
    @POST("api/base/user_api/sign_in")
    Observable<BaseEntity<UserInfo>> signIn(@Body RequestBody body);

    /**
     * The bar code is percent-encoded into the query; a list is returned because a code can match
     * several medicines.
     */
    @GET("api/medicine/medicine_clinic_api/getByBarCode")
    Observable<BaseEntity<List<ScanMedicineBean>>> getMedicinesByBarCode(@Query("barCode") String barCode);

    /**
     * The identity record is carried by the body.
     */
    @POST("api/base/t_identity_auth_api/save")
    Observable<BaseEntity<String>> saveIdentityAuth(@Body RequestBody body);

    /**
     * The phone is the only input.
     */
    @POST("api/base/t_payment_account_api/confirm_personal_accounts")
    Observable<BaseEntity<String>> confirmPersonalAccounts(@Query("phone") String phone);

    /**
     * The form field uid only; AuditInfo is returned.
     */
    @FormUrlEncoded
    @POST("api/user/getUserDriverRemarks.do")
    Observable<BaseEntity<AuditInfo>> getDriverAuditInfo(@Field("uid") String uid);

    /**
     * Both ids are sent as query strings alongside the body.
     */
    @POST("api/order/t_supplier_refund_order_detail_api/getByRefundId")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getRefundOrderDetails(@Query("refundOrderId") String refundOrderId,
                                                                     @Query("orderId") String orderId,
                                                                     @Body RequestBody body);

    /**
     * longitude and latitude are doubles and are sent as Java prints them, for example 120.5 as
     * "120.5".
     */
    @FormUrlEncoded
    @POST("api/car/getCarOrderList.do")
    Observable<BaseEntity<List<OrderInfo>>> getCarOrders(@Field("uid") String uid,
                                                   @Field("longitude") double longitude,
                                                   @Field("latitude") double latitude);

    /**
     * No input; the status comes back as WxBindEntity.
     */
    @POST("api/base/t_user_wxbind_api/get_enable_auth_status")
    Observable<BaseEntity<WxBindEntity>> loadWeChatBindStatus();

    /**
     * A form-encoded uid; LocationInfo is returned.
     */
    @FormUrlEncoded
    @POST("api/user/getUserPosition.do")
    Observable<BaseEntity<LocationInfo>> getUserPosition(@Field("uid") String uid);

    /**
     * Same path as getMaxCoupons; this method sends supplierOrgId as a String, posts no body and
     * returns CouponInfoEntity.
     */
    @POST("api/base/t_user_coupon_api/get_maximum_user_coupons")
    Observable<BaseEntity<CouponInfoEntity>> getMaximumCoupon(@Query("orderAmount") double orderAmount,
                                                        @Query("orderType") int orderType,
                                                        @Query("supplierOrgId") String supplierOrgId);

    /**
     * Same parameter layout as getBusinessData on the finance action; a null userId is dropped.
     */
    @POST("api/base/statistics_api/clinic_finance_data")
    Observable<BaseEntity<FinanceDataBean>> getFinanceData(@Query("orgId") long orgId, @Query("startTime") String startTime,
                                                     @Query("endTime") String endTime, @Query("userId") Integer userId);

    /**
     * The body-based recommend count is returned as RecommendCountBean.
     */
    @POST("api/base/t_user_recommend_api/get_recommend_count")
    Observable<BaseEntity<RecommendCountBean>> getTuiJianInfo(@Body RequestBody body);

    /**
     * The Java phoneNum is sent as phoneticTranscription.
     */
    @POST("api/order/t_purchase_order_api/search_by_trackingNumber2")
    Observable<BaseEntity<String>> getLogisticsInfo(@Query("phoneticTranscription") String phoneNum,
                                              @Query("expressNum") String expressNum);

    /**
     * 抢单
     */
    @FormUrlEncoded
    @POST("api/car/grabCarOrder.do")
    Observable<BaseEntity<OrderInfo>> grabCarOrder(@Field("uid") String uid,
                                             @Field("orderId") String orderId);

    /**
     * Same path as payPrescriptionOrder, but with no userCouponId and returning
     * CommonOrderPayResultBean.
     */
    @POST("api/order/t_prescription_order_api/payment")
    Observable<BaseEntity<CommonOrderPayResultBean>> payPrescriptionOrderOnline(@Query("orderId") String orderId,
                                                                          @Query("barCode") String barCode,
                                                                          @Query("orderType") String orderType,
                                                                          @Query("payType") int payType,
                                                                          @Query("derateMoney") double derateMoney,
                                                                          @Body RequestBody body);

    /**
     * couponId is a long and always sent.
     */
    @POST("api/base/t_user_coupon_api/receive_coupon")
    Observable<BaseEntity<String>> receiveCoupon(@Query("couponId") long couponId,
                                           @Body RequestBody body);

    /**
     * No input; a list of DepartmentalBean is returned.
     */
    @POST("api/base/t_departmental_positions_api/load_tree")
    Observable<BaseEntity<List<DepartmentalBean>>> loadDepartmentTree();

    /**
     * supplierOrgId is a string query value.
     */
    @POST("api/base/t_clinic_supplier_sale_rel_api/get_manufacturerList")
    Observable<BaseEntity<ManufacturerListEntity>> getSupplierManufacturers(@Query("supplierOrgId") String supplierOrgId);

    /**
     * Both values fill path segments; a null topicId throws before any request is sent.
     */
    @POST("api/learning/like_api/cancel/{topicId}/{userId}")
    Observable<BaseEntity<String>> cancelLike(@Path("topicId") String topicId,
                                        @Path("userId") int userId);

    /**
     * payMoney and derateMoney are doubles, sent as Java prints them.
     */
    @POST("api/order/t_prescription_order_api/receivables")
    Observable<BaseEntity<String>> receivePayment(@Query("orderId") String orderId,
                                            @Query("payment") String payment,
                                            @Query("payMoney") double payMoney,
                                            @Query("derateMoney") double derateMoney,
                                            @Body RequestBody body);

    /**
     * Upsert of the organisation from the body.
     */
    @POST("api/base/t_org_api/save_or_update")
    Observable<BaseEntity<String>> changeOrgInfo(@Body RequestBody body);

    /**
     * Sends version where createOrgVersionOrder sends priceId, on the same path.
     */
    @POST("api/order/t_org_version_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createOrgVersionOrderByVersion(@Query("version") int version,
                                                                         @Query("seatCount") Integer seatCount,
                                                                         @Body RequestBody body);

    /**
     * Upsert on the purchase order resource.
     */
    @POST("api/order/t_purchase_order_api/save_or_update")
    Observable<BaseEntity<String>> savePurchaseOrder(@Body RequestBody body);

    /**
     * Identical wire call to loadOrgPriceByVersion.
     */
    @GET("api/base/t_org_version_api/load_by_version")
    Observable<BaseEntity<OrgVersionResultBean>> loadOrgVersion(@Query("version") int version);

    /**
     * Same path and signature as confirmSharedPharmacyReceipt.
     */
    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmSharedPharmacyOrderReceipt(@Query("orderId") String orderId);

    /**
     * id is a long and is sent with the body.
     */
    @POST("api/base/t_receive_address_api/delete")
    Observable<BaseEntity<String>> deleteReceiveAddress(@Query("id") long id,
                                                  @Body RequestBody body);

    /**
     * The comment id is sent in the query with an empty body.
     */
    @POST("api/circle/t_comment_api/delete")
    Observable<BaseEntity<String>> deleteCircleComment(@Query("id") String id);

    /**
     * Detail rows for records paged by loadInventoryRecords.
     */
    @POST("api/medicine/t_inventory_record_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<InventoryRecordMedicineBean>>> loadInventoryRecordDetails(@Body RequestBody body);

    /**
     * The postage rows selected by the body are decoded into a list of PostFreightEntity.
     */
    @POST("api/order/t_postage_api/load_all_by_entity")
    Observable<BaseEntity<List<PostFreightEntity>>> loadPostFreights(@Body RequestBody body);

    /**
     * Grouped order medicines, the same type getSharedOrderMedicineGroups returns.
     */
    @POST("api/order/t_prescription_order_details_api/load_group_by_entity")
    Observable<BaseEntity<List<SharmacyOrderMedicineBean>>> loadOrderMedicineGroups(@Body RequestBody body);

    /**
     * Lists the invoices saved through saveInvoice.
     */
    @POST("api/shop/t_mc_store_invoice_api/load_all_by_entity")
    Observable<BaseEntity<List<InvoiceBean>>> loadInvoices(@Body RequestBody body);

    /**
     * The record id is sent in the query with an empty body.
     */
    @POST("api/medicine/t_institution_patient_api/delete")
    Observable<BaseEntity<String>> deleteRecord(@Query("id") String id);

    /**
     * Upsert on the shop address resource.
     */
    @POST("api/shop/t_shop_user_addr_api/save_or_update")
    Observable<BaseEntity<String>> addShopAddress(@Body RequestBody body);

    /**
     * Same path and result type as getPatientRecordPage; the Java size is sent as pageSize.
     */
    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<BaseEntity<ParseRecordList>> getPatientsRecordList(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int size,
                                                            @Body RequestBody body);

    /**
     * The purchase_page action; getPurchasePageCount returns its Double total.
     */
    @POST("api/base/t_account_balance_api/purchase_page")
    Observable<BaseEntity<AccountMoneyPurchaseRootBean>> loadPurchaseAccountBalances(@Query("pageNum") int pageNum,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Body RequestBody body);

    /**
     * The int id is always sent with the body.
     */
    @POST("api/base/t_course_package_api/delete")
    Observable<BaseEntity<String>> deleteCoursePackage(@Query("id") int id,
                                                 @Body RequestBody body);

    /**
     * A long orgId in the query; ShareOrgConfigInfo is returned.
     */
    @POST("api/base/t_shared_pharmacy_config_api/load_by_org_id")
    Observable<BaseEntity<ShareOrgConfigInfo>> loadSharedPharmacyConfig(@Query("orgId") long orgId);

    /**
     * The saved patient comes back as PatientsInfo.
     */
    @POST("api/base/user_api/save_or_update_patient")
    Observable<BaseEntity<PatientsInfo>> savePatient(@Body RequestBody body);

    /**
     * GET with the prescriptionId in the query.
     */
    @GET("api/medicine/t_medicinal_recipe_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getCipherDetailsInfo(@Query("prescriptionId") String prescriptionId);

    /**
     * memberPriceId is a long and always sent; a null userCouponId is dropped.
     */
    @GET("api/order/t_member_order_api/get_member_order")
    Observable<BaseEntity<MemberOrderBean>> getMemberOrder(@Query("memberPriceId") long memberPriceId,
                                                     @Query("userCouponId") Long userCouponId);

    /**
     * No parameters, so an empty body is posted.
     */
    @POST("api/base/t_user_wxbind_api/cancel_auth")
    Observable<BaseEntity<String>> cancelWxBinding();

    /**
     * Upsert of the user from the body.
     */
    @POST("api/base/user_api/save_or_update")
    Observable<BaseEntity<String>> saveUser(@Body RequestBody body);

    /**
     * Paged personal courses decoded into VideoCourseListBean.
     */
    @POST("api/learning/t_course_api/get_my_course_page")
    Observable<BaseEntity<VideoCourseListBean>> loadMyCourses(@Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize,
                                                        @Body RequestBody body);

    /**
     * Upsert on the course price resource that getDefaultPrices and loadCourseServices read.
     */
    @POST("api/base/t_course_price_api/save_or_update")
    Observable<BaseEntity<String>> changeMedicinalPrice(@Body RequestBody body);

    /**
     * The Java size is sent as pageSize.
     */
    @POST("api/medicine/commodity_api/page")
    Observable<BaseEntity<ParseMedicineList>> getMedicinal(@Query("pageNum") int pageNum,
                                                     @Query("pageSize") int size,
                                                     @Body RequestBody body);

    /**
     * A null Long id is dropped from the query, whereas playVideo puts the same kind of id in the
     * path, where null throws.
     */
    @POST("api/learning/video_list_api/load_by_id")
    Observable<BaseEntity<VideoInfo>> loadVideo(@Query("id") Long id);

    /**
     * The three values go in the query; each is dropped when null.
     */
    @POST("api/base/t_user_wxbind_api/bind_by_userid")
    Observable<BaseEntity<WeixinInfo>> bindWechatByUserId(@Query("openid") String openid,
                                                    @Query("unionid") String unionid,
                                                    @Query("extData") String extData);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("api/car/createCarOrder.do")
    Observable<BaseEntity<String>> createCarOrder(@Field("uid") String uid,
                                            @FieldMap Map<String, String> params);

    /**
     * id is a long and always sent; a null excludZeroActivity is dropped.
     */
    @POST("api/shop/t_mc_store_goods_api/get_by_id")
    Observable<BaseEntity<MedGoodsInfo>> getMedGoodsInfo(@Query("id") long id,
                                                   @Query("excludZeroActivity") Integer excludZeroActivity);

    /**
     * Raw-body twin of getPatientsList on the same path.
     */
    @POST("api/base/user_api/get_patient_list")
    Observable<BaseEntity<ParsePatientsList>> getPatientsListByBody(@Query("pageNum") int pageNum,
                                                              @Query("pageSize") int pageSize,
                                                              @Body RequestBody body);

    /**
     * The phone and captcha both go in the query.
     */
    @POST("api/base/user_api/f/audit_code")
    Observable<BaseEntity<String>> getCodeForChangePsw(@Query("phone") String phone, @Query("captcha") String captcha);

    /**
     * Pays by orderNo; each null query string is omitted.
     */
    @POST("api/shop/t_shop_order_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> payShopOrder(@Query("channel") String channel,
                                                            @Query("product") String product,
                                                            @Query("orderNo") String orderNo,
                                                            @Body RequestBody body);

    /**
     * type is an int and always sent; a null orgId is dropped.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list")
    Observable<BaseEntity<CipherBean>> getCipherList(@Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize, @Query("type") int type,
                                               @Query("orgId") Long orgId,
                                               @Body RequestBody body);

    /**
     * The prescriptionId goes in the query with the body.
     */
    @POST("api/medicine/t_course_record_api/load_all_by_prescription_id")
    Observable<BaseEntity<List<CourseCheckedRecordResultBean>>> loadCourseCheckedRecords(@Query("prescriptionId") String prescriptionId,
                                                                                  @Body RequestBody body);

    /**
     * Same path as loadAllAreaJson, but decoded into a list of AreaBean.
     */
    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<BaseEntity<List<AreaBean>>> getCityData();

    /**
     * The analysis-path twin of getBusinessData.
     */
    @GET("api/analysis/clinic_report_api/clinic_business_data")
    Observable<BaseEntity<BusinessDataBean>> getClinicBusinessReport(@Query("orgId") long orgId,
                                                               @Query("startTime") String startTime,
                                                               @Query("endTime") String endTime,
                                                               @Query("userId") Integer userId);

    /**
     * Both names are percent-encoded into the query.
     */
    @POST("api/base/t_tags_api/edit_tag_name")
    Observable<BaseEntity<String>> editTagName(@Query("oldTagName") String oldTagName,
                                         @Query("newTagName") String newTagName);

    /**
     * The comment to delete is described by the body.
     */
    @POST("api/shop/t_mc_store_comment_api/del_comment")
    Observable<BaseEntity<String>> deleteStoreComment(@Body RequestBody body);

    /**
     * The Java refundId is sent as trefundId.
     */
    @POST("api/shop/t_refund_api/deliver_refund")
    Observable<BaseEntity<String>> deliverRefund(@Body RequestBody body,
                                           @Query("trefundId") long refundId,
                                           @Query("expressCompany") String expressCompany,
                                           @Query("expressNumber") String expressNumber);

    /**
     * The int userId is sent with a body holding the tags.
     */
    @POST("api/base/t_tags_api/set_user_tags")
    Observable<BaseEntity<String>> setUserTags(@Query("userId") int userId,
                                         @Body RequestBody body);

    /**
     * Paged activities decoded into ActiviResultBean.
     */
    @POST("api/shop/t_mc_store_activity_api/load_by_entity")
    Observable<BaseEntity<ActiviResultBean>> loadActivities(@Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize,
                                                      @Body RequestBody body);

    /**
     * The purchase counterpart of getExpressNetList.
     */
    @POST("api/order/t_freight_template_api/get_purchase_express_list")
    Observable<BaseEntity<List<ExpressNetEntity>>> getPurchaseExpressList(@Body RequestBody body);

    /**
     * No input; the role menu comes back as a String.
     */
    @POST("api/base/t_role_api/load_user_menu_role")
    Observable<BaseEntity<String>> getRoleListInfo();

    /**
     * Same query layout as payClinicChainOrder; a null userCouponId is dropped.
     */
    @POST("api/order/t_org_version_order_api/create_order_pay")
    Observable<BaseEntity<OrgVersionOrderResultBean>> payOrgVersionOrder(@Query("channel") String channel,
                                                                   @Query("product") String product,
                                                                   @Query("orderId") int orderId,
                                                                   @Query("userCouponId") Integer userCouponId,
                                                                   @Body RequestBody body);

    /**
     * The space is the only query value.
     */
    @POST("api/openplatform/t_advert_space_api/load_by_space?")
    Observable<BaseEntity<List<AdvertResultBean>>> loadAdvertBySpace(@Query("space") String space);

    /**
     * 获取银行卡列表
     */
    @FormUrlEncoded
    @POST("api/user/myBankCards.do")
    Observable<BaseEntity<List<BankCard>>> getMyBankCards(@Field("uid") String uid);

    /**
     * The Java code is sent under the query name captcha, with the body.
     */
    @POST("api/base/t_org_api/f/register_clinic?")
    Observable<BaseEntity<String>> registerClinic(@Query("captcha") String code, @Body RequestBody body);

    /**
     * Form fields uid and an int status.
     */
    @FormUrlEncoded
    @POST("api/car/carOperation.do")
    Observable<BaseEntity<String>> operateCar(@Field("uid") String uid,
                                        @Field("status") int status);

    /**
     * Returns PayWayEntity from load_init.
     */
    @POST("api/base/t_sale_set_api/load_init")
    Observable<BaseEntity<PayWayEntity>> getOrderAutoSureTime(@Body RequestBody body);

    /**
     * The detail rows come back only as a String.
     */
    @POST("api/order/t_prescription_order_details_api/load_all_by_entity")
    Observable<BaseEntity<String>> loadPrescriptionOrderDetails(@Body RequestBody body);

    /**
     * The leading slash resolves from the host root; the long id is always sent.
     */
    @POST("/api/base/t_org_api/load_by_id?")
    Observable<BaseEntity<OrgInfo>> getMyInfoInfo(@Query("id") long id);

    /**
     * Posts to the refund action with only the orderId.
     */
    @POST("api/order/t_prescription_order_api/refund")
    Observable<BaseEntity<String>> changePrescriptionOrder(@Query("orderId") String orderId);

    /**
     * The int id is sent with an empty body.
     */
    @POST("api/medicine/t_review_prescription_api/graspPrescription")
    Observable<BaseEntity<String>> graspPrescription(@Query("id") int id);

    /**
     * Paged meetings decoded into MeetingResultBean.
     */
    @POST("api/learning/t_meeting_api/load_by_show_entity")
    Observable<BaseEntity<MeetingResultBean>> getMeetList(@Query("pageNum") int pageNum,
                                                    @Query("pageSize") int pageSize,
                                                    @Body RequestBody body);

    /**
     * The URL comes from the caller and no body is given, so an empty body is posted; the reply is
     * wrapped in BaseEntityIM.
     */
    @POST
    Observable<BaseEntityIM<String>> postUrlIm(@Url String url);

    /**
     * GET with no parameters returning WorkBean.
     */
    @GET("api/base/statistics_api/report_count")
    Observable<BaseEntity<WorkBean>> getReportCount();

    /**
     * The int id is always sent; the result is ShopRootBean.ListBean.
     */
    @POST("api/shop/t_product_api/load_by_id_more")
    Observable<BaseEntity<ShopRootBean.ListBean>> getProductInfo(@Query("id") int id);

    /**
     * The int result is always sent with the id.
     */
    @POST("api/circle/t_article_api/change_article_result")
    Observable<BaseEntity<String>> changeArticleResult(@Query("id") String id,
                                                 @Query("result") int result);

    /**
     * Upsert of a role from the body.
     */
    @POST("api/base/t_role_api/save_or_update")
    Observable<BaseEntity<String>> saveRole(@Body RequestBody body);

    /**
     * The leading slash resolves from the host root, and no input is sent.
     */
    @POST("/api/base/t_oem_config_clinic_api/f/load_config")
    Observable<BaseEntity<OemConfigBean>> loadOemConfig();

    /**
     * The Java orderId is sent as id.
     */
    @POST("api/shop/t_shop_order_api/cancel_order")
    Observable<BaseEntity<String>> cancelOrder(@Query("id") int orderId);

    /**
     * Same shape as clearUserActions.
     */
    @POST("api/shop/t_mc_store_user_actions_api/cancel_collection")
    Observable<BaseEntity<String>> cancelStoreCollection(@Query("operateType") int operateType,
                                                   @Body RequestBody body);

    /**
     * 保存路径坐标
     */
    @FormUrlEncoded
    @POST("api/user/updataUserPosition.do")
    Observable<BaseEntity<Object>> updateUserPosition(@Field("uid") String uid,
                                                @Field("type") int type,
                                                @Field("longitude") double longitude,
                                                @Field("latitude") double latitude);

    /**
     * GET with the phone only.
     */
    @GET("api/base/user_api/f/activate_org_code")
    Observable<BaseEntity<String>> getActivateOrgCode(@Query("phone") String phone);

    /**
     * The String-typed twin of loadInfoByCode.
     */
    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<BaseEntity<String>> loadDictOptionJson(@Query("typeCode") String typeCode);

    /**
     * No leading slash, so this resolves under any base path, unlike getOrgInfo; it adds a phone
     * value.
     */
    @POST("api/base/t_org_api/current_org")
    Observable<BaseEntity<OrgResultBean>> getCurrentOrgByPhone(@Query("phone") String phone);

    /**
     * The form field cityCode and an int advPosition.
     */
    @FormUrlEncoded
    @POST("api/sys/getAdvertising.do")
    Observable<BaseEntity<AdvertisementInfo>> getAdvertising(@Field("cityCode") String cityCode,
                                                       @Field("advPosition") int advPosition);

    /**
     * A list update driven by the body.
     */
    @POST("api/shop/t_make_money_user_log_api/update_list")
    Observable<BaseEntity<String>> updateMakeMoneyLogs(@Body RequestBody body);

    /**
     * Both ids are longs and always sent.
     */
    @POST("api/base/t_online_user_api/f/public_load_by_id")
    Observable<BaseEntity<OnlineDoctorInfo>> loadOnlineDoctor(@Query("userId") long userId,
                                                        @Query("onlinePatientId") long onlinePatientId);

    /**
     * publicType=1 is fixed in the path, and the caller's values are appended after it.
     */
    @POST("api/learning/t_live_sign_api/f/create_order_pay?publicType=1")
    Observable<BaseEntity<CommonOrderPayResultBean>> payLiveOrder(@Query("channel") String channel,
                                                            @Query("product") String product,
                                                            @Query("orderId") String orderId,
                                                            @Body RequestBody body);

    /**
     * The phone and captcha both go in the query.
     */
    @POST("api/base/user_api/verify_code")
    Observable<BaseEntity<String>> verifyCode(@Query("phone") String phone,
                                        @Query("captcha") String captcha);

    /**
     * goodsId is a long and always sent with the body.
     */
    @POST("api/shop/t_mc_store_goods_api/valid_purchase_goods")
    Observable<BaseEntity<BaseSuccessBean>> validPurchaseGoods(@Query("goodsId") long goodsId,
                                                         @Body RequestBody body);

    /**
     * Decodes into the innermost NJDetailBean.DataBean.DetailDataBean type.
     */
    @POST("api/base/t_urinalysis_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<NJDetailBean.DataBean.DetailDataBean>>> loadSingleNJDetails(@Body RequestBody body);

    /**
     * Same call as getUserAuthTypeInfo, decoded into ExaminerEntity.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type_user")
    Observable<BaseEntity<ExaminerEntity>> getExaminerInfo(@Query("userId") int userId,
                                                     @Query("authType") int authType);

    /**
     * The task id goes in the query with the body.
     */
    @POST("api/medicine/t_import_medicine_task_api/load_by_id")
    Observable<BaseEntity<ImputMedicineResultBean>> loadImportMedicineTask(@Query("id") String id,
                                                                     @Body RequestBody body);

    /**
     * Paged orders; loadAlraRiaOrderByNo returns one nested ListBean.
     */
    @POST("api/shop/t_mc_store_goods_order_api/load_by_entity")
    Observable<BaseEntity<AlraRiaOrderListResultBean>> loadAlraRiaOrders(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Body RequestBody body);

    /**
     * The body first, then a long id that is always sent.
     */
    @POST("api/base/t_user_wallet_api/load_or_create_by_id")
    Observable<BaseEntity<BalanceBean>> loadOrCreateWallet(@Body RequestBody body,
                                                     @Query("id") long id);

    /**
     * dType is an int and always sent.
     */
    @GET("api/medicine/t_disease_info_api/get_list_by_name")
    Observable<BaseEntity<List<DiseaseBean>>> getDiseasesByName(@Query("name") String name,
                                                          @Query("dType") int dType);

    /**
     * GET with no parameters; same type as loadShopAptitude.
     */
    @GET("api/shop/t_mc_store_aptitude_api/load_by_id_all")
    Observable<BaseEntity<ReqBodyStoreAptitudetails>> loadAptitudeDetails();

    /**
     * Upsert on t_user_bank_api; deleteLiCai removes by id.
     */
    @POST("api/base/t_user_bank_api/save_or_update")
    Observable<BaseEntity<String>> bindUserLiCai(@Body RequestBody body);

    /**
     * Body-only counterpart of signIn.
     */
    @POST("api/base/user_api/check_sign_in")
    Observable<BaseEntity<String>> checkUserSignIn(@Body RequestBody body);

    /**
     * orderNo is the only input.
     */
    @POST("api/shop/t_deliver_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmShopReceipt(@Query("orderNo") String orderNo);

    /**
     * 乘客修改目的地
     */
    @FormUrlEncoded
    @POST("api/car/modifyDestination.do")
    Observable<BaseEntity<String>> modifyDestination(@Field("uid") String uid,
                                               @Field("orderId") String orderId,
                                               @Field("newAddr") String newAddr,
                                               @Field("longitude") double longitude,
                                               @Field("latitude") double latitude);

    /**
     * Paged rows decoded into CourseRecordResultBean.
     */
    @POST("api/medicine/t_institution_prescription_detail_api/get_course_prescription_detail_list")
    Observable<BaseEntity<CourseRecordResultBean>> loadCoursePrescriptionDetails(@Query("pageNum") int pageNum,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Body RequestBody body);

    /**
     * Paged costs decoded into ParseAdditionCost.
     */
    @POST("api/base/t_org_additional_cost_api/load_by_entity")
    Observable<BaseEntity<ParseAdditionCost>> loadOrgAdditionalCosts(@Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize,
                                                               @Body RequestBody body);

    /**
     * The Java size is sent as pageSize.
     */
    @POST("api/base/t_patient_user_api/load_doctor_patient")
    Observable<BaseEntity<ParsePatientsList>> loadSeats(@Query("pageNum") int pageNum, @Query("pageSize") int size,
                                                  @Body RequestBody request);

    /**
     * The captcha goes in the query, and MeetingOrderResultBean is returned.
     */
    @POST("api/learning/t_meeting_sign_api/f/save_meeting_sign")
    Observable<BaseEntity<MeetingOrderResultBean>> saveMeetingSign(@Query("captcha") String captcha,
                                                             @Body RequestBody body);

    /**
     * The save_patient_prescription variant returns OpenPerscriptionResultBean.
     */
    @POST("api/medicine/t_institution_patient_api/save_patient_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> savePatientPrescription(@Body RequestBody body);

    /**
     * Posts to the prescription order delete action; the Java orderId is sent as id.
     */
    @POST("api/order/t_prescription_order_api/delete")
    Observable<BaseEntity<String>> deletePurchanseOrder(@Query("id") String orderId);

    /**
     * Paged shops decoded into MedShopResultBean.
     */
    @POST("api/shop/t_mc_store_user_actions_api/load_shop_by_entity")
    Observable<BaseEntity<MedShopResultBean>> loadCollectedShops(@Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize,
                                                           @Body RequestBody body);

    /**
     * No input, so an empty body is posted.
     */
    @POST("api/base/t_online_auto_reply_api/get_use_auto_reply")
    Observable<BaseEntity<List<OnlineReplyResultBean.ListBean>>> getUsedAutoReplies();

    /**
     * 请求订单明细
     */
    @FormUrlEncoded
    @POST("api/car/getCarOrderDetail.do")
    Observable<BaseEntity<OrderInfo>> getCarOrderDetail(@Field("uid") String uid,
                                                  @Field("orderId") String orderId);

    /**
     * A settings update from the body.
     */
    @POST("api/base/t_org_api/update_setting")
    Observable<BaseEntity<String>> updateOrgSetting(@Body RequestBody body);

    /**
     * No input; the count comes back as a String.
     */
    @POST("api/shop/t_mc_store_activity_api/get_zero_purchase_count")
    Observable<BaseEntity<String>> getZeroPurchaseCount();

    /**
     * The all-items variant of validRefundCoupon.
     */
    @POST("api/order/t_supplier_refund_order_api/valid_coupon_all")
    Observable<BaseEntity<RefundValidCouponBean>> validRefundCouponAll(@Body RequestBody body);

    /**
     * GET by a long orgId; savePaymentMch writes the record.
     */
    @GET("api/base/t_payment_mch_api/load_by_id")
    Observable<BaseEntity<OrgAuthBean>> loadPaymentMch(@Query("orgId") long orgId);

    /**
     * Paged orders decoded into OrderResultBean.
     */
    @POST("api/shop/t_shop_order_api/load_by_entity")
    Observable<BaseEntity<OrderResultBean>> getShopOrderList(@Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize,
                                                       @Body RequestBody body);

    /**
     * The domains selected by the body are decoded into a list of DomainBean.
     */
    @POST("api/base/t_corss_domain_interface_api/load_all_by_entity")
    Observable<BaseEntity<List<DomainBean>>> loadDomains(@Body RequestBody body);

    /**
     * Same endpoint as getPatientsRecordList.
     */
    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<BaseEntity<ParseRecordList>> getPatientRecordPage(@Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize,
                                                           @Body RequestBody body);

    /**
     * The warehousing data is carried by the body.
     */
    @POST("api/medicine/medicine_clinic_api/warehousing")
    Observable<BaseEntity<String>> uploadDepositoryInfo(@Body RequestBody body);

    /**
     * Both ids are sent in the query with the body.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_additional_cost_list")
    Observable<BaseEntity<List<AddCostBean>>> getRefundAdditionalCosts(@Query("orderId") String orderId,
                                                                 @Query("patientId") String patientId,
                                                                 @Body RequestBody body);

    /**
     * GET with the phone only.
     */
    @GET("api/base/sms_api/f/fast/binding_we_chat")
    Observable<BaseEntity<String>> sendBindingWeChatCode(@Query("phone") String phone);

    /**
     * The code is the only query value.
     */
    @POST("api/base/t_system_burying_log_api/buried_point")
    Observable<BaseEntity<String>> buriedPoint(@Query("code") String code);

    /**
     * Same pay layout as payShopOrder, using orderNo.
     */
    @POST("api/shop/t_mc_store_goods_order_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> payAlraRiaOrder(@Query("channel") String channel,
                                                                @Query("product") String product,
                                                                @Query("orderNo") String orderNo,
                                                                @Body RequestBody body);

    /**
     * The body describes the order, and DataResultBean is returned.
     */
    @POST("api/order/t_prescription_order_api/arrears_order_price")
    Observable<BaseEntity<DataResultBean>> arrearsOrderPrice(@Body RequestBody requestBody);

    /**
     * GET with no parameters; MemberInfo here is the imported module.my.bean type.
     */
    @GET("api/base/t_member_api/load_by_user_id")
    Observable<BaseEntity<MemberInfo>> loadMemberInfo();

    /**
     * userId is a long and type an int, both always sent with the body.
     */
    @POST("api/base/t_user_bank_api/load_by_user_id")
    Observable<BaseEntity<WechatBindStatusBean>> loadUserWechatStatus(@Query("userId") long userId, @Query("type") int type,
                                                                @Body RequestBody body);

    /**
     * Paged comments decoded into MedGoodsUserCommentResultBean.
     */
    @POST("api/shop/t_mc_store_comment_api/load_user_comment")
    Observable<BaseEntity<MedGoodsUserCommentResultBean>> loadUserComments(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Body RequestBody body);

    /**
     * The Double total of the purchase_page query.
     */
    @POST("api/base/t_account_balance_api/purchase_page_count")
    Observable<BaseEntity<Double>> getPurchasePageCount(@Body RequestBody body);

    /**
     * The body first, then the id in the query.
     */
    @POST("api/order/t_prescription_order_api/cancel_order")
    Observable<BaseEntity<String>> cancelPrescriptionOrder(@Body RequestBody body,
                                                     @Query("id") String id);

    /**
     * The leading slash resolves from the host root; a list of OrderBean is returned.
     */
    @POST("/api/order/t_purchase_order_api/load_all_by_entity")
    Observable<BaseEntity<List<OrderBean>>> loadAllPurchaseOrder(@Body RequestBody request);

    /**
     * Paged records decoded into InventoryRecordResultBean.
     */
    @POST("api/medicine/t_inventory_record_api/load_by_entity")
    Observable<BaseEntity<InventoryRecordResultBean>> loadInventoryRecords(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Body RequestBody body);

    /**
     * Paged platform medicines decoded into ParseMedicineList.
     */
    @POST("api/medicine/medicine_clinic_api/get_platform_medicine")
    Observable<BaseEntity<ParseMedicineList>> getPlatformMedicines(@Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize,
                                                             @Body RequestBody body);

    /**
     * The merchant record is carried by the body.
     */
    @POST("api/base/t_payment_mch_api/save")
    Observable<BaseEntity<String>> savePaymentMch(@Body RequestBody body);

    /**
     * The refund is described by the body.
     */
    @POST("api/shop/t_refund_api/submit_refund")
    Observable<BaseEntity<String>> submitRefund(@Body RequestBody body);

    /**
     * GET paging; both values are always sent.
     */
    @GET("api/base/t_lucky_activity_api/luckyCurrPersonPageList")
    Observable<BaseEntity<MyGiftResultBean>> getMyGifts(@Query("pageNum") int pageNum,
                                                  @Query("pageSize") int pageSize);

    /**
     * No input, so an empty body is posted.
     */
    @POST("api/circle/t_read_api/delete")
    Observable<BaseEntity<String>> clearCircleMessages();

    /**
     * The clinic info is carried by the body.
     */
    @POST("api/base/t_org_api/f/perfect_clinic_info")
    Observable<BaseEntity<String>> perfectClinicInfo(@Body RequestBody body);

    /**
     * detailId, phone and code are each dropped when null.
     */
    @POST("api/medicine/t_course_record_api/sms_complete_course")
    Observable<BaseEntity<String>> smsCompleteCourse(@Query("detailId") String detailId,
                                               @Query("phone") String phone,
                                               @Query("code") String code,
                                               @Body RequestBody body);

    /**
     * GET by orderId returning a list of RecordMedicineInfo.
     */
    @GET("api/order/t_shared_pharmacy_order_detail_api/get_by_order_id?")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getSharedOrderMedicines(@Query("orderId") String orderId);

    /**
     * Paged refunds decoded into RefundOrderResultBean.
     */
    @POST("api/order/t_supplier_refund_order_api/load_by_entity")
    Observable<BaseEntity<RefundOrderResultBean>> loadRefundOrders(@Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize,
                                                             @Body RequestBody body);

    /**
     * orderNo goes in the query plus a body.
     */
    @POST("api/shop/t_mc_store_goods_order_api/load_by_order_no")
    Observable<BaseEntity<AlraRiaOrderListResultBean.ListBean>> loadAlraRiaOrderByNo(@Query("orderNo") String orderNo,
                                                                                 @Body RequestBody body);

    /**
     * Shares the id with the clinic, unlike shareRecipe's share action.
     */
    @POST("api/medicine/t_medicinal_recipe_api/share_clinic")
    Observable<BaseEntity<String>> shareRecipeToClinic(@Query("id") String id);

    /**
     * supplierOrgId is a long here and a body is sent; the result is CouponsMaxBean.
     */
    @POST("api/base/t_user_coupon_api/get_maximum_user_coupons")
    Observable<BaseEntity<CouponsMaxBean>> getMaxCoupons(@Query("supplierOrgId") long supplierOrgId,
                                                   @Query("orderType") int orderType,
                                                   @Query("orderAmount") double orderAmount,
                                                   @Body RequestBody body);

    /**
     * Paged manufacturers decoded into PurchaseHomeRootBean.
     */
    @POST("api/base/t_oem_manufacturer_set_api/getList")
    Observable<BaseEntity<PurchaseHomeRootBean>> loadOemManufacturers(@Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize,
                                                                @Body RequestBody body);

    /**
     * The delivery is described entirely by the body.
     */
    @POST("api/order/t_shared_pharmacy_order_api/deliver_goods")
    Observable<BaseEntity<String>> deliverSharedPharmacyOrder(@Body RequestBody body);

    /**
     * The comment is carried by the body.
     */
    @POST("api/circle/t_comment_api/comment")
    Observable<BaseEntity<String>> addCircleComment(@Body RequestBody body);

    /**
     * Second generate-order action with the same result type.
     */
    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data2")
    Observable<BaseEntity<AlraRiaOrderResultBean>> getGenerateOrderData2(@Body RequestBody body);

    /**
     * 坐标点上报
     */
    @FormUrlEncoded
    @POST("api/car/positionReport.do")
    Observable<BaseEntity<Object>> reportCarPosition(@Field("uid") String uid,
                                               @Field("orderId") String orderId,
                                               @Field("type") int type,
                                               @Field("longitude") double longitude,
                                               @Field("latitude") double latitude,
                                               @Field("distance") long distance);

    /**
     * payType is an int and always sent.
     */
    @POST("api/shop/t_payment_api/app_payment")
    Observable<BaseEntity<PayInfo>> payShopApp(@Query("orderNo") String orderNo,
                                         @Query("payType") int payType);

    @POST
    Observable<BaseEntity<String>> postUrlRequest(@Url String url,
                                            @Body RequestBody body);

    /**
     * userId and onlineStatus are ints and always sent.
     */
    @POST("api/base/t_online_user_api/update_online_status")
    Observable<BaseEntity<String>> updateOnlineStatus(@Body RequestBody body,
                                                @Query("userId") int userId,
                                                @Query("onlineStatus") int onlineStatus);

    /**
     * A null id throws; otherwise it is encoded into the path.
     */
    @GET("api/learning/video_list_api/play/{id}")
    Observable<BaseEntity<String>> playVideo(@Path("id") Long id);

    /**
     * The reason is percent-encoded into the query.
     */
    @POST("api/base/t_clinic_chain_api/applyReleaseClinic")
    Observable<BaseEntity<String>> applyReleaseClinic(@Query("removeBindReason") String removeBindReason);

    /**
     * The categories selected by the body are decoded into a list of CourseCategoryBean.
     */
    @POST("api/base/t_course_category_api/load_all_by_entity")
    Observable<BaseEntity<List<CourseCategoryBean>>> getServerCategor(@Body RequestBody body);

    /**
     * The FieldMap entries are added next to uid, payPlatType and type; a map key equal to one of
     * those adds a second field, and a null map, key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("api/payment/getPaySign.do")
    Observable<BaseEntity<PayInfo>> getPaySign(@Field("uid") String uid,
                                         @Field("payPlatType") int payPlatType,
                                         @Field("type") int type,
                                         @FieldMap Map<String, String> params);

    /**
     * ids is one string, so its separator format is up to the caller.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/del_car")
    Observable<BaseEntity<String>> deleteCarItems(@Query("ids") String ids,
                                            @Body RequestBody body);

    /**
     * Paged suppliers decoded into SupplierListBean.
     */
    @POST("api/base/t_clinic_supplier_sale_rel_api/get_supplier_org_list")
    Observable<BaseEntity<SupplierListBean>> getSupplierOrgList(@Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize,
                                                          @Body RequestBody body);

    /**
     * The page counterpart of loadAllAccountStreams.
     */
    @POST("api/base/t_account_balance_stream_api/page")
    Observable<BaseEntity<AccountMoneyStreamRootBean>> loadAccountStreams(@Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * Paged patients decoded into ParsePatientsList.
     */
    @POST("api/base/t_patient_user_api/get_patrol_patient_list")
    Observable<BaseEntity<ParsePatientsList>> getPatrolPatients(@Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize,
                                                          @Body RequestBody body);

    /**
     * The Java keyWord and typeName are sent under those same names.
     */
    @GET("api/medicine/medicine_clinic_api/get_medicine_list_by_name")
    Observable<BaseEntity<SearchResultBean>> searchMedicinesByName(@Query("keyWord") String keyWord,
                                                             @Query("typeName") String typeName);

    /**
     * The id is sent in the query with an empty body.
     */
    @POST("api/order/t_shared_pharmacy_order_api/delete")
    Observable<BaseEntity<String>> deleteSharedPharmacyOrder(@Query("id") String id);

    /**
     * Same result type as getPrescriptionOrders.
     */
    @POST("api/order/t_prescription_order_api/get_patrol_prescription_order_list")
    Observable<BaseEntity<ReceptionRootBean>> getPatrolPrescriptionOrders(@Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * GET with no parameters returning DeliveryBean.
     */
    @GET("api/base/t_lucky_activity_api/queryDeliveryInfo")
    Observable<BaseEntity<DeliveryBean>> queryDeliveryInfo();

    /**
     * Same path as loadComments without a topicId, decoded into CollectCommentList.
     */
    @POST("api/learning/comment_api/list?")
    Observable<BaseEntity<CollectCommentList>> loadCollectComments(@Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize,
                                                             @Body RequestBody body);

    /**
     * Returns the same list type as getClinicSupplierOrgs.
     */
    @POST("api/base/t_org_api/get_manufacturer_list")
    Observable<BaseEntity<List<PlatformManufacturerInfo>>> getManufacturerList(@Body RequestBody body);

    /**
     * GET with the phone and captcha.
     */
    @GET("api/base/sms_api/f/fast/click_register_clinic_captcha")
    Observable<BaseEntity<String>> verifyRegisterClinicCaptcha(@Query("phone") String phone,
                                                         @Query("captcha") String captcha);

    /**
     * A null orgId is omitted.
     */
    @POST("api/medicine/t_institution_patient_api/valid_receivables_medicine")
    Observable<BaseEntity<String>> validReceivablesMedicine(@Query("orderId") String orderId,
                                                      @Query("orgId") Long orgId);

    /**
     * No input; the result is MakeMoneyResultBean.
     */
    @POST("api/shop/t_make_money_user_api/clinic/get_make_money_data")
    Observable<BaseEntity<MakeMoneyResultBean>> getMakeMoneyData();

    /**
     * The GET counterpart of postUrlForResult, also wrapped in BaseResultBean.
     */
    @GET
    Observable<BaseResultBean<String>> getUrlResult(@Url String url);

    /**
     * The int id is always sent.
     */
    @POST("api/base/t_role_api/delete?")
    Observable<BaseEntity<String>> deleteRole(@Query("id") int id);

    /**
     * The plain save_prescription variant.
     */
    @POST("api/medicine/t_institution_patient_api/save_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> savePerscription(@Body RequestBody request);

    /**
     * The postage is returned only as a String.
     */
    @POST("api/shop/t_shop_order_api/get_shop_postage")
    Observable<BaseEntity<String>> getShopPostage(@Body RequestBody body);

    /**
     * A null issueId is dropped, while orgId is always sent.
     */
    @POST("api/circle/t_online_issue_org_api/f/load_issue_org")
    Observable<BaseEntity<List<OnlineInquiryIssueBean>>> loadIssueOrg(@Query("orgId") long orgId, @Query("issueId") Integer issueId);

    /**
     * scale is a string, so its format is up to the caller.
     */
    @POST("api/medicine/medicine_clinic_api/update_price")
    Observable<BaseEntity<String>> updatePrice(@Query("scale") String scale,
                                         @Body RequestBody body);

    /**
     * tagName goes in the query, and the users are carried in the body.
     */
    @POST("api/base/t_tags_api/set_user_list_by_tags")
    Observable<BaseEntity<String>> setUserListByTags(@Query("tagName") String tagName,
                                               @Body RequestBody body);

    /**
     * gid is the only input.
     */
    @POST("api/order/t_deliver_goods_log_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmDeliverReceipt(@Query("gid") String gid);

    /**
     * Paged recipes decoded into CipherBean.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_list")
    Observable<BaseEntity<CipherBean>> getRecipeList(@Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize,
                                               @Body RequestBody body);

    /**
     * A primitive long orgId.
     */
    @POST("api/base/t_clinic_chain_api/applyBindClinic")
    Observable<BaseEntity<String>> applyBindClinic(@Query("orgId") long orgId);

    /**
     * A null publicType, couponId or videoId is omitted.
     */
    @POST("api/learning/t_course_api/video_pay_order")
    Observable<BaseEntity<VideoOrderResultBean>> createVideoPayOrder(@Query("courseId") String courseId,
                                                               @Query("videoId") String videoId,
                                                               @Query("couponId") String couponId,
                                                               @Query("publicType") Long publicType,
                                                               @Body RequestBody body);

    /**
     * 乘客取消原单
     */
    @FormUrlEncoded
    @POST("api/car/cancelCarOrder.do")
    Observable<BaseEntity<OrderInfo>> cancelCarOrder(@Field("uid") String uid,
                                               @Field("orderId") String orderId,
                                               @Field("type") int type,
                                               @Field("reason") String reason);

    /**
     * The typeName goes in the query, and a list of MedicineInfo is returned.
     */
    @POST("api/medicine/medicine_clinic_api/add_platform_medicine")
    Observable<BaseEntity<List<MedicineInfo>>> addPlatformMedicine(@Query("typeName") String typeName,
                                                             @Body RequestBody body);

    /**
     * The body selects the organisations, and a list of OrgInfo is returned.
     */
    @POST("api/base/t_org_api/get_user_org_list?")
    Observable<BaseEntity<List<OrgInfo>>> getUserOrgList(@Body RequestBody body);

    /**
     * A GET with the id in the query.
     */
    @GET("api/order/t_prescription_order_api/confirm_dispensing")
    Observable<BaseEntity<String>> confirmDispensing(@Query("id") String id);

    /**
     * status is an int and always sent.
     */
    @POST("api/order/t_shared_pharmacy_order_api/checker_apply_refund")
    Observable<BaseEntity<String>> checkerApplyRefund(@Query("orderId") String orderId,
                                                @Query("status") int status);

    /**
     * 获取账单
     */
    @FormUrlEncoded
    @POST("api/car/billForUser.do")
    Observable<BaseEntity<OrderPayInfo>> getUserBill(@Field("uid") String uid,
                                               @Field("orderId") String orderId);
}
