/*
 * Callback interface whose single no-argument method signals that an animation has ended.
 */
package refresh.listener;

/**
 * 动画结束回调接口
 */
public interface AnimationEndListener {
    void onAnimationEnd();
}
