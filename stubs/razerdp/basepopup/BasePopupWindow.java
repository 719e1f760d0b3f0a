// Stand-in for BasePopup 2.x's razerdp.basepopup.BasePopupWindow: only the members this app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup on a full-window PopupWindow: a dimmed mask holding the content view from
 * onCreateContentView(), placed by the popup gravity or next to an anchor view.
 */
public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    private static final int DEFAULT_BACKGROUND_COLOR = 0x8f000000;

    private final Context context;
    private final FrameLayout maskView;
    private final InnerPopupWindow popupWindow;
    private View contentView;
    private int contentWidth, contentHeight;
    private int popupGravity = Gravity.NO_GRAVITY;
    private int xmlGravity = Gravity.NO_GRAVITY;
    private int offsetX, offsetY;
    private boolean allowDismissWhenTouchOutside = true;
    private boolean backPressEnable = true;
    private boolean alignBackground;
    private boolean autoLocate;
    private boolean clipToScreen = true;
    private Drawable background = new ColorDrawable(DEFAULT_BACKGROUND_COLOR);
    private Animation showAnimation, dismissAnimation;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this(context, 0, 0);
    }

    /** width/height (e.g. WRAP_CONTENT) size the content; 0 keeps the content's own layout size. */
    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        this.maskView = new FrameLayout(context);
        maskView.setOnClickListener(v -> {
            if (allowDismissWhenTouchOutside) dismiss();
        });
        popupWindow = new InnerPopupWindow(maskView);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        contentView = onCreateContentView();
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            contentWidth = width != 0 ? width : lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            contentHeight = height != 0 ? height : lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (lp instanceof FrameLayout.LayoutParams) xmlGravity = ((FrameLayout.LayoutParams) lp).gravity;
            contentView.setClickable(true);
            maskView.addView(contentView, new FrameLayout.LayoutParams(contentWidth, contentHeight));
        }
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Called after the popup has gone (it is also the PopupWindow's dismiss callback). */
    @Override
    public void onDismiss() {
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    public View createPopupById(int layoutId) {
        if (layoutId == 0) return null;
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }

    public Context getContext() {
        return context;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public Animation getShowAnimation() {
        return showAnimation;
    }

    public Animation getDismissAnimation() {
        return dismissAnimation;
    }

    public int getWidth() {
        return contentView == null ? 0 : contentView.getWidth() > 0 ? contentView.getWidth() : contentView.getMeasuredWidth();
    }

    public int getHeight() {
        return contentView == null ? 0 : contentView.getHeight() > 0 ? contentView.getHeight() : contentView.getMeasuredHeight();
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // ---- settings ----

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setOffsetX(int x) {
        offsetX = x;
        return this;
    }

    public BasePopupWindow setOffsetY(int y) {
        offsetY = y;
        return this;
    }

    public BasePopupWindow setWidth(int width) {
        contentWidth = width;
        if (contentView != null) contentView.getLayoutParams().width = width;
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismiss) {
        allowDismissWhenTouchOutside = dismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        backPressEnable = enable;
        return this;
    }

    public BasePopupWindow setAlignBackground(boolean align) {
        alignBackground = align;
        return this;
    }

    public BasePopupWindow setAutoLocatePopup(boolean autoLocate) {
        this.autoLocate = autoLocate;
        return this;
    }

    public BasePopupWindow setClipToScreen(boolean clip) {
        clipToScreen = clip;
        return this;
    }

    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        popupWindow.setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    public BasePopupWindow setBackground(Drawable drawable) {
        background = drawable;
        return this;
    }

    public BasePopupWindow setBackground(int drawableResId) {
        return setBackground(drawableResId == 0 ? null : context.getResources().getDrawable(drawableResId, context.getTheme()));
    }

    public BasePopupWindow setBackgroundColor(int color) {
        return setBackground(new ColorDrawable(color));
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    // ---- animations ----

    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        a.setDuration(durationMillis);
        return a;
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        Animation a = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        a.setDuration(300);
        return a;
    }

    protected Animation getDefaultScaleAnimation() {
        return getDefaultScaleAnimation(true);
    }

    protected Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f, to = in ? 1f : 0f;
        return getScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }

    protected Animation getDefaultAlphaAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    protected Animation getDefaultAlphaAnimation(boolean in) {
        Animation a = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        a.setDuration(300);
        return a;
    }

    // ---- show / dismiss ----

    /** Shows the popup over the whole window, content placed by the popup gravity (centre by default). */
    public void showPopupWindow() {
        View root = windowRoot(null);
        if (root == null || isShowing()) return;
        FrameLayout.LayoutParams lp = contentParams();
        lp.gravity = popupGravity != Gravity.NO_GRAVITY ? popupGravity : contentGravity(Gravity.CENTER);
        open(root, lp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
    }

    /** Shows the content next to the anchor: below it, or above it for a TOP gravity or when auto-located. */
    public void showPopupWindow(View anchorView) {
        if (anchorView == null) {
            showPopupWindow();
            return;
        }
        View root = windowRoot(anchorView);
        if (root == null || isShowing()) return;
        int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        int windowHeight = root.getHeight() > 0 ? root.getHeight() : frame.height();
        int windowWidth = root.getWidth() > 0 ? root.getWidth() : frame.width();
        int anchorBottom = loc[1] + anchorView.getHeight();

        FrameLayout.LayoutParams lp = contentParams();
        contentView.measure(measureSpec(lp.width, windowWidth), measureSpec(lp.height, windowHeight));
        int w = contentView.getMeasuredWidth(), h = contentView.getMeasuredHeight();
        int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
        boolean above = vertical == Gravity.TOP
                || (autoLocate && anchorBottom + h > windowHeight && loc[1] - h >= 0);
        int x = loc[0] + offsetX;
        int horizontal = Gravity.getAbsoluteGravity(popupGravity, anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) x = loc[0] + (anchorView.getWidth() - w) / 2 + offsetX;
        else if (horizontal == Gravity.RIGHT) x = loc[0] + anchorView.getWidth() - w + offsetX;
        int y = (above ? loc[1] - h : anchorBottom) + offsetY;
        if (clipToScreen) {
            x = Math.max(0, Math.min(x, windowWidth - w));
            y = Math.max(0, Math.min(y, windowHeight - h));
        }
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        int top = 0;
        if (alignBackground && !above) {
            top = anchorBottom;
            y -= anchorBottom;
        }
        lp.leftMargin = x;
        lp.topMargin = Math.max(0, y);
        open(root, lp, windowWidth, Math.max(1, windowHeight - top), top);
    }

    /** Shows the window (mask at y, of this size) with the content placed by lp, and starts the show animation. */
    private void open(View root, FrameLayout.LayoutParams lp, int width, int height, int y) {
        contentView.setLayoutParams(lp);
        maskView.setBackground(background);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, y);
        showAnimation = onCreateShowAnimation();
        if (showAnimation != null) contentView.startAnimation(showAnimation);
    }

    public void dismiss() {
        dismiss(true);
    }

    /** Dismisses at once; the dismiss animation, if any, is created but the window does not wait for it. */
    public void dismiss(boolean animateDismiss) {
        if (!isShowing()) return;
        // BasePopup itself keeps the window up until the dismiss animation ends, and only then
        // removes it and calls the dismiss listener. Here the animation is started and the window
        // is dismissed in the same call, so the listener runs at once.
        if (animateDismiss) {
            dismissAnimation = onCreateDismissAnimation();
            if (dismissAnimation != null && contentView != null) contentView.startAnimation(dismissAnimation);
        }
        popupWindow.closing = true;
        try {
            popupWindow.dismiss();
        } finally {
            popupWindow.closing = false;
        }
    }

    private FrameLayout.LayoutParams contentParams() {
        return new FrameLayout.LayoutParams(contentWidth, contentHeight);
    }

    private int contentGravity(int fallback) {
        return xmlGravity == Gravity.NO_GRAVITY || xmlGravity == -1 ? fallback : xmlGravity;
    }

    private static int measureSpec(int size, int max) {
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
    }

    private View windowRoot(View anchor) {
        if (anchor != null && anchor.getWindowToken() != null) return anchor.getRootView();
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                Activity activity = (Activity) c;
                return activity.isFinishing() || activity.getWindow() == null ? null : activity.getWindow().getDecorView();
            }
        }
        return anchor;
    }

    /** Told after the popup has gone. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    /** The back key and outside touches reach dismiss() here; they are refused when disabled. */
    private final class InnerPopupWindow extends PopupWindow {
        boolean closing;

        InnerPopupWindow(View content) {
            super(content);
        }

        @Override
        public void dismiss() {
            if (!closing && !backPressEnable) return;
            super.dismiss();
        }
    }
}
