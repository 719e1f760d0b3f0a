// Helper for the FlycoTabLayout 2.1.x stand-ins: the row of tab views they share (not a library class).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

/** A horizontal row of tabs (icon, title, message badge) with one selected tab. */
final class TabRow extends LinearLayout {
    interface OnTabClick {
        void onTabClick(int position);
    }

    int textSelectColor = Color.parseColor("#ffffff");
    int textUnselectColor = Color.parseColor("#AAffffff");
    float textSizePx;
    boolean spaceEqual = true;
    int tabPaddingPx;
    int current;
    private List<? extends CustomTabEntity> entities;
    private OnTabClick onTabClick;

    TabRow(Context context, AttributeSet attrs) {
        super(context);
        setOrientation(HORIZONTAL);
        textSizePx = sp(14);
        tabPaddingPx = (int) sp(10);
        // Only tl_textSelectColor, tl_textUnselectColor and tl_tab_space_equal are read here, so
        // other tl_ attributes such as tl_textsize or the indicator ones are ignored, while the
        // real FlycoTabLayout views read them.
        if (attrs != null) {
            textSelectColor = color(attrs, "tl_textSelectColor", textSelectColor);
            textUnselectColor = color(attrs, "tl_textUnselectColor", textUnselectColor);
            int i = index(attrs, "tl_tab_space_equal");
            if (i >= 0) spaceEqual = attrs.getAttributeBooleanValue(i, spaceEqual);
        }
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** Reads a colour attribute by name, whatever its namespace, as a literal or a colour resource. */
    private int color(AttributeSet attrs, String name, int fallback) {
        int i = index(attrs, name);
        if (i < 0) return fallback;
        int res = attrs.getAttributeResourceValue(i, 0);
        try {
            return res != 0 ? getContext().getColor(res) : Color.parseColor(attrs.getAttributeValue(i));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int index(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) if (name.equals(attrs.getAttributeName(i))) return i;
        return -1;
    }

    void setOnTabClick(OnTabClick listener) {
        onTabClick = listener;
    }

    void setTitles(String[] titles) {
        entities = null;
        removeAllViews();
        if (titles != null) for (String t : titles) addTab(t, 0);
        select(Math.min(current, Math.max(0, getChildCount() - 1)));
    }

    void setEntities(List<? extends CustomTabEntity> list) {
        entities = list;
        removeAllViews();
        if (list != null) for (CustomTabEntity e : list) addTab(e.getTabTitle(), e.getTabUnselectedIcon());
        select(Math.min(current, Math.max(0, getChildCount() - 1)));
    }

    private void addTab(String title, int icon) {
        final int position = getChildCount();
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        if (icon != 0) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageResource(icon);
            column.addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        column.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView msg = new TextView(getContext());
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msg.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FD481F"));
        bg.setCornerRadius(sp(9));
        msg.setBackground(bg);
        msg.setVisibility(GONE);
        tab.addView(msg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        tab.setPadding(tabPaddingPx, 0, tabPaddingPx, 0);
        tab.setOnClickListener(v -> {
            if (onTabClick != null) onTabClick.onTabClick(position);
        });
        addView(tab, spaceEqual ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    void relayout() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setPadding(tabPaddingPx, 0, tabPaddingPx, 0);
            tab.setLayoutParams(spaceEqual ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Selecting only recolours titles, swaps icons and sets the selected state; no indicator is
     * drawn, unlike the real FlycoTabLayout views, which draw one under or behind the selected
     * tab.
     */
    void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == position;
            TextView title = titleView(i);
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            getChildAt(i).setSelected(selected);
            ImageView icon = iconView(i);
            if (icon != null && entities != null && i < entities.size()) {
                CustomTabEntity e = entities.get(i);
                icon.setImageResource(selected ? e.getTabSelectedIcon() : e.getTabUnselectedIcon());
            }
        }
    }

    private LinearLayout column(int position) {
        return (LinearLayout) ((FrameLayout) getChildAt(position)).getChildAt(0);
    }

    TextView titleView(int position) {
        LinearLayout column = column(position);
        return (TextView) column.getChildAt(column.getChildCount() - 1);
    }

    ImageView iconView(int position) {
        LinearLayout column = column(position);
        return column.getChildCount() > 1 ? (ImageView) column.getChildAt(0) : null;
    }

    TextView msgView(int position) {
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(1);
    }

    void showMsg(int position, int num) {
        if (position >= getChildCount()) return;
        TextView msg = msgView(position);
        int pad = (int) sp(num <= 0 ? 4 : 5);
        msg.setPadding(pad, 0, pad, 0);
        msg.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
        msg.setMinWidth((int) sp(num <= 0 ? 8 : 18));
        msg.setMinHeight((int) sp(num <= 0 ? 8 : 18));
        msg.setVisibility(VISIBLE);
    }

    void hideMsg(int position) {
        if (position < getChildCount()) msgView(position).setVisibility(GONE);
    }

    static void dispatch(OnTabSelectListener listener, boolean changed, int position) {
        if (listener == null) return;
        if (changed) listener.onTabSelect(position);
        else listener.onTabReselect(position);
    }
}
