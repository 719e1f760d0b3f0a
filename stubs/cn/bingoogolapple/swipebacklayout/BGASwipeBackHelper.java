// Stand-in for BGASwipeBackLayout 2.x's cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper: only the members this app calls.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-go-back for one activity: a rightward drag (from the left edge, or anywhere) slides the
 * content; released past the threshold the Delegate is told to finish, otherwise it slides back.
 * The drag is watched through a wrapper around the window's callback. The look settings (WeChat
 * style, shadow, navigation bar overlap) are kept but nothing extra is drawn.
 */
public class BGASwipeBackHelper {
    /** The activity's side of the helper. */
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private static Application application;
    private static final List<Class<? extends View>> problemViewClasses = new ArrayList<>();

    private final Activity activity;
    private final Delegate delegate;
    private boolean swipeBackEnable = true, onlyTrackingLeftEdge = true, weChatStyle = true;
    private boolean needShowShadow = true, shadowAlphaGradient = true, navigationBarOverlap;
    private int shadowResId;
    private float threshold = 0.3f;
    private boolean tracking, sliding;
    private float downX, downY;

    public static void init(Application app, List<Class<? extends View>> problemViewClassList) {
        application = app;
        problemViewClasses.clear();
        if (problemViewClassList != null) problemViewClasses.addAll(problemViewClassList);
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        Window window = activity.getWindow();
        if (window == null) return;
        // Drags are caught by wrapping the window callback and nothing is added to the view tree,
        // unlike the library, which wraps the content in its own swipe-back layout.
        Window.Callback original = window.getCallback();
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> {
                    if ("dispatchTouchEvent".equals(method.getName()) && args != null && args.length == 1
                            && onTouch((MotionEvent) args[0])) {
                        return true;
                    }
                    try {
                        return method.invoke(original, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        this.onlyTrackingLeftEdge = onlyTrackingLeftEdge;
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) {
        this.weChatStyle = weChatStyle;
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        this.shadowResId = shadowResId;
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean shadowAlphaGradient) {
        this.shadowAlphaGradient = shadowAlphaGradient;
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        if (threshold >= 0 && threshold <= 1) this.threshold = threshold;
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        navigationBarOverlap = overlap;
        return this;
    }

    public boolean isSliding() {
        return sliding;
    }

    /** Finishes the activity with the closing animation. */
    public void backward() {
        activity.finish();
        executeBackwardAnim();
    }

    /** Finishes the activity after a swipe: the content has already slid away. */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    public void executeForwardAnim() {
        // Fades the new activity in, unlike the library, whose forward animation slides it in from
        // the right with its own animation resources.
        activity.overridePendingTransition(android.R.anim.fade_in, 0);
    }

    public void executeBackwardAnim() {
        activity.overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    private View content() {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private boolean onTouch(MotionEvent e) {
        if (!swipeBackEnable || delegate == null || !delegate.isSupportSwipeBack()) return false;
        View content = content();
        if (content == null || content.getWidth() == 0) return false;
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                tracking = !onlyTrackingLeftEdge || downX <= 20 * activity.getResources().getDisplayMetrics().density;
                sliding = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) return false;
                float dx = e.getRawX() - downX;
                if (!sliding) {
                    if (dx > slop && dx > Math.abs(e.getRawY() - downY)) {
                        sliding = true;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        activity.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        return false;
                    }
                }
                float x = Math.min(content.getWidth(), Math.max(0, dx));
                content.setTranslationX(x);
                delegate.onSwipeBackLayoutSlide(x / content.getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (!sliding) return false;
                sliding = false;
                float offset = content.getTranslationX() / content.getWidth();
                // Only the dragged distance counts: a quick flick that stays under the threshold
                // slides back, unlike the library, whose release also weighs the fling speed.
                if (e.getActionMasked() == MotionEvent.ACTION_UP && offset > threshold) {
                    content.setTranslationX(content.getWidth());
                    delegate.onSwipeBackLayoutExecuted();
                } else {
                    content.animate().translationX(0).setDuration(150).start();
                    delegate.onSwipeBackLayoutCancel();
                }
                return true;
            default:
                return sliding;
        }
    }
}
