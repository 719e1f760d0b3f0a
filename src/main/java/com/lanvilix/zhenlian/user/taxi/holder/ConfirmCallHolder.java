/*
 * Runs the car-type chooser shown before a ride is requested: two rows select fast (1) or private
 * (2) and recolour themselves, and the call button posts the chosen type together with that row's
 * displayed price. Prices arrive through EventBus while the holder is registered, which starts in
 * init and ends in clear. Until prices arrive, priceReady keeps the call button from posting. Each
 * row also gets a touch listener that clicks it when the finger lifts.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.lanvilix.zhenlian.base.BaseHolder;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.user.taxi.event.ConfirmCallEvent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lets the user choose a fast or private car and request a call. The prices come from a ConfirmCallEvent
 * whose flag is -1.
 */
public class ConfirmCallHolder extends BaseHolder {

    @BindView(R.id.tv_private)
    public TextView tvPrivate;
    @BindView(R.id.iv_private)
    public ImageView ivPrivate;
    @BindView(R.id.tv_private_money)
    public TextView tvPrivateMoney;
    @BindView(R.id.rl_private)
    public AutoRelativeLayout rlPrivate;
    @BindView(R.id.tv_fast)
    public TextView tvFast;
    @BindView(R.id.iv_fast)
    public ImageView ivFast;
    @BindView(R.id.tv_fast_money)
    public TextView tvFastMoney;
    @BindView(R.id.rl_fast)
    public AutoRelativeLayout rlFast;
    @BindView(R.id.btn_call)
    public Button btnCall;
    /**
     * Set only by onConfirmCallEvent and never reset, so once prices have arrived the call button
     * stays usable for this holder.
     */
    private boolean priceReady;
    // 1 快车, 2 专车
    private int callType = 1;

    @Override
    public View onFindView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.main_holder_confirm_car, parent, false);
    }

    @Override
    public void init() {
        // EventBus rejects registering the same subscriber twice, so init must not run again
        // before clear unregisters it.
        EventBus.getDefault().register(this);
        //为切换出行方式做准备
        rlPrivate.setTag(2);
        rlFast.setTag(1);
        bindTouchClick(rlPrivate);
        bindTouchClick(rlFast);
    }

    @OnClick({2131298004, 2131297992, 2131296432})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_private:
            case R.id.rl_fast:
                // The tag is the Integer 2 or 1 set in init; callType keeps its starting value of
                // 1 until a row is tapped.
                callType = (int) view.getTag();
                highlightCallType(callType);
                break;
            case R.id.btn_call:
                if (!priceReady) {
                    ToastUtils.showResToast(mContext, R.string.wait_compute_money);
                    return;
                }
                // Sends the trimmed text of the selected row's price view; for example, callType 1
                // reads tvFastMoney, so with no row tapped the fast price is used.
                String trim = callType == 1 ? tvFastMoney.getText().toString().trim() : tvPrivateMoney.getText().toString().trim();
                AppUtils2.postEvent(new ConfirmCallEvent(callType, trim));
                break;
        }
    }

    public void highlightCallType(@CallType int callType) {
        // The selected row gets the submit colour and the other the content colour: for callType 2
        // both private views turn blue and both fast views take the default colour. Both icons get
        // the same drawable whichever type is chosen.
        tvPrivate.setTextColor(mContext.getResources().getColor(callType == 2 ? R.color.default_submit_blue_color : R.color.default_content_color));
        tvPrivateMoney.setTextColor(mContext.getResources().getColor(callType == 2 ? R.color.default_submit_blue_color : R.color.default_content_color));
        ivPrivate.setImageResource(R.drawable.bg_shape_white);
        tvFast.setTextColor(mContext.getResources().getColor(callType == 1 ? R.color.default_submit_blue_color : R.color.default_content_color));
        tvFastMoney.setTextColor(mContext.getResources().getColor(callType == 1 ? R.color.default_submit_blue_color : R.color.default_content_color));
        ivFast.setImageResource(R.drawable.bg_shape_white);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmCallEvent(ConfirmCallEvent event) {
        // Runs on the main thread because it writes to the price views; it leaves callType alone,
        // so the user's current choice survives a price update.
        if (event.getCarType() == -1) {
            priceReady = true;
            tvFastMoney.setText(event.getCarFast());
            tvPrivateMoney.setText(event.getCarPrivate());
        }
    }

    @Override
    public void clear() {
        super.clear();
        EventBus.getDefault().unregister(this);
    }

    public void bindTouchClick(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still runs after this.
                    v.performClick();
                }
                return false;
            }
        });
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CallType {
    }

}
