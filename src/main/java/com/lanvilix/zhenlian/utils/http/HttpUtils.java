/*
 * Wraps each server endpoint in one method that takes an RxJava Observer. The method asks
 * ApiRepository for the ServerAPI client, builds the request Observable and hands it to call. call
 * runs the request on the io scheduler and delivers onNext, onError and onComplete on the Android
 * main thread. Request bodies are the fastjson text of a bean, sent as UTF-8 JSON, and the user id
 * is read from UserManager's token at the moment of each call. The class keeps no state of its
 * own, so the single instance is only an access point.
 */
package com.lanvilix.zhenlian.utils.http;

import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.module.alraria.bean.ActiviResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.hotel.bean.HotelInfo;
import com.lanvilix.zhenlian.hotel.bean.HotelOrderInfo;
import com.lanvilix.zhenlian.hotel.bean.RoomInfo;
import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterStatus;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import java.util.List;

import app.api.ApiRepository;
import app.session.UserManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 旧版接口仓库：在 ServerAPI 之上，每个方法请求一个接口，结果在主线程交给观察者。
 * 客户端由 ApiRepository 建立（同一服务地址与登录 token），uid 取当前登录用户。
 */
public class HttpUtils {
    /**
     * The instance holds nothing, since every helper is static.
     */
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    private static ServerAPI api() {
        // The client is fetched on every call rather than cached, so whatever client ApiRepository
        // holds at that moment is used.
        return ApiRepository.getInstance().getServerApi();
    }

    private static String uid() {
        // The id is read at call time, so requests made after a login or logout carry the id of
        // the user current then.
        return UserManager.getInstance().getUserToken().getUserId();
    }

    private static RequestBody json(Object body) {
        // Serializes the bean with fastjson into a body typed application/json with UTF-8, the
        // format every body-taking method here sends.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(body));
    }

    private static <T> void call(Observable<T> observable, Observer<T> observer) {
        // subscribeOn puts the network call on an io thread, and observeOn moves the results to
        // the main thread so observers can touch views; without observeOn they would run on the io
        // thread. The observer receives the Disposable in onSubscribe, which is how a caller
        // cancels a request.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // ---------------------------------------------------------------- 酒店

    public void getHotelList(String hotelName, Observer<BaseEntity<List<HotelInfo>>> observer) {
        call(api().getHotels(hotelName), observer);
    }

    public void getHotelRoomList(int hotelId, Observer<BaseEntity<List<RoomInfo>>> observer) {
        call(api().getHotelRooms(hotelId), observer);
    }

    public void addHotelOrder(int hotelId, int roomsId, String beginDate, String endDate, String linkmanName,
                              String linkmanPhone, int roomsNum, Observer<BaseEntity<String>> observer) {
        // uid() is sent first, followed by the booking fields in the order they are given.
        call(api().createHotelOrder(uid(), hotelId, roomsId, beginDate, endDate, linkmanName, linkmanPhone, roomsNum), observer);
    }

    public void getHotelOrderList(Observer<BaseEntity<List<HotelOrderInfo>>> observer) {
        call(api().getHotelOrder(uid()), observer);
    }

    // ---------------------------------------------------------------- 位置上报

    /** 空闲时上报位置（bearing 不上传） */
    public void updatalocation(double longitude, double latitude, float bearing, Observer<BaseEntity<Object>> observer) {
        // Only the user id, the identity type from UserManager and the position are sent.
        call(api().updatalocation(uid(), UserManager.getInstance().getIdentityType(), longitude, latitude), observer);
    }

    /** 行程中上报位置和已行驶距离（bearing 不上传） */
    public void updataTravelinglocation(double longitude, double latitude, long distance, float bearing,
                                        Observer<BaseEntity<Object>> observer) {
        // The order id comes from the current user token, so the report is tied to whatever order
        // that token holds.
        call(api().updataTravelinglocation(uid(), UserManager.getInstance().getUserToken().getOrderId(),
                UserManager.getInstance().getIdentityType(), longitude, latitude, distance), observer);
    }

    // ---------------------------------------------------------------- 物流

    /** 按快递公司拼音和单号查物流轨迹 */
    public void getLogisticsInfoDetail(String phoneticTranscription, String expressNum, Observer<BaseEntity<String>> observer) {
        call(api().getLogisticsInfoDetail(phoneticTranscription, expressNum), observer);
    }

    // ---------------------------------------------------------------- 在线问诊

    public void getOnlineInquiryList(int pageNum, BodyParameterStatus body, Observer<BaseEntity<OnlineResultBean>> observer) {
        // Page size is fixed at 15 here and in getShopOrderList. The goods, activity and shop
        // lists use 10, and getAlraRiaActivityGoods takes the size from the caller.
        call(api().getOnlineInquiryList(pageNum, 15, json(body)), observer);
    }

    public void endInquiry(int id, Observer<BaseEntity<String>> observer) {
        call(api().endInquiry(id), observer);
    }

    public void upDateInquiryStatus(int id, int status, Observer<BaseEntity<String>> observer) {
        call(api().upDateInquiryStatus(id, status), observer);
    }

    public void getShopOrderList(int pageNum, BodyParameterOrderList body, Observer<BaseEntity<OrderResultBean>> observer) {
        call(api().getShopOrderList(pageNum, 15, json(body)), observer);
    }

    // ---------------------------------------------------------------- 药优选商城

    public void getAlraRiaGoods(int pageNum, ReqBodyMedList body, Observer<BaseEntity<MedListResultBean>> observer) {
        call(api().getAlraRiaGoods(pageNum, 10, json(body)), observer);
    }

    public void getAlraRiaActivi(int pageNum, ReqBodyActivi body, Observer<BaseEntity<ActiviResultBean>> observer) {
        call(api().getAlraRiaActivi(pageNum, 10, json(body)), observer);
    }

    public void getAlraRiaActivityGoods(int pageNum, int pageSize, ReqBodyMedListActivi body, Observer<BaseEntity<MedListResultBean>> observer) {
        call(api().getAlraRiaActivityGoods(pageNum, pageSize, json(body)), observer);
    }

    public void setCollectionAlraRia(ReqBodySetCollection body, Observer<BaseEntity<String>> observer) {
        call(api().setCollectionAlraRia(json(body)), observer);
    }

    public void cancelCollectionAlraRia(int operateType, List<Object> body, Observer<BaseEntity<String>> observer) {
        // The list is sent as a JSON array.
        call(api().cancelCollectionAlraRia(operateType, json(body)), observer);
    }

    public void loadAlraRiaDetail(long id, Observer<BaseEntity<MedShopInfo>> observer) {
        // This endpoint takes a body, so an empty JSON object is sent.
        call(api().loadAlraRiaDetail(id, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}")), observer);
    }

    public void loadAlraRiaIdDetail(long orgId, Observer<BaseEntity<ReqBodyStoreAptitudetails>> observer) {
        call(api().loadAlraRiaIdDetail(orgId), observer);
    }

    public void loadUserCoupon(int status, int pageNum, int pageSize, BodyParameterLoadCoupon body, Observer<BaseEntity<CouponResultBean>> observer) {
        // useSection is read from the body and sent as its own parameter as well as inside the
        // JSON body, so body must not be null.
        call(api().loadUserCoupon(status, body.useSection, pageNum, pageSize, json(body)), observer);
    }

    // ---------------------------------------------------------------- 商城

    public void getShopList(int pageNum, BodyParameterShopList body, Observer<BaseEntity<ShopRootBean>> observer) {
        call(api().getShopList(pageNum, 10, json(body)), observer);
    }

    public void getShopCar(Observer<BaseEntity<ShopCarBean>> observer) {
        call(api().getShopCar(), observer);
    }

    public void cancelShopOrder(int id, Observer<BaseEntity<String>> observer) {
        call(api().cancelShopOrder(id), observer);
    }

    public void orderConfirmReceipt(String orderNo, Observer<BaseEntity<String>> observer) {
        call(api().orderConfirmReceipt(orderNo), observer);
    }
}
