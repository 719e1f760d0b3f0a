/*
 * Handles the result of the quantity dialog for one auxiliary-material row, reaching the adapter,
 * holder, item and view through the click listener that opened the dialog.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.utils.view.QuantityView;

public class AuxiliaryMaterialsQuantityCallback implements QuantityView.QuantityChangeCallback {
   /**
    * Gives access to the adapter, holder, view and item that the dialog edits.
    */
   public final AuxiliaryMaterialsQuantityClickListener clickListener;

    public AuxiliaryMaterialsQuantityCallback(AuxiliaryMaterialsQuantityClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onLimitReached() {
        // Removes the row at the holder's position at the time of the callback, then drops the
        // item from the shared bean.
        clickListener.adapter.remove(clickListener.helper.getLayoutPosition());
        OpenPerscriptionBean.getInstance().removeProcess(clickListener.item);
        // As in the inline listener, one blank row is put back so the list is never empty.
        if (clickListener.adapter.getData().isEmpty()) {
            clickListener.adapter.addData(new ProcessRecordBean());
        }
        if (clickListener.adapter.getChangeListener() != null) {
            clickListener.adapter.getChangeListener().onChanged();
        }

    }

    @Override
    public void onQuantityChanged(int prevNumber, int currentNumber, boolean isManualEdited) {
        // As on the inline stepper, a change that starts from 0 removes the row without notifying.
        // Any other change writes the count to both the view and the item.
        if (prevNumber == 0) {
            clickListener.adapter.remove(clickListener.helper.getLayoutPosition());
            OpenPerscriptionBean.getInstance().removeProcess(clickListener.item);
        } else {
            clickListener.quantityView.setQuantity(currentNumber);
            clickListener.item.setAppAddNum(currentNumber);
            if (clickListener.adapter.getChangeListener() != null) {
                clickListener.adapter.getChangeListener().onChanged();
            }
        }

    }
}
