// Stand-in for BadgeView 1.1.x's q.rorbin.badgeview.QBadgeView: only the members this app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A badge drawn over its target: bindTarget puts the target and this view in one FrameLayout
 * where the target stood. A number of 0 draws a dot, a negative number or null text hides it.
 */
public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View targetView;
    private int badgeNumber;
    private String badgeText;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xffe84e40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtil.dp2px(context, 11));
        offsetX = offsetY = DisplayUtil.dp2px(context, 1);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Badge bindTarget(View view) {
        if (view == null) throw new IllegalStateException("targetView can not be null");
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            targetView = view;
            ViewGroup group = (ViewGroup) parent;
            if (group instanceof BadgeContainer) {
                group.addView(this);
            } else {
                int index = group.indexOfChild(view);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                group.removeView(view);
                BadgeContainer container = new BadgeContainer(getContext());
                group.addView(container, index, lp);
                container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                container.addView(this);
            }
        } else {
            throw new IllegalStateException("targetView must have a parent");
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        // Unlike the library, where 0 hides the badge and a negative number draws a dot, here 0
        // draws a dot and a negative number hides it; anything above 99 reads 99+, so 150 shows
        // 99+.
        badgeText = badgeNumber < 0 ? null : badgeNumber == 0 ? "" : badgeNumber <= 99 ? String.valueOf(badgeNumber) : "99+";
        setVisibility(VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        badgeNumber = 1;
        setVisibility(VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? DisplayUtil.dp2px(getContext(), offsetX) : offsetX;
        this.offsetY = isDpValue ? DisplayUtil.dp2px(getContext(), offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored and the badge goes at once; the library plays its dismiss
        // animation when it is true.
        badgeText = null;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeText == null) return;
        float radius = DisplayUtil.dp2px(getContext(), badgeText.isEmpty() ? 4 : 8);
        float textWidth = badgeText.isEmpty() ? 0 : textPaint.measureText(badgeText);
        float halfWidth = Math.max(radius, textWidth / 2 + radius / 2);
        int abs = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        int h = abs & Gravity.HORIZONTAL_GRAVITY_MASK, v = abs & Gravity.VERTICAL_GRAVITY_MASK;
        float cx = h == Gravity.LEFT ? offsetX + halfWidth : h == Gravity.RIGHT ? getWidth() - offsetX - halfWidth : getWidth() / 2f + offsetX;
        float cy = v == Gravity.TOP ? offsetY + radius : v == Gravity.BOTTOM ? getHeight() - offsetY - radius : getHeight() / 2f + offsetY;
        canvas.drawRoundRect(new RectF(cx - halfWidth, cy - radius, cx + halfWidth, cy + radius), radius, radius, backgroundPaint);
        if (!badgeText.isEmpty()) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(badgeText, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    /** Holds the target and its badges in the target's old place. */
    private static final class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }

        /** As the library's: the container takes its target's size, and each badge is laid over the target. */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View target = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (!(getChildAt(i) instanceof QBadgeView)) {
                    target = getChildAt(i);
                }
            }
            if (target == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            target.measure(widthMeasureSpec, heightMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof QBadgeView) {
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(target.getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(target.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            }
            setMeasuredDimension(target.getMeasuredWidth(), target.getMeasuredHeight());
        }
    }
}
