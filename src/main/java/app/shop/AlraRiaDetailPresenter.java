/*
 * Drives the goods detail screen: it loads one product, pages through its comments, adds or
 * removes it from favourites, and fetches a postage quote. Each method sends one request through
 * ApiRepository and passes the reply to the attached AlraRiaMedDetailActivity from an ApiObserver
 * callback. The comment page counter is the only state kept between calls, and it is changed only
 * inside the comment callback. The favourite calls show a loading dialog before the request and
 * hide it again in onEndNetwork.
 */
package app.shop;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.ToastUtils;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.itkr.comm.mvp.XPresent;

/**
 * Detail-screen presenter; the view is read through getV() inside each callback, so it is fetched
 * when the reply arrives rather than when the request was made.
 */
public class AlraRiaDetailPresenter extends XPresent<AlraRiaMedDetailActivity> {
    /**
     * Last comment page received; 1 after a refresh.
     */
    private int pageIndex = 1;

    /**
     * Loads 10 comments for goodsId; refreshBool true starts again from page 1, false appends the
     * next page. Example: with pageIndex 3, a load-more requests page 4 and stores 4 once the
     * reply arrives.
     */
    public void loadComments(long goodsId, final boolean refreshBool) {
        // Comments fetch 10 per page. The page advances only once a load-more has loaded, so a
        // failed fetch is asked for again.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().fetchGoodsComments(goodsId, requestPage
                , 10, new ApiObserver<MedGoodsCommentResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(MedGoodsCommentResultBean rootBean) {
                        // A refresh puts the counter back to 1, so a later load-more asks for page
                        // 2.
                        if (refreshBool) {
                            pageIndex = 1;
                        } else {
                            pageIndex = requestPage;
                        }
                        getV().refreshComments(rootBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // The refresh indicator is stopped in onEndNetwork, not in
                        // onHandleSuccess, so stopping it is not tied to a successful reply.
                        getV().finishRefreshing();
                    }
                });
    }

    public void loadGoodsDetail(long productId) {
        // The view is updated only when the reply body is non-null; a null body leaves the current
        // display as it is.
        ApiRepository.getInstance().queryGoodsByIdExcludingZero(productId, 1, new ApiObserver<MedGoodsInfo>(getV()) {
            @Override
            public void onHandleSuccess(MedGoodsInfo tBean) {
                if (tBean != null) {
                    getV().showGoodsInfo(tBean);
                }
            }
        });
    }

    /**
     * Marks the product as a favourite of this shop with operateType 1; the view flips to
     * collected only when the server replies with the exact string "true".
     */
    public void addToFavorites(long productId, long shopId) {
        // The dialog opened here is closed in onEndNetwork below, which pairs each show with a
        // dismiss for this request.
        getV().showLoadingDialog();
        ReqBodySetCollection reqBody = new ReqBodySetCollection();
        reqBody.objId = productId;
        reqBody.shopId = shopId;
        reqBody.operateType = 1;
        ApiRepository.getInstance().saveCollection(reqBody, new ApiObserver<String>(getV()) {
            @Override
            public void onHandleSuccess(String tBean) {
                if ("true".equals(tBean)) {
                    ToastUtils.showToast(getV(), "收藏成功！");
                    getV().markCollected();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().dismissLoadingDialog();
            }
        });
    }

    /**
     * Removes the favourite; the id is wrapped in a one-item list because cancelCollection takes a
     * list of ids.
     */
    public void removeFromFavorites(long productId) {
        getV().showLoadingDialog();
        List<Object> req = new ArrayList<>();
        req.add(productId);
        ApiRepository.getInstance().cancelCollection(1, req, new ApiObserver<String>(getV()) {
            @Override
            public void onHandleSuccess(String tBean) {
                // Any reply other than "true" leaves the view showing the product as collected.
                if ("true".equals(tBean)) {
                    ToastUtils.showToast(getV(), "取消收藏成功！");
                    getV().markUncollected();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().dismissLoadingDialog();
            }
        });
    }

    private void loadNewProducts(String id) {
        ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
        reqBodyMedList.newProduct = true;
        ApiRepository.getInstance().fetchMedList(1, reqBodyMedList, new ApiObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean rootBean) {

            }
        });
    }

    /**
     * Asks the server for postage on one unit of the product and shows one delivery option's
     * price.
     */
    public void loadPostage(ShopRootBean.ListBean listBean) {
        List<BodyParameterShopPostage> reqList = new ArrayList<>();
        BodyParameterShopPostage bodyBean = new BodyParameterShopPostage();
        bodyBean.productId = listBean.getId();
        bodyBean.skuNum = 1;
        // The SKU price is taken only from the first SKU; logged-in members with member info send
        // its VIP price, everyone else the normal price. With an empty SKU list skuTotalMoney
        // keeps its default value.
        if (!listBean.getTproductSkuList().isEmpty()) {
            if (UserManager.getInstance().getMemberInfo() == null) {
                bodyBean.skuTotalMoney = listBean.getTproductSkuList().get(0).getPrice();
            } else {
                bodyBean.skuTotalMoney = listBean.getTproductSkuList().get(0).getVipPrice();
            }
        }
        reqList.add(bodyBean);
        ApiRepository.getInstance().saveShopPostage(reqList, new ApiObserver<String>(getV()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // The reply is a JSON array string; a malformed string is caught below and nothing
                // is shown.
                if (rootBean != null) {
                    JSONArray mJSONArray;
                    try {
                        mJSONArray = new JSONArray(rootBean);
                        TypeInfo postageInfo = null;
                        JSONObject tObject;
                        double aDouble;
                        // The first object containing a quoted key "1", "2" or "3" wins, with keys
                        // tested in that order inside each object. Example: [{"2":12.0}] matches
                        // key "2" and shows its label with 12.0.
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            tObject = mJSONArray.getJSONObject(i);
                            // The match is a substring test on the object's JSON text, so the key
                            // is then read with getDouble.
                            if (tObject.toString().contains("\"1\"")) {
                                aDouble = tObject.getDouble("1");
                                postageInfo = new TypeInfo("普通快递: " + aDouble + "元");
                                break;
                            } else if (tObject.toString().contains("\"2\"")) {
                                aDouble = tObject.getDouble("2");
                                postageInfo = new TypeInfo("顺丰快递: " + aDouble + "元");
                                break;
                            } else if (tObject.toString().contains("\"3\"")) {
                                aDouble = tObject.getDouble("3");
                                postageInfo = new TypeInfo("物流配送: " + aDouble + "元");
                                break;
                            }
                        }
                        // With no matching object the postage line is left unchanged.
                        if (postageInfo != null) {
                            getV().showPostage(postageInfo.getOptionName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
