/*
 * Draws a fixed guide over a camera preview: a red rectangle inset from the screen edges and two
 * concentric white rings at the screen centre. All geometry is computed once in the constructor
 * from the full display size, not from the view's own measured size. onDraw then only redraws
 * these precomputed shapes with one shared stroke paint, switching its colour between shapes.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class RectOnCamera extends View {
    private static final String TAG = "CameraSurfaceView";
    private RectF frameRect;
    private Paint paint;
    private int screenWidth;
    private int screenHeight;
    private Point center;
    private int radius;

    public RectOnCamera(Context context) {
        this(context, null);
    }

    public RectOnCamera(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectOnCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The screen size must be read before initDrawing, because the rectangle, centre and
        // radius are all derived from it; with zero sizes every shape would collapse to a point.
        initScreenSize(context);
        initDrawing(context);
    }


    public interface AutoFocusListener {
        public void onAutoFocus();
    }

    private AutoFocusListener autoFocusListener;

    public void setIAutoFocus(AutoFocusListener autoFocusListener) {
        this.autoFocusListener = autoFocusListener;
    }

    private void initScreenSize(Context context) {
        WindowManager WM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    private void initDrawing(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth((float) 5);
        paint.setStyle(Paint.Style.STROKE);
        // Worked example for a 1080x1920 display: the side inset is 162 and the top inset is 480,
        // so the rectangle spans 162..918 horizontally and 480..1440 vertically.
        int sideLength = (int) (0.15 * screenWidth);
        int topLength = (int) (0.25 * screenHeight);
        frameRect = new RectF(sideLength, topLength, screenWidth
                - sideLength, screenHeight - topLength);
        center = new Point(screenWidth / 2, screenHeight / 2);
        // For a 1080 px wide display the outer ring radius is 108 and the inner one 88.
        radius = (int) (0.1 * screenWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is reset on each draw because the same paint is left white after the circles;
        // without this the rectangle would be white from the second draw on.
        paint.setColor(Color.RED);
        canvas.drawRect(frameRect, paint);
        paint.setColor(Color.WHITE);
        Log.i(TAG, "onDraw");
        canvas.drawCircle(center.x, center.y, radius,
                paint);
        // The inner ring is 20 px smaller, so the outer radius must exceed 20 (display width above
        // 200 px) for it to have a positive radius.
        canvas.drawCircle(center.x, center.y, radius - 20,
                paint);
    }
}
