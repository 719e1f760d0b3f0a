/*
 * Binds each medicine row: name, spec text, price, quantity, unit, stock warning and a checkbox.
 * Clicks on the row's buttons go to the adapter's child-click listener. Check states live in a map
 * keyed by adapter position. The map is reset to all-unchecked whenever the data is replaced or a
 * row is removed, and selectAll overwrites it before redrawing every row. The price, unit and spec
 * text are picked per item from its course name or type name, and later checks override earlier
 * ones.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.view.DrawableUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicalBoxFragmentAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    /**
     * Holds a checked flag per adapter position. convert reads it to set each checkbox and the
     * checkbox listener writes back to it, so it matches mData only because initCheckStates
     * rebuilds it.
     */
    public Map<Integer, Boolean> checkedStates = null;
    public int mode = 0;

    public MedicalBoxFragmentAdapter(int layoutResId, @NonNull List<MedicineInfo> data) {
        super(layoutResId, data);
        checkedStates = new HashMap<>();
        initCheckStates();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Puts false for each index from 0 to mData.size() - 1. For an empty list nothing is put, and
     * convert then treats a missing entry as unchecked.
     */
    private void initCheckStates() {
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, false); // 默认每个checkbox都未被选中
        }
    }

    // 全选或全部取消选择
    public void selectAll(boolean select) {
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, select);
        }
        notifyDataSetChanged();
    }

    /**
     * Later positions shift down by one, so every remaining row is reset to unchecked rather than
     * keeping flags that would now belong to another item.
     */
    public void removeItem(int position) {
        mData.remove(position);
        initCheckStates();
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@NonNull List<MedicineInfo> data) {
        super.setNewData(data);
        // Runs after super.setNewData so the loop uses the new list's size.
        initCheckStates();
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        // The position is captured once per bind, and the checkbox listener writes to this index,
        // so the flags stay correct only if rows are rebound after they move.
        final int position = helper.getAdapterPosition();
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The listener is replaced before setChecked. The change that setChecked fires on a
        // recycled view is then stored under this row's position, not under the row the view
        // showed before.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 选中当前checkbox
                    checkedStates.put(position, true);
                } else {
                    // 取消选中当前checkbox
                    checkedStates.put(position, false);
                }
            }
        });
        // 从状态Map中获取当前checkbox的状态，并设置UI
        boolean isChecked = checkedStates.get(position) != null ? checkedStates.get(position) : false;
        checkBox.setChecked(isChecked);
        double showPrice;
        String unitShow = "袋";

        // The default spec joins the formatted equivalent, the weight unit and the unit as "
        // [<equivalent><weightUnit>/<unit>]". The unit label keeps its literal default unless the
        // item has a unit.
        String typeStr = " [" + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getUnit()+"]";

        String tvName = item.getFullName();
        showPrice = item.getRetailPrice();
        if (!TextUtils.isEmpty(item.getUnit())) {
            unitShow = item.getUnit();
        }

        // At most one branch of this chain runs. A course name wins over every type check: it
        // clears spec and unit and takes getPrice. The type branches switch to the open-unit price
        // and unit, or to a net-weight spec with "g" as the fallback unit.
        if (!TextUtils.isEmpty(item.getCourseName())) {
            tvName = item.getCourseName();
            typeStr = "";
            unitShow = "";
            showPrice = item.getPrice();
        } else if (AppUtils2.getString2(mContext, R.string.string77).equals(item.getTypeName())
                || "输液".equals(item.getTypeName())) {
            typeStr = "";
            unitShow = item.getAppShowOpenUnit();
            showPrice = item.getAppShowOpenRetailPrice();
        } else if (AppUtils2.getString2(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
            typeStr = " [" + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getNetWeight() + item.getWeightUnit()+"]";
            showPrice = item.getRetailPrice();
            unitShow = TextUtils.isEmpty(item.getUnit()) ? "g" : item.getUnit();
        }

        // This check runs after the chain, so it clears the spec text even when a branch above set
        // it.
        if (AppUtils2.getString2(mContext, R.string.string92).equals(item.getTypeName())) {
            typeStr = "";
        }

        helper.setText(R.id.tv_name, tvName);
        helper.setText(R.id.tv_type, typeStr);
        helper.setText(R.id.tv_price, "¥" + AppUtils2.formatNumber(showPrice));
        double showNumber = item.getAppOpenNum();
        String numberStr = "";
        // A whole quantity is cast to int, so 2.0 shows as 2 when isInteger accepts it, while 2.5
        // keeps its decimal.
        if (AppUtils2.isInteger(showNumber)) {
            int ii = (int) showNumber;
            numberStr += ii;
        } else {
            numberStr += showNumber;
        }
        helper.setText(R.id.tv_nun, numberStr);
        helper.setText(R.id.tv_unit, unitShow);

        // Every bind resets the unit view to white with no drawable, because a recycled view may
        // still carry the arrow and border set below.
        TextView tvUnit = helper.getView(R.id.tv_unit);
        tvUnit.setBackgroundResource(R.color.white);
        tvUnit.setCompoundDrawables(null, null, null, null);
        if (mContext.getString(R.string.string32).equals(item.getTypeName())) {
            helper.setText(R.id.tv_type, "");
            if (item.getSplitStatus() == 1) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_shop_shangc_jiant);
                DrawableUtils.setDrawable(tvUnit, drawable, 2);
                tvUnit.setBackgroundResource(R.drawable.bg_shape_white_gray_stroke0);
            }
        }
        helper.getView(R.id.iv_change).setVisibility(View.GONE);
        helper.getView(R.id.ll_price).setClickable(false);
        ImageView add = helper.getView(R.id.add);
        // Example: stock 3 with an open quantity of 5 gets the warning color and the disabled add
        // icon, while stock 5 with 5 does not. An inactive or out-of-stock item is flagged the
        // same way.
        if (item.getStatus() <= 0 || item.getStock() <= 0 || item.getStock() < item.getAppOpenNum()) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.yellow_deep_t));
            add.setImageResource(R.drawable.chufang_tianjia_no);
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_333));
            add.setImageResource(R.drawable.chufang_tianjia);
        }
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_time);
        helper.addOnClickListener(R.id.tv_scph);
        helper.addOnClickListener(R.id.tv_nun);
        helper.addOnClickListener(R.id.tv_unit);



    }


}
