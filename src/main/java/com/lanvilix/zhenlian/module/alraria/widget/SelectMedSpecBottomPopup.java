/*
 * A bottom sheet for picking how many units of a medicine goods item to buy, then confirming
 * add-to-cart, direct purchase or points purchase. The constructor looks up the views and wires
 * their clicks. setPopupView then fills in the title, cover and stock or quota text, and calls
 * setPrice, which switches the shown price to a seckill price while a SECKILL activity is running.
 * The plus, minus and confirm handlers keep num in step with the quantity field, and bugNumCheck
 * limits it by stock and purchase quota. A passing confirm dismisses the popup and posts event
 * code 604 on the bus, carrying the purchase type, the quantity and the selected spec index.
 */
package com.lanvilix.zhenlian.module.alraria.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.shop.adapter.SelectSpecAdapter;
import com.lanvilix.zhenlian.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.event.BusProvider;

import razerdp.basepopup.BasePopupWindow;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import app.util2.DateUtils2;

public class SelectMedSpecBottomPopup extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    private RecyclerView recyclerView;
    private ImageView iv_thumb;
    private TextView tv_title, tv_price, tv_spec, tv_check, tv_quota_count, tv_buy_integral, tv_integral,tv_buy_integral_lack;
    private EditText tv_num;
    private TextView tv_sub;
    private TextView tv_add;
    /**
     * Holds the last quantity read from tv_num. Each click handler and bugNumCheck overwrite it
     * from the field, and bugNumCheck may lower it to the stock or quota limit.
     */
    int num = 1;
    /**
     * Decides the confirm button's label and colour, and whether setIntegralBuy may show the
     * points-purchase views.
     */
    boolean buyRightAway = false;
    List<ShopRootBean.ListBean.TproductSkuListBean> mList = new ArrayList<>();
    /**
     * Written by setPrice and read by setBuyRightAway, so the confirm label only reflects a
     * seckill after setPopupView has run.
     */
    boolean isSecKill = false;
    MedGoodsInfo mMedGoodsInfo;
    Context mContext;

    public SelectMedSpecBottomPopup(Context context) {
        super(context);
        mContext = context;
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the sheet in from a vertical offset of 1 to 0 over 500 ms; the dismiss animation
        // runs the same path in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_select_med_spec);
    }

    private void bindEvent() {
        recyclerView = findViewById(R.id.recyclerView);
        tv_price = findViewById(R.id.tv_price);
        tv_spec = findViewById(R.id.tv_spec);
        iv_thumb = findViewById(R.id.iv_thumb);
        tv_title = findViewById(R.id.tv_title);
        tv_check = findViewById(R.id.tv_check);
        tv_quota_count = findViewById(R.id.tv_quota_count);
        tv_buy_integral_lack = findViewById(R.id.tv_buy_integral_lack);
        tv_buy_integral = findViewById(R.id.tv_buy_integral);
        tv_integral = findViewById(R.id.tv_integral);

        tv_num = findViewById(R.id.tv_num);
        tv_sub = findViewById(R.id.tv_sub);
        tv_add = findViewById(R.id.tv_add);

        tv_sub.setOnClickListener(this);
        tv_add.setOnClickListener(this);

        findViewById(R.id.tv_check).setOnClickListener(this);
        findViewById(R.id.tv_buy_integral).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // The spec label and spec list start hidden, and no code in this class makes them visible
        // again.
        tv_spec.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        selectSpecAdapter = new SelectSpecAdapter(R.layout.item_popup_select_spec, mList);
        // Tapping a spec marks it selected, refreshes the price, then re-evaluates the
        // points-purchase views for that spec and the current num.
        selectSpecAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                selectSpecAdapter.setSelectedIndex(i);
                setPrice(selectSpecAdapter.getItem(i));
                setIntegralBuy();
            }
        });
        FlowLayoutManager manager = new FlowLayoutManager();//流式布局管理器
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(selectSpecAdapter);
    }

    /**
     * Must be called before any button is used, because onClick, setPrice and bugNumCheck all read
     * mMedGoodsInfo.
     */
    public void setPopupView(MedGoodsInfo medGoodsInfo) {
        mMedGoodsInfo = medGoodsInfo;
        tv_title.setText(medGoodsInfo.getGoodsName());
        tv_quota_count.setText("库存：" + mMedGoodsInfo.getAppShowStock());
        if (!TextUtils.isEmpty(medGoodsInfo.getCover())) {
            AppUtils2.loadCenterImage(iv_thumb, medGoodsInfo.getCover());
        }
        // A quota of 0 means no purchase limit. Otherwise the limit is appended, and the bought
        // count too when it is non-zero, e.g. quota 5 and 2 bought gives "限购5件,已购2件".
        if (mMedGoodsInfo.getQuotaCount() != 0) {
            if (mMedGoodsInfo.getOldPayCount() != 0) {
                tv_quota_count.setText("库存：" + mMedGoodsInfo.getAppShowStock() + String.format("  限购%s件,已购%s件", mMedGoodsInfo.getQuotaCount(), mMedGoodsInfo.getOldPayCount()));
            } else {
                tv_quota_count.setText("库存：" + mMedGoodsInfo.getAppShowStock() + String.format("  限购%s件", mMedGoodsInfo.getQuotaCount()));
            }
        }
        setPrice(new ShopRootBean.ListBean.TproductSkuListBean());
    }
    SelectSpecAdapter selectSpecAdapter;

    /**
     * Hides both points-purchase views and shows the app price first. It then scans the activity
     * list and stops at the first SECKILL entry whose begin and end times strictly enclose the
     * current time; that entry's seckill price replaces the label with a ￥ prefix.
     */
    private void setPrice(ShopRootBean.ListBean.TproductSkuListBean item) {
        tv_buy_integral.setVisibility(View.GONE);
        tv_buy_integral_lack.setVisibility(View.GONE);
        tv_price.setText(mMedGoodsInfo.getAppShowPrice());
        isSecKill = false;
        double skPrice = 0;
        for (MedGoodsActivityInfo activityInfo : mMedGoodsInfo.getActivityList()) {
            if ("SECKILL".equals(activityInfo.getAtype())) {
                long startTime = DateUtils2.parseDate(activityInfo.getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                long endTime = DateUtils2.parseDate(activityInfo.getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                if (System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime) {
                    isSecKill = true;
                    skPrice = activityInfo.getSeckillPrice();
                    break;
                }
            }
        }
        if (isSecKill) {
            tv_price.setText("￥" + skPrice);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // An empty field only shows a toast. A field reading 1 stays at 1; otherwise the value
            // is lowered by one, e.g. "3" becomes 2 in both num and the field.
            case R.id.tv_sub:
                String subStr = tv_num.getText().toString();
                if ("".equals(subStr)) {
                    ToastUtils.showLong(mContext, "请输入购买数量！");
                    return;
                }
                int subNum = Integer.parseInt(subStr);
                num = subNum;
                if (subNum == 1) {
                    return;
                }
                num--;
                tv_num.setText("" + num);
                break;
            // Increments the field value, then lets bugNumCheck lower num to the stock or quota
            // limit. For example, with stock 4 and the field at 4, num becomes 5, is clamped back
            // to 4 with a toast, and the field shows 4.
            case R.id.tv_add:
                String addStr = tv_num.getText().toString();
                if ("".equals(addStr)) {
                    ToastUtils.showLong(mContext, "请输入购买数量！");
                    return;
                }
                num = Integer.parseInt(addStr);
                num++;
                tv_num.setText("" + num);
                bugNumCheck();
                // Writes the field again so it shows num after any clamping done by bugNumCheck.
                tv_num.setText("" + num);
                break;
            // Posts purchase type 0 with the checked num only when validation passes. The popup is
            // dismissed before the event is posted.
            case R.id.tv_check:
                if (bugNumCheck()) {
                    dismiss();
                    AddCarBuyEventBean buyBean = new AddCarBuyEventBean(0, num, selectSpecAdapter.getSelectedIndex());
                    BusProvider.getBus().post(new EventCenter<AddCarBuyEventBean>(604, buyBean));
                }
                break;
            // Same flow as the confirm button, but with purchase type 1 for buying with points.
            case R.id.tv_buy_integral:
                if (bugNumCheck()) {
                    dismiss();
                    BusProvider.getBus().post(new EventCenter<AddCarBuyEventBean>(604, new AddCarBuyEventBean(1, num, selectSpecAdapter.getSelectedIndex())));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the field into num and rejects an empty field or any value below 1. It then clamps
     * num to the stock, and, when a quota is set, to the quota minus units already bought. It
     * toasts and returns false on every clamp, and returns true only when no limit was hit. Only
     * num changes; the field is left alone.
     */
    private boolean bugNumCheck() {
        String addStr = tv_num.getText().toString();
        if ("".equals(addStr)) {
            ToastUtils.showLong(mContext, "请输入购买数量！");
            return false;
        } else {
            num = Integer.parseInt(addStr);
            if (num < 1) {
                ToastUtils.showLong(mContext, "请输入购买数量！");
                return false;
            }
            if (num > mMedGoodsInfo.getAppShowStock()) {
                num = mMedGoodsInfo.getAppShowStock();
                String str = String.format("库存不足，最多只能购买%s件", num);
                // With zero stock, the clamped num is 0 and a waiting-for-restock message replaces
                // the maximum-quantity message.
                str = (num == 0) ? "库存不足，等待商家备货！" : str;
                ToastUtils.showLong(mContext, str);
                return false;
            }
        }
        if (mMedGoodsInfo.getQuotaCount() != 0) {
            // Remaining allowance is quota minus already bought, e.g. quota 5 with 3 bought and
            // num 4 lowers num to 2.
            if (num > (mMedGoodsInfo.getQuotaCount() - mMedGoodsInfo.getOldPayCount())) {
                num = (mMedGoodsInfo.getQuotaCount() - mMedGoodsInfo.getOldPayCount());
                if (mMedGoodsInfo.getOldPayCount() != 0) {
                    ToastUtils.showLong(mContext, String.format("本商品限购%s件,您之前已购买%s件", mMedGoodsInfo.getQuotaCount(), mMedGoodsInfo.getOldPayCount()));
                } else {
                    ToastUtils.showLong(mContext, String.format("本商品限购%s件", mMedGoodsInfo.getQuotaCount()));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the spec at the selected index. When it has a non-zero points price, the total for num
     * units is compared with the user's points balance. For example, 100 per unit × 3 = 300
     * against a balance of 250 picks the shortage label instead of the points-buy button. Either
     * view is shown only in buy-right-away mode; a zero points price hides both.
     */
    private void setIntegralBuy() {
        ShopRootBean.ListBean.TproductSkuListBean item = selectSpecAdapter.getItem(selectSpecAdapter.getSelectedIndex());
        if (item.getPayIntegral() != 0) {
            if (item.getPayIntegral() * num <= UserManager.getInstance().getUserInfo().getIntegral()) {
                if (buyRightAway) {
                    tv_buy_integral.setVisibility(View.VISIBLE);
                } else {
                    tv_buy_integral.setVisibility(View.GONE);
                }
                tv_buy_integral_lack.setVisibility(View.GONE);
            } else {
                if (buyRightAway) {
                    tv_buy_integral_lack.setVisibility(View.VISIBLE);
                } else {
                    tv_buy_integral_lack.setVisibility(View.GONE);
                }
                tv_buy_integral.setVisibility(View.GONE);
            }
        } else {
            tv_buy_integral_lack.setVisibility(View.GONE);
            tv_buy_integral.setVisibility(View.GONE);
        }
    }

    public boolean isBuyRightAway() {
        return buyRightAway;
    }

    /**
     * Red background with a seckill or direct-buy label in buy-right-away mode, green with an
     * add-to-cart label otherwise. The seckill label uses isSecKill as set by the last setPrice
     * call.
     */
    public void setBuyRightAway(boolean buyRightAway) {
        this.buyRightAway = buyRightAway;
        if (buyRightAway) {
            if (isSecKill) {
                tv_check.setText("立即抢购");
            } else {
                tv_check.setText("直接购买");
            }
            tv_check.setBackgroundResource(R.color.red);
        } else {
            tv_check.setText("加入购物车");
            tv_check.setBackgroundResource(R.color.green_bg_t);
        }
    }



    /**
     * Only forwards to the base class. The confirm handlers call it before posting their event.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
