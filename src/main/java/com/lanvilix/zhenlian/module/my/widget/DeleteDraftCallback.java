/*
 * Receives the string reply of the request started by DeleteConfirmListener and, on success,
 * removes the confirmed row from the draft screen's adapter and shows a toast.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.app.Activity;

import app.net.ApiObserver;
import app.util2.ToastUtils;

public class DeleteDraftCallback extends ApiObserver<String> {
    private final DeleteConfirmListener confirmListener;
    public DeleteDraftCallback(DeleteConfirmListener confirmListener, Activity activity){
        super(activity);
        this.confirmListener = confirmListener;
    }

    @Override
    public void onHandleSuccess(String o) {
        // Only the exact reply "true" counts; any other string, or null, leaves the row in place
        // and shows no toast.
        if("true".equals(o)){
            confirmListener.listener.activity.adapter.removeItem(confirmListener.position);
            ToastUtils.showToast(SelectDraftActivity.contextOf(confirmListener.listener.activity), "删除成功！");
        }
    }


}
