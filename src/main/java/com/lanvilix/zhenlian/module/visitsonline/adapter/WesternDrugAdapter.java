/*
 * Binds one western-medicine row: name, spec, unit, use frequency, usage, and two quantity
 * steppers for the total amount and the single dosage. Changes from either stepper, by its buttons
 * or its input dialog, are written into the shared OpenPerscriptionBean instance, keyed by type
 * name and medicinal id. The optional listener set by the caller is then notified. Stepper
 * listeners are cleared before their values are set, then attached again for the current item, so
 * a recycled view only reports changes for the row it now shows. Taps on delete, frequency and
 * usage reach the caller as item-child clicks.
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

/**
 * desc : 西药adapter
 */
public class WesternDrugAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {
    /**
     * Both listeners are optional. Every call site checks for null, so leaving one unset just
     * means no callback.
     */
    private MedicineChangedListener medicineChangedListener;
    private MedicineSingleDosageChangedListener singleDosageChangedListener;

    /**
     * Fired after the total amount has been written to the shared prescription, or when a stepper
     * action left the amount as it was.
     */
    public interface MedicineChangedListener {
        // 当药品数量发生变化时调用
        void onMedicineChanged();

        void onMedicineUnchanged();
    }

    public interface MedicineSingleDosageChangedListener {
        // 当单次剂量发生变化时调用
        void onSingleDosageChanged();

        void onSingleDosageUnchanged();
    }

    public WesternDrugAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        helper.addOnClickListener(R.id.iv_del);
        TextView tvDrugName = helper.getView(R.id.tv_drug_name);
        TextView tvDrugUnit = helper.getView(R.id.tv_drug_unit);
        QuantityView qvAmount = helper.getView(R.id.qv_amount);
        // Cleared before setQuantity, so that any change notice from setting the bound value
        // cannot reach a listener left from the row this view showed before. That listener
        // captured a different item.
        qvAmount.setOnQuantityChangeListener(null);
        // intValue truncates toward zero, so an amount of 2.9 is shown as 2.
        qvAmount.setQuantity(Double.valueOf(item.getAppOpenNum()).intValue());
        TextView tvDrugType = helper.getView(R.id.tv_drug_type);
        ImageView view = helper.getView(R.id.iv_del);
        TextView tvWesternSelectUseFrequencyDrug = helper.getView(R.id.tv_western_select_use_frequency_drug);
        QuantityView qvSingleWesternDosage = helper.getView(R.id.qv_single_western_dosage);
        TextView tvSingleEatUnit = helper.getView(R.id.tv_single_eat_unit);
        TextView tvWesternTakeMethod = helper.getView(R.id.tv_western_take_method);
        qvSingleWesternDosage.setOnQuantityChangeListener(null);
        // The cast drops the fraction in the same way, for example 1.5 becomes 1.
        qvSingleWesternDosage.setQuantity((int) item.getEquivalent());
        helper.addOnClickListener(R.id.tv_western_select_use_frequency_drug);
        helper.addOnClickListener(R.id.tv_western_take_method);
        tvDrugName.setText(item.getFullName());
        // Split status 1 labels the amount in the single unit; every other value uses the pack
        // unit.
        if (item.getSplitStatus() == 1) {
            tvDrugType.setText(item.getUnit());
        } else {
            tvDrugType.setText(item.getPackUnit());
        }
        tvDrugUnit.setText(item.getWzAppShowSpec());
        tvSingleEatUnit.setText(item.getUnit());
        if (item.getDdds() != null) {
            tvWesternSelectUseFrequencyDrug.setText(item.getDdds());
        } else {
            // Text left from an earlier row is cleared so the hint shows on a recycled view.
            tvWesternSelectUseFrequencyDrug.setText("");
            tvWesternSelectUseFrequencyDrug.setHint("请选择用药频次");
        }
        // A null usage and an empty usage both show the placeholder text.
        if (item.getMedicineUsage() != null) {
            if (item.getMedicineUsage().equals("")) {
                tvWesternTakeMethod.setText("未知");
            } else {
                tvWesternTakeMethod.setText(item.getMedicineUsage());
            }

        } else {
            tvWesternTakeMethod.setText("未知");
        }


        // Attached only after the values are set, so this listener's writes use the item bound in
        // this call.
        qvAmount.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // Only the shared prescription entry gets the new amount here; the bound item's
                // own amount field is not changed.
                OpenPerscriptionBean.getInstance().setOpenMedicineNum(item.getTypeName(), item.getMedicinalId(), newQuantity);
                if (medicineChangedListener != null) {
                    medicineChangedListener.onMedicineChanged();
                }
            }

            @Override
            public void onQuantityUnchanged() {
                if (medicineChangedListener != null) {
                    medicineChangedListener.onMedicineUnchanged();
                }
            }
        });
        // The dialog path does the same write and notify as the stepper buttons, for amounts typed
        // in directly.
        qvAmount.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qvAmount.showQuantityDialog(new QuantityView.QuantityChangeCallback() {
                    @Override
                    public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                        OpenPerscriptionBean.getInstance().setOpenMedicineNum(item.getTypeName(), item.getMedicinalId(), newQuantity);
                        if (medicineChangedListener != null) {
                            medicineChangedListener.onMedicineChanged();
                        }
                    }

                    @Override
                    public void onQuantityUnchanged() {
                        if (medicineChangedListener != null) {
                            medicineChangedListener.onMedicineUnchanged();
                        }
                    }
                });
            }
        });
        qvSingleWesternDosage.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // The dosage goes into both the shared entry and the bound item, so a later rebind
                // of this row reads the new value through getEquivalent.
                OpenPerscriptionBean.getInstance().getOpenMedicine(item.getTypeName(), item.getMedicinalId()).setEquivalent(newQuantity);
                item.setEquivalent(newQuantity);
                if (singleDosageChangedListener != null) {
                    singleDosageChangedListener.onSingleDosageChanged();
                }
            }

            @Override
            public void onQuantityUnchanged() {
                if (singleDosageChangedListener != null) {
                    singleDosageChangedListener.onSingleDosageUnchanged();
                }
            }
        });
        qvSingleWesternDosage.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed-in dosage goes through the same double write as the stepper buttons above.
                qvSingleWesternDosage.showQuantityDialog(new QuantityView.QuantityChangeCallback() {
                    @Override
                    public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                        OpenPerscriptionBean.getInstance().getOpenMedicine(item.getTypeName(), item.getMedicinalId()).setEquivalent(newQuantity);
                        item.setEquivalent(newQuantity);
                        if (singleDosageChangedListener != null) {
                            singleDosageChangedListener.onSingleDosageChanged();
                        }
                    }

                    @Override
                    public void onQuantityUnchanged() {
                        if (medicineChangedListener != null) {
                            medicineChangedListener.onMedicineUnchanged();
                        }
                    }
                });
            }
        });

    }

    // 添加一个方法来设置监听器
    public void setMedicineChangedListener(MedicineChangedListener listener) {
        // Replaces any earlier listener; passing null turns the callbacks off.
        this.medicineChangedListener = listener;
    }

    /**
     * Same replacement rule as the amount listener, for single-dosage changes.
     */
    public void setSingleDosageChangedListener(MedicineSingleDosageChangedListener listener) {
        this.singleDosageChangedListener = listener;
    }

}
