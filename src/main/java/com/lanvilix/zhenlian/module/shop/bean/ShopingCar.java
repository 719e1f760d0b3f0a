/*
 * Single shared holder of shop state: a keyed map of lines whose counts can be stepped, a one-line
 * order list, and a ShopCarBean whose detail list is the cart. Product and SKU data flow in
 * through addOrderGoods and addShopCar, which turn them into ShopCarBean.TorderDetailsBean lines.
 * tproductSkuBean2TorderDetailsBean picks the price from whether UserManager has user info. The
 * getters return the live collections, so every caller of getInstance sees and changes the same
 * state.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.session.UserManager;

import org.greenrobot.eventbus.EventBus;

public class ShopingCar {
    /**
     * Keyed by a caller-chosen Integer; addGoodsNum and subGoodsNum change the counts of these
     * entries in place.
     */
    private HashMap<Integer, ShopCarBean.TorderDetailsBean> buyMedicineList=new HashMap<>();
    /**
     * addOrderGoods leaves exactly one line here.
     */
    private ArrayList<ShopCarBean.TorderDetailsBean> orderList=new ArrayList<>();
    private ArrayList<ShopCarBean.TorderDetailsBean> carNoSelectList=new ArrayList<>();
    /**
     * setShopCarBean swaps the whole bean, so lines added before a swap stay with the old bean.
     */
    private ShopCarBean mShopCarBean=new ShopCarBean();

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
     */
    public static class SingletonHolder {
        private static final ShopingCar instance = new ShopingCar();

        private SingletonHolder() {}
    }

    public static ShopingCar getInstance() {
        return SingletonHolder.instance;
    }

    private ShopingCar(){}

    /**
     * Returns the live map rather than a copy.
     */
    public Map<Integer, ShopCarBean.TorderDetailsBean> getShopList() {
        return buyMedicineList;
    }

    public void addGoods(Integer key, ShopCarBean.TorderDetailsBean goods){
            // HashMap.put replaces any line already stored under the same key.
            buyMedicineList.put(key,goods);
    }

    public void deletGoods(Integer key){
        // Removing a key that is absent changes nothing, yet the event with code 602 is still
        // posted on the default EventBus.
        buyMedicineList.remove(key);
        EventBus.getDefault().post(new EventCenter<>(602));
    }

    /**
     * 单件商品添加进去
     * @param listBean
     * @param tproductSkuListBean
     */
    public void addOrderGoods(ShopRootBean.ListBean listBean, ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean) {
        // Cleared first, so the list never keeps a line from an earlier call.
        orderList.clear();
        orderList.add(tproductSkuBean2TorderDetailsBean(listBean,tproductSkuListBean));
    }

    public ArrayList<ShopCarBean.TorderDetailsBean> getOrderList() {
        return orderList;
    }

    public ArrayList<ShopCarBean.TorderDetailsBean> getNoSelectOrderList() {
        return carNoSelectList;
    }


    /**
     * 增加选中的数量
     * @param key
     */
    public void addGoodsNum(Integer key) {
        // The key must be present and its skuNum non-null; otherwise the get or the unboxing
        // throws a NullPointerException.
        ShopCarBean.TorderDetailsBean  torderDetailsBean=buyMedicineList.get(key);
        Integer skuNum  =  torderDetailsBean.getSkuNum();
        skuNum++;
        torderDetailsBean.setSkuNum(skuNum);
    }
    /**
     * 减少 选中的数量
     * @param key
     */
    public void subGoodsNum(Integer key) {
        ShopCarBean.TorderDetailsBean torderDetailsBean=buyMedicineList.get(key);
        Integer skuNum  =  torderDetailsBean.getSkuNum();
        // The count is not clamped here, so any floor must be kept by the caller; for example, 1
        // becomes 0.
        skuNum--;
        torderDetailsBean.setSkuNum(skuNum);
    }


    public ShopCarBean getShopCarBean() {
        return mShopCarBean;
    }

    public void setShopCarBean(ShopCarBean mShopCarBean) {
        this.mShopCarBean = mShopCarBean;
    }


    /**
     * 将商品加入购物车，已有相同商品规格时更新数量
     * @param tproductSkuListBean
     */
    public void addShopCar(ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean) {
        // The new line carries only skuId, skuNum, productId and the plain price, never vipPrice.
        ShopCarBean.TorderDetailsBean addBean=new ShopCarBean.TorderDetailsBean();
        addBean.setSkuId(tproductSkuListBean.getId());
        addBean.setSkuNum(tproductSkuListBean.getAddShopCarCount());
        addBean.setProductId(tproductSkuListBean.getProductId());
        addBean.setSkuPrice(tproductSkuListBean.getPrice());
        boolean isAddNum=false;
        // Linear scan; a line matches only when both productId and skuId are equal.
        for (int i=0;i<mShopCarBean.getTorderDetails().size();i++){
            ShopCarBean.TorderDetailsBean  torderDetailsBean= mShopCarBean.getTorderDetails().get(i);
            if (torderDetailsBean.getProductId().equals(addBean.getProductId())&&torderDetailsBean.getSkuId().equals(addBean.getSkuId())) {
                // Overwrites the count rather than adding to it: an existing 2 with a new add
                // count of 3 becomes 3, not 5.
                torderDetailsBean.setSkuNum(addBean.getSkuNum());
                isAddNum=true;
                break;
            }
        }
        // Appends only when no existing line matched.
        if (!isAddNum){
            mShopCarBean.getTorderDetails().add(addBean);
        }
    }

    /**
     * 转成订单用的参数
     * @param listBean
     * @param tproductSkuListBean
     * @return
     */
    public ShopCarBean.TorderDetailsBean tproductSkuBean2TorderDetailsBean(ShopRootBean.ListBean listBean, ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean){
        ShopCarBean.TorderDetailsBean addBean=new ShopCarBean.TorderDetailsBean();
        addBean.setSkuId(tproductSkuListBean.getId());
        addBean.setSkuNum(tproductSkuListBean.getAddShopCarCount());
        addBean.setSkuName(tproductSkuListBean.getSkuName());
        // Without user info the plain price is used; with it, vipPrice is used.
        if (UserManager.getInstance().getUserInfo()==null){
            addBean.setSkuPrice(tproductSkuListBean.getPrice());
        }else{
            addBean.setSkuPrice(tproductSkuListBean.getVipPrice());
        }

        addBean.setProductId(tproductSkuListBean.getProductId());
        addBean.setPayIntegral(tproductSkuListBean.getPayIntegral());

        // Name and pictures come from the product, while the other fields come from the SKU.
        addBean.setProductName(listBean.getProductName());
        addBean.setPicList(listBean.getPicList());
        return addBean;
    }
}
