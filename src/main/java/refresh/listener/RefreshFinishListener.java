package refresh.listener;

import u5.l_2;

/**
 * 刷新完成监听
 */
public interface RefreshFinishListener {

    /**
     * Called when a refresh ends; the layout that finished is passed in.
     */
    void onRefreshFinish(l_2 refreshLayout);
}
