/*
 * Reacts to the delete-confirmation dialog: on the positive button it sends the stored draft's id
 * to ApiRepository.loadStringRecord and hands the reply to a DeleteDraftCallback, which reuses
 * this object's listener, item and position to update the list.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;

import app.api.ApiRepository;

public class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

    public final ItemChildClickListener listener;
    public final OrderBean item;
    public final int position;

    public DeleteConfirmListener(ItemChildClickListener listener, OrderBean item, int position) {
        this.listener = listener;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Negative and neutral buttons fall through, so dismissing the dialog sends no request and
        // leaves the list as it is.
        if (which.equals(DialogAction.POSITIVE)) {
            ApiRepository.getInstance().loadStringRecord(item.getId(), new DeleteDraftCallback(this,(Activity) SelectDraftActivity.contextOf(listener.activity)));
        }
    }
}
