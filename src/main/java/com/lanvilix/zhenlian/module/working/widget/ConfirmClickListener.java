/*
 * Dialog button callback that reacts only to the positive button. On that button it opens the
 * fragment's type picker with a fixed title and the fragment's type list, and passes along the
 * order item held by the given ShipmentCheckCallback.
 */
package com.lanvilix.zhenlian.module.working.widget;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class ConfirmClickListener implements MaterialDialog.SingleButtonCallback {

    public final ShipmentCheckCallback callback;

    public ConfirmClickListener(ShipmentCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        // Negative, neutral and any other button do nothing here, so those choices leave the order
        // unchanged.
        if (action.equals(DialogAction.POSITIVE)) {
            callback.fragment.showTypePicker("填写快递信息", callback.fragment.typeList, callback.bean);
        }
    }
}
