/*
 * Shows one live session and drives its sign-up, payment and viewing. init resolves the live id
 * and loadLive fetches the details. showLive stores them in liveInfo and picks the button text. A
 * tap goes to onAction, which signs up and pays when needsPay is true and otherwise enters the
 * live course. Payment results arrive later through onPayEvent, and the waitingForPay flag ties
 * such an event to a payment this page started. After a successful sign-up or payment the page
 * reloads, so isPay and the button are refreshed.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.administrator.myapplication.bean.PayEvent;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodySignLive;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.ReqBodyEmpty;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

/**
 * 直播详情：介绍、讲者、时间和报名费；付费直播先报名并微信支付，已报名（或免费）后进入直播课程观看。
 */
public class LiveDetailActivity extends BaseActivity {
    public ImageView headImage;
    public TextView titleText;
    public TextView speakerText;
    public TextView timeText;
    public TextView costText;
    public TextView introduceText;
    public TextView actionText;
    /**
     * Null until the first loadLive succeeds, and onAction ignores taps until then.
     */
    public LiveInfo liveInfo;
    private String liveId;
    /** 本页发起了支付、尚未收到结果 */
    private boolean waitingForPay;

    /**
     * Passes only the id. init falls back to it when no "LiveInfo" extra is present.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String id) {
        start(activity, id);
    }

    public static void opan(Activity activity, String id) {
        start(activity, id);
    }

    @Override
    public int getView() {
        return R.layout.activity_live_detail;
    }

    @Override
    public Toolbar getToolbar() {
        return (AutoToolbar) findViewById(R.id.tool_bar);
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("直播详情");
        headImage = (ImageView) findViewById(R.id.iv_banner);
        titleText = (TextView) findViewById(R.id.tv_live_title);
        speakerText = (TextView) findViewById(R.id.tv_speaker);
        timeText = (TextView) findViewById(R.id.tv_time);
        costText = (TextView) findViewById(R.id.tv_cost);
        introduceText = (TextView) findViewById(R.id.tv_introduce);
        actionText = (TextView) findViewById(R.id.tv_sign_up);
        // 列表页传来整条直播，其它入口只传 id
        LiveInfo fromList = getIntent().getParcelableExtra("LiveInfo");
        // A LiveInfo extra wins over the id extra. Either way only the id is kept, and the full
        // details are always fetched again from the server.
        liveId = fromList != null ? fromList.getId() : getIntent().getStringExtra("id");
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction();
            }
        });
        loadLive();
    }

    public void loadLive() {
        // Also re-run after sign-up or payment, so that showLive recomputes needsPay from the
        // fresh isPay and the button switches from paying to entering.
        ApiRepository.getInstance().loadLiveInfo(liveId, new ApiObserver<LiveInfo>(mActivity) {
            @Override
            public void onHandleSuccess(LiveInfo info) {
                if (info != null) {
                    showLive(info);
                }
            }
        });
    }

    private boolean needsPay(LiveInfo info) {
        // Payment is needed only for a positive fee that is not yet paid. Cost 30 with isPay 0
        // gives true; cost 0, or isPay 1, gives false.
        return info.getSignCost() > 0 && info.getIsPay() != 1;
    }

    private void showLive(LiveInfo info) {
        liveInfo = info;
        AppUtils2.loadImageWithCache(mContext, headImage, info.getHeadPictureUrl());
        titleText.setText(info.getTitle());
        speakerText.setText(info.getSpeaker());
        timeText.setText(TextUtils.isEmpty(info.getLiveEndDate()) ? info.getLiveStartDate()
                : info.getLiveStartDate() + " - " + info.getLiveEndDate());
        // Shows "free" only when the fee is exactly 0. Any other fee goes through
        // AppUtils2.roundHalfUp with scale 2 behind the currency sign.
        costText.setText(info.getSignCost() == 0 ? "免费" : "￥" + AppUtils2.roundHalfUp(info.getSignCost(), 2));
        // The introduction is HTML. A null value becomes an empty string, so Html.fromHtml is
        // never handed null.
        introduceText.setText(info.getIntroduce() == null ? "" : Html.fromHtml(info.getIntroduce()));
        // The label uses the same needsPay test as onAction, so what the button says and what it
        // does always agree.
        actionText.setText(needsPay(info) ? "报名并支付" : "进入直播");
    }

    private void onAction() {
        // Taps that come before the details have loaded do nothing.
        if (liveInfo == null) {
            return;
        }
        if (needsPay(liveInfo)) {
            signUp();
        } else {
            enterLive();
        }
    }

    /** 观看：直播的课程在课程页播放，白名单用户不受试看限制 */
    private void enterLive() {
        // An empty course id means there is nothing to play yet, so viewing stops here with a
        // message.
        if (TextUtils.isEmpty(liveInfo.getCourseId())) {
            ToastUtils.showMessage(mContext, "直播尚未开始");
            return;
        }
        ApiRepository.getInstance().isWhiteListForLive(liveInfo.getId(), new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                // Only the exact result string "true" counts as whitelisted. Any other value, null
                // included, passes false.
                LiveStudyActivity.launchWithCourseId(mActivity, liveInfo.getCourseId(), "true".equals(result));
            }
        });
    }

    private void signUp() {
        // A null order stops silently. An order the server already marks as paid just reloads the
        // page; otherwise the returned order id goes to pay.
        ApiRepository.getInstance().signLive(new ReqBodySignLive(liveInfo.getId()), new ApiObserver<LiveOrderResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(LiveOrderResultBean order) {
                if (order == null) {
                    return;
                }
                if (order.getIsPay() == 1) {
                    loadLive();
                } else {
                    pay(order.getOrderId());
                }
            }
        });
    }

    private void pay(String orderId) {
        // Set before the request, so that a pay event arriving during or after the client-side
        // payment is accepted by onPayEvent.
        waitingForPay = true;
        // Always WeChat app payment, sent with an empty request body.
        ApiRepository.getInstance().payLiveOrder("WECHAT", "WECHAT_APP", orderId, new ReqBodyEmpty(), new ApiObserver<CommonOrderPayResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(CommonOrderPayResultBean result) {
                if (result == null) {
                    return;
                }
                // code 1：无需客户端支付（如已抵扣）
                if (result.getCode() == 1) {
                    waitingForPay = false;
                    loadLive();
                } else if (!TextUtils.isEmpty(result.getData())) {
                    // For any other code with non-empty data, the data JSON is parsed into PayInfo
                    // and handed to payByWechat. The observer is empty, so this page learns the
                    // outcome only through onPayEvent. With empty data nothing happens and
                    // waitingForPay stays true.
                    AppUtils2.payByWechat(JsonUtils.fromJson(result.getData(), PayInfo.class), new AbstractNextObserver() {
                    });
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Pay events that this page did not start are ignored.
        if (!waitingForPay) {
            return;
        }
        // The flag is cleared before acting, so a duplicate event does nothing. After a failure,
        // tapping the button again runs signUp again.
        waitingForPay = false;
        if (event.isSuccess()) {
            ToastUtils.showMessage(mActivity, "报名成功！");
            loadLive();
        } else {
            ToastUtils.showMessage(mActivity, "支付失败请重试！");
        }
    }
}
