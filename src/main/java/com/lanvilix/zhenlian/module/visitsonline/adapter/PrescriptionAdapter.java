/*
 * Binds pending prescription orders that have to be reviewed before each order's countdown runs
 * out. It keeps that countdown correct while rows scroll, recycle and rebind. bindCountdown turns
 * an item's remaining time into a fixed deadline on the elapsed-realtime clock, stored per item
 * object, and rewrites the item's countdown as the time left on every later bind. convert and
 * onViewAttachedToWindow call it, and onViewDetachedFromWindow stops the timer. When a timer ends,
 * the row is rebound with a payload so convertPayloads can switch it to the expired look with a
 * grey, disabled handle button.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.util2.DateUtils2;

import androidx.core.content.ContextCompat;

public class PrescriptionAdapter extends BaseAdapter<OrderPrescriptionEntity, BaseViewHolder> {
    private long endTimeMillis;
    //不可审方背景
    private Drawable grayBackground;
    //可审方背景
    private Drawable blueBackground;

    private Context context;
    /**
     * Keys compare by object reference rather than by equals. Each item therefore keeps its own
     * deadline across rebinds, and a data refresh that supplies new objects starts fresh
     * deadlines.
     */
    private final Map<OrderPrescriptionEntity, Long> endTimes = new IdentityHashMap<>();

    public PrescriptionAdapter(Context context, int layoutResId, @Nullable List<OrderPrescriptionEntity> data) {
        super(layoutResId, data);
        this.context = context;
        blueBackground = ContextCompat.getDrawable(context, R.drawable.bg_shape_blue_btn);
        grayBackground = ContextCompat.getDrawable(context, R.drawable.bg_shape_color999_btn);
    }

    public void setEndTime(String time) {
        // The string is parsed with the year-month-day hour:minute:second pattern and stored as
        // epoch milliseconds.
        endTimeMillis = DateUtils2.parseDate(time, "yyyy-MM-dd HH:mm:ss").getTime();
    }

    @Override
    public void convertPayloads(@NonNull BaseViewHolder helper, OrderPrescriptionEntity item, @NonNull List<Object> payloads) {
        // Handles partial rebinds such as the one requested when a countdown ends. It only
        // restyles the tip, button and timer from isTimeOut and leaves the other texts untouched.
        super.convertPayloads(helper, item, payloads);
        TextView btnHandle = helper.getView(R.id.btn_handle);
        //提示
        TextView tip = helper.getView(R.id.tv_time_tip);
        CountdownView mCvCountdownView = helper.getView(R.id.count_down_time);
        //订单超时
        if (item.isTimeOut()) {
            tip.setText("订单已失效");
            btnHandle.setBackground(grayBackground);
            btnHandle.setTextColor(context.getResources().getColor(R.color.text_color_999));
            btnHandle.setEnabled(false);
            mCvCountdownView.stop();
            mCvCountdownView.allShowZero();
        } else {
            //订单未超时
            tip.setText("后将自动取消，请尽快审方");
            btnHandle.setBackground(blueBackground);
            btnHandle.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
            btnHandle.setEnabled(true);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, OrderPrescriptionEntity item) {
        helper.addOnClickListener(R.id.btn_handle);
        // Running bindCountdown on every full bind restarts the timer from the item's stored
        // deadline, not from its original length.
        bindCountdown(helper, item);


        //基本信息
        TextView userInfo = helper.getView(R.id.tv_user_info);
        //用户咨询原因
        TextView tvUserReason = helper.getView(R.id.tv_user_reason);
        //用户诊断结果
        TextView tvDiagnosisResult = helper.getView(R.id.tv_user_diagnosis_result);
        //处方信息
        TextView tv_PrescriptionInfo = helper.getView(R.id.tv_text_prescription_info);
        //创建时间
        TextView orderTime = helper.getView(R.id.order_time);
        //处方费用
        TextView tvOrderPackMoney = helper.getView(R.id.tv_order_pack_money);
        //处方信息
        TextView tvTextP = helper.getView(R.id.tv_text_prescription);
        userInfo.setText(item.getUserInfo());
        tvUserReason.setText(item.getIllnessReason());
        tvDiagnosisResult.setText(item.getIllnessResult());
        tvTextP.setText(item.getMedicineType() + "：");
        orderTime.setText(item.getCreateTime());
        tvOrderPackMoney.setText(new DecimalFormat("#,##0.00").format(item.getTotalPrice()));
        tv_PrescriptionInfo.setText(item.getDetailsInfo().equals("") ? "暂无信息" : item.getDetailsInfo());
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getBindingAdapterPosition returns -1 while the holder has no valid position, and the
        // upper bound covers a list that has shrunk, so only a live item restarts its timer here
        // after the detach stop.
        int pos = holder.getBindingAdapterPosition();
        if (pos >= 0 && pos < getData().size()) {
            OrderPrescriptionEntity item = getData().get(pos);
            bindCountdown(holder, item);
        }

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        CountdownView mCvCountdownView = holder.getView(R.id.count_down_time);
        if (mCvCountdownView != null) {
            mCvCountdownView.stop();
        }
    }

    public void bindCountdown(BaseViewHolder helper, OrderPrescriptionEntity item) {
        TextView tip = helper.getView(R.id.tv_time_tip);
        TextView btnHandle = helper.getView(R.id.btn_handle);
        CountdownView mCvCountdownView = helper.getView(R.id.count_down_time);
        // The listener is set before the timer starts, so the end callback captures this item and
        // this holder.
        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                //倒计时转为已过期
                item.setTimeOut(true);
                item.setCountdown(0L);
                mCvCountdownView.stop();
                mCvCountdownView.allShowZero();
                // Payload 1 asks for a partial rebind at the holder's current position, which goes
                // through convertPayloads instead of a full convert.
                notifyItemChanged(helper.getAbsoluteAdapterPosition(), 1);
            }
        });
        // With countdown 60000 at elapsed time 1,000,000, the deadline is 1,060,000. A rebind at
        // 1,045,000 rewrites the countdown to 15000, and one after 1,060,000 is clamped to 0
        // instead of going negative.
        if (item.getCountdown() > 0L) {
            Long end = endTimes.get(item);
            if (end == null) {
                end = SystemClock.elapsedRealtime() + item.getCountdown();
                endTimes.put(item, end);
            }
            item.setCountdown(Math.max(0L, end - SystemClock.elapsedRealtime()));
        }
        //订单超时
        if (item.getCountdown() == 0) {
            tip.setText("订单已失效");
            item.setTimeOut(true);
            btnHandle.setBackground(grayBackground);
            btnHandle.setTextColor(context.getResources().getColor(R.color.text_color_999));
            btnHandle.setEnabled(false);
            mCvCountdownView.stop();
            mCvCountdownView.allShowZero();
        } else {
            //订单未超时
            item.setTimeOut(false);
            startCountdown(mCvCountdownView, item.getCountdown());
            tip.setText("后将自动取消，请尽快审方");
            btnHandle.setBackground(blueBackground);
            btnHandle.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
            btnHandle.setEnabled(true);
        }

    }

    /**
     * 倒计时
     */
    public void startCountdown(CountdownView mCvCountdownView, long leftTime) {
        if (mCvCountdownView != null) {
            if (leftTime > 0) {
                mCvCountdownView.start(leftTime);
            } else {
                mCvCountdownView.stop();
                mCvCountdownView.allShowZero();
            }
        }


    }


}
