/*
 * Inflates wheel_picker_layout and uses two of its three wheels: days from setData and times built
 * by fillTimes. Choosing a day rebuilds the time list, and confirm sends the labels and positions
 * of both wheels to the listener. setCurrTime only takes effect at the next fillTimes, so it
 * should be called before setData.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.zhenlian.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a day from the given labels and a half-hour time on that day; for the first day only times
 * after the current time are offered. Confirm reports both labels and both positions.
 */
public class WheelPickerTheTimeLayout extends AutoLinearLayout {

    private WheelPicker dayPicker, timePicker;
    private TextView cancelView, titleView, confirmView;
    private final List<String> days = new ArrayList<>();
    private final List<String> times = new ArrayList<>();
    /**
     * With this default, the first day keeps every slot except 00:00.
     */
    private String currTime = "00:00:00";

    public WheelPickerTheTimeLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);
        cancelView = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.tv_title);
        confirmView = findViewById(R.id.tv_confirm);
        dayPicker = findViewById(R.id.wp_one);
        timePicker = findViewById(R.id.wp_two);
        // The third wheel is hidden because only a day and a time are picked.
        findViewById(R.id.wp_three).setVisibility(View.GONE);
        // Each selection rebuilds the times for that day and resets the time wheel to its top.
        dayPicker.setOnItemSelectedListener((picker, data, position) -> fillTimes(position));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The current time as HH:mm:ss; it bounds the times offered for the first day. */
    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(List<String> dayLabels) {
        days.clear();
        days.addAll(dayLabels);
        dayPicker.setData(days);
        dayPicker.setSelectedItemPosition(0);
        fillTimes(0);
    }

    private void fillTimes(int dayPosition) {
        times.clear();
        // Produces 48 slots from 00:00 to 23:30, zero-padded so that string order equals time
        // order.
        for (int minutes = 0; minutes < 24 * 60; minutes += 30) {
            String time = String.format("%02d:%02d", minutes / 60, minutes % 60);
            // On the first day, only slots strictly after currTime's HH:mm stay. "14:30:00" gives
            // a first slot of 15:00, and "23:45:00" gives none. currTime needs at least five
            // characters.
            if (dayPosition > 0 || time.compareTo(currTime.substring(0, 5)) > 0) {
                times.add(time);
            }
        }
        timePicker.setData(times);
        timePicker.setSelectedItemPosition(0);
    }

    public void setWheelPickerClickListener(final OnPickerClickListener listener) {
        cancelView.setOnClickListener(v -> listener.onCancel());
        // The listener must not be null, since both handlers call it without a check.
        confirmView.setOnClickListener(v -> {
            int day = dayPicker.getCurrentItemPosition();
            int time = timePicker.getCurrentItemPosition();
            // With no times, as on the first day late at night, confirm does nothing, so the
            // listener never gets an index outside the list.
            if (!times.isEmpty()) {
                listener.onPickerConfirm(days.get(day), times.get(time), day, time);
            }
        });
    }

    public interface OnPickerClickListener {
        void onPickerConfirm(String dataStr, String timeStr, Integer oneId, Integer twoId);

        void onCancel();
    }
}
