package refresh.listener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

/**
 * 刷新头和尾刷新事件监听
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {

    /**
     * 开始滚动头部
     * @param header 头部View
     * @param headerHeight 头部高度
     * @param extendHeight 拉伸的高度
     */
    void onHeaderStart(RefreshHeader header, int headerHeight, int extendHeight);

    /**
     * 开始状态滚动尾部
     * @param footer 尾部View
     * @param footerHeight 尾部高度
     * @param extendHeight 拉伸的高度
     */
    void onFooterStart(RefreshFooter footer, int footerHeight, int extendHeight);

    /**
     * 刷新完成回调
     * @param footer               脚布局
     * @param success 是否成功
     */
    void onFooterFinish(RefreshFooter footer, boolean success);

    /**
     * 头部正在释放回调
     * @param header 头部View
     * @param percent 下拉百分比
     * @param offset 下拉像素偏移量
     * @param headerHeight 头部高度
     * @param extendHeight 拉伸的高度
     */
    void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 头部刷新完成回调
     * @param header 头部View
     * @param success 刷新是否成功
     */
    void onHeaderFinish(RefreshHeader header, boolean success);

    /**
     * 头部释放回调
     * @param header 头部View
     * @param headerHeight 头部高度
     * @param extendHeight 拉伸的高度
     */
    void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);

    /**
     * 下拉头部回调
     * @param header 头部View
     * @param percent 下拉百分比
     * @param offset 下拉像素偏移量
     * @param headerHeight 头部高度
     * @param extendHeight 拉伸的高度
     */
    void onHeaderMoving(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 正在释放尾部回调
     * @param footer 尾部View
     * @param percent 拉伸百分比
     * @param offset 拉伸像素偏移量
     * @param footerHeight 底部高度
     * @param extendHeight 拉伸的高度
     */
    void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight);

    /**
     * 尾部释放回调
     * @param footer 尾部View
     * @param footerHeight 尾部高度
     * @param extendHeight 拉伸的高度
     */
    void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight);

    /**
     * 手指拉伸尾部回调
     * @param footer 尾部View
     * @param percent 拉伸百分比
     * @param offset 拉伸像素偏移量
     * @param footerHeight 底部高度
     * @param extendHeight 拉伸的高度
     */
    void onFooterMoving(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight);

}
