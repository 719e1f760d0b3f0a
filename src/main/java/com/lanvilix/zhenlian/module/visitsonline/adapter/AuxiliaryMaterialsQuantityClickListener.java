/*
 * Opens the quantity dialog for one row, holding the adapter, holder, view and item that the
 * callback needs.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.utils.view.QuantityView;

public class AuxiliaryMaterialsQuantityClickListener implements View.OnClickListener {
    /**
     * Set once from convert, so the fields describe the row as it was bound.
     */
    public final QuantityView quantityView;
    public final AuxiliaryMaterialsAdapter adapter;
    public final BaseViewHolder helper;
    public final ProcessRecordBean item;

    public AuxiliaryMaterialsQuantityClickListener( AuxiliaryMaterialsAdapter adapter,QuantityView quantityView, BaseViewHolder helper, ProcessRecordBean item) {
        this.adapter = adapter;
        this.quantityView = quantityView;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A new callback is made per tap and reads its context back from this listener.
        quantityView.showQuantityDialog(new AuxiliaryMaterialsQuantityCallback(this));
    }
}
