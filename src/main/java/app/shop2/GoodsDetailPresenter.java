/*
 * Drives the goods detail screen by fetching the product's HTML description and product info,
 * pricing postage with a one-item request, and sending the shared cart to the server. A successful
 * info load fills the view and then chains into loadPostage. A successful add to cart posts
 * EventCenter 601 on the default EventBus. It then reloads the cart, rebuilds the ShopingCar
 * singleton from it and posts 602.
 */
package app.shop2;

import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.GoodsDetailBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import org.greenrobot.eventbus.EventBus;
import lib.itkr.comm.mvp.XPresent;

public class GoodsDetailPresenter extends XPresent<GoodsDetailActivity> {
    public void loadDescription(int productId) {
        ApiRepository.getInstance().getGoodsDetail(productId, new ApiObserver<GoodsDetailBean>(getV()) {
            @Override
            public void onHandleSuccess(GoodsDetailBean rootBean) {
                if (rootBean != null) {
                    getV().loadDetailHtml(rootBean.getDescription());
                }
            }
        });
    }

    public void loadGoodsDetail(int productId) {
        ApiRepository.getInstance().getGoodsInfo(productId, new ApiObserver<ShopRootBean.ListBean>(getV()) {
            @Override
            public void onHandleSuccess(ShopRootBean.ListBean listBean) {
                if (listBean != null) {
                    getV().fillGoods(listBean);
                    // Postage is requested only after fillGoods, so the label always belongs to
                    // the goods now shown.
                    loadPostage(listBean);
                }
            }
        });
    }

    /**
     * Builds one request item for a single unit priced from the first SKU. A signed-out user,
     * where getMemberInfo is null, gets the regular price, and a member gets the VIP price. With
     * no SKUs, skuTotalMoney keeps its default. The SKU list itself must not be null.
     */
    public void loadPostage(ShopRootBean.ListBean listBean) {
        List<BodyParameterShopPostage> reqList = new ArrayList<>();
        BodyParameterShopPostage bodyBean = new BodyParameterShopPostage();
        bodyBean.productId = listBean.getId();
        bodyBean.skuNum = 1;
        if (!listBean.getTproductSkuList().isEmpty()) {
            if (UserManager.getInstance().getMemberInfo() == null) {
                bodyBean.skuTotalMoney = listBean.getTproductSkuList().get(0).getPrice();
            } else {
                bodyBean.skuTotalMoney = listBean.getTproductSkuList().get(0).getVipPrice();
            }
        }
        reqList.add(bodyBean);
        ApiRepository.getInstance().getShopPostage(reqList, new ApiObserver<String>(getV()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if (rootBean != null) {
                    try {
                        // The reply is a JSON array of objects. Within each object the quoted
                        // tokens "1", "2" and "3" are tested in that order, and the first object
                        // containing one of them sets the label and stops the loop. For example,
                        // [{"2":12.0}] gives 顺丰快递: 12.0元.
                        JSONArray mJSONArray = new JSONArray(rootBean);
                        TypeInfo postageInfo = null;
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject tObject = mJSONArray.getJSONObject(i);
                            if (tObject.toString().contains("\"1\"")) {
                                double aDouble = tObject.getDouble("1");
                                postageInfo = new TypeInfo("普通快递: " + aDouble + "元");
                                break;
                            } else if (tObject.toString().contains("\"2\"")) {
                                double aDouble = tObject.getDouble("2");
                                postageInfo = new TypeInfo("顺丰快递: " + aDouble + "元");
                                break;
                            } else if (tObject.toString().contains("\"3\"")) {
                                double aDouble = tObject.getDouble("3");
                                postageInfo = new TypeInfo("物流配送: " + aDouble + "元");
                                break;
                            }
                        }
                        // A reply with no matching object, including an empty array, shows the
                        // free-shipping label.
                        if (postageInfo != null) {
                            getV().setPostage(postageInfo.getOptionName());
                        } else {
                            getV().setPostage("快递：免邮");
                        }
                    } catch (JSONException e) {
                        // A malformed reply only prints the exception, so the postage text keeps
                        // its earlier value.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void addToCart() {
        // The request sends whatever the ShopingCar singleton's cart bean holds when this is
        // called, not a single product.
        ApiRepository.getInstance().addShopCar(ShopingCar.getInstance().getShopCarBean(), new ApiObserver<AddCarResultBean>(getV()) {
            @Override
            public void onHandleSuccess(AddCarResultBean rootBean) {
                if (rootBean != null) {
                    getV().getLifecycleDelegate().toastShort("添加购物车成功！");
                    EventBus.getDefault().post(new EventCenter<>(601));
                    // Reloading after the add brings the badge count and the shared cart in line
                    // with the server.
                    loadShopCart();
                }
            }
        });
    }

    private void loadShopCart() {
        // This observer takes the activity, while the other requests in this class take the view
        // itself.
        ApiRepository.getInstance().getShopCar(new ApiObserver<ShopCarBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(ShopCarBean rootBean) {
                if (rootBean != null && rootBean.getTorderDetails() != null) {
                    getV().setCartCount(rootBean.getTorderDetails().size());
                    // The shared list is cleared before each detail is re-added by id, so rows no
                    // longer on the server do not remain. Event 602 is posted only after the
                    // rebuild finishes.
                    ShopingCar.getInstance().getShopList().clear();
                    ShopingCar.getInstance().setShopCarBean(rootBean);
                    for (int i = 0; i < rootBean.getTorderDetails().size(); i++) {
                        ShopCarBean.TorderDetailsBean torderDetailsBean = rootBean.getTorderDetails().get(i);
                        ShopingCar.getInstance().addGoods(torderDetailsBean.getId(), torderDetailsBean);
                    }
                    EventBus.getDefault().post(new EventCenter<>(602));
                }
            }
        });
    }
}
