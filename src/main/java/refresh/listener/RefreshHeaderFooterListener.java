package refresh.listener;

import u5.h_2;
import u5.i_2;

/**
 * 刷新头和尾刷新事件监听
 */
public interface RefreshHeaderFooterListener extends RefreshListener, StateChangeListener {

    /**
     * 开始滚动头部
     * @param header 头部View
     * @param headerHeight 头部高度
     * @param extendHeight 拉伸的高度
     */
    void onHeaderStart(i_2 header, int headerHeight, int extendHeight);

    /**
     * 开始状态滚动尾部
     * @param footer 尾部View
     * @param footerHeight 尾部高度
     * @param extendHeight 拉伸的高度
     */
    void onFooterStart(h_2 footer, int footerHeight, int extendHeight);

    /**
     * 刷新完成回调
     * @param footer               脚布局
     * @param success 是否成功
     */
    void onFooterFinish(h_2 footer, boolean success);

    /**
     * 头部正在释放回调
     * @param header 头部View
     * @param percent 下拉百分比
     * @param offset 下拉像素偏移量
     * @param headerHeight 头部高度
     * @param extendHeight 拉伸的高度
     */
    void onHeaderReleasing(i_2 header, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 头部刷新完成回调
     * @param header 头部View
     * @param success 刷新是否成功
     */
    void onHeaderFinish(i_2 header, boolean success);

    /**
     * 头部释放回调
     * @param header 头部View
     * @param headerHeight 头部高度
     * @param extendHeight 拉伸的高度
     */
    void onHeaderReleased(i_2 header, int headerHeight, int extendHeight);

    /**
     * 下拉头部回调
     * @param header 头部View
     * @param percent 下拉百分比
     * @param offset 下拉像素偏移量
     * @param headerHeight 头部高度
     * @param extendHeight 拉伸的高度
     */
    void onHeaderMoving(i_2 header, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 正在释放尾部回调
     * @param footer 尾部View
     * @param percent 拉伸百分比
     * @param offset 拉伸像素偏移量
     * @param footerHeight 底部高度
     * @param extendHeight 拉伸的高度
     */
    void onFooterReleasing(h_2 footer, float percent, int offset, int footerHeight, int extendHeight);

    /**
     * 尾部释放回调
     * @param footer 尾部View
     * @param footerHeight 尾部高度
     * @param extendHeight 拉伸的高度
     */
    void onFooterReleased(h_2 footer, int footerHeight, int extendHeight);

    /**
     * 手指拉伸尾部回调
     * @param footer 尾部View
     * @param percent 拉伸百分比
     * @param offset 拉伸像素偏移量
     * @param footerHeight 底部高度
     * @param extendHeight 拉伸的高度
     */
    void onFooterMoving(h_2 footer, float percent, int offset, int footerHeight, int extendHeight);

}
