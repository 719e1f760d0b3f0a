/*
 * A singleton that wraps the Retrofit interfaces ApiService, FileAPI and ServerAPI. reinit builds
 * them from AppConfig.csHost and the token saved in the "user_config" preferences, so init must
 * run before any request method, or apiService is still null. Each public method builds a request
 * body: a JSON body through json(), a form map, or multipart parts. It then hands the Observable
 * to call(), which runs the request on the io scheduler and delivers results on the main thread.
 * Many methods only forward to another one.
 */
package app.api;

import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterUpdateUser;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyPurchaseRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyStreamRootBean;
import com.lanvilix.zhenlian.module.my.bean.BillResultBean;
import com.lanvilix.zhenlian.module.my.bean.MemberBean;
import com.lanvilix.zhenlian.module.my.bean.MemberOrderBean;
import com.lanvilix.zhenlian.module.my.bean.MyGiftResultBean;
import com.lanvilix.zhenlian.module.my.bean.DeliveryBean;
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
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescription;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescriptionSupplier;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySellMedicine;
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
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyOrgUpdata;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDoctorsList;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.working.bean.AddCostBean;
import com.lanvilix.zhenlian.module.working.bean.AnalysisRootBean;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterClinicFinancial;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseChecked;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCoursePackageSave;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCoursePrescriptionSave;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseSave;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseType;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterRetailShopList;
import com.lanvilix.zhenlian.module.working.bean.BusinessDataBean;
import com.lanvilix.zhenlian.module.working.bean.ChainOrgDataResultBean;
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
import com.lanvilix.zhenlian.module.working.bean.FinanceDataBean;
import com.lanvilix.zhenlian.module.working.bean.OrderDispensingCount;
import com.lanvilix.zhenlian.module.working.bean.PayWayBean;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyQianKuan;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyReceivables;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyRefundDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySystemMessage;
import com.lanvilix.zhenlian.module.working.bean.RetailShopAreaResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.zhenlian.module.my.bean.WxBindEntity;
import com.lanvilix.zhenlian.module.my.bean.WxRqCodeUrlEntity;
import com.lanvilix.zhenlian.module.my.bean.TledgerInfoRootBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.working.bean.SharePharmacyData;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageResultBean;
import com.lanvilix.zhenlian.module.working.bean.WorkBean;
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
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.bean.CouponInfoEntity;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyReceivables;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterImportPlatformMedicine;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturerInfo;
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

    /**
     * Media type of every body made by json().
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created eagerly; its client fields stay null until init runs.
     */
    private static final ApiRepository INSTANCE = new ApiRepository();

    /**
     * Always the application context, so the singleton never holds an Activity; getWxApi uses it.
     */
    private Context context;
    /**
     * apiService, fileApi and serverApi come from one Retrofit instance, so they share the base
     * URL, timeouts and token header.
     */
    private ApiService apiService;
    private FileAPI fileApi;
    private ServerAPI serverApi;
    /**
     * Created lazily by getWxApi.
     */
    private IWXAPI wxApi;

    public static ApiRepository getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        // Stores the application context and builds the clients; reinit repeats the context
        // assignment, with the same result.
        context = ctx.getApplicationContext();
        reinit(ctx);
    }

    /** 按当前服务地址和保存的 token 重建客户端 */
    public void reinit(Context ctx) {
        context = ctx.getApplicationContext();
        // The token is read only here. After login or logout, reinit must run again or requests
        // keep the old header.
        SharedPreferences sp = context.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        // A missing token yields "", which makes the interceptor skip the header.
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
        // Built alongside apiService, so it has the same base URL and token header.
        return serverApi;
    }

    public IWXAPI getWxApi() {
        // Created once, on the first call, from the stored context; the final true turns on the
        // SDK's signature check. Needs init to have run first.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        return wxApi;
    }

    private static RequestBody json(Object body) {
        // A String is sent as-is, so json("{}") sends an empty JSON object, not a quoted string.
        // Any other object is serialized by fastjson, which omits null map values by default.
        return RequestBody.create(JSON_TYPE, body instanceof String ? (String) body : JSON.toJSONString(body));
    }

    /**
     * Work runs on the io scheduler and callbacks arrive on the main thread. No Disposable is kept
     * here; the observer receives it in onSubscribe and must dispose it itself.
     */
    private static <T> void call(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // ---------------------------------------------------------------- 登录、注册、账号

    public void login(String username, String password, Observer<BaseEntity<UserTokenBean>> observer) {
        // Passes null for appId and the WeChat fields; loginWithAppId supplies them for
        // third-party logins.
        call(apiService.loginApp(null, username, password, null, null, null, null), observer);
    }

    public void loginWithAppId(String appId, String username, String password, String openid, String unionid,
                               String extData, String type, Observer<BaseEntity<UserTokenBean>> observer) {
        // Same endpoint as login, with every field set by the caller.
        call(apiService.loginApp(appId, username, password, openid, unionid, extData, type), observer);
    }

    public void fetchUserInfo(Observer<BaseEntity<UserInfo>> observer) {
        // No arguments; the server identifies the user by the Authorization header.
        call(apiService.getUserInfo(), observer);
    }

    public void loadUserOrgs(ReqBodyGetUserOrgList body, Observer<BaseEntity<List<OrgInfo>>> observer) {
        // The body is serialized to JSON before sending.
        call(apiService.getUserOrgList(json(body)), observer);
    }

    public void loadOrgDetail(long orgId, Observer<BaseEntity<String>> observer) {
        // Sends the org id to changeUserOrg and returns its String result.
        call(apiService.changeUserOrg(orgId), observer);
    }

    public void loadCurrentOrg(Observer<BaseEntity<OrgInfo>> observer) {
        call(apiService.getOrgInfo(), observer);
    }

    public void loadOemConfig(Observer<BaseEntity<OemConfigBean>> observer) {
        call(apiService.loadOemConfig(), observer);
    }

    public void getOrg(String phone, Observer<BaseEntity<OrgResultBean>> observer) {
        // Queries an org by phone number; getOrgByPhone forwards here.
        call(apiService.loadOrgByPhone(phone), observer);
    }

    /** 注册：发送短信验证码（与 loginByCode、registerWithWechat 同属快速注册） */
    public void queryPhone(String phone, Observer<BaseEntity<String>> observer) {
        // Sends only the phone number; the reply is a String.
        call(apiService.getRegisterClinicCode(phone), observer);
    }

    /** 微信注册：发送短信验证码 */
    public void checkPhoneRegistered(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.sendBindingWeChatCode(phone), observer);
    }

    /** 注册：校验短信验证码，"true"/"false" */
    public void loginByCode(String phone, String code, Observer<BaseEntity<String>> observer) {
        // The existing comment says the String result is "true" or "false", so callers compare
        // text, not a boolean.
        call(apiService.verifyRegisterClinicCaptcha(phone, code), observer);
    }

    public void bindWechat(String appId, String phone, String code, String openid, String unionid, String extData,
                           Observer<BaseEntity<String>> observer) {
        // Sends the appId, the SMS code and the WeChat identifiers together in one call.
        call(apiService.verifyBindingWeChat(appId, phone, code, openid, unionid, extData), observer);
    }

    public void registerWithWechat(String phone, String userName, String password, String openid, String unionid,
                                   String extData, Observer<BaseEntity<String>> observer) {
        // Creates the account and stores the WeChat identifiers in one request.
        call(apiService.fastRegisterClinic(phone, userName, password, openid, unionid, extData), observer);
    }

    /** 激活：机构二维码 */
    public void fetchCaptcha(Observer<BaseEntity<String>> observer) {
        // Takes no arguments; the reply data is a String.
        call(apiService.getShareBitmap(), observer);
    }

    /** 激活：短信验证码 */
    public void requestVerifyCodeByPhone(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.getActiveCode(phone), observer);
    }

    public void checkPhone(String phone, Observer<BaseEntity<String>> observer) {
        // Sends only the phone number to getActivateOrgCode.
        call(apiService.getActivateOrgCode(phone), observer);
    }

    public void bindPhone(String phone, String code, Observer<BaseEntity<String>> observer) {
        // Passes the phone number and SMS code to verifyCode.
        call(apiService.verifyCode(phone, code), observer);
    }

    /** 激活：校验短信验证码，"true"/"false" */
    public void checkActivateCode(String phone, String code, Observer<BaseEntity<String>> observer) {
        // The phone and code go to getCodeForChangePsw, whose reply is compared as "true" or
        // "false".
        call(apiService.getCodeForChangePsw(phone, code), observer);
    }

    public void sendPhoneSms(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.getValidSaveOrgPicCode(phone), observer);
    }

    public void registerByPhone(String newPhone, String code, Observer<BaseEntity<String>> observer) {
        // Sends the new phone number with its SMS code to updateNewPhone.
        call(apiService.updateNewPhone(newPhone, code), observer);
    }

    /** 激活并设置密码 */
    public void resetPasswordByPhone(String phone, String password, String code, Observer<BaseEntity<String>> observer) {
        // The single password is passed twice, as the password and as its confirmation, so the two
        // always match.
        call(apiService.activateBindClinic(phone, password, password, code), observer);
    }

    /** 以短信验证码重设密码 */
    public void register(String phone, String password, String code, Observer<BaseEntity<BaseSuccessBean>> observer) {
        // As above, password fills both the new-password and confirmation arguments.
        call(apiService.forgetPassword(phone, password, password, code), observer);
    }

    /** 忘记密码：发送短信验证码 */
    public void sendPasswordResetCode(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.getValidPicCode(phone), observer);
    }

    public void changePassword(long userId, String password, String newPassword, Observer<BaseEntity<String>> observer) {
        // Sends the user id, the old password and the new password to editPassword.
        call(apiService.editPassword(userId, password, newPassword), observer);
    }

    public void logout(String token, Observer<BaseEntity<String>> observer) {
        // Passes the token explicitly as well as in the header set up by reinit.
        call(apiService.logout(token), observer);
    }

    /** 机构注册（旧）：发送短信验证码 */
    public void sendPhoneCode(String phone, Observer<BaseEntity<String>> observer) {
        call(apiService.sendRegisterClinicCode(phone), observer);
    }

    /** 机构注册（旧）：验证码和机构资料 */
    public void submitRecord(String captcha, BaseReqBody body, Observer<BaseEntity<String>> observer) {
        // The captcha travels as a separate argument, while the org data is serialized as the JSON
        // body.
        call(apiService.registerClinic(captcha, json(body)), observer);
    }

    public void loadAgreement(int id, Observer<BaseEntity<AgreementBean>> observer) {
        call(apiService.loadAgreement(id), observer);
    }

    // ---------------------------------------------------------------- 机构、认证

    public void getOrgByPhone(String phone, Observer<BaseEntity<OrgResultBean>> observer) {
        // Forwards to getOrg, so both names send the same request.
        getOrg(phone, observer);
    }

    /** 完善机构资料（提交认证） */
    public void submitPatientInfo(BodyParameterPrefectInfo body, Observer<BaseEntity<String>> observer) {
        // The body is serialized and sent to perfectClinicInfo.
        call(apiService.perfectClinicInfo(json(body)), observer);
    }

    public void updatePatientInfo(BodyParameterPrefectInfo body, Observer<BaseEntity<String>> observer) {
        // Uses the same endpoint as updateOrg; only the body type differs.
        call(apiService.updateOrgSetting(json(body)), observer);
    }

    public void getTypeList(String typeCode, Observer<BaseEntity<List<TypeInfo>>> observer) {
        // Looks up type entries by code; the data is a list of TypeInfo.
        call(apiService.loadInfoByCode(typeCode), observer);
    }

    public void loadBankByName(String bankName, Observer<BaseEntity<BankResultBean>> observer) {
        call(apiService.loadBankByName(bankName), observer);
    }

    /** 收款账户：银行预留手机验证码 */
    public void requestAuthCode(BodyParameterAuthGetCode body, Observer<BaseEntity<String>> observer) {
        // The bank-reserved-phone code request body is serialized to JSON.
        call(apiService.getPaymentValidateCode(json(body)), observer);
    }

    public void updateAuthUserInfo(BodyParameterUpdateAutUserInfo body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to savePaymentMch.
        call(apiService.savePaymentMch(json(body)), observer);
    }

    /** 医师资格认证 */
    public void submitAuthUser(BodyParameterAuthUser body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to saveIdentityAuth.
        call(apiService.saveIdentityAuth(json(body)), observer);
    }

    public void bindToken(String token, Observer<BaseEntity<String>> observer) {
        // Forwards to logout with the same token, so it sends an identical request.
        logout(token, observer);
    }

    // ---------------------------------------------------------------- 基础数据

    public void loadByTypeCode(String typeCode, Observer<BaseEntity<String>> observer) {
        // The dictionary options come back as a raw JSON String for the caller to parse.
        call(apiService.loadDictOptionJson(typeCode), observer);
    }

    public void loadNames(Observer<BaseEntity<List<String>>> observer) {
        call(apiService.getAllDiseaseNames(), observer);
    }

    public void loadSupplierState(Observer<BaseEntity<String>> observer) {
        // Calls loadAllAreaJson; the reply is a raw String.
        call(apiService.loadAllAreaJson(), observer);
    }

    public void getAdvertisement(String cityCode, int position, Observer<BaseEntity<AdvertisementInfo>> observer) {
        // position selects the ad slot, and cityCode the city it applies to.
        call(apiService.getAdvertising(cityCode, position), observer);
    }

    /** 埋点：上报页面的统计代码（AppUtils2.submitCode） */
    public void verifyCode(String code, Observer<BaseEntity<String>> observer) {
        // Sends the code to buriedPoint; the reply is a String.
        call(apiService.buriedPoint(code), observer);
    }

    // ---------------------------------------------------------------- 出行、司机、钱包（旧版 .do 接口，uid 取当前登录用户）

    private static String uid() {
        // Reads the user id from UserManager at call time, so it follows the current login without
        // a reinit. It needs a user token to be present.
        return UserManager.getInstance().getUserToken().getUserId();
    }

    private static int identity() {
        // The identity type is sent with calls that depend on the caller's role.
        return UserManager.getInstance().getIdentityType();
    }

    /** 手机号登录：短信验证码 */
    public void requestSmsCode(String phone, Observer<BaseEntity<String>> observer) {
        // Sends only the phone number to getVerifyCode.
        call(apiService.getVerifyCode(phone), observer);
    }

    public void loginByToken(String token, String uid, Observer<BaseEntity<UserTokenBean>> observer) {
        // Sends the token and uid explicitly to autoLogin.
        call(apiService.autoLogin(token, uid), observer);
    }

    /** 按 uid 取用户（司机）信息 */
    public void refreshUserToken(String uid, Observer<BaseEntity<UserTokenBean>> observer) {
        // uid is a parameter here rather than the current user from uid().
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
        // Form map with coordinates turned into text; for example, longitude 116.4 is sent as
        // "116.4".
        Map<String, String> params = new HashMap<>();
        params.put("address", info.getAddress());
        params.put("longitude", String.valueOf(info.getLongitude()));
        params.put("latitude", String.valueOf(info.getLatitude()));
        call(apiService.setCommonAddress(uid, params), observer);
    }

    public void getNearbyDrivers(double longitude, double latitude, Observer<BaseEntity<List<UserPositionInfo>>> observer) {
        // The coordinates are passed as doubles to getNearbyCars.
        call(apiService.getNearbyCars(longitude, latitude), observer);
    }

    public void getDriverLocation(String driverId, Observer<BaseEntity<LocationInfo>> observer) {
        call(apiService.getUserPosition(driverId), observer);
    }

    /** 下单叫车，结果为订单号；localId 为预约时间（-1 表示实时单） */
    public void createTaxiOrder(int carType, String cityCode, String placeStart, String placeEnd, String preCharge,
                                double longStart, double latStart, double longEnd, double latEnd, long localId,
                                Observer<BaseEntity<String>> observer) {
        // Form fields for createCarOrder; numbers become their decimal text.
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
        // localId -1 marks a real-time order, giving isAppoint "0" and no beginTime. Any other
        // value gives isAppoint "1" and sends localId as beginTime; for example, 1234567890 is
        // sent as "1234567890".
        params.put("isAppoint", localId == -1 ? "0" : "1");
        if (localId != -1) {
            params.put("beginTime", String.valueOf(localId));
        }
        // Adds the current user's uid as a separate argument.
        call(apiService.createCarOrder(uid(), params), observer);
    }

    public void getOrderInfo(String orderId, Observer<BaseEntity<OrderInfo>> observer) {
        // The current uid and the order id go to getCarOrderDetail.
        call(apiService.getCarOrderDetail(uid(), orderId), observer);
    }

    /** 司机抢单 */
    public void getOrderDetail(String orderId, ApiObserver<OrderInfo> observer) {
        // Takes an ApiObserver<OrderInfo> rather than a plain Observer, and sends the order id to
        // grabCarOrder.
        call(apiService.grabCarOrder(uid(), orderId), observer);
    }

    public void updateOrderStatus(String orderId, int status, Observer<BaseEntity<OrderInfo>> observer) {
        // status is sent as an int next to the uid and order id.
        call(apiService.modifyOrderStatus(uid(), orderId, status), observer);
    }

    /** 行程中修改目的地 */
    public void updateEndAddress(String newAddr, double longitude, double latitude, Observer<BaseEntity<String>> observer) {
        // The order id is not a parameter; it is read from the stored user token, so it must
        // already hold the current trip.
        call(apiService.modifyDestination(uid(), UserManager.getInstance().getUserToken().getOrderId(), newAddr,
                longitude, latitude), observer);
    }

    /** 取消订单前查询取消费用 */
    public void confirmOrder(String orderId, Observer<BaseEntity<String>> observer) {
        // Sends the uid, identity and order id to preCancelCarOrder; the reply is a String.
        call(apiService.preCancelCarOrder(uid(), identity(), orderId), observer);
    }

    public void rejectOrder(String orderId, String reason, Observer<BaseEntity<OrderInfo>> observer) {
        // The identity sent with the cancel tells passenger and driver apart.
        call(apiService.cancelCarOrder(uid(), orderId, identity(), reason), observer);
    }

    /** 确认对方已取消的订单 */
    public void cancelOrder(String orderId, Observer<BaseEntity<String>> observer) {
        // Unlike the other trip calls, sends no uid, only the order id.
        call(apiService.confirmCancelCarOrder(orderId), observer);
    }

    public void getOrderStatus3(String orderId, Observer<BaseEntity<String>> observer) {
        // Forwards to cancelOrder(String, Observer), so it sends the identical request.
        cancelOrder(orderId, observer);
    }

    public void getPaymentInfo(String orderId, Observer<BaseEntity<OrderPayInfo>> observer) {
        // Fetches the user bill for the order with the current uid.
        call(apiService.getUserBill(uid(), orderId), observer);
    }

    public void getOrderCost(String orderId, Observer<BaseEntity<CostInfo>> observer) {
        // Fetches the driver-side bill for the same order id.
        call(apiService.getDriverBill(uid(), orderId), observer);
    }

    public void payTollFee(String orderId, String tollPrice, Observer<BaseEntity<String>> observer) {
        // tollPrice is passed as text, not as a number.
        call(apiService.confirmBill(uid(), orderId, tollPrice), observer);
    }

    public void submitEvaluation(String orderId, int score, String content, boolean isHide, Observer<BaseEntity<String>> observer) {
        // isHide is sent as given, along with the score and content.
        call(apiService.evaluateCarOrder(uid(), identity(), orderId, score, content, isHide), observer);
    }

    /** 分享后领取优惠券 */
    public void finishOrder(String orderId, Observer<BaseEntity<String>> observer) {
        // Sends the uid and order id to getShareCoupon.
        call(apiService.getShareCoupon(uid(), orderId), observer);
    }

    public void getMarchList(int type, Observer<BaseEntity<List<OrderInfo>>> observer) {
        // type filters the trip list on the server.
        call(apiService.getMarchList(uid(), type), observer);
    }

    /** 支付签名；type：1 行程，2 会员，3 充值 */
    public void payOrder(int payPlatType, String orderId, int money, int vipType, int type, Observer<BaseEntity<PayInfo>> observer) {
        // money is an int and is sent as its decimal text. payPlatType and type travel outside the
        // map, as separate arguments.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("money", String.valueOf(money));
        params.put("vipType", String.valueOf(vipType));
        call(apiService.getPaySign(uid(), payPlatType, type, params), observer);
    }

    // 司机

    public void getWorkingInfo(Observer<BaseEntity<MainInfo>> observer) {
        // The driver home data is fetched for the current uid.
        call(apiService.getDriverIndex(uid()), observer);
    }

    public void getNearbyOrders(double longitude, double latitude, Observer<BaseEntity<List<OrderInfo>>> observer) {
        // The driver's coordinates select nearby orders.
        call(apiService.getCarOrders(uid(), longitude, latitude), observer);
    }

    /** 出车/收车 */
    public void updateDriverStatus(int status, Observer<BaseEntity<String>> observer) {
        // Sends the uid and status to operateCar.
        call(apiService.operateCar(uid(), status), observer);
    }

    public void getCarInfo(Observer<BaseEntity<CarInfo>> observer) {
        // Fetches the car info for the current uid.
        call(apiService.getMyCarInfo(uid()), observer);
    }

    public void getAuditInfo(Observer<BaseEntity<AuditInfo>> observer) {
        // Fetches the audit state for the current uid.
        call(apiService.getDriverAuditInfo(uid()), observer);
    }

    /** 司机注册：资料和证件照片一起以 multipart 上传 */
    @SuppressWarnings("unchecked")
    public void uploadDriverRegister(Context ctx, DriverRegisterInfo info, Observer<BaseEntity<String>> observer) {
        // Parts keyed by form-field name; text parts are sent as text/plain.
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
        // Only non-null values become parts. Fields built with String.valueOf, such as firstDraw,
        // are never null.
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
        // A file that was not chosen is skipped rather than sent empty.
        for (Map.Entry<String, File> e : files.entrySet()) {
            if (e.getValue() != null) {
                // The key is written inside the form-data Content-Disposition header, so the
                // suffix closes the name and adds a filename. For example, picOfDriverLicence with
                // a.jpg gives name="picOfDriverLicence"; filename="a.jpg".
                parts.put(e.getKey() + "\"; filename=\"" + e.getValue().getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), e.getValue()));
            }
        }
        // The raw cast fits fileApi.driverRegister's Observable to the observer's type; a mismatch
        // would show up only when the observer reads the result.
        call((Observable) fileApi.driverRegister(parts), observer);
    }

    // 钱包

    public void getUserBalance(Observer<BaseEntity<UserBalance>> observer) {
        // Fetches the balance for the current uid.
        call(apiService.getUserBalance(uid()), observer);
    }

    public void getWalletBalance(Observer<BaseEntity<UserBalance>> observer) {
        // Same uid as getUserBalance, but sent to the detail endpoint.
        call(apiService.getUserBalanceDetail(uid()), observer);
    }

    /** 优惠券张数 */
    public void queryUserState(String uid, Observer<BaseEntity<String>> observer) {
        // Uses the uid passed in, not the current one from uid().
        call(apiService.getCouponCount(uid), observer);
    }

    public void getUserCoupons(String uid, Observer<BaseEntity<List<CouponInfo>>> observer) {
        // Sends the given uid to getCouponList.
        call(apiService.getCouponList(uid), observer);
    }

    public void getBankCards(String uid, Observer<BaseEntity<List<BankCard>>> observer) {
        // Sends the given uid to getMyBankCards.
        call(apiService.getMyBankCards(uid), observer);
    }

    /** 绑定银行卡 */
    public void getBankCard(String cardNumber, Observer<BaseEntity<BankCard>> observer) {
        // Binds cardNumber to the current uid through addBankCard.
        call(apiService.addBankCard(uid(), cardNumber), observer);
    }

    public void withdrawCash(int sum, String bankCard, Observer<BaseEntity<String>> observer) {
        // sum is an int, sent with the bank card and current uid.
        call(apiService.cashWithdraw(uid(), sum, bankCard), observer);
    }

    public void getCashRecords(Observer<BaseEntity<CashInfo>> observer) {
        // Fetches the cash records for the current uid.
        call(apiService.getCashMoney(uid()), observer);
    }

    /** 我邀请的会员 */
    public void getMemberInfo(String uid, Observer<BaseEntity<List<MemberInfo>>> observer) {
        // Sends the given uid to getMemberList.
        call(apiService.getMemberList(uid), observer);
    }

    // ---------------------------------------------------------------- 工作台、消息、门店、智能分析

    public void getWorkData(Observer<BaseEntity<WorkBean>> observer) {
        // No arguments; the server scopes the report by the token.
        call(apiService.getReportCount(), observer);
    }

    /** 欠款（ReqBodyQianKuan isPay "0"）、退款（"2"）金额 */
    public void getArrearsData(ReqBodyQianKuan body, Observer<BaseEntity<DataResultBean>> observer) {
        // The body's isPay field selects which total comes back.
        call(apiService.arrearsOrderPrice(json(body)), observer);
    }

    public void getSharePharmacyData(Long orgId, Observer<BaseEntity<SharePharmacyData>> observer) {
        // orgId is a boxed Long and may be null.
        call(apiService.getSharedOrderInfo(orgId), observer);
    }

    public void getAdverts(String space, Observer<BaseEntity<List<AdvertResultBean>>> observer) {
        // Forwards to loadAdverts with the same space key.
        loadAdverts(space, observer);
    }

    /** 当前用户的功能权限（各功能的 modelTag） */
    public void getUserRoles(Observer<BaseEntity<String>> observer) {
        // Goes through serverApi rather than apiService; both share one client.
        call(serverApi.loadUserRoles(), observer);
    }

    // ---------------------------------------------------------------- 在线问诊、审方、快递下单、名片

    public void loadImData(int userId, Observer<BaseEntity<IMDataBean>> observer) {
        // Sends the user id to getIMData.
        call(apiService.getIMData(userId), observer);
    }

    public void updateOnlineUserStatus(int userId, int onlineStatus, Observer<BaseEntity<String>> observer) {
        // An empty map serializes to {}, so the body is an empty JSON object and the data travels
        // in userId and onlineStatus.
        call(apiService.updateOnlineStatus(json(new HashMap<>()), userId, onlineStatus), observer);
    }

    /** 患者在聊天服务上是否在线 */
    public void loadUserOnlineStatus(ReqBodyOnlineStates body, Observer<BaseEntityIM<String>> observer) {
        // Builds an absolute URL from ConfigDatas.URL_IM_LOGINSERVER. body.uid is appended without
        // URL encoding, so it must already be query-safe.
        call(apiService.postUrlIm(ConfigDatas.URL_IM_LOGINSERVER + "/api/user/online_status?uid=" + body.uid), observer);
    }

    public void loadDoctorAuth(int userId, int authType, Observer<BaseEntity<DoctorAutBean>> observer) {
        // Sends the user id and auth type to getAuthorTypeInfo.
        call(apiService.getAuthorTypeInfo(userId, authType), observer);
    }

    public void getShopCart(Observer<BaseEntity<ShopCarBean>> observer) {
        // Forwards to getShopCar, so both names send the same request.
        getShopCar(observer);
    }

    public void postJson(String url, Map<String, Object> params, Observer<BaseEntity<String>> observer) {
        // params is serialized as the JSON body of the given relative or absolute url.
        call(apiService.postUrlRequest(url, json(params)), observer);
    }

    public void loadSystemMessages(int pageNum, int pageSize, ReqBodySystemMessage body, Observer<BaseEntity<SystemMessageResultBean>> observer) {
        // The paging values travel outside the serialized body.
        call(apiService.loadNotices(pageNum, pageSize, json(body)), observer);
    }

    /** 标记消息已读 */
    public void loadItemDetail(String id, Observer<BaseEntity<String>> observer) {
        // Sends the id to revokeNotice with an empty JSON object as the body.
        call(apiService.revokeNotice(id, json("{}")), observer);
    }

    /** 分店的解绑申请 */
    public void loadRetailShopPage(int pageNum, int pageSize, Observer<BaseEntity<RetailShopResultBean>> observer) {
        // Sends only the paging values.
        call(apiService.queryApplyReleasePageList(pageNum, pageSize), observer);
    }

    /** 处理分店解绑申请：reason 为空即同意，否则为拒绝理由 */
    public void removeOrgBind(String reason, long orgId, Observer<BaseEntity<String>> observer) {
        // An empty reason is sent as-is; the server decides based on it.
        call(apiService.acceptOrRefuseReleaseClinic(reason, orgId), observer);
    }

    public void loadRetailShops(int pageNum, int pageSize, BodyParameterRetailShopList body, Observer<BaseEntity<RetailShopResultBean>> observer) {
        // The filter body is serialized, and the paging values are sent separately.
        call(apiService.queryChildClinics(pageNum, pageSize, json(body)), observer);
    }

    public void loadRetailShopParents(Observer<BaseEntity<RetailShopParentResultBean>> observer) {
        // No arguments; the reply is a RetailShopParentResultBean.
        call(apiService.getRetailShop(), observer);
    }

    public void loadRetailShopAreas(Observer<BaseEntity<List<RetailShopAreaResultBean>>> observer) {
        // No arguments; the reply is a list of areas.
        call(apiService.queryChildAreas(), observer);
    }

    /** 门店绑定：申请解绑 */
    public void applyRemoveBind(String removeBindReason, Observer<BaseEntity<String>> observer) {
        // Sends the reason to applyReleaseClinic.
        call(apiService.applyReleaseClinic(removeBindReason), observer);
    }

    /** 门店绑定：type 1 同意，其他拒绝 */
    public void handleBindApply(int type, Observer<BaseEntity<String>> observer) {
        // Sends the type to acceptOrRefuseBindClinic.
        call(apiService.acceptOrRefuseBindClinic(type), observer);
    }

    public void loadRetailShopDetail(Observer<BaseEntity<RetailShopResultBean.ListBean>> observer) {
        // Both detail calls take no id; the server scopes them by the token.
        call(apiService.getChildShopServerInfo(), observer);
    }

    public void loadRetailShopSingle(Observer<BaseEntity<RetailShopResultBean.ListBean>> observer) {
        call(apiService.queryChildByOrgId(), observer);
    }

    public void loadLedger(int pageNum, BaseReqBody body, Observer<BaseEntity<TledgerInfoRootBean>> observer) {
        // The page size is fixed at 20.
        call(apiService.loadLedgerInfo(pageNum, 20, json(body)), observer);
    }

    /** 启用（1）或停用分店 */
    public void queryOrgState(long orgId, int status, Observer<BaseEntity<String>> observer) {
        // Sends the org id and status, with an empty JSON object body.
        call(apiService.stopOrStartClinic(orgId, status, json("{}")), observer);
    }

    public void findOrgByPhone(String phone, Observer<BaseEntity<OrgInfo>> observer) {
        // A different endpoint from getOrg, with a different result type.
        call(apiService.loadOrgByPhoneForClinic(phone), observer);
    }

    /** 该机构是否已绑定总店，"true" 为已绑定 */
    public void fetchOrgContact(long orgId, Observer<BaseEntity<String>> observer) {
        // The reply is compared as the text "true".
        call(apiService.queryIsBind(orgId), observer);
    }

    /** 申请绑定该机构为分店 */
    public void fetchOrgName(long orgId, Observer<BaseEntity<String>> observer) {
        // Sends the org id to applyBindClinic.
        call(apiService.applyBindClinic(orgId), observer);
    }

    /** 新建分店账号 */
    public void loadClinicTemplates(String username, Observer<BaseEntity<ClinicTempResultBean>> observer) {
        // Sends the username to getTempClinicInfo.
        call(apiService.getTempClinicInfo(username), observer);
    }

    public void loadClinicFinancial(int type, BodyParameterClinicFinancial body, Observer<BaseEntity<List<ClinicFinancialBean>>> observer) {
        // type and the serialized body pick the report.
        call(apiService.getChainClinicManagementReport(type, json(body)), observer);
    }

    public void loadClinicOrgData(int type, BodyParameterClinicFinancial body, Observer<BaseEntity<ClinicOrgDataBean>> observer) {
        call(apiService.getChainOrgData(type, json(body)), observer);
    }

    public void loadChainOrgData(int type, BodyParameterClinicFinancial body, Observer<BaseEntity<List<ChainOrgDataResultBean>>> observer) {
        call(apiService.getChainOrgDataRank(type, json(body)), observer);
    }

    public void loadOrgVersionList(Observer<BaseEntity<List<OrgVersionResultBean>>> observer) {
        // An empty JSON object is posted because the endpoint expects a body.
        call(apiService.loadAllOrgVersions(json("{}")), observer);
    }

    /** 购买分店数 */
    public void createSeatOrder(Integer seatCount, Observer<BaseEntity<OrgVersionOrderBean>> observer) {
        // seatCount is a boxed Integer and may be null.
        call(apiService.createClinicChainOrder(seatCount, json("{}")), observer);
    }

    public void payChainOrder(String channel, String product, int orderId, Integer userCouponId, Observer<BaseEntity<OrgVersionOrderResultBean>> observer) {
        // userCouponId may be null when no coupon is used.
        call(apiService.payClinicChainOrder(channel, product, orderId, userCouponId, json("{}")), observer);
    }

    public void getBusinessData(long orgId, String startTime, String endTime, Integer userId, Observer<BaseEntity<BusinessDataBean>> observer) {
        // userId may be null; orgId and the time range are always sent.
        call(apiService.getBusinessData(orgId, startTime, endTime, userId), observer);
    }

    public void getFinanceData(long orgId, String startTime, String endTime, Integer userId, Observer<BaseEntity<FinanceDataBean>> observer) {
        // Same arguments as getBusinessData, sent to the finance endpoint.
        call(apiService.getFinanceData(orgId, startTime, endTime, userId), observer);
    }

    public void getAnalysisData(long orgId, int pageNum, int pageSize, String startTime, String endTime, Integer userId,
                                Observer<BaseEntity<AnalysisRootBean>> observer) {
        // Adds paging to the same filters used by the business and finance calls.
        call(apiService.getDiseaseAnalysis(orgId, pageNum, pageSize, startTime, endTime, userId), observer);
    }

    public void getDoctorList(int pageNum, BodyParameterDoctorsList body, Observer<BaseEntity<ParseDoctorsList>> observer) {
        // A page size of 999999 asks for every user of the org in one page.
        call(apiService.getOrgUsers(pageNum, 999999, json(body)), observer);
    }

    public void getDoctorList(int pageNum, int pageSize, Long orgId, Observer<BaseEntity<ParseDoctorsList>> observer) {
        // Forwards to loadDoctorsByOrg with the caller's page size.
        loadDoctorsByOrg(pageNum, pageSize, orgId, observer);
    }

    public void loadDoctorsByOrg(int pageNum, int pageSize, Long orgId, Observer<BaseEntity<ParseDoctorsList>> observer) {
        // Builds the filter body from orgId alone.
        call(apiService.getOrgUsers(pageNum, pageSize, json(new BodyParameterDoctorsList(orgId))), observer);
    }

    // ---------------------------------------------------------------- 收银、退款、发药

    public void getAllReceptionList(int pageNum, ReqBodyPrecriptionOrderList body, Observer<BaseEntity<ReceptionRootBean>> observer) {
        // Forwards to getReceptionList, so the page size is 15.
        getReceptionList(pageNum, body, observer);
    }

    public void loadDoctorAuthByType(int userId, int authType, Observer<BaseEntity<DoctorAutBean>> observer) {
        // Sends the user id and auth type to getUserAuthTypeInfo.
        call(apiService.getUserAuthTypeInfo(userId, authType), observer);
    }

    public void loadOnlineDoctor(int userId, long onlinePatientId, Observer<BaseEntity<OnlineDoctorInfo>> observer) {
        // Sends the user id and online patient id to loadOnlineDoctor.
        call(apiService.loadOnlineDoctor(userId, onlinePatientId), observer);
    }

    public void loadOnlineUser(int onlineUserId, Observer<BaseEntity<OnlineUserDataBean>> observer) {
        // Sends the online user id to loadOnlineUserCount.
        call(apiService.loadOnlineUserCount(onlineUserId), observer);
    }

    public void loadOrgVersion(int version, BaseReqBody body, Observer<BaseEntity<OrgVersionResultBean>> observer) {
        // Only version is sent to the endpoint.
        call(apiService.loadOrgVersion(version), observer);
    }

    public void closeInquiry(int id, Observer<BaseEntity<String>> observer) {
        // Sends the inquiry id to endInquiryToServer.
        call(apiService.endInquiryToServer(id), observer);
    }

    /** 接诊状态 */
    public void updateInquiryStatus(int id, int status, Observer<BaseEntity<String>> observer) {
        // Sends the id and status to updateReceptionStatus.
        call(apiService.updateReceptionStatus(id, status), observer);
    }

    /** 问诊记录状态 */
    public void updateInquiryState(int id, int status, Observer<BaseEntity<String>> observer) {
        // Sends the id and status to editInquiryStatus.
        call(apiService.editInquiryStatus(id, status), observer);
    }

    /** 问诊所开处方的订单 */
    public void getInquiryDetail(int inquiryId, Observer<BaseEntity<ReceptionRootBean.ListBean>> observer) {
        // Looks up the order by inquiry id instead of order id.
        call(apiService.loadPrescriptionOrderByInquiryId(inquiryId), observer);
    }

    public void getInquiryInfo(String orderId, Observer<BaseEntity<ReceptionRootBean.ListBean>> observer) {
        // Several other methods forward here, so they all share this request.
        call(apiService.loadPrescriptionOrder(orderId), observer);
    }

    public void getReceptionList(int pageNum, ReqBodyPrecriptionOrderList body, Observer<BaseEntity<ReceptionRootBean>> observer) {
        // The page size is fixed at 15.
        call(apiService.getPrescriptionOrders(pageNum, 15, json(body)), observer);
    }

    public void loadReceptionPage(int pageNum, ReqBodyPrecriptionOrderList body, Observer<BaseEntity<ReceptionRootBean>> observer) {
        // Forwards to getReceptionList.
        getReceptionList(pageNum, body, observer);
    }

    public void loadReceptionItem(String id, Observer<BaseEntity<ReceptionRootBean.ListBean>> observer) {
        // Forwards to getInquiryInfo.
        getInquiryInfo(id, observer);
    }

    /** 扫码支付后查询订单的支付状态 */
    public void getOrderPayStatus(String id, Observer<BaseEntity<ReceptionRootBean.ListBean>> observer) {
        // Sends the same request as getInquiryInfo; calling it again re-reads the order to see its
        // current payment state.
        getInquiryInfo(id, observer);
    }

    /** 订单各类处方的药品明细（JSON，按处方类别分组） */
    public void submitOrderDetail(ReqBodyPrecriptionOrderDetail body, Observer<BaseEntity<String>> observer) {
        // The String result holds JSON for the caller to parse.
        call(apiService.loadPrescriptionOrderDetails(json(body)), observer);
    }

    public void listOrderMedicines(ReqBodyPrecriptionOrderDetail body, Observer<BaseEntity<List<SharmacyOrderMedicineBean>>> observer) {
        // Same endpoint as getPrescriptionOrderMedicines.
        call(apiService.loadOrderMedicineGroups(json(body)), observer);
    }

    public void getShareOrderById(String orderId, Observer<BaseEntity<SharmacyOrderListResultBean.ListBean>> observer) {
        // Forwards to getOrderListItem.
        getOrderListItem(orderId, observer);
    }

    /** 收款前核对订单药品在本机构的库存 */
    public void getOrderDetailByOrg(String orderId, Long orgId, Observer<BaseEntity<String>> observer) {
        // Sends the order id and org id to validPrescriptionMedicine.
        call(apiService.validPrescriptionMedicine(orderId, orgId), observer);
    }

    /** 现金等方式收款 */
    public void payReceivables(String orderId, String payment, double payMoney, double derateMoney, ReqBodyReceivables body,
                               Observer<BaseEntity<String>> observer) {
        // The amounts travel as arguments, and the extra receivables data as the JSON body.
        call(apiService.receivePayment(orderId, payment, payMoney, derateMoney, json(body)), observer);
    }

    /** 扫码（付款码）收款 */
    public void barCodePay(String orderId, String barCode, double derateMoney, String orderType, int payType, Long userCouponId,
                           ReqBodyReceivables body, Observer<BaseEntity<PaymentOrderResultBean>> observer) {
        // Forwards every argument to payOrder, the prescription-order payment overload.
        payOrder(orderId, barCode, derateMoney, orderType, payType, userCouponId, body, observer);
    }

    public void getPayWays(Observer<BaseEntity<List<PayWayBean>>> observer) {
        call(apiService.loadOrgGatherings(), observer);
    }

    // ---------------------------------------------------------------- 患者、处方、协定处方、售药、尿检

    private static Map<String, Object> orgBody(Long orgId) {
        // Builds a one-entry map; a null orgId stays a null value.
        Map<String, Object> body = new HashMap<>();
        body.put("orgId", orgId);
        return body;
    }

    public void getPatientsList(int pageNum, int pageSize, BodyParameterPatientsList body, Observer<BaseEntity<ParsePatientsList>> observer) {
        // The body object is handed to Retrofit unchanged, so the fastjson converter serializes
        // it, not json().
        call(apiService.getPatientsList(pageNum, pageSize, body), observer);
    }

    /** 新增或修改患者（body 带 id 时为修改） */
    public void addPatient(BodyParameterAddPatient body, Observer<BaseEntity<PatientsInfo>> observer) {
        // Sends the serialized patient body to savePatient.
        call(apiService.savePatient(json(body)), observer);
    }

    /** 删除患者：body 只带 id */
    public void updatePatient(BodyParameterAddPatient body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to deletePatientUser.
        call(apiService.deletePatientUser(json(body)), observer);
    }

    /** 删除订单 */
    public void getStatusById(String orderId, Observer<BaseEntity<String>> observer) {
        // Sends the order id to deleteOrder with an empty JSON object body; submitOrderAction
        // forwards here.
        call(apiService.deleteOrder(json("{}"), orderId), observer);
    }

    /** 整单退款 */
    public void cancelById(String orderId, Observer<BaseEntity<String>> observer) {
        // Sends the order id to changePrescriptionOrder.
        call(apiService.changePrescriptionOrder(orderId), observer);
    }

    /** 可退的药品（批次管理的机构按开单批次） */
    public void getOrderStatus2(String orderId, Observer<BaseEntity<String>> observer) {
        // Sends the order id to getRefundMedicinesByOpenBatch.
        call(apiService.getRefundMedicinesByOpenBatch(orderId), observer);
    }

    public void loadRefundMedicines(String orderId, Observer<BaseEntity<String>> observer) {
        // Same order id, but sent to getRefundMedicines.
        call(apiService.getRefundMedicines(orderId), observer);
    }

    public void listOrderAddCosts(String orderId, String patientId, ReqBodyPrecriptionOrderDetail body, Observer<BaseEntity<List<AddCostBean>>> observer) {
        // orderId and patientId travel as arguments next to the serialized body.
        call(apiService.getRefundAdditionalCosts(orderId, patientId, json(body)), observer);
    }

    public void listAdditionalCosts(ReqBodyPrecriptionOrderDetail body, Observer<BaseEntity<List<PrescriptionInfo.TadditionalCostListBean>>> observer) {
        // Sends the serialized body to loadAdditionalCosts.
        call(apiService.loadAdditionalCosts(json(body)), observer);
    }

    /** 按选择的药品、费用退款 */
    public void submitRefund(ReqBodyRefundDetail body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to refundClinicOrder.
        call(apiService.refundClinicOrder(json(body)), observer);
    }

    public void loadDispensingCounts(Observer<BaseEntity<List<OrderDispensingCount>>> observer) {
        // No arguments; the reply is a list of counts.
        call(apiService.getOrderDispensingCount(), observer);
    }

    /** 确认发药 */
    public void confirmRecord(String id, Observer<BaseEntity<String>> observer) {
        // Sends the id to confirmDispensing.
        call(apiService.confirmDispensing(id), observer);
    }

    // ---------------------------------------------------------------- 理疗

    public void loadCourseServices(int pageNum, int pageSize, BodyParameterCourseManagement body, Observer<BaseEntity<CourseServiceResultBean>> observer) {
        // Sends the paging values and the serialized filter body.
        call(apiService.loadCourseServices(pageNum, pageSize, json(body)), observer);
    }

    /** 理疗项目（名称列表） */
    public void listAllMedicineRecords(int pageNum, BodyParameterMedicineList body, Observer<BaseEntity<ParseMedicineList>> observer) {
        // The page size 999999 returns every item in one page.
        call(apiService.getDefaultPrices(pageNum, 999999, json(body)), observer);
    }

    public void saveCourse(BodyParameterCourseSave body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to changeMedicinalPrice.
        call(apiService.changeMedicinalPrice(json(body)), observer);
    }

    public void deleteCourseService(int id, Observer<BaseEntity<String>> observer) {
        // Sends the id with an empty JSON object body.
        call(apiService.deleteDefaultPrices(id, json("{}")), observer);
    }

    public void loadCourseCategories(Observer<BaseEntity<List<CourseCategoryBean>>> observer) {
        // A fresh BaseReqBody is serialized as the body.
        call(apiService.getServerCategor(json(new BaseReqBody())), observer);
    }

    public void saveCourseTypes(List<BodyParameterCourseType> types, Observer<BaseEntity<String>> observer) {
        // The list is serialized as a JSON array.
        call(apiService.changeServerCategor(json(types)), observer);
    }

    /** 问诊的病历（处方图片） */
    public void getRecordInfo(String inquiryId, Observer<BaseEntity<RecordInfo>> observer) {
        // An empty map serializes to {}.
        call(apiService.loadRecordByInquiryId(inquiryId, json(new HashMap<>())), observer);
    }

    public void getRecordMedicines(String institutionId, Long orgId, Observer<BaseEntity<List<RecordMedicineResultBean>>> observer) {
        // orgId is a boxed Long and may be null.
        call(apiService.requestInstitutionMedicineListInfo(institutionId, orgId), observer);
    }

    /** 病历的加工记录 */
    public void getProcessRecords(String institutionId, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        // Forwards to loadInstitutionProcessRecords.
        loadInstitutionProcessRecords(institutionId, observer);
    }

    public void getOrgMedicineTypes(int useType, Observer<BaseEntity<List<OrgMedicineTypeBean>>> observer) {
        // Sends useType with an empty JSON object body.
        call(apiService.loadOrgMedicineTypes(useType, json(new HashMap<>())), observer);
    }

    public void searchDiseases(String name, int dType, Observer<BaseEntity<List<DiseaseBean>>> observer) {
        // Sends the name and dType to getDiseasesByName.
        call(apiService.getDiseasesByName(name, dType), observer);
    }

    /** 启用的快捷回复 */
    public void getOnlineReplies(Observer<BaseEntity<List<OnlineReplyResultBean.ListBean>>> observer) {
        // loadOnlineReplyList forwards here.
        call(apiService.getUsedAutoReplies(), observer);
    }

    public void loadOnlineReplyList(Observer<BaseEntity<List<OnlineReplyResultBean.ListBean>>> observer) {
        getOnlineReplies(observer);
    }

    public void saveOnlineReply(BodyParameterSaveReply body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to saveAutoReply.
        call(apiService.saveAutoReply(json(body)), observer);
    }

    /** 删除快捷回复 */
    public void loadRecordById(Integer id, Observer<BaseEntity<String>> observer) {
        // Sends the id to deleteAutoReply.
        call(apiService.deleteAutoReply(id), observer);
    }

    public void loadConsultingSet(long orgId, Observer<BaseEntity<ConsultingSetBean>> observer) {
        // Sends the org id to loadConsultingSet.
        call(apiService.loadConsultingSet(orgId), observer);
    }

    public void saveConsultingSettings(BodyParameterConsultingSet body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to saveOnlineOrg.
        call(apiService.saveOnlineOrg(json(body)), observer);
    }

    public void loadQrCode(long orgId, int userId, Observer<BaseEntity<QRCodeBean>> observer) {
        // Sends the org id and user id to getOrgQRCOdeToServer.
        call(apiService.getOrgQRCOdeToServer(orgId, userId), observer);
    }

    /** 机构的问诊单 */
    public void getInquiryIssues(long orgId, Integer issueId, Observer<BaseEntity<List<OnlineInquiryIssueBean>>> observer) {
        // issueId may be null.
        call(apiService.loadIssueOrg(orgId, issueId), observer);
    }

    public void postInquiryIssueDetail(ReqBodyInquiryIssueDetail body, Observer<BaseEntity<OnlineInquiryIssueDetailBean>> observer) {
        // Sends the serialized body to loadIssuePatient.
        call(apiService.loadIssuePatient(json(body)), observer);
    }

    public void loadCoursePackages(int pageNum, BodyParameterCourseManagement body, Observer<BaseEntity<CoursePackageResultBean>> observer) {
        // The page size is fixed at 15.
        call(apiService.loadCoursePackages(pageNum, 15, json(body)), observer);
    }

    public void loadCoursePackageDetails(BodyParameterCourseManagement body, Observer<BaseEntity<List<CoursePackageDetailBean>>> observer) {
        // Sends the serialized body to loadCoursePackageDetails.
        call(apiService.loadCoursePackageDetails(json(body)), observer);
    }

    public void saveCoursePackage(BodyParameterCoursePackageSave body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to saveCoursePackage.
        call(apiService.saveCoursePackage(json(body)), observer);
    }

    public void deleteCoursePackage(Integer id, Observer<BaseEntity<String>> observer) {
        // Sends the id with an empty JSON object body.
        call(apiService.deleteCoursePackage(id, json("{}")), observer);
    }

    /** 开理疗处方 */
    public void saveCoursePrescription(BodyParameterCoursePrescriptionSave body, Observer<BaseEntity<CourseResultBean>> observer) {
        // Sends the serialized body to saveCoursePerscription.
        call(apiService.saveCoursePerscription(json(body)), observer);
    }

    /** 理疗订单（处方里的理疗项目） */
    public void loadCourseRecords(int pageNum, BodyParameterCourseManagement body, Observer<BaseEntity<CourseRecordResultBean>> observer) {
        // The page size is fixed at 15.
        call(apiService.loadCoursePrescriptionDetails(pageNum, 15, json(body)), observer);
    }

    public void loadCheckedRecords(String prescriptionId, Observer<BaseEntity<List<CourseCheckedRecordResultBean>>> observer) {
        // Sends the prescription id with an empty JSON object body.
        call(apiService.loadCourseCheckedRecords(prescriptionId, json("{}")), observer);
    }

    /** 给患者发核销验证码 */
    public void loadCheckedRecordByPhone(String phone, String prescriptionId, Observer<BaseEntity<String>> observer) {
        // Sends the phone and prescription id with an empty JSON object body.
        call(apiService.sendCompleteCourseCode(phone, prescriptionId, json("{}")), observer);
    }

    /** 校验核销验证码 */
    public void checkCourseByCode(BodyParameterCourseChecked body, Observer<BaseEntity<String>> observer) {
        // The code, type, detailId and phone are read from the body and sent as separate
        // arguments, and the whole body is also sent as JSON.
        call(apiService.validCourseCode(body.code, body.type, body.detailId, body.phone, json(body)), observer);
    }

    /** 验证码核销 */
    public void verifyCourseByPhone(BodyParameterCourseChecked body, Observer<BaseEntity<String>> observer) {
        // detailId, phone and code are sent both separately and inside the JSON body.
        call(apiService.smsCompleteCourse(body.detailId, body.phone, body.code, json(body)), observer);
    }

    /** 微信核销码核销 */
    public void verifyCourseByActiveCode(BodyParameterCourseChecked body, Observer<BaseEntity<String>> observer) {
        // Uses activeCode instead of the SMS code.
        call(apiService.executePlan(body.detailId, body.activeCode, json(body)), observer);
    }

    /** 直接核销 */
    public void loadCourseByDetailId(BodyParameterCourseChecked body, Observer<BaseEntity<String>> observer) {
        // Needs only detailId beside the body.
        call(apiService.completeCourse(body.detailId, json(body)), observer);
    }

    /** 修改机构设置（如核销方式） */
    public void updateOrg(ReqBodyOrgUpdata body, Observer<BaseEntity<String>> observer) {
        // Same endpoint as updatePatientInfo.
        call(apiService.updateOrgSetting(json(body)), observer);
    }

    // ---------------------------------------------------------------- 药房、入库、盘存

    public void listClinicMedicines(int pageNum, ReqBodyGetClinicMedicineList body, Observer<BaseEntity<ParseMedicineList>> observer) {
        // The page size is fixed at 20.
        call(apiService.getClinicMedicinePage(pageNum, 20, json(body)), observer);
    }

    /** 按比率批量改零售价 */
    public void updateMedicinePrice(String scale, ReqBodyUpdatePrice body, Observer<BaseEntity<String>> observer) {
        // scale is passed as text beside the body.
        call(apiService.updatePrice(scale, json(body)), observer);
    }

    /** 批量改库存、零售价、货位号 */
    public void updateStock(ReqBodyUpdateStock body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to batchUpdateMedicine.
        call(apiService.batchUpdateMedicine(json(body)), observer);
    }

    public void updateRetailStock(String medicineId, String retailPrice, int stock, Observer<BaseEntity<String>> observer) {
        // retailPrice is passed as text and stock as an int.
        call(apiService.takeStock(medicineId, retailPrice, stock), observer);
    }

    /** 从供应商导入药品 */
    public void loadSupplierOrg(long supplierOrgId, Observer<BaseEntity<String>> observer) {
        // Sends the supplier org id to importClinicMedicine.
        call(apiService.importClinicMedicine(supplierOrgId), observer);
    }

    /** 采购首页的厂家列表 */
    public void getPurchaseHomePage(int pageNum, int pageSize, String orgIds, Observer<BaseEntity<PurchaseHomeRootBean>> observer) {
        // Wraps orgIds in a one-key object; for example, "1,2" is sent as {"orgIds":"1,2"}.
        call(apiService.loadOemManufacturers(pageNum, pageSize, json(Collections.singletonMap("orgIds", orgIds))), observer);
    }

    public void loadSuppliers(ReqBodySupplier body, Observer<BaseEntity<List<SupplierBean>>> observer) {
        // Sends the serialized body to getSupplierBeans.
        call(apiService.getSupplierBeans(json(body)), observer);
    }

    public void scanMedicine(String barCode, Observer<BaseEntity<List<ScanMedicineBean>>> observer) {
        // Sends the bar code to getMedicinesByBarCode.
        call(apiService.getMedicinesByBarCode(barCode), observer);
    }

    /** 从平台药品库添加到本诊所药房 */
    public void importMedicines(String typeName, List<ReqBodyAddMedicineBean> list, Observer<BaseEntity<List<MedicineInfo>>> observer) {
        // typeName is sent beside a JSON array of medicines.
        call(apiService.addPlatformMedicine(typeName, json(list)), observer);
    }

    public void loadStockHistory(int pageNum, ReqBodyStockHistoryList body, Observer<BaseEntity<StockHistoryRootBean>> observer) {
        // Page size 20, with the serialized filter body.
        call(apiService.getTimeStates(pageNum, 20, json(body)), observer);
    }

    public void loadStockHistoryDetail(int pageNum, ReqBodyStockHistoryList body, Observer<BaseEntity<StockHistoryDetailRootBean>> observer) {
        // Page size 20, sent to loadStockHistoryDetails.
        call(apiService.loadStockHistoryDetails(pageNum, 20, json(body)), observer);
    }

    public void listStockHistory(ReqBodyStockHistoryDetail body, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        // Sends the serialized body to getYaoWuDetailsList.
        call(apiService.getYaoWuDetailsList(json(body)), observer);
    }

    public void loadRukuResult(String id, Observer<BaseEntity<RukuResultBean>> observer) {
        // Sends the id to loadStockHistory.
        call(apiService.loadStockHistory(id), observer);
    }

    /** 撤销入库 */
    public void removeRecord(String stockHistoryId, Observer<BaseEntity<String>> observer) {
        // Sends the stock history id to deleteRukuClinicInfo.
        call(apiService.deleteRukuClinicInfo(stockHistoryId), observer);
    }

    /** 直接入库 */
    public void submitRuku(ReqBodyRuKuBean body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to uploadDepositoryInfo.
        call(apiService.uploadDepositoryInfo(json(body)), observer);
    }

    /** 保存入库单 */
    public void saveRuku(ReqBodyRuKuBean body, Observer<BaseEntity<String>> observer) {
        // Same body type as submitRuku, sent to a different endpoint.
        call(apiService.addDirectlyOrderPurchanse(json(body)), observer);
    }

    public void submitInventoryCount(int inventoryType, int calculation, Integer stockType, List<ReqBodyTakeInventory> list,
                                     Observer<BaseEntity<String>> observer) {
        // The second argument is always 0 here; the list is sent as a JSON array.
        call(apiService.takeInventory(inventoryType, 0, calculation, stockType, json(list)), observer);
    }

    public void listInventoryRecords(int pageNum, ReqBodyGetInventoryRecordList body, Observer<BaseEntity<InventoryRecordResultBean>> observer) {
        // Page size 20, with the serialized filter body.
        call(apiService.loadInventoryRecords(pageNum, 20, json(body)), observer);
    }

    public void listInventoryRecordMedicines(ReqBodyGetInventoryRecordList body, Observer<BaseEntity<List<InventoryRecordMedicineBean>>> observer) {
        // Sends the serialized body to loadInventoryRecordDetails.
        call(apiService.loadInventoryRecordDetails(json(body)), observer);
    }

    /** 药品台账 */
    public void listClinicMedicineHistory(int pageNum, ReqBodyGetClinicMedicineHisList body, Observer<BaseEntity<StockMedicineList>> observer) {
        // Page size 20, sent to getAccountBooks.
        call(apiService.getAccountBooks(pageNum, 20, json(body)), observer);
    }

    // ---------------------------------------------------------------- 供应商、用户、角色

    public void searchSuppliers(int pageNum, BodyParameterSupplierList body, Observer<BaseEntity<SupplierListBean>> observer) {
        // Page size 20, sent to getSupplierOrgList.
        call(apiService.getSupplierOrgList(pageNum, 20, json(body)), observer);
    }

    public void addSupplier(ReqBodyAddSupplierBean body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to addClinicSupplier.
        call(apiService.addClinicSupplier(json(body)), observer);
    }

    public void searchDoctors(int pageNum, BodyParameterDoctorsList body, Observer<BaseEntity<ParseDoctorsList>> observer) {
        // Page size 20, sent to getUserList.
        call(apiService.getUserList(pageNum, 20, json(body)), observer);
    }

    public void addUser(ReqBodyAddUserBean body, Observer<BaseEntity<DoctorInfo>> observer) {
        // Sends the serialized body to onSaveDoctorInfo.
        call(apiService.onSaveDoctorInfo(json(body)), observer);
    }

    /** 删除用户：解除其在本机构的角色 */
    public void submitBaseRequest2(BaseReqBody body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to deleteRoleInfo.
        call(apiService.deleteRoleInfo(json(body)), observer);
    }

    public void loadUserRoles(Observer<BaseEntity<List<UserRoleBean>>> observer) {
        // No arguments; the reply is a list of roles.
        call(apiService.loadUserRoles(), observer);
    }

    /** 删除角色 */
    public void loadStringById(int id, Observer<BaseEntity<String>> observer) {
        // Sends the id to deleteRole.
        call(apiService.deleteRole(id), observer);
    }

    public void loadDepartments(Observer<BaseEntity<List<DepartmentalBean>>> observer) {
        // No arguments; the reply is the department tree.
        call(apiService.loadDepartmentTree(), observer);
    }

    public void loadPermissions(Observer<BaseEntity<List<PermissionsResultBean>>> observer) {
        // No arguments; the reply is every permission.
        call(apiService.getAllPermissions(), observer);
    }

    public void updateRolePermissions(ReqBodyUpdataRolePermiss body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to saveRole.
        call(apiService.saveRole(json(body)), observer);
    }

    // ---------------------------------------------------------------- 采购、收货、退货、共享药房订单

    public void listPurchaseOrdersPage(int pageNum, int pageSize, ReqBodyPurchaseRequest body, Observer<BaseEntity<OrderRootBean>> observer) {
        // The caller chooses the page size.
        call(apiService.getMainOrderList(pageNum, pageSize, json(body)), observer);
    }

    /** 采购草稿 */
    public void loadDraftOrders(ReqBodyDraftOrder body, Observer<BaseEntity<List<OrderBean>>> observer) {
        // Sends the serialized body to loadAllPurchaseOrder.
        call(apiService.loadAllPurchaseOrder(json(body)), observer);
    }

    public void loadOrderMedicines(String orderId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        // Sends the order id to getPurchaseOrderDetails.
        call(apiService.getPurchaseOrderDetails(orderId), observer);
    }

    /** 删除采购单 */
    public void loadStringRecord(String orderId, Observer<BaseEntity<String>> observer) {
        // Sends the order id to deleteMainPurchaseOrder.
        call(apiService.deleteMainPurchaseOrder(orderId), observer);
    }

    /** 采购单备注 */
    public void updateOrderRemark(String orderId, String remark, Observer<BaseEntity<String>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", orderId);
        body.put("orderBak", remark);
        // Only id and orderBak are sent; a null remark drops the orderBak key from the JSON.
        call(apiService.savePurchaseOrder(json(body)), observer);
    }

    /** 处方的采购价（按供应商和价格体系） */
    public void getPrescriptionMedicines(String prescriptionId, Long supplierOrgId, String priceSystemId,
                                         Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        // supplierOrgId may be null; priceSystemId is sent as given.
        call(apiService.getPurchaseInfo(prescriptionId, supplierOrgId, priceSystemId), observer);
    }

    /** 微信支付采购单：下单取支付参数 */
    public void createPayOrder(String channel, String product, String orderId, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        // Sends the channel, product and order id with an empty JSON object body.
        call(apiService.payPurchaseOrder(channel, product, orderId, json("{}")), observer);
    }

    /** 供货商的销售设置（支付方式） */
    public void getPayWay(int supplierOrgId, Observer<BaseEntity<PayWayEntity>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("orgId", supplierOrgId);
        // Sends {orgId}; getPayWayList forwards here too.
        call(apiService.getOrderAutoSureTime(json(body)), observer);
    }

    public void payByQrCode(ReqBodyPayQC body, Observer<BaseEntity<PaymentOrderResultBean>> observer) {
        // Sends the serialized body to payBaseOrder.
        call(apiService.payBaseOrder(json(body)), observer);
    }

    public void payByCard(ReqBodyPayQC body, Observer<BaseEntity<PaymentOrderResultBean>> observer) {
        // Same body type as payByQrCode, sent to pressClickOrder.
        call(apiService.pressClickOrder(json(body)), observer);
    }

    public void unlockStock(ReqBodyUnLockStock body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to unlockMedicineStock.
        call(apiService.unlockMedicineStock(json(body)), observer);
    }

    /** 收货单（发货记录） */
    public void listDeliverGoodsLogsPage(int pageNum, ReqBodyDeliverGoodsLogDetail body, Observer<BaseEntity<DeliverGoodsResultBean>> observer) {
        // Page size 20, sent to getExpressList.
        call(apiService.getExpressList(pageNum, 20, json(body)), observer);
    }

    public void listDeliverGoodsLogs(ReqBodyDeliverGoodsLogDetail body, Observer<BaseEntity<DeliverGoodsResultBean>> observer) {
        // Always page 1 of size 200, so only the first 200 records come back.
        call(apiService.getExpressList(1, 200, json(body)), observer);
    }

    /** 一次发货的药品 */
    public void loadGidMedicines(String gid, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("gid", gid);
        // Sends {gid}; loadDeliveryDetails forwards here.
        call(apiService.loadDeliverGoodsDetails(json(body)), observer);
    }

    /** 发货明细：MedDispensingDialog 传入的是一次发货的 id（gid） */
    public void loadDeliveryDetails(String gid, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        // Forwards to loadGidMedicines.
        loadGidMedicines(gid, observer);
    }

    /** 收货单确认收货 */
    public void loadComments(String gid, Observer<BaseEntity<String>> observer) {
        // Sends the gid to confirmDeliverReceipt.
        call(apiService.confirmDeliverReceipt(gid), observer);
    }

    // ---------------------------------------------------------------- 药优选商城

    public void fetchMedList(int pageNum, ReqBodyMedList body, Observer<BaseEntity<MedListResultBean>> observer) {
        // The page size is fixed at 10.
        call(apiService.loadMedGoods(pageNum, 10, json(body)), observer);
    }

    public void fetchMedListByActivity(int pageNum, int pageSize, ReqBodyMedListActivi body, Observer<BaseEntity<MedListResultBean>> observer) {
        // The caller chooses the page size.
        call(apiService.loadActivityGoods(pageNum, pageSize, json(body)), observer);
    }

    public void fetchActivities(int pageNum, ReqBodyActivi body, Observer<BaseEntity<ActiviResultBean>> observer) {
        // The page size is fixed at 10.
        call(apiService.loadActivities(pageNum, 10, json(body)), observer);
    }

    /** 浏览记录、收藏的商品 */
    public void loadActionListPage(int pageNum, int pageSize, ReqBodyActionList body, Observer<BaseEntity<MedListResultBean>> observer) {
        // The caller chooses the page size.
        call(apiService.loadUserActionGoods(pageNum, pageSize, json(body)), observer);
    }

    /** 关注的店铺 */
    public void loadShopPage(int pageNum, int pageSize, Observer<BaseEntity<MedShopResultBean>> observer) {
        // Sends an empty JSON object body.
        call(apiService.loadCollectedShops(pageNum, pageSize, json("{}")), observer);
    }

    public void loadShopById(long id, Observer<BaseEntity<MedShopInfo>> observer) {
        // Sends the id with an empty JSON object body.
        call(apiService.loadMedShop(id, json("{}")), observer);
    }

    public void queryGoodsByIdExcludingZero(long id, Integer excludZeroActivity, Observer<BaseEntity<MedGoodsInfo>> observer) {
        // excludZeroActivity may be null.
        call(apiService.getMedGoodsInfo(id, excludZeroActivity), observer);
    }

    public void loadDrugTypeTree(Observer<BaseEntity<List<DrugTypeBean>>> observer) {
        // Sends an empty JSON object body.
        call(apiService.loadDrugTypeTree(json("{}")), observer);
    }

    public void fetchGoodsComments(long goodsId, int pageNum, int pageSize, Observer<BaseEntity<MedGoodsCommentResultBean>> observer) {
        // Sends the goods id and paging with an empty JSON object body.
        call(apiService.loadGoodsComments(goodsId, pageNum, pageSize, json("{}")), observer);
    }

    public void fetchUserComments(int pageNum, int pageSize, Observer<BaseEntity<MedGoodsUserCommentResultBean>> observer) {
        // Sends the paging values with an empty JSON object body.
        call(apiService.loadUserComments(pageNum, pageSize, json("{}")), observer);
    }

    /** 评论、回复、点赞 */
    public void submitComment(ReqBodyOrderComment body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to saveStoreComment.
        call(apiService.saveStoreComment(json(body)), observer);
    }

    /** 订单商品评价 */
    public void updateComment(ReqBodyOrderComment body, Observer<BaseEntity<String>> observer) {
        // Same body type, sent to evaluateAlraRiaOrder.
        call(apiService.evaluateAlraRiaOrder(json(body)), observer);
    }

    public void deleteComments(List<ReqBodyDelComment> body, Observer<BaseEntity<String>> observer) {
        // The list is sent as a JSON array.
        call(apiService.deleteStoreComment(json(body)), observer);
    }

    /** 收藏商品或关注店铺 */
    public void saveCollection(ReqBodySetCollection body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to collectStoreGoods.
        call(apiService.collectStoreGoods(json(body)), observer);
    }

    /** 取消收藏（operateType 1 商品，2 店铺） */
    public void operateCollection(int operateType, List<Object> body, Observer<BaseEntity<String>> observer) {
        // The list is sent as a JSON array beside operateType; cancelCollection forwards here.
        call(apiService.cancelStoreCollection(operateType, json(body)), observer);
    }

    public void cancelCollection(int operateType, List<Object> body, Observer<BaseEntity<String>> observer) {
        // Forwards to operateCollection.
        operateCollection(operateType, body, observer);
    }

    /** 清空浏览记录等 */
    public void submitOperationType(int operateType, Observer<BaseEntity<String>> observer) {
        // Sends operateType with an empty JSON object body.
        call(apiService.clearUserActions(operateType, json("{}")), observer);
    }

    public void fetchCart(Observer<BaseEntity<AlraRiaCarResultBean>> observer) {
        // Always page 1 of size 100.
        call(apiService.getAlraRiaCar(1, 100, json("{}")), observer);
    }

    public void addToCart(ReqBodyMedCarAdd body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        // Sends the serialized body to addAlraRiaCar.
        call(apiService.addAlraRiaCar(json(body)), observer);
    }

    public void queryByIdAndCount(long id, int count, Observer<BaseEntity<String>> observer) {
        // Sends the id and count with an empty JSON object body.
        call(apiService.changeCarItemCount(id, count, json("{}")), observer);
    }

    public void deleteByIds(String ids, Observer<BaseEntity<String>> observer) {
        // ids is sent as one string.
        call(apiService.deleteCarItems(ids, json("{}")), observer);
    }

    /** 校验店铺资质能否购买此商品 */
    public void removeFromCart(long goodsId, Observer<BaseEntity<BaseSuccessBean>> observer) {
        // Sends the goods id to validPurchaseGoods.
        call(apiService.validPurchaseGoods(goodsId, json("{}")), observer);
    }

    public void checkPurchase(ReqBodyOrderDataBean body, Observer<BaseEntity<CheckAlraRiaPurchaseGoodsBean>> observer) {
        // Sends the serialized body to checkPurchaseGoods.
        call(apiService.checkPurchaseGoods(json(body)), observer);
    }

    /** 生单数据 */
    public void createOrder(ReqBodyOrderDataBean body, Observer<BaseEntity<AlraRiaOrderResultBean>> observer) {
        // Sends the serialized body to getGenerateOrderData.
        call(apiService.getGenerateOrderData(json(body)), observer);
    }

    /** 按所选优惠券、活动重算金额 */
    public void submitOrder(ReqBodyOrderDataBean body, Observer<BaseEntity<AlraRiaOrderResultBean>> observer) {
        // Same body type as createOrder, sent to getGenerateOrderData2.
        call(apiService.getGenerateOrderData2(json(body)), observer);
    }

    /** 0元购生单数据 */
    public void saveOrder(ReqBodyOrderDataBean body, int isSave, Observer<BaseEntity<AlraRiaOrderResult>> observer) {
        // isSave is sent beside the serialized body.
        call(apiService.saveZeroPurchaseOrder(json(body), isSave), observer);
    }

    /** 提交订单 */
    public void confirmOrder(ReqBodyOrderBean body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        // Sends the serialized body to submitAlraRiaOrder.
        call(apiService.submitAlraRiaOrder(json(body)), observer);
    }

    /** 提交0元购订单 */
    public void cancelOrder(ReqBodyOrderBean body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        // Same body type, sent to submitZeroPurchaseOrder.
        call(apiService.submitZeroPurchaseOrder(json(body)), observer);
    }

    /** 秒杀订单状态 */
    public void getOrderStatus(String orderNo, Observer<BaseEntity<Integer>> observer) {
        // The result is an Integer status.
        call(apiService.checkSpikeStatus(orderNo, json("{}")), observer);
    }

    public void payByChannel(String channel, String product, String orderNo, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        // Sends the channel, product and order number with an empty JSON object body.
        call(apiService.payAlraRiaOrder(channel, product, orderNo, json("{}")), observer);
    }

    /** 药优选订单详情 */
    public void getOrderDetail(String orderNo, Observer<BaseEntity<AlraRiaOrderListResultBean.ListBean>> observer) {
        // Sends the order number with an empty JSON object body.
        call(apiService.loadAlraRiaOrderByNo(orderNo, json("{}")), observer);
    }

    public void fetchOrderList(int pageNum, int pageSize, ReqBodyOrderList body, Observer<BaseEntity<AlraRiaOrderListResultBean>> observer) {
        // The caller chooses the page size.
        call(apiService.loadAlraRiaOrders(pageNum, pageSize, json(body)), observer);
    }

    /** 取消订单 */
    public void refundOrder(String orderNo, Observer<BaseEntity<String>> observer) {
        // Sends the order number with an empty JSON object body.
        call(apiService.cancelAlraRiaOrder(orderNo, json("{}")), observer);
    }

    /** 确认收货 */
    public void confirmReceipt(String orderNo, Observer<BaseEntity<String>> observer) {
        // confirmReceive forwards here.
        call(apiService.deliverAlraRiaOrder(orderNo, json("{}")), observer);
    }

    public void confirmReceive(String orderNo, Observer<BaseEntity<String>> observer) {
        // Forwards to confirmReceipt.
        confirmReceipt(orderNo, observer);
    }

    public void fetchInvoices(Observer<BaseEntity<List<InvoiceBean>>> observer) {
        // Sends an empty JSON object body.
        call(apiService.loadInvoices(json("{}")), observer);
    }

    public void saveInvoice(InvoiceBean body, Observer<BaseEntity<InvoiceBean>> observer) {
        // The saved InvoiceBean comes back as the result.
        call(apiService.saveInvoice(json(body)), observer);
    }

    public void loadStoreAptitudes(Observer<BaseEntity<ReqBodyStoreAptitudetails>> observer) {
        // No arguments.
        call(apiService.loadAptitudeDetails(), observer);
    }

    public void saveStoreAptitudes(ReqBodyStoreAptitudetails body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to saveAptitude.
        call(apiService.saveAptitude(json(body)), observer);
    }

    /** 资质照片 */
    public void updateStoreAptitudes(ReqBodyStoreAptitudetails body, Observer<BaseEntity<String>> observer) {
        // Same body type, sent to saveShopAuthItemByAptitude.
        call(apiService.saveShopAuthItemByAptitude(json(body)), observer);
    }

    public void loadBusinessScopesByType(Integer enterpriseType, Observer<BaseEntity<List<BusinessScopeResultBean.ListBean>>> observer) {
        // enterpriseType may be null.
        call(apiService.loadBusinessScope(enterpriseType), observer);
    }

    /** 0元购剩余次数 */
    public void fetchBanners(Observer<BaseEntity<String>> observer) {
        // The count is returned as a String.
        call(apiService.getZeroPurchaseCount(), observer);
    }

    /** 运费模板的运费 */
    public void fetchRecordById(int freightTemplateId, Observer<BaseEntity<String>> observer) {
        // The postage is returned as a String.
        call(apiService.getPostage(freightTemplateId), observer);
    }

    // ---------------------------------------------------------------- 学习：课程、会议、直播

    /** 课程分类（学习页标签） */
    public void getLiveTypes(Observer<BaseEntity<LiveTypes>> observer) {
        // No arguments.
        call(apiService.getCourseQueryCondition(), observer);
    }

    /** 广告位（学习、会议、直播首页的轮播） */
    public void loadAdverts(String space, Observer<BaseEntity<List<AdvertResultBean>>> observer) {
        // getAdverts forwards here.
        call(apiService.loadAdvertBySpace(space), observer);
    }

    /** 意见反馈 */
    public void submitBaseRequest(BaseReqBody body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to addBugToServer.
        call(apiService.addBugToServer(json(body)), observer);
    }

    // ---------------------------------------------------------------- 优惠券

    /** 领取优惠券 */
    public void fetchCouponInfo(long couponId, Observer<BaseEntity<String>> observer) {
        // Sends the coupon id with an empty JSON object body.
        call(apiService.receiveCoupon(couponId, json("{}")), observer);
    }

    /** 领券中心：可领的优惠券（source 不上传） */
    public void loadAllCoupons(int source, int pageNum, int pageSize, BodyParameterLoadCoupon body, Observer<BaseEntity<CouponResultAllBean>> observer) {
        // Sends the paging values and the serialized body.
        call(apiService.getPendingCoupons(pageNum, pageSize, json(body)), observer);
    }

    public void loadCouponPage(int status, int pageNum, int pageSize, BodyParameterLoadCoupon body, Observer<BaseEntity<CouponResultBean>> observer) {
        // body.useSection is sent as a separate argument and also inside the JSON body.
        call(apiService.loadCouponByStatus(status, body.useSection, pageNum, pageSize, json(body)), observer);
    }

    public void queryMaxCoupon(long supplierOrgId, int orderType, double orderAmount, Observer<BaseEntity<CouponsMaxBean>> observer) {
        // orderAmount is sent as a double.
        call(apiService.getMaxCoupons(supplierOrgId, orderType, orderAmount, json("{}")), observer);
    }

    // ---------------------------------------------------------------- 收货地址、物流、打印机

    public void loadReceiveAddresses(BodyParameterLoadAddress body, Observer<BaseEntity<List<ReceiveAddressBean>>> observer) {
        // getAddressList forwards here.
        call(apiService.loadReceiveAddressesInUse(json(body)), observer);
    }

    public void saveAddress(BodyParameterSaveAddress body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to saveReceiveAddress.
        call(apiService.saveReceiveAddress(json(body)), observer);
    }

    public void deleteAddress(long id, Observer<BaseEntity<String>> observer) {
        // Sends the id with an empty JSON object body.
        call(apiService.deleteReceiveAddress(id, json("{}")), observer);
    }

    public void queryExpress(String phoneticTranscription, String expressNum, Observer<BaseEntity<String>> observer) {
        // Forwards to queryExpressTrace.
        queryExpressTrace(phoneticTranscription, expressNum, observer);
    }

    public void queryExpressTrace(String expressCode, String expressNumber, Observer<BaseEntity<String>> observer) {
        // getLogistics, getLogisticsDetail and queryExpress all forward here.
        call(apiService.getLogisticsInfo(expressCode, expressNumber), observer);
    }

    public void loadOrgInfo(long orgId, Observer<BaseEntity<OrgInfo>> observer) {
        // Sends the org id to getMyInfoInfo.
        call(apiService.getMyInfoInfo(orgId), observer);
    }

    /** 部分退货可用优惠 */
    public void loadRefundCoupons(ReqBodyPurchaseRefund body, Observer<BaseEntity<RefundValidCouponBean>> observer) {
        // Sends the serialized body to validRefundCoupon.
        call(apiService.validRefundCoupon(json(body)), observer);
    }

    /** 整单退货可用优惠 */
    public void checkRefundCoupon(ReqBodyPurchaseRefund body, Observer<BaseEntity<RefundValidCouponBean>> observer) {
        // Same body type, sent to validRefundCouponAll.
        call(apiService.validRefundCouponAll(json(body)), observer);
    }

    /** 部分退货 */
    public void submitPurchaseRefund(ReqBodyPurchaseRefund body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to applySupplierRefund.
        call(apiService.applySupplierRefund(json(body)), observer);
    }

    /** 整单退货 */
    public void applyPurchaseRefund(ReqBodyPurchaseRefund body, Observer<BaseEntity<String>> observer) {
        // Same body type, sent to applySupplierRefundAll.
        call(apiService.applySupplierRefundAll(json(body)), observer);
    }

    public void listRefundOrdersPage(int pageNum, ReqBodyPurchaseRefundOrderList body, Observer<BaseEntity<RefundOrderResultBean>> observer) {
        // Page size 20, sent to loadRefundOrders.
        call(apiService.loadRefundOrders(pageNum, 20, json(body)), observer);
    }

    public void listSharmacyOrdersPage(int pageNum, ReqBodyGetSharmacyOrderList body, Observer<BaseEntity<SharmacyOrderListResultBean>> observer) {
        // Page size 20; listPharmacyOrders uses the same endpoint with size 15.
        call(apiService.loadSharedPharmacyOrders(pageNum, 20, json(body)), observer);
    }

    public void getOrderListItem(String prescriptionOrderId, Observer<BaseEntity<SharmacyOrderListResultBean.ListBean>> observer) {
        // getShareOrderById forwards here.
        call(apiService.getSharedOrderByPrescriptionOrderId(prescriptionOrderId), observer);
    }

    public void getOrderMedicines(String orderId, Observer<BaseEntity<List<SharmacyOrderMedicineBean>>> observer) {
        // Sends the order id to getSharedOrderMedicineGroups.
        call(apiService.getSharedOrderMedicineGroups(orderId), observer);
    }

    public void loadPrescriptionOrder(String id, Observer<BaseEntity<PrescriptionOrderBean>> observer) {
        // Sends the id to loadSharedPharmacyOrder.
        call(apiService.loadSharedPharmacyOrder(id), observer);
    }

    /** 共享药房订单：加工记录（发货前检查） */
    public void loadOrderProcessRecords(String orderId, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderId);
        // Sends {orderId} to the same endpoint that loadInstitutionProcessRecords calls with
        // {institutionId}.
        call(apiService.loadSingelFreamerk(json(body)), observer);
    }

    /** 共享药房订单：发货 */
    public void deliverGoods(ReqBodyDeliverGoods body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to deliverSharedPharmacyOrder.
        call(apiService.deliverSharedPharmacyOrder(json(body)), observer);
    }

    /** 共享药房订单：确认送达 */
    public void closeOrder(String orderId, Observer<BaseEntity<String>> observer) {
        // queryOrder forwards here.
        call(apiService.confirmSharedPharmacyOrderReceipt(orderId), observer);
    }

    /** 共享药房订单：确认收货 */
    public void queryOrder(String orderId, Observer<BaseEntity<String>> observer) {
        // Forwards to closeOrder, so it sends the identical request.
        closeOrder(orderId, observer);
    }

    /** 共享药房订单：申请退款 */
    public void queryOrderInfo(String orderId, Observer<BaseEntity<String>> observer) {
        // Sends the order id to applySharedPharmacyRefund.
        call(apiService.applySharedPharmacyRefund(orderId), observer);
    }

    /** 共享药房订单：同意（1）或拒绝（2）退款 */
    public void updateOrderStatus2(String orderId, int status, Observer<BaseEntity<String>> observer) {
        // status is sent as given, beside the order id.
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
        // A null orderBak or expectedDeliveryTime is left out of the JSON, so changing only one
        // field sends only that key.
        call(apiService.saveSharedPharmacyOrder(json(body)), observer);
    }

    public void loadOrgConfig(Integer orgId, Observer<BaseEntity<ShareOrgConfigInfo>> observer) {
        // orgId may be null.
        call(apiService.loadSharedPharmacyConfig(orgId), observer);
    }

    public void loadShareAccountMoney(Integer orgId, long userId, Observer<BaseEntity<ShareOrgAccountMoney>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("orgId", orgId);
        body.put("userId", userId);
        // A null orgId is left out of the JSON body.
        call(apiService.getShareAccountMoney(json(body)), observer);
    }

    public void queryExpressNets(String json, Observer<BaseEntity<List<ExpressNetEntity>>> observer) {
        // json is already a JSON string and is sent unchanged.
        call(apiService.getExpressNetList(json(json)), observer);
    }

    /** 蓝牙打印机白名单 */
    public void queryBtMacs(ReqBodyMacList body, Observer<BaseEntity<BtMacRootBean>> observer) {
        // Always page 1 of size 100; getBtMacList and getMacList forward here.
        call(apiService.loadBtMacs(1, 100, json(body)), observer);
    }

    public void getPatientInfo(long userId, Observer<BaseEntity<PatientsInfo>> observer) {
        // Sends the user id to getpatientInfoOnSearch.
        call(apiService.getpatientInfoOnSearch(userId), observer);
    }

    /** 供应商的商品（含本诊所库存），采购用 */
    public void listPurchaseCommodities(int pageNum, String supplierOrgId, String priceSystemId, ReqBodyGetClinicMedicineList body,
                                        Observer<BaseEntity<ParseMedicineList>> observer) {
        // Turns the bean into a map by serializing and parsing it, so the extra keys can be added
        // or overwritten. For example, {"name":"x"} becomes
        // {"name":"x","supplierOrgId":"12","priceSystemId":"3"}, with both ids as strings.
        Map<String, Object> map = JSON.parseObject(JSON.toJSONString(body));
        map.put("supplierOrgId", supplierOrgId);
        map.put("priceSystemId", priceSystemId);
        call(apiService.getCommoditiesWithClinicStock(pageNum, 20, json(map)), observer);
    }

    /** 平台药品库 */
    public void listPlatformMedicines(int pageNum, ReqBodyGetClinicMedicineList body, Observer<BaseEntity<ParseMedicineList>> observer) {
        // Page size 20, sent to getPlatformMedicines.
        call(apiService.getPlatformMedicines(pageNum, 20, json(body)), observer);
    }

    /** 提交采购单 */
    public void submitPurchaseOrder(ReqBodyBuyList body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        // Sends the serialized body to purchase_order.
        call(apiService.purchase_order(json(body)), observer);
    }

    /** 保存采购草稿 */
    public void savePurchaseDraft(ReqBodyBuyList body, Observer<BaseEntity<String>> observer) {
        // Same body type as submitPurchaseOrder; the same endpoint also serves updateOrderRemark.
        call(apiService.savePurchaseOrder(json(body)), observer);
    }

    /** 供货商支持的支付方式（采购下单页） */
    public void getPayWayList(int supplierOrgId, Observer<BaseEntity<PayWayEntity>> observer) {
        // Forwards to getPayWay.
        getPayWay(supplierOrgId, observer);
    }

    public void getCouponsForOrder(double orderAmount, int orderType, String supplierOrgId, Observer<BaseEntity<CouponInfoEntity>> observer) {
        // supplierOrgId is sent as text.
        call(apiService.getMaximumCoupon(orderAmount, orderType, supplierOrgId), observer);
    }

    /** 课程包分页（课程首页、按类型的课程列表、名师的课程） */
    public void loadVideoCoursePage(int pageNum, int pageSize, Object body, Observer<BaseEntity<VideoResultBean>> observer) {
        // body is any object and is serialized as given.
        call(apiService.getCoursePackages(pageNum, pageSize, json(body)), observer);
    }

    public void loadVideoCourseList(int pageNum, int pageSize, Object body, Observer<BaseEntity<VideoResultBean>> observer) {
        // Same arguments as loadVideoCoursePage, sent to getStudyInfo.
        call(apiService.getStudyInfo(pageNum, pageSize, json(body)), observer);
    }

    public void loadVideoCourseInfo(String id, Observer<BaseEntity<VideoCourseInfo>> observer) {
        // Sends the id to getVideoCourseInfo.
        call(apiService.getVideoCourseInfo(id), observer);
    }

    public void loadVideoInfo(int id, Observer<BaseEntity<VideoInfo>> observer) {
        // The int id is widened to long.
        call(apiService.loadVideo((long) id), observer);
    }

    /** 记一次播放 */
    public void loadItemById(int videoId, Observer<BaseEntity<String>> observer) {
        // The int video id is widened to long.
        call(apiService.playVideo((long) videoId), observer);
    }

    public void searchVideoCourses(int pageNum, int pageSize, int userId, String keyword, String type, String showEntrance,
                                   Observer<BaseEntity<VideoSearchResultBean>> observer) {
        // Forwards to searchVideos; userId is widened from int to long.
        searchVideos(pageNum, pageSize, userId, keyword, type, showEntrance, observer);
    }

    public void loadFamousTeachers(int pageNum, int pageSize, Object body, Observer<BaseEntity<FamousTeacherResultBean>> observer) {
        // The caller chooses the page size.
        call(apiService.loadFamousTeachers(pageNum, pageSize, json(body)), observer);
    }

    public void getVideoComments(int pageNum, int pageSize, String topicId, Object body, Observer<BaseEntity<CommentBean>> observer) {
        // topicId is sent beside the paging values.
        call(apiService.loadComments(pageNum, pageSize, topicId, json(body)), observer);
    }

    public void getCollectedComments(int pageNum, int pageSize, Object body, Observer<BaseEntity<CollectCommentList>> observer) {
        // Sends the paging values and the serialized body.
        call(apiService.loadCollectComments(pageNum, pageSize, json(body)), observer);
    }

    public void loadCollectedVideos(int pageNum, int pageSize, Object body, Observer<BaseEntity<CollectVideoList>> observer) {
        // Sends the paging values and the serialized body.
        call(apiService.loadCollectedVideos(pageNum, pageSize, json(body)), observer);
    }

    public void addComment(Object body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to addComment.
        call(apiService.addComment(json(body)), observer);
    }

    public void addReply(Object body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to addCommentReply.
        call(apiService.addCommentReply(json(body)), observer);
    }

    /** 收藏课程或评论 */
    public void collectComment(Object body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to addCollect.
        call(apiService.addCollect(json(body)), observer);
    }

    /** 取消收藏 */
    public void queryTopic(String topicId, int userId, Observer<BaseEntity<String>> observer) {
        // Only the topic id is sent.
        call(apiService.cancelCollect(topicId), observer);
    }

    public void likeComment(Object body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to addLike.
        call(apiService.addLike(json(body)), observer);
    }

    /** 取消点赞 */
    public void updateTopicStatus(String topicId, int userId, Observer<BaseEntity<String>> observer) {
        // Sends both the topic id and the user id.
        call(apiService.cancelLike(topicId, userId), observer);
    }

    /** 视频购买下单 */
    public void createVideoOrder(String courseId, String videoId, String couponId, long publicType, Object body,
                                 Observer<BaseEntity<VideoOrderResultBean>> observer) {
        // couponId may be null; publicType is a long.
        call(apiService.createVideoPayOrder(courseId, videoId, couponId, publicType, json(body)), observer);
    }

    public void payVideoOrder(String channel, String product, String orderId, Object body,
                              Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        // Sends the channel, product, order id and the serialized body.
        call(apiService.payCourseOrder(channel, product, orderId, json(body)), observer);
    }

    /** 本机构的收货地址 */
    public void getOrgReceiveAddressList(Observer<BaseEntity<List<OrgReceiveAddressBean>>> observer) {
        // listReceiveAddresses forwards here.
        call(apiService.getShopAddressList(json("{}")), observer);
    }

    /** 采购单可选的配送方式 */
    public void getExpressNets(String json, Observer<BaseEntity<List<ExpressNetEntity>>> observer) {
        // json is an already-built JSON string.
        call(apiService.getPurchaseExpressList(json(json)), observer);
    }

    /** 处方（共享药房）订单付款 */
    public void payOrder(String orderId, String barCode, double derateMoney, String orderType, int payType, Long userCouponId,
                         ReqBodyReceivables body, Observer<BaseEntity<PaymentOrderResultBean>> observer) {
        // derateMoney is a double; userCouponId may be null.
        call(apiService.payPrescriptionOrder(orderId, barCode, derateMoney, orderType, payType, userCouponId, json(body)), observer);
    }

    /** 退货单的药品 */
    public void loadRefundOrderDetails(String refundOrderId, String orderId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        // Sends both ids with an empty JSON object body.
        call(apiService.getRefundOrderDetails(refundOrderId, orderId, json("{}")), observer);
    }

    /** 平台药品的生产厂家 */
    public void loadManufacturers(BodyParameterMedicineList body, Observer<BaseEntity<List<PlatformManufacturerInfo>>> observer) {
        // Sends the serialized body to getManufacturerList.
        call(apiService.getManufacturerList(json(body)), observer);
    }

    /** 从平台标准库导入到本诊所药房 */
    public void importPlatformMedicines(BodyParameterImportPlatformMedicine body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to daoruPlateformMedicinal.
        call(apiService.daoruPlateformMedicinal(json(body)), observer);
    }

    /** 本机构的收货地址：保存 */
    public void saveReceiveAddress(OrgReceiveAddressBean body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to addShopAddress.
        call(apiService.addShopAddress(json(body)), observer);
    }

    /** 本机构的收货地址：删除 */
    public void getByIntId(int id, Observer<BaseEntity<String>> observer) {
        // Sends the id to deleteShopAddress.
        call(apiService.deleteShopAddress(id), observer);
    }

    public void listReceiveAddresses(Observer<BaseEntity<List<OrgReceiveAddressBean>>> observer) {
        // Forwards to getOrgReceiveAddressList.
        getOrgReceiveAddressList(observer);
    }

    /** 处方订单发货 */
    public void shipOrder(String orderId, String expressName, String expressCode, String expressNo, Observer<BaseEntity<String>> observer) {
        // The body is an empty JSON object; the shipping details travel as arguments.
        call(apiService.deliverPrescriptionOrder(json("{}"), orderId, expressName, expressCode, expressNo), observer);
    }

    /** 机构的患者标签 */
    public void loadJsonByTypecode(long orgId, Observer<BaseEntity<JSONArray>> observer) {
        // The result arrives as a fastjson JSONArray.
        call(apiService.loadTagNames(orgId), observer);
    }

    public void saveTagsForPlan(int userId, SaveTags body, Observer<BaseEntity<String>> observer) {
        // Sends the user id beside the serialized tags.
        call(apiService.setUserTags(userId, json(body)), observer);
    }

    public void loadTagPatients(String tagName, Observer<BaseEntity<List<PatientsInfo>>> observer) {
        // Sends the tag name to getTagsList.
        call(apiService.getTagsList(tagName), observer);
    }

    /** 标签下的患者整体替换为 userIds */
    public void saveTagUsers(String tagName, List<Integer> userIds, Observer<BaseEntity<String>> observer) {
        // The id list is sent as a JSON array.
        call(apiService.setUserListByTags(tagName, json(userIds)), observer);
    }

    public void renameTag(String oldTagName, String newTagName, Observer<BaseEntity<String>> observer) {
        // Sends the old and new tag names to editTagName.
        call(apiService.editTagName(oldTagName, newTagName), observer);
    }

    @SuppressWarnings("unchecked")
    public void deleteTag(String tagName, Observer<BaseEntity<Object>> observer) {
        // The raw cast fits apiService.deleteTag's Observable to a BaseEntity<Object> observer.
        call((Observable) apiService.deleteTag(tagName), observer);
    }

    /** 开方选药：本药房某类型的药品 */
    public void listPrescriptionMedicines(int pageNum, BodyParameterMedicineList body, Observer<BaseEntity<ParseMedicineList>> observer) {
        // Page size 20, sent to getMedicinalClient.
        call(apiService.getMedicinalClient(pageNum, 20, json(body)), observer);
    }

    public void submitDiagnosis(BodyParameterDinagnosis body, Observer<BaseEntity<ParseStep1>> observer) {
        // Sends the serialized body to requestDiagnosis.
        call(apiService.requestDiagnosis(json(body)), observer);
    }

    public void openPrescription(Object body, Observer<BaseEntity<OpenPerscriptionResultBean>> observer) {
        // Sends the serialized body to savePerscription.
        call(apiService.savePerscription(json(body)), observer);
    }

    /** 库存、用量校验 */
    public void checkMedicineStock(Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> body,
                                   Long orgId, Observer<BaseEntity<String>> observer) {
        // Forwards to submitMapWithOrg.
        submitMapWithOrg(body, orgId, observer);
    }

    // 审方
    public void getPrescriptionChecks(int pageNum, int pageSize, BaseReqBody body, Observer<BaseEntity<OrderPrescriptionCheckingEntity>> observer) {
        // The caller chooses the page size.
        call(apiService.loadReviewPrescriptions(pageNum, pageSize, json(body)), observer);
    }

    /** 抢单 */
    public void checkPrescription(int id, Observer<BaseEntity<String>> observer) {
        // Sends the id to graspPrescription.
        call(apiService.graspPrescription(id), observer);
    }

    public void getPrescriptionDetail(String institutionId, Observer<BaseEntity<OrderPrescriptionEntity>> observer) {
        // Sends the institution id to getLosedOrder.
        call(apiService.getLosedOrder(institutionId), observer);
    }

    public void getExaminer(int userId, int authType, Observer<BaseEntity<ExaminerEntity>> observer) {
        // Sends the user id and auth type to getExaminerInfo.
        call(apiService.getExaminerInfo(userId, authType), observer);
    }

    public void submitPrescription(String json, Observer<BaseEntity<String>> observer) {
        // json is an already-built JSON string.
        call(apiService.submitSingPrescription(json(json)), observer);
    }

    public void getSignPrescription(String institutionId, Observer<BaseEntity<SignPrescriptionEntity>> observer) {
        // Sends the institution id to singPrescription.
        call(apiService.singPrescription(institutionId), observer);
    }

    // 快递下单

    public void listPharmacyOrders(int pageNum, ReqBodyGetSharmacyOrderList body, Observer<BaseEntity<SharmacyOrderListResultBean>> observer) {
        // Page size 15, on the same endpoint as listSharmacyOrdersPage.
        call(apiService.loadSharedPharmacyOrders(pageNum, 15, json(body)), observer);
    }

    /** 取消处方订单 */
    public void receiveOrder(String id, Observer<BaseEntity<String>> observer) {
        // The empty map serializes to {}.
        call(apiService.cancelPrescriptionOrder(json(new HashMap<>()), id), observer);
    }

    /** 删除处方订单 */
    public void submitOrderAction(String id, Observer<BaseEntity<String>> observer) {
        // Forwards to getStatusById, which calls deleteOrder.
        getStatusById(id, observer);
    }

    // 版本购买

    public void createVersionOrder(int priceId, Integer seatCount, Observer<BaseEntity<OrgVersionOrderBean>> observer) {
        // seatCount may be null.
        call(apiService.createOrgVersionOrder(priceId, seatCount, json(new HashMap<>())), observer);
    }

    public void confirmVersionOrder(String channel, String product, int orderId, Integer userCouponId, Observer<BaseEntity<OrgVersionOrderResultBean>> observer) {
        // payVersionOrder forwards here.
        call(apiService.payOrgVersionOrder(channel, product, orderId, userCouponId, json(new HashMap<>())), observer);
    }

    public void createUpgradeOrder(int version, Integer seatCount, Observer<BaseEntity<OrgVersionOrderBean>> observer) {
        // Sends the version and seat count with an empty JSON object body.
        call(apiService.createOrgVersionOrderByVersion(version, seatCount, json(new HashMap<>())), observer);
    }

    public void confirmOrderPaid(int orderId, double payMoney, Observer<BaseEntity<String>> observer) {
        // payMoney is sent as a double.
        call(apiService.commitOrgVersionOrder(orderId, payMoney, json(new HashMap<>())), observer);
    }

    public void getOrderList(int pageNum, BodyParameterOrderList body, Observer<BaseEntity<OrderResultBean>> observer) {
        // The page size is fixed at 15.
        call(apiService.getShopOrderList(pageNum, 15, json(body)), observer);
    }

    // 在线开方

    /** 拍照处方（由药房录入药品） */
    public void openPrescriptionOnline(PrescriptionInfo body, Observer<BaseEntity<OpenPerscriptionResultBean>> observer) {
        // Sends the serialized body to savePicPrescription.
        call(apiService.savePicPrescription(json(body)), observer);
    }

    public void submitMapWithOrg(Map body, Long orgId, Observer<BaseEntity<String>> observer) {
        // A raw Map is serialized as given; orgId may be null.
        call(apiService.validPrescriptionInfo(json(body), orgId), observer);
    }

    /** 十九畏、十八反等配伍禁忌 */
    public void checkMedicineTaboo(List<PrescriptionInfo.TinstitutionPrescriptionListBean> body, Observer<BaseEntity<Valid19VResultBean>> observer) {
        // The list is sent as a JSON array.
        call(apiService.check19vMedicine(json(body)), observer);
    }

    public void getAdditionalCostList(int pageNum, Observer<BaseEntity<ParseAdditionCost>> observer) {
        // Always page size 100.
        call(apiService.loadOrgAdditionalCosts(pageNum, 100, json(new BaseReqBody())), observer);
    }

    /** 机构的加工方式 */
    public void fetchProcessRecords(BaseReqBody body, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        // Sends the serialized body to loadFreamerk.
        call(apiService.loadFreamerk(json(body)), observer);
    }
    // 处方订单详情（与 p8、p10 相同）

    /** 一张处方的加工记录 */
    public void loadInstitutionProcessRecords(String institutionId, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("institutionId", institutionId);
        // Sends {institutionId}.
        call(apiService.loadSingelFreamerk(json(body)), observer);
    }

    public void getReceptionByOrderId(String orderId, Observer<BaseEntity<ReceptionRootBean.ListBean>> observer) {
        // Forwards to getInquiryInfo.
        getInquiryInfo(orderId, observer);
    }

    public void listRecords(int pageNum, BodyParameterRecordList body, Observer<BaseEntity<ParseRecordList>> observer) {
        // Page size 20, sent to getPatientsRecordList.
        call(apiService.getPatientsRecordList(pageNum, 20, json(body)), observer);
    }

    public void loadPrescriptionHistory(int pageNum, ReqBodyHistoryPrescriptionVo body, Observer<BaseEntity<ParseRecordList>> observer) {
        // Page size 20, sent to getPatientRecordPage.
        call(apiService.getPatientRecordPage(pageNum, 20, json(body)), observer);
    }

    public void getRecordById(String id, Observer<BaseEntity<RecordInfo>> observer) {
        // The body is an empty BaseReqBody.
        call(apiService.loadRecordById(id, json(new BaseReqBody())), observer);
    }

    /** 患者最近一次处方 */
    public void getRecordByPatient(int patientUserId, BodyParameterRecordList body, Observer<BaseEntity<RecordInfo>> observer) {
        // The patient id is sent beside the serialized body.
        call(apiService.getPrescriptionByPatient(patientUserId, json(body)), observer);
    }

    /** 删除病历 */
    public void resetRecord(String id, Observer<BaseEntity<String>> observer) {
        // Sends the id to deleteRecord.
        call(apiService.deleteRecord(id), observer);
    }

    public void getRecordMedicineResults(String institutionId, Long medicineOrgId, Observer<BaseEntity<List<RecordMedicineResultBean>>> observer) {
        // medicineOrgId may be null.
        call(apiService.getMedicinalClientPrescription(institutionId, medicineOrgId), observer);
    }

    public void getRecordMedicineResultsByOrg(String institutionId, Long orgId, Observer<BaseEntity<List<RecordMedicineResultBean>>> observer) {
        // Forwards to getRecordMedicines.
        getRecordMedicines(institutionId, orgId, observer);
    }

    /** 历史处方药品在本机构的有效状态，按处方类型分组的 JSON */
    public void getPidOrgInfo(String pid, Long orgId, Observer<BaseEntity<String>> observer) {
        // Forwards to getOrderDetailByOrg, passing pid as the order id.
        getOrderDetailByOrg(pid, orgId, observer);
    }

    public void loadDraftOrderMedicines(String orderId, Observer<BaseEntity<List<DraftOrderMedicine>>> observer) {
        // Sends the order id to loadDetailOrderInfo.
        call(apiService.loadDetailOrderInfo(orderId), observer);
    }

    public void sellMedicine(ReqBodySellMedicine body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        // Goes through serverApi.
        call(serverApi.sellMedicine(json(body)), observer);
    }

    public void getPrescriptionOrderMedicines(ReqBodyPrecriptionOrderDetail body, Observer<BaseEntity<List<SharmacyOrderMedicineBean>>> observer) {
        // Same endpoint as listOrderMedicines.
        call(apiService.loadOrderMedicineGroups(json(body)), observer);
    }

    public void loadShopCart(Observer<BaseEntity<ShopCarBean>> observer) {
        // Forwards to getShopCar.
        getShopCar(observer);
    }

    // 协定处方

    public void listCipherPrescriptions(int pageNum, int type, Long orgId, ReqBodyCipherPrescription body, Observer<BaseEntity<CipherBean>> observer) {
        // type and orgId are sent outside the body.
        call(apiService.getCipherList(pageNum, 20, type, orgId, json(body)), observer);
    }

    public void queryCipherPrescriptions(int pageNum, int type, Long orgId, ReqBodyCipherPrescription body, Observer<BaseEntity<CipherBean>> observer) {
        // Same arguments as listCipherPrescriptions, sent to getCipherListByGroup.
        call(apiService.getCipherListByGroup(pageNum, 20, type, orgId, json(body)), observer);
    }

    /** 我的收藏 */
    public void listCipherPrescriptionsSimple(int pageNum, ReqBodyCipherPrescription body, Observer<BaseEntity<CipherBean>> observer) {
        // Page size 20, sent to loadCollectedPrescriptions.
        call(apiService.loadCollectedPrescriptions(pageNum, 20, json(body)), observer);
    }

    /** 供应商处方 */
    public void listCipherBySupplier(int pageNum, ReqBodyCipherPrescriptionSupplier body, Observer<BaseEntity<CipherBean>> observer) {
        // Page size 20, sent to getRecipeList.
        call(apiService.getRecipeList(pageNum, 20, json(body)), observer);
    }

    public void loadManufacturers(Observer<BaseEntity<List<PlatformManufacturerInfo>>> observer) {
        // This overload sends an empty BaseReqBody.
        call(apiService.getManufacturerList(json(new BaseReqBody())), observer);
    }

    public void loadPlatformManufacturers(Observer<BaseEntity<List<PlatformManufacturerInfo>>> observer) {
        // Sends an empty BaseReqBody to getClinicSupplierOrgs.
        call(apiService.getClinicSupplierOrgs(json(new BaseReqBody())), observer);
    }

    /** 协定处方分组 */
    public void loadTypes(Observer<BaseEntity<List<TypeInfo>>> observer) {
        // Sends an empty BaseReqBody to requestTypeList.
        call(apiService.requestTypeList(json(new BaseReqBody())), observer);
    }

    public void savePrescription(ReaBodyAddPrescrip body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        // Sends the serialized body to saveMedicinalRecipe.
        call(apiService.saveMedicinalRecipe(json(body)), observer);
    }

    /** 收藏 */
    public void getPidStatus(String pid, Observer<BaseEntity<String>> observer) {
        // Sends the pid to collectRecipe.
        call(apiService.collectRecipe(pid), observer);
    }

    /** 取消收藏 */
    public void getCpidInfo(String cpid, Observer<BaseEntity<String>> observer) {
        // Sends the cpid to cancelCollectRecipe.
        call(apiService.cancelCollectRecipe(cpid), observer);
    }

    /** 共享到平台 */
    public void getIdDetail(String id, Observer<BaseEntity<String>> observer) {
        // Sends the id to shareRecipe.
        call(apiService.shareRecipe(id), observer);
    }

    /** 共享到诊所 */
    public void getIdInfo(String id, Observer<BaseEntity<String>> observer) {
        // Sends the id to shareRecipeToClinic.
        call(apiService.shareRecipeToClinic(id), observer);
    }

    /** 取消共享 */
    public void getIdRecord(String id, Observer<BaseEntity<String>> observer) {
        // Sends the id to unShareRecipe.
        call(apiService.unShareRecipe(id), observer);
    }

    public void getDetailById(String id, Observer<BaseEntity<String>> observer) {
        // Sends the id to deleteRecipe.
        call(apiService.deleteRecipe(id), observer);
    }

    /** 协定处方使用次数 */
    public void getPidDetail(String id, Observer<BaseEntity<String>> observer) {
        // Sends the id to getPresciption.
        call(apiService.getPresciption(id), observer);
    }

    public void getMedicinesForPid(String prescriptionId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        // Sends the prescription id to getCipherDetailsInfo.
        call(apiService.getCipherDetailsInfo(prescriptionId), observer);
    }

    public void getRecipeMedicineList(String pid, String orgId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        // An empty or null orgId is sent as null; for example, "15" becomes 15L. Text that is not
        // a number throws NumberFormatException here, before any request is sent.
        call(apiService.loadRecipeDetailsByPrescriptionId(pid, TextUtils.isEmpty(orgId) ? null : Long.valueOf(orgId)), observer);
    }

    public void getMedicinesByTypeAndPid(String typeName, String pid, Long orgId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        // orgId may be null.
        call(apiService.requestMedicinalClickCicher(typeName, pid, orgId), observer);
    }

    public void getValidStateMedicines(String typeName, String pid, Long orgId, Observer<BaseEntity<List<ValidStateMedicineInfo>>> observer) {
        // orgId may be null.
        call(apiService.loadInvalidRecipeMedicines(typeName, pid, orgId), observer);
    }

    // 尿检

    public void submitNjDetail(NJDetailBean.DataBean body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to uploadUricalysisResult.
        call(apiService.uploadUricalysisResult(json(body)), observer);
    }

    public void loadNjList(ReqBodyNjList body, Observer<BaseEntity<List<NJDetailBean.DataBean>>> observer) {
        // Sends the serialized body to loadUrinalysisResults.
        call(apiService.loadUrinalysisResults(json(body)), observer);
    }

    public void loadNjDetails(ReqBodyNjDetail body, Observer<BaseEntity<List<NJDetailBean.DataBean.DetailDataBean>>> observer) {
        // Sends the serialized body to loadSingleNJDetails.
        call(apiService.loadSingleNJDetails(json(body)), observer);
    }

    public void getLogistics(String phoneticTranscription, String expressNum, Observer<BaseEntity<String>> observer) {
        // Forwards to queryExpressTrace.
        queryExpressTrace(phoneticTranscription, expressNum, observer);
    }

    /** 允许使用的蓝牙打印机 */
    public void getBtMacList(ReqBodyMacList body, Observer<BaseEntity<BtMacRootBean>> observer) {
        // Forwards to queryBtMacs.
        queryBtMacs(body, observer);
    }

    public void getMacList(ReqBodyMacList body, Observer<BaseEntity<BtMacRootBean>> observer) {
        // Forwards to queryBtMacs.
        queryBtMacs(body, observer);
    }

    // ---------------------------------------------------------------- 商城

    /** 加入购物车（提交整个购物车） */
    public void addToCart(ShopCarBean body, Observer<BaseEntity<AddCarResultBean>> observer) {
        // Posts the whole cart to submitOrder; the overload taking ReqBodyMedCarAdd calls a
        // different endpoint.
        call(apiService.submitOrder(json(body)), observer);
    }

    public void submitShopCar(ShopCarBean body, Observer<BaseEntity<AddCarResultBean>> observer) {
        // Forwards to addToCart(ShopCarBean).
        addToCart(body, observer);
    }

    public void saveShopPostage(List<BodyParameterShopPostage> body, Observer<BaseEntity<String>> observer) {
        // The list is sent as a JSON array.
        call(apiService.getShopPostage(json(body)), observer);
    }

    public void addShopCar(ShopCarBean body, Observer<BaseEntity<AddCarResultBean>> observer) {
        // Forwards to addToCart(ShopCarBean).
        addToCart(body, observer);
    }

    public void getShopCar(Observer<BaseEntity<ShopCarBean>> observer) {
        // Several aliases forward here.
        call(apiService.getShopCar(), observer);
    }

    public void getShopPostage(List<BodyParameterShopPostage> body, Observer<BaseEntity<String>> observer) {
        // Forwards to saveShopPostage.
        saveShopPostage(body, observer);
    }

    /** 商品图文详情 */
    public void getGoodsDetail(int productId, Observer<BaseEntity<GoodsDetailBean>> observer) {
        // Sends the product id to getGoodsDetail.
        call(apiService.getGoodsDetail(productId), observer);
    }

    public void getGoodsInfo(int productId, Observer<BaseEntity<ShopRootBean.ListBean>> observer) {
        // Sends the product id to getProductInfo.
        call(apiService.getProductInfo(productId), observer);
    }

    public void getAddressList(BodyParameterLoadAddress body, Observer<BaseEntity<List<ReceiveAddressBean>>> observer) {
        // Forwards to loadReceiveAddresses.
        loadReceiveAddresses(body, observer);
    }

    public void getLogisticsInfo(BodyParameterLogisticsInfo body, Observer<BaseEntity<List<LogsiticsInfoBean>>> observer) {
        // Sends the serialized body to getLogsiticsInfoSever.
        call(apiService.getLogsiticsInfoSever(json(body)), observer);
    }

    public void getLogisticsDetail(String phoneticTranscription, String expressNum, Observer<BaseEntity<String>> observer) {
        // Forwards to queryExpressTrace.
        queryExpressTrace(phoneticTranscription, expressNum, observer);
    }

    public void requestOrderPay(String channel, String product, String orderNo, ReqBodyVideoPay body, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        // Sends the channel, product, order number and the serialized body.
        call(apiService.payShopOrder(channel, product, orderNo, json(body)), observer);
    }

    public void queryRefundCount(BodyParameterOrderRefund body, Observer<BaseEntity<RefundNumBean>> observer) {
        // Sends the serialized body to computeRefund.
        call(apiService.computeRefund(json(body)), observer);
    }

    public void applyOrderRefund(BodyParameterOrderRefund body, Observer<BaseEntity<String>> observer) {
        // Same body type, sent to submitRefund.
        call(apiService.submitRefund(json(body)), observer);
    }

    public void loadOrderStatus(long orderDetailId, Observer<BaseEntity<OrderStatusBean>> observer) {
        // The body is an empty JSON object; the id is sent separately.
        call(apiService.loadNewestRefundStatus(json("{}"), orderDetailId), observer);
    }

    /** 退货寄回 */
    public void shipOrderDetail(long refundId, String expressCompany, String expressNumber, Observer<BaseEntity<String>> observer) {
        // The body is an empty JSON object; the shipping details are sent separately.
        call(apiService.deliverRefund(json("{}"), refundId, expressCompany, expressNumber), observer);
    }

    // ---------------------------------------------------------------- 视频课程

    public void searchVideos(int pageNum, int pageSize, long userId, String keyword, String type, String showEntrance,
                             Observer<BaseEntity<VideoSearchResultBean>> observer) {
        // The body is an empty JSON object; the search terms are separate arguments.
        call(apiService.searchCourses(pageNum, pageSize, userId, keyword, type, showEntrance, json("{}")), observer);
    }

    /** 已购视频 */
    public void loadVideoCourseListAlt(int pageNum, int pageSize, ReqBodyVideoCourse body, Observer<BaseEntity<VideoCourseListBean>> observer) {
        // The caller chooses the page size.
        call(apiService.loadMyCourses(pageNum, pageSize, json(body)), observer);
    }

    public void loadMeetings(int pageNum, int pageSize, Observer<BaseEntity<MeetingResultBean>> observer) {
        // Sends the paging values with an empty JSON object body.
        call(apiService.getMeetList(pageNum, pageSize, json("{}")), observer);
    }

    public void loadMeetingDetail(int id, Observer<BaseEntity<MeetingInfo>> observer) {
        // Sends the id with an empty JSON object body.
        call(apiService.loadMeetingById(id, json("{}")), observer);
    }

    /** 会议报名（带短信验证码） */
    public void signMeeting(String captcha, Object body, Observer<BaseEntity<MeetingOrderResultBean>> observer) {
        // The captcha is sent beside the serialized body.
        call(apiService.saveMeetingSign(captcha, json(body)), observer);
    }

    public void payMeetingOrder(String channel, String product, String orderId, Object body,
                                Observer<BaseEntity<MeetintOrderPayBean>> observer) {
        // Sends the channel, product, order id and the serialized body.
        call(apiService.payMeetingOrder(channel, product, orderId, json(body)), observer);
    }

    public void loadLives(Object body, int pageNum, int pageSize, Observer<BaseEntity<LiveResultBean>> observer) {
        // The body comes first in this signature but is sent after the paging values.
        call(apiService.loadLives(pageNum, pageSize, json(body)), observer);
    }

    public void loadLiveInfo(String id, Observer<BaseEntity<LiveInfo>> observer) {
        // getLiveInfo forwards here.
        call(apiService.loadLiveInfo(id, json("{}")), observer);
    }

    public void getLiveInfo(String id, Observer<BaseEntity<LiveInfo>> observer) {
        // Forwards to loadLiveInfo.
        loadLiveInfo(id, observer);
    }

    /** "true"：白名单用户，直播课程不限试看 */
    public void isWhiteListForLive(String liveId, Observer<BaseEntity<String>> observer) {
        // The reply is compared as the text "true".
        call(apiService.isWhiteListForLive(liveId), observer);
    }

    public void signLive(Object body, Observer<BaseEntity<LiveOrderResultBean>> observer) {
        // Sends the serialized body to saveLiveSign.
        call(apiService.saveLiveSign(json(body)), observer);
    }

    public void payLiveOrder(String channel, String product, String orderId, Object body,
                             Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        // Sends the channel, product, order id and the serialized body.
        call(apiService.payLiveOrder(channel, product, orderId, json(body)), observer);
    }

    // ---------------------------------------------------------------- 医案圈

    public void loadCircles(int pageNum, Object body, Observer<BaseEntity<CircleBean>> observer) {
        // The page size is fixed at 10.
        call(apiService.loadCircleArticles(pageNum, 10, json(body)), observer);
    }

    public void loadCircleItem(String id, Observer<BaseEntity<ListCircleItem>> observer) {
        // Sends the id to loadCircleArticle.
        call(apiService.loadCircleArticle(id), observer);
    }

    /** 发布医案 */
    public void addCircle(Object body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to insertCircleArticle.
        call(apiService.insertCircleArticle(json(body)), observer);
    }

    /** 删除医案 */
    public void loadCircleMessages(String id, Observer<BaseEntity<String>> observer) {
        // Sends the id to deleteCircleArticle.
        call(apiService.deleteCircleArticle(id), observer);
    }

    /** 改医案状态 */
    public void reviewItem(String id, int result, Observer<BaseEntity<String>> observer) {
        // result is sent as an int beside the id.
        call(apiService.changeArticleResult(id, result), observer);
    }

    /** 评论、回复、点赞（operateType） */
    public void addCircleComment(Object body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to addCircleComment.
        call(apiService.addCircleComment(json(body)), observer);
    }

    /** 删除评论或取消点赞 */
    public void deleteCircle(String id, Observer<BaseEntity<String>> observer) {
        // Sends the id to deleteCircleComment.
        call(apiService.deleteCircleComment(id), observer);
    }

    /** 医案圈新消息 */
    public void getCircleMessages(Observer<BaseEntity<List<CircleMessageBean>>> observer) {
        // Sends an empty JSON object body.
        call(apiService.loadCircleMessages(json("{}")), observer);
    }

    public void markCircleMessagesRead(Observer<BaseEntity<String>> observer) {
        // No arguments.
        call(apiService.clearCircleMessages(), observer);
    }

    /** 医案主题 */
    public void listSubjects(int pageNum, Object body, Observer<BaseEntity<SubjectBean>> observer) {
        // The page size is fixed at 10.
        call(apiService.loadSubjectBean(pageNum, 10, json(body)), observer);
    }

    // ---------------------------------------------------------------- 知识服务（文章、邀请、提现）

    /** 知识服务的地址在设置 AppConfig.knowledgeHost 时换成它的协议和主机 */
    private static String knowledgeUrl(String url) {
        // With no knowledge host set, the url is used unchanged.
        if (TextUtils.isEmpty(AppConfig.knowledgeHost)) {
            return url;
        }
        // Trailing slashes are removed from the host, and any http or https scheme and host are
        // removed from the url. A full url with path /api/x becomes knowledgeHost followed by
        // /api/x; a relative /api/x is simply prefixed.
        return AppConfig.knowledgeHost.replaceAll("/+$", "") + url.replaceFirst("^https?://[^/]+", "");
    }

    private static String withQuery(String url, Map<String, ?> params) {
        // Null or empty params add no query string.
        if (params == null || params.isEmpty()) {
            return knowledgeUrl(url);
        }
        // The url must be absolute here: HttpUrl.parse returns null for anything else, and
        // newBuilder would then throw.
        okhttp3.HttpUrl.Builder builder = okhttp3.HttpUrl.parse(knowledgeUrl(url)).newBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            // Values pass through String.valueOf, so null becomes "null"; the builder handles the
            // encoding.
            builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return builder.build().toString();
    }

    public void getWithParams(String url, Map<String, ?> params, BaseObserverMK<String> observer) {
        // getByUrl forwards here.
        call(apiService.getUrlResult(withQuery(url, params)), observer);
    }

    public void getByUrl(String url, Map<String, ?> params, BaseObserverMK<String> observer) {
        // Forwards to getWithParams.
        getWithParams(url, params, observer);
    }

    public void postJsonWithSource(String url, Map<String, ?> params, Observer<BaseResultBean<String>> observer) {
        // The url is rewritten by knowledgeUrl, and params is serialized as the JSON body.
        call(apiService.postUrlForResult(knowledgeUrl(url), json(params)), observer);
    }

    /** 提现用的微信绑定状态 */
    public void loadWechatBindStatus(int userId, int type, Observer<BaseEntity<WechatBindStatusBean>> observer) {
        // Sends the user id and type with an empty JSON object body.
        call(apiService.loadUserWechatStatus(userId, type, json("{}")), observer);
    }

    /** 绑定提现微信 */
    public void bindWechat(Object body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to bindUserLiCai.
        call(apiService.bindUserLiCai(json(body)), observer);
    }

    /** 绑定推送设备 */
    public void bindUserDevice(Object body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to bindUserDevice.
        call(apiService.bindUserDevice(json(body)), observer);
    }

    /** 解绑提现微信 */
    public void cancelOrder(long id, Observer<BaseEntity<String>> observer) {
        // This long-id overload calls deleteLiCai, not a trip or order endpoint.
        call(apiService.deleteLiCai(id, json("{}")), observer);
    }

    // ---------------------------------------------------------------- 我的：签到、微信、钱包、会员、版本、奖品

    public void signIn(Observer<BaseEntity<UserInfo>> observer) {
        // The empty map serializes to {}.
        call(apiService.signIn(json(new HashMap<>())), observer);
    }

    /** "false"：今天已签到 */
    public void getSignInStatus(Observer<BaseEntity<String>> observer) {
        // The reply is compared as the text "false".
        call(apiService.checkUserSignIn(json(new HashMap<>())), observer);
    }

    public void updateUser(BodyParameterUpdateUser body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to saveUser.
        call(apiService.saveUser(json(body)), observer);
    }

    public void bindWechat(String openid, String unionid, String extData, Observer<BaseEntity<WeixinInfo>> observer) {
        // Sends the openid, unionid and extData to bindWechatByUserId.
        call(apiService.bindWechatByUserId(openid, unionid, extData), observer);
    }

    public void getWxBindStatus(Observer<BaseEntity<WxBindEntity>> observer) {
        // No arguments.
        call(apiService.loadWeChatBindStatus(), observer);
    }

    public void setServiceState(int type, int status, Observer<BaseEntity<String>> observer) {
        // Sends the type and status to changeBindingStatus.
        call(apiService.changeBindingStatus(type, status), observer);
    }

    public void cancelWxBinding(Observer<BaseEntity<String>> observer) {
        // No arguments.
        call(apiService.cancelWxBinding(), observer);
    }

    public void getWxQrCodeUrl(int type, long time, Observer<BaseEntity<WxRqCodeUrlEntity>> observer) {
        // time is sent as a long.
        call(apiService.getWxRqCodeUirl(type, time), observer);
    }

    public void unbindWechat(String appid, Observer<BaseEntity<String>> observer) {
        // Sends the appid to unbindWechat.
        call(apiService.unbindWechat(appid), observer);
    }

    public void getBalance(int userId, Observer<BaseEntity<BalanceBean>> observer) {
        // The empty map serializes to {}; the user id is sent separately.
        call(apiService.loadOrCreateWallet(json(new HashMap<>()), userId), observer);
    }

    public void loadBalance(int userId, Observer<BaseEntity<BalanceBean>> observer) {
        // Forwards to getBalance.
        getBalance(userId, observer);
    }

    public void getMemberInfo(Observer<BaseEntity<com.lanvilix.zhenlian.module.my.bean.MemberInfo>> observer) {
        // Uses the MemberInfo class from the my.bean package, not the user.setting one imported
        // above.
        call(apiService.loadMemberInfo(), observer);
    }

    public void loadCoupons(int status, int pageNum, int pageSize, BodyParameterLoadCoupon body, Observer<BaseEntity<CouponResultBean>> observer) {
        // useSection is always null here, unlike loadCouponPage.
        call(apiService.loadCouponByStatus(status, null, pageNum, pageSize, json(body)), observer);
    }

    public void getOrgVersion(int version, Observer<BaseEntity<OrgVersionResultBean>> observer) {
        // Forwards to loadOrgVersion with a null body.
        loadOrgVersion(version, null, observer);
    }

    /** 商户（收款账户）认证 */
    public void getOrgAuth(Long orgId, Observer<BaseEntity<OrgAuthBean>> observer) {
        // loadOrgAuth forwards here.
        call(apiService.loadPaymentMch(orgId), observer);
    }

    public void loadOrgAuth(Long orgId, Observer<BaseEntity<OrgAuthBean>> observer) {
        // Forwards to getOrgAuth.
        getOrgAuth(orgId, observer);
    }

    /**
     * Callers that pass a boxed Long orgId are unboxed here, so a null orgId throws
     * NullPointerException before any request is sent.
     */
    private static Map<String, Object> orgBody(long orgId, long subOrgId) {
        Map<String, Object> body = new HashMap<>();
        body.put("orgId", orgId);
        body.put("subOrgId", subOrgId);
        return body;
    }

    /** 分账账户余额流水 */
    public void loadAccountStream(long orgId, long subOrgId, int pageNum, int pageSize, Observer<BaseEntity<AccountMoneyStreamRootBean>> observer) {
        // Sends {orgId, subOrgId}.
        call(apiService.loadAccountStreams(pageNum, pageSize, json(orgBody(orgId, subOrgId))), observer);
    }

    /** showType：1 分账，2 采购 */
    public void loadAccountStreamByType(int showType, long orgId, long subOrgId, int pageNum, int pageSize, Observer<BaseEntity<AccountMoneyStreamRootBean>> observer) {
        Map<String, Object> body = orgBody(orgId, subOrgId);
        // Adds showType to the same map as loadAccountStream.
        body.put("showType", showType);
        call(apiService.loadAllAccountStreams(pageNum, pageSize, json(body)), observer);
    }

    public void loadAccountSummary(Long orgId, Observer<BaseEntity<AccountMoneyRootBean>> observer) {
        // subOrgId is 0; always page 1 of size 100.
        call(apiService.loadAccountBalances(1, 100, json(orgBody(orgId, 0))), observer);
    }

    public void loadSubOrgAmount(Long orgId, Observer<BaseEntity<Double>> observer) {
        // subOrgId is 0.
        call(apiService.loadDetailEFY(json(orgBody(orgId, 0))), observer);
    }

    public void loadSubOrgBalance(Long orgId, Observer<BaseEntity<Double>> observer) {
        // subOrgId is 0.
        call(apiService.getPurchasePageCount(json(orgBody(orgId, 0))), observer);
    }

    public void loadPurchaseAccount(Long orgId, Observer<BaseEntity<AccountMoneyPurchaseRootBean>> observer) {
        // subOrgId is 0; always page 1 of size 100.
        call(apiService.loadPurchaseAccountBalances(1, 100, json(orgBody(orgId, 0))), observer);
    }

    public void loadBillPage(int pageNum, Object body, Observer<BaseEntity<BillResultBean>> observer) {
        // The page size is fixed at 10.
        call(apiService.loadWalletBills(pageNum, 10, json(body)), observer);
    }

    /** 零钱提现（type 2：微信） */
    public void createRechargeOrder(double money, int type, int mchOrgId, Observer<BaseEntity<String>> observer) {
        // The body is an empty JSON object; money, type and mchOrgId are separate arguments.
        call(apiService.getPayOut(json(new HashMap<>()), money, type, mchOrgId), observer);
    }

    public void loadMemberList(Observer<BaseEntity<List<MemberBean>>> observer) {
        // The empty map serializes to {}.
        call(apiService.loadMemberPrices(json(new HashMap<>())), observer);
    }

    public void createMemberOrder(long memberPriceId, Integer userCouponId, Observer<BaseEntity<MemberOrderBean>> observer) {
        // A null coupon id stays null; any other value is widened to long.
        call(apiService.getMemberOrder(memberPriceId, userCouponId == null ? null : userCouponId.longValue()), observer);
    }

    /** 订单支付（会员订单）：未支付时返回支付参数，code 为 1 表示已支付 */
    public void payCommonOrder(String orderIds, String product, String channel, int payType, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("payType", payType);
        // payType goes in the body, and the channel, product and order ids travel as arguments.
        call(apiService.payPurchaseOrder(channel, product, orderIds, json(body)), observer);
    }

    public void getPaySign(String payPlatType, int type, Observer<BaseEntity<PayInfo>> observer) {
        // payPlatType must be numeric text, or Integer.parseInt throws; the form map is empty.
        call(apiService.getPaySign(uid(), Integer.parseInt(payPlatType), type, new HashMap<>()), observer);
    }

    public void payVersionOrder(String channel, String product, int orderId, Integer userCouponId, Observer<BaseEntity<OrgVersionOrderResultBean>> observer) {
        // Forwards to confirmVersionOrder.
        confirmVersionOrder(channel, product, orderId, userCouponId, observer);
    }

    public void getRetailShopParent(Observer<BaseEntity<RetailShopParentResultBean>> observer) {
        // Forwards to loadRetailShopParents.
        loadRetailShopParents(observer);
    }

    /** 连续签到天数 */
    public void loadUnreadCount(Observer<BaseEntity<Integer>> observer) {
        // The result is an Integer count.
        call(apiService.getSignInContinuousCount(), observer);
    }

    public void loadMyGifts(int pageNum, int pageSize, Observer<BaseEntity<MyGiftResultBean>> observer) {
        // The caller chooses the page size.
        call(apiService.getMyGifts(pageNum, pageSize), observer);
    }

    public void loadDelivery(Observer<BaseEntity<DeliveryBean>> observer) {
        // No arguments.
        call(apiService.queryDeliveryInfo(), observer);
    }

    public void loadMakeMoney(Observer<BaseEntity<com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean>> observer) {
        // No arguments.
        call(apiService.getMakeMoneyData(), observer);
    }

    /** 任务奖励已弹出（isWindow） */
    public void updateMakeMoneyLogs(Object body, Observer<BaseEntity<String>> observer) {
        // Sends the serialized body to updateMakeMoneyLogs.
        call(apiService.updateMakeMoneyLogs(json(body)), observer);
    }
}
