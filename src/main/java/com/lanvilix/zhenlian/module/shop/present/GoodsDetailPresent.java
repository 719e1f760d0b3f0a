/*
 * Presenter for a goods detail screen that makes three server calls and one cart submission.
 * loadData fetches a description and passes it to the view's loadUrl. loadDetail fetches the goods
 * record, shows it, and then chains into getPostage for that same record. getPostage builds a
 * one-item postage request priced from the first SKU and turns the reply into a shipping label for
 * the view. submitOrderList sends the cart held by the shared ShopingCar instance and, on success,
 * shows a toast and posts event 601 on the bus.
 */
package com.lanvilix.zhenlian.module.shop.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.GoodsDetailBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.event.BusProvider;
import lib.itkr.comm.mvp.XPresent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情  Present
 */
public class GoodsDetailPresent extends XPresent<GoodsDetailActivity> {


    public void loadData(int id) {
        HttpUtils.getInstance().getGoodsDetail(id,new BaseObserver<GoodsDetailBean>(getV()){
            @Override
            protected void onHandleSuccess(GoodsDetailBean goodsDetailBean) {
                // A null bean is ignored, so the view keeps whatever it showed before.
                if(goodsDetailBean!=null){
                    getV().loadUrl(goodsDetailBean.getDescription());
                }
            }
        });
    }

    /**
     * 获取商品信息
     */
    public void loadDetail(int id) {
        HttpUtils.getInstance().getGoodsById(id, new BaseObserver<ShopRootBean.ListBean>(getV()) {
            @Override
            protected void onHandleSuccess(ShopRootBean.ListBean listBean) {
                if (null != listBean) {
                    getV().setData(listBean);
                    // Postage is requested only after setData and from the same bean, so the
                    // shipping label always matches the goods just shown.
                    getPostage(listBean);
                }
            }
        });
    }

    /**
     * 获取邮费
     */
    public void getPostage(ShopRootBean.ListBean goodsBean) {
        List<BodyParameterShopPostage> params =new ArrayList<>();
        BodyParameterShopPostage bodyParameterShopPostage=new BodyParameterShopPostage();
        bodyParameterShopPostage.productId=goodsBean.getId();
        // The quote is always for one unit of the product.
        bodyParameterShopPostage.skuNum=1;
        // With an empty SKU list, skuTotalMoney is never assigned here and keeps the value
        // BodyParameterShopPostage gives it.
        if(!goodsBean.getTproductSkuList().isEmpty()){
            // A user with no member info is quoted the first SKU's regular price, and a user with
            // member info is quoted its VIP price.
            if(UserDataUtils.getInstance().getMemberInfo()==null){
                bodyParameterShopPostage.skuTotalMoney = goodsBean.getTproductSkuList().get(0).getPrice();
            }else{
                bodyParameterShopPostage.skuTotalMoney = goodsBean.getTproductSkuList().get(0).getVipPrice();
            }
        }
        params.add(bodyParameterShopPostage);
        HttpUtils.getInstance().getShopPostage(params, new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String s) {
                if (s != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        TypeInfo typeInfo = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // Each element is matched by searching its serialized text for a
                            // quoted key, checked in the order 1, 2, 3, and the loop stops at the
                            // first match. For example, the reply [{"2":12.0}] skips key 1,
                            // matches key 2, and builds the second label with 12.0 yuan.
                            if (json.toString().contains("\"1\"")) {
                                double money = json.getDouble("1");
                                typeInfo = new TypeInfo("普通快递: " + money + "元");
                                break;
                            } else if (json.toString().contains("\"2\"")) {
                                double money = json.getDouble("2");
                                typeInfo = new TypeInfo("顺丰快递: " + money + "元");
                                break;
                            } else if (json.toString().contains("\"3\"")) {
                                double money = json.getDouble("3");
                                typeInfo = new TypeInfo("物流配送: " + money + "元");
                                break;
                            }
                        }
                        // If no element has key 1, 2 or 3, which includes an empty array, the view
                        // shows the free-shipping label.
                        if (typeInfo == null) {

                            getV().setShopPostage("快递：免邮");
                        } else {

                            getV().setShopPostage(typeInfo.getOptionName());
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, so the postage label is left as it was.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void submitOrderList() {
        // Nothing is added here; this sends whatever cart the shared ShopingCar instance holds at
        // the moment of the call.
        HttpUtils.getInstance().submitOrderList(ShopingCar.getInstance().getShopCarBean(), new BaseObserver<AddCarResultBean>(getV()) {
                    @Override
                    protected void onHandleSuccess(AddCarResultBean addCarResultBean) {
                        if(addCarResultBean!=null){
                            getV().getvDelegate().toastShort("添加购物车成功！");
                            // Other bus subscribers receive event code 601 only after a non-null
                            // result, and only after the toast has been shown.
                            BusProvider.getBus().post(new EventCenter(601));
                        }
                    }
                });
    }
}
