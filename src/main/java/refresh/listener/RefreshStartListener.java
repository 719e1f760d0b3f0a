package refresh.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 刷新开始监听
 */
public interface RefreshStartListener {

    /**
     * 刷新开始
     * @param refreshLayout 刷新布局
     */
    void onRefreshStart(RefreshLayout refreshLayout);
}
