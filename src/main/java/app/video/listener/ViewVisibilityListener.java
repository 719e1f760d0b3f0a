package app.video.listener;

import android.view.View;

/**
 * view显示与隐藏状态监听
 */
public interface ViewVisibilityListener {

    /**
     * @param host    对应的view
     * @param visible 此view当前的显示与隐藏状态
     */
    void onVisibilityChanged(View host, boolean visible);
}
