/*
 * Draws one medicine row of a selectable list. Its labels, price, unit and extra lines depend on
 * functionalType (0 to 3) and on the item's type name, compared against string resources. Checkbox
 * states live in selectedMap, keyed by adapter position, and are reset to unchecked whenever the
 * data or the row count changes. The count shown comes from the count map of
 * FragmentMedicine.buyerCar, so it follows that shared cart rather than the item. Each row's
 * buttons are registered as child clicks for the adapter's listener.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;


import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyerAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {
    /**
     * Maps position to checked; it is built in the constructor before initSelection needs it.
     */
    public Map<Integer, Boolean> selectedMap = null;

    public int getFunctionalType() {
        return functionalType;
    }

    public void setFunctionalType(int functionalType) {
        this.functionalType = functionalType;
    }

    /**
     * Chooses the row variant; convert tests values 0 to 3, and a change takes effect on the next
     * bind.
     */
    public int functionalType = 0;

    public BuyerAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
        selectedMap = new HashMap<>();
        initSelection();
    }

    private void initSelection() {
        for (int i = 0; i < mData.size(); i++) {
            selectedMap.put(i, false);
        }
    }

    public void selectAll(boolean select) {
        for (int i = 0; i < mData.size(); i++) {
            selectedMap.put(i, select);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mData.remove(position);
        initSelection();
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<MedicineInfo> data) {
        // super replaces mData first, so the flags are rebuilt for the new list's positions.
        super.setNewData(data);
        initSelection();
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        // Captured at bind time; the listener below writes to this position even if the row later
        // moves.
        final int position = helper.getAdapterPosition();
        CheckBox checkBox = (CheckBox) helper.getView(R.id.checkBox);
        // The listener is replaced before setChecked, so the state set for a recycled view is
        // written to this row's key, not to the key of the row the view showed before.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedMap.put(position, true);
                } else {
                    selectedMap.put(position, false);
                }
            }
        });
        // An absent key shows as unchecked.
        checkBox.setChecked(selectedMap.get(position) == null ? false : selectedMap.get(position));
        helper.setText(R.id.tv_name, item.getFullName());

        // For the type matching string32 the label is spec/unit in brackets, or 未知 when either is
        // missing; other types start from the formatted equivalent plus the weight unit.
        if (mContext.getString(R.string.string32).equals(item.getTypeName())) {
            if (item.getSpec() != null && item.getUnit() != null) {
                helper.setText(R.id.tv_type, " [" + item.getSpec().concat("/").concat(item.getUnit() + "") + "]");
            } else {
                helper.setText(R.id.tv_type, "未知");
            }
        } else {
            String typeStr = MoneyFormatter.format(item.getEquivalent()).concat(item.getWeightUnit() + "");
            if (AppUtils2.getString2(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                // Types 1 and 2 add the net weight in the weight unit after a slash; other types
                // rebuild the label from equivalent, unit and pack unit.
                if (functionalType == 1 || functionalType == 2) {
                    typeStr = typeStr.concat("/").concat(String.valueOf(item.getNetWeight())).concat(item.getWeightUnit() + "");
                } else {
                    typeStr = MoneyFormatter.format(item.getEquivalent())
                            .concat(item.getUnit() + "")
                            .concat("/").concat(item.getPackUnit() + "");
                }
            } else {
                typeStr = typeStr.concat("/").concat(item.getUnit() + "");
            }
            helper.setText(R.id.tv_type, " [" + typeStr + "]");
        }
        // Types 0 and 3 append the remaining stock after the bracketed spec, so this has to follow
        // the setText above.
        if (functionalType == 0 || functionalType == 3) {
            TextView tv_type = helper.getView(R.id.tv_type);
            tv_type.append("  " + "余:" + item.getStock());
        }

        // Holds the item's cart count, keyed by medicinal id for types 0 and 3 and by medicine id
        // otherwise.
        Integer stock = 0;
        if (functionalType == 0 || functionalType == 3) {
            stock = FragmentMedicine.buyerCar.getBuyNumList().get(item.getMedicinalId());
        } else {
            stock = FragmentMedicine.buyerCar.getBuyNumList().get(item.getMedicineId());
        }
        helper.setText(R.id.tv_nun, stock + "");

        // Type 3 shows the app display price instead of the purchase price; type 2 overwrites the
        // price text below.
        double price = item.getPurchasePrice();
        if (functionalType == 3) price = item.getAppShowPurchasePrice();
        helper.setText(R.id.tv_price, "¥" + AppUtils2.formatNumber(price));

        // Type 2 replaces price and spec. The string32 type shows a clickable usage-frequency
        // label, other types show a total amount, and every type shows the usage line in tv_scph.
        if (functionalType == 2) {
            if (mContext.getString(R.string.string32).equals(item.getTypeName())) {
                helper.setText(R.id.tv_price, "");
                helper.setText(R.id.tv_type, "");
                TextView tv_ddds = helper.getView(R.id.tv_ddds);
                tv_ddds.setVisibility(View.VISIBLE);
                tv_ddds.setText("用药频率：" + item.getDdds());
                helper.addOnClickListener(R.id.tv_ddds);
            } else {
                helper.getView(R.id.tv_ddds).setVisibility(View.GONE);
                // Total shown is count times equivalent; 3 at 10 g gives 30 g. A missing cart
                // count here counts as 0.
                helper.setText(R.id.tv_price, MoneyFormatter.format((stock == null ? 0 : stock) * item.getEquivalent()) + item.getWeightUnit());
            }
            TextView tv_scph = helper.getView(R.id.tv_scph);
            tv_scph.setVisibility(View.VISIBLE);
            tv_scph.setText("用法：" + item.getMedicineUsage());
        }

        // Type 3 styles the unit as a tappable chooser with an arrow; for the string32 type with
        // split status 0 the arrow and border are removed again.
        if (functionalType == 3) {
            TextView tv_unit = helper.getView(R.id.tv_unit);
            Drawable drawable_right = AppUtils2.getDrawable2(mContext, R.drawable.ic_shop_shangc_jiant);
            tv_unit.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_right, null);
            tv_unit.setBackgroundResource(R.drawable.bg_shape_white_gray_stroke0);
            if (mContext.getString(R.string.string32).equals(item.getTypeName())) {
                helper.setText(R.id.tv_type, "");
                if (item.getSplitStatus() == 0) {
                    tv_unit.setBackgroundResource(R.color.white);
                    tv_unit.setCompoundDrawables(null, null, null, null);
                }
            }
        }
        // Picks the unit label. The default is the item unit or 袋, and a course name clears it.
        // The string77 and 输液 types use the pack unit (or 盒), switching to the unit when split
        // status is 1 outside type 0. The two weighed types use the unit (or g) and switch to the
        // pack unit, with 瓶 or 袋 defaults, in type 0.
        String isPack = "";
        if (TextUtils.isEmpty(item.getUnit())) {
            isPack = "袋";
        } else {
            isPack = item.getUnit();
        }
        if (!TextUtils.isEmpty(item.getCourseName())) {//疗程
            isPack = "";
        } else if (AppUtils2.getString2(mContext, R.string.string77).equals(item.getTypeName()) || "输液".equals(item.getTypeName())) {
            if (TextUtils.isEmpty(item.getPackUnit()))
                isPack = "盒";
            else
                isPack = item.getPackUnit();
            if (functionalType != 0 && item.getSplitStatus() == 1) {
                if (TextUtils.isEmpty(item.getUnit())) {
                    isPack = "盒";
                } else {
                    isPack = item.getUnit();
                }
            }
        } else if (AppUtils2.getString2(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
            if (TextUtils.isEmpty(item.getUnit()))
                isPack = "g";
            else
                isPack = item.getUnit();
            if (functionalType == 0) {
                if (TextUtils.isEmpty(item.getPackUnit()))
                    isPack = "瓶";
                else
                    isPack = item.getPackUnit();
            }
        } else if (AppUtils2.getString2(mContext, R.string.string92).equals(item.getTypeName())) {
            if (TextUtils.isEmpty(item.getUnit())) {
                isPack = "g";
            } else {
                isPack = item.getUnit();
            }
            if (functionalType == 0) {
                if (TextUtils.isEmpty(item.getPackUnit())) {
                    isPack = "袋";
                } else {
                    isPack = item.getPackUnit();
                }
            }
        }
        // Type 3 overrides the choice above. It takes the pack unit or the unit straight from the
        // item by its isShowPackUnit flag, with no default for an empty value.
        if (functionalType == 3) {
            if (item.getIsShowPackUnit() == 1) {
                isPack = item.getPackUnit();
            } else {
                isPack = item.getUnit();
            }
        }

        helper.setText(R.id.tv_unit, isPack);

        // Only type 3 shows the change icon and lets the price area take clicks.
        if (functionalType == 3) {
            helper.getView(R.id.iv_change).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_price).setClickable(true);
            helper.addOnClickListener(R.id.ll_price);
        } else {
            helper.getView(R.id.iv_change).setVisibility(View.GONE);
            helper.getView(R.id.ll_price).setClickable(false);
        }
        //批次
        if (functionalType == 3 && UserManager.getInstance().getUserInfo().getBatchManage() == 1) {
            // The batch lines appear only in type 3 and only when the signed-in user's batch
            // management flag is 1.
            helper.getView(R.id.tv_scph).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_scrq).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yxq).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_scph, "生产批号：" + (!TextUtils.isEmpty(item.getBatchNo()) ? item.getBatchNo() : ""));

            // Keeps only the leading part of a longer timestamp: a 19-character value is cut to
            // its first 10 characters, and an empty one shows 未知.
            String prodDate = item.getGenerationTime();
            if (TextUtils.isEmpty(prodDate)) prodDate = "未知";
            else if (prodDate.length() > 10) prodDate = prodDate.substring(0, 10);
            helper.setText(R.id.tv_scrq, "生产日期：" + prodDate);

            String yxqDate = item.getEffectiveTime();
            if (TextUtils.isEmpty(yxqDate)) yxqDate = "未知";
            else if (yxqDate.length() > 10) yxqDate = yxqDate.substring(0, 10);
            helper.setText(R.id.tv_yxq, "失效期：" + yxqDate);
        }

        // These child views are registered for clicks on every bind, whether or not the branches
        // above made them visible.
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_time);

        helper.addOnClickListener(R.id.tv_scph);
        helper.addOnClickListener(R.id.tv_nun);
        helper.addOnClickListener(R.id.tv_unit);
    }
}
