/*
 * Bottom popup for buying an organization version plan by number of years. Construction binds
 * views, builds a three-column grid of year options, creates the coupon picker and requests the
 * version list. The first option that arrives is selected, which sets the original price, asks for
 * the best coupon and redraws the totals. Paying creates an order, then confirms it with the
 * applied coupon. Price and coupon state sit in shared fields that every handler rewrites before
 * calling updatePriceViews.
 */
package app.dorrevik;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.popup.CouponPopup;
import app.util2.AppUtils2;
import app.util2.JsonUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 购买版本弹窗
 */
public class VersionPurchasePopup extends BasePopupWindow implements View.OnClickListener {
    public TextView tvNewVersion, tvNewPrice, tvSelectCoupon, tvPrice, tvDiscountsPrice;
    public RecyclerView rvContent;
    public BaseAdapter adapter;
    public int newVersion;
    public double payPrice, vipPrice, originalPrice;//实付价 会员价 原价
    public OrgVersionBean selectedVersion;//选中的项目
    public CouponPopup couponPopup;
    /**
     * Coupon applied to the price; null means no discount. It is reset on each plan change and
     * replaced by the coupon query's default or by a pick in the coupon picker.
     */
    public CouponBean selectedCoupon = null;
    public List<OrgVersionBean> versionList = new ArrayList<>();
    /**
     * Grid position the adapter draws as highlighted; selectVersion keeps it in step with
     * selectedVersion.
     */
    public int selectedPosition = 0;//选中位置
    /**
     * Blocks a second submitOrder while the order request is in flight. It is cleared when order
     * creation fails or when the pay step begins.
     */
    private boolean paying;
    private boolean payFlag;
    public int selectedVersionId = 0;//选中版本id
    private boolean eventComed = false;//支付回调吗否
    public Context context;

    public VersionPurchasePopup(Context context) {
        super(context);
        this.context = context;
        // The order matters: initViews binds rvContent and the price views used by the next two
        // calls. initData creates couponPopup before any coupon response can write into it.
        initViews();
        initVersionList();
        initData();
    }

    public void initViews() {
        tvNewVersion = findViewById(R.id.tv_new_version);
        tvNewPrice = findViewById(R.id.tv_new_price);
        tvSelectCoupon = findViewById(R.id.tv_select_coupon);
        tvPrice = findViewById(R.id.tv_price);
        tvDiscountsPrice = findViewById(R.id.tv_discounts_price);
        rvContent = findViewById(R.id.rv_content);
        tvSelectCoupon.setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    /**
     * 版本列表
     */
    public void initVersionList() {
        (adapter = new BaseAdapter<OrgVersionBean, BaseViewHolder>(R.layout.item_textview_select, versionList) {
            @Override
            public void convert(BaseViewHolder helper, OrgVersionBean item) {
                // Each cell shows the year count with a year suffix. The cell at selectedPosition
                // gets the main color and the selected background, and every other cell gets the
                // gray style.
                TextView textView = helper.getView(R.id.tv_num);
                textView.setText(item.getYearCount() + "年");
                if (helper.getLayoutPosition() == selectedPosition) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
                }
                // Registers the cell root as a child-click target, so taps reach onItemChildClick
                // below and select that position.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    selectVersion(position);
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        // versionList is still empty at this point; the grid fills once loadVersionList succeeds.
        adapter.notifyDataSetChanged();
    }


    /**
     * 选择一个购买年限
     */
    private void selectVersion(int position) {
        selectedPosition = position;
        // Redraws the whole grid so the old highlight clears and the new one appears.
        adapter.notifyDataSetChanged();
        selectedVersion = versionList.get(position);
        selectedVersionId = selectedVersion.getId();
        // Unit price times years, e.g. price 100 for 3 years gives 300. This value is also copied
        // into payPrice, which the coupon query below sends.
        originalPrice = selectedVersion.getPrice() * selectedVersion.getYearCount();
        vipPrice = selectedVersion.getVipPrice();
        tvNewPrice.setText(String.valueOf(originalPrice));
        tvNewVersion.setText(selectedVersion.getVersionName());
        payPrice = originalPrice;
        // The coupon is cleared before the price views are drawn, so that draw does not use the
        // previous coupon.
        selectedCoupon = null;
        tvSelectCoupon.setText("该套餐无可用代金券");
        // The coupon query is asynchronous; the reset above runs first, and a returned
        // default coupon then overrides it.
        loadCouponList();
        // Draws the undiscounted prices right away, e.g. 300 paid with the saving line hidden,
        // until a coupon response redraws them.
        updatePriceViews();
    }

    public void initData() {
        // payPrice starts at 0, and the first updatePriceViews shows zero totals until a version
        // arrives. couponPopup must exist before loadVersionList, because that call's success path
        // reaches loadCouponList.
        payPrice = 0;
        initCouponPopup();
        loadVersionList();
        updatePriceViews();
    }

    /**
     * 获取版本列表
     */
    private void loadVersionList() {
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.version = 3;
        ApiRepository.getInstance().loadOrgVersion(3, baseReqBody, new ApiObserver<OrgVersionResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionResultBean rootList) {
                // A null, missing or empty price list leaves the grid and prices unchanged.
                // Otherwise the list is replaced and its first entry selected.
                if (rootList != null && rootList.getTorgVersionPrices() != null && !rootList.getTorgVersionPrices().isEmpty()) {
                    versionList.clear();
                    versionList.addAll(rootList.getTorgVersionPrices());
                    selectVersion(0);
                }
            }
        });
    }

    /**
     * 获取代金券
     */
    private void loadCouponList() {
        ApiRepository.getInstance().queryMaxCoupon(1L, 6, payPrice, new ApiObserver<CouponsMaxBean>((Activity) context) {
            @Override
            public void onHandleSuccess(CouponsMaxBean rootBean) {
                // A default coupon becomes the applied one, the totals redraw and the picker marks
                // its id. The picker then gets the returned coupons plus a trailing entry that
                // carries only the no-coupon label. Without a default, the picker gets an empty
                // list, so showCouponList will toast instead of opening.
                if (rootBean != null && rootBean.getDefaultX() != null) {
                    selectedCoupon = rootBean.getDefaultX();
                    setCouponText(selectedCoupon.getTcoupon().getName());
                    updatePriceViews();
                    couponPopup.selectedId = selectedCoupon.getId();
                    CouponBean couponBean = new CouponBean();
                    CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                    tcouponBean.setName("不使用优惠券");
                    couponBean.setTcoupon(tcouponBean);
                    rootBean.getTuserCoupons().add(couponBean);
                    couponPopup.setCoupons(rootBean.getTuserCoupons());
                } else {
                    couponPopup.setCoupons(new ArrayList<CouponBean>());
                }
            }
        });
    }

    /**
     * 卷列表
     */
    public void initCouponPopup() {
        couponPopup = new CouponPopup(context);
        // A pick replaces selectedCoupon, relabels the coupon row and redraws the prices.
        couponPopup.setListener(new CouponPopup.CouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean tCouponBean) {
                selectedCoupon = tCouponBean;
                setCouponText(tCouponBean.getTcoupon().getName());
                updatePriceViews();
            }
        });
    }

    /**
     * 展示代金卷选择列表
     */
    public void showCouponList() {
        if (couponPopup != null && !couponPopup.getCoupons().isEmpty()) {
            couponPopup.showPopupWindow();
        } else {
            ToastUtils.showToast(context, "暂无可用代金券！");
        }
    }

    /**
     * 代金卷显示
     */
    private void setCouponText(String selectCoupon) {
        // Shows the text in gray when it is contained in either no-coupon label, and in red
        // otherwise.
        if ("该套餐无可用代金券".contains(selectCoupon) || "不使用优惠券".contains(selectCoupon)) {
            tvSelectCoupon.setTextColor(AppUtils2.getColor2(context, R.color.text_color_666));

        } else {
            tvSelectCoupon.setTextColor(AppUtils2.getColor2(context, R.color.red));

        }
        tvSelectCoupon.setText(selectCoupon);
    }

    /**
     * 总体刷新
     */
    private void updatePriceViews() {
        // The paid price is the original minus the coupon amount, rounded half up to 2 places and
        // floored at 0. For example, 300 with a 50 coupon pays 250 and shows 50 saved. A 400
        // coupon pays 0 and shows 300 saved. With no coupon the saving is 0, so its line is
        // hidden.
        double tShowPrice = originalPrice;
        if (selectedCoupon != null) {
            tShowPrice = AppUtils2.roundHalfUp(originalPrice - selectedCoupon.getTcoupon().getAmount(), 2);
        }
        if (tShowPrice < 0) {
            tShowPrice = 0;
        }
        payPrice = tShowPrice;
        tvNewPrice.setText("" + originalPrice);
        tvPrice.setText("￥" + tShowPrice);
        double tDiscountsPrice = AppUtils2.roundHalfUp(originalPrice - tShowPrice, 2);
        tvDiscountsPrice.setText("已优惠" + tDiscountsPrice);
        if (tDiscountsPrice == 0) {
            tvDiscountsPrice.setVisibility(View.GONE);
        } else {
            tvDiscountsPrice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 下单
     */
    public void submitOrder() {
        // The progress dialog stays up until order creation fails or the pay confirmation request
        // ends.
        if (paying) return;
        paying = true;
        final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(context, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        // If no version was ever selected, selectedVersionId is still 0, and that value is sent.
        ApiRepository.getInstance().createVersionOrder(selectedVersionId, null, new ApiObserver<OrgVersionOrderBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionOrderBean rootBean) {
                // An order without an order number ends the attempt: paying is cleared and the
                // dialog closed. Otherwise the order's new version is kept, and the pay step takes
                // over the dialog.
                if (rootBean != null && !TextUtils.isEmpty(rootBean.getOrderNo())) {
                    newVersion = rootBean.getNewVersion();
                    requestWechatPay(dialog, rootBean.getId());
                } else {
                    paying = false;
                    dialog.dismiss();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                paying = false;
                ToastUtils.showToast(context, "生成订单异常，请重试");
                dialog.dismiss();
            }
        });
    }

    /**
     * 调用吊起微信支付
     */
    private void requestWechatPay(final MaterialDialog dialog, final int orderId) {
        // Clears paying so the pay button responds again while confirmation runs. It also marks a
        // fresh attempt by setting payFlag and clearing eventComed.
        paying = false;
        eventComed = false;
        payFlag = true;
        Integer userCouponId = null;
        if (selectedCoupon != null) {
            userCouponId = selectedCoupon.getId();
        }
        ApiRepository.getInstance().confirmVersionOrder("WECHAT", "WECHAT_APP", orderId, userCouponId, new ApiObserver<OrgVersionOrderResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionOrderResultBean resultBean) {
                if (resultBean != null) {
                    // Code 1 posts event 642 without any client-side payment. Any other code that
                    // carries data is parsed as PayInfo and launched through WeChat pay with an
                    // empty observer.
                    if (resultBean.getCode() == 1) {
                        AppUtils2.postEvent(new EventCenter<>(642));
                    } else if (!TextUtils.isEmpty(resultBean.getData())) {
                        PayInfo payInfo = JsonUtils.fromJson(resultBean.getData(), PayInfo.class);
                        AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                        });
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                ToastUtils.showToast(context, "生成订单异常，请重试");
            }

            @Override
            public void onEndNetwork() {
                // Closes the progress dialog opened in submitOrder, on this request's end.
                dialog.dismiss();
            }
        });
    }

    /**
     * These accessors let code outside the popup read and reset the pay-attempt state that
     * requestWechatPay sets.
     */
    public boolean isPayFlag() {
        return payFlag;
    }


    public void setPayFlag(boolean mIsPay) {
        this.payFlag = mIsPay;
    }


    public boolean isEventComed() {
        return eventComed;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setEventComed(boolean mEventComed) {
        this.eventComed = mEventComed;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_coupon:
                showCouponList();
                break;
            case R.id.btn_pay:
                submitOrder();
                break;
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_buy_version);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }
}
