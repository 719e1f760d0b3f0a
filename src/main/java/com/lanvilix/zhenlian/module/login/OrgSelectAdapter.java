/*
 * Lists the user's organisations with one highlighted row tracked by selectedIndex; the highlight
 * shows as a check icon and a darker name colour.
 */
package com.lanvilix.zhenlian.module.login;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util2.AppUtils2;

/**
 *用户的机构列表
 *
 */
public class OrgSelectAdapter extends BaseAdapter<OrgInfo, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is marked until another index is set.
     */
    public int selectedIndex = 0;

    public OrgSelectAdapter(int layoutResId, @Nullable List<OrgInfo> data) {
        super(layoutResId, data);
    }

    public void setSelectedIndex(int selectIndex) {
        selectedIndex = selectIndex;
        // The index changes at once, but the rows redraw 200 ms later through the application's
        // handler.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 200);

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void convert(BaseViewHolder helper, OrgInfo item) {
        ImageView checkBox = helper.getView(R.id.checkBox);
        // The icon compares the index with the layout position, while the text colour below
        // compares it with the adapter position.
        if (selectedIndex == helper.getLayoutPosition()) {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        // The alias is shown when present, otherwise the organisation name.
        helper.setText(R.id.tv_name,TextUtils.isEmpty(item.getAlias())?item.getOrgName():item.getAlias());
        TextView tvName = helper.getView(R.id.tv_name);
        if (selectedIndex == helper.getAdapterPosition()) {
            tvName.setTextColor(AppUtils2.getColor2(mContext,R.color.text_color_333));
        } else {
            tvName.setTextColor(AppUtils2.getColor2(mContext,R.color.text_color_666));
        }
        // Registers the row root as a clickable child view of the item.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
