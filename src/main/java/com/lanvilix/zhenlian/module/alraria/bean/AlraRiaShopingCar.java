/*
 * Keeps a single process-wide copy of the pharmacy cart, split into one AlraRiaCarBean per shop,
 * plus carSize, the count of item entries. getStoreCar replaces that state from the server and
 * posts event code 688. addStoreCar refetches through getStoreCar after a successful add. reGroup
 * prunes empty shop groups in memory and posts the same event. carList and carSize are public and
 * mutable, and only getStoreCar and reGroup recompute carSize.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * 药铺购物车单例
 */
public class AlraRiaShopingCar {

    //购物车列表
    public List<AlraRiaCarBean> carList = new ArrayList<>();
    //购物车商品总数
    public int carSize = 0;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * ensures only one instance is built even if first calls race.
     */
    public static class SingletonHolder {
        private static final AlraRiaShopingCar instance = new AlraRiaShopingCar();

        private SingletonHolder() {
        }
    }

    public static AlraRiaShopingCar getInstance() {
        return AlraRiaShopingCar.SingletonHolder.instance;
    }

    private AlraRiaShopingCar() {
    }

    /**
     * 获取多个店铺的购物车
     */
    public void getStoreCar(Activity tActivity) {
        ApiRepository.getInstance().fetchCart(new ApiObserver<AlraRiaCarResultBean>(tActivity) {
            @Override
            public void onHandleSuccess(AlraRiaCarResultBean rootBean) {
                // State is cleared before parsing, so a null or empty response leaves an empty
                // cart with carSize 0.
                carList.clear();
                carSize = 0;
                if (rootBean != null) {
                    if(!rootBean.getList().isEmpty()){
                        //购物车列表，可能是多个店铺
                        HashMap<Integer, AlraRiaCarBean> tMap = new HashMap<>();
                        for (AlraRiaCarInfo alraRiaCarInfo : rootBean.getList()) {
                            // Items are grouped by shop id, and the first item seen for a shop
                            // supplies the name for the whole group.
                            AlraRiaCarBean alraRiaCarBean = tMap.get(alraRiaCarInfo.getShopOrgId());
                            if (alraRiaCarBean == null) {
                                alraRiaCarBean = new AlraRiaCarBean();
                                alraRiaCarBean.setShopName(alraRiaCarInfo.getShopName());
                                alraRiaCarBean.setShopOrgId(alraRiaCarInfo.getShopOrgId());
                            }
                            alraRiaCarBean.getList().add(alraRiaCarInfo);
                            tMap.put(alraRiaCarInfo.getShopOrgId(), alraRiaCarBean);
                        }
                        // Shops are appended in HashMap iteration order, which need not follow the
                        // server's order. carSize counts entries: shops with 2 and 3 items give 5.
                        for (AlraRiaCarBean value : tMap.values()) {
                            carList.add(value);
                            carSize += value.getList().size();
                        }
                    }
                }
                // 通知购物车已变更
                AppUtils2.postEvent(new EventCenter<>(688));
            }
        });
    }

    /**
     * 添加到购物车
     */
    public void addStoreCar(ReqBodyMedCarAdd reqBody, Activity tActivity) {
        ApiRepository.getInstance().addToCart(reqBody, new ApiObserver<BaseSuccessBean>(tActivity) {
            @Override
            public void onHandleSuccess(BaseSuccessBean rootBean) {
                // Result code 200 means success and triggers a full refetch so carList and carSize
                // match the server. Otherwise the server message is shown, or a generic retry
                // message if that message is empty or the body is null.
                if (rootBean != null) {
                    if (rootBean.getResultCode() == 200) {
                        ToastUtils.show(tActivity, "添加购物车成功！");
                        getStoreCar(tActivity);
                    }else{
                        if(!TextUtils.isEmpty(rootBean.getMessage())){
                            ToastUtils.show(tActivity, rootBean.getMessage());
                        }else{
                            ToastUtils.show(tActivity, "添加失败，请重试");
                        }
                    }
                }else{
                    ToastUtils.show(tActivity, "添加失败，请重试");
                }
            }
        });
    }

    /**
     * 删除购物车
     */
    public void delStoreCar(String ids, Activity tActivity) {
        ApiRepository.getInstance().deleteByIds(ids, new ApiObserver<String>(tActivity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if ("true".equals(rootBean)) {

                }
            }
        });
    }

    /**
     * 修改购物车商品数量
     *
     * @param count 修改数量
     */
    public void changeCountAlraRiaMyCar(long id, int count, Activity tActivity) {
        ApiRepository.getInstance().queryByIdAndCount(id, count, new ApiObserver<String>(tActivity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if ("true".equals(rootBean)) {

                }
            }
        });
    }

    /**
     * Rebuilds carList in place, dropping shops with no items and recounting carSize, and sends no
     * request. For example, groups of 2, 0 and 1 items leave two groups and carSize 3.
     */
    public void reGroup() {
        // The snapshot is needed because carList is cleared before the loop walks the groups.
        List<AlraRiaCarBean> tList = new ArrayList<>();
        tList.addAll(carList);
        carList.clear();
        carSize = 0;
        for (AlraRiaCarBean alraRiaCarBean : tList) {
            if(!alraRiaCarBean.getList().isEmpty()){
                carList.add(alraRiaCarBean);
                carSize += alraRiaCarBean.getList().size();
            }
        }
        AppUtils2.postEvent(new EventCenter<>(688));
    }

    public int getCarSize() {
        return carSize;
    }

    public List<AlraRiaCarBean> getCarList() {
        return carList;
    }

    /**
     * Swaps the list reference without recomputing carSize.
     */
    public void setCarList(List<AlraRiaCarBean> carList) {
        this.carList = carList;
    }
}
