/*
 * Builds a bottom-sheet purchase popup for adding branch seats and drives a two-step server flow.
 * It shows the per-seat price, a struck-through reference price, the branch count field and the
 * resulting expiry date. Each non-empty change to the count field requests a new seat order
 * through addSeatCountOrder, and the returned order fills in the total and the price breakdown.
 * Tapping pay uses the latest order id to request WeChat payment data, then either posts an event
 * or starts the WeChat pay flow. mOrgVersionOrderBean is the state shared between the two steps
 * and stays null until an order request returns successfully.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DateUtil;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import razerdp.basepopup.BasePopupWindow;

public class SelectAddSubbranchBottomPopup extends BasePopupWindow {
    Context mContext;
    onItemSelectListener onItemClickListener;
    OrgVersionResultBean mOrgVersionResultBean;
    OrgVersionOrderBean mOrgVersionOrderBean;
    private TextView tv_branch_price, tv_branch_price_original, tv_end_time, tv_price, tv_discounts_price;
    /**
     * Branch count last parsed from et_num; the add and subtract buttons re-read the field into it
     * before stepping it by one.
     */
    private int num;
    EditText et_num;
    /**
     * Version number taken from the latest order response that carried an order number.
     */
    int newVersion;

    public void setOnItemClickListener(onItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemSelectListener {
        void onWechatPay();
    }

    public SelectAddSubbranchBottomPopup(@NonNull Context context, OrgVersionResultBean mOrgVersionResultBean) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        mContext = context;
        this.mOrgVersionResultBean = mOrgVersionResultBean;
        bindEvent();
    }

    private void bindEvent() {
        tv_branch_price = findViewById(R.id.tv_branch_price);
        tv_branch_price_original = findViewById(R.id.tv_branch_price_original);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_branch_price.setText("￥" + mOrgVersionResultBean.getSeatPrice());
        // The reference price is always the seat price plus 100.0, so a seat price of 200.0
        // displays as ￥300.0 with the strike-through set below.
        tv_branch_price_original.setText("￥" + (mOrgVersionResultBean.getSeatPrice() + 100.0));
        tv_branch_price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        tv_branch_price_original.getPaint().setAntiAlias(true);//抗锯齿
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
        // et_num must be looked up and its watcher attached before createVersionUpDataOrder, which
        // reads et_num for the initial order.
        initBranchNumber();

        createVersionUpDataOrder();

        String endTime;
        // The expiry shown is the organisation's current version end date when one exists, cut to
        // its first 10 characters as the yyyy-MM-dd part, otherwise today's date.
        if (!TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getVersionEndTime())) {
            //有到期时间时取其日期部分
            endTime = UserDataUtils.getInstance().getOrgInfo().getVersionEndTime().substring(0, 10);
            if (DateUtil.string2Date(DateUtil.currDay(), "yyyy-MM-dd").getTime() > DateUtil.string2Date(UserDataUtils.getInstance().getOrgInfo().getVersionEndTime(), "yyyy-MM-dd").getTime()) {
                UserDataUtils.getInstance().getOrgInfo().getVersion();
            }
        } else {
            //当前版本无时间截点，直接获取当前时间
            endTime = DateUtil.currDay();
        }
        // Splitting on '-' and rejoining the first three parts needs endTime to hold year, month
        // and day separated by hyphens; fewer parts throw ArrayIndexOutOfBoundsException.
        String[] endTimeSplit = endTime.split("-");
        setEndTime(endTimeSplit[0] + "-" + endTimeSplit[1] + "-" + endTimeSplit[2]);
    }

    //初始化分店数量
    private void initBranchNumber() {
        tv_price = findViewById(R.id.tv_price);
        tv_discounts_price = findViewById(R.id.tv_discounts_price);
        et_num = findViewById(R.id.et_num);
        // Every non-empty text change, whether typed or set by the add and subtract buttons,
        // starts a new order request with its own loading dialog; clearing the field sends
        // nothing.
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    createVersionUpDataOrder();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Syncs num with whatever was typed before incrementing, so typing 5 then tapping
                // add sets the field to 6 and, through the watcher, triggers a fresh order.
                getEditTextString();

                et_num.setText("" + (++num));
            }
        });

        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();

                // Decrements the freshly synced count; setting the text fires the watcher, which
                // requests the matching order.
                et_num.setText("" + (--num));
            }
        });
    }

    private void setEndTime(String endTime) {
        tv_end_time.setText("购买后到期时间为：" + endTime);
    }

    /*获取输入的分店数*/
    private void getEditTextString() {
        if (et_num.getText() != null) {
            if (et_num.getText().toString() != null) {
                try {
                    num = Integer.parseInt(et_num.getText().toString().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showLong(mContext, "请输入数字！");
                }
            } else {
                ToastUtils.showLong(mContext, "请输入数字！");
            }
        } else {
            ToastUtils.showLong(mContext, "请输入数字！");
        }
    }

    /**
     * Requests a seat order for the count currently in et_num and keeps a loading dialog up until
     * success or error. The count is parsed before the request, so non-numeric text throws
     * NumberFormatException here and nothing is sent.
     */
    public void createVersionUpDataOrder() {
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, "请稍后", "加载中...");
        dialog.show();
        Integer orgNum = Integer.valueOf(et_num.getText().toString().trim());
        HttpUtils.getInstance().addSeatCountOrder(orgNum, new BaseObserver<OrgVersionOrderBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OrgVersionOrderBean data) {
                dialog.dismiss();
                mOrgVersionOrderBean = data;
                // The stored bean is replaced by any successful response, but only one carrying an
                // order number updates the total, the breakdown and newVersion.
                if (mOrgVersionOrderBean != null && !TextUtils.isEmpty(mOrgVersionOrderBean.getOrderNo())) {
                    tv_price.setText("￥" + APPUtil.formatDouble(mOrgVersionOrderBean.getTotalMoney(), 2));
                    // The breakdown reads as seat price times count; a seat price of 200.0 with 3
                    // branches shows (￥200.0x3家).
                    tv_discounts_price.setText("(￥" + mOrgVersionResultBean.getSeatPrice() + "x" + orgNum + "家)");
                    newVersion = mOrgVersionOrderBean.getNewVersion();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                lib.itkr.comm.utils.ToastUtils.showShort(mContext, "生成订单异常，请重试");
                dialog.dismiss();
            }
        });
    }

    /*for 微信支付的方式获取相应支付方式下的支付信息*/
    private void toPayWay(MaterialDialog dialog, int orderId) {
        // The listener is told before the payment request is sent, so it runs even if that request
        // later fails; it must be set before paying.
        onItemClickListener.onWechatPay();
        HttpUtils.getInstance().createSeatCountOrderPay("WECHAT", "WECHAT_APP"
                , orderId, null, new BaseObserver<OrgVersionOrderResultBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(OrgVersionOrderResultBean mBean) {
                        if (null != mBean) {
                            // With code 1 or 2 no WeChat payment is started; any other code with
                            // non-empty data is parsed as PayInfo JSON and handed to the WeChat
                            // pay call.
                            if (mBean.getCode() == 1 || mBean.getCode() == 2) {
                                // 642：结束页面的事件码
                                APPUtil.post(new EventCenter(642));
                            } else if (!TextUtils.isEmpty(mBean.getData())) {
                                PayInfo info = JSON.parseObject(mBean.getData(), PayInfo.class);
                                APPUtil.onStarWeiXinPay(info, new AbstractNextObserver() {
                                });
                            }
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean errorBean) {
                        super.onHandleError(errorBean);
                        lib.itkr.comm.utils.ToastUtils.showShort(mContext, "生成订单异常，请重试");
                    }

                    @Override
                    protected void onEndNetwork() {
                        // The dialog created in ok() is closed here rather than in the success or
                        // error handlers.
                        dialog.dismiss();
                    }
                });
    }

    private void ok() {
        // Paying needs the order from a successful order request; until one exists only a toast is
        // shown.
        if (mOrgVersionOrderBean == null) {
            lib.itkr.comm.utils.ToastUtils.showShort(mContext, "未获取到价格，返回重试！");
        } else {
            final MaterialDialog loading = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
            loading.show();
            toPayWay(loading, mOrgVersionOrderBean.getId());
        }
    }

    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_add_subbranch);
    }
}
