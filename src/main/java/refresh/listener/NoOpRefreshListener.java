package refresh.listener;

import u5.h_2;
import u5.i_2;
import u5.l_2;

/**
 * 空刷新监听处理类，无任何操作
 */
public class NoOpRefreshListener implements RefreshHeaderFooterListener {
    /**
     * Every callback here is an empty body, so this class can be subclassed to override only the
     * events of interest.
     */
    @Override
    public void onHeaderMoving(i_2 refreshHeader, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderStart(i_2 header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleasing(i_2 refreshHeader, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(i_2 refreshHeader, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderFinish(i_2 header, boolean success) {

    }

    @Override
    public void onFooterMoving(h_2 refreshFooter, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(h_2 refreshFooter, int footerHeight, int extendHeight) {
    }

    @Override
    public void onFooterReleasing(h_2 refreshFooter, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStart(h_2 footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(h_2 footer, boolean success) {

    }

    @Override
    public void onRefreshStart(l_2 refreshLayout) {

    }

    @Override
    public void onRefreshFinish(l_2 refreshLayout) {

    }

    /**
     * State changes are ignored, so both the old and new state values may be anything here.
     */
    @Override
    public void onStateChanged(l_2 refreshLayout, v5.b oldState, v5.b newState) {

    }
}
