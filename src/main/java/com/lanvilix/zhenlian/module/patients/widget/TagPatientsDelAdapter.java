/*
 * Binds patient rows with name, sex and age text and a sex-based avatar, plus a delete icon whose
 * visibility follows deleteMode. Toggling the mode rebinds every row so all visible rows pick up
 * the new visibility. Taps on the icon and on the row content are reported as child clicks for the
 * host to handle.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util2.AppUtils2;

public class TagPatientsDelAdapter extends BaseAdapter<PatientsInfo, BaseViewHolder> {

    private List<PatientsInfo> patients;

    // 是否显示删除按钮
    private boolean deleteMode = false;

    public TagPatientsDelAdapter(int layoutResId, @Nullable List<PatientsInfo> patients) {
        super(layoutResId, patients);
        this.patients = patients;

    }

    /**
     * 设置是否显示删除按钮
     */
    public void setDeleteMode(boolean deleteMode) {
        // Changing the flag alone affects only rows bound afterwards, which is why the refresh
        // below is needed.
        this.deleteMode = deleteMode;
        // 刷新列表以切换删除按钮的显示
        notifyDataSetChanged();
    }

    /**
     * 是否显示删除按钮
     */
    public boolean isDeleteMode() {
        return deleteMode;
    }


    @Override
    public void convert(BaseViewHolder helper, PatientsInfo item) {

        View img =  helper.getView(R.id.iv_del);

        // GONE rather than INVISIBLE, so outside delete mode the icon takes no layout space.
        if (deleteMode){
            img.setVisibility(View.VISIBLE);
        }else {
            img.setVisibility(View.GONE);
        }


        helper.setText(R.id.username, item.getUserName());
        // A null or empty sex shows the fixed unknown-sex text; age comes from the birthday
        // helper, joined with two spaces.
        helper.setText(R.id.usersex, (TextUtils.isEmpty(item.getSex()) ? "性别未知" : item.getSex()) + "  " + AppUtils2
                .getAgeFromBirthday(item.getBirthday()));


        // Any sex other than the exact male string, including null, gets the female avatar.
        if (mContext.getString(R.string.uran_male).equals(item.getSex())) {
            helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headmale);
        } else {
            helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headfemale);
        }
        helper.getAdapterPosition();

        // The icon click is registered in both modes; while the icon is GONE it cannot receive
        // taps.
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.item_content);

    }


}
