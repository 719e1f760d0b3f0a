/*
 * Draws a row of four password cells with a border, dividers and one filled dot per entered
 * character instead of the text itself. Sizes and colours come from styled attributes, with
 * defaults converted from dp. append, deleteLast and clear change the content from code, and
 * append notifies the finish listener once the length reaches maxLength.
 */
package com.lanvilix.zhenlian.module.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanvilix.zhenlian.R;

/**
 * @Function:密码输入框
 */

public class PasswordsEditText extends AppCompatEditText {
    /**
     * 默认密码个数
     **/
    private int maxLength = 4;
    /**
     * Recomputed in every onDraw from the current view width.
     */
    private int cellWidth;//每个密码格的宽度
    private int borderColor = Color.parseColor("#CFCFCF");//边框颜色
    private int borderWidth = 1;//边框宽度
    private int borderRadius = 0;//边框的弧度
    private int lineColor = Color.parseColor("#CFCFCF");//分割线颜色
    private int lineWidth = 1;//分割线宽度
    private int dotColor = Color.parseColor("#CFCFCF");//密码点颜色
    private int dotRadius = 4;//密码点半径
    private Paint paint;
    private OnPasswordFinishListener finishListener;

    public PasswordsEditText(Context context) {
        this(context, null);
    }

    public PasswordsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initAttrs(context, attrs);
        setCursorVisible(false);//隐藏光标

    }

    /**
     * 初始化自定义属性
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by plain index into the styleable; index 6 is not read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordsEditText);
        // Dimension defaults are the dp fields converted to pixels; the border radius defaults to
        // 0, which means square corners.
        lineWidth = (int) typedArray.getDimension(4, dipToPx(lineWidth));
        dotRadius = (int) typedArray.getDimension(7, dipToPx(dotRadius));
        borderWidth = (int) typedArray.getDimension(2, dipToPx(borderWidth));
        borderRadius = (int) typedArray.getDimension(1, 0f);
        borderColor = typedArray.getColor(0, borderColor);
        lineColor = typedArray.getColor(3, lineColor);
        // Without its own attribute, dotColor takes the already resolved lineColor.
        dotColor = typedArray.getColor(5, lineColor);
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);// 设置抗锯齿
        paint.setDither(true);
    }

    /**
     * The argument is a dp value; for example 4 becomes 8 px on a density-2
     * screen.
     */
    private int dipToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Subtracts the three dividers and splits the rest evenly: 400 px wide with 2 px lines
        // gives 394, so cells are 98 px after integer division.
        int passwordWidth = getWidth() - (maxLength - 1) * lineWidth;
        cellWidth = passwordWidth / maxLength;
        // Draws the border, then the dividers, then the dots; super.onDraw is not called, so the
        // typed characters themselves are never painted.
        drawBorder(canvas);
        drawDividers(canvas);
        drawDots(canvas);
    }

    /**
     * 绘制边框
     *
     * @param canvas
     */
    private void drawBorder(Canvas canvas) {
        paint.setColor(borderColor);//密码框边框颜色
        paint.setStyle(Paint.Style.STROKE);//设置为空心
        paint.setStrokeWidth(borderWidth);
        // The rectangle is inset by the border width on every side.
        RectF rectF = new RectF(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);//空心矩形
        if (borderRadius == 0) {
            canvas.drawRect(rectF, paint);//画框
        } else {
            canvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);//圆角矩形
        }
    }

    /**
     * 绘制密码点
     *
     * @param canvas
     */
    private void drawDots(Canvas canvas) {
        int passwordLength = getText().length();

        paint.setColor(dotColor);
        paint.setStyle(Paint.Style.FILL);//设置为实心
        for (int i = 0; i < passwordLength; i++) {
            // Centre of cell i after the preceding cells and dividers: with 98 px cells, 2 px
            // lines and a 2 px border, dot 0 sits at 51 and dot 1 at 151.
            int cx = lineWidth * i + cellWidth * i + cellWidth / 2 + borderWidth;//circleX
            // Each dot is vertically centred.
            canvas.drawCircle(cx, getHeight() / 2, dotRadius, paint);
        }
    }

    /**
     * 绘制分割线
     *
     * @param canvas
     */
    private void drawDividers(Canvas canvas) {
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        float lineStartY = borderWidth;
        float lineStopY = getHeight() - borderWidth;
        for (int i = 0; i < maxLength - 1; i++) {
            // Divider i sits after i+1 cells and lines: with the same numbers the first is at 102.
            float startX = lineWidth * (i + 1) + cellWidth * (i + 1) + borderWidth;
            canvas.drawLine(startX, lineStartY, startX, lineStopY, paint);
        }
    }

    //--动态添加/清除/删除密码的方法--

    /**
     * 追加密码
     *
     * @param number
     */
    public void append(String number) {
        // The existing text is trimmed before the new digit is appended.
        String password = getText().toString().trim() + number;
        // A result longer than maxLength is dropped silently, so a fifth digit after 1234 changes
        // nothing.
        if (password.length() > maxLength) {
            return;
        }
        // Reaching exactly maxLength, for example 123 plus 4, sets the text and then passes 1234
        // to the listener if one is set.
        if (password.length() == maxLength) {
            setText(password);
            if (finishListener != null) {
                finishListener.onFinish(password);
            }
        } else {
            setText(password);
        }
    }

    /**
     * 清除密码
     */
    public void clear() {
        setText("");
    }

    /**
     * 删除最后一位密码
     */
    public void deleteLast() {
        String password = getText().toString().trim();
        // Empty text is left alone; otherwise the trimmed text loses its last character.
        if (TextUtils.isEmpty(password)) {
            return;
        } else {
            password = password.substring(0, password.length() - 1);
            setText(password);
        }
    }

    public void setOnPasswordFinishListener(OnPasswordFinishListener mOnPasswordFinishListener) {
        this.finishListener = mOnPasswordFinishListener;
    }

    public interface OnPasswordFinishListener {
        void onFinish(String password);
    }
}
