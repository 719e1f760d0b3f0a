package refresh.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 刷新状态变换监听
 */
public interface StateChangeListener {

    /**
     * 状态变换
     * @param refreshLayout 刷新布局
     * @param oldState 旧状态
     * @param newState 新状态
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
