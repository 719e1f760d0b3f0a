/*
 * Binds MedicineInfo rows to a name, a unit, an optional spec line, an optional usage line and a
 * quantity stepper. The type string passed to the constructor decides which optional lines are
 * shown. Stepper edits and dialog edits follow the same path. The new count is written to
 * OpenPerscriptionBean by type name and medicine id, and then listener.onChanged runs. Reaching
 * the limit only calls listener.onRemoved, so the row is left in place for the listener to handle.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.utils.view.QuantityView;

import androidx.annotation.Nullable;

import java.util.List;

public class BaggeDrugAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {
    /**
     * Compared with three fixed labels in convert. Any other value leaves the spec and usage views
     * as the layout or a recycled holder left them.
     */
    private String type;
    private MedicineChangeListener listener;

    public BaggeDrugAdapter(String type, int layoutResId, @Nullable  List<MedicineInfo> data) {
        super(layoutResId, data);
        this.type=type;

    }
    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        helper.addOnClickListener(R.id.iv_del);
        TextView tvDrugName = helper.getView(R.id.tv_drug_name);
        TextView tvDrugUnit = helper.getView(R.id.tv_drug_unit);
        QuantityView qvAmount = helper.getView(R.id.qv_amount);
        // Converting through a double and intValue drops any fraction, so an open count of 2.7
        // shows as 2.
        qvAmount.setQuantity(Double.valueOf(item.getAppOpenNum()).intValue());
        TextView tvDrugType = helper.getView(R.id.tv_drug_type);
        ImageView ivDel = helper.getView(R.id.iv_del);
        TextView tvDrugUse = helper.getView(R.id.tv_drug_use);//用法用量

        tvDrugName.setText(item.getFullName());
        tvDrugType.setText(item.getUnit());
        // Every branch sets both text and visibility, so a recycled row never keeps lines from a
        // different type.
        if(type.equals("中药颗粒袋装")){
            tvDrugUnit.setText(item.getPackgeDarugAppShowSpec());//饮片剂 颗粒剂
            tvDrugUnit.setVisibility(View.VISIBLE);
            tvDrugUse.setText(item.getMedicineUsage());
            tvDrugUse.setVisibility(View.VISIBLE);

        }else if(type.equals("中药颗粒瓶装")){
            tvDrugUnit.setVisibility(View.GONE);
            tvDrugUnit.setText("");
            tvDrugUse.setText("");
            tvDrugUse.setVisibility(View.GONE);
        }else if(type.equals("中药饮片")) {
            tvDrugUnit.setVisibility(View.GONE);
            tvDrugUnit.setText("");
            tvDrugUse.setText(item.getMedicineUsage());
            tvDrugUse.setVisibility(View.VISIBLE);
        }
        qvAmount.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onLimitReached() {
                // Nothing is removed here. Deleting the row and its bean entry is left to the
                // listener, and with no listener the row stays.
                if (listener != null) {
                    listener.onRemoved();
                }

            }

            @Override
            public void onQuantityChanged(int prevNumber, int currentNumber, boolean isManualEdited) {
                // The bean is updated before the listener runs, so onChanged sees the new count.
                OpenPerscriptionBean.getInstance().setOpenMedicineNum(item.getTypeName(),item.getMedicinalId(), currentNumber);
                if (listener != null) {
                    listener.onChanged();
                }

            }
        });
        qvAmount.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog result takes the same steps as the stepper above: limit goes to
                // onRemoved, and a change updates the bean and then calls onChanged.
                qvAmount.showQuantityDialog(new QuantityView.QuantityChangeCallback() {
                    @Override
                    public void onLimitReached() {
                        if (listener != null) {
                            listener.onRemoved();
                        }
                    }

                    @Override
                    public void onQuantityChanged(int prevNumber, int currentNumber, boolean isManualEdited) {
                        OpenPerscriptionBean.getInstance().setOpenMedicineNum(item.getTypeName(),item.getMedicinalId(),currentNumber);
                        if (listener != null) {
                            listener.onChanged();
                        }
                    }
                });
            }
        });
 }

    public void setListener(MedicineChangeListener medicineChangedListener) {
        this.listener = medicineChangedListener;
    }

    /**
     * onChanged follows every count update, and onRemoved follows every limit reached, from either
     * the stepper or the dialog.
     */
    public interface MedicineChangeListener {
        void onChanged();

        void onRemoved();
    }
}
