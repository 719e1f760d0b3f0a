/*
 * Lets the user pick a membership tier and a payment channel, then buy it. Clicks on the tier and
 * channel views update vipType and payType. The buy button sets paying and calls startPay, which
 * shows a progress dialog and requests an order from the server. For the Alipay branch the result
 * map is posted as a PayEvent, and onPayEvent, delivered on the main thread, reports success or
 * failure only while paying is set, then clears it.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.api.ApiRepository;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.net.PayObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Map;

import com.example.administrator.myapplication.bean.PayEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

public class BuyVipActivity extends BaseActivity {
  /**
   * Tier codes kept in vipType and sent to payOrder; TYPE_ONE is the default.
   */
  public static final int TYPE_ONE = 1;
  public static final int TYPE_TWO = 2;
  @BindView(R.id.tool_bar)
  public AutoToolbar toolBar;
  @BindView(R.id.tv_vip_two)
  public TextView tvVipTwo;
  @BindView(R.id.tv_vip_one)
  public TextView tvVipOne;

  @BindView(R.id.iv_ali)
  public ImageView ivAli;
  @BindView(R.id.rl_ali)
  public AutoRelativeLayout rlAli;
  @BindView(R.id.iv_weixin)
  public ImageView ivWeixin;
  @BindView(R.id.rl_weixin)
  public AutoRelativeLayout rlWeixin;

  @BindView(R.id.buy_rule)
  public TextView tvBuyRule;

  private ApiRepository payService;
  private int vipType = TYPE_ONE;
  // 2: Alipay, 3: WeChat Pay
  private int payType = 2;



  @Override
  public int getView() {
    return R.layout.activity_buy_vip;
  }

  @Override
  public Toolbar getToolbar() {
    return toolBar;
  }

  @Override
  public void init() {
    setupRuleText();
    payService = ApiRepository.getInstance();

    setOnTouchListener(tvVipOne);
    setOnTouchListener(tvVipTwo);
  }

  @OnClick({R.id.tv_vip_two, R.id.tv_vip_one, R.id.rl_ali, R.id.rl_weixin, R.id.btn_buy_vip})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Choosing a tier only changes vipType; no view is redrawn here.
      case R.id.tv_vip_two:
        vipType = TYPE_TWO;
        break;
      case R.id.tv_vip_one:
        vipType = TYPE_ONE;
        break;
      // The channel code is stored and the check marks are redrawn with the same value, so payType
      // and the icons stay in step.
      case R.id.rl_ali:
        payType = 2;
        selectPayType(2);
        break;
      case R.id.rl_weixin:
        payType = 3;
        selectPayType(3);
        break;
      case R.id.btn_buy_vip:
        // Set before the request so that a PayEvent arriving from the payment flow is accepted by
        // onPayEvent.
        paying = true;
        startPay();
        break;
      default:
        break;
    }

  }

  /**
   * Guards onPayEvent: events that arrive when no purchase was started from this screen, or after
   * the first result, are ignored.
   */
  private boolean paying = false;

  public void startPay() {
    MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(BuyVipActivity.this, R.string.pay_ing,
        R.string.get_pay_info);
    dialog.show();
    // The amount follows the tier: TYPE_TWO sends 999 and any other tier sends 5000. vipType
    // itself is sent as well.
    ApiRepository.getInstance().payOrder(payType, "",vipType==TYPE_TWO?999:5000, vipType,2, new PayObserver(this) {
      @Override public void onRequestEnd() {
        dialog.dismiss();
      }

      @Override public void onStatusPay(PayInfo info) {

      }

      @Override  public void onAppPay(PayInfo params) {
        AppUtils2.payByWechat(params, new AbstractNextObserver() {
        });
      }

      @Override
      public void onNoAppidPay(PayInfo out_trade_no) {
        AppUtils2.payByAlipay(BuyVipActivity.this, out_trade_no, new AbstractNextObserver<Map<String, String>>() {
          @Override
          public void onNext(Map<String, String> stringStringMap) {
            AppUtils2.postEvent(new PayEvent(stringStringMap));
          }
        });
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPayEvent(PayEvent event) {
    if (paying) {
      paying = false;
      if (event.isSuccess()) {
        ToastUtils.show(this, R.string.pay_success);
        UserManager.getInstance();
        onTimeFinsh(1000L);
      } else {
        ToastUtils.show(this, R.string.pay_failed);
      }
    }
  }

  /**
   * Code 2 checks the Alipay icon and 3 the WeChat one; any other value unchecks both.
   */
  public void selectPayType(int type) {
    ivAli.setImageResource(
        type == 2 ? R.drawable.select_pay : R.drawable.un_select_pay);
    ivWeixin.setImageResource(
        type == 3 ? R.drawable.select_pay : R.drawable.un_select_pay);
  }

  public void setupRuleText() {
    tvBuyRule.setText(AppUtils2.getString2(this, R.string.buy_vip_hint));

    SpannableString string2 = new SpannableString(AppUtils2.getString2(this, R.string.buy_vip_hint2));
    // The whole appended part is one link. It opens WebActivity with argument 0, keeps the default
    // content color and drops the underline that ClickableSpan draws by default.
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(AppUtils2.getColor2(BuyVipActivity.this, R.color.default_content_color));
        ds.setUnderlineText(false);
      }

      @Override public void onClick(View widget) {
        Activity activity = BuyVipActivity.this;
        activity.startActivity(WebActivity.createIntent(activity, 0));
      }
    };
    string2.setSpan(clickableSpan, 0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    string2.setSpan(new AbsoluteSizeSpan(12, true), 0, string2.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The transparent highlight hides the background flash on tap. LinkMovementMethod is what lets
    // the TextView pass touches to the ClickableSpan; without it the link does nothing.
    tvBuyRule.setHighlightColor(Color.TRANSPARENT);
    tvBuyRule.append(string2);
    tvBuyRule.setMovementMethod(LinkMovementMethod.getInstance());
  }
}
