/*
 * Callback pair for MaterialDialog buttons in which only the positive handler must be implemented.
 */
package com.lanvilix.zhenlian.utils.listener;

import com.afollestad.materialdialogs.MaterialDialog;

public interface DialogListener {

    void onPositive(MaterialDialog dialog);

    /** 取消按钮；多数调用方只关心确认 */
    default void onNegative(MaterialDialog dialog) {
    }

}
