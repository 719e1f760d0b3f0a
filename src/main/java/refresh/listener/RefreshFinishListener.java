package refresh.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 刷新完成监听
 */
public interface RefreshFinishListener {

    /**
     * Called when a refresh ends; the layout that finished is passed in.
     */
    void onRefreshFinish(RefreshLayout refreshLayout);
}
