/*
 * Draws a horizontal bar whose filled length is progress out of max (7), with a caption centred on
 * the end of the fill; every setter calls invalidate so the next frame redraws.
 */
package com.lanvilix.zhenlian.module.working.widget.lprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 线形进度条，进度文字居中显示在进度位置上（进度 0~7 天）
 */
public class LineCentreProView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressColor = Color.parseColor("#FF9800");
    private int progress;
    private int max = 7;
    private String text = "";

    public LineCentreProView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped into 0..max, so setProgress(9) stores 7 and setProgress(-2) stores 0; this also
        // keeps x in onDraw inside the view.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float x = getWidth() * progress / (float) max;
        paint.setStrokeWidth(getHeight() / 4f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, y, getWidth(), y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(0, y, x, y, paint);
        paint.setTextSize(getHeight() / 2f);
        // The caption is centred on x: 60 px of text at x = 300 starts at 270, while at progress 0
        // it is pinned to 0 rather than -30.
        canvas.drawText(text, Math.max(0, x - paint.measureText(text) / 2), y + paint.getTextSize() / 3, paint);
    }
}
