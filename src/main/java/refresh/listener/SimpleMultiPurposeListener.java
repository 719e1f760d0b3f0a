/*
 * Implements OnMultiPurposeListener, which joins SmartRefreshLayout's refresh, load-more and
 * state-change listeners with header and footer motion callbacks. Every body here is empty and no
 * state is kept.
 */
package refresh.listener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 空刷新监听处理类，无任何操作
 */
public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    /**
     * Every callback here is an empty body, so this class can be subclassed to override only the
     * events of interest.
     */
    @Override
    public void onHeaderMoving(RefreshHeader refreshHeader, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderStart(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleasing(RefreshHeader refreshHeader, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader refreshHeader, int headerHeight, int extendHeight) {

    }

    /**
     * The success flag is ignored here, so a subclass decides what a failed header refresh shows.
     */
    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    /**
     * Called as the footer is dragged, with a percent and a pixel offset; nothing is done with
     * them here.
     */
    @Override
    public void onFooterMoving(RefreshFooter refreshFooter, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter refreshFooter, int footerHeight, int extendHeight) {
    }

    @Override
    public void onFooterReleasing(RefreshFooter refreshFooter, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStart(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    /**
     * Nothing here calls finishRefresh on the layout, so an override that starts loading must end
     * the refresh itself.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    /**
     * Likewise, finishLoadMore is never called here; an override has to call it when its page
     * arrives.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * State changes are ignored, so both the old and new state values may be anything here.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
