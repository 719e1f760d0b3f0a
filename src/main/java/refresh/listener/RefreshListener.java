package refresh.listener;

/**
 * 上拉下拉刷新监听
 */
public interface RefreshListener extends RefreshStartListener, RefreshFinishListener {
}
