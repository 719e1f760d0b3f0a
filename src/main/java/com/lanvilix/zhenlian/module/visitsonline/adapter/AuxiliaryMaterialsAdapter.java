/*
 * Binds ProcessRecordBean rows to a name, a formatted price and a quantity stepper. It keeps the
 * shared OpenPerscriptionBean and an optional change listener in step with each edit. Stepper
 * edits are handled inline here. A tap on the number opens a dialog through
 * AuxiliaryMaterialsQuantityClickListener, and AuxiliaryMaterialsQuantityCallback applies the same
 * rules there. When a row reaches its limit it is removed from both the adapter and the bean. If
 * that was the last row, one blank row is put back in its place.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.widget.TextView;

import app.util2.MoneyFormatter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.utils.view.QuantityView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AuxiliaryMaterialsAdapter extends BaseAdapter<ProcessRecordBean, BaseViewHolder> {
    /**
     * Told after a quantity change or a limit removal. When it is null, those edits update only
     * the row and the bean.
     */
    private AuxiliaryMaterialsChangeListener changeListener;

    public AuxiliaryMaterialsAdapter(int layoutResId, @Nullable List<ProcessRecordBean> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProcessRecordBean item) {

        // Only the first row shows the header. Both branches set visibility because recycled
        // holders keep their old state.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.tv_title, true);
        } else {
            helper.setVisible(R.id.tv_title, false);
        }
        helper.addOnClickListener(R.id.tv_name_ingredients);
        TextView tipSelectText = helper.getView(R.id.tv_name_ingredients);
        TextView tvPrice = helper.getView(R.id.tv_price_ingredients);
        QuantityView qvNum = helper.getView(R.id.qv_num);
        tipSelectText.setText(item.getMedicineName());
        tvPrice.setText(MoneyFormatter.format(item.getPrice()));
        qvNum.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onLimitReached() {
                // When the last row goes, the data is cleared and replaced by a single blank
                // ProcessRecordBean. The list then still shows one row, with the header.
                if(getData().size()==1) {
                    remove(helper.getLayoutPosition());
                    OpenPerscriptionBean.getInstance().removeProcess(item);
                    getData().clear();
                    List<ProcessRecordBean> list = new ArrayList<>();
                    list.clear();
                    list.add(new ProcessRecordBean());
                    setNewData(list);
                }else {
                    remove(helper.getLayoutPosition());
                    OpenPerscriptionBean.getInstance().removeProcess(item);
                }

                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }

            @Override
            public void onQuantityChanged(int prevNumber, int currentNumber, boolean isManualEdited) {
                // A change that starts from 0 removes the row and its bean entry without telling
                // changeListener. Other changes store the new count on the item and then notify.
                if (prevNumber == 0) {
                    remove(helper.getLayoutPosition());
                    OpenPerscriptionBean.getInstance().removeProcess(item);
                } else {
                    qvNum.setQuantity(currentNumber);
                    item.setAppAddNum(currentNumber);
                    if (changeListener != null) {
                        changeListener.onChanged();
                    }
                }
            }
        });
        // A fresh listener is built on every bind, so the dialog always works on this holder and
        // this item.
        qvNum.setQuantityClickListener(new AuxiliaryMaterialsQuantityClickListener( this,qvNum,helper, item));

    }
    public AuxiliaryMaterialsChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(AuxiliaryMaterialsChangeListener auxiliaryMaterialsChangeListener) {
        this.changeListener = auxiliaryMaterialsChangeListener;
    }

    public interface AuxiliaryMaterialsChangeListener {
        void onChanged();
    }
}
