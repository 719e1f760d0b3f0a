/*
 * Bottom popup that lets the user pick a multi-year plan from a server price list, apply a coupon,
 * and pay through WeChat. The constructor binds views, builds the three-column plan grid and the
 * coupon picker, then requests the price list, whose reply selects the first plan via setPrice.
 * setPrice recomputes the base price and asks for usable coupons. The shared fields
 * newVersionPrice, mCouponBean and showPrice feed setShowPrice, which redraws the total and the
 * saving. Paying takes two requests in order: toPayOrder creates the order, then toPayWay requests
 * payment data for that order id and the chosen coupon.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.widget.SelectCouponBottomPopup;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.utils.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class BuyVersionBottomPopup extends BasePopupWindow implements View.OnClickListener {
    TextView tv_new_version, tv_new_price, tv_price, tv_discounts_price, tv_select_coupon;
    Context mContext;
    RecyclerView rv_content;
    BaseAdapter selectAdapter;
    OrgVersionBean orgVersionBean;
    /**
     * newVersionPrice is unit price times years for the selected plan; showPrice is that amount
     * minus the coupon, floored at zero, and is also the amount sent when asking for usable
     * coupons.
     */
    double newVersionPrice,vipPrice, showPrice;
    List<OrgVersionBean> orgVersionList = new ArrayList<>();
    SelectCouponBottomPopup selectCouponBottomPopup;
    CouponBean mCouponBean;
    /**
     * Grid position drawn as selected; it starts at 0, so the first plan is highlighted as soon as
     * the list loads.
     */
    int index = 0;
    int orgVersionPriceId = 0;
    /**
     * mIsPay and mEventComed are written only by toPayWay and the public setters. creatPayOrder
     * blocks a second order request while one is pending.
     */
    private boolean mEventComed = false, mIsPay, creatPayOrder;
    int newVersion;

    /**
     * findView must run before initView, because initView attaches the adapter to rv_content.
     * initData runs last because its network reply calls setPrice, which needs both the adapter
     * and the coupon popup.
     */
    public BuyVersionBottomPopup(Context context) {
        super(context);
        mContext = context;
        findView();
        initView();
        initData();

    }


    public void findView() {
        tv_new_version = findViewById(R.id.tv_new_version);
        tv_new_price = findViewById(R.id.tv_new_price);
        tv_select_coupon = findViewById(R.id.tv_select_coupon);
        tv_price = findViewById(R.id.tv_price);
        tv_discounts_price = findViewById(R.id.tv_discounts_price);
        rv_content = findViewById(R.id.rv_content);
        tv_select_coupon.setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    public void initView() {
        (selectAdapter = new BaseAdapter<OrgVersionBean, BaseViewHolder>(R.layout.item_textview_select, orgVersionList) {
            @Override
            protected void convert(BaseViewHolder holder, OrgVersionBean bean) {
                TextView textView = holder.getView(R.id.tv_num);
                textView.setText(bean.getYearCount() + "年");
                if (holder.getLayoutPosition() == index) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    textView.setBackgroundResource(R.drawable.bg_shape_gray_t);
                }
                holder.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A tap on an item's root view selects that plan and reprices.
                if (view.getId() == R.id.ll_item_root) {
                    setPrice(position);
                }
            }
        });
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable type; the grid
        // has three columns that scroll vertically.
        LinearLayoutManager mLinearLayoutManager = new GridLayoutManager(mContext, 3);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_content.setLayoutManager(mLinearLayoutManager);
        rv_content.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }

    /**
     * Example: a plan priced 100 per year with a yearCount of 3 gives newVersionPrice 300. The
     * coupon request is asynchronous, so its reply arrives after the reset of mCouponBean and the
     * label below. If the server offers a default coupon, that reply then overrides the reset.
     */
    private void setPrice(int position) {
        index = position;
        selectAdapter.notifyDataSetChanged();
        orgVersionBean = orgVersionList.get(position);
        orgVersionPriceId = orgVersionBean.getId();
        newVersionPrice = orgVersionBean.getPrice() * orgVersionBean.getYearCount();
        vipPrice=orgVersionBean.getVipPrice();
        tv_new_price.setText(String.valueOf(newVersionPrice));
        tv_new_version.setText(orgVersionBean.getVersionName());
        // Set before loadUsableCoupon so the coupon query uses the full plan price.
        showPrice = newVersionPrice;
        loadUsableCoupon();
        setShowPrice();
        mCouponBean = null;
        tv_select_coupon.setText("该套餐无可用代金券");
    }

    /**
     * showPrice starts at 0, and setShowPrice draws the totals from the still-zero base price
     * until the plan list arrives. The coupon popup is created before the plan request because the
     * coupon reply writes into it.
     */
    public void initData() {
        showPrice = 0;
        initSelectCouponBottomPopup();
        loadOrgVersion();
        setShowPrice();
    }

    private void loadOrgVersion() {
        // The request asks for version 3. A null or empty reply returns early and leaves the list
        // and prices unchanged.
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.version = 3;
        HttpUtils.getInstance().loadOrgVersionPrice(3, baseReqBody, new BaseObserver<OrgVersionResultBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OrgVersionResultBean orgVersionResultBean) {
                if (orgVersionResultBean == null || orgVersionResultBean.getTorgVersionPrices() == null || orgVersionResultBean.getTorgVersionPrices().isEmpty()) {
                    return;
                }
                orgVersionList.clear();
                orgVersionList.addAll(orgVersionResultBean.getTorgVersionPrices());
                setPrice(0);

            }
        });
    }

    /**
     * On a reply with a default coupon, that coupon becomes selected, is priced in and is marked
     * in the picker. A plain entry named "不使用优惠券" is then appended so the picker offers opting
     * out. A reply with no default changes nothing.
     */
    private void loadUsableCoupon() {
        HttpUtils.getInstance().loadUsableCoupon(1l, 6, showPrice, new BaseObserver<CouponsMaxBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(CouponsMaxBean couponsMaxBean) {
                if (couponsMaxBean == null || couponsMaxBean.getDefaultX() == null) {
                    return;
                }
                mCouponBean = couponsMaxBean.getDefaultX();
                setSelectCoupon(mCouponBean.getTcoupon().getName());
                setShowPrice();
                selectCouponBottomPopup.setSelectItem(mCouponBean.getId());
                CouponBean bean= new CouponBean();
                CouponBean.TcouponBean  couponBean=new CouponBean.TcouponBean();
                couponBean.setName("不使用优惠券");
                bean.setTcoupon(couponBean);
                couponsMaxBean.getTuserCoupons().add(bean);
                selectCouponBottomPopup.setDate(couponsMaxBean.getTuserCoupons());
            }
        });
    }
    public void initSelectCouponBottomPopup() {
        selectCouponBottomPopup = new SelectCouponBottomPopup(mContext);
        selectCouponBottomPopup.setOnItemClickListener(new SelectCouponBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, CouponBean mBean) {
                mCouponBean = mBean;
                setSelectCoupon(mCouponBean.getTcoupon().getName());
                setShowPrice();
            }
        });

    }

    /**
     * Shows a toast instead of the picker when the popup is absent or holds no coupons.
     */
    public void showSelectCouponBottomPopup() {
        if (selectCouponBottomPopup == null || selectCouponBottomPopup.getList().isEmpty()) {
            ToastUtils.showShort(mContext, "暂无可用代金券！");
            return;
        }
        selectCouponBottomPopup.showPopupWindow();
    }

    /**
     * Placeholder labels are grey and real coupon names red. The test asks whether the label is
     * contained in either placeholder text, not the reverse.
     */
    private void setSelectCoupon(String content) {
        if ("该套餐无可用代金券".contains(content) || "不使用优惠券".contains(content)) {
            tv_select_coupon.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
        } else {
            tv_select_coupon.setTextColor(APPUtil.getColor(mContext, R.color.red));
        }
        tv_select_coupon.setText(content);
    }

    /**
     * Example: base 300 with a 50 coupon gives price 250 and a visible saving of 50. A 400 coupon
     * gives -100, which is clamped to 0, so the saving is 300. With no coupon the saving is 0 and
     * the line is hidden.
     */
    private void setShowPrice() {
        double price = newVersionPrice;
        if (mCouponBean != null) {
            price = APPUtil.formatDouble((price - mCouponBean.getTcoupon().getAmount()), 2);
        }
        if (price < 0) {
            price = 0;
        }
        showPrice = price;
        tv_new_price.setText("" + newVersionPrice);
        tv_price.setText("￥" + price);
        double discounts = APPUtil.formatDouble((newVersionPrice - price), 2);
        tv_discounts_price.setText("已优惠" + discounts);
        if (discounts == 0) {
            tv_discounts_price.setVisibility(View.GONE);
        } else {
            tv_discounts_price.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The flag stays set until toPayWay receives an order id, so repeated taps on pay create one
     * order.
     */
    public void toPayOrder() {
        if(creatPayOrder){
            return;
        }
        creatPayOrder = true;
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        HttpUtils.getInstance().createVersionOrder(orgVersionPriceId, null, new BaseObserver<OrgVersionOrderBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OrgVersionOrderBean baseBean) {
                // A missing order number just closes the loading dialog. The order's new version
                // is kept for getNewVersion before the payment request.
                if (baseBean == null || TextUtils.isEmpty(baseBean.getOrderNo())) {
                    dialog.dismiss();
                    return;
                }
                newVersion = baseBean.getNewVersion();
                toPayWay(dialog, baseBean.getId());
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                ToastUtils.showShort(mContext, "生成订单异常，请重试");
                dialog.dismiss();
            }
        });
    }

    /**
     * Clears the order guard and marks a payment in progress. coupon_id stays null when no coupon
     * is chosen.
     */
    private void toPayWay(MaterialDialog dialog, int orderId) {
        creatPayOrder = false;
        mEventComed = false;
        mIsPay = true;
        Integer coupon_id = null;
        if (mCouponBean != null) {
            coupon_id = mCouponBean.getId();
        }
        HttpUtils.getInstance().createVersionOrderPay("WECHAT", "WECHAT_APP", orderId, coupon_id, new BaseObserver<OrgVersionOrderResultBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OrgVersionOrderResultBean bean) {
                if (bean == null) {
                    return;
                }
                // Code 1 posts an EventCenter event with code 642 and skips the wallet. Otherwise
                // the data string is parsed as PayInfo and used to start the WeChat payment.
                if (bean.getCode() == 1) {
                    APPUtil.post(new EventCenter(642));
                } else {
                    if (!TextUtils.isEmpty(bean.getData())) {
                        PayInfo payBean = JSON.parseObject(bean.getData(), PayInfo.class);
                        APPUtil.onStarWeiXinPay(payBean, new AbstractNextObserver() {
                        });
                    }
                }

            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                ToastUtils.showShort(mContext, "生成订单异常，请重试");
            }

            // The loading dialog opened in toPayOrder is closed here when this request ends.
            @Override
            protected void onEndNetwork() {
                dialog.dismiss();
            }
        });

    }

    /**
     * These accessors expose the payment flags outside the popup. getNewVersion returns the
     * version reported by the last created order, or 0 before any order.
     */
    public boolean ismIsPay() {
        return mIsPay;
    }

    public void setmIsPay(boolean mIsPay) {
        this.mIsPay = mIsPay;
    }

    public boolean ismEventComed() {
        return mEventComed;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setmEventComed(boolean mEventComed) {
        this.mEventComed = mEventComed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_coupon:
                showSelectCouponBottomPopup();
                break;
            case R.id.btn_pay:
                toPayOrder();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }

    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.view_popup_bottom_buy_version);
        return contentView;
    }

    /**
     * Slides up from below over 500 ms and slides back down on dismiss.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }
}
