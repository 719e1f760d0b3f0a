/*
 * Shows a time header line in the message list. inflateTime builds the view from XML,
 * onFinishInflate finds its text view, and setTime turns a seconds-based timestamp into a relative
 * description through DateUtil.getTimeDiffDesc.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhangwuji.im.utils.DateUtil;
import com.lanvilix.zhenlian.R;

import java.util.Date;

public class TimeRenderView extends LinearLayout {

    private TextView timeView;

    public TimeRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TimeRenderView inflateTime(Context context, ViewGroup viewGroup){
        TimeRenderView timeRenderView = (TimeRenderView) LayoutInflater.from(context).inflate(R.layout.tt_message_title_time, viewGroup,false);
        return timeRenderView;
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        timeView = (TextView) findViewById(R.id.time_title);
    }

    public void setTime(Integer date){
        // Widened to long before multiplying, so that seconds such as 1,700,000,000 times 1000 do
        // not overflow int; a null date throws when unboxed.
        long millis = (long) date.intValue();
        Date dateStr = new Date(millis * 1000);
        timeView.setText(DateUtil.getTimeDiffDesc(dateStr));
    }

}
