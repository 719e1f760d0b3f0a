/*
 * Shows a bottom popup where the signed-in user buys either one video episode or a whole course,
 * picks a coupon and pays. The constructor binds the views, fills in the user header, then sets
 * prices and starts the coupon request, in that order. The base price is the VIP price for members
 * and the list price otherwise, and setShowPrice recomputes the shown price after every coupon
 * change. Paying is two requests in a row: toPayOrder creates the order, then toPayWay gets
 * payment data and hands it to APPUtil.onStarWeiXinPay. mIsPay and mEventComed are set here and
 * exposed through accessors for outside code.
 */
package com.lanvilix.zhenlian.module.study.widget;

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

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoOrder;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoOrderResultBean;
import com.lanvilix.zhenlian.module.working.widget.SelectCouponBottomPopup;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.glideHelper.GlideUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import lib.itkr.comm.utils.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 购买课程底部弹框
 **/
public class BuyCourseBottomPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * The observers cast this to Activity, so the popup must be built with an Activity context.
     */
    Context mContext;
    VideoCourseInfo mVideoCourseInfo;//课程
    /**
     * Set in toPayOrder and cleared when toPayWay starts; while it is true, further pay clicks
     * return at once.
     */
    private boolean creatPayOrder;//是否正在生成订单
    /**
     * Becomes true when the payment request is sent; outside code can read or reset it through the
     * accessors.
     */
    private boolean mIsPay;//购买按钮是否已点击
    /**
     * Reset to false at the start of every payment attempt, so a value from an earlier attempt is
     * not carried over.
     */
    private boolean mEventComed = false;//是否收到了支付通知
    //头部信息
    ImageView iv_avatar;
    TextView tv_user_name;
    TextView tv_user_phone;
    //课程信息框
    TextView tv_video_title;//全部课程+标题
    TextView tv_video_subtitle;//课程标题
    //支付信息框
    TextView tv_video_title2;
    TextView tv_new_price;//现价
    TextView tv_original_price;//原价
    TextView tv_select_coupon;//选择优惠卷
    //价格设置
    double showPrice;//显示价格
    double videoPrice;//视频定价
    double videoVipPrice;//视频VIP定价
    //选择优惠卷弹框
    SelectCouponBottomPopup selectCouponBottomPopup;
    /**
     * Null until the server returns a default coupon or the user picks one; the appended "no
     * coupon" entry can also end up here.
     */
    CouponBean mCouponBean;//当前选中的优惠卷
    //底部操作
    TextView tv_pay_price;//支付按钮
    TextView tv_pay_save_price;//节省费用按钮
    /**
     * True when the coupon amount is larger than the base price; toPayWay then posts an event once
     * the pay request ends.
     */
    boolean videoPayed = false;//优惠后金额是否小于0

    public void findView() {
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);

        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        tv_video_subtitle = (TextView) findViewById(R.id.tv_video_subtitle);

        tv_video_title2 = (TextView) findViewById(R.id.tv_video_title2);
        tv_new_price = (TextView) findViewById(R.id.tv_new_price);
        tv_original_price = (TextView) findViewById(R.id.tv_original_price);
        tv_select_coupon = (TextView) findViewById(R.id.tv_select_coupon);

        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        tv_pay_save_price = (TextView) findViewById(R.id.tv_pay_save_price);

        tv_select_coupon.setOnClickListener(this);
        tv_pay_price.setOnClickListener(this);
        tv_pay_save_price.setOnClickListener(this);
        findViewById(R.id.ll_pay_btn).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线并加清晰
        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on after
        // it.
        tv_original_price.getPaint().setAntiAlias(true);//设置中划线并加清晰
    }

    public void initView() {
        // Placeholder texts are shown when user info is missing or the name or phone is empty.
        tv_user_name.setText((UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName()) ? UserDataUtils.getInstance().getUserInfo().getUserName() : "未知姓名"));
        tv_user_phone.setText((UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getPhone()) ? "(" + UserDataUtils.getInstance().getUserInfo().getPhone() + ")" : "未知手机"));
        if (UserDataUtils.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            GlideUtils.onLoadImg(iv_avatar, UserDataUtils.getInstance().getUserInfo().getAvatar());
        } else {
            // With no avatar URL, a default picture is chosen by sex; a missing user or any value
            // other than the male one gets the female picture.
            if (UserDataUtils.getInstance().getUserInfo() != null
                    && "男".equals(UserDataUtils.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bitmap);
            }
        }
    }

    public void initData() {
        // initData reads mVideoInfo once, during construction; toPayOrder reads it again when pay
        // is pressed.
        if (mVideoInfo != null) {//单集
            videoPrice = mVideoInfo.getVideoPrice();
            videoVipPrice = mVideoInfo.getVideoVipPrice();

            tv_video_title.setText(mVideoInfo.getTitle() + "(共1集)");
            tv_video_subtitle.setText(mVideoCourseInfo.getTitle());
            tv_video_title2.setText(mVideoInfo.getTitle() + "(共1集)");
        } else {//全集
            videoPrice = mVideoCourseInfo.getVideoPrice();
            videoVipPrice = mVideoCourseInfo.getVideoVipPrice();

            tv_video_title.setText(mVideoCourseInfo.getTitle() + "(共" + mVideoCourseInfo.getVideoCount() + "集)");
            tv_video_subtitle.setText(mVideoCourseInfo.getSubheading());
            tv_video_title2.setText("(共" + mVideoCourseInfo.getVideoCount() + "集) " + mVideoCourseInfo.getTitle());//支付信息框
        }
        // Both branches create the coupon popup and request coupons; only the base price differs.
        if (UserDataUtils.getInstance().getMemberInfo() != null) {//会员使用VIP价格
            showPrice = videoVipPrice;
            initSelectCouponBottomPopup();
            loadUsableCoupon();
        } else {
            showPrice = videoPrice;
            initSelectCouponBottomPopup();
            loadUsableCoupon();
        }
        // The coupon request is asynchronous, so this first shows the price without a coupon; the
        // success callback calls setShowPrice again after a default coupon arrives.
        setShowPrice();
    }


    private void loadUsableCoupon() {
        // showPrice is sent as the amount, so the server picks coupons for the price the user
        // would actually pay.
        HttpUtils.getInstance().loadUsableCoupon(1L, 1, showPrice, new BaseObserver<CouponsMaxBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(CouponsMaxBean bean) {
                // Without a default coupon nothing is selected and setDate is never called here.
                if (bean != null && bean.getDefaultX() != null) {
                    mCouponBean = bean.getDefaultX();
                    setSelectCoupon(mCouponBean.getTcoupon().getName());
                    setShowPrice();
                    // Marks the default coupon as selected in the picker by matching its id.
                    selectCouponBottomPopup.setSelectItem(mCouponBean.getId());
                    //添加不使用优惠券选项
                    CouponBean couponBean = new CouponBean();
                    CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                    tcouponBean.setName("不使用优惠券");
                    couponBean.setTcoupon(tcouponBean);
                    bean.getTuserCoupons().add(couponBean);
                    selectCouponBottomPopup.setDate(bean.getTuserCoupons());
                }
            }
        });
    }

    public void initSelectCouponBottomPopup() {//选择优惠卷弹框
        selectCouponBottomPopup = new SelectCouponBottomPopup(mContext);
        selectCouponBottomPopup.setOnItemClickListener(new SelectCouponBottomPopup.onItemClickListener() {// 选中优惠卷
            @Override
            public void onPopupItemClick(int position, CouponBean mCouponBean) {
                // Replaces the current coupon with the picked one and recalculates, so the
                // picker's choice overrides the server default.
                BuyCourseBottomPopup.this.mCouponBean = mCouponBean;
                setSelectCoupon(mCouponBean.getTcoupon().getName());
                setShowPrice();
            }
        });
    }

    public void showSelectCouponBottomPopup() {//显示选择优惠卷弹框
        if (selectCouponBottomPopup != null && !selectCouponBottomPopup.getList().isEmpty()) {
            selectCouponBottomPopup.showPopupWindow();
        } else {
            ToastUtils.showShort(mContext, "暂无可用代金券！");
        }
    }

    private void setSelectCoupon(String s) {
        // This tests whether s is a substring of either fixed label, not equality: a full label or
        // any part of one shows grey text, and any other coupon name shows red.
        if ("该套餐无可用代金券".contains(s) || "不使用优惠券".contains(s)) {
            tv_select_coupon.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
        } else {
            tv_select_coupon.setTextColor(APPUtil.getColor(mContext, R.color.red));
        }
        tv_select_coupon.setText(s);
    }


    public BuyCourseBottomPopup(Context context, VideoCourseInfo videoCourseInfo) {
        super(context);
        setAdjustInputMethod(false);
        //设置背景填充
        setBackground(new ColorDrawable(Color.parseColor("#00000000")));
        mContext = context;
        mVideoCourseInfo = videoCourseInfo;
        findView();
        initView();
        initData();
    }

    //计算并显示价格
    private void setShowPrice() {
        double price = showPrice;
        if (mCouponBean != null) {
            // Example: base 99.0 and coupon amount 10 give 89.0, rounded by formatDouble with 2
            // digits.
            price = APPUtil.formatDouble(price - mCouponBean.getTcoupon().getAmount(), 2);
        }

        // Example: base 5 and coupon 10 give -5, so videoPayed becomes true and 0 is shown and
        // used for the button text.
        if (price < 0) {
            videoPayed = true;
            price = 0;
        } else {
            videoPayed = false;
        }
        tv_new_price.setText(price + "");
        // The struck-through price is always the list price, even when a member pays the VIP
        // price.
        tv_original_price.setText("￥" + videoPrice);

        tv_pay_price.setText("立即支付" + price + "元");
        tv_pay_save_price.setText("节省" + APPUtil.formatDouble(videoPrice - price, 2) + "元");
        // Compares with the list price, not showPrice: a member with list 100 and VIP 80 and no
        // coupon gets 80, so the original price and "save 20" are shown.
        if (price == videoPrice) {//相等则隐藏
            tv_original_price.setVisibility(View.GONE);
            tv_pay_save_price.setVisibility(View.GONE);
        } else {
            tv_original_price.setVisibility(View.VISIBLE);
            tv_pay_save_price.setVisibility(View.VISIBLE);
        }
    }

    public VideoInfo getmVideoInfo() {
        return mVideoInfo;
    }

    VideoInfo mVideoInfo;//单集

    public void setmVideoInfo(VideoInfo videoInfo) {
        this.mVideoInfo = videoInfo;
    }


    public void toPayOrder() {//生成订单
        if (creatPayOrder) {
            return;
        }
        creatPayOrder = true;
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        String vid = null;
        String vdid = null;
        // Exactly one of vid and vdid is set: the course id for the whole course, or the episode
        // id as a string for one episode.
        if (mVideoInfo == null) {//全集
            vid = mVideoCourseInfo.getId();
        } else {
            vdid = mVideoInfo.getId() + "";
        }
        // A coupon whose id is 0 is sent as null, the same as having no coupon.
        HttpUtils.getInstance().createVideoOrder(vid, vdid,mCouponBean != null && mCouponBean.getId() != 0 ? mCouponBean.getId() + "" : null, 1L, new ReqBodyVideoOrder(), new BaseObserver<VideoOrderResultBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(VideoOrderResultBean bean) {
                // An empty order id just closes the dialog, with no message.
                if (bean != null && !TextUtils.isEmpty(bean.getOrderid())) {
                    // The same loading dialog is passed on and stays open until the payment
                    // request ends.
                    toPayWay(dialog, bean.getOrderid());
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                ToastUtils.showShort(mContext, "生成订单异常，请重试");
                dialog.dismiss();
            }
        });
    }

    private void toPayWay(MaterialDialog dialog, String orderid) {
        //支付
        creatPayOrder = false;
        mEventComed = false;
        mIsPay = true;
        HttpUtils.getInstance().createOrderPay("WECHAT", "WECHAT_APP", orderid, new ReqBodyVideoPay(), new BaseObserver<CommonOrderPayResultBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(CommonOrderPayResultBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                    // The response's data field is a JSON string that is parsed into PayInfo for
                    // the pay call; the observer passed along is empty, so the pay result is not
                    // handled in this class.
                    PayInfo data = JSON.parseObject(bean.getData(), PayInfo.class);//返回的data即为微信支付所需数据
                    APPUtil.onStarWeiXinPay(data, new AbstractNextObserver() {
                    });
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                ToastUtils.showShort(mContext, "生成订单异常，请重试");
            }

            @Override
            protected void onEndNetwork() {
                // Closes the loading dialog that toPayOrder opened.
                dialog.dismiss();
                // When the coupon covers the whole price, an EventCenter with code 554 is posted
                // to subscribers.
                if (videoPayed) {
                    APPUtil.post(new EventCenter(554));
                }
            }
        });
    }

    public boolean ismIsPay() {
        return mIsPay;
    }

    public void setmIsPay(boolean mIsPay) {
        this.mIsPay = mIsPay;
    }

    public boolean ismEventComed() {
        return mEventComed;
    }

    public void setmEventComed(boolean mEventComed) {
        this.mEventComed = mEventComed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Three views start the same order path; the creatPayOrder guard in toPayOrder keeps
            // rapid taps from sending duplicate orders.
            case R.id.ll_pay_btn:
            case R.id.tv_pay_price:
            case R.id.tv_pay_save_price:
                toPayOrder();
                break;
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_select_coupon:
                showSelectCouponBottomPopup();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateContentView() {
        // findView looks up its ids in this layout.
        return createPopupById(R.layout.view_popup_bottom_buy_course);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in vertically from 1.0 to 0.0 over 500 ms; the dismiss animation reverses this.
        return getTranslateVerticalAnimation(1.0F, 0.0F, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0F, 1.0F, 500);
    }
}
