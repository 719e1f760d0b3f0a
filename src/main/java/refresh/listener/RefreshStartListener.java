package refresh.listener;

import u5.l_2;

/**
 * 刷新开始监听
 */
public interface RefreshStartListener {

    /**
     * 刷新开始
     * @param refreshLayout 刷新布局
     */
    void onRefreshStart(l_2 refreshLayout);
}
