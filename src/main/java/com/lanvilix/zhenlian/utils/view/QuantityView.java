/*
 * Horizontal row of three TextViews built in code: "-", the number and "+". The buttons go through
 * change, which keeps the number at 1 or above and tells OnQuantityChangeListener. A tap on the
 * number calls the click listener and, if a QuantityChangeCallback is set, opens a dialog whose
 * result goes only to that callback. setQuantity writes any value and reports it as programmatic.
 * The two listener interfaces share one shape but are called from different paths.
 */
package com.lanvilix.zhenlian.utils.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件：“-”“+”逐一改变，点数字可输入；低于 1 时报 onLimitReached 而不改变
 */
public class QuantityView extends LinearLayout {
    /**
     * Lowest value the buttons and the dialog accept; setQuantity does not check it.
     */
    private static final int MIN_QUANTITY = 1;

    public interface OnQuantityChangeListener {
        void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically);

        default void onLimitReached() {
        }

        default void onQuantityUnchanged() {
        }
    }

    public interface QuantityChangeCallback {
        void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically);

        default void onLimitReached() {
        }

        default void onQuantityUnchanged() {
        }
    }

    private int quantity = MIN_QUANTITY;
    private final TextView quantityText;
    private OnQuantityChangeListener listener;
    private OnClickListener quantityClickListener;
    private QuantityChangeCallback quantityChangeCallback;

    /**
     * Only the XML constructor exists, so the view is made by inflating a layout.
     */
    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = button("-");
        quantityText = button(String.valueOf(quantity));
        TextView plus = button("+");
        addView(minus);
        addView(quantityText);
        addView(plus);
        // There is no upper bound: "+" always adds one.
        minus.setOnClickListener(v -> change(quantity - 1));
        plus.setOnClickListener(v -> change(quantity + 1));
        quantityText.setOnClickListener(v -> {
            if (quantityClickListener != null) {
                quantityClickListener.onClick(v);
            }
            if (quantityChangeCallback != null) {
                showQuantityDialog(quantityChangeCallback);
            }
        });
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 32 dp converted to pixels, for example 96 px at density 3.
        view.setMinWidth((int) (32 * getResources().getDisplayMetrics().density));
        return view;
    }

    private void change(int newQuantity) {
        // At 1, "-" asks for 0, so only onLimitReached fires and the number shown stays 1.
        if (newQuantity < MIN_QUANTITY) {
            if (listener != null) {
                listener.onLimitReached();
            }
            return;
        }
        int old = quantity;
        quantity = newQuantity;
        quantityText.setText(String.valueOf(quantity));
        if (listener != null) {
            // programmatically is false for button taps and true for setQuantity, so a listener
            // can tell user edits from its own writes.
            listener.onQuantityChanged(old, newQuantity, false);
        }
    }

    public int getQuantity() {
        return quantity;
    }

    /** Shows the number; the listener hears of it only when the number changes. */
    public void setQuantity(int newQuantity) {
        // An equal value returns early, so repeating the current value sends no callback.
        if (newQuantity == quantity) {
            return;
        }
        int old = quantity;
        quantity = newQuantity;
        quantityText.setText(String.valueOf(quantity));
        if (listener != null) {
            listener.onQuantityChanged(old, newQuantity, true);
        }
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener listener) {
        this.listener = listener;
    }

    public void setQuantityClickListener(OnClickListener quantityClickListener) {
        this.quantityClickListener = quantityClickListener;
    }

    /** Typing a number after a tap on it goes to this callback. */
    public void setQuantityChangeCallback(QuantityChangeCallback quantityChangeCallback) {
        this.quantityChangeCallback = quantityChangeCallback;
    }

    public void showQuantityDialog(final QuantityChangeCallback callback) {
        final EditText edit = new EditText(getContext());
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setText(String.valueOf(quantity));
        new AlertDialog.Builder(getContext()).setTitle("修改数量").setView(edit)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String text = edit.getText().toString().trim();
                    int newQuantity;
                    try {
                        // Empty text counts as 0 and so reaches onLimitReached. Text too long for
                        // an int fails to parse and keeps the current value, which reports
                        // onQuantityUnchanged.
                        newQuantity = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        newQuantity = quantity;
                    }
                    // For example, with quantity 3: "0" gives onLimitReached, "3" gives
                    // onQuantityUnchanged and "5" gives onQuantityChanged(3, 5, false). The
                    // OnQuantityChangeListener is not told of dialog changes.
                    if (newQuantity < MIN_QUANTITY) {
                        callback.onLimitReached();
                    } else if (newQuantity == quantity) {
                        callback.onQuantityUnchanged();
                    } else {
                        int old = quantity;
                        quantity = newQuantity;
                        quantityText.setText(String.valueOf(quantity));
                        callback.onQuantityChanged(old, newQuantity, false);
                    }
                }).show();
    }
}
