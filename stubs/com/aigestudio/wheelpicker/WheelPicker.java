// Stand-in for WheelPicker 1.1.x's com.aigestudio.wheelpicker.WheelPicker: only the members this app calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vertical wheel of items: the selected one is drawn in the middle, its neighbours above and
 * below. Dragging turns the wheel; when the finger lifts the nearest item is selected and the
 * OnItemSelectedListener is told.
 */
public class WheelPicker extends View {
    /** Told when the user has turned the wheel to an item. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Like the library, a wheel given no data shows a default list of numbers. */
    private List data = new ArrayList(Arrays.asList("10", "11", "12", "13", "14", "15", "16", "17", "18", "19"));
    private OnItemSelectedListener listener;
    private int selectedItemPosition, currentItemPosition;
    private int visibleItemCount = 7;
    private int itemTextColor = 0xff888888, selectedItemTextColor = Color.BLACK;
    private float itemTextSize, itemHeight;
    private float downY, dragOffset;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        if (attrs != null) readAttributes(attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(itemTextSize);
        itemHeight = itemTextSize * 2;
    }

    /**
     * Only these six attributes are read; others such as wheel_cyclic, wheel_curved or
     * wheel_curtain are ignored here, unlike the library, which reads them through its styleable.
     */
    private void readAttributes(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int res = attrs.getAttributeResourceValue(i, 0);
            String value = attrs.getAttributeValue(i);
            try {
                if ("wheel_data".equals(name) && res != 0) {
                    data = new ArrayList(Arrays.asList(getResources().getStringArray(res)));
                } else if ("wheel_visible_item_count".equals(name)) {
                    visibleItemCount = Math.max(2, attrs.getAttributeIntValue(i, visibleItemCount));
                } else if ("wheel_item_text_color".equals(name)) {
                    itemTextColor = res != 0 ? getContext().getColor(res) : Color.parseColor(value);
                } else if ("wheel_selected_item_text_color".equals(name)) {
                    selectedItemTextColor = res != 0 ? getContext().getColor(res) : Color.parseColor(value);
                } else if ("wheel_item_text_size".equals(name)) {
                    itemTextSize = res != 0 ? getResources().getDimension(res) : parseDimension(value, itemTextSize);
                } else if ("wheel_selected_item_position".equals(name)) {
                    selectedItemPosition = currentItemPosition = attrs.getAttributeIntValue(i, 0);
                }
            } catch (RuntimeException ignored) {
                // an attribute in a form this stand-in does not read keeps its default
            }
        }
    }

    private float parseDimension(String value, float fallback) {
        String[] units = {"px", "dip", "dp", "sp"};
        int[] kinds = {TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP};
        for (int k = 0; k < units.length; k++) {
            if (value != null && value.endsWith(units[k])) {
                float number = Float.parseFloat(value.substring(0, value.length() - units[k].length()));
                return TypedValue.applyDimension(kinds[k], number, getResources().getDisplayMetrics());
            }
        }
        return fallback;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (selectedItemPosition > this.data.size() - 1 || currentItemPosition > this.data.size() - 1) {
            selectedItemPosition = currentItemPosition = Math.max(0, this.data.size() - 1);
        } else {
            selectedItemPosition = currentItemPosition;
        }
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Moves the wheel to the position without telling the listener. */
    public void setSelectedItemPosition(int position) {
        position = Math.min(Math.max(position, 0), Math.max(0, data.size() - 1));
        selectedItemPosition = currentItemPosition = position;
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        int width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * visibleItemCount) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        int half = visibleItemCount / 2 + 1;
        // Items are drawn flat, with no curve, no fading and no wrap-around past the ends, unlike
        // the library's curved, atmospheric and cyclic options.
        for (int i = -half; i <= half; i++) {
            int index = currentItemPosition + i;
            if (index < 0 || index >= data.size()) continue;
            float y = centerY + i * itemHeight + dragOffset;
            paint.setColor(i == 0 && Math.abs(dragOffset) < itemHeight / 2 ? selectedItemTextColor : itemTextColor);
            canvas.drawText(String.valueOf(data.get(index)), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            // The wheel jumps straight to the nearest item on release, with no fling by finger
            // speed and no settling scroll, unlike the library, which drives the wheel with a
            // Scroller and a velocity tracker.
            case MotionEvent.ACTION_UP:
                float moved = event.getY() - downY;
                int steps = Math.round(-moved / itemHeight);
                if (Math.abs(moved) < itemHeight / 4) {
                    float dy = event.getY() - getHeight() / 2f;
                    steps = Math.round(dy / itemHeight);
                }
                dragOffset = 0;
                int target = Math.min(Math.max(currentItemPosition + steps, 0), data.size() - 1);
                selectedItemPosition = currentItemPosition = target;
                invalidate();
                performClick();
                if (listener != null) listener.onItemSelected(this, data.get(target), target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
