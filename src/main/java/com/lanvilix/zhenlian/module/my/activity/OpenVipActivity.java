/*
 * Lets the user buy or renew a VIP membership: it shows the current user's name, phone and avatar,
 * loads the membership plans into a horizontal list, and keeps the price label in step with the
 * chosen plan and coupon. Picking a plan, the server's coupon lookup and the coupon popup all
 * write the shared selectedCoupon and then call refreshPrice. Confirming creates a member order
 * and then a payment order for it; the result arrives either directly or as a PayEvent from the
 * event bus, and success hands RESULT_OK back to the caller. The awaitingPay and returnedFromPay
 * flags link the payment request to onResume and onPayEvent.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.MemberBean;
import com.lanvilix.zhenlian.module.my.bean.MemberOrderBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.popup.CouponPopup;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.net.PayObserver;
import app.image.ImageLoader;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.example.administrator.myapplication.bean.PayEvent;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;


import org.greenrobot.eventbus.Subscribe;

public class OpenVipActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backView;
    public TextView titleView;
    public TextView priceView;
    public CheckBox checkBox;
    public TextView confirmView;
    public ImageView avatarView;
    public TextView nameView;
    public TextView phoneView;
    public RecyclerView recyclerView;
    public TextView selectCouponView;

    /**
     * Started for a result with request code 9595 so the caller learns of a successful payment
     * through RESULT_OK; a func of 1 switches the title to the renewal wording in bindUI.
     */
    public static void launch(Activity context, int func) {
        Intent intent = new Intent(context, OpenVipActivity.class);
        intent.putExtra("func", func);
        context.startActivityForResult(intent, 9595);
    }

    /**
     * Backing list handed to memberAdapter; loadMemberList refills it in place so the adapter
     * keeps seeing the same list object.
     */
    private List<MemberBean> members = new ArrayList<>();
    /**
     * Position in members of the chosen plan, -1 until the plan list loads; submitOrder makes no
     * request while it is negative.
     */
    private int selectedIndex = -1;
    /**
     * Coupon subtracted in refreshPrice and sent with the order; null means no coupon.
     */
    public CouponBean selectedCoupon;
    public CouponPopup couponSelector;
    /**
     * Set when a payment request is issued and cleared when a PayEvent is handled, so onPayEvent
     * acts only on events that follow this screen's own request.
     */
    private boolean awaitingPay;
    /**
     * Set by the first PayEvent and never reset afterwards; while it is false, resuming with a
     * payment outstanding shows the failure message.
     */
    private boolean returnedFromPay = false;

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "OpenVipActivity");
        // A resume while a payment is outstanding and no PayEvent has arrived yet is reported to
        // the user as a failed payment.
        if (!returnedFromPay && awaitingPay) {
            ToastUtils.showInfo(activity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "OpenVipActivity");
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renew_vip;
    }

    @Override
    public Object createPresenter() {
        // No presenter is used; the screen calls ApiRepository directly.
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.tv_title);
        priceView = findViewById(R.id.tv_price);
        checkBox = findViewById(R.id.checkBox);
        confirmView = findViewById(R.id.tv_confirm);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        recyclerView = findViewById(R.id.recycler);
        selectCouponView = findViewById(R.id.tv_select_coupon);
        // The views must be looked up before these two calls, which attach the adapter to
        // recyclerView and create couponSelector, used later by the click handler and the load
        // callbacks.
        initMemberList();
        initCouponSelector();
        int func = getIntent().getIntExtra("func", 0);
        if (func == 1) {
            titleView.setText("VIP会员续费");
        }
    }

    private BaseAdapter memberAdapter;

    private void initMemberList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given the members list itself, so clearing and refilling that list
        // followed by notifyDataSetChanged redraws the plans.
        memberAdapter = new BaseAdapter<MemberBean, BaseViewHolder>(R.layout.item_member_v, members) {
            @Override
            public void convert(BaseViewHolder helper, MemberBean item) {
                helper.setText(R.id.tv_member, item.getName() + "");
                helper.setText(R.id.tv_member_price, "￥ " + item.getPrice() + "");
                // The monthly figure is the plan price divided by 12 and passed to roundHalfUp
                // with 2 places; a price of 365 gives 30.4166… before rounding.
                helper.setText(R.id.tv_month_price, "折合￥ " + AppUtils2.roundHalfUp(item.getPrice() / 12.0, 2) + "/月");
                // Only the item at selectedIndex gets the highlighted background and every other
                // one is set back explicitly, because recycled item views keep whatever background
                // they had.
                if (selectedIndex == helper.getAdapterPosition()) {
                    helper.getView(R.id.cl_content).setBackgroundResource(R.drawable.shape_add_sub);
                } else {
                    helper.getView(R.id.cl_content).setBackgroundResource(R.drawable.shape_type);
                }
                // Clicks are registered on the item's content view, so selection arrives through
                // the child-click listener below rather than an item-click listener.
                helper.addOnClickListener(R.id.cl_content);
            }
        };
        memberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a plan drops the previous coupon and empties the popup before asking
                // the server again, so a coupon picked for another plan is not carried over; until
                // the reply arrives the label says this plan has no voucher.
                selectedIndex = position;
                memberAdapter.notifyDataSetChanged();
                selectedCoupon = null;
                couponSelector.setCoupons(new ArrayList<>());
                updateCouponText("该套餐无可用代金券");
                refreshPrice();
                autoSelectCouponFromServer();
            }
        });
        recyclerView.setAdapter(memberAdapter);
    }

    private void updateCouponText(String selectCoupon) {
        // The passed text is looked for inside the two fixed phrases (no voucher for this plan,
        // don't use a coupon); when it matches one of them it is shown in grey, and any other
        // text, such as a real coupon name, in red.
        if ("该套餐无可用代金券".contains(selectCoupon) || "不使用优惠券".contains(selectCoupon)) {
            selectCouponView.setTextColor(AppUtils2.getColor2(activity, R.color.text_color_666));
        } else {
            selectCouponView.setTextColor(AppUtils2.getColor2(activity, R.color.red));
        }
        selectCouponView.setText(selectCoupon);
    }

    @Override
    public void initView() {
        super.initView();
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        selectCouponView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        // Each field falls back to a fixed placeholder (unknown name, unknown phone) when there is
        // no user info or the value is empty.
        nameView.setText(UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName()) ?
                UserManager.getInstance().getUserInfo().getUserName() :
                "未知姓名");
        phoneView.setText(UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone()) ?
                UserManager.getInstance().getUserInfo().getPhone() : "未知手机");
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoader.loadUrl(avatarView, UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            // Without an avatar URL the default head is chosen by sex: 男 (male) picks the male
            // image, anything else, including missing user info, the female one.
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(map);
            } else {
                Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(map);
            }
        }
        // The plan list is fetched only after the profile is shown; initData reaches
        // loadMemberList through this method.
        loadMemberList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                // mobile payment needs a configured WeChat app id
                if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID") || "YOUR_WECHAT_APP_ID".length() < 4) {
                    ToastUtils.showMessage(context, "暂不支持手机支付，请打开PC版付款!");
                    return;
                }
                submitOrder();
                break;
            case R.id.tv_select_coupon:
                showCouponList();
                break;
            default:
                break;
        }
    }

    public void initCouponSelector() {
        couponSelector = new CouponPopup(activity);
        couponSelector.setListener(new CouponPopup.CouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean tCouponBean) {
                // A popup choice replaces whatever the server picked; the label shows that
                // coupon's name and the price is recomputed.
                selectedCoupon = tCouponBean;
                updateCouponText(tCouponBean.getTcoupon().getName());
                refreshPrice();
            }
        });
    }

    private void refreshPrice() {
        // Expects selectedIndex to point at a loaded plan; it is reached from a plan click, from
        // the server's coupon reply, or from the popup, which only has entries after that reply.
        final MemberBean memberBean = members.get(selectedIndex);
        double showPrice = memberBean.getPrice();
        if (selectedCoupon != null) {
            // Example: a price of 365 with a 20 coupon is 345 before rounding; a 400 coupon yields
            // -35, which the label shows as 0.
            showPrice = AppUtils2.roundHalfUp(memberBean.getPrice() - selectedCoupon.getTcoupon().getAmount(), 2);
        }
        priceView.setText("￥" + (showPrice < 0 ? "0" : showPrice));
    }

    public void showCouponList() {
        // The popup list stays empty until the server returns a default coupon, so before that
        // only the no-voucher message appears.
        if (!couponSelector.getCoupons().isEmpty()) {
            couponSelector.showPopupWindow();
        } else {
            ToastUtils.showMessage(context, "暂无可用代金券！");
        }
    }

    public void submitOrder() {
        if (selectedIndex >= 0) {
            final MemberBean memberBean = members.get(selectedIndex);
            MaterialDialog dialog = AppUtils2.buildSimpleDialog(context, getString(R.string.pay_ing), getString(R.string.get_pay_info));
            // The progress dialog is dismissed here on failure or a missing order id; otherwise it
            // is passed on and closed by createPayOrder.
            dialog.show();
            // A coupon whose id is 0 is sent as null, the same as having no coupon.
            ApiRepository.getInstance().createMemberOrder(memberBean.getId(), selectedCoupon == null || selectedCoupon.getId() == 0 ? null : selectedCoupon.getId(), new ApiObserver<MemberOrderBean>(activity) {
                @Override
                public void onHandleSuccess(MemberOrderBean rootBean) {
                    if (rootBean != null && !TextUtils.isEmpty(rootBean.getId())) {
                        createPayOrder(dialog, String.valueOf(rootBean.getId()));
                    } else {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean t) {
                    super.onHandleError(t);
                    ToastUtils.showMessage(OpenVipActivity.this.context, "生成订单异常，请重试");
                    dialog.dismiss();
                }
            });
        } else {
            ToastUtils.showMessage(context, "请选择会员套餐");
        }
    }

    public void createPayOrder(MaterialDialog dialog, String outTradeNos ) {
        // Raised before the request goes out so onResume and onPayEvent treat what follows as this
        // screen's payment.
        awaitingPay = true;
        ApiRepository.getInstance().payCommonOrder(outTradeNos, null, "101", 10, new ApiObserver<CommonOrderPayResultBean>(activity) {
            @Override
            public void onHandleSuccess(CommonOrderPayResultBean commonOrderPayResultBean) {
                if (commonOrderPayResultBean != null) {
                    // Code 1 is handled as an immediate success; any other code with a non-empty
                    // data string is parsed into PayInfo and the app payment is launched, its
                    // outcome coming back later as a PayEvent.
                    if (commonOrderPayResultBean.getCode() == 1) {
                        onPaySuccess();
                    } else if (!TextUtils.isEmpty(commonOrderPayResultBean.getData())) {
                        PayInfo payInfo = JsonUtils.fromJson(commonOrderPayResultBean.getData(), PayInfo.class);
                        AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                        });
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                ToastUtils.showMessage(OpenVipActivity.this.context, "生成订单异常，请重试");
            }

            @Override
            public void onEndNetwork() {
                // The dialog handed over by submitOrder is closed here, not in the success or
                // error branches.
                dialog.dismiss();
            }
        });
    }

    public void payWithWechat(MaterialDialog dialog, String outTradeNos) {
        // Fetches a pay sign instead of paying an order; like createPayOrder it marks a payment as
        // outstanding first and closes the dialog when the request ends.
        awaitingPay = true;
        ApiRepository.getInstance().getPaySign("101", 10, new PayObserver(activity) {
            @Override
            public void onRequestEnd() {
                dialog.dismiss();
            }

            @Override
            public void onStatusPay(PayInfo payInfo) {

            }

            @Override
            public void onAppPay(PayInfo payInfo) {
                onPayCanceledHook();
                AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                });
            }

            @Override
            public void onNoAppidPay(PayInfo payInfo) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        // Any payment event marks the screen as having heard back, but only one that follows this
        // screen's own request is acted on, and clearing awaitingPay makes a repeated event do
        // nothing.
        returnedFromPay = true;
        if (awaitingPay) {
            awaitingPay = false;
            if (payEvent.isSuccess()) {
                onPaySuccess();
            } else {
                ToastUtils.showToast(activity, "支付失败请重试！");
            }
        }
    }

    private void onPayCanceledHook() {
    }

    private void loadMemberList() {
        ApiRepository.getInstance().loadMemberList(new ApiObserver<List<MemberBean>>(activity) {
            @Override
            public void onHandleSuccess(List<MemberBean> rootList) {
                // An empty list leaves members and selectedIndex as they were.
                if (!rootList.isEmpty()) {
                    members.clear();
                    members.addAll(rootList);
                    // The first plan is selected by default and its price shown without a coupon
                    // until autoSelectCouponFromServer answers.
                    selectedIndex = 0;
                    priceView.setText("￥" + members.get(0).getPrice());
                    memberAdapter.notifyDataSetChanged();
                    couponSelector.setCoupons(new ArrayList<>());
                    autoSelectCouponFromServer();
                }
            }
        });
    }

    private void autoSelectCouponFromServer() {
        if (selectedIndex >= 0) {
            final MemberBean memberBean = members.get(selectedIndex);
            // Sends the selected plan's price; the reply's default coupon becomes the selection
            // and its coupon list fills the popup.
            ApiRepository.getInstance().queryMaxCoupon(1L, 5, memberBean.getPrice(), new ApiObserver<CouponsMaxBean>(activity) {
                @Override
                public void onHandleSuccess(CouponsMaxBean rootBean) {
                    // With no default coupon in the reply, the popup keeps the empty list the
                    // caller set.
                    if (rootBean != null && rootBean.getDefaultX() != null) {
                        selectedCoupon = rootBean.getDefaultX();
                        updateCouponText(selectedCoupon.getTcoupon().getName());
                        refreshPrice();
                        // Tells the popup which entry to mark as chosen.
                        couponSelector.selectedId = selectedCoupon.getId();
                        // 添加不使用优惠券选项
                        CouponBean couponBean = new CouponBean();
                        CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                        tcouponBean.setName("不使用优惠券");
                        couponBean.setTcoupon(tcouponBean);
                        // A bare entry named "don't use a coupon" is appended to the server's list
                        // so the user can opt out; choosing it goes through onCouponSelected like
                        // any other coupon.
                        rootBean.getTuserCoupons().add(couponBean);
                        couponSelector.setCoupons(rootBean.getTuserCoupons());
                    }
                }
            });
        }
    }

    private void onPaySuccess() {
        ToastUtils.showToast(activity, "支付成功！");
        // RESULT_OK reaches the caller that started this screen through launch.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
