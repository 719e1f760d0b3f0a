/*
 * Turns AppBarLayout offset updates into three expand states. onStateChanged is called only when
 * the state changes, while onScrolled receives every offset.
 */
package app.popup3;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout的偏移量状态监听器
 */
public abstract class OffsetStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so the first partial offset raises no state change.
     */
    private ExpandState state = ExpandState.IDLE;

    public enum ExpandState {
        //AppBarLayout完全展开，offset==0
        EXPANDED,
        //AppBarLayout完全折叠，|offset|>=totalScrollRange
        COLLAPSED,
        //中间状态
        IDLE
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, ExpandState state);

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (state != ExpandState.EXPANDED) {
                onStateChanged(appBarLayout, ExpandState.EXPANDED);
            }
            state = ExpandState.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != ExpandState.COLLAPSED) {
                onStateChanged(appBarLayout, ExpandState.COLLAPSED);
            }
            state = ExpandState.COLLAPSED;
        } else {
            if (state != ExpandState.IDLE) {
                onStateChanged(appBarLayout, ExpandState.IDLE);
            }
            state = ExpandState.IDLE;
        }
        onScrolled(appBarLayout, offset);
    }

    /**
     * 滚动
     *
     * @param appBarLayout 标题栏
     * @param offset       偏移量
     */
    public void onScrolled(AppBarLayout appBarLayout, int offset) {
    }

}
