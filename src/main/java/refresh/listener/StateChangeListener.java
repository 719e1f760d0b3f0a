package refresh.listener;

import u5.l_2;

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
    void onStateChanged(l_2 refreshLayout, v5.b oldState, v5.b newState);
}
