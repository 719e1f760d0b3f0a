/*
 * Lists prescription orders waiting for review, each with a countdown until the order is cancelled
 * automatically. On first bind, bindCountdown turns each order's remaining milliseconds into an
 * end time on the elapsedRealtime clock and stores it in endTimes. Later binds after scrolling
 * then resume from the real remaining time instead of restarting. When a countdown ends, the order
 * is marked timed out and a payload update is posted, so convertPayloads greys the button without
 * a full rebind. Attach and detach start and stop the timer, so rows off screen do not tick.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;

import androidx.annotation.NonNull;
import app.util2.DateUtils2;

import android.os.SystemClock;

import java.text.DecimalFormat;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import androidx.core.content.ContextCompat;

/**
 * desc : 待审方列表adapter
 */
public class WaitExamineAdapter extends BaseAdapter<OrderPrescriptionEntity, WaitViewHolder> {
    private Drawable blueDrawable;
    private Drawable grayDrawable;
    private Context context;
    private long serverTime;
    /**
     * IdentityHashMap compares keys by reference, not equals. Each order object keeps its own end
     * time, and a fresh list of new objects gets fresh end times.
     */
    private final Map<OrderPrescriptionEntity, Long> endTimes = new IdentityHashMap<>();

    public WaitExamineAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        blueDrawable = ContextCompat.getDrawable(context, R.drawable.bg_shape_blue_btn);
        grayDrawable = ContextCompat.getDrawable(context, R.drawable.bg_shape_color999_btn);
    }

    public void setServerTime(String time) {
        // Stores the server clock as epoch milliseconds, parsed with the fixed pattern yyyy-MM-dd
        // HH:mm:ss.
        this.serverTime = DateUtils2.parseDate(time, "yyyy-MM-dd HH:mm:ss").getTime();
    }
    /**
      * 用于更新UI部分组件
     */
    @Override
    public void convertPayloads(@NonNull WaitViewHolder helper, OrderPrescriptionEntity item, @NonNull List<Object> payloads) {
        // This path only restyles the button, tip and countdown; the text set by convert stays as
        // it is. It is reached through the payload posted in onEnd.
        super.convertPayloads(helper, item, payloads);
        TextView btnHandle = helper.getView(R.id.btn_handle);
        TextView tip = helper.getView(R.id.tv_time_tip);
        CountdownView mCvCountdownView = helper.getView(R.id.count_down_time);
        // In the else branch the timer is left as it is, so a running countdown is not restarted
        // here.
        if (item.isTimeOut()) {
            tip.setText("订单已失效");
            btnHandle.setBackground(grayDrawable);
            btnHandle.setTextColor(context.getResources().getColor(R.color.text_color_999));
            btnHandle.setEnabled(false);
            mCvCountdownView.stop();
            mCvCountdownView.allShowZero();
        } else {
            tip.setText("后将自动取消，请尽快审方");
            btnHandle.setBackground(blueDrawable);
            btnHandle.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
            btnHandle.setEnabled(true);
        }
    }

    @Override
    public void convert(WaitViewHolder helper, OrderPrescriptionEntity item) {
        // The countdown is bound first, so timeOut and the button state are set before the other
        // fields are filled.
        bindCountdown(helper, item);
        helper.addOnClickListener(R.id.btn_handle);
        TextView userInfo = helper.getView(R.id.tv_user_info);
        TextView tvUserReason = helper.getView(R.id.tv_user_reason);
        TextView tvDiagnosisResult = helper.getView(R.id.tv_user_diagnosis_result);
        TextView tv_PrescriptionInfo = helper.getView(R.id.tv_text_prescription_info);
        TextView tvTextP = helper.getView(R.id.tv_text_prescription);
        TextView orderTime = helper.getView(R.id.order_time);
        TextView tvOrderPackMoney = helper.getView(R.id.tv_order_money);
        userInfo.setText(item.getUserInfo());
        tvUserReason.setText(item.getIllnessReason());
        tvDiagnosisResult.setText(item.getIllnessResult());
        tvTextP.setText(item.getMedicineType() + "：");
        orderTime.setText(item.getCreateTime());
        // The pattern gives two decimals with thousands grouping: 1234.5 shows as 1,234.50 and 0
        // as 0.00.
        tvOrderPackMoney.setText(new DecimalFormat("#,##0.00").format(item.getTotalPrice()));
        // An empty detail string shows the placeholder text instead of a blank line.
        tv_PrescriptionInfo.setText(item.getDetailsInfo().equals("") ? "暂无信息" : item.getDetailsInfo());

    }

    @Override
    public void onViewAttachedToWindow(WaitViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The attached holder may not have a valid position, for example -1 while the list is
        // changing. Such a holder is skipped.
        int pos = holder.getBindingAdapterPosition();
        // For a valid position, binding again restarts the timer that was stopped on detach. It
        // resumes from the time left according to endTimes.
        if (pos >= 0 && pos < getData().size()) {
            OrderPrescriptionEntity item = getData().get(pos);
            bindCountdown(holder, item);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull WaitViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only the ticking stops; the end time stays in endTimes, so a later attach resumes
        // correctly.
        CountdownView mCvCountdownView = holder.getView(R.id.count_down_time);
        if (mCvCountdownView != null) {
            mCvCountdownView.stop();
        }
    }


    public void bindCountdown(WaitViewHolder helper, OrderPrescriptionEntity item) {
        TextView tip = helper.getView(R.id.tv_time_tip);
        TextView btnHandle = helper.getView(R.id.btn_handle);
        //订单过期时间
        CountdownView mCvCountdownView = helper.getView(R.id.count_down_time);
        // The listener is replaced on every bind so that it refers to this holder's current item.
        // onEnd marks the item and posts payload 1, which routes the update to convertPayloads.
        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                item.setTimeOut(true);
                item.setCountdown(0L);
                mCvCountdownView.stop();
                mCvCountdownView.allShowZero();
                notifyItemChanged(helper.getBindingAdapterPosition(), Integer.valueOf(1));
            }
        });
        if (item.getCountdown() > 0L) {
            // Example: an order with 90000 ms left, first bound at elapsed 1000000, gets end
            // 1090000. Rebound at 1030000, its countdown becomes 60000. elapsedRealtime is
            // monotonic, so wall-clock changes do not shift the end.
            Long end = endTimes.get(item);
            if (end == null) {
                end = SystemClock.elapsedRealtime() + item.getCountdown();
                endTimes.put(item, end);
            }
            // Clamping to zero sends an order whose end has already passed into the expired branch
            // below.
            item.setCountdown(Math.max(0L, end - SystemClock.elapsedRealtime()));
        }
        if (item.getCountdown() == 0L) {
            tip.setText("订单已失效");
            btnHandle.setBackground(grayDrawable);
            btnHandle.setTextColor(context.getResources().getColor(R.color.text_color_999));
            btnHandle.setEnabled(false);
            item.setTimeOut(true);
            mCvCountdownView.stop();
            mCvCountdownView.allShowZero();
        } else {
            startCountdown(mCvCountdownView, item.getCountdown());
            tip.setText("后将自动取消，请尽快审方");
            item.setTimeOut(false);
            btnHandle.setBackground(blueDrawable);
            btnHandle.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
            btnHandle.setEnabled(true);
        }

    }

    /**
     * A view that is not there is ignored. Zero or less shows all zeros instead of starting the
     * timer.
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
