/*
 * Shows a bottom sheet that sells a whole course, or one video once a video is set, and starts its
 * payment. The constructor binds the views, fills in the user block, then works out the prices and
 * fetches a default coupon. Both the coupon sub-popup and the coupon query callback write
 * selectedCoupon and then call updatePriceText, which derives the shown price and
 * isFullyDiscounted. A pay click creates an order, asks for payment data for the returned order
 * id, and hands that data to the WeChat pay helper. isPaying blocks overlapping submissions, while
 * isPaid and isEventComed are flags the host reads and resets.
 */
package app.popup2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoOrder;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoOrderResultBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.popup.CouponPopup;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.api.ApiRepository;
import app.image.ImageLoader;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import razerdp.basepopup.BasePopupWindow;

import app.util2.ToastUtils;

public class BottomBuyCoursePopup extends BasePopupWindow implements View.OnClickListener {
    public ImageView avatarView;
    public TextView userNameView;
    public TextView userPhoneView;
    public TextView videoTitleView;
    public TextView videoSubtitleView;
    public TextView videoTitle2View;
    public TextView newPriceView;
    public TextView originalPriceView;
    public TextView selectCouponView;
    public TextView payPriceView;
    public TextView paySavePriceView;
    public CouponPopup couponPopup;
    public Context context;
    /**
     * List price of the course or video; it is shown struck through and is the base for the saving
     * text. vipPrice is the member price.
     */
    public double videoPrice;
    public double vipPrice;
    public CouponBean selectedCoupon;

    public VideoCourseInfo courseInfo;
    public VideoInfo videoInfo;
    /**
     * Price before any coupon: vipPrice when member info exists, otherwise videoPrice.
     * updatePriceText subtracts the coupon from it, and the default coupon query is sent with this
     * amount.
     */
    public double payableAmount;
    /**
     * Written only by updatePriceText and read when the payment request ends, so it reflects the
     * most recently shown price.
     */
    public boolean isFullyDiscounted = false;
    /**
     * Must run before refreshUserInfo and refreshVideoInfo, because both write to these views; the
     * constructor keeps that order. The pay button and the price and saving texts all lead to
     * submitOrder.
     */
    public void findViews() {
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userPhoneView = (TextView) findViewById(R.id.tv_user_phone);
        videoTitleView = (TextView) findViewById(R.id.tv_video_title);
        videoSubtitleView = (TextView) findViewById(R.id.tv_video_subtitle);
        videoTitle2View = (TextView) findViewById(R.id.tv_video_title2);
        newPriceView = (TextView) findViewById(R.id.tv_new_price);
        originalPriceView = (TextView) findViewById(R.id.tv_original_price);
        selectCouponView = (TextView) findViewById(R.id.tv_select_coupon);
        payPriceView = (TextView) findViewById(R.id.tv_pay_price);
        paySavePriceView = (TextView) findViewById(R.id.tv_pay_save_price);

        selectCouponView.setOnClickListener(this);
        payPriceView.setOnClickListener(this);
        paySavePriceView.setOnClickListener(this);
        //实际支付
        findViewById(R.id.ll_pay_btn).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        // setFlags replaces every paint flag, so the strike-through would turn off anti-aliasing
        // unless it is enabled again on the next line.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceView.getPaint().setAntiAlias(true);
    }

    /**
     * Name, phone and avatar each fall back when user info is null or the field is empty. Name and
     * phone get placeholder text. The avatar gets a bundled image: the male one only when sex
     * equals "男", and the other image for any other value, including null user info.
     */
    public void refreshUserInfo() {
        //设置姓名
        userNameView.setText(UserManager.getInstance().getUserInfo() != null&&!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName()) ? UserManager.getInstance().getUserInfo().getUserName() : "未知姓名");
        //设置手机号
        userPhoneView.setText(UserManager.getInstance().getUserInfo() != null&&!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone()) ? "("+UserManager.getInstance().getUserInfo().getPhone()+")" : "未知手机");
        //设置头像
        if(UserManager.getInstance().getUserInfo() != null&&!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())){
            ImageLoader.loadUrl(avatarView, UserManager.getInstance().getUserInfo().getAvatar());
        }else{
            if(UserManager.getInstance().getUserInfo() != null&&"男".equals(UserManager.getInstance().getUserInfo().getSex())){
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bitmap);
            }else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Takes the single-video branch only when videoInfo is non-null. In the constructor it is
     * still null, so the course branch runs; calling this again after setVideoInfo switches the
     * titles and prices to the video. The video branch still reads courseInfo for the subtitle, so
     * courseInfo must be non-null in both cases.
     */
    public void refreshVideoInfo() {
        //设置课程信息
        if (videoInfo != null) {
            videoPrice = videoInfo.getVideoPrice();
            vipPrice = videoInfo.getVideoVipPrice();
            videoTitleView.setText(videoInfo.getTitle()+"(共1集)");
            videoSubtitleView.setText(courseInfo.getTitle());
            videoTitle2View.setText(videoInfo.getTitle()+"(共1集)");
        } else {
            videoPrice = courseInfo.getVideoPrice();
            vipPrice = courseInfo.getVideoVipPrice();
            videoTitleView.setText(courseInfo.getTitle()+"(共"+courseInfo.getVideoCount()+"集)");
            videoSubtitleView.setText(courseInfo.getSubheading());
            videoTitle2View.setText("(共"+courseInfo.getVideoCount()+"集) "+courseInfo.getTitle());
        }

        // Both branches rebuild couponPopup and start the default coupon query; only payableAmount
        // differs. It must be set before loadDefaultCoupon, because the query sends it.
        if(UserManager.getInstance().getMemberInfo() != null){
            payableAmount = vipPrice;
            setupCouponPopup();
            loadDefaultCoupon();
        }else{
            payableAmount = videoPrice;
            setupCouponPopup();
            loadDefaultCoupon();
        }
        // Runs before the coupon response arrives, so the price is first shown without a coupon;
        // the callback calls this again once a default coupon is chosen.
        updatePriceText();
    }
    /**
     * Asks the server for the best coupon for payableAmount. Only when the reply carries a default
     * coupon does it select that coupon, mark it in the popup by id, and give the popup the list.
     * Otherwise the popup gets no list and the price stays at payableAmount.
     */
    private void loadDefaultCoupon() {
        ApiRepository.getInstance().queryMaxCoupon(1L, 1, payableAmount, new ApiObserver<CouponsMaxBean>((Activity) context) {
            @Override
            public void onHandleSuccess(CouponsMaxBean rootBean) {
                if (rootBean != null) {
                    //优惠券默认选项
                    if (rootBean.getDefaultX() != null) {
                        selectedCoupon = rootBean.getDefaultX();
                        updateCouponText(selectedCoupon.getTcoupon().getName());
                        updatePriceText();
                        couponPopup.selectedId = selectedCoupon.getId();
                        //添加不使用优惠券
                        CouponBean noCoupon = new CouponBean();
                        CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                        tcouponBean.setName("不使用优惠券");
                        noCoupon.setTcoupon(tcouponBean);
                        // The entry is appended to the response's own list, which then becomes the
                        // popup's list.
                        rootBean.getTuserCoupons().add(noCoupon);
                        couponPopup.setCoupons(rootBean.getTuserCoupons());
                    }
                }
            }
        });
    }

    /**
     * Builds a new popup each time, so any earlier list and selectedId are dropped. A pick
     * replaces selectedCoupon and reprices.
     */
    public void setupCouponPopup() {
        couponPopup = new CouponPopup(context);
        couponPopup.setListener((position, coupon) -> {
            // 处理优惠券选择结果
            selectedCoupon = coupon;
            updateCouponText(selectedCoupon.getTcoupon().getName());
            updatePriceText();
        });
    }

    /**
     * Opens the list only when the popup exists and holds coupons; otherwise it shows a toast.
     */
    public void showCouponPopup() {
        if (couponPopup != null && !couponPopup.getCoupons().isEmpty()) {
            couponPopup.showPopupWindow();
        } else {
            ToastUtils.showMessage(context, "暂无可用代金券！");
        }
    }

    private void updateCouponText(String selectCoupon) {
        // The literal is the receiver of contains, so the test passes when selectCoupon is part of
        // either "no coupon" text. Those texts show grey and any real coupon name shows red.
        if ("该套餐无可用代金券".contains(selectCoupon) || "不使用优惠券".contains(selectCoupon)) {
            selectCouponView.setTextColor(AppUtils2.getColor2(context,R.color.text_color_666));
        } else {
            selectCouponView.setTextColor(AppUtils2.getColor2(context,R.color.red));
        }
        selectCouponView.setText(selectCoupon);
    }

    /**
     * The order matters: the views must be bound before the user and price fills write to them.
     */
    public BottomBuyCoursePopup(Context context, VideoCourseInfo courseInfo) {
        super(context);
        setAdjustInputMethod(false);//设置不遮挡输入法
        setBackground(new ColorDrawable(Color.parseColor("#00000000")));
        this.context = context;
        this.courseInfo = courseInfo;
        findViews();
        refreshUserInfo();
        refreshVideoInfo();
    }

    /**
     * Example: payableAmount 99.0 with a 20 coupon gives 79.0, rounded half up to 2 places. With a
     * 120 coupon the result is -21.0, which is clamped to 0 and sets isFullyDiscounted. The saving
     * is videoPrice minus the shown price: with videoPrice 120, vipPrice 99 and a 20 coupon it
     * shows 79 and a saving of 41.
     */
    private void updatePriceText() {
        double showPrice = payableAmount;
        if (selectedCoupon != null) {
            showPrice = AppUtils2.roundHalfUp(payableAmount - selectedCoupon.getTcoupon().getAmount(),2);
        }

        if(showPrice < 0.0){
            showPrice = 0.0;
            isFullyDiscounted = true;
        }else{
            isFullyDiscounted = false;
        }

        newPriceView.setText(""+(showPrice));
        originalPriceView.setText("￥" + videoPrice);
        payPriceView.setText("立即支付" + (showPrice) + "元");
        paySavePriceView.setText("节省" + AppUtils2.roundHalfUp((videoPrice - showPrice),2) + "元");

        // This is an exact double comparison. It is true, for example, for a non-member with no
        // coupon, and then the original price and saving are hidden.
        if(showPrice == videoPrice){
            originalPriceView.setVisibility(View.GONE);
            paySavePriceView.setVisibility(View.GONE);
        }else{
            originalPriceView.setVisibility(View.VISIBLE);
            paySavePriceView.setVisibility(View.VISIBLE);
        }
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo =videoInfo;
    }

    /**
     * isPaying is set when an order is submitted and cleared when the order step ends. isPaid is
     * set as soon as the payment request starts, not when payment is confirmed.
     */
    private boolean isPaying;
    private boolean isPaid;

    /**
     * Repeated clicks while isPaying is true do nothing. Exactly one of cId and vId is sent: the
     * course id when no video is set, otherwise the video id.
     */
    public void submitOrder() {
        if (isPaying) {
            return;
        }
        isPaying = true;
        final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(context, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        String cId = null;
        String vId = null;
        if (null == videoInfo) {
            cId = courseInfo.getId();
        } else {
            vId = String.valueOf(videoInfo.getId());
        }
        ApiRepository.getInstance().createVideoOrder(cId, vId, selectedCoupon != null&& selectedCoupon.getId() != 0 ? String.valueOf(selectedCoupon.getId()) : null,
                1L, new ReqBodyVideoOrder(), new ApiObserver<VideoOrderResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(VideoOrderResultBean r) {
                // A missing or empty order id releases the guard and closes the dialog without a
                // message.
                if (null == r || TextUtils.isEmpty(r.getOrderid())) {
                    isPaying = false;
                    dialog.dismiss();
                    return;
                }
                startWechatPay(dialog,r.getOrderid());
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                isPaying = false;
                ToastUtils.showMessage(context, "生成订单异常，请重试");
                dialog.dismiss();
            }
        });
    }

    /**
     * Clears isPaying once an order id exists and resets isEventComed. The dialog passed in stays
     * open until this request ends.
     */
    private void startWechatPay(final MaterialDialog dialog, String objectId) {
        isPaying = false;
        isEventComed = false;
        isPaid = true;
        ApiRepository.getInstance().payVideoOrder("WECHAT", "WECHAT_APP", objectId, new ReqBodyVideoPay(), new ApiObserver<CommonOrderPayResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(CommonOrderPayResultBean r) {
                // The response data is a JSON string parsed into PayInfo. Empty data skips the
                // payment call, and the observer passed with it overrides nothing.
                if (null != r && !TextUtils.isEmpty(r.getData())) {
                    PayInfo p = JsonUtils.fromJson(r.getData(), PayInfo.class);
                    AppUtils2.payByWechat(p, new AbstractNextObserver() {
                    });
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showMessage(context, "生成订单异常，请重试");
            }

            // The dialog closes here for both success and error. When the shown price was clamped
            // to 0, event 554 is posted here without using any payment data.
            @Override
            public void onEndNetwork() {
                dialog.dismiss();
                if(isFullyDiscounted){
                    //全免模式前端模拟支付成功处理
                    AppUtils2.postEvent(new EventCenter<>(554));
                }
            }

        });
    }

    /**
     * Set by startWechatPay; the host can read it and reset it through setPaid.
     */
    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    /**
     * Reset to false by startWechatPay on every payment attempt; the host sets it through
     * setEventComed.
     */
    public boolean isEventComed() {
        return isEventComed;
    }

    public void setEventComed(boolean eventComed) {
        isEventComed = eventComed;
    }

    private boolean isEventComed = false;


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_select_coupon:
                showCouponPopup();
                break;
            case R.id.ll_pay_btn:
            case R.id.tv_pay_price:
            case R.id.tv_pay_save_price:
                //实际支付
                submitOrder();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }
    /**
     * Slides up from below its own height over 500 ms; the dismiss animation reverses it.
     */
    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        // Inflates the layout that findViews looks up ids in.
        return createPopupById(R.layout.view_popup_bottom_buy_course);
    }

}
