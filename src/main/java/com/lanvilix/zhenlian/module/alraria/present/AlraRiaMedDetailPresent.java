/*
 * Presenter behind the medicine detail screen: it fetches one goods item, pages through its
 * comments, adds the item to or removes it from the user's collection, and asks the server for the
 * postage of one unit. Each method builds a request and hands it to the shared HttpUtils instance
 * with a BaseObserver callback. Results go back to the attached view through getV(). The only
 * state kept between calls is pageNum. The two collection calls open a loading dialog before the
 * request and close it in onEndNetwork.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlraRiaMedDetailPresent extends XPresent<AlraRiaMedDetailActivity> {
    /**
     * Last comment page that loaded; starting at 1 means the first load-more asks for page 2. It
     * is read when a request is built and written only in the success callback.
     */
    private int pageNum = 1;

    /**
     * Refresh always asks for page 1; otherwise the next page, and pageNum advances only once
     * that request has succeeded.
     */
    public void loadCommentData(long medGoodId,boolean refreshBool){
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        // Comments come 10 per page. With pageNum at 3, a load-more requests page 4; if that
        // request fails, pageNum stays 3 and the next load-more asks for page 4 again.
        HttpUtils.getInstance().getAlraRiaCommentList(medGoodId,requestPage,
                10,new BaseObserver<MedGoodsCommentResultBean>(getV().getActivity()) {
                    @Override
                    protected void onHandleSuccess(MedGoodsCommentResultBean commentResultBean) {
                        if (refreshBool) {
                            pageNum = 1;
                        } else {
                            pageNum = requestPage;
                        }
                        getV().setCommentData(commentResultBean,refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Placed in onEndNetwork rather than onHandleSuccess, so stopping the
                        // list's refresh indicator is tied to the end of the request, not to a
                        // result arriving.
                        getV().endRefreshList();
                    }
                });
    }

    public void loadDetail(long goodsId){
        HttpUtils.getInstance().getAlraRiaGoodsById(goodsId,1,new BaseObserver<MedGoodsInfo>(getV()) {
            @Override
            protected void onHandleSuccess(MedGoodsInfo medGoodsInfo) {
                if (medGoodsInfo != null){
                    getV().setData(medGoodsInfo);
                }
            }
        });
    }

    public void setCollectionAlraRia(long alraRiaId,long shopId){
        getV().showLoadingDialog();
        ReqBodySetCollection setCollection = new ReqBodySetCollection();
        setCollection.objId = alraRiaId;
        setCollection.shopId = shopId;
        // operateType is 1 here, while the shop list presenter sends 2; cancelCollectionAlraRia
        // below passes the same 1 as its type.
        setCollection.operateType = 1;
        HttpUtils.getInstance().setCollectionAlraRia(setCollection,new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String response) {
                // The server answers with a plain string, and only the exact text "true" counts as
                // success; any other reply shows no toast and leaves the view's collected state
                // unchanged.
                if ("true".equals(response)){
                    ToastUtils.showShort(getV(),"收藏成功！" );
                    getV().setCollectionSuccess();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // Closes the dialog opened at the top of the method, whatever the response body
                // was.
                getV().dismissLoadingDialog();
            }
        });
    }

    public void cancelCollectionAlraRia(long alraRiaId){
        getV().showLoadingDialog();
        List<Object> list = new ArrayList<>();
        list.add(alraRiaId);
        // Ids travel in a list even for a single item.
        HttpUtils.getInstance().cancelCollectionAlraRia(1,list,new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String response) {
                if ("true".equals(response)){
                    ToastUtils.showShort(getV(),"取消收藏成功！" );
                    getV().cancelCollectionSuccess();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                getV().dismissLoadingDialog();
            }
        });
    }

    private void getStoreMedNum(String alraRiaId){
        ReqBodyMedList medList = new ReqBodyMedList();
        medList.newProduct = true;
        HttpUtils.getInstance().getAlraRiaGoods(1,medList,new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean medListResultBean) {

            }
        });
    }

    /**
     * Builds a one-item postage request for the product at quantity 1, priced from its first SKU,
     * and shows the first postage option the server returns.
     */
    public void getPostage(ShopRootBean.ListBean productSkuBean){
        List<BodyParameterShopPostage> bodyParameterShopPostages = new ArrayList<>();
        BodyParameterShopPostage bodyParameterShopPostage = new BodyParameterShopPostage();
        bodyParameterShopPostage.productId = productSkuBean.getId();
        bodyParameterShopPostage.skuNum = 1;

        // With no SKUs, skuTotalMoney keeps its default value and get(0) is never reached.
        if (!productSkuBean.getTproductSkuList().isEmpty()){
            // A logged-in member is quoted the first SKU's VIP price; without member info the
            // regular price is used.
            if (UserDataUtils.getInstance().getMemberInfo() == null){
                bodyParameterShopPostage.skuTotalMoney = productSkuBean.getTproductSkuList().get(0).getPrice();
            }else {
                bodyParameterShopPostage.skuTotalMoney = productSkuBean.getTproductSkuList().get(0).getVipPrice();
            }
        }
        bodyParameterShopPostages.add(bodyParameterShopPostage);
        HttpUtils.getInstance().getShopPostage(bodyParameterShopPostages,new BaseObserver<String>(getV()){
            @Override
            protected void onHandleSuccess(String response) {
                if (response != null){
                    try {
                        // The reply must be a JSON array of objects; anything else throws
                        // JSONException, which is only logged.
                        JSONArray jsonArray = new JSONArray(response);
                        TypeInfo info = null;
                        // The first object that mentions any of the three keys decides the result,
                        // and the loop then stops; within an object, "1" is tested before "2" and
                        // "3". For example, [{"2":12.0},{"1":8.0}] stops at the first object and
                        // gives "顺丰快递: 12.0元".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // The key is found by searching the object's text for the quoted
                            // digit. If that key is missing or not numeric, getDouble throws, the
                            // loop ends and the view is not updated.
                            if (obj.toString().contains("\"1\"")) {//普通
                                double r = obj.getDouble("1");
                                info = new TypeInfo("普通快递: " +r+"元");
                                break;
                            } else if (obj.toString().contains("\"2\"")) {//顺丰
                                double r = obj.getDouble("2");
                                info = new TypeInfo("顺丰快递: " +r+"元");
                                break;
                            } else if (obj.toString().contains("\"3\"")) {//物流
                                double r =obj.getDouble("3");
                                info = new TypeInfo("物流配送: " +r+"元");
                                break;
                            }
                        }
                        // When no object matched, the view's postage text is left as it was.
                        if (info != null){
                            getV().setShopPostage(info.getOptionName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
