package app.ui;

/**
 * 描述：选择回调
 */
public interface ToggleListener {

    /**
     * 状态改变
     *
     * @param isSelected 是否是选中状态
     * @param isByUser   是否是用户操作引起的
     */
    void onToggle(boolean isSelected, boolean isByUser);
}
