/*
 * Builds an order confirmation screen from the items held in the ShopingCar singleton, in money
 * mode (payType 0) or points mode (payType 1) taken from the launch intent. Totals are summed once
 * from the cart. Three server calls then refine the screen as they return: the receiver addresses,
 * the delivery options and, in money mode only, the best default coupon. The displayed total is
 * rebuilt from totalPrice, selectedCoupon and the postage read back out of the delivery label, so
 * that label text is state shared between the delivery popup and the price.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.popup.BottomSelectPopup;
import app.popup.CouponPopup;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.PageTracker;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 确认下单
 */
public class OrderComfirmActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backLayout;
    public TextView confirmText;
    public TextView vipAmountText;

    public TextView nameText;
    public TextView phoneText;
    public TextView addressText;
    public TextView couponText;
    public TextView totalPriceText;
    public TextView totalIntegralText;
    public EditText descEdit;
    public RecyclerView goodsRecyclerView;
    /**
     * Backing list handed to orderAdapter; it is cleared and refilled, never replaced, so the
     * adapter keeps seeing the same list.
     */
    public List<ShopCarBean.TorderDetailsBean> orderDetails = new ArrayList<>();
    public BaseAdapter orderAdapter;

    public TextView expressText;
    public LinearLayout couponLayout;
    public LinearLayout payMoneyLayout;
    public ConstraintLayout payIntegralLayout;
    public TextView totalText;
    public TextView integralTotalText;

    public LinearLayout vipLayout;

    public CouponPopup couponPopup;
    /**
     * Null until the default coupon loads or the user picks one; it can also hold the added
     * "不使用优惠券" entry.
     */
    public CouponBean selectedCoupon;
    /**
     * Sum of skuPrice*skuNum rounded to 2 decimals, before coupon and postage; it is built with
     * +=, so it assumes loadOrderData runs once per instance.
     */
    public double totalPrice = 0;
    public int totalIntegral = 0;
    /**
     * First word of the delivery label, refreshed on every parsePostage call and passed to the
     * checkout screen.
     */
    public String expressName = "";
    public TextView numText;

    /**支付方式 0金额 1积分*/
    public int payType;
    public BottomSelectPopup expressPopup;
    /**
     * Filled only by the loadPostage response, with labels shaped "<name> <price> 元" that
     * parsePostage later splits on spaces.
     */
    private List<TypeInfo> expressTypes = new ArrayList<>();
    public ReceiveAddressBean receiveAddress;

    /**
     * Values other than 0 and 1 leave both pay layouts hidden-state unchanged and no total is
     * written.
     */
    public static void start(Context context, int payType) {
        Intent starter = new Intent(context, OrderComfirmActivity.class);
        starter.putExtra("payType", payType);
        context.startActivity(starter);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_comfirm;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Defaults to 0, so a missing extra opens the screen in money mode.
        payType = getIntent().getIntExtra("payType", 0);
        bindViews();
        // Creates orderAdapter, which loadOrderData (run from initData) calls notifyDataSetChanged
        // on, so this must run first.
        initOrderList();
    }

    private void bindViews() {
        backLayout = findViewById(R.id.back);
        vipLayout = findViewById(R.id.ll_vip);
        vipLayout.setVisibility(View.GONE);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        numText = findViewById(R.id.tv_num);
        vipAmountText = findViewById(R.id.tv_vip_amount);
        couponText = findViewById(R.id.tv_select_coupon);
        expressText = findViewById(R.id.tv_select_express);
        totalPriceText = findViewById(R.id.tv_total_price);
        confirmText = findViewById(R.id.tv_confirm);
        totalText = findViewById(R.id.tv_total);
        integralTotalText = findViewById(R.id.tv_integral_total);
        couponLayout = findViewById(R.id.ll_coupon);
        payMoneyLayout = findViewById(R.id.ll_pay_money);
        payIntegralLayout = findViewById(R.id.cl_pay_integral);
        goodsRecyclerView = findViewById(R.id.rv_live);
        descEdit = findViewById(R.id.et_des);
    }

    @Override
    public void initView() {
        super.initView();
        bindClickListeners();
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        couponText.setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_select_express).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadLocalAddress();
        loadOrderData();
    }

    /**
     * Only called in money mode; in points mode couponPopup stays null and the coupon row is
     * hidden.
     */
    public void initCouponPopup() {
        couponPopup = new CouponPopup(activity);
        couponPopup.setListener(new CouponPopup.CouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean tCouponBean) {
                selectedCoupon = tCouponBean;
                setCouponText(tCouponBean.getTcoupon().getName());
                updateTotalPrice();
            }
        });
    }

    public void showCouponPopup() {
        if (!couponPopup.getCoupons().isEmpty()) {
            couponPopup.showPopupWindow();
        } else {
            ToastUtils.show(context, "暂无可用代金券！");
        }
    }

    /**
     * Money mode example: totalPrice 100.5 with a 20 coupon gives 80.5, plus postage 10 shows
     * "￥90.5"; a 150 coupon would go negative and is clamped to 0, showing "￥10.0".
     */
    private void updateTotalPrice() {
        double postage = parsePostage();
        if (payType == 0) {
            double showPrice = totalPrice;
            if (selectedCoupon != null) {
                showPrice = AppUtils2.roundHalfUp(totalPrice - selectedCoupon.getTcoupon().getAmount(), 2);
            }
            if (showPrice < 0) {
                showPrice = 0;
            }
            double priceWithPostage = AppUtils2.roundHalfUp(showPrice + postage, 2);
            totalPriceText.setText("￥" + priceWithPostage);
        } else if (payType == 1) {
            totalText.setText(totalIntegral + "积分");
            // In points mode postage is still charged in cash, e.g. "300积分 +￥8.0"; zero postage
            // shows only the points.
            if (postage != 0) {
                totalText.append(" +￥" + postage);
            }
        }
    }

    private void setCouponText(String selectCoupon) {
        // contains is called on the fixed labels, so any name that is a substring of either label
        // is shown grey; real coupon names are shown red.
        if ("该套餐无可用代金券".contains(selectCoupon) || "不使用优惠券".contains(selectCoupon)) {
            couponText.setTextColor(AppUtils2.getColor2(activity, R.color.text_color_666));
        } else {
            couponText.setTextColor(AppUtils2.getColor2(activity, R.color.red));
        }
        couponText.setText(selectCoupon);
    }

    /**
     * Reads the address saved by loadAddresses. It falls back to the user profile in initViews when
     * nothing is cached.
     */
    public void loadLocalAddress() {
        String receiveAddressBeanStr = DiskCache.getInstance(context).get("ReceiveAddressBean");
        if (!MoneyFormatter.isEmpty(receiveAddressBeanStr)) {
            receiveAddress = JsonUtils.fromJson(receiveAddressBeanStr, ReceiveAddressBean.class);
        }
        initViews();
    }

    private void initOrderList() {
        orderAdapter = new BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder>(R.layout.item_shop_order_comfirm, orderDetails) {
            @Override
            public void convert(BaseViewHolder helper, ShopCarBean.TorderDetailsBean item) {
                // picList holds comma-separated image URLs; only the first is loaded as the
                // thumbnail.
                if (!TextUtils.isEmpty(item.getPicList())) {
                    AppUtils2.loadCenterImage((ImageView) helper.getView(R.id.iv_thumb), item.getPicList().split(",")[0]);
                }
                helper.setText(R.id.tv_title, "" + item.getProductName());
                helper.setText(R.id.tv_lei, "" + item.getSkuName());
                // The same row layout shows cash price or points price depending on the screen
                // mode.
                if (payType == 0) {
                    helper.setText(R.id.tv_price, "￥ " + item.getSkuPrice());//sku价格
                } else if (payType == 1) {
                    helper.setText(R.id.tv_price, item.getPayIntegral() + "积分");
                }
                helper.setText(R.id.tv_num, "x " + item.getSkuNum());
            }
        };
        AppUtils2.setEmptyView(activity, orderAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(activity, R.color.default_line_color)));
        goodsRecyclerView.setAdapter(orderAdapter);
    }

    public void initViews() {
        // Writes the receiver into the shared cart bean, so later steps reading the cart see what
        // this screen shows.
        if (receiveAddress != null) {
            ShopingCar.getInstance().getShopCarBean().setReceiver("" + receiveAddress.getName());
            ShopingCar.getInstance().getShopCarBean().setReceiverPhone("" + receiveAddress.getPhone());
            ShopingCar.getInstance().getShopCarBean().setReceiverAddress(receiveAddress.getAddress());
        } else {
            // Without a cached or chosen address, the user profile fills the receiver, with region
            // and street joined by a space.
            UserInfo addressInfo = UserManager.getInstance().getUserInfo();
            ShopingCar.getInstance().getShopCarBean().setReceiver("" + addressInfo.getUserName());
            ShopingCar.getInstance().getShopCarBean().setReceiverPhone("" + addressInfo.getPhone());
            ShopingCar.getInstance().getShopCarBean().setReceiverAddress(addressInfo.getRegionName() + " " + addressInfo.getAddress());
        }
        nameText.setText(ShopingCar.getInstance().getShopCarBean().getReceiver());
        phoneText.setText(ShopingCar.getInstance().getShopCarBean().getReceiverPhone());
        addressText.setText(ShopingCar.getInstance().getShopCarBean().getReceiverAddress());
    }

    public void loadOrderData() {
        if (payType == 0) {
            payMoneyLayout.setVisibility(View.VISIBLE);
            payIntegralLayout.setVisibility(View.GONE);
            initCouponPopup();
            confirmText.setText("支付订单");
            ShopingCar.getInstance().getShopCarBean().setIsIntegralPay(0);
        } else if (payType == 1) {
            payIntegralLayout.setVisibility(View.VISIBLE);
            payMoneyLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            integralTotalText.setText(UserManager.getInstance().getUserInfo().getIntegral() + "");
            confirmText.setText("积分兑换");
            ShopingCar.getInstance().getShopCarBean().setIsIntegralPay(1);
        }
        ArrayList<ShopCarBean.TorderDetailsBean> orderList = ShopingCar.getInstance().getOrderList();
        // Copies the cart items into the adapter list in place.
        orderDetails.clear();
        orderDetails.addAll(orderList);
        orderAdapter.notifyDataSetChanged();
        // Both cash and points totals are accumulated regardless of mode; only the one matching
        // payType is displayed.
        for (ShopCarBean.TorderDetailsBean torderDetailsBean : orderList) {
            totalPrice += (torderDetailsBean.getSkuPrice() * torderDetailsBean.getSkuNum());
            totalIntegral += (torderDetailsBean.getPayIntegral() * torderDetailsBean.getSkuNum());
        }
        totalPrice = AppUtils2.roundHalfUp(totalPrice, 2);
        numText.setText("共" + orderList.size() + "件");
        updateTotalPrice();
        // These requests run asynchronously and their callbacks can arrive in any order; each one
        // updates only its own part of the screen and then the total.
        loadAddresses();
        loadPostage();
        if (payType == 0) {
            loadDefaultCoupon();
        }
    }

    private void loadPostage() {

        //集合，用于存储数据
        List<BodyParameterShopPostage> reqList = new ArrayList<>();


        //for循环遍历购物车所有商品
        for (ShopCarBean.TorderDetailsBean torderDetailsBean : ShopingCar.getInstance().getOrderList()) {

            BodyParameterShopPostage bodyBean = new BodyParameterShopPostage();

            bodyBean.productId = torderDetailsBean.getProductId();//商品id 用于获取邮费

            bodyBean.skuNum = torderDetailsBean.getSkuNum();//购买商品数量

            //单个sku总金额  计算sku价格*sku数量
            bodyBean.skuTotalMoney = torderDetailsBean.getSkuPrice() * torderDetailsBean.getSkuNum();

            reqList.add(bodyBean);

        }

        //网络请求
        ApiRepository.getInstance().saveShopPostage(reqList, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if (rootBean != null) {
                    // Expects a JSON array of single-key objects, where the key "1", "2" or "3"
                    // selects a delivery kind and the value is its price.
                    try {
                        JSONArray mJSONArray = new JSONArray(rootBean);
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject tObject = mJSONArray.getJSONObject(i);
                            // Keys are matched by searching the object's text for the quoted key,
                            // tested in the order 1, 2, 3, so an object matching several kinds is
                            // listed under the first one found.
                            if (tObject.toString().contains("\"1\"")) {
                                double aDouble = tObject.getDouble("1");
                                expressTypes.add(new TypeInfo("普通快递 " + aDouble + " 元"));
                            } else if (tObject.toString().contains("\"2\"")) {
                                double aDouble = tObject.getDouble("2");
                                expressTypes.add(new TypeInfo("顺丰快递 " + aDouble + " 元"));
                            } else if (tObject.toString().contains("\"3\"")) {
                                double aDouble = tObject.getDouble("3");
                                expressTypes.add(new TypeInfo("物流配送 " + aDouble + " 元"));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs whenever the response is non-null, even after a parse error, using
                    // whatever options were parsed; if the response is null, expressPopup stays
                    // null and tapping delivery shows "免邮哦".
                    initExpressPopup();
                }
            }
        });
    }

    private void loadDefaultCoupon() {
        // The query uses the pre-coupon, pre-postage totalPrice.
        ApiRepository.getInstance().queryMaxCoupon(1L, 2, totalPrice, new ApiObserver<CouponsMaxBean>(activity) {
            @Override
            public void onHandleSuccess(CouponsMaxBean rootBean) {
                if (rootBean != null) {
                    // The popup's coupon list is filled only when a default coupon exists;
                    // otherwise it keeps its own list, and showCouponPopup shows a toast if that
                    // list is empty.
                    if (rootBean.getDefaultX() != null) {
                        selectedCoupon = rootBean.getDefaultX();
                        setCouponText(selectedCoupon.getTcoupon().getName());
                        updateTotalPrice();
                        // Marks the default as selected in the popup, then appends a "不使用优惠券"
                        // entry with no id, so the user can opt out of the coupon.
                        couponPopup.setSelectedId(selectedCoupon.getId());
                        CouponBean couponBean = new CouponBean();
                        CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                        tcouponBean.setName("不使用优惠券");
                        couponBean.setTcoupon(tcouponBean);
                        rootBean.getTuserCoupons().add(couponBean);
                        couponPopup.setCoupons(rootBean.getTuserCoupons());
                    }
                }
            }
        });
    }

    private void loadAddresses() {
        ApiRepository.getInstance().loadReceiveAddresses(new BodyParameterLoadAddress(), new ApiObserver<List<ReceiveAddressBean>>(activity) {
            @Override
            public void onHandleSuccess(List<ReceiveAddressBean> rootBean) {
                if (rootBean != null) {
                    if (!rootBean.isEmpty()) {
                        // Every address flagged default overwrites the previous one, so the last
                        // default in the list wins and is cached.
                        for (ReceiveAddressBean addressBean : rootBean) {
                            if (addressBean.getIsDefault() == 1) {
                                receiveAddress = addressBean;
                                initViews();
                                DiskCache.getInstance(OrderComfirmActivity.this.context).put("ReceiveAddressBean", JsonUtils.toJson(receiveAddress));
                            }
                        }
                        // Falls back to the first address only if receiveAddress is still null,
                        // which also covers the case where loadLocalAddress found nothing cached.
                        if (receiveAddress == null) {//取第一个
                            receiveAddress = rootBean.get(0);
                            initViews();
                            DiskCache.getInstance(OrderComfirmActivity.this.context).put("ReceiveAddressBean", JsonUtils.toJson(receiveAddress));
                        }
                    }
                }
            }

            // Errors are ignored, so the screen keeps the cached or profile address.
            @Override
            public void onHandleErrorHint(String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_change_address: {
                // The chosen address comes back through onActivityResult under request code 9950.
                AddressSelectActivity.start(activity, receiveAddress);
            }
            break;
            case R.id.tv_confirm: {
                // 未配置支付AppId时不支持手机支付
                if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID") || "YOUR_WECHAT_APP_ID".length() < 4) {
                    ToastUtils.show(activity, "暂不支持手机支付，请打开PC版付款!");
                    return;
                }
                CouponBean tCouponBean = null;
                // The opt-out entry is filtered out here, so checkout receives null rather than a
                // coupon with no id.
                if (selectedCoupon != null && selectedCoupon.getTcoupon() != null && !"不使用优惠券".contains(selectedCoupon.getTcoupon().getName())) {
                    tCouponBean = selectedCoupon;
                }
                // Also refreshes expressName from the current label before it is passed on.
                double postage = parsePostage();
                String des = descEdit.getText().toString();
                // Stores the buyer's note in the shared cart bean rather than passing it to the
                // checkout screen.
                ShopingCar.getInstance().getShopCarBean().setDescs(des);
                CheckstandActivity.start(activity, null, tCouponBean, postage,expressName);
            }
            break;
            case R.id.tv_select_coupon: {
                showCouponPopup();
            }
            break;
            case R.id.tv_select_express: {
                if (expressPopup != null) {
                    expressPopup.showPopupWindow();
                } else {
                    ToastUtils.show(context, "免邮哦");
                }
            }
            break;
        }
    }

    /**
     * Example: the label "顺丰快递 12.0 元" splits into ["顺丰快递","12.0","元"], giving expressName "顺丰快递"
     * and postage 12.0; a second word that is not a number leaves postage at 0.0.
     */
    private double parsePostage() {
        String toString = expressText.getText().toString();
        double postage = 0.0;
        String[] split = toString.split(" ");
        expressName = split[0];
        try {
            postage = Double.parseDouble(split[1]);
        } catch (NumberFormatException ignored) {
        }
        return postage;
    }

    private void initExpressPopup() {
        expressPopup = new BottomSelectPopup(context, 1);
        expressPopup.setTitle("请选择配送方式");
        expressPopup.updateList(expressTypes);
        expressPopup.setListener(new BottomSelectPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, TypeInfo tTypeInfo) {
                applyExpressType(tTypeInfo);
            }
        });
        // Auto-selects the first delivery option, so the total includes postage without the user
        // opening the popup.
        if (!expressTypes.isEmpty()) {
            applyExpressType(expressTypes.get(0));
            expressPopup.setSelectedPosition(0);
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && activity != null) {
            // Event code 605 closes this screen.
            if (eventCenter.getEventCode() == 605) {
                activity.finish();
            }
        }
    }

    private void applyExpressType(TypeInfo tTypeInfo) {
        // The label text is the only place the chosen postage is stored, and updateTotalPrice
        // reads it back from there.
        expressText.setText(tTypeInfo.getOptionName());
        updateTotalPrice();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9950
                && resultCode == RESULT_OK) {
            // Replaces the receiver only in memory and on screen; unlike loadAddresses, it does
            // not write to DiskCache here.
            receiveAddress = data.getParcelableExtra("SelectReceiveAddressBean");
            initViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "MallOrderComfirm");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "MallOrderComfirm");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
